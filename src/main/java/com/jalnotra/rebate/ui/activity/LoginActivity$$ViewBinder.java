/*
 * Binds the login screen's views to LoginActivity's fields and attaches its three click handlers,
 * using ButterKnife's Finder. bind looks up each view by id, casts it to the field's type and
 * stores it on the target. The three clickable views are also kept in an InnerUnbinder so their
 * listeners can be detached later. The returned unbinder holds the target until unbind is called.
 * It can be unbound only once.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.LoginBackTitleBar;
import com.jalnotra.rebate.widget.TagEditText;
import com.jalnotra.uilibrary.widget.CheckTextView;

public class LoginActivity$$ViewBinder<T extends com.jalnotra.rebate.ui.activity.LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.login_titlebar, "field 'titleBar'");
    target.titleBar = (LoginBackTitleBar) finder.castView(view, R.id.login_titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.act_login_scroll_view, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.act_login_scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.act_login_phone, "field 'tagPhone'");
    target.tagPhone = (TagEditText) finder.castView(view, R.id.act_login_phone, "field 'tagPhone'");
    view = finder.findRequiredView(source, R.id.act_login_password, "field 'tagPassword'");
    target.tagPassword = (TagEditText) finder.castView(view, R.id.act_login_password, "field 'tagPassword'");
    // The login button is both the goToLogin field and the click source for userLogin, so one
    // lookup serves both and the description string names both uses.
    view = finder.findRequiredView(source, R.id.login_loginbtn, "field 'goToLogin' and method 'userLogin'");
    target.goToLogin = (CheckTextView) finder.castView(view, R.id.login_loginbtn, "field 'goToLogin'");
    // The view is kept on the unbinder as well as on the target, because unbind nulls
    // target.goToLogin and still needs the view to clear its listener.
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.userLogin();
      }
    });
    // The find-password and register views have no field on the activity; they are looked up only
    // to receive a click listener that forwards to the target method.
    view = finder.findRequiredView(source, R.id.act_login_goto_find_password, "method 'gotoMissPassword'");
    unbinder.findPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.gotoMissPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.act_login_goto_regist, "method 'openRegister'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openRegister();
      }
    });
    // The caller keeps this unbinder and calls unbind when the views must be released.
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass of this binder can supply its own
   * InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.jalnotra.rebate.ui.activity.LoginActivity> implements Unbinder {
    private T target;

    View loginView;

    View findPasswordView;

    View registerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already cleared, so a second unbind fails fast with
      // IllegalStateException instead of touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are nulled and each stored view's listener is removed, so the views stop calling back
     * into the activity; the three stored views must be non-null, which bind guarantees.
     */
    protected void unbind(T target) {
      target.titleBar = null;
      target.scrollView = null;
      target.tagPhone = null;
      target.tagPassword = null;
      loginView.setOnClickListener(null);
      target.goToLogin = null;
      findPasswordView.setOnClickListener(null);
      registerView.setOnClickListener(null);
    }
  }
}
