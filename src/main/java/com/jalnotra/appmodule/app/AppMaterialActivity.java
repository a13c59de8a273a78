/*
 * Base activity that decides during creation whether a screen may go on or must finish because the
 * process was restored, then sets up push and the home module before calling the subclass's
 * onCreateActvity. The start screen marks a normal launch by setting AppApplication.launchMode.
 * Other screens treat a saved state or an empty launchMode as a restore and ask checkException; it
 * returns false here, so by default they continue. restartRequested is set during onCreate and
 * read in onDestroy, where only HomePageActivity relaunches the app.
 */
package com.jalnotra.appmodule.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalnotra.appmodule.module.HomePageModule;
import com.jalnotra.appmodule.ui.activity.AppStartActivity;
import com.jalnotra.appmodule.ui.activity.GuideActivity;
import com.jalnotra.appmodule.ui.activity.HomePageActivity;
import com.jalnotra.message.push.PushLifecycle;
import com.jalnotra.message.push.PushRegistrar;

import org.ollyice.support.app.MaterialActivity;

public abstract class AppMaterialActivity<T extends ViewDataBinding> extends MaterialActivity<T> {
    /**
     * Read only in onDestroy.
     */
    boolean restartRequested = false;//重启app则restartRequested=true(启动页设置String launchMode).

    protected final int HTTP_RESULT_OK = 0;
    protected final int HTTP_NEED_LOGIN = 1037;

    /**
     * Runs last in onCreate, and only if the activity did not finish early; subclasses do their
     * setup here.
     */
    protected abstract void onCreateActvity(Bundle savedInstanceState);

    /**
     * 在app进程销毁时候,该检查返回值真,重启app,从启动页重开(需要重启app主要是避免使用错误的全局数据).
     *
     * @return 该Activity是否有异常
     */
    protected boolean checkException() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A start screen with saved state was recreated by the system, so it closes instead of
        // starting a second launch.
        if (this instanceof AppStartActivity) {//启动页
            if (savedInstanceState != null) {//曾经app内已有
                restartRequested = true;
                finish();
                return;
            } else {
                AppApplication.launchMode = "normalLaunch";
                restartRequested = false;
            }
        } else {//非启动页
            //point  重启app,从启动页重开(需要重启app主要是避免使用错误的全局数据)
            if (savedInstanceState == null && !TextUtils.isEmpty(AppApplication.launchMode)) {
                restartRequested = false;//其余页面是空重启
            } else { //非启动页其他页面正常Activity销毁,做checkException检查
                // Reached when the activity was restored from saved state, or when launchMode is
                // empty because the start screen has not run in this process.
                if (checkException()) {
                    restartRequested = true;
                    finish();
                    return;
                } else {
                    restartRequested = false;
                }
            }
        }
        // Skipped by the early returns above, so a finishing activity never registers push or
        // creates the home module.
        setupPush();
        initHomeModule();
        onCreateActvity(savedInstanceState);
    }

    private void initHomeModule() {
        if (this instanceof HomePageActivity) {
            HomePageModule.init(AppMaterialActivity.this);
        }
    }

    /**
     * onAppStart is skipped for the start and guide screens, and only the home page registers.
     */
    private void setupPush() {
        if (!(this instanceof AppStartActivity) && !(this instanceof GuideActivity)) {
            PushRegistrar.onAppStart(this);
        }
        if (this instanceof HomePageActivity) {
            PushRegistrar.register(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a home page that finished itself through checkException relaunches. A null launch
        // intent ends in the catch block without a restart.
        if (restartRequested && this instanceof HomePageActivity) {
            try {
                PackageManager packageManager = getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PushLifecycle.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PushLifecycle.onResume(this);
    }

    public ViewDataBinding inflate(int resId, ViewGroup root) {
        // Inflates a binding without attaching it to root.
        return inflate(resId, root, false);
    }

    public ViewDataBinding inflate(int resId, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(LayoutInflater.from(getActivity()), resId,  root, attachToRoot);
    }
}
