/*
 * Password-recovery screen that sends the phone field's text to HTTPRebate.getPasswordByMail. The
 * button is unchecked, and so usable, only while the field holds exactly 11 characters. A progress
 * dialog covers the request, and a toast reports the outcome. The screen stays open after any
 * outcome.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppProgressBarActivity;
import com.jalnotra.rebate.bean.base.JSONBase;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.widget.TagEditText;
import com.jalnotra.uilibrary.util.SingleToast;
import com.jalnotra.uilibrary.widget.CheckTextView;

/**
 * 找回密码
 */
public class MissPasswordActivity extends AppProgressBarActivity {

    @BindView(R.id.act_miss_password_phone)
    TagEditText editText;
    @BindView(R.id.act_miss_password_get_password)
    CheckTextView checkTextView;

    @OnClick(R.id.act_miss_password_get_password)
    void findPassword() {
        // A checked button means the input length is not 11, so no request is sent.
        if (!checkTextView.isChecked()) {
            // The raw field text is sent without trimming; its length was already checked by the
            // watcher.
            HTTPRebate.getPasswordByMail(editText.getText(), new HTTPRebate.HTTPCallBack() {
                @Override
                public void onStart() {
                    showProgressDialog("正在与服务器通讯");
                }

                @Override
                public void onSuccess(Object object) {
                    try {
                        JSONBase json = (JSONBase) object;
                        // Only HTTP_RET_OK counts as success; any other ret is shown through
                        // getErrorMessage.
                        if (json.getRet() == ConstantCompat.HTTP_RET_OK) {
                            SingleToast.makeText(MissPasswordActivity.this, "密码已经以短信的方式发送到您的手机", Toast.LENGTH_SHORT).show();
                        } else {
                            SingleToast.makeText(MissPasswordActivity.this, getErrorMessage(json.getRet()), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A malformed or unexpected response object is only logged, and no toast
                        // is shown.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Throwable t) {
                    // Transport failures use code -1 for the message lookup.
                    SingleToast.makeText(MissPasswordActivity.this, getErrorMessage(-1), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    // Only hides the dialog; unlike login, nothing here closes the screen.
                    hideProgressDialog();
                }
            });
        }
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched()) {
            setContentView(R.layout.act_miss_password);
        }
    }

    @Override
    protected void initViewsData() {
        // Starts blocked until the watcher sees exactly 11 characters.
        checkTextView.setChecked(true);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is untrimmed and must be exact: 10 characters keep the button
                // checked, 11 uncheck it, and a 12th character blocks it again; spaces count.
                if (s.length() == 11) {
                    checkTextView.setChecked(false);
                } else {
                    checkTextView.setChecked(true);
                }
            }
        });
    }

}
