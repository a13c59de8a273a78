package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;

/**
 * Static page of the privilege and rebate rules, opened from a game's detail page.
 */
public class PrivilegeActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched()) {
            setContentView(R.layout.act_privilege);
        }
    }

    /**
     * There is nothing to fill in. All content is in act_privilege.
     */
    @Override
    protected void initViewsData() {
    }

    @Override
    protected Activity getActivity() {
        return this;
    }
}
