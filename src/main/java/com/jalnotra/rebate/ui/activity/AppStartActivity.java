/*
 * Splash screen that starts the app. A launch that only brings an existing task forward closes at
 * once. Otherwise the layout is shown, a background login is sent if an account and password are
 * stored, and the storage permission is checked through the generated dispatcher. Whether the
 * permission is granted or refused, a 4000 ms delayed task then opens the next screen and finishes
 * the splash; the finished flag and isFinishing keep late callbacks from acting on a closed
 * splash.
 */
package com.jalnotra.rebate.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppApplication;
import com.jalnotra.rebate.bean.user.login.JSONLogin;
import com.jalnotra.rebate.config.StatisticsConfig;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.uilibrary.util.SingleToast;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class AppStartActivity extends Activity {
    private ImageView imageView;
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.appExpection = "normalCreate";
        Intent mainIntent = getIntent();
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT is set when the launch reused an existing task, so the
        // splash finishes instead of starting the app a second time.
        boolean isStart = (mainIntent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        if (isStart) {
            finish();
            return;
        } else {
            startTime = System.currentTimeMillis();
            setContentView(R.layout.act_app_start);
            imageView = (ImageView) findViewById(R.id.act_app_start_image);
            // The login status is set to true only when both the stored account and password are
            // non-empty, and it is set before the server answers; onSuccess sets it back to false
            // if the result code is not 0, and a failed request leaves it true.
            if (!TextUtils.isEmpty(UserConfig.getInstance(this).getAccount()) && !TextUtils.isEmpty(UserConfig.getInstance(this).getPassword())) {
                UserConfig.getInstance(this).setLoginStatus(true);
                HTTPRebate.userLogin(UserConfig.getInstance(this).getAccount(), UserConfig.getInstance(this).getPassword(), new HTTPRebate.HTTPCallBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object jo) {
                        // The login reply can arrive after the splash has finished, and in that
                        // case it is ignored.
                        if (!finished) {
                            JSONLogin jsonLogin = (JSONLogin) jo;
                            if (jsonLogin.getRetult() == 0) {
                                UserConfig.getInstance(AppStartActivity.this).saveUserInfo(jo);
                            } else {
                                UserConfig.getInstance(AppStartActivity.this).setLoginStatus(false);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
            // The permission check runs whether or not a login was sent, so navigation never waits
            // for the login reply.
            AppStartActivityPermissionsDispatcher.needsStoragePermissionWithCheck(AppStartActivity.this);
        }
    }

    boolean finished = false;

    /**
     * finished is set after super.finish so that the login callback can tell the splash has
     * closed.
     */
    @Override
    public void finish() {
        super.finish();
        finished = true;
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void needsStoragePermission() {
        StatisticsConfig.readConfig(this);
        // A 4000 ms delay keeps the splash on screen; the posted task does nothing if the activity
        // has already finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                // A first run goes to GuideActivity and a later run goes to MainActivity; either
                // way the splash finishes after starting it.
                if (!UserConfig.getInstance(AppStartActivity.this).isFirstRun()) {
                    Intent intent = new Intent(AppStartActivity.this, MainActivity.class);
                    AppStartActivity.this.startActivity(intent);
                    AppStartActivity.this.finish();
                } else {
                    try {
                        Intent intent = new Intent(AppStartActivity.this, GuideActivity.class);
                        AppStartActivity.this.startActivity(intent);
                        AppStartActivity.this.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 4000);
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStoragePermissionShowRationable(PermissionRequest request) {
        // The rationale step shows nothing and asks the system again straight away.
        request.proceed();
    }

    /**
     * A permanent refusal is a refusal too: the main screen still opens.
     */
    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStoragePermissionNeverAskAgain() {
        onStoragePermissionDenied();
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onStoragePermissionDenied() {
        SingleToast.makeText(this, "文件读写权限被禁用,部分功能将无法使用").show();
        // A refusal still opens MainActivity after the same 4000 ms, and never GuideActivity, even
        // on a first run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                Intent intent = new Intent(AppStartActivity.this, MainActivity.class);
                AppStartActivity.this.startActivity(intent);
                AppStartActivity.this.finish();
            }
        }, 4000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results must be forwarded here, or the dispatcher never learns the user's answer and no
        // next screen is opened.
        AppStartActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
