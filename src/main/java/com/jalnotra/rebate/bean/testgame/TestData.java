/*
 * Pairs a list of RecommendItem entries with a list of TestMoney entries, each read and replaced
 * through a getter and setter pair.
 */
package com.jalnotra.rebate.bean.testgame;

import com.jalnotra.rebate.bean.main.recommend.RecommendItem;

import java.util.ArrayList;
import java.util.List;

public class TestData {
	/**
	 * Both lists start empty, so the getters return a usable list unless a setter has stored null.
	 */
	private List<RecommendItem> downdata = new ArrayList<RecommendItem>();
	private List<TestMoney> updata = new ArrayList<TestMoney>();
	public List<RecommendItem> getDowndata() {
		return downdata;
	}
	public void setDowndata(List<RecommendItem> downdata) {
		this.downdata = downdata;
	}
	public List<TestMoney> getUpdata() {
		return updata;
	}
	public void setUpdata(List<TestMoney> updata) {
		this.updata = updata;
	}
	

}
