/*
 * Connects MyGiftPackActivity to its layout with Butter Knife. bind looks up the recycler view and
 * the empty-list text by id, stores the recycler view in the activity, and makes a click on the
 * empty text call gotoGiftFragment. The returned InnerUnbinder keeps the clicked view so that
 * unbind can detach that listener and null the activity field, and unbind may be called only once.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;

public class MyGiftPackActivity$$ViewBinder<T extends com.jalnotra.rebate.ui.activity.MyGiftPackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.act_my_gift_pack_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.act_my_gift_pack_recycler_view, "field 'recyclerView'");
    // The empty-text view is held by the unbinder rather than the activity, because only its click
    // listener needs undoing.
    view = finder.findRequiredView(source, R.id.layout_recycler_empty_text, "method 'gotoGiftFragment'");
    unbinder.layoutRecyclerEmptyText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.gotoGiftFragment();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.jalnotra.rebate.ui.activity.MyGiftPackActivity> implements Unbinder {
    private T target;

    View layoutRecyclerEmptyText;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;

      layoutRecyclerEmptyText.setOnClickListener(null);
    }
  }
}
