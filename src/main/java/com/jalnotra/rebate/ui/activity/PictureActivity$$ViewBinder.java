/*
 * Binds PictureActivity's image pager and indicator row from the layout into its viewPager and
 * linearLayout fields. bind looks up each required view by id and casts it into its field. The
 * returned InnerUnbinder nulls both fields on unbind and throws on a second call. No listeners are
 * attached here, so unbind has nothing else to detach.
 */
package com.jalnotra.rebate.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;

public class PictureActivity$$ViewBinder<T extends PictureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception when the id is absent from the source, rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.act_picture_images_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.act_picture_images_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.act_picture_tab_indicator_layout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.act_picture_tab_indicator_layout, "field 'linearLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PictureActivity> implements Unbinder {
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
      target.viewPager = null;
      target.linearLayout = null;
    }
  }
}
