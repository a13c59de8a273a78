/*
 * Butter Knife binder for LoadingView. bind looks up the loading and error layouts by id and
 * assigns them directly to the package-private fields, then wires the error button to
 * callBackErrorClick through a debouncing click listener. The returned unbinder keeps the button,
 * so a single unbind can null the fields and remove that listener.
 */
package com.jalnotra.rebate.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;

public class LoadingView$$ViewBinder<T extends LoadingView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and names the quoted
    // field or method in its message.
    view = finder.findRequiredView(source, R.id.widget_loading_layout, "field 'loadingLayout'");
    target.loadingLayout = view;
    view = finder.findRequiredView(source, R.id.widget_error_layout, "field 'errorLayout'");
    target.errorLayout = view;
    view = finder.findRequiredView(source, R.id.widget_error_button, "method 'callBackErrorClick'");
    unbinder.errorButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callBackErrorClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LoadingView> implements Unbinder {
    private T target;

    View errorButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind throws, because target is set to null after the first one.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.loadingLayout = null;
      target.errorLayout = null;

      errorButton.setOnClickListener(null);
    }
  }
}
