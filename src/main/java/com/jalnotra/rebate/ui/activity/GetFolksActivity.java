/*
 * Shows a claimed gift card code and copies it on request: initViewsData reads the code once from
 * the intent and puts it in the text view, and each tap on the copy button writes that same string
 * to the clipboard and shows a toast.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppActivity;
import com.jalnotra.uilibrary.util.SingleToast;

/**
 * Gift obtained: shows the card code claimed in SingleGiftActivity (extra IntentGiftCard) and copies it.
 */
public class GetFolksActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched()) {
            setContentView(R.layout.act_get_folks);
        }
    }

    @Override
    protected void initViewsData() {
        // final so the click listener can use it; getStringExtra gives null when the extra is
        // missing.
        final String card = getIntent().getStringExtra("IntentGiftCard");
        ((TextView) findViewById(R.id.act_get_folks_card)).setText(card);
        findViewById(R.id.act_get_folks_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is android.text.ClipboardManager, the older clipboard API whose setText
                // takes plain text.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(card);
                SingleToast.makeText(GetFolksActivity.this, "卡号复制成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected Activity getActivity() {
        return this;
    }
}
