/*
 * Posts a single "game updated" status-bar notification. Tapping it opens the download list
 * screen. The message text is the only per-call content; the id, icons and tap target are fixed.
 */
package com.jalnotra.rebate.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.app.NotificationCompat;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.ui.activity.NewDownloadListActivity;

/**
 * 游戏更新后的通知栏
 **/
public class GameUpdateNotification {

	/**
	 * 创建更新时的的通知
	 */
	public static void createUpdateNotification(Context context, String msg) {
		// Every call uses this fixed id, so a new update notice replaces the previous one instead
		// of adding another.
		int notificationId = 100101;    
	    NotificationManager notificationManager = (NotificationManager) context    
	        .getSystemService(Context.NOTIFICATION_SERVICE);    
	    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);  
	    // 状态栏提示文字  
	    builder.setTicker("新快游戏更新通知");  
	    // 设置标题   
	    builder.setContentTitle("游戏更新");  
	    // 设置内容   
	    builder.setContentText(msg);  
	    // 设置小图标   
	    builder.setSmallIcon(R.mipmap.ic_launcher);  
	    // 自动消失   
	    builder.setAutoCancel(true);  
	    // Decodes the launcher bitmap again on every call to use as the large icon.
	    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
	    // 点击后打开下载列表   
	    Intent intent = new Intent(context, NewDownloadListActivity.class);  
	    // Request code 1 with flags 0: if a matching PendingIntent already exists for the same
	    // intent, the system returns that one unchanged.
	    PendingIntent pIntent = PendingIntent.getActivity(context, 1, intent, 0);  
	    builder.setContentIntent(pIntent);   
	    // 锁屏可见性   
	    builder.setVisibility(Notification.VISIBILITY_PRIVATE);   
	    // 默认通知提示   
	    builder.setDefaults(Notification.DEFAULT_ALL);  
	    Notification notification = builder.build();  
	    // Posting with an id that is already shown updates that notification in place.
	    notificationManager.notify(notificationId, notification);
	}
}
