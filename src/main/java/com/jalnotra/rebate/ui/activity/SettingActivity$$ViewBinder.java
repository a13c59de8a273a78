/*
 * Binds five setting rows of a SettingActivity to its fields and wires the update row to
 * checkUpdate. bind looks up each view by id, casts it to the field's type and returns an
 * unbinder. The unbinder later clears those fields and removes the update row's click listener.
 * Unbinding a second time throws.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.BaseSettingView;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it can record the clickable view. Subclasses
    // can override createUnbinder to supply their own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.setting_about, "field 'about'");
    target.about = finder.castView(view, R.id.setting_about, "field 'about'");
    view = finder.findRequiredView(source, R.id.setting_question, "field 'question'");
    target.question = finder.castView(view, R.id.setting_question, "field 'question'");
    view = finder.findRequiredView(source, R.id.setting_feedback, "field 'feedback'");
    target.feedback = finder.castView(view, R.id.setting_feedback, "field 'feedback'");
    view = finder.findRequiredView(source, R.id.setting_contactus, "field 'contactus'");
    target.contactus = finder.castView(view, R.id.setting_contactus, "field 'contactus'");
    // One view serves as both the updateView field and the checkUpdate click target. It is kept in
    // the unbinder so unbind can detach the listener.
    view = finder.findRequiredView(source, R.id.setting_update, "field 'updateView' and method 'checkUpdate'");
    target.updateView = finder.castView(view, R.id.setting_update, "field 'updateView'");
    unbinder.checkUpdateClickView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one already handled, so
    // checkUpdate is not fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.checkUpdate();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    View checkUpdateClickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that are already cleared, so a second unbind call fails here
      // instead of touching a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This clears only what bind set. The other four rows get their listeners from the activity
     * itself, so those are left in place.
     */
    protected void unbind(T target) {
      target.about = null;
      target.question = null;
      target.feedback = null;
      target.contactus = null;
      checkUpdateClickView.setOnClickListener(null);
      target.updateView = null;
    }
  }
}
