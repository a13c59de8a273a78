/*
 * Plain holder for two strings, code and paycode, read and written through getter and setter pairs
 * with no checks.
 */
package com.jalnotra.rebate.bean.pay;

public class JSONPay {
	private String code;
	private String paycode;
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getPaycode() {
		return paycode;
	}
	public void setPaycode(String paycode) {
		this.paycode = paycode;
	}
}
