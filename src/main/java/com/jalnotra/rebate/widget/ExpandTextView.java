package com.jalnotra.rebate.widget;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that tells, after each layout of new text, whether its maxLines cut the text.
 */
public class ExpandTextView extends TextView {

    public interface OnEllipsizeListener {
        void onTextChanged(boolean isEllipsized);
    }

    private OnEllipsizeListener listener;
    private CharSequence reportedText;
    private boolean reportedEllipsized;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEllipsizeListener(OnEllipsizeListener listener) {
        this.listener = listener;
        reportedText = null;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        if (listener == null || layout == null) {
            return;
        }
        int lines = layout.getLineCount();
        int maxLines = TextViewCompat.getMaxLines(this);
        // Without ellipsize the layout holds every line; with it, the last shown line is cut.
        boolean ellipsized = (maxLines > 0 && lines > maxLines)
                || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0);
        CharSequence text = getText();
        if (reportedText == null || !TextUtils.equals(reportedText, text) || reportedEllipsized != ellipsized) {
            reportedText = text.toString();
            reportedEllipsized = ellipsized;
            listener.onTextChanged(ellipsized);
        }
    }
}
