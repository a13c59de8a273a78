/*
 * Builds request signatures as the MD5 hex digest of a fixed key followed by a query-style
 * parameter string. The parameter names, their order and their encoding must match what the server
 * rebuilds, or the signature will not verify. On failure, most methods return an empty string.
 */
package com.jalnotra.rebate.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.codec.digest.DigestUtils;

public class SignCompat {
	// 用于进行md5签名的key
	private static final String BASE_MD5 = "BASE_MD5_KEY_PLACEHOLDER";

	/**
	 * 对login使用的sign进行签名
	 * 
	 * @param username
	 * @param password
	 * @return
	 */
	public static String signLogin(String username, String password, String utdid) {
		String sign = "";
		try {
			// Only the password is URL-encoded as UTF-8; the username and utdid are inserted as
			// given, and a null value becomes the text "null".
			String signString = "appId=0&password=" + URLEncoder.encode(password, "utf-8")
					+ "&username=" + username + "&utdid=" + utdid;
			// The key is prepended to the parameter string, not appended, and md5Hex returns 32
			// lowercase hex characters.
			sign = DigestUtils.md5Hex(BASE_MD5 + signString);
			// Writes the username and the signature to the error log.
			Log.e("TAG", "appId=0&username=" + username + "&sign=" + sign);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Returns "" if the UTF-8 encoding fails.
			sign = "";
		}
		return sign;
	}

	/**
	 * 对注册进行签名
	 * 
	 * @param phone
	 * @param password
	 * @return
	 */
	public static String signRegist(String phone, String password, String UTDID, String isLarge) {
		String sign = "";
		try {
			String signString = "appId=0&channel_id=1&is_tablet=" + isLarge + "&mobile=" + phone
					+ "&password=" + URLEncoder.encode(password, "utf-8") + "&utdid=" + UTDID;
			sign = DigestUtils.md5Hex(BASE_MD5 + signString);
			Log.e("TAG", sign);
		} catch (Exception e) {
			e.printStackTrace();
			sign = "";
		}
		return sign;
	}

	/**
	 * 对自动登录进行签名
	 * 
	 * @return
	 */
	public static String signAutoLogin(String uid, String sid) {
		String sign = "";
		try {
			// Neither the session id nor the uid is encoded before signing.
			String signString = "appId=0&session_id=" + sid + "&uid=" + uid;
			sign = DigestUtils.md5Hex(BASE_MD5 + signString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
	}

	/**
	 * 对添加收藏进行签名
	 * 
	 * @param appid
	 * @param userid
	 * @return
	 */
	public static String signAddCollection(String appid, String userid) {
		String sign = "";
		try {
			// Signs the game as "gameid" with the value of appid, separate from the fixed appId=0
			// field.
			String signString = "appId=0&gameid=" + appid + "&userid=" + userid;
			sign = DigestUtils.md5Hex(BASE_MD5 + signString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
	}

	/**
	 * 修改密码的签名，未实现，返回空字符串
	 * 
	 * @param userid
	 * @param sessionid
	 * @param password
	 * @param newpwd
	 * @return
	 */
	public static String signModifyPassword(String userid, String sessionid,
			String password, String newpwd) {
		// Always returns an empty string.
		return "";
	}

	/**
	 * 对发送验证码进行签名
	 * 
	 * @param phone
	 * @param type
	 * @return
	 */
	public static String signCode(String phone, String type) {
		String sign = "";
		try {
			// Unlike the other signatures, this string has no appId=0 field.
			String signString = "mobile=" + phone + "&type=" + type;
			sign = DigestUtils.md5Hex(BASE_MD5 + signString);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sign;
	}

}
