/*
 * Puts the views of a GameActivity layout into the activity's fields and hooks five click targets
 * to its methods. bind looks up each view by resource id in source and casts it to the field's
 * type. It keeps every view that gets a listener in an InnerUnbinder, so that unbind can later
 * remove those listeners and null the fields. The fields are usable only after bind has run, and
 * each returned unbinder can be unbound once.
 */
package com.jalnotra.rebate.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.common.download.widget.DownLoadTextView;
import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.BackTitleBar;
import com.jalnotra.uilibrary.widget.DragTopLayout;
import com.jalnotra.uilibrary.widget.FlexibleRatingBar;

public class GameActivity$$ViewBinder<T extends GameActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView raises an error when the id is absent from source; the quoted
        // description names the field in that error, so a layout change that drops a view fails
        // here rather than later at the first use of the field.
        view = finder.findRequiredView(source, R.id.act_game_tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.act_game_tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.act_game_view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.act_game_view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.act_game_bottom_layout, "field 'bottomLayout'");
        // bottomLayout is declared as a plain View, so the found view is stored without a cast;
        // talkView, netWorkErrorLayout and loadingLayout below follow the same rule.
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
        // One view serves both as the downloadView field and as the click source for
        // progressStatusClick, so the description names both uses.
        view = finder.findRequiredView(source, R.id.act_game_download, "field 'downloadView' and method 'progressStatusClick'");
        target.downloadView = finder.castView(view, R.id.act_game_download, "field 'downloadView'");
        // The view is also kept on the unbinder, because unbind nulls target.downloadView yet
        // still has to reach the view to remove its listener.
        unbinder.downloadClickView = view;
        // The debouncing listener drops a rapid repeat click, so a quick double tap on the
        // download button does not fire progressStatusClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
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
            public void doClick(View view) {
                target.setCollection();
            }
        });
        view = finder.findRequiredView(source, R.id.act_game_download_tip, "field 'downloadCountTip'");
        target.downloadCountTip = finder.castView(view, R.id.act_game_download_tip, "field 'downloadCountTip'");
        view = finder.findRequiredView(source, R.id.act_game_rebate_info, "field 'rebateView'");
        target.rebateView = finder.castView(view, R.id.act_game_rebate_info, "field 'rebateView'");
        // No field is bound for this id; the view is kept only as a click source, and its unbinder
        // reference is the only way to remove the listener later.
        view = finder.findRequiredView(source, R.id.act_game_privilege, "method 'openPrivilege'");
        unbinder.privilegeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openPrivilege();
            }
        });
        // The refresh view sits inside the network error layout; clicking it re-runs the
        // activity's load.
        view = finder.findRequiredView(source, R.id.rectcler_internet_click, "method 'refresh'");
        unbinder.refreshClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.refresh();
            }
        });
        view = finder.findRequiredView(source, R.id.act_game_share, "method 'openShare'");
        unbinder.shareClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openShare();
            }
        });
        return unbinder;
    }

    /**
     * bind calls this before any lookup, and a subclass may override it to return its own
     * InnerUnbinder that clears more state.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the bound target and the five views that received click listeners; these references
     * stay set after unbinding, while the target reference does not.
     */
    protected static class InnerUnbinder<T extends GameActivity> implements Unbinder {
        private T target;

        View downloadClickView;
        View addCollectionClickView;
        View privilegeClickView;
        View refreshClickView;
        View shareClickView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The first unbind sets target to null, so a second call fails here instead of
            // touching an activity whose fields are already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // The fields must be cleared before target is dropped, since the overridable unbind(T)
            // needs the target passed to it.
            unbind(target);
            target = null;
        }

        /**
         * Clears every field that bind assigned and removes each click listener, so the views no
         * longer hold the activity through the anonymous listeners that capture target.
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
            target.downloadCountTip = null;
            target.rebateView = null;
            privilegeClickView.setOnClickListener(null);
            refreshClickView.setOnClickListener(null);
            shareClickView.setOnClickListener(null);
        }
    }
}
