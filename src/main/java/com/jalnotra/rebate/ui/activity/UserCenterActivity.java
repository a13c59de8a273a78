/*
 * Shows the signed-in user's profile screen, with rows for avatar, nickname and mobile plus logout
 * and change-password actions. Row taps open other screens. onResume re-reads name, mobile and
 * avatar from UserConfig each time the screen comes back to the foreground, so edits made on those
 * screens appear on return. Logout is confirmed in a dialog, then clears the stored login flag and
 * password and closes the screen.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.util.RegCompat;
import com.jalnotra.rebate.widget.BaseSettingView;
import com.jalnotra.uilibrary.glide.ImageLoader;

public class UserCenterActivity extends AppActivity {

    @BindView(R.id.act_user_name)
    BaseSettingView nameLayout;
    @BindView(R.id.act_user_phone)
    BaseSettingView mobileLayout;
    @BindView(R.id.act_user_avatar)
    BaseSettingView avatarLayout;

    @OnClick(R.id.user_loginout_btn)
    void onLoginOut() {
        // A back press or the negative button dismisses the dialog with no change; only the
        // positive button logs out.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("是否退出当前账号?");
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserConfig.getInstance(UserCenterActivity.this).setLoginStatus(false);
                UserConfig.getInstance(UserCenterActivity.this).setPassword("");
                finish();
            }
        });
        builder.setNegativeButton("关闭", null);
        builder.show();
    }

    @OnClick(R.id.act_user_phone)
    void bindMobile() {
        // Binding is offered only while no mobile is stored; once one is bound, tapping this row
        // does nothing.
        if (TextUtils.isEmpty(UserConfig.getInstance(this).getMobile())) {
            startActivity(BindMobileActivity.class);
        }
    }

    @OnClick(R.id.act_user_name)
    void rename() {
        Intent intent = new Intent(this, NickNameActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.act_user_avatar)
    void openAvatarUpload() {
        // Opens avatar selection with request code USER_2_AVATAR_UPLOAD_REQ; the avatar row is
        // redrawn from UserConfig in onResume after returning.
        startActivityForResult(AvatarSelectActivity.class, USER_2_AVATAR_UPLOAD_REQ);
    }

    @OnClick(R.id.act_user_change_password)
    void changePassword() {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isCatched() returns true, the method returns before the layout is set.
        if (isCatched()) return;
        setContentView(R.layout.act_user);
    }

    @Override
    protected void initViewsData() {

    }

    void updateUserInfo() {
        String username = UserConfig.getInstance(this).getName();
        String mobile = UserConfig.getInstance(this).getMobile();
        // The nickname row shows the stored name unless it is empty or equals the mobile. For
        // example, name "alice" with mobile "13800000000" shows "alice", while an empty name falls
        // back to the mobile masked by RegCompat.hideMobile.
        if (!username.equals(mobile) && !TextUtils.isEmpty(username)) {
            nameLayout.setHelpText(username);
        } else {
            nameLayout.setHelpText(RegCompat.hideMobile(mobile));
        }
        if (!TextUtils.isEmpty(UserConfig.getInstance(this).getMobile())) {
            mobileLayout.setHelpText(RegCompat.hideMobile(mobile));
            // A bound number gets grey text; an unbound mobile shows the bind prompt in red
            // instead.
            mobileLayout.getRightText().setTextColor(Color.parseColor("#9e9e9e"));
        } else {
            mobileLayout.getRightText().setTextColor(Color.parseColor("#ff0000"));
            mobileLayout.setHelpText("去绑定");
        }
        ImageLoader.loadCorner(this, avatarLayout.getImageView(), UserConfig.getInstance(this).getAvatar());
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUserInfo();
    }
}
