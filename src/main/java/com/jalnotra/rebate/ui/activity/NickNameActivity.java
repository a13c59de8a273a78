/*
 * Lets the user change their nick name. initViewsData shows the current name as the hint and keeps
 * the save button's checked state in step with the input: checked while the field is empty,
 * unchecked once it has text. Tapping save while it is unchecked sends the new name with the
 * stored uid and session id. The callback shows a progress dialog, stores the name locally when
 * the server accepts it, and closes the screen once that successful request finishes.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppProgressBarActivity;
import com.jalnotra.rebate.bean.base.JSONBase;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.widget.TagEditText;
import com.jalnotra.uilibrary.util.SingleToast;
import com.jalnotra.uilibrary.widget.CheckTextView;

public class NickNameActivity extends AppProgressBarActivity {

    @BindView(R.id.act_nick_name_edit) TagEditText editText;
    @BindView(R.id.act_nick_name_save) CheckTextView saveButton;

    /**
     * The checked state works as a disabled flag, so a tap while the button is checked (empty
     * input) does nothing.
     */
    @OnClick(R.id.act_nick_name_save) void modifyNickName() {
        if (!saveButton.isChecked()) {
            final String nickName = editText.getText();
            final String uid = UserConfig.getInstance(this).getUid();
            final String sid = UserConfig.getInstance(this).getSessionId();
            HTTPRebate.modifyNickName(nickName, uid, sid, new HTTPRebate.HTTPCallBack() {
                // onFinish reads this flag to decide whether to close the screen, and onStart
                // resets it so each request starts out unsuccessful.
                boolean success = false;

                @Override public void onStart() {
                    success = false;
                    showProgressDialog("与服务器通信中");
                }

                @Override public void onSuccess(Object object) {
                    JSONBase base = (JSONBase) object;
                    // Only HTTP_RET_OK counts as saved and stores the name locally. Code 1037
                    // opens the login screen, and any other code shows the failure toast; in both
                    // cases success stays false, so the screen stays open.
                    if (base.getRet() == ConstantCompat.HTTP_RET_OK) {
                        success = true;
                        UserConfig.getInstance(NickNameActivity.this).setName(nickName);
                        SingleToast.makeText(NickNameActivity.this, "昵称修改成功").show();
                    } else if (base != null && base.getRet() == 1037) {
                        startActivity(new Intent(NickNameActivity.this, LoginActivity.class));
                    } else {
                        SingleToast.makeText(NickNameActivity.this, "昵称修改失败").show();
                    }
                }

                @Override public void onFailed(Throwable t) {
                    SingleToast.makeText(NickNameActivity.this, "昵称修改失败").show();
                }

                // The dialog is hidden after every request, but the screen closes only after a
                // success.
                @Override public void onFinish() {
                    hideProgressDialog();
                    if (success) {
                        finish();
                    }
                }
            });
        }
    }

    @Override protected Activity getActivity() {
        return this;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched()) {
            setContentView(R.layout.act_nick_name);
        }
    }

    @Override protected void initViewsData() {
        editText.setHint(UserConfig.getInstance(this).getName());
        // The button starts checked because the field starts empty, and the hint is not counted as
        // text.
        saveButton.setChecked(true);
        editText.addTextChangedListener(new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override public void afterTextChanged(Editable s) {
                // Example: typing "a" gives length 1 and unchecks the button, and deleting it
                // gives length 0 and checks it again.
                if (s.length() >= 1) {
                    saveButton.setChecked(false);
                } else {
                    saveButton.setChecked(true);
                }
            }
        });
    }
}
