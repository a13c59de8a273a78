/*
 * Back title bar whose right image is a download icon. Tapping the icon opens the download list
 * screen through the KuaiDownloadManager singleton.
 */
package com.jalnotra.rebate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.download.KuaiDownloadManager;

public class BackWithDownloadTitleBar extends BackTitleBar {
    public BackWithDownloadTitleBar(Context context) {
        this(context, null);
    }

    public BackWithDownloadTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the empty right image that the parent constructor set.
        setRightImage(R.mipmap.com_jalnotra_uilibrary_download_white);
        getRightImageView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KuaiDownloadManager.getInstance(getContext()).startDownloadListActivity(getContext());
            }
        });
    }
}
