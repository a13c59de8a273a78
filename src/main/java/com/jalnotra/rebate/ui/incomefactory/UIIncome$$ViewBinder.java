/*
 * Looks up UIIncome's four heading TextViews and its list view by resource id in a given source,
 * stores each one in the matching field of the target, and returns an unbinder that later sets
 * those same five fields back to null.
 */
package com.jalnotra.rebate.ui.incomefactory;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;

public class UIIncome$$ViewBinder<T extends UIIncome>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.frag_income_text_index1, "field 'title1'");
    target.title1 = finder.castView(view, R.id.frag_income_text_index1, "field 'title1'");
    view = finder.findRequiredView(source, R.id.frag_income_text_index2, "field 'title2'");
    target.title2 = finder.castView(view, R.id.frag_income_text_index2, "field 'title2'");
    view = finder.findRequiredView(source, R.id.frag_income_text_index3, "field 'title3'");
    target.title3 = finder.castView(view, R.id.frag_income_text_index3, "field 'title3'");
    view = finder.findRequiredView(source, R.id.frag_income_text_index4, "field 'title4'");
    target.title4 = finder.castView(view, R.id.frag_income_text_index4, "field 'title4'");
    view = finder.findRequiredView(source, R.id.income_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.income_recycler_view, "field 'recyclerView'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass can return its own InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UIIncome> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here instead of
      // clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.title1 = null;
      target.title2 = null;
      target.title3 = null;
      target.title4 = null;
      target.recyclerView = null;
    }
  }
}
