/*
 * Covers content with one of three states: loading (loading area shown), error (error area shown)
 * or success (the whole view gone). It inflates its layout into itself, binds the two areas and
 * the error button with Butter Knife, and starts in the loading state.
 */
package com.jalnotra.rebate.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotra.rebate.R;

public class LoadingView extends RelativeLayout {

    @BindView(R.id.widget_loading_layout)
    View loadingLayout;

    @BindView(R.id.widget_error_layout)
    View errorLayout;

    private OnClickListener listener;

    /**
     * Without a listener a tap changes nothing. With one, the view switches back to loading before
     * the listener runs, so a retry starts from the loading state.
     */
    @OnClick(R.id.widget_error_button) void callBackErrorClick(View v) {
        if(listener!=null) {
            setLoadingStatus();
            listener.onClick(v);
        }
    }

    public LoadingView(Context context) {
        this(context,null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void addErrorClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    private void init() {
        setBackgroundColor(Color.parseColor("#ffffff"));
        LayoutInflater.from(getContext()).inflate(R.layout.widget_loading_view, this);
        // Binding must follow inflation, since the bound views come from that layout.
        ButterKnife.bind(this);
        setLoadingStatus();
    }
    
    public void setLoadingStatus() {
        setVisibility(View.VISIBLE);
        errorLayout.setVisibility(GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void setLoadErrorStatus() {
        setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(GONE);
    }

    /**
     * Only the outer view is hidden. The inner areas keep their state until setLoadingStatus or
     * setLoadErrorStatus makes the view visible again.
     */
    public void setLoadSuccess() {
        setVisibility(GONE);
    }

}
