/*
 * A bottom-sheet share menu that sends one page (title, text, URL and image) to the chosen target
 * through UMShare. The constructor inflates the layout and wires five share buttons and a close
 * button. Each share button dismisses the dialog and then calls UMShare.share with the fields set
 * by the with methods. Because the listeners read those fields only when clicked, the setters can
 * be chained after create and before show. show sets up the window's animation, size and gravity
 * only on its first call.
 */
package com.jalnotra.rebate.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalnotra.rebate.R;
import com.jalnotra.uilibrary.util.SingleToast;

import org.ralsavel.UMShare;

public class ShareDialog {

    /**
     * Any field that is never set stays null and is passed to UMShare as null.
     */
    private String
            mUrl,
            mTitle,
            mText,
            mImage;

    private Dialog alertDialog;
    private View rootView = null;
    /**
     * Records whether show has already done the window setup, so that setup runs only once.
     */
    private boolean added = false;
    private UMShare shareControl;

    public ShareDialog(final Activity context) {
        shareControl = new UMShare(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_share_media, null);
        alertDialog = new Dialog(context, R.style.MaterialDialogSheet);
        alertDialog.setContentView(rootView);

        rootView.findViewById(R.id.dialog_share_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        rootView.findViewById(R.id.dialog_share_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The success toast is shown right after the share call returns, without any
                // result from UMShare.
                alertDialog.dismiss();
                // SHARE_COPY is the copy-link action, so the success toast is shown straight after
                // the call.
                shareControl.share(context, UMShare.SHARE_COPY, mTitle, mUrl, mImage, mText, null);
                SingleToast.makeText(context, "链接复制成功!").show();
            }
        });

        rootView.findViewById(R.id.dialog_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                shareControl.share(context, UMShare.SHARE_WECHAT, mTitle, mUrl, mImage, mText, null);
            }
        });

        rootView.findViewById(R.id.dialog_share_friends_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                shareControl.share(context, UMShare.SHARE_CIRCLE, mTitle, mUrl, mImage, mText, null);
            }
        });

        rootView.findViewById(R.id.dialog_share_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                shareControl.share(context, UMShare.SHARE_SINA, mTitle, mUrl, mImage, mText, null);
            }
        });

        rootView.findViewById(R.id.dialog_share_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                shareControl.share(context, UMShare.SHARE_QZONE, mTitle, mUrl, mImage, mText, null);
            }
        });
    }

    /**
     * Does nothing if alertDialog is null. On the first call, the animation is set before show,
     * and the full-width layout and bottom gravity are set after it. Later calls only show the
     * dialog again, keeping those window settings.
     */
    public void show() {
        if (alertDialog != null) {
            if (!added) {
                added = true;
                // 获得dialog的window窗口
                Window window = alertDialog.getWindow();
                // 设置弹出动画
                window.setWindowAnimations(R.style.share_dialog_anim);
                alertDialog.show();
                // 宽度铺满屏幕，显示在底部
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
            } else {
                alertDialog.show();
            }
        }
    }

    /**
     * Same as calling the constructor, but reads well in a chain, for example
     * create(a).withTitle(t).withTargetUrl(u).show().
     */
    public static ShareDialog create(Activity context) {
        return new ShareDialog(context);
    }


    /**
     * Each setter returns this for chaining. The new value is used by the next click on a share
     * button.
     */
    public ShareDialog withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareDialog withText(String text) {
        mText = text;
        return this;
    }

    public ShareDialog withTargetUrl(String url) {
        mUrl = url;
        return this;
    }

    public ShareDialog withMedia(String media) {
        mImage = media;
        return this;
    }

}
