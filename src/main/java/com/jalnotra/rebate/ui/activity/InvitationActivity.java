package com.jalnotra.rebate.ui.activity;

import android.app.Activity;

import com.jalnotra.rebate.app.AppActivity;

public class InvitationActivity extends AppActivity {

    @Override
    protected void initViewsData() {
    }

    @Override
    protected Activity getActivity() {
        return this;
    }
}
