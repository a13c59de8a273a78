/*
 * Wires RegistActivity's views to its fields and click handlers, and returns an unbinder that
 * undoes this. bind looks up each required view by ID and casts it into the matching field of the
 * target. It also puts debounced click listeners on the phone-code view and the register view,
 * which call getPhonePassword and registUser. The two clickable views are kept in the unbinder,
 * which clears their listeners and nulls every bound field when unbind is called.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.BackTitleBar;
import com.jalnotra.rebate.widget.CheckCodeEditText;
import com.jalnotra.rebate.widget.TagEditText;
import com.jalnotra.uilibrary.widget.CheckTextView;

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first so that each clickable view can be stored in it as soon as that
    // view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.regist_titlebar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.regist_titlebar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.act_regist_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.act_regist_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.act_regist_phone_code, "field 'editPhoneCode' and method 'getPhonePassword'");
    target.editPhoneCode = finder.castView(view, R.id.act_regist_phone_code, "field 'editPhoneCode'");
    // Stored so that unbind can clear this view's listener without reading it back from the
    // target's field.
    unbinder.phoneCodeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not send the
    // code request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.getPhonePassword();
      }
    });
    view = finder.findRequiredView(source, R.id.act_regist_password, "field 'editPawd'");
    target.editPawd = finder.castView(view, R.id.act_regist_password, "field 'editPawd'");
    view = finder.findRequiredView(source, R.id.act_regist_goto_regist, "field 'gotoRegist' and method 'registUser'");
    target.gotoRegist = finder.castView(view, R.id.act_regist_goto_regist, "field 'gotoRegist'");
    unbinder.gotoRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.registUser();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target until unbind, plus the views whose listeners it must clear.
   */
  protected static class InnerUnbinder<T extends RegistActivity> implements Unbinder {
    private T target;

    View phoneCodeView;

    View gotoRegistView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here instead of
      // clearing the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleBar = null;
      target.editPhone = null;
      phoneCodeView.setOnClickListener(null);
      target.editPhoneCode = null;
      target.editPawd = null;
      gotoRegistView.setOnClickListener(null);
      target.gotoRegist = null;
    }
  }
}
