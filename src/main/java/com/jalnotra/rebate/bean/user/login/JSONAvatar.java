/*
 * Holds a UserAvatar payload, an error string and an int result, exposed under other names: getRet
 * and setRet use result, getMsg and setMsg use error.
 */
package com.jalnotra.rebate.bean.user.login;

public class JSONAvatar {
	private UserAvatar data;
	private String error;
	private int result;
	public UserAvatar getData() {
		return data;
	}

	public void setData(UserAvatar data) {
		this.data = data;
	}

	public int getRet() {
		return result;
	}

	public void setRet(int ret) {
		this.result = ret;
	}

	public String getMsg() {
		return error;
	}

	public void setMsg(String msg) {
		this.error = msg;
	}
}
