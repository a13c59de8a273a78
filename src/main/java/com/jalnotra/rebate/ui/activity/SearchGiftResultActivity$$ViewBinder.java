/*
 * Looks up the activity's title bar and list by resource ID and stores them in its fields. It
 * returns an unbinder that later sets those same two fields back to null.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;

/**
 * ButterKnife自动生成的代码
 */
public class SearchGiftResultActivity$$ViewBinder<T extends SearchGiftResultActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first and holds the same target whose fields are filled below.
        Unbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails, quoting the field description, when the ID is missing, so both
        // views must exist in the layout.
        view = finder.findRequiredView(source, R.id.act_game_list_title, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.act_game_list_title, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.act_game__recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.act_game__recycler_view, "field 'recyclerView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends SearchGiftResultActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbinder that has already been used, so a second call fails
            // loudly instead of doing nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.titleBar = null;
            target.recyclerView = null;
        }
    }
}
