/*
 * Title bar whose left view closes the hosting activity and whose right side holds a text view.
 * Callers supply that text and its click handler through setRightViewText and
 * setRightClickListener.
 */
package com.jalnotra.rebate.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotra.rebate.R;
import com.jalnotra.uilibrary.widget.TitleBar;

public class LoginBackTitleBar extends TitleBar {

    private View.OnClickListener listener;

    private TextView tv;

    public LoginBackTitleBar(Context context) {
        this(context, null);
    }

    public LoginBackTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLeftImage(R.mipmap.com_jalnotra_uilibrary_back_white);
        setRightImage(0);
        // The text size of 16 is in sp and the right margin of 30 is in pixels, the units
        // TextView.setTextSize and setMargins use.
        tv = new TextView(context);
        tv.setTextSize(16);
        tv.setTextColor(getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0,0,30,0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        addView(tv, lp);
        // Casts the context to Activity, so the bar must be built with an Activity context or this
        // click throws ClassCastException.
        getLeftView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)getContext()).finish();
            }
        });
        // The listener is read at click time, so it can be set after construction; taps before
        // that do nothing.
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onClick(tv);
                }
            }
        });
    }

    public void setRightClickListener(OnClickListener listener) {
        this.listener = listener;
    }


    public void setRightViewText(String str){
        if(tv != null){
            tv.setText(str);
        }
    }
}
