/*
 * Holds the signed-in user's profile and a few app flags in the private SharedPreferences file
 * KuaiRebate, through one lazily created shared instance. Profile getters first check the login
 * JSON passed to setSdkUserInfo; when it parsed with result 0 and has data, its values win over
 * stored ones. saveUserInfo copies a login response field by field through the setters, and each
 * setter replaces empty input with a default before committing. The in-memory login flag is kept
 * apart from the stored app_logined flag.
 */
package com.jalnotra.rebate.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalnotra.rebate.bean.user.GSONLogin;
import com.jalnotra.rebate.bean.user.login.JSONLogin;
import com.jalnotra.rebate.util.PasswordUtil;

public class UserConfig {

	private static final String FILE_NAME = "KuaiRebate";

	private static final int PRE_MODE = Context.MODE_PRIVATE;

	private static UserConfig config = null;
	private SharedPreferences sharedPreferences;
	private boolean isLogined;

	private String josnSdkUser = "";
	private JSONLogin jsonLogin = null;

	/**
	 * If parsing throws, jsonLogin becomes null. An empty string skips parsing but still turns SDK
	 * mode off, because isSdkLogined checks the raw string first.
	 */
	public void setSdkUserInfo(String jsonSdkUser)
	{
		this.josnSdkUser = jsonSdkUser;
		if(!TextUtils.isEmpty(josnSdkUser))
		{
			try
			{
				Gson gson = new Gson();
				this.jsonLogin = gson.fromJson(jsonSdkUser, JSONLogin.class);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				jsonLogin = null;
			}
		}
	}

	private boolean isSdkLogined()
	{
		// All four conditions must hold before any getter uses the SDK data, so a parsed reply
		// with a non-zero result falls back to stored values.
		return (!TextUtils.isEmpty(josnSdkUser)) && (jsonLogin != null) && (jsonLogin.getRetult() == 0) && (jsonLogin.getData() != null);
	}

	private static boolean firstRun;

	public UserConfig() {
		isLogined = false;
	}

	/**
	 * The instance is built once with the first caller's context; later context arguments are
	 * ignored.
	 */
	public static UserConfig getInstance(Context context) {
		if (config == null) {
			config = new UserConfig();
			config.sharedPreferences = context.getSharedPreferences(FILE_NAME, PRE_MODE);
		}
		return config;
	}

	/**
	 * isLogined is not stored, so a new process reports false until setLoginStatus or saveUserInfo
	 * sets it, unless SDK data is present.
	 */
	public boolean isLogined() {
		if (isSdkLogined())
			return true;
		return isLogined;
	}

	public void setLoginStatus(boolean b) {
		this.isLogined = b;

	}

	/**
	 * Keys inside the KuaiRebate preferences file.
	 */
	private final String MOBILE = "mobile";
	private final String ACCOUNT = "account";
	private final String PASSOWRD = "password";
	private final String UID = "uid";
	private final String SESSIONID = "session_id";
	private final String NAME = "name";
	private final String AVATAR = "avatar";
	private final String TODAY_INCOME = "today_income";
	private final String ALL_INCOME = "all_income";
	private final String INVITATION_COUNT = "invitation_count";
	private final String SEARCH_GAME_HISTORY ="game_history";
	private final String SEARCH_GIFT_HISTORY ="gift_history";

	private final String IS_FIRST_RUN = "is_first_run";
	private final String CUR_VERSION = "cur_version";
	private final String MODIFY_TIME = "modify_time";
	private final String APP_LOGINED = "app_logined";

	public void saveUserInfo(Object data) {
		setMobile(GSONLogin.getUserPhone(data));
		setUid(GSONLogin.getUserId(data));
		setSessionId(GSONLogin.getUserSessionId(data));
		setName(GSONLogin.getUserName(data));
		setAvatar(GSONLogin.getUserAvatar(data));
		setTodayIncome(GSONLogin.getUserTodayIncome(data));
		setAllIncome(GSONLogin.getUserAllIncome(data));
		setInvitationCount(GSONLogin.getUserInvitationCount(data));
		// The account falls back to GSONLogin.getAccount when the phone is empty.
		setAccount(TextUtils.isEmpty(GSONLogin.getUserPhone(data))?GSONLogin.getAccount(data):GSONLogin.getUserPhone(data));
		setLoginStatus(true);
		setAppLogined(true);
	}

	/**
	 * Prefers the stored mobile and then the stored account; unlike getMobile, it never reads SDK
	 * data.
	 */
	public String getAccount() {
		 String ac = getString(MOBILE);
		if(TextUtils.isEmpty(ac)){
			ac = getString(ACCOUNT);
		}
		return ac;
	}

	public boolean isAppLogined() {
		return getBoolean(APP_LOGINED,false);
	}
	
	public void setAppLogined(boolean isLogin){
		 putBoolean(APP_LOGINED, isLogin);
	}

	public void setAccount(String account) {
		if (TextUtils.isEmpty(account))
			account = "";
		putString(ACCOUNT, account);
	}

	public String getMobile() {
		if(isSdkLogined())
			return jsonLogin.getData().getMobile();
		return getString(MOBILE);
	}

