/*
 * Looks up each bound view of a GameForSdkActivity in the given source, casts it to its field's
 * type and stores it on the target, and gives five views debounced click listeners that call the
 * activity's handler methods. bind returns an InnerUnbinder that keeps its own references to those
 * five clickable views. Calling unbind on it once nulls every bound field and detaches the
 * listeners, and a second call throws IllegalStateException. createUnbinder is the hook through
 * which a subclass can supply its own unbinder type.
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

public class GameForSdkActivity$$ViewBinder<T extends GameForSdkActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is absent from the source, and its description
   * string names the field or method in that error. A layout without any of these ids therefore
   * fails here, not later with a null field.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.act_game_tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.act_game_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.act_game_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.act_game_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.act_game_bottom_layout, "field 'bottomLayout'");
    // bottomLayout is declared as a plain View, so the found view is stored without a cast;
    // talkView, netWorkErrorLayout and loadingLayout below are handled the same way.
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
    // One lookup serves both the downloadView field and the progressStatusClick handler, so the
    // description names both for the error message.
    view = finder.findRequiredView(source, R.id.act_game_download, "field 'downloadView' and method 'progressStatusClick'");
    target.downloadView = finder.castView(view, R.id.act_game_download, "field 'downloadView'");
    // The unbinder keeps its own reference to the clickable view so unbind can remove the listener
    // even after the target's field has been nulled.
    unbinder.downloadClickView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches progressStatusClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    unbinder.collectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setCollection();
      }
    });
    view = finder.findRequiredView(source, R.id.act_game_rebate_info, "field 'rebateView'");
    target.rebateView = finder.castView(view, R.id.act_game_rebate_info, "field 'rebateView'");
    // The privilege view has no field on the activity, so the unbinder's reference is the only one
    // kept for it; the refresh and share views below work the same way.
    view = finder.findRequiredView(source, R.id.act_game_privilege, "method 'openPrivilege'");
    unbinder.privilegeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openPrivilege();
      }
    });
    view = finder.findRequiredView(source, R.id.rectcler_internet_click, "method 'refresh'");
    unbinder.refreshClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.refresh();
      }
    });
    view = finder.findRequiredView(source, R.id.act_game_share, "method 'openShare'");
    unbinder.shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openShare();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder subclass, whose unbind(T) can
   * clear extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind and the five views whose click listeners must be removed.
   */
  protected static class InnerUnbinder<T extends GameForSdkActivity> implements Unbinder {
    View downloadClickView;
    View collectionClickView;
    View privilegeClickView;
    View refreshClickView;
    View shareClickView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A null target means unbind already ran. The method is final so this check and the clearing
     * of target below cannot be skipped by a subclass.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target after the field reset makes any later unbind call throw instead of
      // resetting twice.
      target = null;
    }

    /**
     * Listener removal uses the unbinder's saved views, not the target's fields, so the order of
     * nulling fields and detaching listeners does not matter.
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
      collectionClickView.setOnClickListener(null);
      target.addCollection = null;
      target.rebateView = null;
      privilegeClickView.setOnClickListener(null);
      refreshClickView.setOnClickListener(null);
      shareClickView.setOnClickListener(null);
    }
  }
}
