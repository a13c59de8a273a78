/*
 * Downloads game APKs described by RecommendItem objects through a SupportDownloadManager task
 * table, behind one lazily created instance. Each task stores the game's appid in its description
 * column. Start, pause, resume, stop, update, status and delete calls therefore find their task by
 * querying with that appid and reading the first row's _id. downloadIdMap mirrors the table as id
 * to status and appid: the constructor fills it, startDownload adds to it, and
 * updateDownloadStatus reconciles it. The constructor calls SupportDownloadManager.getInstance
 * with a real Context before any of the other methods pass null to it.
 */
package com.jalnotra.rebate.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.gzsll.downloads.DownloadService;
import com.gzsll.downloads.SupportDownloadManager;
import com.jalnotra.common.download.util.PackageManagerUtil;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppApplication;
import com.jalnotra.rebate.bean.main.recommend.JSONRecommend;
import com.jalnotra.rebate.bean.main.recommend.RecommendItem;
import com.jalnotra.rebate.config.LocalGameConfig;
import com.jalnotra.rebate.config.StatisticsConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.ui.activity.NewDownloadListActivity;
import com.jalnotra.rebate.util.PermissionUtil;
import com.jalnotra.uilibrary.util.SingleToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KuaiDownloadManager {

    /**
     * Built by the first getInstance call; every later call returns it and ignores its Context
     * argument.
     */
    private static KuaiDownloadManager downloadManager;
    private SupportDownloadManager supportDownloadManager;
    /**
     * Set by the constructor to the external storage root plus "/KYDownloads", e.g.
     * "/storage/emulated/0/KYDownloads".
     */
    private static String ROOT_PATH = "";
    /**
     * Query cursor from initDownloadList, left open because the observer methods register on it;
     * stays null if the Context was null or the query returned null.
     */
    private Cursor cursor;
    private Context context;

    /**
     * One entry per download task, keyed by the id that enqueue returned or the _id column.
     */
    private Map<Long, DownloadInfo> downloadIdMap = new HashMap<>();

    /**
     * Only the first caller's Context is used, since it is kept for the instance's whole life.
     */
    public static KuaiDownloadManager getInstance(Context context) {
        if (downloadManager == null) {
            downloadManager = new KuaiDownloadManager(context);
        }
        return downloadManager;
    }

    private KuaiDownloadManager(Context context) {
        this.context = context;
        ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/";
        ROOT_PATH += "KYDownloads";
        File file = new File(ROOT_PATH);
        if (!file.exists()) {
            try {
                // mkdir creates only the last folder and its result is ignored, so a failure
                // surfaces later when the download is written.
                file.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Gives SupportDownloadManager a real Context first, so the getInstance(null) calls
        // elsewhere in the class come after this one.
        SupportDownloadManager.getInstance(context);
        initDownloadList(context);
        // 启动下载服务
        Intent intent = new Intent();
        // The service is started after the task list has been loaded and the running tasks paused.
        intent.setClass(context, DownloadService.class);
        context.startService(intent);
    }

    /**
     * Reads every task row into downloadIdMap, pausing tasks whose status is 1 or 2 so nothing
     * resumes on its own at startup.
     */
    private void initDownloadList(Context context) {
        if (context != null) {
            SupportDownloadManager.Query query = new SupportDownloadManager.Query();
            cursor = SupportDownloadManager.getInstance(context).query(query);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor
                            .getColumnIndexOrThrow("_id"));
                    String title = cursor.getString(cursor
                            .getColumnIndexOrThrow("title"));
                    String desc = cursor.getString(cursor
                            .getColumnIndexOrThrow("description"));
                    int status = cursor.getInt(cursor
                            .getColumnIndexOrThrow("status"));

                    // 进行中的任务在启动时置为暂停
                    if (status == 1
                            || status == 2) {
                        SupportDownloadManager.getInstance(null).pauseDownload(
                                id);
                        // The map gets 4 directly instead of re-reading the row after
                        // pauseDownload.
                        status = 4;
                    }
                    DownloadInfo info = new DownloadInfo();
                    info.id = id;
                    info.status = status;
                    // The description column holds the appid because startDownload writes it there
                    // with setDescription.
                    info.appId = desc;

                    downloadIdMap.put(id, info);

                }
            }
        }
    }

    /**
     * Accepts null and swallows close errors, so every path can call it without its own checks.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 开始下载
    public boolean startDownload(Object obj) {
        // Returns true only when a new task is enqueued. It returns false when permission is
        // denied, obj is not a RecommendItem, the appid already has a task, or the Request rejects
        // the URL.
        boolean queued = false;
        // Every public download action repeats this check; on denial it shows a toast and does
        // nothing else.
        boolean permit = PermissionUtil.isPermissionGranted(context, "android.permission.READ_EXTERNAL_STORAGE");
        if (!permit) {
            SingleToast.makeText(context, "文件读写权限被禁用,无法下载!").show();
            return queued;
        }
        if (obj == null || !(obj instanceof RecommendItem))
            return queued;

        String name = ((RecommendItem) obj).getGame();
        String appid = ((RecommendItem) obj).getAppid();
        Cursor cursor = SupportDownloadManager.getInstance(null).queryWithDesc(
                appid);
        // Any existing row for this appid, in any status, means nothing is queued and no download
        // is counted.
        if (cursor != null && cursor.getCount() > 0) {
            closeCursor(cursor);
        } else {
            closeCursor(cursor);
            String downloadUrl = ((RecommendItem) obj).getDownurl();
            String version = ((RecommendItem) obj).getVersion();
            String packageName = ((RecommendItem) obj).getInit_package();
            Uri uri = Uri.parse(downloadUrl);
            SupportDownloadManager.Request request;
            try {
                // The Request constructor can throw for a URL it does not accept, e.g. one that is
                // not http or https; the exception is caught and startDownload returns false.
                request = new SupportDownloadManager.Request(uri);
            } catch (Exception e) {
                return queued;
            }
            // e.g. apkname "game.apk" and version "3.1" give "game3.1.apk" inside the KYDownloads
            // folder the constructor creates.
            String destPath = getApkName(obj);
            request.setTitle(name);
            request.setDestinationInExternalPublicDir("KYDownloads", destPath);
            request.setShowRunningNotification(true);
            DownloadInfo info = new DownloadInfo();
            // Set to 2 locally so the map shows the task as running before the table is read
            // again.
            info.status = 2;
            info.appId = ((RecommendItem) obj).getAppid();
            request.setPackageName(((RecommendItem) obj).getInit_package());
            // The appid in the description is the key every other lookup in this class queries on.
            request.setDescription(info.appId);
            long id = SupportDownloadManager.getInstance(null).enqueue(request);
            info.id = id;
            // The enqueue id is the map key, matching the _id that updateDownloadStatus later
            // reads.
            downloadIdMap.put(id, info);
            queued = true;
            // A game's download counts once, when its task is queued.
            HTTPRebate.feedDownloadCount(appid, StatisticsConfig.getMetaData(context, "XINKUAI_CHANNEL"));
        }
        return queued;
    }

    // 暂停下载
    public void pauseDownload(Object obj) {
        boolean permit = PermissionUtil.isPermissionGranted(context, "android.permission.READ_EXTERNAL_STORAGE");
        if (!permit) {
            SingleToast.makeText(context, "文件读写权限被禁用,无法下载!").show();
            return;
        }
        if (obj == null || !(obj instanceof RecommendItem))
            return;

        String appid = ((RecommendItem) obj).getAppid();
        Cursor cursor = SupportDownloadManager.getInstance(null).queryWithDesc(
                appid);
        // Only the first matching row is paused; with no row for the appid the call does nothing.
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            closeCursor(cursor);
            SupportDownloadManager.getInstance(null).pauseDownload(id);
        } else {
            closeCursor(cursor);
        }
    }

    // 继续下载(暂停后)
    public void resumeDownload(Object obj) {
        boolean permit = PermissionUtil.isPermissionGranted(context, "android.permission.READ_EXTERNAL_STORAGE");
        if (!permit) {
            SingleToast.makeText(context, "文件读写权限被禁用,无法下载!").show();
            return;
        }
        if (obj == null || !(obj instanceof RecommendItem))
            return;
        String appid = ((RecommendItem) obj).getAppid();
        Cursor cursor = SupportDownloadManager.getInstance(null).queryWithDesc(
                appid);
        // Mirrors pauseDownload: the first row for the appid is resumed, and nothing happens when
        // no row exists.
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            closeCursor(cursor);
            SupportDownloadManager.getInstance(null).resumeDownload(id);
        } else {
            closeCursor(cursor);
        }
    }

    /**
     * Removes the appid's first task through remove(id). The map entry stays until
     * updateDownloadStatus sees the row count differ from the map size and rebuilds it.
     */
    public void stopDownload(Object obj) {
        boolean permit = PermissionUtil.isPermissionGranted(context, "android.permission.READ_EXTERNAL_STORAGE");
        if (!permit) {
            SingleToast.makeText(context, "文件读写权限被禁用,无法下载!").show();
            return;
        }
        if (obj == null || !(obj instanceof RecommendItem))
            return;

        String appid = ((RecommendItem) obj).getAppid();
        Cursor cursor = SupportDownloadManager.getInstance(null).queryWithDesc(
                appid);
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            closeCursor(cursor);
            SupportDownloadManager.getInstance(null).remove(id);
        } else {
            closeCursor(cursor);
        }
    }

    /**
     * If the appid has a task, installs its file when that file is new enough, otherwise deletes
     * the task and downloads again; with no task it just calls startDownload.
     */
    public void updateApk(Object obj) {
        boolean permit = PermissionUtil.isPermissionGranted(context, "android.permission.READ_EXTERNAL_STORAGE");
        if (!permit) {
            SingleToast.makeText(context, "文件读写权限被禁用,无法下载!").show();
            return;
        }
        if (obj == null || !(obj instanceof RecommendItem))
            return;

        String appid = ((RecommendItem) obj).getAppid();
        String version = ((RecommendItem) obj).getVersion();

        Cursor cursor = SupportDownloadManager.getInstance(null).queryWithDesc(
                appid);
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToFirst();
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            String uri = cursor.getString(cursor
                    .getColumnIndexOrThrow("local_uri"));
            String localPath = PackageManagerUtil.uri2path(Uri.parse(uri));
            // needVersion stays 0 when the version is not an integer, so any local APK whose
            // versionCode is at least 0 installs. e.g. version "12" with a local versionCode of 10
            // gives 10 < 12, so the task is redownloaded.
            int needVersion = 0;
            try {
                needVersion = Integer.parseInt(version);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int currentVersion = PackageManagerUtil.getPackageVersionCode(AppApplication.getInstance(), localPath);
            // The versionCode of the local apk is compared with the required version: the same or
            // newer installs, an older one is deleted and downloaded again.
            if (currentVersion >= needVersion) {
                // 安装
                closeCursor(cursor);
                PackageManagerUtil.installApk(AppApplication.getInstance(), Uri.parse(uri));
            } else {
                closeCursor(cursor);
                SupportDownloadManager.getInstance(null).remove(id);
                // The old id is dropped from the map before startDownload. startDownload
                // re-queries by appid and queues a new task only if that query no longer returns a
                // row.
                downloadIdMap.remove(id);
                startDownload(obj);
            }
        } else {
            closeCursor(cursor);
            // startDownload repeats the permission and type checks already passed here.
            startDownload(obj);
        }
    }


    /**
     * Same Intent as startDownloadedListActivity but without the transition. An exception from
     * startActivity, such as one thrown for a non-Activity Context without FLAG_ACTIVITY_NEW_TASK,
     * is printed and ignored.
     */
    public void startDownloadListActivity(Context context) {
        try {
            Intent intent = new Intent(context, NewDownloadListActivity.class);
            intent.putExtra("update", false);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDownloadedListActivity(Context context) {
        try {
            // The download list screen lives in NewDownloadListActivity; its "update" extra false
            // opens the download tasks tab.
            Intent intent = new Intent(context, NewDownloadListActivity.class);
            intent.putExtra("update", false);
            context.startActivity(intent);
            // overridePendingTransition exists only on Activity, so other Context types open the
            // screen with the default animation.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.anim_start_in, R.anim.anim_start_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One per task in downloadIdMap; status holds the raw status column value and appId the
     * description column.
     */
    private class DownloadInfo {
        long id;
        int status;
        String appId;
    }

    /**
     * 获取apk文件名：apk名 + 版本号 + .apk
     */
    private String getApkName(Object obj) {
        try {
            String apkName = "";
            String version = "1.0";
            if (obj instanceof RecommendItem) {
                apkName = ((RecommendItem) obj).getApkname();
                version = ((RecommendItem) obj).getVersion();
            }
            // The pattern is a regular expression in which the dot matches any character.
            // "game.apk" becomes "game", and any character followed by "apk" is removed the same
            // way.
            apkName = apkName.replaceAll(".apk", "");
            if (TextUtils.isEmpty(apkName)) {
                // An empty name is replaced by the current millisecond time, giving
                // "<millis>3.1.apk" for version "3.1".
                apkName += System.currentTimeMillis();
            }
            return apkName + version + ".apk";
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the try block throws, e.g. when getApkname returns null and replaceAll
        // throws, so the file is named from the time alone.
        return System.currentTimeMillis() + ".apk";
    }

    /**
     * 更新数据观察者
     */
    public void registerContentObserver(ContentObserver observer) {
        // Observers attach only to the cursor from initDownloadList; when that cursor is null,
        // registering silently does nothing.
        if (cursor != null) {
            cursor.registerContentObserver(observer);
        }
    }

    /**
     * 注销观察者
     */
    public void unregisterContentObserver(ContentObserver observer) {
        if (cursor != null) {
            cursor.unregisterContentObserver(observer);
        }
    }

    /**
     * 是否需要更新界面
     */
    public boolean needUpdate() {
        return false;
    }

    /**
     * 已安装且服务器上有新版本的游戏; the listener gets an empty list when there is none or the request fails.
     */
    public void getUpdateGames(final OnUpdateGamesListener listener) {
        // Collects the installed apps, sends their names to the server as one comma-separated
        // string, and keeps each returned item whose installed package packageNeedUpdate reports
        // as older than the item's version.
        LocalGameConfig.getLocalApps(0, context, new LocalGameConfig.OnGetLocalAppCallback() {
            @Override
            public void onSuccess(List<LocalGameConfig.LocalPackageInfo> apps) {
                // LocalPackageInfo.toString() is its package name: the list goes as "a,b,...", as
                // MyGameListActivity sends it.
                HTTPRebate.getLocalGamesList(TextUtils.join(",", apps), new HTTPRebate.HTTPCallBack() {
                    // Created once per request, filled in onSuccess and handed over in onFinish,
                    // so a failed request still reaches the listener with whatever was added,
                    // normally nothing.
                    final List<RecommendItem> games = new ArrayList<>();

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The result is cast to JSONRecommend without a check; a null data object
                        // leaves the list empty.
                        JSONRecommend json = (JSONRecommend) result;
                        if (json.getData() != null) {
                            for (RecommendItem item : json.getData().getDowndata()) {
                                if (PackageManagerUtil.packageNeedUpdate(context, item.getInit_package(), item.getVersion())) {
                                    games.add(item);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable t) {
                    }

                    @Override
                    public void onFinish() {
                        // The listener is called from onFinish rather than onSuccess, so one call
                        // covers both success and failure.
                        listener.onUpdateGames(games);
                    }
                });
            }
        });
    }

    public interface OnUpdateGamesListener {
        void onUpdateGames(List<RecommendItem> games);
    }

    /**
     * 获取下载列表中appid以及status
     */
    public Map<String, Integer> getStatusWithAppid() {
        // Keyed by the description (appid); when two rows share an appid, the later row's status
        // overwrites the earlier.
        Map<String, Integer> statuses = new HashMap<>();
        Cursor cs = SupportDownloadManager.getInstance(null).query(new SupportDownloadManager.Query());
        if (cs != null && cs.getCount() > 0) {
            while (cs.moveToNext()) {
                String appid = cs.getString(cs.getColumnIndexOrThrow("description"));
                int status = cs.getInt(cs.getColumnIndexOrThrow("status"));
                statuses.put(appid, status);
            }
        }
        closeCursor(cs);
        return statuses;
    }

    /**
     * 更新下载状态，重置状态
     */
    public boolean updateDownloadStatus() {
        // Returns true when the map changed. e.g. a map of 3 entries against 4 rows triggers a
        // full rebuild and returns true; with 3 and 3, only status differences count.
        boolean changed = false;
        Cursor cs = SupportDownloadManager.getInstance(null).query(new SupportDownloadManager.Query());
        boolean refreshAll = false;
        // Comparing only the counts means that, when one task was removed and another added, the
        // rebuild is skipped and the new id is ignored by the loop below.
        if (cs != null && cs.getCount() != downloadIdMap.size()) {
            refreshAll = true;
        }
        if (cs != null) {
            if (refreshAll) {
                changed = true;
                // The rebuild keeps raw statuses; it does not pause running tasks the way
                // initDownloadList does.
                downloadIdMap.clear();
                while (cs.moveToNext()) {
                    long id = cs.getLong(cs.getColumnIndexOrThrow("_id"));
                    String title = cs.getString(cs.getColumnIndexOrThrow("title"));
                    String desc = cs.getString(cs.getColumnIndexOrThrow("description"));
                    int status = cs.getInt(cs.getColumnIndexOrThrow("status"));

                    DownloadInfo info = new DownloadInfo();
                    info.id = id;
                    info.status = status;
                    info.appId = desc;
                    downloadIdMap.put(id, info);
                }
            } else {
                while (cs.moveToNext()) {
                    long id = cs.getLong(cs.getColumnIndexOrThrow("_id"));
                    String title = cs.getString(cs.getColumnIndexOrThrow("title"));
                    String desc = cs.getString(cs.getColumnIndexOrThrow("description"));
                    int status = cs.getInt(cs.getColumnIndexOrThrow("status"));
                    DownloadInfo info = downloadIdMap.get(id);
                    // With matching counts, a row whose id is not in the map is skipped and does
                    // not mark a change.
                    if (info == null) {
                        continue;
                    } else if (info.status != status) {
                        info.status = status;
                        changed = true;
                    }
                }
            }
        }
        closeCursor(cs);
        return changed;
    }

    //查询下载状态
    public int getStatus(String appid) {
        // Returns 0 for an empty appid or an appid with no task; otherwise it returns the first
        // matching row's raw status.
        int status = 0;
        if (!TextUtils.isEmpty(appid)) {
            Cursor cursor = SupportDownloadManager.getInstance(null).queryWithDesc(appid);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                closeCursor(cursor);
            } else {
                closeCursor(cursor);
            }
        }
        return status;
    }

    /**
     * 按状态7过滤的下载任务数
     */
    public int getDownCount() {
        int count = 0;
        // The count is the row count of the query filtered by status 7, or 0 when the query
        // returns null.
        Cursor cursor = SupportDownloadManager.getInstance(null).query(new SupportDownloadManager.Query().setFilterByStatus(7));
        if (cursor != null) {
            count = cursor.getCount();
        }
        closeCursor(cursor);
        return count;
    }


    /**
     * 根据Appid删除apk 包括本地文件
     */
    public void deleteDownload(Object obj) {
        // Unlike the download actions, this method makes no permission check; obj that is not a
        // RecommendItem leaves appid empty and does nothing.
        String appid = "";
        if (obj instanceof RecommendItem) {
            appid = ((RecommendItem) obj).getAppid();
        }
        if (!TextUtils.isEmpty(appid)) {
            Cursor cursor = SupportDownloadManager.getInstance(null).queryWithDesc(appid);
            // Acts only when exactly one task matches the appid; zero or several matching tasks
            // leave everything unchanged.
            if (cursor != null && cursor.getCount() == 1) {
                cursor.moveToFirst();
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                String uri = cursor.getString(cursor
                        .getColumnIndexOrThrow("local_uri"));
                // A null local_uri is passed on as a null Uri. The file is deleted before the task
                // row is removed.
                PackageManagerUtil.deleteApk(uri == null ? null : Uri.parse(uri));
                SupportDownloadManager.getInstance(null).remove(id);
            }
        }
    }

    /**
     * 删除downloadmanager中下载任务
     */
    public void deletePackage(String packageName) {
        // Finds the task by the package name that startDownload stored with setPackageName; only
        // exactly one match is removed.
        if (!TextUtils.isEmpty(packageName)) {
            Cursor cursor = SupportDownloadManager.getInstance(null).queryWithPackageName(packageName);
            if (cursor != null && cursor.getCount() == 1) {
                cursor.moveToFirst();
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                SupportDownloadManager.getInstance(null).remove(id);
            } else {
                // Zero or several matches are logged rather than removed; the tag differs from the
                // empty-name case so the two can be told apart.
                Log.e("DownloadManager1", "delete error:" + packageName);
            }
        } else {
            Log.e("DownloadManager2", "delete error:" + packageName);
        }
    }
}