	public void setMobile(String mobile) {
		if (TextUtils.isEmpty(mobile))
			mobile = "";
		putString(MOBILE, mobile);
	}

	public String getPassword() {
		return getString(PASSOWRD);
	}

	public void setPassword(String password) {
		if (TextUtils.isEmpty(password))
			password = "";
		putString(PASSOWRD, password);
	}

	public String getUid() {
		if(isSdkLogined())
			return jsonLogin.getData().getUserid();
		return getString(UID);
	}

	public void setUid(String uid) {
		if (TextUtils.isEmpty(uid))
			uid = "";
		putString(UID, uid);
	}

	/**
	 * When a password is stored, this returns PasswordUtil.encodePassword of it instead of the
	 * session id. The stored session id is used when there is no password or when encoding throws.
	 */
	public String getSessionId() {
		if(isSdkLogined())
			return jsonLogin.getData().getSessionid();
		String psd = getString(PASSOWRD);
		if(TextUtils.isEmpty(psd)){
			psd = getString(SESSIONID);
		} else {
			try {
				psd = PasswordUtil.encodePassword(psd);
			} catch (Exception e) {
				e.printStackTrace();
				psd = getString(SESSIONID);
			}
		}
		return psd;
	}

	public void setSessionId(String sessionId) {
		if (TextUtils.isEmpty(sessionId))
			sessionId = "";
		putString(SESSIONID, sessionId);
	}

	public String getName() {
		if(isSdkLogined())
			return jsonLogin.getData().getNickname();
		return getString(NAME);
	}

	public void setName(String name) {
		if (TextUtils.isEmpty(name))
			name = "";
		putString(NAME, name);
	}

	public String getAvatar() {
		if(isSdkLogined())
			return jsonLogin.getData().getPhoto();
		return getString(AVATAR);
	}

	public void setAvatar(String avatar) {
		if (TextUtils.isEmpty(avatar))
			avatar = "";
		putString(AVATAR, avatar);
	}

	/**
	 * SDK numbers are turned into text by concatenation; the stored value defaults to "0.0".
	 */
	public String getTodayIncome() {
		if(isSdkLogined())
			return jsonLogin.getData().getToday_income()+"";
		return getString(TODAY_INCOME,"0.0");
	}

	public void setTodayIncome(String todayIncome) {
		if (TextUtils.isEmpty(todayIncome))
			todayIncome = "0.0";
		putString(TODAY_INCOME, todayIncome);
	}

	public String getAllIncome() {
		if(isSdkLogined())
			return jsonLogin.getData().getCurrent_amount()+"";
		return getString(ALL_INCOME,"0.0");
	}

	public void setAllIncome(String allIncome) {
		if (TextUtils.isEmpty(allIncome)) 
			allIncome = "0.0";
		putString(ALL_INCOME, allIncome);
	}

	public String getInvitationCount() {
		if(isSdkLogined())
			return jsonLogin.getData().getHad_invited_friends_count()+"";
		return getString(INVITATION_COUNT,"0");
	}

	public void setInvitationCount(String invitationCount) {
		if (TextUtils.isEmpty(invitationCount)) 
			invitationCount = "0";
		putString(INVITATION_COUNT,invitationCount);
	}

	public String getHistory() {
		return getString(SEARCH_GAME_HISTORY,"");
	}
	
	public void setHistory(String history) {
		if (TextUtils.isEmpty(history)) 
			history = "";
		putString(SEARCH_GAME_HISTORY,history);
	}

	public String getGiftHistory() {
		return getString(SEARCH_GIFT_HISTORY,"");

	}

	public void setGiftHistory(String history) {
		if (TextUtils.isEmpty(history)) 
			history = "";
		putString(SEARCH_GIFT_HISTORY,history);
	}
	
	/**
	 * Stays true until clearFirstRun stores false.
	 */
	public boolean isFirstRun() {
		return getBoolean(IS_FIRST_RUN, true);
	}

	public void clearFirstRun()
	{
		putBoolean(IS_FIRST_RUN, false);
	}

	/**
	 * Always returns false, whatever is stored under cur_version.
	 */
	public boolean isVersionUpdate() {
		return false;
	}

	/**
	 * Returns "" when the key is absent or no preferences object is attached.
	 */
	private String getString(String key)
	{
		String str = "";
		if (sharedPreferences != null) str = sharedPreferences.getString(key, str);
		return str;
	}
	private String getString(String key, String str)
	{
		if (sharedPreferences != null) str = sharedPreferences.getString(key, str);
		return str;
	}
	/**
	 * commit writes synchronously. If sharedPreferences is null, as in an instance made with the
	 * public constructor, writes are dropped and reads return their defaults.
	 */
	private void putString(String key, String value) {
		if (sharedPreferences != null) {
			sharedPreferences.edit().putString(key, value).commit();
		}
	}
	private boolean getBoolean(String key, boolean value)
	{
		if (sharedPreferences != null) {
			return sharedPreferences.getBoolean(key, value);
		}
		return value;
	}
	private void putBoolean(String key, boolean value) {
		if (sharedPreferences != null) {
			sharedPreferences.edit().putBoolean(key, value).commit();
		}
	}
}
