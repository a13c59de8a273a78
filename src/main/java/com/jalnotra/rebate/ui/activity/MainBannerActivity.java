/*
 * Banner screen that chooses its layout from the boolean extra "IntentRechargeBanner": true gives
 * the recharge-rebate layout, and absent or false gives act_main_banner. The two layouts may not
 * contain the same views, so each button is looked up and wired only if present. The recharge-card
 * button opens MyWalletActivity for a logged-in user and LoginActivity otherwise, and the
 * invitation button opens InvitationActivity.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.rebate.config.UserConfig;

public class MainBannerActivity extends AppActivity {

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched()) {
            /**
             * 根据Intent传递的值选择布局
             */
            if(getIntent().getBooleanExtra("IntentRechargeBanner",false)){
                //充值-返利//
                setContentView(R.layout.act_main_banner_recharge_rebate);
            }else{
                // Also taken when the extra is missing, because the default is false.
                setContentView(R.layout.act_main_banner);
            }
        }
    }

    @Override
    protected void initViewsData() {
        /**
         *查看卡包
         */
        View v = findViewById(R.id.act_main_banner_see_recharge_card);
        // findViewById returns null when the current layout lacks this id, so the listener is
        // attached only in a layout that has the view.
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login state is read at click time, not when the listener is set, so a
                    // login made meanwhile is respected.
                    if (UserConfig.getInstance(MainBannerActivity.this).isLogined()) {
                        Intent intent = new Intent(MainBannerActivity.this, MyWalletActivity.class);
                        // The extra IntentIsAction=true is passed along so MyWalletActivity can
                        // tell it was opened from here.
                        intent.putExtra("IntentIsAction", true);
                        startActivity(intent);
                    } else {
                        startActivity(LoginActivity.class);
                    }
                }
            });
        }

        /**
         * 查看我的好友邀请码
         */
        v = findViewById(R.id.act_main_banner_invitation);
        // Same null guard, because the invitation view may be missing from the chosen layout.
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(InvitationActivity.class);
                }
            });
        }
    }

}
