/*
 * Registration guide dialog that shows itself as soon as it is constructed. The constructor
 * remembers the context if it is an Activity. init then shows the window, sizes it from the screen
 * width, makes its backgrounds transparent, binds views and sets the guide image. Closing
 * dismisses it, and the register button starts the registration screen from the remembered
 * Activity.
 */
package com.jalnotra.rebate.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.ui.activity.RegistActivity;
import com.jalnotra.rebate.util.ConstantCompat;
import com.jalnotra.uilibrary.util.DimentUtil;

public class GuideFirstDialog extends Dialog implements ConstantCompat {

    @BindView(R.id.dialog_guide_first_image)
    ImageView imageView;

    /**
     * Null when the dialog was built with a non-Activity context; in that case the register button
     * only dismisses.
     */
    private Activity activity;

    @OnClick(R.id.dialog_guide_first_close)
    void closeGuideDialog() {
        dismiss();
    }

    @OnClick(R.id.dialog_guide_first_goto_regist)
    void gotoRegist() {
        if (activity != null) {
            Intent intent = new Intent(getContext(), RegistActivity.class);
            activity.startActivityForResult(intent, LOGIN_2_REGIST_REQ);
        }
        dismiss();
    }

    public GuideFirstDialog(Context context) {
        super(context, R.style.RedWalletDialog);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        init();
    }

    private void init() {
        // show() runs before setContentView, and the sizing below is applied to the already-shown
        // window.
        show();
        setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_guide_first, null);
        setContentView(contentView);
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is the screen width less 32dp. For example, on a 1080px-wide screen where 32dp is
        // 96px and 50dp is 150px, width is 984px and height is 1013 + 150 = 1163px.
        params.width = display.getWidth() - DimentUtil.dp2px(getContext(), 32.0F);
        // Height keeps the image aspect near 1:1.03 plus 50dp for the buttons.
        params.height = (int) (params.width * 1.03F) + DimentUtil.dp2px(getContext(), 50.0F);
        getWindow().setAttributes(params);
        View decorView = getWindow().getDecorView();
        decorView.setBackgroundColor(Color.TRANSPARENT);
        contentView.setBackgroundColor(Color.TRANSPARENT);
        // Binding needs the content view set first; imageView stays null until this call, so the
        // image can only be set after it.
        ButterKnife.bind(this);
        if (contentView.getParent() != null) {
            View parent = (View) contentView.getParent();
            parent.setBackgroundColor(Color.TRANSPARENT);
        }
        imageView.setImageResource(R.mipmap.ic_guide_zhuce_1);
    }

}
