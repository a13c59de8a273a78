package com.jalnotra.common.download.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Installed packages and downloaded apk files.
 */
public class PackageManagerUtil {

    /**
     * The installer is matched by this MIME type, so the apk's uri is sent with it rather than
     * with a type read from the file.
     */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Path of a file uri; null for any other scheme.
     */
    public static String uri2path(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A plain path such as "/sdcard/a.apk" parses with no scheme, so it counts as a file path
        // too. Content uris give null.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * True when the apk's package is installed at the apk's version code or a newer one.
     */
    public static boolean isApkInstalled(Context context, String path) {
        PackageInfo archive = getArchiveInfo(context, path);
        if (archive == null) {
            return false;
        }
        PackageInfo installed = getInstalledInfo(context, archive.packageName);
        return installed != null && installed.versionCode >= archive.versionCode;
    }

    /**
     * The icon inside the apk file, or null when the file is not a readable apk.
     */
    public static Drawable getApkIcon(Context context, String path) {
        PackageInfo archive = getArchiveInfo(context, path);
        if (archive == null || archive.applicationInfo == null) {
            return null;
        }
        ApplicationInfo info = archive.applicationInfo;
        // Resources are read from the file itself.
        info.sourceDir = path;
        info.publicSourceDir = path;
        return info.loadIcon(context.getPackageManager());
    }

    /**
     * Version code of the apk file, -1 when it is missing or not a readable apk.
     */
    public static int getPackageVersionCode(Context context, String apkPath) {
        PackageInfo archive = getArchiveInfo(context, apkPath);
        return archive == null ? -1 : archive.versionCode;
    }

    /**
     * Hands the apk to the system installer.
     */
    public static void installApk(Context context, Uri uri) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer; without it
        // startActivity throws from such a context.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Only file uris can be deleted; any other scheme, or a null uri, returns false without
     * touching storage.
     */
    public static boolean deleteApk(Uri uri) {
        String path = uri2path(uri);
        return path != null && new File(path).delete();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return getInstalledInfo(context, packageName) != null;
    }

    /**
     * version is a version code, as the game data gives it; true when the installed version code
     * is lower. A version that is not a number never asks for an update.
     */
    public static boolean packageNeedUpdate(Context context, String packageName, String version) {
        PackageInfo installed = getInstalledInfo(context, packageName);
        if (installed == null || version == null) {
            return false;
        }
        // The version is trimmed first, so " 12 " reads as 12. Text such as "1.0.2" throws and
        // gives false.
        try {
            return installed.versionCode < Integer.parseInt(version.trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static PackageInfo getArchiveInfo(Context context, String path) {
        // Directories and missing paths stop here, before PackageManager is asked, so callers get
        // null rather than a parse attempt.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        return context.getPackageManager().getPackageArchiveInfo(path, 0);
    }

    private static PackageInfo getInstalledInfo(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        // NameNotFoundException just means the package is not installed, so it maps to null.
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
