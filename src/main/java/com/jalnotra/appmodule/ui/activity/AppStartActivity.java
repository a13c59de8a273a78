/*
 * Runs the splash screen: it finishes at once when brought to the front of an existing task, or
 * hands off to GuideActivity when the guide is due. Otherwise it shows a full-screen splash with a
 * SplashModel bound to the layout and starts a countdown of 5000 ms when both a splash image and
 * target are configured, or 3000 ms otherwise. Each tick updates the remaining seconds, and the
 * end opens HomePageActivity; the countdown text, skip area and ad image cancel the timer and
 * leave early. onDestroy cancels the timer, and the back key does nothing.
 */
package com.jalnotra.appmodule.ui.activity;

import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jalnotra.appmodule.R;
import com.jalnotra.appmodule.app.AppMaterialActivity;
import com.jalnotra.appmodule.config.AppConfig;
import com.jalnotra.appmodule.contants.IntentBuilder;
import com.jalnotra.appmodule.databinding.AppStartBinding;

public class AppStartActivity extends AppMaterialActivity<AppStartBinding> {

    private int delayMillis = 3000;
    private SplashModel splashModel = new SplashModel();
    private boolean hasSplashConfig = false;
    private CountDownTimer countDownTimer = null;

    @Override
    protected void onCreateActvity(Bundle savedInstanceState) {
        // An intent flagged as bringing an existing task forward closes this activity before any
        // layout or timer is set up.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Checked before the layout is bound, so the guide path inflates no splash views.
        if (AppConfig.getInstance(this).shouldShowGuide()) {
            new IntentBuilder().start(this, GuideActivity.class);
            finish();
            return;
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setDataBindingView(R.layout.act_app_start);
        setStatusBarTintColor(Color.TRANSPARENT);


        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        if (rootView != null && rootView.findViewById(R.id.dark_status_bar) != null) {
            rootView.findViewById(R.id.dark_status_bar).setBackgroundColor(Color.TRANSPARENT);
        }

        // Both a splash image and a target are needed for the 5000 ms ad; an image alone takes the
        // 3000 ms branch with an empty ad url. Both branches set showAd and hasSplashConfig to
        // true.
        if (!TextUtils.isEmpty(AppConfig.getInstance(this).getSplashImage()) && !TextUtils.isEmpty(AppConfig.getInstance(this).getSplashTarget())) {
            splashModel.setShowAd(true);
            delayMillis = 5000;
            splashModel.setAdUrl(AppConfig.getInstance(this).getSplashImage());
            hasSplashConfig = true;
        } else {
            delayMillis = 3000;
            splashModel.setShowAd(true);
            splashModel.setAdUrl("");
            hasSplashConfig = true;
        }

        ui.setModel(splashModel);

        startCountdown();
    }

    private void startCountdown() {

        // hasSplashConfig is true after either branch of onCreateActvity, so the three click
        // listeners are always attached here.
        if (hasSplashConfig) {
            ui.countdownText.setOnClickListener(this::onSkipClick);
            ui.adImage.setOnClickListener(this::onAdClick);
            ui.skipArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Assumes the timer has already been created in startCountdown before any
                    // click can arrive.
                    countDownTimer.cancel();
                    openHomePage();
                }
            });
        }

        // Ticks once a second, so onTick shows about 4 then 3… for a 5000 ms delay, because
        // millisUntilFinished / 1000 truncates.
        countDownTimer = new SplashCountDownTimer(delayMillis, 1000);
        countDownTimer.start();
    }

    final void onSkipClick(View view) {
        countDownTimer.cancel();
        openHomePage();
    }

    final void onAdClick(View view) {
        // Cancelled first so the countdown cannot also open the home page after this jump.
        countDownTimer.cancel();

        String adJump = AppConfig.getInstance(getActivity()).getSplashTarget();

        // With an empty target the home page opens, as when the countdown ends.
        if (!TextUtils.isEmpty(adJump)) {
            try {
                // the target must be a numeric app id
                Integer.parseInt(adJump);

                new IntentBuilder().putExtra("IntentAppId", adJump).start(this.getActivity(), GameInfoForAdvActivity.class);

            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();

                new IntentBuilder().start(this.getActivity(), HomePageActivity.class);
            }
        } else {
            new IntentBuilder().start(this.getActivity(), HomePageActivity.class);
        }
        // Every branch finishes the splash so it is not left under the opened page.
        finish();
    }

    private void openHomePage() {
        createIntent().startActivity(HomePageActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed or recreated before the countdown ends must not open the home page later.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Left empty so back cannot close the splash; it leaves only through the countdown, a skip or
     * the ad.
     */
    @Override
    public void onBackPressed() {

    }

    private class SplashCountDownTimer extends CountDownTimer {
        /**
         * millisInFuture     倒计时的时长
         * countDownInterval  显示倒计时的间隔
         */
        public SplashCountDownTimer(long millisInFuture, long countDownInterval) {
            // 表示总共倒计时的时长
            // 表示间隔 onTick 回调的时长
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 表示每隔countDownInterval 毫秒会回调一次onTick
            ui.countdownText.setText("剩余" + (millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // Sets the final 0 and opens the home page; a cancel before the end stops this from
            // running.
            ui.countdownText.setText("剩余" + 0 + "秒");
            openHomePage();
        }
    }

    public class SplashModel extends BaseObservable {
        private boolean showAd;
        private String adUrl;
        private float ratio = 4.88f;

        @Bindable
        public boolean isShowAd() {
            return showAd;
        }

        public void setShowAd(boolean showAd) {
            this.showAd = showAd;
            notifyPropertyChanged(68);
        }

        @Bindable
        public String getAdUrl() {
            return adUrl;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
            notifyPropertyChanged(39);
        }

        @Bindable
        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
            notifyPropertyChanged(56);
        }
    }
}
