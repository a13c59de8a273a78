/*
 * Plain Activity base that applies AppActivity's startup rule with no opt-out. It finishes itself
 * when AppApplication.appExpection is null or the activity is being restored; otherwise it reports
 * an app start to push for every screen except the start and guide screens.
 */
package com.jalnotra.rebate.app;

import android.app.Activity;
import android.os.Bundle;

import com.jalnotra.message.push.UMPush;
import com.jalnotra.rebate.ui.activity.AppStartActivity;
import com.jalnotra.rebate.ui.activity.GuideActivity;

public class AppCustomActivity extends Activity {

    private boolean isCatched = false;

    protected boolean isCatched() {
        return isCatched;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppApplication.appExpection != null && savedInstanceState == null) {
            if (!((Object) this instanceof AppStartActivity) && !((Object) this instanceof GuideActivity))
                UMPush.onAppStart(this);
            isCatched = false;
        } else {
            finish();
            // finish() only schedules closing, and subclass onCreate code still runs after super
            // returns, so subclasses should check isCatched.
            isCatched = true;
        }
    }

}
