/*
 * Shows the act_message_notify layout when isCatched() is false and needs no view setup, so
 * initViewsData is empty.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;

/**
 * 消息活动
 */
public class MessageActivity extends AppActivity {

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched()) {
            setContentView(R.layout.act_message_notify);
        }
    }

    @Override
    protected void initViewsData() {

    }


}
