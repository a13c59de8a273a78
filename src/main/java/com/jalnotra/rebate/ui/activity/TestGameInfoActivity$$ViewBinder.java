/*
 * Binds the views of a TestGameInfoActivity layout to its fields and connects four click views to
 * its handler methods, then returns an unbinder that undoes both. bind looks up each id through
 * the Finder. Where a field is narrower than View, it casts the result. It stores every click view
 * on the InnerUnbinder, because the refresh and share views have no target field through which
 * unbind could reach them. unbind clears the same fields and listeners, and it may run only once.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;

/**
 * Generic over T so that a subclass of the activity can use the same binding code; every field it
 * writes is package-visible in TestGameInfoActivity.
 */
public class TestGameInfoActivity$$ViewBinder<T extends TestGameInfoActivity>
        implements ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent from source, and castView throws when a view
     * has the wrong type. The quoted strings only name the field or method in that error. A failed
     * lookup stops binding at that point, so the fields after it stay unset.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first so that each click view can be stored on it as soon as its listener is
        // set.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        view = finder.findRequiredView(source, R.id.act_game_tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.act_game_tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.act_game_view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.act_game_view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.act_game_bottom_layout, "field 'bottomLayout'");
        // bottomLayout, talkView, netWorkErrorLayout and loadingLayout are declared as plain View,
        // so no cast is needed for them.
        target.bottomLayout = view;
        view = finder.findRequiredView(source, R.id.act_game_drag_layout, "field 'dragTopLayout'");
        target.dragTopLayout = finder.castView(view, R.id.act_game_drag_layout, "field 'dragTopLayout'");
        view = finder.findRequiredView(source, R.id.act_game_title, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.act_game_title, "field 'titleBar'");
        view = finder.findRequiredView(source, R.id.act_game_icon, "field 'gameIcon'");
        target.gameIcon = finder.castView(view, R.id.act_game_icon, "field 'gameIcon'");
        view = finder.findRequiredView(source, R.id.act_game_name, "field 'gameName'");
        target.gameName = finder.castView(view, R.id.act_game_name, "field 'gameName'");
        view = finder.findRequiredView(source, R.id.act_game_star, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.act_game_star, "field 'ratingBar'");
        view = finder.findRequiredView(source, R.id.act_game_download_count, "field 'downloadCount'");
        target.downloadCount = finder.castView(view, R.id.act_game_download_count, "field 'downloadCount'");
        // The description names both a field and a method, because this one view is stored as
        // downloadView and also triggers progressStatusClick.
        view = finder.findRequiredView(source, R.id.act_game_download, "field 'downloadView' and method 'progressStatusClick'");
        target.downloadView = finder.castView(view, R.id.act_game_download, "field 'downloadView'");
        // Kept on the unbinder so that unbind can detach the listener without going through the
        // target.
        unbinder.downloadClickView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick, which
        // only forwards to the activity and ignores the view argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.progressStatusClick();
            }
        });
        view = finder.findRequiredView(source, R.id.act_game_download_progress, "field 'downloadProgress'");
        target.downloadProgress = finder.castView(view, R.id.act_game_download_progress, "field 'downloadProgress'");
        view = finder.findRequiredView(source, R.id.act_game_talks, "field 'talkView'");
        target.talkView = view;
        view = finder.findRequiredView(source, R.id.act_game_error_intenet, "field 'netWorkErrorLayout'");
        target.netWorkErrorLayout = view;
        view = finder.findRequiredView(source, R.id.act_game_loading, "field 'loadingLayout'");
        target.loadingLayout = view;
        view = finder.findRequiredView(source, R.id.act_game_add_collection, "field 'addCollection' and method 'setCollection'");
        target.addCollection = finder.castView(view, R.id.act_game_add_collection, "field 'addCollection'");
        unbinder.addCollectionClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCollection();
            }
        });
        view = finder.findRequiredView(source, R.id.act_test_game_info_d1, "field 'd1'");
        target.d1 = finder.castView(view, R.id.act_test_game_info_d1, "field 'd1'");
        view = finder.findRequiredView(source, R.id.act_test_game_info_d2, "field 'd2'");
        target.d2 = finder.castView(view, R.id.act_test_game_info_d2, "field 'd2'");
        view = finder.findRequiredView(source, R.id.act_test_game_info_d3, "field 'd3'");
        target.d3 = finder.castView(view, R.id.act_test_game_info_d3, "field 'd3'");
        view = finder.findRequiredView(source, R.id.act_test_game_info_d4, "field 'd4'");
        target.d4 = finder.castView(view, R.id.act_test_game_info_d4, "field 'd4'");
        view = finder.findRequiredView(source, R.id.act_test_game_info_di1, "field 'di1'");
        target.di1 = finder.castView(view, R.id.act_test_game_info_di1, "field 'di1'");
        view = finder.findRequiredView(source, R.id.act_test_game_info_di2, "field 'di2'");
        target.di2 = finder.castView(view, R.id.act_test_game_info_di2, "field 'di2'");
        view = finder.findRequiredView(source, R.id.act_test_game_info_di3, "field 'di3'");
        target.di3 = finder.castView(view, R.id.act_test_game_info_di3, "field 'di3'");
        view = finder.findRequiredView(source, R.id.act_test_game_info_di4, "field 'di4'");
        target.di4 = finder.castView(view, R.id.act_test_game_info_di4, "field 'di4'");
        view = finder.findRequiredView(source, R.id.act_game_download_tip, "field 'downloadCountTip'");
        target.downloadCountTip = finder.castView(view, R.id.act_game_download_tip, "field 'downloadCountTip'");
        // The refresh and share views are bound only for clicks; the unbinder reference is the
        // only handle kept on them.
        view = finder.findRequiredView(source, R.id.rectcler_internet_click, "method 'refresh'");
        unbinder.refreshClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refresh();
            }
        });
        view = finder.findRequiredView(source, R.id.act_game_share, "method 'openShare'");
        unbinder.shareClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openShare();
            }
        });
        return unbinder;
    }

    /**
     * Overridable factory: a subclass can return an InnerUnbinder subclass whose unbind(T) clears
     * extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target until it is unbound, plus the four views whose listeners must be detached.
     */
    protected static class InnerUnbinder<T extends TestGameInfoActivity>
            implements Unbinder {
        View shareClickView;
        View refreshClickView;
        View addCollectionClickView;
        View downloadClickView;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: it is null after the first unbind, so a second
            // call throws instead of touching the activity again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Mirrors bind: each field set there is nulled, and each stored click view gets a null
         * listener, which drops that listener's reference to target.
         */
        protected void unbind(T target) {
            target.tabLayout = null;
            target.viewPager = null;
            target.bottomLayout = null;
            target.dragTopLayout = null;
            target.titleBar = null;
            target.gameIcon = null;
            target.gameName = null;
            target.ratingBar = null;
            target.downloadCount = null;
            downloadClickView.setOnClickListener(null);
            target.downloadView = null;
            target.downloadProgress = null;
            target.talkView = null;
            target.netWorkErrorLayout = null;
            target.loadingLayout = null;
            addCollectionClickView.setOnClickListener(null);
            target.addCollection = null;
            target.d1 = null;
            target.d2 = null;
            target.d3 = null;
            target.d4 = null;
            target.di1 = null;
            target.di2 = null;
            target.di3 = null;
            target.di4 = null;
            target.downloadCountTip = null;
            refreshClickView.setOnClickListener(null);
            shareClickView.setOnClickListener(null);
        }
    }
}
