/*
 * Shows the daily sign-in screen. On setup it loads the sign-in state, which fills the streak
 * counter, the button state, the task rows and one recommended trial game. Tapping sign posts
 * today's sign-in and adds the reward to the incomes stored in UserConfig. Task views open the
 * invitation, user center or contact screens. Both requests read the uid and session id from
 * UserConfig. A result of 1037 sends the user to LoginActivity.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppProgressBarActivity;
import com.jalnotra.rebate.bean.testgame.TestMoney;
import com.jalnotra.rebate.bean.testgame.TestMoneyTemp;
import com.jalnotra.rebate.bean.user.sign.JSONSign;
import com.jalnotra.rebate.config.UserConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.rebate.widget.BaseSettingView;
import com.jalnotra.rebate.widget.LoadingView;
import com.jalnotra.rebate.widget.SignInCountView;
import com.jalnotra.uilibrary.glide.ImageLoader;
import com.jalnotra.uilibrary.util.SingleToast;

import java.util.List;
import java.util.Locale;

public class SignInActivity extends AppProgressBarActivity {

    @BindView(R.id.act_sign_loading_layout) LoadingView loadingView;

    @BindView(R.id.act_sign_in_count_view) SignInCountView signInCountView;

    @BindView(R.id.act_sign_in_button) Button signButton;

    @BindView(R.id.act_sign_in_task_invitation) BaseSettingView invitationCount;

    @BindView(R.id.game_item_title_layout) TextView titleLayout;

    @Override protected Activity getActivity() {
        return SignInActivity.this;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set only when isCatched() returns false.
        if (!isCatched()) {
            setContentView(R.layout.act_sign_in);
        }
    }

    @Override protected void initViewsData() {
        // The first load and every retry go through the same getSignInfo. The error listener on
        // the loading view is the retry path.
        getSignInfo();

        loadingView.addErrorClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getSignInfo();
            }
        });
    }

    /**
     * Two views run shareApp, and both open InvitationActivity.
     */
    @OnClick({ R.id.act_sign_in_task_invitation, R.id.act_sign_in_task_share_app }) void shareApp() {
        startActivity(InvitationActivity.class);
    }

    @OnClick({ R.id.act_sign_in_task_upload_avatar, R.id.act_sign_in_task_update_info }) void updateUserInfo() {
        startActivity(UserCenterActivity.class);
    }

    @OnClick(R.id.act_sign_in_task_add_qq_group) void addQQGroup() {
        startActivity(ContactUsActivity.class);
    }

    @OnClick(R.id.act_sign_in_button) void sign() {
        // Both values are read fresh on every tap, so a changed login is picked up.
        String uid = UserConfig.getInstance(getActivity()).getUid();
        String sessionid = UserConfig.getInstance(getActivity()).getSessionId();

        HTTPRebate.userSignToday(uid, sessionid, new HTTPRebate.HTTPCallBack() {
            @Override public void onStart() {
                showProgressDialog("与服务器通信中");
            }

            @Override public void onSuccess(Object object) {
                final JSONSign sign = (JSONSign) object;

                // Only an OK result updates the streak. If had_signed is nonzero, the button is
                // disabled and the reward is credited. Otherwise the screen is left as it was.
                if (sign.getResult() == ConstantCompat.HTTP_RET_OK) {

                    signInCountView.setSignInDay(sign.getData().getContinuation_days());

                    if (sign.getData().getHad_signed() != 0) {
                        signButton.setText("已签到");
                        signButton.setEnabled(false);

                        String money = sign.getData().getGive_ptb();
                        updateIncome(money);
                    }
                } else if (sign.getResult() == 1037) {
                    startActivity(LoginActivity.class);
                }
            }

            // A failed sign request only hides the progress dialog, which onFinish does.
            @Override public void onFailed(Throwable throwable) {

            }

            @Override public void onFinish() {
                hideProgressDialog();
            }
        });
    }

    /**
     * The toast shows before any parsing, so it appears even if the stored incomes cannot be
     * updated.
     */
    private void updateIncome(String money) {
        SingleToast.makeText(this, "获得" + money + "平台币", Toast.LENGTH_SHORT).show();

        String totalIncome = UserConfig.getInstance(getActivity()).getAllIncome();
        String todayIncome = UserConfig.getInstance(getActivity()).getTodayIncome();

        // If any of the three strings fails to parse, the exception is caught and neither stored
        // income changes. Example: today "0.5" with money "0.3" becomes 0.8 and is stored as
        // "0.80".
        try {
            float total = Float.parseFloat(totalIncome);
            float today = Float.parseFloat(todayIncome);
            float getMoney = Float.parseFloat(money);

            total += getMoney;
            today += getMoney;

            // Rounded to two places with a dot in any locale, so 12.5 plus 0.3 is stored as
            // "12.80", which parseFloat reads back.
            UserConfig.getInstance(this).setAllIncome(String.format(Locale.US, "%.2f", total));
            UserConfig.getInstance(this).setTodayIncome(String.format(Locale.US, "%.2f", today));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared between processTestInfo and the click listener it installs. It is serialized when the
     * item is tapped, so it carries the values from the most recent load.
     */
    private TestMoneyTemp moneyTemp = new TestMoneyTemp();

    private void processTestInfo(final JSONSign sign) {
        // The game list must be non-null and non-empty. Only its first entry is shown. With no
        // games, the recommend item is hidden.
        if ((sign.getData().getTryitoutgame() != null)
                && (sign.getData().getTryitoutgame().size() > 0)) {

            // Reads the left and right texts of the first four entries of the introduce list.
            // Fewer than four entries throws, and getSignInfo's catch turns that into the error
            // state.
            List<TestMoney> list = sign.getData().getIntroduce();
            moneyTemp.setD1(list.get(0).getLeft());
            moneyTemp.setDi1(list.get(0).getRight());
            moneyTemp.setD2(list.get(1).getLeft());
            moneyTemp.setDi2(list.get(1).getRight());
            moneyTemp.setD3(list.get(2).getLeft());
            moneyTemp.setDi3(list.get(2).getRight());
            moneyTemp.setD4(list.get(3).getLeft());
            moneyTemp.setDi4(list.get(3).getRight());
            // The reward is the sum of the four entry values. Values 1, 2, 3 and 4 give 10.
            float money =
                    list.get(0).getValue() + list.get(1).getValue() + list.get(2).getValue() + list.get(3).getValue();
            moneyTemp.setMoney(money);

            // The intent extras are read from sign at tap time, so the values come from the same
            // response that filled the item.
            findViewById(R.id.item_recommend_list_item_layout).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TestGameInfoActivity.class);
                    intent.putExtra("IntentAppId", sign.getData().getTryitoutgame().get(0).getAppid());
                    intent.putExtra("IntentPackage",
                            sign.getData().getTryitoutgame().get(0).getInit_package());
                    intent.putExtra("IntentVersion",
                            sign.getData().getTryitoutgame().get(0).getNew_version());
                    intent.putExtra("IntentJsonString", new Gson().toJson(moneyTemp));

                    getActivity().startActivity(intent);
                }
            });

            ImageLoader.load(this, (ImageView) findViewById(R.id.game_item_icon),
                    sign.getData().getTryitoutgame().get(0).getPic(), R.mipmap.ic_jalnotra_logo_grey,
                    R.mipmap.ic_jalnotra_logo_grey);
            titleLayout.setText(sign.getData().getTryitoutgame().get(0).getGame());

            // This fills the download count and size into one line, for example 1200 and 35 become
            // "1200人下载   35M".
            String info = String.format("%s人下载   %sM",
                    sign.getData().getTryitoutgame().get(0).getDownloadCount(),
                    sign.getData().getTryitoutgame().get(0).getSize());

            ((TextView) findViewById(R.id.game_item_download_count)).setText(info);
            ((TextView) findViewById(R.id.game_item_info))
                    .setText(sign.getData().getTryitoutgame().get(0).getInstru());
        } else {
            findViewById(R.id.item_recommend_list_item_layout).setVisibility(View.GONE);
        }
    }

    private void getSignInfo() {
        String uid = UserConfig.getInstance(getActivity()).getUid();
        String sessionid = UserConfig.getInstance(getActivity()).getSessionId();

        HTTPRebate.getSignInfo(uid, sessionid, new HTTPRebate.HTTPCallBack() {
            @Override public void onStart() {
            }

            @Override public void onSuccess(Object object) {
                // An exception while filling the views sets the loading view to its error state,
                // as a failed request does, so the user can retry.
                try {
                    JSONSign sign = (JSONSign) object;
                    // Results other than OK and 1037 skip every update but still reach
                    // setLoadSuccess, leaving the screen with its default content.
                    if (sign.getResult() == ConstantCompat.HTTP_RET_OK) {
                        signInCountView.setSignInDay(sign.getData().getContinuation_days());
                        processTestInfo(sign);

                        if (sign.getData().getHad_signed() != 0) {
                            signButton.setText("已签到");
                            signButton.setEnabled(false);
                        }

                        // A flag of exactly 1 hides the matching task. Any other value leaves it
                        // shown.
                        if (sign.getData().getHide_perfection_account_award() == 1) {
                            findViewById(R.id.act_sign_in_task_update_info).setVisibility(View.GONE);
                        }

                        if (sign.getData().getHide_perfection_head_picture_award() == 1) {
                            findViewById(R.id.act_sign_in_task_upload_avatar).setVisibility(View.GONE);
                        }

                        // The extra invitation reward appears in the row title only when it is
                        // positive.
                        if (sign.getData().getExtra_incoming_invit() > 0) {
                            invitationCount.setTitle("邀请好友(+" + sign.getData().getExtra_incoming_invit() + "平台币)");
                        }
                    } else if (sign.getResult() == 1037) {
                        finish();
                        startActivity(LoginActivity.class);
                    }

                    // Reached after the 1037 branch as well, so the loading view leaves its
                    // loading state even though the screen is closing.
                    loadingView.setLoadSuccess();
                } catch (Exception e) {
                    onFailed(e);
                }
            }

            @Override public void onFailed(Throwable throwable) {
                // Any exception from the loading view is swallowed, so a failure here cannot
                // escape the callback.
                try {
                    loadingView.setLoadErrorStatus();
                } catch (Exception e) {

                }
            }

            @Override public void onFinish() {

            }
        });
    }
}
