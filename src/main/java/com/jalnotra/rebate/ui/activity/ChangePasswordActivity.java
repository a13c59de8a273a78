/*
 * Lets a signed-in user change their password. A shared TextWatcher on both fields enables the
 * button only once each field holds at least 6 characters; the CheckTextView uses checked to mean
 * disabled. mofify sends the user id, session id and both passwords through HTTPRebate and shows a
 * progress dialog until a result arrives. On success the stored password is replaced and the
 * screen closes; a 1037 result opens the login screen, and any other result shows its error
 * message.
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

public class ChangePasswordActivity extends AppProgressBarActivity implements TextWatcher{
    @BindView(R.id.act_change_password_old) TagEditText oldPassword;
    @BindView(R.id.act_change_password_new)TagEditText newPassword;
    @BindView(R.id.act_change_password_button)CheckTextView modifyPassword;
    @OnClick(R.id.act_change_password_button)
    void mofify(){
        // Checked marks the button as disabled, so clicks do nothing while either field is too
        // short.
        if(!modifyPassword.isChecked()) {
            String uid = UserConfig.getInstance(ChangePasswordActivity.this).getUid();
            String sid = UserConfig.getInstance(ChangePasswordActivity.this).getSessionId();
            // Both passwords are trimmed before sending, as the length check in afterTextChanged
            // counts them.
            final String opawd=oldPassword.getText().toString().trim();
            final String npawd=newPassword.getText().toString().trim();
            HTTPRebate.modifyPassword(uid, sid,opawd,npawd, new HTTPRebate.HTTPCallBack() {
                @Override
                public void onStart() {
                    showProgressDialog("与服务器通信中");
                }

                @Override
                public void onSuccess(Object object) {
                    JSONBase jsonBase = (JSONBase)object;
                    // A null response fails this test and is shown as error code 9999 in the
                    // branch below.
                    if(jsonBase!=null&&jsonBase.getRet()==ConstantCompat.HTTP_RET_OK){
                        // The locally stored password changes only after the server has accepted
                        // the new one.
                        UserConfig.getInstance(ChangePasswordActivity.this).setPassword(npawd);
                        SingleToast.makeText(ChangePasswordActivity.this,"密码修改成功");
                        hideProgressDialog();
                        finish();
                    }else {
                        // For result 1037 the login screen is opened on top; this activity is not
                        // finished.
                        if(jsonBase!=null&&jsonBase.getRet()==1037){
                            SingleToast.makeText(ChangePasswordActivity.this,"登录失效,请重新登录");
                            startActivity(new Intent(ChangePasswordActivity.this,LoginActivity.class));
                        }else{
                            SingleToast.makeText(ChangePasswordActivity.this,getErrorMessage(jsonBase==null?9999:jsonBase.getRet()));
                        }
                        hideProgressDialog();
                    }
                }

                @Override
                public void onFailed(Throwable t) {
                    // A transport failure only shows a toast and closes the dialog, so the user
                    // can try again.
                    SingleToast.makeText(ChangePasswordActivity.this,"密码修改失败");
                    hideProgressDialog();
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }
    @Override
    protected Activity getActivity() {return this;}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isCatched() is true the activity closes without setting a layout.
        if(isCatched()){finish();
        }else{setContentView(R.layout.act_change_password);}
    }
    @Override
    protected void initViewsData() {
        oldPassword.addTextChangedListener(this);
        newPassword.addTextChangedListener(this);
        // Both fields start empty, so the button starts disabled.
        modifyPassword.setChecked(true);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each field needs at least 6 characters, spaces around them not counted, before the
        // button is enabled.
        if(oldPassword.getText().toString().trim().length()<6||newPassword.getText().toString().trim().length()<6){
            // For example, " 12345 " trims to 5 characters and keeps the button disabled even if
            // the other field is valid.
            modifyPassword.setChecked(true);
        }else{
            modifyPassword.setChecked(false);
        }

    }
}
