/*
 * Registration screen where the user enters a phone number, requests an SMS code and then submits.
 * Two text watchers keep readiness flags, and checkStatus turns them into button states: a checked
 * register button is inactive, while a checked code button is active. getCode sends the code
 * request and, on success, sets locked and starts a 60-second countdown that keeps the code button
 * off until it ends. registUser sends the phone and code-field text, stores the login data on
 * success, and closes with a result code once the request is done.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppApplication;
import com.jalnotra.rebate.app.AppProgressBarActivity;
import com.jalnotra.rebate.bean.base.JSONBase;
import com.jalnotra.rebate.bean.user.GSONLogin;
import com.jalnotra.rebate.bean.user.login.JSONLogin;
import com.jalnotra.rebate.config.StatisticsConfig;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.widget.BackTitleBar;
import com.jalnotra.rebate.widget.CheckCodeEditText;
import com.jalnotra.rebate.widget.TagEditText;
import com.jalnotra.uilibrary.util.SingleToast;
import com.jalnotra.uilibrary.widget.CheckTextView;

public class RegistActivity extends AppProgressBarActivity {
    @BindView(R.id.regist_titlebar)
    BackTitleBar titleBar;
    @BindView(R.id.act_regist_phone)
    TagEditText editPhone;@BindView(R.id.act_regist_phone_code)
    CheckCodeEditText editPhoneCode;@BindView(R.id.act_regist_password)
    TagEditText editPawd;@BindView(R.id.act_regist_goto_regist)
    CheckTextView gotoRegist;
    /**
     * True from a successful code request until the countdown finishes; while it is set,
     * checkStatus leaves the code button alone and getCode returns early.
     */
    boolean locked = false;

    /**
     * Set by the text watchers: the phone is ready at exactly 11 characters and the code at
     * exactly 6, with length as the only check.
     */
    boolean phoneReady = false;boolean passwordReady = false;

    @OnClick(R.id.act_regist_goto_regist)
    void registUser(){
        // A checked register button means the inputs are not ready, so the click is ignored.
        if (gotoRegist.isChecked()) return;
        final String phone = editPhone.getText();
        // The value named password is the code field's text; it is sent as the password and, after
        // a successful response, stored by setPassword.
        final String password = editPhoneCode.getText();
        String uuid = AppApplication.UTDID;
        String tablet = AppApplication.IS_TABLET;
        // The same channel key that getCode sends with the code request.
        final String sourceid = StatisticsConfig.getMetaData(getActivity(),"XINKUAI_CHANNEL");
        HTTPRebate.userRegister(uuid,tablet,phone,password, sourceid, new HTTPRebate.HTTPCallBack() {
            private boolean loginSuccess = false;

            @Override
            public void onStart() {
                showProgressDialog("登录中,请稍等!");
                loginSuccess = false;
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    JSONLogin login = (JSONLogin) object;
                    // Only a response that GSONLogin accepts saves the user info and login status;
                    // any other response shows the message for the code from getRetult.
                    if (GSONLogin.isLoginSuccess(login)){
                        UserConfig.getInstance(RegistActivity.this).saveUserInfo(login);
                        UserConfig.getInstance(RegistActivity.this).setPassword(password);
                        UserConfig.getInstance(RegistActivity.this).setLoginStatus(true);
                        loginSuccess = true;
                    }else{
                        SingleToast.makeText(RegistActivity.this,getErrorMessage(login.getRetult()),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    // A response of another type fails the cast and is only printed, so
                    // loginSuccess stays false and the screen stays open.
                    e.printStackTrace();
                }
            }

            // Network failure shows the same message as the code request; onFinish hides the
            // dialog.
            @Override
            public void onFailed(Throwable t) {
                SingleToast.makeText(RegistActivity.this,getErrorMessage(-1),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                hideProgressDialog();
                // The screen closes only when onSuccess has set loginSuccess, returning
                // LOGIN_2_REGIST_RES_SUCCESS to the caller.
                if (loginSuccess){
                    RegistActivity.this.setResult(LOGIN_2_REGIST_RES_SUCCESS);
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.act_regist_phone_code)
    void getPhonePassword(){
        // Unlike the register button, the code button is active when checked, so an unchecked one
        // ignores the click.
        if (!editPhoneCode.isChecked()) return;
        getCode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isCatched()) return;
        setContentView(R.layout.act_register);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void initViewsData() {
        gotoRegist.setChecked(true);
        editPhoneCode.setChecked(false);editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, typing the 11th digit makes this true and deleting one makes it
                // false again; checkStatus then updates both buttons.
                phoneReady = editable.length() == 11;
                checkStatus();
            }
        });
        editPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                passwordReady = editable.length() == 6;
                checkStatus();
            }
        });
    }private void checkStatus(){
        // While locked, the countdown owns the code button and only the register state is
        // recomputed; otherwise the code button is on exactly when the phone has 11 characters.
        if (!locked){
            editPhoneCode.setChecked(false);
            if (phoneReady)editPhoneCode.setChecked(true);
        }
        gotoRegist.setChecked(true);
        // Register becomes active only when both flags hold, for example an 11-character phone and
        // a 6-character code; in every other case it stays checked.
        if ((phoneReady && passwordReady))gotoRegist.setChecked(false);
    }

    private void getCode(){
        if (locked) return;
        HTTPRebate.getCheckRegCode(editPhone.getText(), StatisticsConfig.getMetaData(getActivity(),"XINKUAI_CHANNEL"),
                new HTTPRebate.HTTPCallBack() {
                    @Override
                    public void onStart() {
                        showProgressDialog("正在与服务器通讯");
                    }

                    @Override
                    public void onSuccess(Object object) {
                        try {
                            JSONBase json = (JSONBase) object;
                            if (json.getRet() == ConstantCompat.HTTP_RET_OK){
                                SingleToast.makeText(RegistActivity.this,"验证码已经以短信的方式发送到您的手机",Toast.LENGTH_SHORT).show();
                                // The lock and countdown start only after the server returns
                                // HTTP_RET_OK; an error response or a network failure leaves the
                                // code button usable.
                                locked = true;
                                timer.start();
                            }else{
                                SingleToast.makeText(RegistActivity.this,getErrorMessage(json.getRet()),Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        SingleToast.makeText(RegistActivity.this,getErrorMessage(-1),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        hideProgressDialog();
                    }
                });
    }private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The timer counts 60000 ms in 1000 ms steps, and each tick keeps the code button off
            // and shows whole seconds left; for example, 42500 ms left shows 42 followed by 秒.
            editPhoneCode.setChecked(false);
            editPhoneCode.getCheckView().setText((millisUntilFinished/1000)+"秒");
        }

        @Override
        public void onFinish() {
            editPhoneCode.getCheckView().setText("获取验证码");
            // The button is re-enabled only if the phone still has 11 characters, and then locked
            // is cleared so that checkStatus manages the button again.
            if (editPhone.getText().length() == 11){
                editPhoneCode.setChecked(true);
            }else{
                editPhoneCode.setChecked(false);
            }locked=false;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            // Cancelling stops ticks from writing to the views after the activity is destroyed.
            timer.cancel();
        }catch (Exception e){
            e.printStackTrace();
        }
    }





}
