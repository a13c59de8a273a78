/*
 * Sets up process-wide state for the app and exposes it through static getters. onCreate stores
 * the instance and an AppManager in every process. Library setup and device info run only when the
 * process has one of the two accepted names. The push message handler is set in every process. A
 * custom push message whose JSON code is 1 goes through shouldNotify, which reads and updates the
 * stored check-up and notify times in NotificationPrefs, then a notification with a random tip is
 * posted. The static device fields keep their defaults until initDeviceInfo runs, so
 * getCommonParams returns those defaults in other processes or before that point.
 */
package com.jalnotra.appmodule.app;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.jalnotra.appmodule.R;
import com.jalnotra.appmodule.binding.DataBindingMapper;
import com.jalnotra.appmodule.channel.ChannelResolver;
import com.jalnotra.appmodule.manager.AppManager;
import com.jalnotra.appmodule.prefs.NotificationPrefs;
import com.jalnotra.appmodule.statistics.StatisticsInitializer;
import com.jalnotra.appmodule.util.DeviceIdFormatter;
import com.jalnotra.message.push.PushLifecycle;
import com.jalnotra.message.push.PushRegistrar;
import com.jalnotra.rebate.init.RebateInitializer;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.a.a_2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;
import org.ollyice.download.DownloadConfig;
import org.ollyice.support.crash.CrashHandler;
import org.ollyice.update.UpdateManager;

