/*
 * A vertical banner showing a title and a hint line, read from styled attributes and pushed into
 * two TextViews of an inflated layout. The constructor reads the attributes before initView, so
 * the values are ready once the views are bound.
 */
package com.jalnotra.rebate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotra.rebate.R;

public class ShortCutBannerView extends LinearLayout {

    @BindView(R.id.widget_short_cut_title)
    TextView titleView;
    @BindView(R.id.widget_short_cut_hint)
    TextView hintView;

    private String text;
    private String hint;

    public ShortCutBannerView(Context context) {
        this(context, null);
    }

    public ShortCutBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShortCutBannerView);
        if (typedArray != null) {
            text = typedArray.getString(R.styleable.ShortCutBannerView_shortCutText);
            hint = typedArray.getString(R.styleable.ShortCutBannerView_shortCutHint);
            typedArray.recycle();
        }

        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.shape_widget_short_cut_background);
        setOrientation(LinearLayout.VERTICAL);
        // Inflating into this view must come before the bind call, which looks up the title and
        // hint views among this view's children.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_short_cut_view, this);
        ButterKnife.bind(this);
        // Attributes absent from XML leave the strings null, and these are shown as empty text.
        titleView.setText(text == null ? "" : text);
        hintView.setText(hint == null ? "" : hint);
    }
}
