/*
 * Lets a user pick a recharge amount and a payment channel, pays through PaySDK, then credits
 * twice the amount as platform coins. Focus on a preset amount, or typing in the other-amount
 * field, goes through setCount, which keeps the count field and the summary text in step. The pay
 * button sends count and a channel code to HTTPRebate.pay. A returned pay code is posted to
 * handler, which starts PaySDK.pay and, on success, adds count times two to the stored totals.
 * testPay runs the same flow for a fixed 0.01 after ten quick taps.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppProgressBarActivity;
import com.jalnotra.rebate.bean.pay.JSONPay;
import com.jalnotra.rebate.config.StatisticsConfig;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.widget.GreyCheckBox;
import com.jalnotra.uilibrary.util.SingleToast;

import org.belnodor.paysdk.PayCallback;
import org.belnodor.paysdk.PaySDK;

public class RechargeActivity extends AppProgressBarActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private TextView income;
    private View pay10, pay50, pay100, pay500, pay1000;
    private EditText payOther;
    private TextView payCount;

    /**
     * Current amount as a string. setCount writes it as an integer string, the other-amount
     * watcher writes the raw typed text, and the pay button and handler both read it.
     */
    private String count = "0";
    private View payAlipay, payWechat, payBanks;

    /**
     * Indices shared by currentPayType, getPayIndex, the server channel-code arrays and the
     * PaySDK.PAYTYPE arrays, all ordered alipay, wechat, banks.
     */
    private final int PAY_ALIPAY = 0, PAY_WECHAT = 1, PAY_BANKS = 2;
    private View gotoPay;

    // Test purchase of 0.01 after ten taps within four seconds
    @OnClick(R.id.act_recharge_test) void testPay() {
        // startTime is taken on the first tap and never reset, and testCount only counts down. So
        // only the tenth tap checks the time. For example, a first tap at t and a tenth at t+3500
        // ms gives 3500, which is within 4000, so the request is sent. Later taps push testCount
        // below zero and never fire again.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        testCount--;
        if (testCount == 0) {
            long result = System.currentTimeMillis() - startTime;
            if (result <= 4000) {
                // The code is picked by getPayIndex: alipay sends "11", wechat "10" and banks
                // "12".
                String[] payType = {"11", "10", "12"};
                HTTPRebate.pay(UserConfig.getInstance(this).getUid(), UserConfig.getInstance(this).getSessionId(),
                        payType[getPayIndex()], "0.01", StatisticsConfig.getMetaData(this, "XINKUAI_CHANNEL"), new HTTPRebate.HTTPCallBack() {

                    @Override
                    public void onStart() {
                        showProgressDialog("与服务器通信中");
                    }

                    @Override
                    public void onSuccess(Object object) {
                        JSONPay pay = (JSONPay) object;
                        // Without a pay code nothing more happens; onFinish still hides the
                        // dialog.
                        if (!TextUtils.isEmpty(pay.getPaycode())) {
                            PaySDK.PAYTYPE[] paytypes = {PaySDK.PAYTYPE.PAY_ALIPAY, PaySDK.PAYTYPE.PAY_WECHAT, PaySDK.PAYTYPE.PAY_BANKS};
                            PaySDK.pay(RechargeActivity.this, paytypes[getPayIndex()], pay.getPaycode(), new PayCallback() {
                                @Override
                                public void onSuccess() {
                                    SingleToast.makeText(RechargeActivity.this, "支付成功");
                                    String ai = UserConfig.getInstance(RechargeActivity.this).getAllIncome();
                                    String ti = UserConfig.getInstance(RechargeActivity.this).getTodayIncome();
                                    try {
                                        float fai = Float.parseFloat(ai);
                                        float fti = Float.parseFloat(ti);
                                        float fc = Float.parseFloat("0.01");
                                        // Credits two platform coins per unit, matching setCount's
                                        // display, so 0.01 adds 0.02 to each total. If a stored
                                        // value does not parse, both totals stay unchanged and the
                                        // exception is only printed.
                                        fai += fc * 2;
                                        fti += fc * 2;
                                        UserConfig.getInstance(RechargeActivity.this).setAllIncome(fai + "");
                                        UserConfig.getInstance(RechargeActivity.this).setTodayIncome(fti + "");
                                        income.setText(UserConfig.getInstance(RechargeActivity.this).getAllIncome() + "平台币");
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    SingleToast.makeText(RechargeActivity.this, "取消了订单");
                                }

                                @Override
                                public void onFailed(String error) {
                                    SingleToast.makeText(RechargeActivity.this, "支付失败");
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Throwable t) {

                    }

                    @Override
                    public void onFinish() {
                        hideProgressDialog();
                    }
                });
            }

        }
    }

    /**
     * State for testPay: the time of the first tap and the taps still needed before the time
     * check.
     */
    private long startTime = 0;
    private int testCount = 10;

    /**
     * Created without a looper argument, so it handles messages on the looper of the thread that
     * builds the activity, which is the main thread. The pay button's HTTP callback posts here, so
     * PaySDK.pay is started from that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Pay code received from the server
            if (msg.what == 4184) {
                String payInfo = (String) msg.obj;
                // This order matches the channel codes sent to the server, so one getPayIndex
                // value selects both.
                PaySDK.PAYTYPE[] paytypes = {PaySDK.PAYTYPE.PAY_ALIPAY, PaySDK.PAYTYPE.PAY_WECHAT, PaySDK.PAYTYPE.PAY_BANKS};
                PaySDK.pay(RechargeActivity.this, paytypes[getPayIndex()], payInfo, new PayCallback() {
                    @Override
                    public void onSuccess() {
                        SingleToast.makeText(RechargeActivity.this, "支付成功");
                        String ai = UserConfig.getInstance(RechargeActivity.this).getAllIncome();
                        String ti = UserConfig.getInstance(RechargeActivity.this).getTodayIncome();
                        try {
                            float fai = Float.parseFloat(ai);
                            float fti = Float.parseFloat(ti);
                            // count is read when payment succeeds, not when the request was sent.
                            // For example, count "50" with a stored total of "100" gives 200.0,
                            // which is saved as "200.0" by the string concatenation below.
                            float fc = Float.parseFloat(count);
                            fai += fc * 2;
                            fti += fc * 2;
                            UserConfig.getInstance(RechargeActivity.this).setAllIncome(fai + "");
                            UserConfig.getInstance(RechargeActivity.this).setTodayIncome(fti + "");
                            income.setText(UserConfig.getInstance(RechargeActivity.this).getAllIncome() + "平台币");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        SingleToast.makeText(RechargeActivity.this, "取消了订单");
                    }

                    @Override
                    public void onFailed(String error) {
                        SingleToast.makeText(RechargeActivity.this, "支付失败");
                    }
                });
            }
        }
    };

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and the pay plugin are set up only when isCatched() returns false.
        if (!isCatched()) {
            setContentView(R.layout.act_recharge);
            PaySDK.installPayPlugin(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from uninstalling is printed, so destruction continues.
        try {
            PaySDK.uninstallPayPlugin(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the shown total from UserConfig each time the screen returns. income must
        // already have been found by initViewsData.
        income.setText(UserConfig.getInstance(this).getAllIncome() + "平台币");
    }

    private int currentPayType = PAY_ALIPAY;

    /**
     * Reads the checkboxes rather than currentPayType. A checked first child of payWechat wins,
     * then one of payBanks, and otherwise alipay is used. A first child that is not Checkable
     * counts as unchecked. Both groups must be ViewGroups for the casts to hold.
     */
    private int getPayIndex() {
        View v;
        int i;
        v = ((ViewGroup) payWechat).getChildAt(0);
        if (v instanceof Checkable && ((Checkable) v).isChecked()) {
            i = PAY_WECHAT;
        } else {
            v = ((ViewGroup) payBanks).getChildAt(0);
            i = v instanceof Checkable && ((Checkable) v).isChecked() ? PAY_BANKS : PAY_ALIPAY;
        }
        return i;
    }

    @Override
    protected void initViewsData() {
        income = (TextView) findViewById(R.id.mine_recharge_income);
        pay10 = findViewById(R.id.mine_recharge_10_pay);
        pay50 = findViewById(R.id.mine_recharge_50_pay);
        pay100 = findViewById(R.id.mine_recharge_100_pay);
        pay500 = findViewById(R.id.mine_recharge_500_pay);
        pay1000 = findViewById(R.id.mine_recharge_1000_pay);
        payOther = (EditText) findViewById(R.id.mine_recharge_other_pay);
        payCount = (TextView) findViewById(R.id.mine_recharge_pay_count);
        payAlipay = findViewById(R.id.mine_recharge_pay_alipay);
        payWechat = findViewById(R.id.mine_recharge_pay_wechat);
        payBanks = findViewById(R.id.mine_recharge_pay_banks);
        gotoPay = findViewById(R.id.act_single_get_gift);

        // Preset amounts react to focus gain rather than clicks; onFocusChange maps each id to its
        // amount.
        pay10.setOnFocusChangeListener(this);
        pay50.setOnFocusChangeListener(this);
        pay100.setOnFocusChangeListener(this);
        pay500.setOnFocusChangeListener(this);
        pay1000.setOnFocusChangeListener(this);
        payOther.setOnFocusChangeListener(this);

        // Channel rows are clickable; onClick turns each id into a PAY_ index.
        payAlipay.setOnClickListener(this);
        payWechat.setOnClickListener(this);
        payBanks.setOnClickListener(this);

        gotoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks an empty amount or "0". Any other text in count is sent unchanged.
                if (TextUtils.isEmpty(count) || count.equals("0")) {
                    SingleToast.makeText(RechargeActivity.this, "请输入购买金额").show();
                    return;
                }
                String[] payType = {"11", "10", "12"};
                HTTPRebate.pay(UserConfig.getInstance(RechargeActivity.this).getUid(), UserConfig.getInstance(RechargeActivity.this).getSessionId(),
                        payType[getPayIndex()], count, StatisticsConfig.getMetaData(RechargeActivity.this, "XINKUAI_CHANNEL"), new HTTPRebate.HTTPCallBack() {

                            @Override
                            public void onStart() {
                                showProgressDialog("与服务器通信中");
                            }

                            @Override
                            public void onSuccess(Object object) {
                                JSONPay pay = (JSONPay) object;
                                if (!TextUtils.isEmpty(pay.getPaycode())) {
                                    // The pay code goes to handler with what 4184 instead of
                                    // paying here. handleMessage then uses count and the checked
                                    // channel as they are at that time.
                                    Message msg = Message.obtain();
                                    msg.what = 4184;
                                    msg.obj = pay.getPaycode();
                                    handler.sendMessage(msg);
                                }
                            }

                            @Override
                            public void onFailed(Throwable t) {

                            }

                            @Override
                            public void onFinish() {
                                hideProgressDialog();
                            }
                        });
            }
        });

        payOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The method's count parameter shadows the field, hence the qualified name. The
                // raw text is stored, then setCount(-1) parses it, updates the summary and
                // replaces it with the integer string, so "030" becomes "30". Text that is not a
                // whole int makes Integer.parseInt throw there.
                RechargeActivity.this.count = payOther.getText().toString();
                setCount(-1);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Each id maps to its channel value: alipay 0, wechat 1, banks 2.
        switch (view.getId()) {
            case R.id.mine_recharge_pay_alipay:
                selectPayType(0);
                break;
            case R.id.mine_recharge_pay_wechat:
                selectPayType(1);
                break;
            case R.id.mine_recharge_pay_banks:
                selectPayType(2);
                break;
        }
    }


    private void hideIme() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses payOther's window token to hide the keyboard.
        imm.hideSoftInputFromWindow(payOther.getWindowToken(), 0);
    }

    private void selectPayType(int payType) {
        hideIme();
        // Picking the current channel again leaves the boxes untouched. Since currentPayType
        // starts at PAY_ALIPAY, a first alipay tap changes nothing.
        if (payType != currentPayType) {
            currentPayType = payType;
            // Exactly one group is checked and the other two are unchecked, which is what
            // getPayIndex later reads.
            switch (payType) {
                case PAY_ALIPAY:
                    setEnable(payAlipay, true);
                    setEnable(payWechat, false);
                    setEnable(payBanks, false);
                    break;
                case PAY_WECHAT:
                    setEnable(payAlipay, false);
                    setEnable(payWechat, true);
                    setEnable(payBanks, false);
                    break;
                case PAY_BANKS:
                    setEnable(payAlipay, false);
                    setEnable(payWechat, false);
                    setEnable(payBanks, true);
                    break;
            }
        }
    }

    /**
     * Checks or unchecks every CheckBox directly inside the group, GreyCheckBox included. Other
     * children, null and non-group views are left alone.
     */
    private void setEnable(View v, boolean enable) {
        if (v != null && v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if (child instanceof GreyCheckBox) {
                    ((CheckBox) child).setChecked(enable);
                } else if (child instanceof CheckBox) {
                    ((CheckBox) child).setChecked(enable);
                }
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Only gaining focus changes the amount; losing focus does nothing.
        if (b) {
            switch (view.getId()) {
                case R.id.mine_recharge_10_pay:
                    setCount(10);
                    break;
                case R.id.mine_recharge_50_pay:
                    setCount(50);
                    break;
                case R.id.mine_recharge_100_pay:
                    setCount(100);
                    break;
                case R.id.mine_recharge_500_pay:
                    setCount(500);
                    break;
                case R.id.mine_recharge_1000_pay:
                    setCount(1000);
                    break;
                case R.id.mine_recharge_other_pay:
                    // Focus on the other-amount field re-parses the typed text and leaves the
                    // keyboard open.
                    setCount(-1);
                    break;
            }
        }
    }

    /**
     * -1 means take the amount from the text in the count field, with empty text giving 0. A
     * preset amount also hides the keyboard. In both cases count is stored as an integer string
     * and shown with count*2 platform coins. For example, 50 shows 50 yuan and 100 platform coins.
     */
    private void setCount(int count) {
        String format = "当前选择的充值金额为<font color=\"#25c86a\">%d</font>元,到账<font color=\"#25c86a\">%d</font>平台币。";
        if (count == -1) {
            if (TextUtils.isEmpty(this.count)) {
                count = 0;
            } else {
                count = Integer.parseInt(this.count);
            }
        } else {
            hideIme();
        }
        this.count = count + "";
        // The first %d takes the amount and the second takes the coins.
        String pay = String.format(format, count, count * 2);
        payCount.setText(Html.fromHtml(pay));
    }
}
