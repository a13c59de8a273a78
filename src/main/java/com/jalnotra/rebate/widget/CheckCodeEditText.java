/*
 * Verification-code input built on TagEditText. It limits the inherited edit field to six
 * characters, hides the password image, and adds a fixed-size button whose background follows its
 * checked state. setChecked and isChecked pass through to that button.
 */
package com.jalnotra.rebate.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnotra.uilibrary.util.DimentUtil;
import com.jalnotra.uilibrary.widget.CheckTextView;

public class CheckCodeEditText extends TagEditText {
    private CheckTextView button;
    public CheckCodeEditText(Context context) {
        this(context, null);
    }

    public CheckCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public void setChecked(boolean checked){
        if(button!=null){
            button.setChecked(checked);
        }
    }
    public CheckTextView getCheckView(){
        return button;
    }
    /**
     * Returns false when the button is absent.
     */
    public boolean isChecked() {
        if (button != null) {
            return button.isChecked();
        }
        return false;
    }

    private void init() {
        // Six-character limit; the length filter cuts longer input, pasted text included.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        button = new CheckTextView(getContext());
        // The button is 95 by 35 dp, converted to pixels for the current screen density.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimentUtil.dp2px(getContext(), 95.0F), DimentUtil.dp2px(getContext(), 35.0F));
        button.setText("获取验证码");
        button.setGravity(Gravity.CENTER);
        // The size is in sp, the unit TextView uses by default.
        button.setTextSize(15);
        button.setTextColor(Color.WHITE);
        button.setPadding(0, 0, 0, 0);
        passwordImage.setVisibility(View.GONE);
        viewGroup.addView(button, params);

        // Checked (a code may be asked for) is green, unchecked is grey.
        normal = new GradientDrawable();
        normal.setColor(Color.parseColor("#21c064"));
        normal.setCornerRadius(DimentUtil.dp2px(getContext(), 2.0F));

        disabled = new GradientDrawable();
        disabled.setColor(Color.parseColor("#c8c8c8"));
        disabled.setCornerRadius(DimentUtil.dp2px(getContext(), 2.0F));

        StateListDrawable listDrawable = new StateListDrawable();
        // Order matters here. A state list takes the first matching entry, and the empty state set
        // matches everything, so the checked entry must come before it.
        listDrawable.addState(new int[]{android.R.attr.state_checked}, normal);
        listDrawable.addState(new int[]{}, disabled);

        button.setBackgroundDrawable(listDrawable);
    }

    private GradientDrawable normal;
    private GradientDrawable disabled;

}
