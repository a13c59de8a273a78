/*
 * Lists installed non-system apps with the ones previously opened here first, launches an app, and
 * remembers up to five recently opened packages in a serialized object on external storage.
 * gameList is the shared state: initGameCfg loads it from file, or creates it, before each listing
 * or save. After a launch, the opening is reported over HTTP when the user has a uid and a session
 * id, and a toast shows any reward returned.
 */
package com.jalnotra.rebate.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.jalnotra.rebate.bean.opengame.JSONOpenGame;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.sharedpreferences.FilePreferences;
import com.jalnotra.uilibrary.util.SingleToast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalGameConfig{
	
	private static final String LOCAL_GAME_CFG = "localGames";
	/**
	 * Null until initGameCfg first runs; after it the field is always a non-null list, even when
	 * loading fails.
	 */
	private static LocalGameList gameList = null;
	public static List<LocalPackageInfo> list = new ArrayList<>();

	
	/**
	 * Loads the saved list at once, then after dlyMs (1000 ms when zero or negative) posts the
	 * package scan on a Handler tied to the calling thread's Looper, so the caller needs one. The
	 * callback receives previously opened apps in recency order, then all other user apps.
	 */
	public static void getLocalApps(int dlyMs,final Context context,final OnGetLocalAppCallback callback) {
		if(dlyMs <= 0){
			dlyMs = 1000;
		}

		// Must run before the delayed task, which reads gameList.packageList without a null check.
		read();
		new Handler().postDelayed( new Runnable(){   
            @Override   
            public void run() {
                List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
                
                List<LocalPackageInfo> list = new ArrayList<LocalPackageInfo>();
                List<LocalPackageInfo> openedApps = new ArrayList<LocalPackageInfo>();
                List<String> openedPackages = new ArrayList<String>();
                for (int i = 0; i < packageInfos.size(); i++) {
                	PackageInfo packageInfo = packageInfos.get(i);
                	// FLAG_SYSTEM is a single bit, so a masked value of zero or less means the app
                	// is not a system app; only such apps are listed.
                	if(((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) <= 0)){
	                	LocalPackageInfo appInfo = new LocalPackageInfo();
	                	appInfo.packageName = packageInfo.packageName;
	                	appInfo.versionCode = packageInfo.versionCode;
	                	if(gameList.packageList.contains(appInfo.packageName)){
	                		openedApps.add(appInfo);
	                		openedPackages.add(appInfo.packageName);
	                	}else{
	                		list.add(appInfo);
	                	}
                	}
        		}
                
                List<LocalPackageInfo> retList = new ArrayList<LocalPackageInfo>();
                // Walks the saved order rather than the scan order so recent apps come first; with
                // saved [b, a] and installed a, b, c the result is [b, a, c]. Saved packages no
                // longer installed fail the contains check and are skipped, and the indexOf result
                // is used only after that check.
                if(openedApps.size()>0 && gameList.packageList.size() > 0){
                	int index = 0;
                	for(int i=0; i<gameList.packageList.size(); i++){
                		index = openedPackages.indexOf(gameList.packageList.get(i));
                		if(openedPackages.contains(gameList.packageList.get(i))){
                			retList.add(openedApps.get(index));
                		}
                	}
                }
                
                // Apps never opened here follow in the order the package manager returned them.
                retList.addAll(list);
                
                if(callback != null)
                	callback.onSuccess(retList);
            }   
        }, dlyMs);   
	}
	
	/**
	 * Does nothing when the package has no launch intent; otherwise starts it, records it as most
	 * recent, and reports the opening only when both uid and session id are non-empty.
	 */
	public static void openLoaclGame(final Context context,String appid,String packageName){
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null)
            return;
        context.startActivity(intent);
        
        save(packageName);

		String userId = UserConfig.getInstance(context).getUid();
		String sessionId = UserConfig.getInstance(context).getSessionId();

		if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(sessionId))
			HTTPRebate.feedOpenGame(userId,
									sessionId,
									new HTTPRebate.HTTPCallBack()
									{
										@Override
										public void onStart()
										{

										}

										@Override
										public void onSuccess(Object result)
										{
											// A reward toast appears only when the result code is
											// HTTP_RET_OK and the amount is at least 0.1; a 0.05
											// reward shows nothing.
											JSONOpenGame data = (JSONOpenGame)result;
											if(data != null
													&& data.getResult() == ConstantCompat.HTTP_RET_OK
													&& data.getData() >= 0.1f){
												SingleToast.makeText(context,"恭喜你获得"+data.getData()+"平台币奖励").show();
											}
										}

										@Override
										public void onFailed(Throwable ex)
										{

										}

										@Override
										public void onFinish()
										{

										}
									});
	}

	
    private static void  initGameCfg(){
    	try{
			// The store sits in a folder named xinkuai under external storage, created with any
			// missing parents on first use.
			File cacheDir = new File(Environment.getExternalStorageDirectory().toString()+File.separator+"xinkuai");
			if(!cacheDir.exists()){
				cacheDir.mkdirs();
			}

			FilePreferences.init("localGame", 10240, cacheDir.toString());
			gameList = (LocalGameList)FilePreferences.getObject(LOCAL_GAME_CFG);
			// On first run an empty list is written at once, so later reads find a stored object.
			if(gameList == null){
				gameList = new LocalGameList();
				FilePreferences.putObject(LOCAL_GAME_CFG, gameList);
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any failure, including a stored object of another type that fails the cast, falls
			// back to an empty in-memory list and is only logged.
			if(gameList == null)
				gameList = new LocalGameList();
		}
	}

    
    private static void  save(String packageName){
    	initGameCfg();
		if(gameList != null){
			try{
				// The in-memory list is updated before writing, so if the write fails the change
				// holds for this process but is not persisted.
				gameList.add(packageName);
				FilePreferences.putObject(LOCAL_GAME_CFG, gameList);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
    
    private static void  read(){
    	initGameCfg();
	}

    
	public interface OnGetLocalAppCallback{
		public void onSuccess(List<LocalPackageInfo> apps);
	}

	
	/**
	 * Entry in the listing; toString returns the package name, so adapters that print items show
	 * it directly.
	 */
	public static class LocalPackageInfo{
		public String packageName = "";
		public long versionCode = 1;
		
		@Override
		public String toString() {
			return packageName;
		}
	}

	/**
	 * Stored through FilePreferences with Java serialization; changing serialVersionUID or the
	 * field layout stops earlier saved copies from loading.
	 */
	private static class LocalGameList implements Serializable{
		private static final long serialVersionUID = -7105204340148951465L;
		private List<String> packageList = new ArrayList<String>();
		// Most recently opened first, at most five entries
		public void add(String packageName){
			// A package already present moves to the front instead of being added twice.
			if(packageList.contains(packageName)){
				packageList.remove(packageName);
				packageList.add(0, packageName);
			}else{
				// When five entries exist, the oldest at index 4 is dropped before the new one is
				// prepended: [a, b, c, d, e] plus f gives [f, a, b, c, d].
				if(packageList.size() >= 5){
					packageList.remove(4);
					packageList.add(0, packageName);
				}else{
					packageList.add(0, packageName);
				}
			}
		}
	}
}
