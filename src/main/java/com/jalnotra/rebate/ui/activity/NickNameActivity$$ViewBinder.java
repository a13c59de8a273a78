/*
 * Binds the nick-name screen's edit field and save button into a NickNameActivity's fields, and
 * routes taps on the save button to its modifyNickName method through a debouncing click listener.
 * bind looks up each required view in the source and casts it into the target field. It then
 * returns an InnerUnbinder that keeps the save view, so that unbind can later detach the click
 * listener and null both fields.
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

public class NickNameActivity$$ViewBinder<T extends NickNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.act_nick_name_edit, "field 'editText'");
    target.editText = finder.castView(view, R.id.act_nick_name_edit, "field 'editText'");
    // One lookup serves both the field and the click binding, so the same view is also stored in
    // the unbinder for removing the listener later.
    view = finder.findRequiredView(source, R.id.act_nick_name_save, "field 'saveButton' and method 'modifyNickName'");
    target.saveButton = finder.castView(view, R.id.act_nick_name_save, "field 'saveButton'");
    unbinder.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.modifyNickName();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NickNameActivity> implements Unbinder {
    private T target;

    View saveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first call, a second unbind throws instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.editText = null;

      saveView.setOnClickListener(null);
      target.saveButton = null;
    }
  }
}
