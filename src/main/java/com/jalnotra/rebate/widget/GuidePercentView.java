/*
 * Sizes itself as a box whose width is 80% of the screen width and whose height is that width
 * times a percent read from the UI library's PercentLinearLayout styleable.
 */
package com.jalnotra.rebate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnotra.uilibrary.R;
import com.jalnotra.uilibrary.util.DimentUtil;

public class GuidePercentView extends View {
    /**
     * Stays -1 when the attribute is absent or the one-argument constructor is used, which makes
     * the computed height negative.
     */
    private float percent = -1;

    public GuidePercentView(Context context) {
        super(context);
    }

    public GuidePercentView(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PercentLinearLayout);
        percent = array.getFloat(R.styleable.PercentLinearLayout_layout_percent, -1);
        array.recycle();
    }

    /**
     * Guards so the LinearLayout params are replaced only on the first measure; setLayoutParams
     * requests another layout, which would otherwise repeat on every pass.
     */
    boolean bSet = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 1000 px screen and a percent of 0.5 give width 800 and height 400. The new
        // params take effect on the next layout pass, while this pass measures with the specs it
        // was given.
        int height = (int) ((double)DimentUtil.getScreenWidth(getContext())*0.8*percent);
        int width = (int) ((double)DimentUtil.getScreenWidth(getContext())*0.8);
        if(!bSet) {
            bSet = true;
            setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
