/*
 * Attaches ContactUsActivity's two click handlers to their layout views, with no fields to fill.
 * Each required view gets a debouncing listener that calls openPhone or openQQGroup, and the view
 * is stored in the InnerUnbinder so unbind can detach both listeners. The target is nulled after
 * the first unbind, so a second call throws.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;

public class ContactUsActivity$$ViewBinder<T extends ContactUsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.act_contectus_phone, "method 'openPhone'");
    // Stored because the activity holds no field for this view, and unbind needs it to remove the
    // listener.
    unbinder.openPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.act_contectus_qqgroup, "method 'openQQGroup'");
    // Stored for the same reason as the phone view above.
    unbinder.openQQGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openQQGroup();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ContactUsActivity> implements Unbinder {
    /*package*/ View openPhoneView;
    /*package*/ View openQQGroupView;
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
     * Only the listeners are removed, since this binding set no fields on the target.
     */
    protected void unbind(T target) {
      openPhoneView.setOnClickListener(null);
      openQQGroupView.setOnClickListener(null);
    }
  }
}
