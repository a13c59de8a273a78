/*
 * Menu of four money-making features, each opened by a click handler bound through ButterKnife.
 * Sign-in and test game go through startActivityWithLogin, and invitation and campaign use plain
 * startActivity. The act_make_money layout is set only when isCatched() is false.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;

/**
 * Description：赚钱的活动展示
 */
public class MakeMoneyActivity extends AppActivity {

    /**
     * Goes through startActivityWithLogin, not the startActivity used by the invitation and
     * campaign handlers.
     */
    @OnClick(R.id.acy_make_money_sign)
    void sign() {
        startActivityWithLogin(SignInActivity.class);
    }

    @OnClick(R.id.acy_make_money_test_game)
    void openTestGame() {
        startActivityWithLogin(TestGameActivity.class);
    }

    /**
     * Opened with startActivity, with no login step in this class.
     */
    @OnClick(R.id.acy_make_money_invitation)
    void openInvitation() {
        startActivity(InvitationActivity.class);
    }

    @OnClick(R.id.acy_make_campaign)
    void openCampaign() {
        startActivity(CampaignActivity.class);
    }


    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void initViewsData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched()) {
            setContentView(R.layout.act_make_money);
        }
    }
}
