/*
 * Binds a phone number to the signed-in user in two steps. It first requests an SMS code for the
 * typed number, then sends the number and code together with the uid and session id. Text watchers
 * keep phoneReady (11 characters) and passwordReady (6 characters) current, and checkStatus maps
 * them onto the checked state of the code field and the bind button. A 60-second countdown,
 * together with the locked flag, blocks repeated code requests.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppProgressBarActivity;
import com.jalnotra.rebate.bean.base.JSONBase;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.widget.CheckCodeEditText;
import com.jalnotra.rebate.widget.TagEditText;
import com.jalnotra.uilibrary.util.SingleToast;
import com.jalnotra.uilibrary.widget.CheckTextView;

public class BindMobileActivity extends AppProgressBarActivity {

    @Override
    protected Activity getActivity() {
        return this;
    }

    @BindView(R.id.mobile_phone)
    TagEditText editPhone;

    @BindView(R.id.mobile_code)
    CheckCodeEditText editPhoneCode;

    @BindView(R.id.mobile_bindbtn)
    CheckTextView bindButton;

    @OnClick(R.id.mobile_code)
    void getPhonePassword() {
        // For the code field, checked means a code request is allowed; the countdown and
        // checkStatus turn it off.
        if (editPhoneCode.isChecked()) {
            getCode();
        }
    }

    @OnClick(R.id.mobile_bindbtn)
    void bindMobile() {
        // For the bind button the flag is inverted: checked means blocked. checkStatus unchecks it
        // only once the phone and the code both have their required lengths.
        if (!bindButton.isChecked()) {
            // The code is passed before the phone number; both are trimmed of surrounding spaces.
            HTTPRebate.bindMobile(UserConfig.getInstance(this).getUid(), UserConfig
                    .getInstance(this).getSessionId(), editPhoneCode.getText().toString()
                    .trim(), editPhone.getText().toString().trim(), new
                    HTTPRebate.HTTPCallBack() {
                        @Override
                        public void onStart() {
                            showProgressDialog("与服务器通信中...");
                        }

                        @Override
                        public void onSuccess(Object object) {
                            JSONBase base = (JSONBase) object;
                            if (base != null && base.getRet() == ConstantCompat.HTTP_RET_OK) {
                                // onFinish is empty, so every branch hides the progress dialog
                                // itself.
                                hideProgressDialog();
                                UserConfig.getInstance(BindMobileActivity.this).setMobile
                                        (editPhone.getText().toString().trim());
                                finish();
                            } else {
                                if (base != null) {
                                    // A ret of 1037 opens LoginActivity; any other failure code is
                                    // shown through getErrorMessage.
                                    if (base.getRet() == 1037) {
                                        startActivity(new Intent(BindMobileActivity.this,
                                                LoginActivity.class));
                                    } else {
                                        SingleToast.makeText(BindMobileActivity.this,
                                                getErrorMessage(base.getRet()));
                                    }
                                } else {
                                    SingleToast.makeText(BindMobileActivity.this, "未知错误");
                                }
                                hideProgressDialog();
                            }
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            SingleToast.makeText(BindMobileActivity.this, "未知错误");
                            hideProgressDialog();
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        }
    }

    /**
     * locked is true from a successful code send until the countdown ends. While it is true,
     * checkStatus leaves the code field alone and getCode does nothing.
     */
    boolean locked = false;
    boolean phoneReady = false;
    boolean passwordReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isCatched()) {
            return;
        }
        setContentView(R.layout.act_bind_mobile);
    }

    /**
     * Counts down 60 seconds in one-second ticks. For example, a tick at 59,400 ms left shows
     * "59秒", because the division by 1000 is integer division.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick unchecks the code field again, so it stays disabled for the whole
            // countdown.
            editPhoneCode.setChecked(false);
            editPhoneCode.getCheckView().setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            editPhoneCode.getCheckView().setText("获取验证码");

            // When the countdown ends, the code field is re-enabled only if the phone field still
            // holds 11 characters, which is the same test as phoneReady.
            if (editPhone.getText().length() == 11) {
                editPhoneCode.setChecked(true);
            } else {
                editPhoneCode.setChecked(false);
            }
            locked = false;
        }
    };

    /**
     * Example: with an 11-character phone and a 5-character code, the code field is checked (when
     * not locked) and the bind button stays checked, meaning blocked. Typing a sixth code
     * character unchecks the button.
     */
    private void checkStatus() {
        if (!locked) {
            editPhoneCode.setChecked(false);
            if (phoneReady) {
                editPhoneCode.setChecked(true);
            }
        }
        bindButton.setChecked(true);
        if (phoneReady && passwordReady) {
            bindButton.setChecked(false);
        }
    }

    @Override
    protected void initViewsData() {
        // Both actions start blocked: bind is checked, meaning blocked, and the code request is
        // unchecked, meaning not allowed.
        bindButton.setChecked(true);
        editPhoneCode.setChecked(false);

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the length is tested, so any 11 characters count as a ready phone number.
                phoneReady = editable.length() == 11;
                checkStatus();
            }
        });

        editPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                passwordReady = editable.length() == 6;
                checkStatus();
            }
        });
    }

    private void getCode() {
        if (!locked) {
            // The Editable is passed as it is, not converted to a trimmed string as bindMobile
            // does.
            HTTPRebate.getBindCode(editPhone.getText(), new HTTPRebate.HTTPCallBack() {
                @Override
                public void onStart() {
                    showProgressDialog("正在与服务器通讯");
                }

                @Override
                public void onSuccess(Object object) {
                    try {
                        JSONBase json = (JSONBase) object;
                        if (json.getRet() == ConstantCompat.HTTP_RET_OK) {
                            SingleToast.makeText(BindMobileActivity.this, "验证码已经以短信的方式发送到您的手机", Toast
                                    .LENGTH_SHORT).show();
                            // locked is set only when the server confirms the send, so failed
                            // requests leave code requests open.
                            locked = true;
                            timer.start();
                        } else {
                            SingleToast.makeText(BindMobileActivity.this, getErrorMessage(json
                                    .getRet()), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SingleToast.makeText(BindMobileActivity.this, getErrorMessage(-1), Toast
                                .LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    SingleToast.makeText(BindMobileActivity.this, getErrorMessage(-1), Toast
                            .LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    // The progress dialog is hidden here, whatever the request's outcome.
                    hideProgressDialog();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancelling the countdown stops further ticks from touching the views after the
            // activity is destroyed.
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
