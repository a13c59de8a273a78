/*
 * Sizes an ImageView's height as a fraction of its width. The fraction comes from the
 * layout_percent attribute. If that is missing or not positive, it comes from the percent of
 * BannerLayout.LayoutParams at the first measure. setPercent instead writes a height into the
 * layout params, and it does so once.
 */
package com.jalnotra.uilibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnotra.uilibrary.R;
import com.jalnotra.uilibrary.util.DimentUtil;

public class PercentImageView extends ImageView {
    /**
     * Values at or below zero mean unset, and onMeasure then falls back to plain ImageView
     * measuring.
     */
    private float percent = -1.0f;
    /**
     * Makes setPercent act at most once per view, because nothing ever resets it.
     */
    private boolean isSeted = false;

    public PercentImageView(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PercentLinearLayout);
        percent = typedArray.getFloat(R.styleable.PercentLinearLayout_layout_percent, -1.0f);
        typedArray.recycle();
    }
    public PercentImageView(Context context){this(context,null);}

    public void setPercent(float percent){
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Without layout params there is nothing to write to, so the call is dropped and isSeted
        // stays false, which lets a later call try again.
        if (layoutParams == null ||isSeted){
            return;
        }
        isSeted = true;
        // Screen width is used, not the view's own width.
        layoutParams.height = (int) (DimentUtil.getScreenWidth(getContext())*percent);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //我们是放在Banner中的
        if (percent<=0){
            //未设置percent，走设置的值
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null && lp instanceof BannerLayout.LayoutParams) {
                // Once a positive value is copied here, later passes skip this lookup and keep the
                // first value.
                percent = ((BannerLayout.LayoutParams) lp).percent;
            }
        }
        // 1.当Percent大于0时，按Percent布局
        // 2.当Percent不大于0时，按default布局
        if(percent > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height spec is ignored, so a width of 1080 with percent 0.5 gives 540.
            int height = (int) (width * percent);
            // 强制性全写
            setMeasuredDimension(width, height);
        }else {
            // 调用父类方法
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
