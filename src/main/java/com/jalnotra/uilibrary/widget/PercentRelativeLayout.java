/*
 * Gives a RelativeLayout a height equal to its width times the layout_percent attribute. The value
 * is read once in the constructor from the PercentLinearLayout styleable. Without a positive value
 * the layout measures as a plain RelativeLayout.
 */
package com.jalnotra.uilibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jalnotra.uilibrary.R;

public class PercentRelativeLayout extends RelativeLayout {
    /**
     * Default -1 marks it unset, and no setter exists, so it only comes from XML.
     */
    private float percent = -1.0f;
    public  PercentRelativeLayout(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PercentLinearLayout);
        percent = typedArray.getFloat(R.styleable.PercentLinearLayout_layout_percent,-1.0f);
        typedArray.recycle();
    }
    public PercentRelativeLayout(Context context){
        this(context,null);
    }
    public float getPercent(){
        return percent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1.当Percent大于0时，按Percent布局
        // 2.当Percent不大于0时，按default布局
        if(percent <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else {
            // Width is taken from the spec size whatever its mode; the children are measured
            // within the exact width and height.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, a width of 720 with percent 0.25 gives exactly 720 by 180, and super
            // measures the children within that.
            int height = (int) (width * percent);
            // 强制性全写
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
