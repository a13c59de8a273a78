/*
 * Horizontal tab strip built from a Builder. bindData creates one equally weighted vertical cell
 * per item, with an image above a label, and both children are Checkable so the selected cell can
 * show a checked state. A tap checks that cell through selectItem, then moves an optional
 * ViewPager to the same index. lastPosition is the only selection state, and bindData and
 * selectItem share it.
 */
package com.jalnotra.rebate.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.jalnotra.uilibrary.util.DimentUtil;
import com.jalnotra.uilibrary.widget.CheckImageView;
import com.jalnotra.uilibrary.widget.CheckTextView;

import java.util.ArrayList;
import java.util.List;

public class MainTabLayout extends LinearLayout {
    private ViewPager viewPager;

    public MainTabLayout(Context context) {
        this(context, null);
    }

    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Rebuilds all tabs and selects the first; the position is reset, so the new first tab is
     * checked even if it was already 0.
     */
    public void bindData(Builder builder) {
        removeAllViews();
        lastPosition = -1;
        // Each cell must keep the image at child 0 and the text at child 1, because selectItem
        // casts exactly those two to Checkable.
        for (int i = 0; i < builder.list.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            CheckImageView imageView = new CheckImageView(getContext());
            imageView.setImageResource(builder.list.get(i).imageRes);
            int dp32 = DimentUtil.dp2px(getContext(), 32);

            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.addView(imageView, new LinearLayout.LayoutParams(dp32, dp32));

            CheckTextView textView = new CheckTextView(getContext());
            textView.setGravity(Gravity.CENTER);
            // textColorRes must name a color state-list resource, since it is loaded with
            // getColorStateList.
            textView.setTextColor(getResources().getColorStateList(builder.textColorRes));
            textView.setTextSize(11f);
            linearLayout.addView(textView);

            textView.setText(builder.list.get(i).text);
            // A width of 0 with weight 1 splits the row equally among all cells.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            addView(linearLayout, params);

            // The index is stored as the tag and read back on click, so the listener needs no
            // reference to the loop variable.
            linearLayout.setTag(i);
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    selectItem(position);
                    selectPager(position);
                }
            });
        }
        // With an empty builder no cell exists, so nothing is checked, but lastPosition becomes 0.
        selectItem(0);
    }

    /**
     * Skipped when no pager or adapter is set, or when the index is outside the adapter's count,
     * so there can be more tabs than pages.
     */
    private void selectPager(int position) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            if(viewPager.getAdapter().getCount() > position && position >= 0) {
                viewPager.setCurrentItem(position, true);
            }
        }
    }

    private int lastPosition = -1;

    /**
     * getChildAt returns null for an out-of-range index, so the first call after bindData
     * (lastPosition -1) unchecks nothing. An out-of-range position checks nothing but is still
     * stored. Example: with cell 1 selected, selectItem(3) unchecks cell 1, checks cell 3 and
     * stores 3; calling selectItem(3) again does nothing.
     */
    public void selectItem(int position) {
        if (position != lastPosition) {
            ViewGroup lastgroup = (ViewGroup) getChildAt(lastPosition);
            if (lastgroup != null) {
                ((Checkable) lastgroup.getChildAt(0)).setChecked(false);
                ((Checkable) lastgroup.getChildAt(1)).setChecked(false);
            }
            ViewGroup group = (ViewGroup) getChildAt(position);
            if (group != null) {
                ((Checkable) group.getChildAt(0)).setChecked(true);
                ((Checkable) group.getChildAt(1)).setChecked(true);
            }
            lastPosition = position;
        }
    }

    private static class ItemData {
        private String text;
        private int imageRes;
    }

    /**
     * Collects items in call order; when passed to bindData, each addSubItem becomes one cell, in
     * that same order.
     */
    public static class Builder {
        private List<ItemData> list = new ArrayList<>();
        private int textColorRes;
        private int backgroundRes;

        public static Builder create(int textColorRes, int backgroundRes) {
            Builder builder = new Builder();
            builder.textColorRes = textColorRes;
            builder.backgroundRes = backgroundRes;
            return builder;
        }

        public Builder addSubItem(String itemText, int itemImageRes) {
            ItemData data = new ItemData();
            data.text = itemText;
            data.imageRes = itemImageRes;
            list.add(data);
            return this;
        }
    }
}
