/*
 * Binds ShortCutBannerView's title and hint fields to views looked up by id in the given source,
 * and returns an Unbinder that clears them again. Each lookup is required, so a view that is
 * missing or of the wrong type fails at bind time rather than later.
 */
package com.jalnotra.rebate.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;

public class ShortCutBannerView$$ViewBinder<T extends ShortCutBannerView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.widget_short_cut_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.widget_short_cut_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.widget_short_cut_hint, "field 'hintView'");
    target.hintView = finder.castView(view, R.id.widget_short_cut_hint, "field 'hintView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShortCutBannerView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one dropped the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleView = null;
      target.hintView = null;
    }
  }
}
