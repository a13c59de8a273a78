/*
 * Binds SearchActivity's hot list and title bar fields by ID, and makes the back view call
 * closeActivity through a debounced click listener. The back view is not a field of the activity,
 * so the unbinder keeps it in order to clear its listener. unbind nulls both fields and fails if
 * it is called a second time.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.rebate.widget.SearchInnerTitleBar;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.search_recycler_view_hot, "field 'hotRecyclerView'");
    target.hotRecyclerView = finder.castView(view, R.id.search_recycler_view_hot, "field 'hotRecyclerView'");
    view = finder.findRequiredView(source, R.id.act_search_titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.act_search_titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.act_search_back, "method 'closeActivity'");
    // Only the unbinder holds this view, so this reference is the only way unbind can reach its
    // listener.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.closeActivity();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SearchActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeat call throws here rather than touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.hotRecyclerView = null;
      target.titleBar = null;
      backView.setOnClickListener(null);
    }
  }
}
