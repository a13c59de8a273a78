/*
 * Connects RankActivity's fields to views in its layout and sends clicks on the three sort tabs to
 * changeRankListSort. It returns an unbinder that later undoes both. bind must run once the layout
 * exists, and a lookup fails if its id is missing. The returned InnerUnbinder keeps the clickable
 * views so that unbind can detach their listeners before it clears the fields.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.rebate.widget.RankSortView;

// Generated code from Butter Knife. Do not modify!
public class RankActivity$$ViewBinder<T extends RankActivity> implements ViewBinder<T> {
  /**
   * Each sort tab is found, cast to its field's type, remembered in the unbinder and given a
   * debouncing listener. All three tabs share one handler, which tells them apart by view id.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rank_hot_item, "field 'hotSort' and method 'changeRankListSort'");
    target.hotSort = finder.castView(view, R.id.rank_hot_item, "field 'hotSort'");
    unbinder.hotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeRankListSort(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_new_item, "field 'newSort' and method 'changeRankListSort'");
    target.newSort = finder.castView(view, R.id.rank_new_item, "field 'newSort'");
    unbinder.newView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeRankListSort(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_best_item, "field 'bestSort' and method 'changeRankListSort'");
    target.bestSort = finder.castView(view, R.id.rank_best_item, "field 'bestSort'");
    unbinder.bestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeRankListSort(p0);
      }
    });
    // The loading view is stored as a plain View, so it needs no cast and gets no listener.
    target.loadingView = finder.findRequiredView(source, R.id.act_rangk_loading, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.rank_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rank_recycler_view, "field 'recyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the three clickable views. unbind may run only once, because a second
   * call finds target null and throws IllegalStateException.
   */
  protected static class InnerUnbinder<T extends RankActivity> implements Unbinder {
    private T target;

    View hotView;

    View newView;

    View bestView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled, so the tabs no longer call into the
     * activity after unbinding.
     */
    protected void unbind(T target) {
      hotView.setOnClickListener(null);
      target.hotSort = null;
      newView.setOnClickListener(null);
      target.newSort = null;
      bestView.setOnClickListener(null);
      target.bestSort = null;
      target.loadingView = null;
      target.recyclerView = null;
    }
  }
}
