/*
 * Binds the recyclerView field of an UIGameRaiders fragment to the view with id frag_game_listview
 * and returns an unbinder that clears that field again. Because the lookup uses findRequiredView,
 * a layout without that id fails during bind instead of leaving the field null. Each unbinder
 * works once: unbind nulls its target, so a second call throws IllegalStateException.
 */
package com.jalnotra.rebate.ui.gamefactory;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;

public class UIGameRaiders$$ViewBinder<T extends UIGameRaiders> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.frag_game_listview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.frag_game_listview, "field 'recyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends UIGameRaiders> implements Unbinder {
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
