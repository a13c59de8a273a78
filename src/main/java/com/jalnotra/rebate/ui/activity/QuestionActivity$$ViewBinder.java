/*
 * Binds QuestionActivity's recycler widget from the layout into its recyclerView field and returns
 * an unbinder that clears that field. unbind may be called once; a second call throws
 * IllegalStateException because the target reference is dropped after the first.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;

public class QuestionActivity$$ViewBinder<T extends QuestionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.question_recycle_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.question_recycle_view, "field 'recyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends QuestionActivity> implements Unbinder {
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

    /**
     * Only the field is cleared, since bind attached no listeners.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
    }
  }
}
