/*
 * Binds the two annotated view fields of MultiGiftActivity to views found by resource id, and
 * later clears them. bind looks up each required view in source, casts it to the field's type and
 * stores it on the target. It then returns an unbinder holding that target, whose unbind nulls
 * both fields and drops the target, so a second unbind throws.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.rebate.widget.LoginBackTitleBar;

public class MultiGiftActivity$$ViewBinder<T extends MultiGiftActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the id is absent, findRequiredView fails and its message names the field, here
    // recyclerView.
    view = finder.findRequiredView(source, R.id.act_multi_gift_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.act_multi_gift_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.act_multi_gift_title, "field 'backTitleBar'");
    target.backTitleBar = finder.castView(view, R.id.act_multi_gift_title, "field 'backTitleBar'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MultiGiftActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a repeated call ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.backTitleBar = null;
    }
  }
}
