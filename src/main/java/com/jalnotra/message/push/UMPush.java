/*
 * Thin wrappers over the Umeng push agent that print and swallow any exception, so push setup
 * cannot break the calling activity. initInMainActivity turns on push checking, enables push with
 * a callback that logs the registration id, then logs the current device token; onAppStart reports
 * an app start to the agent.
 */
package com.jalnotra.message.push;

import android.content.Context;
import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

public class UMPush {

	public static void initInMainActivity(Context activity)
	{
		try {
			PushAgent mPushAgent = PushAgent.getInstance(activity);
			mPushAgent.setPushCheck(true);
			mPushAgent.enable(new IUmengRegisterCallback() {

				@Override
				public void onRegistered(String registrationId) {
					Log.e("onRegistered", registrationId);
				}
			});
			String device_token = UmengRegistrar.getRegistrationId(activity);
			Log.e("device_token", device_token);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public static void onAppStart(Context context)
	{
		try{
			PushAgent.getInstance(context).onAppStart();
		}catch (Exception e)
		{
			e.printStackTrace();
		}

	}

}
