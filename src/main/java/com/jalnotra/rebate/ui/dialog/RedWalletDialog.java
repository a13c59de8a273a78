/*
 * A registration dialog that takes an 11-character phone number and a 6-character verification
 * code, asks the server to send the code by SMS, and then registers the user through HTTPRebate.
 * The constructor inflates the layout, sizes the window and binds the views, and it also calls
 * show, so creating the dialog displays it. The checked state of the get-code button works as its
 * disabled flag: onMobileChanged and the 60 second timer both toggle it, and isRun stops typing
 * from enabling the button while the countdown runs. The network callbacks call methods on
 * activity, which is assigned only when the context is a MainActivity.
 */
package com.jalnotra.rebate.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppApplication;
import com.jalnotra.rebate.bean.base.JSONBase;
import com.jalnotra.rebate.bean.user.GSONLogin;
import com.jalnotra.rebate.bean.user.login.JSONLogin;
import com.jalnotra.rebate.config.StatisticsConfig;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.ui.activity.MainActivity;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.uilibrary.util.DimentUtil;
import com.jalnotra.uilibrary.util.SingleToast;
import com.jalnotra.uilibrary.widget.CheckTextView;

public class RedWalletDialog extends Dialog {

    /**
     * Set at the end of init. init calls show before the views are bound, and this flag stops show
     * from touching the still-null view fields on that first call.
     */
    boolean isBinded = false;
    /**
     * Assigned only when the context is a MainActivity. The HTTP callbacks use it for the progress
     * dialog, the toasts and the user-info refresh.
     */
    private MainActivity activity = null;

