package com.jalnotra.rebate.ui.activity;

import android.app.Activity;

import com.jalnotra.appmodule.app.AppWebActivity;

public class CampaignWebActivity extends AppWebActivity {

    @Override
    protected void initViewsData() {
    }

    @Override
    protected Activity getActivity() {
        return this;
    }
}
