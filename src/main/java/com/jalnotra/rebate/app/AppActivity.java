/*
 * Base class for the app's AppCompat screens, tying startup checks, view binding, analytics and
 * navigation helpers into the activity lifecycle. onCreate finishes the screen early when
 * AppApplication.appExpection is null or the activity is being restored, except for
 * GameForSdkActivity. It records this in isCatched, which MainActivity's onDestroy uses to
 * relaunch the app. Each setContentView overload binds views with ButterKnife against
 * getActivity() and then calls initViewsData, so subclasses should not touch bound fields before
 * setting content.
 */
package com.jalnotra.rebate.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnotra.message.push.UMPush;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.ui.activity.AppStartActivity;
import com.jalnotra.rebate.ui.activity.GameForSdkActivity;
import com.jalnotra.rebate.ui.activity.GuideActivity;
import com.jalnotra.rebate.ui.activity.LoginActivity;
import com.jalnotra.rebate.ui.activity.MainActivity;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.util.ResourceCompat;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

public abstract class AppActivity extends AppCompatActivity implements ConstantCompat {
    private Unbinder unbinder;
    protected final int DEFAULT_RES_CODE = RESULT_OK;

    /**
     * 是否捕获数据,默认开启检测
     */
    public boolean catchError() {
        return true;
    }

    /**
     * Left true only when onCreate finishes the activity early; onDestroy reads it to decide
     * whether to relaunch.
     */
    private boolean isCatched = false;

    protected boolean isCatched() {
        return isCatched;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (catchError()) {
            // GameForSdkActivity always carries on, even when restored or when appExpection is
            // null.
            if (this instanceof GameForSdkActivity) {
                isCatched = false;
            } else if (AppApplication.appExpection == null || savedInstanceState != null) {
                // Example: a screen recreated after a process restart has a non-null
                // savedInstanceState, so it finishes here and skips the push calls and status bar
                // setup below.
                isCatched = true;
                finish();
                return; // avoid execute below codes
            }
        }
        if (this instanceof MainActivity) {
            UMPush.initInMainActivity(this);
        }
        // The casts to Object keep these instanceof checks compiling whatever those classes
        // extend; start and guide screens do not report an app start.
        if (!((Object) this instanceof AppStartActivity) && !((Object) this instanceof GuideActivity))
            UMPush.onAppStart(this);
        isCatched = false;
        // The tint manager is only created on this path; after an early return tintManager stays
        // null, and setStatusBarColor then does nothing.
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colPrimary);
    }

    SystemBarTintManager tintManager = null;

    protected void setStatusBarColor(int color) {
        if (tintManager != null)
            tintManager.setStatusBarTintColor(color);
    }

    /**
     * 绑定布局View
     */
    protected void bindViews(Activity activity) {
        // getActivity() must return a non-null activity, or an exception is thrown before any
        // binding happens.
        if (activity == null)
            throw new NullPointerException() {
            };
        // The Unbinder is kept so onDestroy can release these bindings.
        unbinder = ButterKnife.bind(activity);
        initViewsData();
    }

    /**
     * data init
     */
    protected abstract void initViewsData();

    protected abstract Activity getActivity();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs right after the layout is set, so initViewsData already sees the bound
        // views.
        bindViews(getActivity());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindViews(getActivity());
    }

    /**
     * Only this overload also sets the result to DEFAULT_RES_CODE (RESULT_OK); the other two leave it
     * unchanged.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindViews(getActivity());
        this.setResult(DEFAULT_RES_CODE);
    }

    public void startActivity(Class cls) {
        try {
            // Launch failures, such as an activity missing from the manifest, are printed and
            // swallowed, so the caller gets no signal.
            startActivity(new Intent(this, cls));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startActivityForResult(Class cls, int requestCode) {
        try {
            startActivityForResult(new Intent(this, cls), requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startActivityWithLogin(Class cls) {
        try {
            // When not logged in, LoginActivity opens instead, and this method never starts cls
            // afterwards.
            if (UserConfig.getInstance(this).isLogined()) {
                startActivity(new Intent(this, cls));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * As startActivityWithLogin: when not logged in, opens LoginActivity instead.
     */
    public void startActivityForResultWithLogin(Class cls, int requestCode) {
        try {
            if (UserConfig.getInstance(this).isLogined()) {
                startActivityForResult(new Intent(this, cls), requestCode);
            } else {
                // Login is started without a request code, so no result for requestCode comes back
                // from this path.
                startActivity(new Intent(this, LoginActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getErrorMessage(int errno) {
        // An id of 0 means no message resource is mapped for errno, so the fixed fallback text is
        // returned instead.
        int error_id = ResourceCompat.getErrorMessageId(this, errno);
        return error_id == 0 ? "服务器连接失败" : getString(error_id);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume are paired with the lifecycle, so every subclass is tracked
        // without extra code.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null when bindViews never ran, for example after the early finish in
        // onCreate.
        if (unbinder != null)
            unbinder.unbind();
        // A MainActivity that was finished by the onCreate check starts the app's launch intent,
        // so the app restarts from its entry screen; if the launch intent is null, the exception
        // is caught.
        if (isCatched() && this instanceof MainActivity) {
            try {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
