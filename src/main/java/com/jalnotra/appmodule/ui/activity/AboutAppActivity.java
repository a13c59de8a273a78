/*
 * Shows the app label, version name and channel id on an about screen through a bindable model,
 * and makes the logo copy the push registration id to the clipboard after repeated taps.
 * onCreateActvity binds the layout before initVersionAndLogo, which reads ui for both the model
 * and the logo. Activity results go to the superclass and then to org.b.a_2.
 */
package com.jalnotra.appmodule.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;

import com.jalnotra.appmodule.R;
import com.jalnotra.appmodule.app.AppApplication;
import com.jalnotra.appmodule.app.AppMaterialActivity;
import com.jalnotra.appmodule.databinding.AboutAppBinding;
import com.umeng.message.UmengRegistrar;

public class AboutAppActivity extends AppMaterialActivity<AboutAppBinding> {

    /**
     * Counts logo taps for the life of this activity and is never reset.
     */
    private int clickCount = 0;

    @Override
    protected void onCreateActvity(Bundle savedInstanceState) {
        setStatusBarTintResource(R.color.colorPrimary);
        setDataBindingView(R.layout.act_about_app);

        initVersionAndLogo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new org.b.a_2(this).a(this, requestCode, resultCode, data);
    }

    private void initVersionAndLogo() {

        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);

            // With label "App", version name "2.1" and channel "7" the text is "AppV2.1.7"
            // followed by a line break and "RELEASE".
            String versionText = packageManager.getApplicationLabel(packageManager.getApplicationInfo(getPackageName(), 0)) + "V" + packageInfo.versionName + "." + AppApplication.getChannelId() + "\r\nRELEASE";

            // The model is only created when none is bound, so an existing one keeps its text.
            if (ui.getModel() == null) {
                VersionModel versionModel = new VersionModel();
                versionModel.setVersionText(versionText);

                ui.setModel(versionModel);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // tapping more than ten times copies the push registration id
        ui.appLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs before the increment, so the first ten taps only count and the
                // eleventh and every later tap copy the id.
                if (clickCount >= 10) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(UmengRegistrar.getRegistrationId(AboutAppActivity.this.getApplicationContext()));
                    org.ollyice.support.widget.b_2.a(v.getContext(), "设备复制成功" + UmengRegistrar.getRegistrationId(AboutAppActivity.this.getApplicationContext())).a();
                }

                clickCount++;
            }
        });


    }

    public class VersionModel extends BaseObservable {

        private String versionText = "";

        @Bindable
        public String getVersionText() {
            return versionText;
        }

        public void setVersionText(String versionText) {
            this.versionText = versionText;
            notifyPropertyChanged(3);
        }
    }


}
