/*
 * Stores four independent string fields (newversion, oldversion, new_down_url, new_des) through
 * getter and setter pairs, with no validation, defaults or derived values.
 */
package com.jalnotra.rebate.bean.update;

public class UpdateData {
	
	private String newversion;
	private String oldversion;
	private String new_down_url;
	private String new_des;
	public String getNewversion() {
		return newversion;
	}
	public void setNewversion(String newversion) {
		this.newversion = newversion;
	}
	public String getOldversion() {
		return oldversion;
	}
	public void setOldversion(String oldversion) {
		this.oldversion = oldversion;
	}
	public String getNew_down_url() {
		return new_down_url;
	}
	public void setNew_down_url(String new_down_url) {
		this.new_down_url = new_down_url;
	}
	public String getNew_des() {
		return new_des;
	}
	public void setNew_des(String new_des) {
		this.new_des = new_des;
	}

}
