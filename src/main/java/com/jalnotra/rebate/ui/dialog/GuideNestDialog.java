/*
 * Follow-up guide dialog that shows itself from its constructor. It then sets its layout and sizes
 * the window from the screen width. It also clears the backgrounds of the decor view, the content
 * view and the content's parent so only the layout's own drawing shows, and binds its two close
 * buttons. Either button dismisses it; a tap outside the dialog does not.
 */
package com.jalnotra.rebate.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotra.rebate.R;
import com.jalnotra.uilibrary.util.DimentUtil;

public class GuideNestDialog extends Dialog {

    @OnClick({R.id.dialog_guide_next_close1, R.id.dialog_guide_next_close})
    void closeNextDialog() {
        dismiss();
    }

    public GuideNestDialog(Context context) {
        super(context, R.style.RedWalletDialog);
        init();
    }

    private void init() {
        show();
        setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_guide_next, null);
        setContentView(contentView);
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, on a 1080px-wide screen where 32dp is 96px, width is 984px and height is
        // (int)(984 * 1.3) = 1279px.
        params.width = display.getWidth() - DimentUtil.dp2px(getContext(), 32.0F);
        // Height is 1.3 times the width.
        params.height = (int) (params.width * 1.3F);
        getWindow().setAttributes(params);
        View decorView = getWindow().getDecorView();
        decorView.setBackgroundColor(Color.TRANSPARENT);
        contentView.setBackgroundColor(Color.TRANSPARENT);
        // Binding after setContentView lets the two close ids be found in the dialog's window.
        ButterKnife.bind(this);
        if (contentView.getParent() != null) {
            View parent = (View) contentView.getParent();
            parent.setBackgroundColor(Color.TRANSPARENT);
        }
    }

}
