package com.jalnotra.rebate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Check box of the recharge page's pay options.
 */
public class GreyCheckBox extends CheckBox {

    public GreyCheckBox(Context context) {
        super(context);
    }

    public GreyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
