/*
 * An app update prompt. The constructor compares the installed versionCode with the server's new
 * version, stores the result in AppConfig.needUpdate, and builds a dialog that cannot be
 * cancelled. show opens the dialog only when the new version is higher; otherwise it may show a
 * toast saying the app is up to date. The fast-update button downloads the APK to external storage
 * with okhttpfinal, shows progress, and checks that the file has this app's package name and
 * signatures before opening the package installer. The other button dismisses the dialog and is
 * visible only when Wi-Fi is not available.
 */
package com.jalnotra.rebate.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.config.AppConfig;
import com.jalnotra.rebate.util.NetWorkCompat;
import com.jalnotra.uilibrary.util.SingleToast;

import java.io.File;
import java.util.Arrays;

/**
 * 应用更新对话框
 */
public class UpdateDialog {

    /**
     * Version values are compared as integers through getInt, which uses 1 for any string it
     * cannot parse.
     */
    private String curVersion;
    private String minVersion;
    private String newVersion;
    private String updateMsg;
    private String updateUrl;

    private View upWifi;
    private View upFast;
    private View progressLayout;
    private TextView updateMessage;
    private AlertDialog alertDialog = null;
    private TextView progressInfo;
    private ProgressBar progressBar;

    /**
     * Everything runs inside one try block. A failure before alertDialog is assigned leaves it
     * null, and then show returns false.
     */
    public UpdateDialog(final Context context, String min, String newVer, String url, String msg) {
        try {
            curVersion = getVersionCode(context);
            minVersion = min;
            newVersion = newVer;
            updateMsg = msg;
            updateUrl = url;

            // For example, installed 12 and new "15" sets needUpdate to true, while an equal or
            // lower new version sets it to false. A new version that cannot be parsed counts as 1.
            if (getInt(curVersion) < getInt(newVersion)) {
                AppConfig.needUpdate = true;
            } else {
                AppConfig.needUpdate = false;
            }

            Log.e("TAG", "c:" + curVersion + "--m:" + min + "--n:" + newVersion + "--url:" + url + "--msg:" + msg);

            View v = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
            alertDialog = new AlertDialog.Builder(context)
                    .setView(v)
                    .create();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            upWifi = v.findViewById(R.id.dialog_update_wifi);
            upFast = v.findViewById(R.id.dialog_update_fast);
            updateMessage = (TextView) v.findViewById(R.id.dialog_update_msg);
            progressLayout = v.findViewById(R.id.dialog_update_progress_layout);
            progressBar = (ProgressBar) v.findViewById(R.id.dialog_update_progress_view);
            progressInfo = (TextView) v.findViewById(R.id.dialog_update_progress_info);
            updateMessage.setText(msg);
            // The Wi-Fi button is hidden when Wi-Fi is available and shown otherwise. show repeats
            // this check every time it opens the dialog.
            if (NetWorkCompat.isWifiAvailable(v.getContext())) {
                upWifi.setVisibility(View.GONE);
            } else {
                upWifi.setVisibility(View.VISIBLE);
            }
            upFast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateApp(context);
                }
            });
            upWifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the installed versionCode as a decimal string, or "1" if the package info cannot be
     * found.
     */
    private String getVersionCode(Context ctx) {
        String versionCode = "1";
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionCode = "" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    private void updateApp(final Context context) {
        try {
            SingleToast.makeText(context, "开始更新APP").show();
            // The file name includes the current time in milliseconds, so each call writes to a
            // new file in the root of external storage.
            final File saveFile = new File(Environment.getExternalStorageDirectory(), "xkapp" + System.currentTimeMillis() + ".apk");
            HttpRequest.download(updateUrl, saveFile, new FileDownloadCallback() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The progress area stays hidden until the download starts, and then it
                    // appears at 0%.
                    progressLayout.setVisibility(View.VISIBLE);
                    progressInfo.setText("0%");
                    progressBar.setProgress(0);
                }

                @Override
                public void onProgress(int progress, long networkSpeed) {
                    super.onProgress(progress, networkSpeed);
                    // The progress value is shown as a percent label and passed unchanged to the
                    // bar.
                    progressInfo.setText(progress + "%");
                    progressBar.setProgress(progress);
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    SingleToast.makeText(context, "下载失败!").show();
                    alertDialog.dismiss();
                }

                @Override
                public void onDone() {
                    super.onDone();
                    // A file that fails the package and signature check is deleted and reported as
                    // a failed download. Only a file that passes reaches the installer.
                    if (!isSignedAsThisApp(context, saveFile)) {
                        saveFile.delete();
                        SingleToast.makeText(context, "下载失败!").show();
                        alertDialog.dismiss();
                        return;
                    }
                    SingleToast.makeText(context, "下载完成!").show();
                    Intent intent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK lets the installer start from a context that may not
                    // be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    // A file Uri for the saved APK, together with the package-archive MIME type,
                    // makes the system hand the file to the package installer.
                    intent.setDataAndType(Uri.fromFile(saveFile), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                    alertDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the archive can be read, has at least one signature, and declares
     * this app's package name. Its signature array must also equal the installed package's,
     * checked by Arrays.equals element by element in the same order. Any exception gives false.
     */
    private boolean isSignedAsThisApp(Context context, File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true only when the dialog is actually shown. When there is no newer version, a toast
     * says the app is up to date, unless hideToast(true) was called. For example, installed 15 and
     * new 15 returns false.
     */
    public boolean show(Context context) {
        boolean showed = false;
        try {
            if (alertDialog != null) {
                if (getInt(curVersion) < getInt(newVersion)) {
                    alertDialog.show();
                    if (NetWorkCompat.isWifiAvailable(context)) {
                        upWifi.setVisibility(View.GONE);
                    } else {
                        upWifi.setVisibility(View.VISIBLE);
                    }
                    showed = true;
                } else if (!hideToast) {
                    SingleToast.makeText(context, "已是最新版本!").show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showed;
    }

    /**
     * Parses a decimal string. For null or non-numeric input, it logs the error and returns 1; for
     * example, "abc" gives 1 and "20" gives 20.
     */
    private int getInt(String v) {
        int ret = 1;
        try {
            ret = Integer.parseInt(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * When true, show stays silent instead of saying the app is up to date. It is set through
     * hideToast(boolean).
     */
    private boolean hideToast = false;

    public void hideToast(boolean hide) {
        this.hideToast = hide;
    }

}
