/*
 * Binds SingleGiftActivity's eight view fields to views found by id and makes the
 * act_single_get_gift view call target.getGift() on click. bind looks up each id through the
 * Finder, casts the view to the field's type and stores it. The quoted strings name the field or
 * method that a failed lookup or cast reports. The returned InnerUnbinder keeps the target and the
 * clickable view, so that unbind can null every field and remove the listener. unbind works once;
 * a second call throws.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.BackTitleBar;
import com.jalnotra.rebate.widget.LoadingView;

public class SingleGiftActivity$$ViewBinder<T extends SingleGiftActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup so the click view can be stored in it at 39.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails with the quoted description when the id is absent from source, so
    // each of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.act_single_title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.act_single_title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.act_single_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.act_single_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.act_single_count, "field 'count'");
    target.count = finder.castView(view, R.id.act_single_count, "field 'count'");
    view = finder.findRequiredView(source, R.id.act_single_time, "field 'time'");
    target.time = finder.castView(view, R.id.act_single_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.act_single_content, "field 'content'");
    target.content = finder.castView(view, R.id.act_single_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.act_single_use_method, "field 'method'");
    target.method = finder.castView(view, R.id.act_single_use_method, "field 'method'");
    view = finder.findRequiredView(source, R.id.act_single_loading, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.act_single_loading, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.act_sigle_gift_free_type, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.act_sigle_gift_free_type, "field 'priceText'");
    // This view is held only by the unbinder, not by a target field, so unbind can still reach it
    // to drop its listener.
    view = finder.findRequiredView(source, R.id.act_single_get_gift, "method 'getGift'");
    unbinder.getGiftView = view;
    // The debouncing listener drops a rapid second click, so one quick double tap does not start
    // two claim requests through getGift.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getGift();
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return its own unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SingleGiftActivity> implements Unbinder {
    private T target;

    View getGiftView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled at 66 after the first unbind, so calling unbind again throws here instead
      // of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the fields first and then clears the click listener, which drops the listener's
     * reference to the target.
     */
    protected void unbind(T target) {
      target.titleBar = null;
      target.icon = null;
      target.count = null;
      target.time = null;
      target.content = null;
      target.method = null;
      target.loadingView = null;
      target.priceText = null;
      getGiftView.setOnClickListener(null);
    }
  }
}
