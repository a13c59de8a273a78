/*
 * Fills SignInCountView's date and count text fields and its two seven-element day lists from
 * views found by id. It returns an Unbinder that nulls all four fields. Every view is required, so
 * bind fails if any one is absent.
 */
package com.jalnotra.rebate.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.uilibrary.widget.CheckTextView;

public class SignInCountView$$ViewBinder<T extends SignInCountView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.sign_count_day_time, "field 'dateTime'");
    target.dateTime = finder.castView(view, R.id.sign_count_day_time, "field 'dateTime'");
    view = finder.findRequiredView(source, R.id.sign_count_sign_count, "field 'signCount'");
    target.signCount = finder.castView(view, R.id.sign_count_sign_count, "field 'signCount'");
    // List order follows the ids day1 to day7, so index i holds the view for day i+1; setSignInDay
    // relies on exactly seven entries.
    target.dateMoneyViews = Utils.listOf(
        finder.<View>findRequiredView(source, R.id.sign_count_day1_text, "field 'dateMoneyViews'"), 
        finder.<View>findRequiredView(source, R.id.sign_count_day2_text, "field 'dateMoneyViews'"), 
        finder.<View>findRequiredView(source, R.id.sign_count_day3_text, "field 'dateMoneyViews'"), 
        finder.<View>findRequiredView(source, R.id.sign_count_day4_text, "field 'dateMoneyViews'"), 
        finder.<View>findRequiredView(source, R.id.sign_count_day5_text, "field 'dateMoneyViews'"), 
        finder.<View>findRequiredView(source, R.id.sign_count_day6_text, "field 'dateMoneyViews'"), 
        finder.<View>findRequiredView(source, R.id.sign_count_day7_text, "field 'dateMoneyViews'"));
    // Same day1-to-day7 order as the money list, so both lists use one index per day.
    target.dateCheckViews = (java.util.List) Utils.listOf(
        finder.<CheckTextView>findRequiredView(source, R.id.sign_count_day1_check, "field 'dateCheckViews'"), 
        finder.<CheckTextView>findRequiredView(source, R.id.sign_count_day2_check, "field 'dateCheckViews'"), 
        finder.<CheckTextView>findRequiredView(source, R.id.sign_count_day3_check, "field 'dateCheckViews'"), 
        finder.<CheckTextView>findRequiredView(source, R.id.sign_count_day4_check, "field 'dateCheckViews'"), 
        finder.<CheckTextView>findRequiredView(source, R.id.sign_count_day5_check, "field 'dateCheckViews'"), 
        finder.<CheckTextView>findRequiredView(source, R.id.sign_count_day6_check, "field 'dateCheckViews'"), 
        finder.<CheckTextView>findRequiredView(source, R.id.sign_count_day7_check, "field 'dateCheckViews'"));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SignInCountView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, since the first call clears the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clearing the two list fields drops the references to all fourteen day views at once.
     */
    protected void unbind(T target) {
      target.dateTime = null;
      target.signCount = null;
      target.dateMoneyViews = null;
      target.dateCheckViews = null;
    }
  }
}
