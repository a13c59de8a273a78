/*
 * Connects a GameForLoveActivity to its inflated layout and later disconnects it. bind looks up
 * every bound view by resource id in the given source, casts it where the activity field has a
 * narrower type, stores it on the activity, and attaches debounced click listeners that call the
 * activity's handler methods. The views that carry listeners are also kept in an InnerUnbinder,
 * which bind returns. Calling unbind on it nulls the activity's view fields and removes those
 * listeners, and a second call throws.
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

public class GameForLoveActivity$$ViewBinder<T extends GameForLoveActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the field or method from its description
   * string at the first id missing from source. Fields assigned before that point stay set. The
   * description strings are used only for that message.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that click-bound views can be recorded on it as they are
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.act_game_tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.act_game_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.act_game_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.act_game_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.act_game_bottom_layout, "field 'bottomLayout'");
    // bottomLayout, talkView, netWorkErrorLayout and loadingLayout are declared as plain View on
    // the activity, so these assignments need no cast.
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
    view = finder.findRequiredView(source, R.id.act_game_download, "field 'downloadView' and method 'progressStatusClick'");
    target.downloadView = finder.castView(view, R.id.act_game_download, "field 'downloadView'");
    // The unbinder holds its own reference so that unbind can detach this listener regardless of
    // what the activity's field holds at that time.
    unbinder.downloadView = view;
    // The debouncing listener forwards a click to the activity's handler and ignores the clicked
    // view argument.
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
    unbinder.addCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCollection();
      }
    });
    view = finder.findRequiredView(source, R.id.act_game_download_tip, "field 'downloadCountTip'");
    target.downloadCountTip = finder.castView(view, R.id.act_game_download_tip, "field 'downloadCountTip'");
    view = finder.findRequiredView(source, R.id.act_game_rebate_info, "field 'rebateView'");
    target.rebateView = finder.castView(view, R.id.act_game_rebate_info, "field 'rebateView'");
    // This view is bound only for its click handler and has no field on the activity, so the
    // unbinder's reference is the only way to detach its listener later.
    view = finder.findRequiredView(source, R.id.act_game_privilege, "method 'openPrivilege'");
    unbinder.privilegeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivilege();
      }
    });
    view = finder.findRequiredView(source, R.id.rectcler_internet_click, "method 'refresh'");
    unbinder.refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = finder.findRequiredView(source, R.id.act_game_share, "method 'openShare'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openShare();
      }
    });
    // The returned unbinder is the only handle for undoing these bindings.
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder, whose unbind(T) it may override.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GameForLoveActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a repeated unbind is detected.
     */
    private T target;

    View downloadView;

    View addCollectionView;

    View privilegeView;

    View refreshView;

    View shareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final entry point: it runs the clearing exactly once, then drops the target reference so
     * later calls throw.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every activity field that bind assigned and removes all five click listeners. The
     * unbinder's own view references are left in place.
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
      downloadView.setOnClickListener(null);
      target.downloadView = null;
      target.downloadProgress = null;
      target.talkView = null;
      target.netWorkErrorLayout = null;
      target.loadingLayout = null;
      addCollectionView.setOnClickListener(null);
      target.addCollection = null;
      target.downloadCountTip = null;
      target.rebateView = null;
      privilegeView.setOnClickListener(null);
      refreshView.setOnClickListener(null);
      shareView.setOnClickListener(null);
    }
  }
}
