/*
 * Process-wide setup and shared static state. onCreate computes the tablet flag and an MD5-hashed
 * device id, then initialises the HTTP client and API. It creates the download manager, configures
 * analytics and sharing, and finally asks the download manager for games that have updates.
 * instance and downloadManager are only assigned in onCreate, so their getters return null before
 * it runs.
 */
package com.jalnotra.rebate.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

import com.jalnotra.rebate.bean.main.recommend.RecommendItem;
import com.jalnotra.rebate.config.ShareConfig;
import com.jalnotra.rebate.download.KuaiDownloadManager;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.util.GameUpdateNotification;
import com.sina.weibo.sdk.utils.MD5;
import com.ta.utdid2.device.UTDevice;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AppApplication extends Application {
    /**
     * AppActivity and AppCustomActivity read this in onCreate, and most screens finish themselves
     * while it is null.
     */
    public static String appExpection = null;
    public static boolean needShowRedWallet = false;

    public static List<Long> sDownloadList = new ArrayList<>();

    public static int sGameInfoActivityCount = 0;//游戏详情Activity  的个数

    /**
     * Empty until onCreate replaces it with the MD5 hex of the device id.
     */
    public static String UTDID = "";

    public static String IS_TABLET = "0";//是否是平板

    private static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    private static KuaiDownloadManager downloadManager;

    public static String isTablet(Context context) {
        // Masks out the size bits of screenLayout: large and xlarge screens give "1", small and
        // normal screens give "0".
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "1" : "0";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IS_TABLET = isTablet(this);
        UTDID = UTDevice.getUtdid(this);
        UTDID = MD5.hexdigest(UTDID);
        Log.e("UTDID", UTDID);
        
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        OkHttpFinal.getInstance().init(builder.build());
        // instance is set before the API and download manager are created, so code they run can
        // already call getInstance.
        instance = this;
        HTTPRebate.create();
        initNetworkThreadUI();
        downloadManager = KuaiDownloadManager.getInstance(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        ShareConfig.init();
        // Must come after downloadManager is assigned, because queryAppInfo uses that static field
        // directly.
        queryAppInfo();
    }

    private void initNetworkThreadUI() {
    }

    public static KuaiDownloadManager getDownloadManager() {
        return downloadManager;
    }

    public void queryAppInfo() {
        // Installed games with a newer version are announced in the status bar (opens the updates tab).
        downloadManager.getUpdateGames(new KuaiDownloadManager.OnUpdateGamesListener() {
            @Override
            public void onUpdateGames(List<RecommendItem> games) {
                // A notification is raised only for a non-empty list; for example, 3 games gives
                // text starting with "3" followed by the fixed suffix.
                if (!games.isEmpty()) {
                    GameUpdateNotification.createUpdateNotification(AppApplication.this, games.size() + "款游戏可以更新");
                }
            }
        });
    }
}
