package com.jalnotra.common.download.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalnotra.uilibrary.util.DimentUtil;

/**
 * TextView on a solid background with rounded corners. A plain colour background from the layout,
 * and any later setBackgroundColor, is drawn rounded.
 */
public class ShapeTextView extends TextView {

    /**
     * There is one drawable per view, and each setBackgroundColor call changes its colour in
     * place.
     */
    private final GradientDrawable shape = new GradientDrawable();

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setCornerRadius(DimentUtil.dp2px(context, 3.0F));
        // A layout colour arrives as a ColorDrawable; passing it through setBackgroundColor swaps
        // in the rounded shape. Other drawables stay as set.
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            setBackgroundColor(((ColorDrawable) background).getColor());
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        shape.setColor(color);
        setBackgroundDrawable(shape);
    }
}
