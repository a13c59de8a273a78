/*
 * Returns the install channel value, the app's UTDID and its tablet flag to whichever activity
 * started this one, then closes at once without showing a layout.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalnotra.rebate.app.AppApplication;
import com.jalnotra.rebate.config.StatisticsConfig;

public class AppProviderForSdkActivity extends Activity {
    private final String APP_CHANNEL_ID = "appChannelId";
    private final String APP_UTDID = "appUtdid";
    private final String APP_IS_TABLET = "appIsTablet";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        intent.putExtra(APP_CHANNEL_ID, StatisticsConfig.getMetaData(AppProviderForSdkActivity.this, ""));
        intent.putExtra(APP_UTDID, AppApplication.UTDID);
        intent.putExtra(APP_IS_TABLET, AppApplication.IS_TABLET);
        // The extras are written into the incoming intent itself, which is handed back as the
        // result data with result code 4097.
        setResult(4097, intent);
        finish();
    }
}
