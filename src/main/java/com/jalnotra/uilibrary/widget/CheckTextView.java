/*
 * Adds a checked flag to a TextView and exposes it as state_checked. Both its background drawable
 * and any colour state list on its text react to that flag. Every path that changes the flag ends
 * in refreshDrawableState, which rebuilds the state through onCreateDrawableState.
 */
package com.jalnotra.uilibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * TextView with a checked state that its drawables and text colours see as state_checked. The
 * app's buttons use checked for their disabled look.
 */
public class CheckTextView extends TextView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public CheckTextView(Context context) {
        super(context);
    }

    public CheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        // Comparing first skips a needless drawable-state rebuild when the value has not changed.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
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

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The extra slot requested here is the one mergeDrawableStates fills with state_checked;
        // without it the returned array would have no room.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
