/*
 * Masks the middle four digits of an 11-digit numeric phone number and returns any other input
 * unchanged.
 */
package com.jalnotra.rebate.util;

import android.text.TextUtils;

/**
 * 工具类
 */
public class RegCompat {
	/**
	 * 隐藏手机号中间四位
	 **/
	public static String hideMobile(String mobile){
		try {
			if (mobile.length() != 11) {
				return mobile;
			}
			Long.parseLong(mobile);
		} catch (Exception e) {
			return mobile;
		}
		if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
			// For example, "13812345678" becomes "138****5678".
			mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
		}
		return mobile;

	}

}
