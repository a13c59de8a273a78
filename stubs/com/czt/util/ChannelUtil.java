// Stand-in for the czt ChannelUtil helper (not served by any registry): the distribution channel, read from the
// application's meta-data "XINKUAI_CHANNEL" (the key StatisticsConfig asks for); "" when there is none.
package com.czt.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtil {
    private static final String KEY = "XINKUAI_CHANNEL";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // aapt stores a numeric value as a number, so read it as an Object.
            Object value = info.metaData == null ? null : info.metaData.get(KEY);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
