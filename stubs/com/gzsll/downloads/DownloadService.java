// Stand-in for com.gzsll.downloads.DownloadService (download library not served by any registry): the started
// service KuaiDownloadManager launches; the transfers run on SupportDownloadManager's threads, and this service only
// makes sure the manager exists and keeps the process at service priority while the app is in the background.
package com.gzsll.downloads;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SupportDownloadManager.getInstance(this);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
