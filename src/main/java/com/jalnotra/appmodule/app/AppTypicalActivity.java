package com.jalnotra.appmodule.app;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.umeng.a.c_2;

import org.ollyice.support.app.TypicalActivity;

/**
 * Variant of the base activity for TypicalActivity screens, with the same restart check but no
 * start-screen branch and no push setup. Its checkException returns true, so unless a subclass
 * overrides it, any restore from saved state or creation with an empty launchMode finishes the
 * activity before onCreateActvity runs.
 */
public abstract class AppTypicalActivity<T extends ViewDataBinding> extends TypicalActivity<T> {
    boolean restartRequested = false;//重启app则restartRequested=true(启动页设置String launchMode).

    protected abstract void onCreateActvity(Bundle savedInstanceState);

    /**
     * 在app进程销毁时候,该检查返回值真,重启app,从启动页重开(需要重启app主要是避免使用错误的全局数据).
     *
     * @return 该Activity是否有异常
     */
    protected boolean checkException() {
        // The default here is true, the opposite of the other base, so restored screens close
        // unless a subclass returns false.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //point  重启app,从启动页重开(需要重启app主要是避免使用错误的全局数据)
        if (savedInstanceState == null && !TextUtils.isEmpty(AppApplication.launchMode)) {
            restartRequested = false;
        } else { //正常Activity销毁,做checkException检查
            if (checkException()) {
                restartRequested = true;
                finish();
                return;
            } else {
                restartRequested = false;
            }
        }
        // Runs only when the check above did not finish the activity.
        onCreateActvity(savedInstanceState);
    }


    @Override
    protected void onPause() {
        super.onPause();
        c_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        c_2.b(this);
    }

    protected ViewDataBinding inflate(int resId, ViewGroup root) {
        return inflate(resId, root, false);
    }

    protected ViewDataBinding inflate(int resId, ViewGroup root, boolean attachToRoot) {
        // Uses the activity itself as the inflater context.
        return DataBindingUtil.inflate(LayoutInflater.from(this), resId,  root, attachToRoot);
    }
}
