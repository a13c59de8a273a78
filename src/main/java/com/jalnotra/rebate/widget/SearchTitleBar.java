/*
 * A title bar with fixed user and download images and a centred, display-only search box: the edit
 * field is hidden and a text view is shown in its place. A tap anywhere on the box is forwarded to
 * the single OnSearchClickListener, if one is set.
 */
package com.jalnotra.rebate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnotra.rebate.R;
import com.jalnotra.uilibrary.util.DimentUtil;
import com.jalnotra.uilibrary.widget.TitleBar;

public class SearchTitleBar extends TitleBar {

    private View searchView;
    private OnSearchClickListener listener;

    public SearchTitleBar(Context context) {
        this(context, null);
    }

    public SearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLeftImage(R.mipmap.com_jalnotra_uilibrary_user_white);
        setRightImage(R.mipmap.com_jalnotra_uilibrary_download_white);
        setText("");
        addSearchView();
    }

    private void addSearchView() {
        searchView = LayoutInflater.from(getContext()).inflate(R.layout.widget_searchbar_center, null);
        searchView.setBackgroundResource(R.drawable.shape_search_titlebar_round);
        // Reuses the layout of the editable bar and only switches which child is visible.
        searchView.findViewById(R.id.widget_searchbar_edit_text).setVisibility(GONE);
        searchView.findViewById(R.id.widget_searchbar_text_view).setVisibility(VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimentUtil.dp2px(getContext(), 32));
        // Equal 54dp side margins keep the box centred and leave room for the left and right
        // images.
        params.leftMargin = DimentUtil.dp2px(getContext(), 54);
        params.rightMargin = DimentUtil.dp2px(getContext(), 54);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(searchView, params);

        searchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are dropped.
                if(listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    public interface OnSearchClickListener {
        void onClick();
    }
}
