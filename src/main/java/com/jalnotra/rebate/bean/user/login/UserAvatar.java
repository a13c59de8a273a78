/*
 * Wraps one url string, read and written through getPic and setPic.
 */
package com.jalnotra.rebate.bean.user.login;

public class UserAvatar {
	private String url;
	public String getPic() {
		return url;
	}
	public void setPic(String pic) {
		this.url = pic;
	}
	
}
