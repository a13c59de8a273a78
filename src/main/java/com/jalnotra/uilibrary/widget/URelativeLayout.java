/*
 * Base RelativeLayout whose constructors run two hooks in a fixed order: initAttrs reads the
 * attributes, then initSubViews builds the children. Both run before any subclass constructor body
 * or field initializer.
 */
package com.jalnotra.uilibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class URelativeLayout extends RelativeLayout {
    public URelativeLayout(Context context) {
        this(context, null);
    }

    public URelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initSubViews();
    }

    protected abstract void initAttrs(AttributeSet attributeSet);
    protected abstract void initSubViews();


}
