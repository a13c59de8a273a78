/*
 * Binds UIGameNews's single recyclerView field to the view with id frag_game_listview and returns
 * an unbinder that sets the field back to null. No click listeners are attached, so unbinding only
 * clears the field; calling unbind twice throws because the unbinder drops its target after the
 * first call.
 */
package com.jalnotra.rebate.ui.gamefactory;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class UIGameNews$$ViewBinder<T extends UIGameNews> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.frag_game_listview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.frag_game_listview, "field 'recyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UIGameNews> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
    }
  }
}
