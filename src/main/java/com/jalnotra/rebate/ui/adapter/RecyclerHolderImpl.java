/*
 * Base RecyclerView holder whose only addition records a given position as an Integer tag on its
 * itemView, where a click handler can read it back.
 */
package com.jalnotra.rebate.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerHolderImpl extends RecyclerView.ViewHolder {
    public RecyclerHolderImpl(View itemView) {
        super(itemView);
    }

    public void setOnItemClickListener(int position) {
        itemView.setTag(Integer.valueOf(position));
    }
}
