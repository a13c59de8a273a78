/*
 * Holds sign-in related values: five int fields, one string field, and two lists, one of
 * RecommendItem and one of TestMoney. Every field has a plain getter and setter with no checks or
 * conversions. The lists start empty, and setters keep the caller's list object itself, so later
 * changes to that list show through the getters.
 */
package com.jalnotra.rebate.bean.user.sign;

import com.jalnotra.rebate.bean.main.recommend.RecommendItem;
import com.jalnotra.rebate.bean.testgame.TestMoney;

import java.util.ArrayList;
import java.util.List;

public class SignData {	

	private int extra_incoming_invit;
	/**
	 * give_ptb is a string while the other scalar fields are ints, so callers must parse it before
	 * doing arithmetic.
	 */
	private String give_ptb;
	private int had_signed;
    private int continuation_days;
    private int hide_perfection_head_picture_award;
    private int hide_perfection_account_award;
    /**
     * Initialised so that getTryitoutgame and getIntroduce never return null unless a setter
     * stores null.
     */
    private List<RecommendItem> tryitoutgame = new ArrayList<RecommendItem>();
    private List<TestMoney> introduce = new ArrayList<TestMoney>();
	public int getExtra_incoming_invit() {
		return extra_incoming_invit;
	}
	public void setExtra_incoming_invit(int extra_incoming_invit) {
		this.extra_incoming_invit = extra_incoming_invit;
	}
	public String getGive_ptb() {
		return give_ptb;
	}
	public void setGive_ptb(String give_ptb) {
		this.give_ptb = give_ptb;
	}
	public int getHad_signed() {
		return had_signed;
	}
	public void setHad_signed(int had_signed) {
		this.had_signed = had_signed;
	}
	public int getContinuation_days() {
		return continuation_days;
	}
	public void setContinuation_days(int continuation_days) {
		this.continuation_days = continuation_days;
	}
	public int getHide_perfection_head_picture_award() {
		return hide_perfection_head_picture_award;
	}
	public void setHide_perfection_head_picture_award(
			int hide_perfection_head_picture_award) {
		this.hide_perfection_head_picture_award = hide_perfection_head_picture_award;
	}
	public int getHide_perfection_account_award() {
		return hide_perfection_account_award;
	}
	public void setHide_perfection_account_award(int hide_perfection_account_award) {
		this.hide_perfection_account_award = hide_perfection_account_award;
	}
	public List<RecommendItem> getTryitoutgame() {
		return tryitoutgame;
	}
	public void setTryitoutgame(List<RecommendItem> tryitoutgame) {
		this.tryitoutgame = tryitoutgame;
	}
	public List<TestMoney> getIntroduce() {
		return introduce;
	}
	public void setIntroduce(List<TestMoney> introduce) {
		this.introduce = introduce;
	}
	
}
