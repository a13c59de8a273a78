package com.jalnotra.rebate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin light-grey lines between the cells of a grid: right of every cell but the last column,
 * under every cell but the last row.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int lineWidth;

    public GridItemDecoration(Context context) {
        paint.setColor(Color.parseColor("#e5e5e5"));
        lineWidth = Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.5f));
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = spanCount(parent);
        int itemCount = state.getItemCount();
        outRect.set(0, 0, isLastColumn(position, spanCount) ? 0 : lineWidth,
                isLastRow(position, spanCount, itemCount) ? 0 : lineWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            if (!isLastColumn(position, spanCount)) {
                c.drawRect(right, top, right + lineWidth, bottom + lineWidth, paint);
            }
            if (!isLastRow(position, spanCount, itemCount)) {
                c.drawRect(left, bottom, right + lineWidth, bottom + lineWidth, paint);
            }
        }
    }
}
