/*
 * Binds and clears the recycler view of a UIGameFolks for the view-binding library. bind looks up
 * the required list view in the source and casts it into the target's field. It then returns an
 * unbinder that can set that field back to null.
 */
package com.jalnotra.rebate.ui.gamefactory;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;

public class UIGameFolks$$ViewBinder<T extends UIGameFolks> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) { 
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.frag_game_listview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.frag_game_listview, "field 'recyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UIGameFolks> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Can run only once: a second call finds target null and throws. Clearing target afterward
     * drops the reference to the UI object.
     */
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
