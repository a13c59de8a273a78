/*
 * Binds the views of a UIRecharge target for ButterKnife. bind looks up the four header text views
 * and the list by id in the given source, casts each one to its field's type and stores it on the
 * target. It then returns an unbinder that later clears those same five fields.
 */
package com.jalnotra.rebate.ui.incomefactory;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;

public class UIRecharge$$ViewBinder<T extends UIRecharge> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails with an error naming the quoted field when the id is absent from
    // the source, so binding stops at the first missing view.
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

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UIRecharge> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first clear, so a second unbind call throws instead of touching
      // the target again.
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
