/*
 * Lets a user type feedback and send it along with the user id and session id stored in
 * UserConfig. initViewsData shows the phone line and adds a watcher that updates a character
 * counter and toggles the submit button's checked state, and feedback reads that state as its
 * gate. feedback sends the trimmed text through HTTPRebate.feedBack and shows a progress dialog
 * while the call runs. It then shows a toast with the result and closes the screen only after a
 * reply with an OK code.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppProgressBarActivity;
import com.jalnotra.rebate.bean.base.JSONBase;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.util.RegCompat;
import com.jalnotra.uilibrary.util.SingleToast;
import com.jalnotra.uilibrary.widget.CheckTextView;

public class FeedbackActivity extends AppProgressBarActivity {

    @BindView(R.id.act_feekback_edit)
    EditText editText;

    @BindView(R.id.act_feedback_tag)
    TextView tagText;

    @BindView(R.id.act_feedback_phone)
    TextView phoneText;

    @BindView(R.id.act_feedback_submit)
    CheckTextView checkTextView;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void initViewsData() {
        // Starts checked so submit stays disabled until text is typed, since the watcher only runs
        // when the text changes.
        checkTextView.setChecked(true);
        phoneText.setText("您的手机号为:" + RegCompat.hideMobile(UserConfig.getInstance(this).getMobile()));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter counts raw characters, including spaces that are trimmed later. For
                // example, 11 characters shows "11/140" and enables submit, while 10 keeps it
                // disabled.
                int length = s.length();
                tagText.setText(length + "/140");
                // A checked submit button means submitting is disabled
                if (length > 10) {
                    checkTextView.setChecked(false);
                } else {
                    checkTextView.setChecked(true);
                }
            }
        });
    }

    @OnClick(R.id.act_feedback_submit)
    void feedback() {
        // Sends no request while the button is checked, which is the case when 10 or fewer
        // characters have been typed.
        if(checkTextView.isChecked()){
            return;
        }
        String uid = UserConfig.getInstance(this).getUid();
        String sid = UserConfig.getInstance(this).getSessionId();
        // Trimming happens only here, so text that passes the 11-character gate because of
        // surrounding spaces can be sent shorter.
        String say = editText.getText().toString().trim();
        HTTPRebate.feedBack(uid, sid, say, new HTTPRebate.HTTPCallBack() {
            // Each click creates a new callback, so this flag starts false for every request and
            // is set only by a reply whose ret equals HTTP_RET_OK.
            boolean success = false;

            @Override
            public void onStart() {
                showProgressDialog("正在提交反馈");
            }

            @Override
            public void onSuccess(Object object) {
                JSONBase base = (JSONBase) object;
                // A reply that arrives with any other ret code is treated as a failure and leaves
                // the screen open.
                if (base.getRet() == ConstantCompat.HTTP_RET_OK) {
                    SingleToast.makeText(FeedbackActivity.this, "反馈成功!").show();
                    success = true;
                } else {
                    SingleToast.makeText(FeedbackActivity.this, "反馈失败!").show();
                }
            }

            @Override
            public void onFailed(Throwable t) {
                SingleToast.makeText(FeedbackActivity.this, "反馈失败!").show();
            }

            @Override
            public void onFinish() {
                hideProgressDialog();
                // Closing depends on onSuccess having set the flag before this runs. Failures keep
                // the typed text for another try.
                if (success) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set only when isCatched() returns false.
        if (!isCatched()) {
            setContentView(R.layout.act_feedback);
        }
    }
}
