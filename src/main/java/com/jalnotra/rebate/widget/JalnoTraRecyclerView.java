/*
 * Extends SuperRecyclerView with a white background, no scroll bars or over-scroll, a custom empty
 * layout whose two texts come from XML attributes, and a network-error layout. The constructor
 * order matters: the error stub is inflated first, and the attributes must be read before the
 * empty layout is built, because building it fills in those texts. Callers then use
 * setNetWorkEnable to show or hide the error layout, and addNetWorkErrorClickListener to react to
 * taps on its clickable view.
 */
package com.jalnotra.rebate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.jalnotra.rebate.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class JalnoTraRecyclerView extends SuperRecyclerView {

    private ViewStub viewStub;

    private View mNetWorkErrorLayout;
    private int NetWorkErrorLayoutResource=0;

    private TextView textView;
    private TextView hintView;

    private View.OnClickListener listener;
    private String text;
    private String hint;

    public JalnoTraRecyclerView(Context context) {
        this(context, null);
    }

    public JalnoTraRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideScrollBar();
        createNetWorkErrorLayout();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.JalnoTraRecyclerView);
        text = array.getString(R.styleable.JalnoTraRecyclerView_emptyText);
        hint = array.getString(R.styleable.JalnoTraRecyclerView_emptyHint);
        array.recycle();
        createKuaiEmptyLayout();
        setBackgroundColor(Color.parseColor("#ffffff"));
    }

    private void hideScrollBar(){
        getRecyclerView().setHorizontalScrollBarEnabled(false);
        getRecyclerView().setVerticalScrollBarEnabled(false);
        getRecyclerView().setVerticalScrollBarEnabled(false);
        getRecyclerView().setHorizontalScrollBarEnabled(false);
        getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 下拉刷新条颜色
        getSwipeToRefresh().setColorSchemeResources(
                R.color.swipeColor1,
                R.color.swipeColor2,
                R.color.swipeColor3,
                R.color.swipeColor4);
    }


    /**
     * Puts its own layout into the inherited empty stub, inflates it at once so the two text views
     * can be looked up, and then hides it. It reuses the inherited mEmpty, mEmptyId and mEmptyView
     * fields. Calling setVisibility on a ViewStub after inflation reaches the inflated view, which
     * is what the hide relies on.
     */
    protected void createKuaiEmptyLayout() {
        mEmptyId = R.layout.layout_resysler_empty;
        mEmpty.setLayoutResource(R.layout.layout_resysler_empty);
        mEmptyView = mEmpty.inflate();
        textView = (TextView) findViewById(R.id.layout_recycler_empty_text);
        hintView=(TextView) findViewById(R.id.layout_recycler_empty_hint);
        mEmpty.setVisibility(View.GONE);
        try{
            // A missing attribute leaves its text empty and its view GONE, so the empty state can
            // show both lines, one line or none.
            textView.setText(TextUtils.isEmpty(text) ? "" : text);
            hintView.setText(TextUtils.isEmpty(hint) ? "" : hint);
            if(TextUtils.isEmpty(text)){
                textView.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(hint)){
                hintView.setVisibility(View.GONE);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public TextView getTextView(){
        return textView;
    }

    public TextView getHintView(){
        return hintView;
    }

    /**
     * The error view is inflated right away and kept hidden until setNetWorkEnable(false) finds no
     * items to show.
     */
    private void createNetWorkErrorLayout(){
        NetWorkErrorLayoutResource= R.layout.recycler_no_internet;
        viewStub = (ViewStub) findViewById(R.id.network_error);
        if(NetWorkErrorLayoutResource != 0 && viewStub!=null){
            viewStub.setLayoutResource(NetWorkErrorLayoutResource);
            mNetWorkErrorLayout = viewStub.inflate();
        }
        mNetWorkErrorLayout.setVisibility(View.GONE);
    }


    /**
     * Only the latest listener is called, because the click handler reads the field at click time;
     * the error layout is hidden before the listener runs.
     */
    public void addNetWorkErrorClickListener(View.OnClickListener listener){
        this.listener = listener;
        if(mNetWorkErrorLayout != null){
            View v = mNetWorkErrorLayout.findViewById(R.id.rectcler_internet_click);
            if(v!= null){
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNetWorkErrorLayout.setVisibility(View.GONE);
                        if(JalnoTraRecyclerView.this.listener!=null){
                            JalnoTraRecyclerView.this.listener.onClick(v);
                        }
                    }
                });
            }
        }
    }

    public void setNetWorkEnable(boolean enable){
        if(enable){
            mNetWorkErrorLayout.setVisibility(View.GONE);
        }else{
            // The error layout stands in only for an empty list. With no adapter or zero items it
            // is shown; otherwise it stays hidden so the loaded rows remain visible.
            if(getRecyclerView() != null
                    && (getRecyclerView().getAdapter() == null || getRecyclerView().getAdapter().getItemCount() == 0)){
                mNetWorkErrorLayout.setVisibility(View.VISIBLE);
            }else{
                mNetWorkErrorLayout.setVisibility(View.GONE);
            }
        }
    }

}
