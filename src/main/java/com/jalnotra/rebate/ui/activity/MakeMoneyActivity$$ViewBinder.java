/*
 * Attaches MakeMoneyActivity's four click handlers with ButterKnife; no fields are bound, only
 * listeners. bind finds each required view by id and sets a debouncing listener that forwards to
 * the matching activity method. Each view is also kept on the InnerUnbinder so unbind can remove
 * the listeners. A second unbind throws.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;

public class MakeMoneyActivity$$ViewBinder<T extends com.jalnotra.rebate.ui.activity.MakeMoneyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view can be recorded on it as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout, so all four views must exist
    // in act_make_money.
    view = finder.findRequiredView(source, R.id.acy_make_money_sign, "method 'sign'");
    unbinder.signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sign();
      }
    });
    view = finder.findRequiredView(source, R.id.acy_make_money_test_game, "method 'openTestGame'");
    unbinder.testGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openTestGame();
      }
    });
    view = finder.findRequiredView(source, R.id.acy_make_money_invitation, "method 'openInvitation'");
    unbinder.invitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openInvitation();
      }
    });
    view = finder.findRequiredView(source, R.id.acy_make_campaign, "method 'openCampaign'");
    unbinder.campaignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openCampaign();
      }
    });
    // All four listeners are set by the time the unbinder is returned.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the four clicked views; unbinding clears the listeners, then drops the
   * target.
   */
  protected static class InnerUnbinder<T extends com.jalnotra.rebate.ui.activity.MakeMoneyActivity> implements Unbinder {
    private T target;

    View signView;

    View testGameView;

    View invitationView;

    View campaignView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a repeated unbind, since the target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only listeners are removed, because this binder sets no fields on the target.
     */
    protected void unbind(T target) {
      signView.setOnClickListener(null);
      testGameView.setOnClickListener(null);
      invitationView.setOnClickListener(null);
      campaignView.setOnClickListener(null);
    }
  }
}
