/*
 * Opens a finished download for installation. It takes the last path segment of the incoming
 * intent's data URI as a download id, asks the system DownloadManager for that entry's local file
 * name, and launches a package-archive view intent for the file. Any exception is printed and
 * swallowed, and the activity finishes in every case, so it never shows a screen of its own.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;

/**
 * 下载URL跳转打开APK文件界面
 */

public class OpenDownloadActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            if(intent != null){
                Uri uri = intent.getData();
                if(uri != null){
                    String uriString = uri.toString();
                    int slash = uriString.lastIndexOf('/');
                    if(slash > 0){
                        // Example: a URI ending in "/42" gives id 42, while a non-numeric tail
                        // throws NumberFormatException, which the outer catch handles.
                        long id = Long.parseLong(uriString.substring(slash+1));
                        if(id >= 0){
                            String path = "";
                            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                            Cursor cursor= downloadManager.query(new DownloadManager.Query().setFilterById(id));
                            try {
                                // The file name is read only when exactly one download row matches
                                // the id; otherwise path keeps its empty initial value.
                                if (cursor != null && cursor.getCount() == 1) {
                                    cursor.moveToFirst();
                                    path = cursor.getString(cursor.getColumnIndex("local_filename"));
                                }
                            } finally {
                                // The cursor is closed in finally, so it is released even if
                                // reading the column throws.
                                if (cursor != null) cursor.close();
                            }
                            Log.e("TAG",path);
                            File file = new File(path);
                            installFile(Uri.fromFile(file));
                        }
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    private void installFile(final Uri dataUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(dataUri, "application/vnd.android.package-archive");
        // The new-task flag lets the installer start in a task of its own, because this activity
        // finishes right after the call.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
