/*
 * Binds the eight views of a FirstRechargeCardView by id into its package-private fields, and
 * returns an unbinder that clears them. Each lookup uses findRequiredView, which fails with the
 * field name in its message if the id is missing. castView then converts the view to the field's
 * type.
 */
package com.jalnotra.rebate.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.uilibrary.widget.ColorImageView;

public class FirstRechargeCardView$$ViewBinder<T extends FirstRechargeCardView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rechard_card_left_image, "field 'leftImage'");
    target.leftImage = finder.castView(view, R.id.rechard_card_left_image, "field 'leftImage'");
    view = finder.findRequiredView(source, R.id.widget_first_recharg_right_image, "field 'rightImage'");
    target.rightImage = finder.castView(view, R.id.widget_first_recharg_right_image, "field 'rightImage'");
    view = finder.findRequiredView(source, R.id.rechard_card_center_layout, "field 'centerLayout'");
    // centerLayout is declared as View, so no cast is needed.
    target.centerLayout = view;
    view = finder.findRequiredView(source, R.id.widget_first_recharg_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.widget_first_recharg_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.widget_first_recharg_money_flag, "field 'tvMoneyFlag'");
    target.tvMoneyFlag = finder.castView(view, R.id.widget_first_recharg_money_flag, "field 'tvMoneyFlag'");
    view = finder.findRequiredView(source, R.id.widget_first_recharg_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.widget_first_recharg_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.widget_first_recharg_image_flag, "field 'ivFlag'");
    target.ivFlag = finder.castView(view, R.id.widget_first_recharg_image_flag, "field 'ivFlag'");
    view = finder.findRequiredView(source, R.id.rechard_card_right_text_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.rechard_card_right_text_status, "field 'tvStatus'");
    return unbinder;
  }

  /**
   * Protected, so a binder for a subclass can override it and return an unbinder that also clears
   * that subclass's fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FirstRechargeCardView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works once only: the target reference is dropped after clearing, so a second call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each field that bind set.
     */
    protected void unbind(T target) {
      target.leftImage = null;
      target.rightImage = null;
      target.centerLayout = null;
      target.tvMoney = null;
      target.tvMoneyFlag = null;
      target.tvTime = null;
      target.ivFlag = null;
      target.tvStatus = null;
    }
  }
}
