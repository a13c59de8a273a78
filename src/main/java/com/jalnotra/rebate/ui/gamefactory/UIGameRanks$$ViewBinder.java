/*
 * Binds an UIGameRanks fragment's recyclerView field to frag_game_listview and its bottomLayout
 * field to frag_game_bottom_layout. Both lookups use findRequiredView, so a layout missing either
 * id fails during bind. The returned unbinder nulls both fields on its first unbind and throws
 * IllegalStateException on any later call, because it clears its own target reference.
 */
package com.jalnotra.rebate.ui.gamefactory;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;

public class UIGameRanks$$ViewBinder<T extends UIGameRanks> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.frag_game_listview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.frag_game_listview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.frag_game_bottom_layout, "field 'bottomLayout'");
    // bottomLayout is typed as a plain View, so the found view is stored without a cast.
    target.bottomLayout = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends UIGameRanks> implements Unbinder {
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
      target.bottomLayout = null;
    }
  }
}
