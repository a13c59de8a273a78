/*
 * Binds MissPasswordActivity's phone field and request button with ButterKnife and routes the
 * button's clicks to findPassword. The button view is both a field and the click source, so it is
 * also kept on the InnerUnbinder to remove its listener later. The unbinder clears both fields and
 * the listener once, and throws on a second call.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;

public class MissPasswordActivity$$ViewBinder<T extends com.jalnotra.rebate.ui.activity.MissPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.act_miss_password_phone, "field 'editText'");
    // castView infers the field's type from the assignment, so no explicit cast is written here.
    target.editText = finder.castView(view, R.id.act_miss_password_phone, "field 'editText'");
    // This single lookup serves both the checkTextView field and the findPassword click binding.
    view = finder.findRequiredView(source, R.id.act_miss_password_get_password, "field 'checkTextView' and method 'findPassword'");
    target.checkTextView = finder.castView(view, R.id.act_miss_password_get_password, "field 'checkTextView'");
    // Kept on the unbinder because target.checkTextView is nulled during unbind.
    unbinder.findPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.findPassword();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.jalnotra.rebate.ui.activity.MissPasswordActivity> implements Unbinder {
    private T target;

    View findPasswordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listener is removed through the stored view before the field that also refers to it is
     * nulled.
     */
    protected void unbind(T target) {
      target.editText = null;
      findPasswordView.setOnClickListener(null);
      target.checkTextView = null;
    }
  }
}
