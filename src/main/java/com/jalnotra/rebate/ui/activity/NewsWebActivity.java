package com.jalnotra.rebate.ui.activity;

import android.app.Activity;

import com.jalnotra.appmodule.app.AppWebActivity;

public class NewsWebActivity extends AppWebActivity {

    @Override
    protected void initViewsData() {
    }

    @Override
    protected Activity getActivity() {
        return this;
    }
}
