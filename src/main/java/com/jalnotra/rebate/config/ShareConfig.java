/*
 * init registers fixed ID and key pairs for QQ Zone, WeChat and Sina Weibo with the Umeng social
 * library's PlatformConfig and sets the library's redirect URL used for Sina. The class keeps no
 * state of its own; the credential constants live only in the class.
 */
package com.jalnotra.rebate.config;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

public class ShareConfig {
	
	private static final String QQ_ID = "YOUR_QQ_APP_ID";
	private static final String QQ_KEY = "YOUR_QQ_APP_KEY";
	
	private static final String WECHAT_ID = "YOUR_WECHAT_APP_ID";
	private static final String WECHAT_SECRET = "YOUR_WECHAT_APP_SECRET";
	
	private static final String SINA_ID = "YOUR_SINA_APP_ID";
	private static final String SINA_KEY = "YOUR_SINA_APP_KEY";
	
	public static void  init(){
		PlatformConfig.setQQZone(QQ_ID, QQ_KEY);  
		PlatformConfig.setWeixin(WECHAT_ID, WECHAT_SECRET);
		Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
		PlatformConfig.setSinaWeibo(SINA_ID, SINA_KEY);
	}
}
