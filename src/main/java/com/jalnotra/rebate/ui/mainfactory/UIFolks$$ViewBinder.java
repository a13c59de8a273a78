/*
 * Binds a UIFolks target: bind finds the list view and the title bar by id in the source, casts
 * each one to its field's type and assigns it. The unbinder it returns sets both fields back to
 * null.
 */
package com.jalnotra.rebate.ui.mainfactory;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.uilibrary.widget.TitleBar;

public class UIFolks$$ViewBinder<T extends UIFolks> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.frag_folks_listview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.frag_folks_listview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.frag_main_folk_title, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.frag_main_folk_title, "field 'titleBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UIFolks> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first call makes any repeat call throw instead of touching the
      // target again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the two fields that bind assigned.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      target.titleBar = null;
    }
  }
}