public class AppApplication extends MultiDexApplication {
    private final String mainProcessName = "com.jalnotra.rebate";//主程序名称
    /**
     * Assigned at the start of onCreate. shouldNotify prefers it over the context it is given.
     */
    private static AppApplication instance;
    /**
     * Created in every process, before the main-process check.
     */
    public static AppManager appHelper;
    /**
     * Stays null until the start screen sets it. The activity base classes read it to tell a fresh
     * launch inside a running process from a restored one.
     */
    public static String launchMode;
    /**
     * Replaced by initDeviceInfo, and only in the main process; any other process reports this
     * default.
     */
    private static String utdid = "ffffffffffffffffffffffff";
    private static String isTablet = "1";//该应用是否已在平板上使用. 1=是, 0=否
    /**
     * Default until initDeviceInfo resolves it through ChannelResolver.
     */
    private static String channelId = "0001";
    private static String simState = "0";//0=无sim卡

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the extra dex files are installed before
        // onCreate touches any class in them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("TAG","app onCreate:");
        // Set before the push handler can call shouldNotify, which reads it.
        instance = this;
        appHelper = new AppManager(this);
        DownloadConfig.setDebug(true);
        if (isMainProcess()) {
            StatisticsInitializer.init(this);
            CrashHandler.init(this);
            DataBindingUtil.setDefaultComponent(new DataBindingMapper());
            com.squareup.a.a_2.a(this);
            // Must come before PushLifecycle.init so that push receives the resolved channelId
            // rather than the default.
            initDeviceInfo();
            RebateInitializer.init(this);
            PushLifecycle.init(this, channelId);
            //初始化更新
            UpdateManager.init();
        }
        // Registered outside the main-process block, so every process of the app handles custom
        // messages.
        PushRegistrar.setMessageHandler(this, new UmengMessageHandler() {
                    @Override
                    public void dealWithCustomMessage(Context context, a_2 uMessage) {
                        super.dealWithCustomMessage(context, uMessage);
                        // parseCode returns 0 for malformed JSON or a missing code, so such
                        // messages get only the handling in super; only code 1 shows a
                        // notification.
                        switch (parseCode(uMessage.u)) {
                            case 1:
                                showNotification(getApplicationContext(), uMessage.u);
                                break;
                        }
                    }
                }
        );
    }

    /**
     * Picks one of three fixed tips at random for the notification title text and ticker.
     */
    private String pickShareTip() {
        String[] tips = {
                "分享你喜欢的游戏，轻松赢好礼！点击参与>>>",
                "今天还没签到哦~马上签到就能有钱赚！",
                "玩游戏还能赚钱，有这样的好事呀，快来参与>>>"
        };
        Random random = new Random();
        // nextInt(100) gives 0..99, and the modulo maps it into 0..2. The split is slightly uneven,
        // because 100 is not a multiple of 3.
        int index = random.nextInt(100) % tips.length;
        return tips[index];
    }

    /**
     * Decides whether a notification may be shown today, and records a notification through
     * markNotified whenever it answers true. Day offsets of 1, 2 and 4 from the last check-up
     * allow one notification each. Offsets of 5 or more allow one every 3 days. Offsets of 0, 3 or
     * negative allow none.
     */
    private boolean shouldNotify(Context context) {
        if (null != instance) {
            context = instance;
        }
        long lastCheckUpTime = NotificationPrefs.getInstance(context).getLastCheckUpTime();
        long lastNotifyTime = NotificationPrefs.getInstance(context).getLastNotifyTime();
        // 没有记录时直接通知
        if (lastCheckUpTime == 0 || lastNotifyTime == 0) {
            NotificationPrefs.getInstance(context).markNotified();
            return true;
        } else {
            // Start of the current day counted from the epoch, which is a UTC midnight. For
            // example, 10.5 days of millis truncates to exactly 10 days.
            long today0Clock = (System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS) * DateUtils.DAY_IN_MILLIS;
            // Truncating division: a check-up stored at the start of day 8, with today at day 10,
            // gives 2; any time within day 9 also gives 0 or 1, never a fraction.
            int dayIntervalOfCheckUp = (int) ((today0Clock - lastCheckUpTime) / DateUtils.DAY_IN_MILLIS);
            if (dayIntervalOfCheckUp == 1 || dayIntervalOfCheckUp == 2 || dayIntervalOfCheckUp == 4) {
                // Notifies unless lastNotifyTime is exactly today's start, so a stored value equal
                // to today0Clock blocks a second notification that day.
                if (today0Clock != lastNotifyTime) {
                    NotificationPrefs.getInstance(context).markNotified();
                    return true;
                }
                return false;
            } else if (dayIntervalOfCheckUp >= 5) {
                // Example: last notify at the start of day 7 and today at day 10 gives 3, so the
                // method notifies; day 9 gives 2, so it does not.
                int dayIntervalOfNotify = (int) ((today0Clock - lastNotifyTime) / DateUtils.DAY_IN_MILLIS);
                if (dayIntervalOfNotify >= 3) {
                    NotificationPrefs.getInstance(context).markNotified();
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Shows nothing when shouldNotify refuses. The msg argument is not used in building the
     * notification.
     */
    private void showNotification(Context context, String msg) {
        if (shouldNotify(context)) {
            String tip = pickShareTip();
            Notification.Builder notification = new Notification.Builder(context);
            notification.setSmallIcon(R.mipmap.ic_launcher);
            notification.setTicker(tip);
            notification.setContentTitle("小新助手");
            notification.setContentText(tip);
            notification.setWhen(System.currentTimeMillis());
            notification.setDefaults(Notification.DEFAULT_ALL);
            notification.setAutoCancel(true);

            Intent intent = new Intent();
            // The target is named by explicit package and class, so tapping the notification opens
            // that activity in the assistant package.
            intent.setClassName("com.jalnotra.assistant", "com.jalnotra.appmodule.ui.activity.HomePageActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
            // notifications and replaces its extras each time.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setContentIntent(pendingIntent);

            // getNotification is the older builder call that returns the built Notification. The
            // fixed id 10010 makes each new notification replace the previous one.
            Notification n = notification.getNotification();
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(10010, n);
        }
    }

    /**
     * Returns the integer "code" field of the message JSON. Any exception during parsing is logged
     * with the raw message and yields 0.
     */
    private static int parseCode(String msg) {
        int code = 0;
        try {
            JSONObject json = new JSONObject(msg);
            code = json.getInt("code");
        } catch (Exception e) {
            Log.e("error", msg);
        }
        return code;
    }

    /**
     * Looks up a single fixed key in Fresco's main disk cache and deletes the file behind it. Any
     * exception, including a failed cast to FileBinaryResource, is caught and printed.
     */
    private void deleteCachedImage() {
        try {
            ImagePipelineFactory imagePipelineFactory = Fresco.getImagePipelineFactory();
            BinaryResource resource = imagePipelineFactory.getMainDiskStorageCache().getResource(new SimpleCacheKey("http://img.example/upload/files/20160914161158616"));
            if (null != resource) {
                FileBinaryResource fileResource = (FileBinaryResource) resource;
                File cacheFile = fileResource.getFile();
                cacheFile.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearSessionData() {
        //清除通知记录
        NotificationPrefs.getInstance(this).clear();
        if (isMainProcess()) {
        }
    }

    private boolean isMainProcess() {
        String pName = findProcessName(this);
        // findProcessName can return null; that counts as neither of the two names.
        return mainProcessName.equals(pName) || "com.jalnotra.assistant".equals(pName);//主进程&助手
    }

    /**
     * Finds the name of the running process by matching this process's pid. Returns null when the
     * process list is null, when no entry matches, or when the matching entry has no name.
     */
    private String findProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = manager
                .getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // The name of the process that this object is associated
                // with.
                if (appProcess.pid == Process.myPid()
                        && null != appProcess.processName) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    /**
     * Runs only in the main process and overwrites the static defaults that getCommonParams
     * reports.
     */
    private void initDeviceInfo() {
        // 渠道ID
        channelId = ChannelResolver.getChannelId(AppApplication.this);
        utdid = com.h.a.d.c_2.a(AppApplication.this);
        // The raw id is passed through DeviceIdFormatter before it is stored.
        utdid = DeviceIdFormatter.format(utdid);
        isTablet = getScreenSizeFlag(this);
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // An absent SIM is reported as "0"; every other state, including unknown, is reported as
        // "1".
        simState = telManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT ? "0" : "1";
    }

    public String getScreenSizeFlag(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // Masking keeps only the size bits of screenLayout. Large and xlarge give "1"; small,
        // normal and undefined give "0".
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        String sizeFlag = "0";
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                sizeFlag = "1";
                break;
        }
        return sizeFlag;
    }

    public static String getIsTablet() {
        return isTablet;
    }

    public static String getUtdid() {
        return utdid;
    }

    public static String getChannelId() {
        return channelId;
    }

    /**
     * Builds a new map on each call from the current static values, so callers can change it
     * without affecting others. appId is always "0".
     */
    public static Map<String, String> getCommonParams() {
        Map<String, String> commons = new HashMap<>();
        commons.put("utdid", utdid);
        commons.put("is_tablet", isTablet);// 该应用是否已在平板上使用. 1=是, 0=否
        commons.put("sim", simState);// sim 0=无sim卡
        commons.put("channel_id", channelId);
        commons.put("appId", "0");
        return commons;
    }
}
