/*
 * A horizontal, checkable sort chip: an 18dp icon and a 14sp label read from styled attributes, on
 * a rounded background that swaps with the checked state. setChecked stores the flag, asks for a
 * drawable-state refresh, and recolours the icon and text. onCreateDrawableState then adds
 * state_checked, so the StateListDrawable built in initViews picks the checked shape. toggle and
 * isChecked both go through the single checked field, which starts false.
 */
package com.jalnotra.rebate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotra.rebate.R;
import com.jalnotra.uilibrary.util.DimentUtil;
import com.jalnotra.uilibrary.widget.ColorImageView;

public class RankSortView extends LinearLayout implements Checkable {

    private int normalColor = 0;
    private int selectedColor = 0;
    private int imageRes = 0;
    private String title = "";

    private ColorImageView colorImageView;
    private TextView textView;
    private boolean checked = false;
    /**
     * Single-entry state set merged into the drawable state while checked; it must match the state
     * key that the background registers for its checked shape.
     */
    int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public RankSortView(Context context) {
        this(context, null);
    }

    public RankSortView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes missing from XML fall back to 0 for the colours and image, and the title
        // becomes null, which TextView.setText shows as empty text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RankSortView);
        normalColor = typedArray.getColor(R.styleable.RankSortView_normalColor, 0);
        selectedColor = typedArray.getColor(R.styleable.RankSortView_selectedColor, 0);
        imageRes = typedArray.getResourceId(R.styleable.RankSortView_sortImage, 0);
        title = typedArray.getString(R.styleable.RankSortView_sortTitle);
        typedArray.recycle();

        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        colorImageView = new ColorImageView(getContext());
        colorImageView.setImageRes(imageRes);
        colorImageView.setImageColor(normalColor);
        // The icon is a fixed 18dp square; its 3dp right margin plus the label's 3dp left margin
        // puts 6dp between icon and text.
        int imageSize = DimentUtil.dp2px(getContext(), 18);
        LayoutParams params = new LayoutParams(imageSize, imageSize);
        params.rightMargin = DimentUtil.dp2px(getContext(), 3);
        addView(colorImageView, params);
        colorImageView.setColor(normalColor);

        textView = new TextView(getContext());
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.leftMargin = DimentUtil.dp2px(getContext(), 3);
        addView(textView, params1);
        textView.setTextColor(normalColor);
        textView.setText(title);
        textView.setTextSize(14f);

        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable checkedDrawable = new GradientDrawable();
        checkedDrawable.setCornerRadius(DimentUtil.dp2px(getContext(), 2.5f));
        checkedDrawable.setColor(normalColor);
        // The checked entry must be added before the empty state set. A StateListDrawable uses the
        // first matching entry and an empty set matches every state, so reversing the order would
        // never show the checked shape.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setStroke(1, normalColor);
        normalDrawable.setCornerRadius(DimentUtil.dp2px(getContext(), 2.5f));
        normalDrawable.setColor(selectedColor);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        // setBackground exists from API 16; older devices get the same drawable through
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(stateListDrawable);
        }else {
            setBackgroundDrawable(stateListDrawable);
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot in the returned array so mergeDrawableStates has room for
        // state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again is a no-op, so no redundant refresh or recolour happens.
        if(this.checked != checked) {
            this.checked = checked;
            // The refresh leads to onCreateDrawableState, which reads the already-updated field to
            // choose the background.
            refreshDrawableState();
            if(checked) {
                colorImageView.setColor(selectedColor);
                textView.setTextColor(selectedColor);
            }else {
                colorImageView.setColor(normalColor);
                textView.setTextColor(normalColor);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
