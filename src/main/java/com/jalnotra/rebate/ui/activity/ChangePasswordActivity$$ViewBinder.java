/*
 * Connects ChangePasswordActivity's two password fields and its button to their layout views and
 * routes button clicks to mofify. Each view is required and cast into the matching field. The
 * button view is also kept in the returned InnerUnbinder, whose unbind first removes the click
 * listener and then clears all three fields; a second unbind throws.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.TagEditText;
import com.jalnotra.uilibrary.widget.CheckTextView;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.act_change_password_button, "field 'modifyPassword' and method 'mofify'");
    target.modifyPassword = (CheckTextView) finder.castView(view, R.id.act_change_password_button, "field 'modifyPassword'");
    // Kept here because the target's field is nulled during unbind, while the listener still has
    // to be removed from this view.
    unbinder.modifyPasswordView = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before the first one
    // has been dispatched, so a quick double tap calls mofify once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.mofify();
      }
    });
    view = finder.findRequiredView(source, R.id.act_change_password_old, "field 'oldPassword'");
    target.oldPassword = (TagEditText) finder.castView(view, R.id.act_change_password_old, "field 'oldPassword'");
    view = finder.findRequiredView(source, R.id.act_change_password_new, "field 'newPassword'");
    target.newPassword = (TagEditText) finder.castView(view, R.id.act_change_password_new, "field 'newPassword'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChangePasswordActivity> implements Unbinder {
    /*package*/ View modifyPasswordView;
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
      // The listener is detached before the fields are nulled, so the view no longer calls into
      // the cleared activity.
      modifyPasswordView.setOnClickListener(null);
      target.modifyPassword = null;
      target.oldPassword = null;
      target.newPassword = null;
    }
  }
}
