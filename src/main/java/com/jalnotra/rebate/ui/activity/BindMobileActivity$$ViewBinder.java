/*
 * Connects BindMobileActivity's three annotated fields to their views and two of them to click
 * handlers. The bind button calls bindMobile and the code field calls getPhonePassword, while the
 * phone field only gets stored. Each view is a required lookup cast to its field's type. The
 * unbinder keeps the two clickable views so that unbind can strip their listeners and null all
 * three fields, and it can do so only once.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.CheckCodeEditText;
import com.jalnotra.rebate.widget.TagEditText;
import com.jalnotra.uilibrary.widget.CheckTextView;

public class BindMobileActivity$$ViewBinder<T extends BindMobileActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The bind button is both stored in bindButton and wired to bindMobile, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.mobile_bindbtn, "field 'bindButton' and method 'bindMobile'");
    // castView fails if the view is not a CheckTextView, and the description names the field in
    // that failure.
    target.bindButton = finder.<CheckTextView>castView(view, R.id.mobile_bindbtn, "field 'bindButton'");
    unbinder.bindButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindMobile();
      }
    });
    // The phone field gets no listener, so the unbinder has no slot for it and only nulls the
    // field.
    view = finder.findRequiredView(source, R.id.mobile_phone, "field 'editPhone'");
    target.editPhone = finder.<TagEditText>castView(view, R.id.mobile_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.mobile_code, "field 'editPhoneCode' and method 'getPhonePassword'");
    target.editPhoneCode = finder.<CheckCodeEditText>castView(view, R.id.mobile_code, "field 'editPhoneCode'");
    // The same view serves as the editPhoneCode field and as the click target, so one stored
    // reference is enough for unbinding.
    unbinder.codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getPhonePassword();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BindMobileActivity> implements Unbinder {
    private T target;

    View bindButtonView;

    View codeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a second unbind throws instead of
      // touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      bindButtonView.setOnClickListener(null);
      // Nulling the fields drops the activity's references to the views once unbinding happens.
      target.bindButton = null;
      target.editPhone = null;
      codeView.setOnClickListener(null);
      target.editPhoneCode = null;
    }
  }
}
