/*
 * Login screen that keeps its login button blocked until both the phone and password fields hold
 * at least 6 non-blank characters. On CheckTextView the checked state acts as a blocked flag:
 * userLogin does nothing while goToLogin is checked. A watcher on each field recomputes the two
 * shared ready flags on every edit and sets the button from them. A successful login stores the
 * user data through UserConfig, sets RES_LOGINED as the result and closes the screen. Returning
 * from registration with LOGIN_2_REGIST_RES_SUCCESS also closes it.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppProgressBarActivity;
import com.jalnotra.rebate.bean.user.GSONLogin;
import com.jalnotra.rebate.bean.user.login.JSONLogin;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.widget.LoginBackTitleBar;
import com.jalnotra.rebate.widget.TagEditText;
import com.jalnotra.uilibrary.util.SingleToast;
import com.jalnotra.uilibrary.widget.CheckTextView;

public class LoginActivity extends AppProgressBarActivity {

    @BindView(R.id.login_titlebar)
    LoginBackTitleBar titleBar;
    @BindView(R.id.act_login_scroll_view)
    ScrollView scrollView;
    @BindView(R.id.act_login_phone)
    TagEditText tagPhone;
    @BindView(R.id.act_login_password)
    TagEditText tagPassword;
    @BindView(R.id.login_loginbtn)
    CheckTextView goToLogin;
    /**
     * 手机号码输入状态
     */
    private boolean phoneReady = false;
    /**
     * 密码输入状态
     */
    private boolean passwordReady = false;

    @OnClick(R.id.act_login_goto_find_password)
    void gotoMissPassword() {
        startActivity(MissPasswordActivity.class);
    }

    /**
     * Opens registration for a result so onActivityResult can close this screen when registration
     * succeeds.
     */
    @OnClick(R.id.act_login_goto_regist)
    void openRegister() {
        Intent intent = new Intent(this, RegistActivity.class);
        /**
         * requestCode请求码
         * resultCode结果码
         */
        startActivityForResult(intent, LOGIN_2_REGIST_REQ);
    }

    @OnClick(R.id.login_loginbtn)
    void userLogin() {
        // A checked button means the inputs are not ready, so the request is sent only while it is
        // unchecked.
        if (!goToLogin.isChecked()) {
            HTTPRebate.userLogin(tagPhone.getText(), tagPassword.getText(), new HTTPRebate.HTTPCallBack() {
                // Carries the outcome from onSuccess to onFinish, which relies on onFinish running
                // after onSuccess.
                private boolean loginSuccess = false;

                @Override
                public void onStart() {
                    showProgressDialog("登录中,请稍等!");
                    // Reset at each start so a flag left over from an earlier attempt cannot
                    // finish the screen.
                    loginSuccess = false;
                }

                @Override
                public void onSuccess(Object object) {
                    try {
                        // A ClassCastException here, or any other exception in this block, is
                        // caught below and leaves loginSuccess false, so the screen stays open.
                        JSONLogin login = (JSONLogin) object;
                        //登录成功//
                        if (GSONLogin.isLoginSuccess(login)) {
                            //保存用户信息
                            UserConfig.getInstance(LoginActivity.this).saveUserInfo(login);
                            //设置密码
                            UserConfig.getInstance(LoginActivity.this).setPassword(
                                    tagPassword.getText());
                            //开启登陆状态
                            UserConfig.getInstance(LoginActivity.this).setLoginStatus(true);
                            // Set only after the user info, the password typed in the field and
                            // the login status are all saved.
                            loginSuccess = true;
                        } else {
                            // The server's result code is mapped to a message through
                            // getErrorMessage, and the screen stays open for another try.
                            SingleToast.makeText(LoginActivity.this, getErrorMessage(login.getRetult()),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Throwable t) {
                    // Transport failures use code -1 with the same message lookup as server
                    // errors.
                    SingleToast.makeText(LoginActivity.this, getErrorMessage(-1),
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    hideProgressDialog();
                    // Only a successful login closes the screen; after a rejected or failed
                    // attempt the dialog is just hidden.
                    if (loginSuccess) {
                        setResult(RES_LOGINED);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCatched()) {
            setContentView(R.layout.act_login);
            // Result 0 is the platform's cancelled code, so a caller sees a cancel unless a login
            // later replaces it with RES_LOGINED.
            setResult(0);
        }
    }

    /**
     * 当前的Activtiy
     */
    @Override
    protected Activity getActivity() {
        return this;
    }

    /**
     * 本Activity的核心初始化函数
     */
    @Override
    protected void initViewsData() {

        // The title bar's right button starts the same registration-for-result flow as
        // openRegister.
        titleBar.setRightViewText("注册");
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
                startActivityForResult(intent, LOGIN_2_REGIST_REQ);
            }
        });
        // Starts blocked; the watchers unblock it once both fields reach 6 trimmed characters.
        goToLogin.setChecked(true);
        // The watchers are attached before the saved account and password are filled in below, so
        // those setText calls already run the watchers and set the ready flags.
        tagPhone.addTextChangedListener(new TagTextWatcher(tagPhone));
        tagPassword.addTextChangedListener(new TagTextWatcher(tagPassword));
        /**
         * 当前登录的账号
         */
        tagPhone.setText(UserConfig.getInstance(this).getAccount());

        // When a password is stored, it is filled in and the button is then unchecked directly,
        // after the watcher has run.
        if (!TextUtils.isEmpty(UserConfig.getInstance(this).getPassword())) {
            tagPassword.setText(UserConfig.getInstance(this).getPassword());
            goToLogin.setChecked(false);
            tagPassword.enableVisiablePassword(false);
        }
    }

    /**
     * 从RegistActivity返回的结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration that ends with LOGIN_2_REGIST_RES_SUCCESS closes this screen too, without
        // setting RES_LOGINED, so the caller gets the result last set here.
        if (requestCode == LOGIN_2_REGIST_REQ && resultCode == LOGIN_2_REGIST_RES_SUCCESS) {
            finish();
        }

    }

    /**
     * 身份信息文本框验证
     */
    private class TagTextWatcher implements TextWatcher {

        /**
         * Tells the watcher which field it serves; compared by identity against tagPhone in
         * afterTextChanged.
         */
        private TagEditText editText;

        public TagTextWatcher(TagEditText tagEditText) {
            editText = tagEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Surrounding spaces are ignored: "  abc  " counts as 3, so that password is not
            // ready.
            int length = s.toString().trim().length();
            // Any field other than tagPhone is treated as the password field.
            if (editText == tagPhone) {
                if (length >= 6) {
                    phoneReady = true;
                } else {
                    phoneReady = false;
                }
            } else {
                // An emptied password field calls enableVisiablePassword(true).
                if (length == 0) {
                    tagPassword.enableVisiablePassword(true);
                }
                if (length >= 6) {
                    passwordReady = true;
                } else {
                    passwordReady = false;
                }
            }
            // Both flags are shared by the two watchers, so either field's edit re-evaluates the
            // button. For example, phone "123456" (6) with password "abc" (3) leaves the button
            // checked, and it is unchecked only when the password also reaches 6.
            if (phoneReady && passwordReady) {
                goToLogin.setChecked(false);
            } else {
                goToLogin.setChecked(true);
            }
        }
    }

}
