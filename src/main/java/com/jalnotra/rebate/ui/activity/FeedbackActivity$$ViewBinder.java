/*
 * Binds the feedback screen's views into a FeedbackActivity and later releases them. bind finds
 * each required view by id in source, casts it into the matching target field, keeps the submit
 * view in the unbinder and attaches a debounced click that calls target.feedback(). The returned
 * unbinder clears those fields and the click listener, and it can be used only once because a
 * second call throws.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.act_feedback_phone, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.act_feedback_phone, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.act_feekback_edit, "field 'editText'");
    target.editText = finder.castView(view, R.id.act_feekback_edit, "field 'editText'");
    view = finder.findRequiredView(source, R.id.act_feedback_tag, "field 'tagText'");
    target.tagText = finder.castView(view, R.id.act_feedback_tag, "field 'tagText'");
    view = finder.findRequiredView(source, R.id.act_feedback_submit, "field 'checkTextView' and method 'feedback'");
    target.checkTextView = finder.castView(view, R.id.act_feedback_submit, "field 'checkTextView'");
    // The submit view is kept so unbind can remove its click listener even after the target fields
    // are nulled.
    unbinder.submitView = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has handled, so a
    // double tap calls feedback() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FeedbackActivity> implements Unbinder {
    private T target;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and fails here instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.phoneText = null;
      target.editText = null;
      target.tagText = null;
      submitView.setOnClickListener(null);
      target.checkTextView = null;
    }
  }
}
