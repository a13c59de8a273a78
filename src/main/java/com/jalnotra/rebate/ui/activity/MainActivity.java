package com.jalnotra.rebate.ui.activity;

import android.app.Activity;

import com.jalnotra.rebate.app.AppNoStateActivity;

/**
 * The main screen: bottom tabs over the recommend, news, gift and user pages.
 */
public class MainActivity extends AppNoStateActivity {

    @Override
    protected void initViewsData() {
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    public void updateUserInfo() {
    }
}
