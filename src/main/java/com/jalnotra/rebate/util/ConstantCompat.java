/*
 * Shared constants for the app: string keys for passing extras between activities, and integer
 * codes for HTTP results, avatar upload, login and registration flows, picture requests and search
 * types. Because it is an interface, any class that implements it can use these names without the
 * ConstantCompat prefix. Sender and receiver must use the same constant, since a key only matches
 * if the string is exactly equal.
 */
package com.jalnotra.rebate.util;

public interface ConstantCompat {
	/**
	 * activity中用来传递数据的key的关联
	 */
	// 原始的json string数据
	public static final String INTENT_JSON_DATA = "IntentJsonString";

	// 图片的地址
	public static final String INTENT_URI = "IntentUrl";
	/**
	 * The string value is spelled differently from the field name, so code that reads this extra
	 * must use this constant rather than retype the key by hand.
	 */
	public static final String INTENT_TITLE_NAME = "InetntTitleName";
	// 当前选中的图片的索引
	public static final String INTENT_PIC_INDEX = "IntentPicIndex";

	public static final String INTENT_PICTURE = "IntentPicture";
	// 用户登录的key
	public static final String INTENT_USER_INFO = "IntentUserInfo";
	// 完成注册时传递的session id key
	public static final String INTENT_SESSION_ID = "IntentSessionId";
	// 主页图片传递标志是否为行动
	public static final String INTENT_IS_ACTION = "IntentIsAction";
	// 活动传递通用的appId
	public static final String INTENT_APP_ID = "IntentAppId";
	// 分类传递的categoryId
	public static final String INTENT_CAT_ID = "IntentCatId";
	// 进入礼包详情页面的key
	public static final String INTENT_IS_GIFT = "IntentIsGift";
	// 传递gift key
	public static final String INTENT_GIFT_CARD = "IntentGiftCard";
	// 传递过来的是否有礼包的标志
	public static final String INTENT_HAVE_GIFT = "IntentHaveGift";
	// 游戏详情页面返回的版本号
	public static final String INTENT_VERSION = "IntentVersion";
	// 注册流程页面显示
	public static final String INTENT_GUIDE_REGIST = "IntentGuideRegist";

	public static final String INTENT_SEARCH_TYPE = "IntentSearchType";

	public static final String INTENT_SEARCH_KEY = "IntentSearchKey";

	public static final String INTENT_PACKAGE = "IntentPackage";

	public static final String INTENT_THUMB_ICON = "IntentThumbIcon";

	public static final String INTENT_IS_RECHARGE_BANNER = "IntentRechargeBanner";

	/**
	 * 用户信息
	 */
	public static final String INTENT_USER_ID = "IntentUserId";
	/**
	 * 接口使用
	 */
	public static final int HTTP_RET_OK = 0;
	
	/**
	 * 上传用户头像状态
	 */
	public static final int USER_2_AVATAR_UPLOAD_FAILED = 0;
	/**
	 * Has the same value, 1, as USER_2_AVATAR_UPLOAD_SUCCESS, so comparing a code against one of
	 * them also matches the other.
	 */
	public static final int USER_2_AVATAR_UPLOAD_REQ = 1;
	public static final int USER_2_AVATAR_UPLOAD_SUCCESS = 1;
	
	/**
	 * 登录注册使用
	 */
	// 登录的请求码
	public static final int REQ_LOGIN_CODE = 1000;
	/**
	 * Login result code; a value of 1 means the user is logged in.
	 */
	public static final int RES_LOGINED = 1;
	// 开始注册的请求
	public static final int LOGIN_2_REGIST_REQ = 0;
	// 开始注册的返回为成功
	public static final int LOGIN_2_REGIST_RES_SUCCESS = 1;
	// 开始注册的返回为失败
	public static final int LOGIN_2_REGIST_RES_FAILED = 0;
	/**
	 * webview访问成功但返回的状态没有进行处理
	 */
	public static final int NO_RES_CODE = -1;
	
	/**
	 * webview获取图片
	 */
	// 拍照获取图片的请求值
	public static final int CAM_PIC_REQ = 3;
	// 裁剪照片的请求值 
	public static final int CUT_PIC_REQ = 4;
	/**
	 * Picture request codes are 2, 3 and 4, so callers can tell select, camera and crop results
	 * apart.
	 */
	public static final int SEL_PIC_REQ = 2;
	
	/**
	 * Search type values are 0 for games and 1 for gifts.
	 */
	public static final int SEARCH_TP_GAME = 0;
	public static final int SEARCH_TP_GIFT = 1;
}
