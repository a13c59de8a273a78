package com.jalnotra.uilibrary.util;

import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;

/**
 * Tells whether a scrolling view sits at its top, so a parent may take a downward drag.
 */
public class AttachUtil {

    public static boolean isRecyclerViewAttach(RecyclerView recyclerView) {
        // Null counts as not at the top. canScrollVertically(-1) is false only when nothing is
        // left to scroll upward.
        return recyclerView != null && !recyclerView.canScrollVertically(-1);
    }

    public static boolean isScrollViewAttach(ScrollView scrollView) {
        return scrollView != null && scrollView.getScrollY() <= 0;
    }
}
