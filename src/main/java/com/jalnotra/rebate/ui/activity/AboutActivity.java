/*
 * About screen that shows the app label and version and offers five share actions. onCreate builds
 * the share helper and the share link, which carries the current user's uid. initViewsData fills
 * the version line and keeps the numeric version code. The click methods, wired by the view
 * binder, all pass the same title, link, image and text to UMShare and differ only in the target
 * constant.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.config.StatisticsConfig;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.uilibrary.util.SingleToast;

import org.ralsavel.UMShare;

public class AboutActivity extends AppActivity {
    @BindView(R.id.about_version)
    TextView version;
    private String versionCode = "0";

    @Override
    protected Activity getActivity() {
        return this;
    }


    /**
     * Counts taps on the about row for the life of the activity and is never reset.
     */
    private int count = 0;

    @OnClick(R.id.act_about_about_layout)
    void showAbout() {
        count++;
        // The toast appears only from the 20th tap onward, and then on every further tap; it shows
        // "0" if initViewsData did not get the version.
        if (count >= 20) {
            SingleToast.makeText(getActivity(), versionCode).show();
        }
    }

    UMShare shareControl;
    private String shareUrl;
    private String shareImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isCatched returns true, onCreate stops before setting the layout, so shareControl
        // and both share strings stay null.
        if (isCatched())
            return;
        setContentView(R.layout.act_about);
        shareControl = new UMShare(this);
        shareUrl = "http://share.example/game/reg_with_inviter?inviter_id=" + UserConfig.getInstance(this).getUid();
        shareImage = "http://share.example/static/ic_app_logo.png";
    }

    @Override
    protected void initViewsData() {
        try {
            PackageInfo packageInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            ApplicationInfo applicationInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), 0);
            String applicationName = (String) getPackageManager()
                    .getApplicationLabel(applicationInfo);
            // The text is the app label, a literal V, the version name, then whatever
            // StatisticsConfig.getMetaData returns for this context and an empty string.
            version.setText(applicationName + "V" + packageInfo.versionName
                    + StatisticsConfig.getMetaData(this, ""));
            versionCode = packageInfo.versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.act_about_share_copy)
    void doCopy() {
        shareControl.share(this, UMShare.SHARE_COPY, "《新快游戏》免费首冲任意领", shareUrl,
                shareImage, "畅玩热门游戏，立送5.99元首冲，充值最高返利可达100%", null);
        // Only the copy action confirms with a toast, shown right after the share call returns.
        SingleToast.makeText(this, "链接复制成功!").show();
    }

    @OnClick(R.id.act_about_share_wechat)
    void doWechat() {
        shareControl.share(this, UMShare.SHARE_WECHAT, "《新快游戏》免费首冲任意领", shareUrl, shareImage, "畅玩热门游戏，立送5.99元首冲，充值最高返利可达100%", null);
    }

    @OnClick(R.id.act_about_share_cicle)
    void doCicle() {
        shareControl.share(this, UMShare.SHARE_CIRCLE, "《新快游戏》免费首冲任意领",
                shareUrl, shareImage, "畅玩热门游戏，立送5.99元首冲，充值最高返利可达100%", null);
    }

    @OnClick(R.id.act_about_share_sina)
    void doSina() {
        shareControl.share(this, UMShare.SHARE_SINA, "《新快游戏》免费首冲任意领", shareUrl,
                shareImage, "畅玩热门游戏，立送5.99元首冲，充值最高返利可达100%", null);
    }

    @OnClick(R.id.act_about_share_qzone)
    void doQZone() {
        shareControl.share(this, UMShare.SHARE_QZONE, "《新快游戏》免费首冲任意领", shareUrl,
                shareImage, "畅玩热门游戏，立送5.99元首冲，充值最高返利可达100%", null);
    }
}
