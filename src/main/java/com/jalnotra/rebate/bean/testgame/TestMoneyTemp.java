/*
 * Holds a float amount and eight string fields, each with a plain getter and setter; only the
 * amount getter adds logic, forcing a positive value.
 */
package com.jalnotra.rebate.bean.testgame;

public class TestMoneyTemp {

	private float money;
	private String d1;
	private String d2;
	private String d3;
	private String d4;
	private String di1;
	private String di2;
	private String di3;
	private String di4;

	public float getMoney() {
		// Any stored amount of zero or below, including the default 0, is replaced by 0.01 and
		// written back, so reading can change the field; after setMoney(-5) this returns 0.01. A
		// NaN fails the test and passes through unchanged.
		if (money <= 0) {
			money = (float) 0.01;
		}
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public String getD1() {
		return d1;
	}

	public void setD1(String d1) {
		this.d1 = d1;
	}

	public String getDi1() {
		return di1;
	}

	public void setDi1(String di1) {
		this.di1 = di1;
	}

	public String getD2() {
		return d2;
	}

	public void setD2(String d2) {
		this.d2 = d2;
	}

	public String getDi2() {
		return di2;
	}

	public void setDi2(String di2) {
		this.di2 = di2;
	}

	public String getD3() {
		return d3;
	}

	public void setD3(String d3) {
		this.d3 = d3;
	}

	public String getDi3() {
		return di3;
	}

	public void setDi3(String di3) {
		this.di3 = di3;
	}

	public String getD4() {
		return d4;
	}

	public void setD4(String d4) {
		this.d4 = d4;
	}

	public String getDi4() {
		return di4;
	}

	public void setDi4(String di4) {
		this.di4 = di4;
	}

}
