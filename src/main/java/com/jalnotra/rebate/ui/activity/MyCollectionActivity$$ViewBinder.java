/*
 * Binds the single annotated recycler view field of MyCollectionActivity by resource id and
 * returns an unbinder that nulls it. The unbinder drops its target after the first unbind, so a
 * second call throws IllegalStateException.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the id is absent, findRequiredView fails and its message names the recyclerView field.
    view = finder.findRequiredView(source, R.id.act_my_collection_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.act_my_collection_recycler_view, "field 'recyclerView'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyCollectionActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
    }
  }
}