    /**
     * Private, so callers go through the one-argument constructor, which passes the
     * RedWalletDialog theme.
     */
    private RedWalletDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
        init();
    }

    @BindView(R.id.dialog_red_wallet_phone)
    EditText mobileView;
    @BindView(R.id.dialog_red_wallet_code)
    EditText codeView;
    @BindView(R.id.dialog_red_wallet_getcode)
    CheckTextView getCodeView;
    @BindView(R.id.dialog_red_wallet_regist)
    CheckTextView registView;

    @OnClick(R.id.dialog_red_wallet_close)
    void dismissRedWalletDialog() {
        dismiss();
    }

    /**
     * Sends the request only when the trimmed phone number has exactly 11 characters and the code
     * exactly 6. For example, a 10-digit number makes the method return with no request and no
     * message.
     */
    @OnClick(R.id.dialog_red_wallet_regist)
    void startRegist() {
        String mobile = mobileView.getText().toString().trim();
        String code = codeView.getText().toString().trim();
        if (checkLength(mobile, 11) && checkLength(code, 6)) {
            HTTPRebate.userRegister(AppApplication.UTDID, AppApplication.IS_TABLET, mobile, code, StatisticsConfig.getMetaData(activity, ""), new HTTPRebate.HTTPCallBack() {

                private boolean loginSuccess = false;

                @Override
                public void onStart() {
                    activity.showProgressDialog("登录中,请稍等!");
                }

                @Override
                public void onSuccess(Object object) {
                    try {
                        JSONLogin login = (JSONLogin) object;
                        // On success, the profile, the password and the login flag are saved
                        // first. Then the dialog closes and the activity's updateUserInfo runs.
                        if (GSONLogin.isLoginSuccess(login)) {
                            UserConfig.getInstance(activity).saveUserInfo(login);
                            UserConfig.getInstance(activity).setPassword(code);//保存密码
                            UserConfig.getInstance(activity).setLoginStatus(true);//设置登录状态
                            dismiss();
                            activity.updateUserInfo();
                        } else {
                            // For a rejected login, the activity turns the result code into the
                            // message shown.
                            SingleToast.makeText(activity, activity.getErrorMessage(login.getRetult()), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A response that is not a JSONLogin throws a ClassCastException, which
                        // lands here and is only logged.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Throwable t) {
                    SingleToast.makeText(activity, activity.getErrorMessage(-1), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    // Hides the progress dialog that onStart opened, for both success and failure.
                    activity.hideProgressDialog();
                }
            });
        }
    }

    /**
     * Returns false for null or empty input; otherwise returns true only when the length matches
     * exactly. For example, checkLength("12345", 6) is false.
     */
    private boolean checkLength(String s, int length) {
        return !TextUtils.isEmpty(s) && s.length() == length;
    }

    /**
     * Enables the get-code button (unchecked) only when exactly 11 characters are entered, and
     * disables it otherwise. While the countdown runs, the button keeps whatever state the timer
     * gave it.
     */
    @OnTextChanged(R.id.dialog_red_wallet_phone)
    void onMobileChanged() {
        if (!isRun) {
            if (mobileView.getText().length() == 11) {
                getCodeView.setChecked(false);
            } else {
                getCodeView.setChecked(true);
            }
        }
    }

    @OnClick(R.id.dialog_red_wallet_getcode)
    void getMobileCode() {
        // Unchecked means enabled: 11 characters are entered and no countdown is running.
        if (!getCodeView.isChecked()) {
            HTTPRebate.getCheckRegCode(mobileView.getText().toString().trim(), StatisticsConfig.getMetaData(getContext(), "XINKUAI_CHANNEL"), new HTTPRebate.HTTPCallBack() {
                @Override
                public void onStart() {
                    activity.showProgressDialog("正在与服务器通讯");
                }

                @Override
                public void onSuccess(Object object) {
                    try {
                        JSONBase json = (JSONBase) object;
                        if (json.getRet() == ConstantCompat.HTTP_RET_OK) {
                            SingleToast.makeText(activity, "密码已经以短信的方式发送到您的手机", Toast.LENGTH_SHORT).show();
                            // The countdown starts only after the server returns HTTP_RET_OK, so a
                            // failed request leaves the button usable.
                            timer.start();
                        } else {
                            SingleToast.makeText(activity, activity.getErrorMessage(json.getRet()), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(Throwable t) {
                    SingleToast.makeText(activity, activity.getErrorMessage(-1), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    activity.hideProgressDialog();
                }
            });
        }
    }

    /**
     * True from the first tick until onFinish, so onMobileChanged leaves the button alone during
     * the countdown.
     */
    private boolean isRun = false;
    /**
     * 60 second countdown with 1 second ticks; the label shows whole seconds.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        // Each tick disables the button again and shows the remaining whole seconds. For example,
        // 45300 ms left shows 45 followed by the seconds unit.
        @Override
        public void onTick(long millisUntilFinished) {
            isRun = true;
            getCodeView.setChecked(true);
            getCodeView.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            isRun = false;
            getCodeView.setText("获取验证码");
            if (mobileView.getText().length() == 11) {
                getCodeView.setChecked(false);
            } else {
                getCodeView.setChecked(true);
            }
        }
    };

    public RedWalletDialog(Context context) {
        this(context, R.style.RedWalletDialog);
    }

    /**
     * Calls show before setContentView and before binding. isBinded is still false at that point,
     * so show skips its reset of the fields.
     */
    private void init() {
        show();
        setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red_wallet, null);
        setContentView(contentView);
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();  //为获取屏幕宽度
        WindowManager.LayoutParams params = getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is the screen width minus 32dp.
        params.width = display.getWidth() - DimentUtil.dp2px(getContext(), 32.0F);    //宽度设置为屏幕宽度减去32dp
        getWindow().setAttributes(params);     //设置生效
        // Making the decor view, the content view and the content view's parent transparent
        // removes any background drawn behind the layout.
        View decorView = getWindow().getDecorView();
        decorView.setBackgroundColor(Color.TRANSPARENT);
        contentView.setBackgroundColor(Color.TRANSPARENT);
        // Binding must come after setContentView, because the views are looked up in the dialog's
        // content.
        ButterKnife.bind(this);
        if (contentView.getParent() != null) {
            View parent = (View) contentView.getParent();
            parent.setBackgroundColor(Color.TRANSPARENT);
        }
        // Both buttons start checked, meaning disabled, until input changes them.
        getCodeView.setChecked(true);
        registView.setChecked(true);

        isBinded = true;
    }

    @Override
    public void show() {
        super.show();
        if (isBinded) {
            mobileView.setText("");
            codeView.setText("");
            getCodeView.setChecked(true);
            registView.setChecked(true);
        }
    }
}
