/*
 * Invite screen: initViewsData builds the share dialog once with a fixed title and image, and
 * onResume fills the code, the link and the dialog's target url and text from the current login
 * state each time the screen returns. Tapping the code while logged out opens login; the share
 * button shows the dialog with whatever values onResume set last.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.ui.dialog.ShareDialog;

/**
 * Invite friends: the user's invitation code (the user id, which the invite links carry as
 * inviter_id) and the invite link, shared through ShareDialog.
 */
public class InvitationActivity extends AppActivity {
    private TextView code;
    private TextView link;
    private ShareDialog shareDialog;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched()) {
            setContentView(R.layout.act_invitation);
        }
    }

    @Override
    protected void initViewsData() {
        code = (TextView) findViewById(R.id.act_invitation_code);
        link = (TextView) findViewById(R.id.act_invitation_link);
        shareDialog = ShareDialog.create(this).withTitle("《新快游戏》免费首冲任意领")
                .withMedia("http://share.example/static/ic_app_logo.png");
        code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while logged in does nothing.
                if (!UserConfig.getInstance(InvitationActivity.this).isLogined()) {
                    startActivity(LoginActivity.class);
                }
            }
        });
        findViewById(R.id.act_invitation_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.show();
            }
        });
    }

    /**
     * Filled on every resume, so the code appears after the user logs in from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Returns early in the same case in which onCreate sets no layout.
        if (isCatched()) {
            return;
        }
        // Rebuilt from the base values on every resume, so the inviter parameter is never added
        // twice.
        String url = "http://share.example/game/reg_with_inviter";
        String text = "畅玩热门游戏，立送5.99元首冲，充值最高返利可达100%";
        if (UserConfig.getInstance(this).isLogined()) {
            String uid = UserConfig.getInstance(this).getUid();
            // Example: uid 1234 gives reg_with_inviter?inviter_id=1234, and the same id is
            // appended to the share text and shown as the code.
            url += "?inviter_id=" + uid;
            text += "，邀请码：" + uid;
            code.setText(uid);
        } else {
            code.setText("登录后查看");
        }
        link.setText(url);
        // Updating the dialog here keeps the shared link the same as the one on screen.
        shareDialog.withTargetUrl(url).withText(text);
    }
}
