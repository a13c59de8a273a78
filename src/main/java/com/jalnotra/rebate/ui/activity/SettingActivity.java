/*
 * Shows the settings screen. Four rows open other screens, and one row asks the server for update
 * information and shows an UpdateDialog. Field binding and the checkUpdate click come from the
 * matching ViewBinder. initViewsData attaches the other click listeners. On every resume, the
 * update row's badge is restyled from AppConfig.needUpdate. A progress dialog covers the update
 * request from onStart until the result or onFinish.
 */
package com.jalnotra.rebate.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.app.AppProgressBarActivity;
import com.jalnotra.rebate.config.AppConfig;
import com.jalnotra.rebate.config.StatisticsConfig;
import com.jalnotra.rebate.http.HTTPRebate;
import com.jalnotra.rebate.ui.dialog.UpdateDialog;
import com.jalnotra.rebate.widget.BaseSettingView;

public class SettingActivity extends AppProgressBarActivity {

    @BindView(R.id.setting_about) BaseSettingView about;

    @BindView(R.id.setting_question) BaseSettingView question;

    @BindView(R.id.setting_feedback) BaseSettingView feedback;

    @BindView(R.id.setting_contactus) BaseSettingView contactus;

    @BindView(R.id.setting_update) BaseSettingView updateView;

    /**
     * Built on the first update response only. Later responses show this same instance with the
     * versions, URL and message it was first created with.
     */
    private UpdateDialog dialog;

    @Override protected Activity getActivity() {
        return SettingActivity.this;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set only when isCatched() returns false.
        if (!isCatched()) {
            setContentView(R.layout.act_setting);
        }
    }

    @OnClick(R.id.setting_update) void checkUpdate() {
        // The channel sent with the request is whatever StatisticsConfig.getMetaData returns for
        // the XINKUAI_CHANNEL key.
        HTTPRebate.getUpdateInfo(StatisticsConfig.getMetaData(SettingActivity.this, "XINKUAI_CHANNEL"),
                new HTTPRebate.UpdateCallBack() {

                    @Override public void onStart() {
                        showProgressDialog("与服务器通信中");
                    }

                    @Override public void onFinish() {
                        hideProgressDialog();
                    }

                    @Override public void onUpdateCallback(String mineVersion, String newVersion,
                                                           String updateUrl, String udapteMsg) {

                        // The progress dialog is hidden before the update dialog opens, and
                        // onFinish hides it again. Both calls are made.
                        hideProgressDialog();
                        if (dialog == null) {
                            dialog = new UpdateDialog(SettingActivity.this, mineVersion, newVersion, updateUrl, udapteMsg);
                        }
                        dialog.show(SettingActivity.this);
                    }
                });
    }

    @Override protected void initViewsData() {
        // Only the question row gets the help text color resource here.
        question.setHelpTextColor(getResources().getColor(R.color.basesetting_helptext_color));

        about.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });

        question.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, QuestionActivity.class);
                startActivity(intent);
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // Feedback opens through startActivityWithLogin, unlike the about, question and
                // contact rows, which start plain intents.
                startActivityWithLogin(FeedbackActivity.class);
            }
        });

        contactus.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, ContactUsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        // This guards against a resume that happens before updateView has been bound.
        if (updateView != null) {
            // When an update is needed, the right-hand text shows white on the tip background.
            // Otherwise it shows grey (153, 153, 153) on a transparent background.
            if (AppConfig.needUpdate) {
                updateView.setHelpText("NEW");
                updateView.getRightText().setTextColor(Color.rgb(255, 255, 255));
                updateView.getRightText().setBackgroundResource(R.drawable.shape_update_background_tip);
            } else {
                updateView.setHelpText("已是最新版本");
                updateView.getRightText().setBackgroundColor(Color.TRANSPARENT);
                updateView.getRightText().setTextColor(Color.rgb(153, 153, 153));
            }
        }
    }

}
