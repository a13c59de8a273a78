/*
 * Title bar with a back arrow on the left and no right image. A tap on the arrow goes to the
 * listener set by setBackClickListener, or finishes the hosting Activity when no listener is set.
 */
package com.jalnotra.rebate.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalnotra.rebate.R;
import com.jalnotra.uilibrary.widget.TitleBar;

public class BackTitleBar extends TitleBar {
    private OnClickListener listener;

    public BackTitleBar(Context context) {
        this(context, null);
    }

    public BackTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLeftImage(R.mipmap.com_jalnotra_uilibrary_back_white);
        setRightImage(0);
        getLeftView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fallback casts the context, so without a listener the view must be inflated
                // with an Activity context.
                if (listener != null) {
                    listener.onClick(getLeftView());
                } else {
                    ((Activity)getContext()).finish();
                }
            }
        });

    }

    public void setBackClickListener(OnClickListener l) {
        this.listener = l;
    }
}
