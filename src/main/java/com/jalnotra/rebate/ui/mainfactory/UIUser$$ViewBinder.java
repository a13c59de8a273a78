/*
 * Connects a UIUser to its layout: it finds each required view by id in the given source, casts it
 * into the matching UIUser field, and attaches debounced click listeners that call UIUser's
 * navigation methods. Every clickable view is also stored on the InnerUnbinder that bind returns.
 * Calling unbind on it later clears the view fields and removes those listeners, so bind must come
 * first and unbind may run only once.
 */
package com.jalnotra.rebate.ui.mainfactory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;

/**
 * Typed on T so a subclass of UIUser can reuse the same bindings; every view it touches is reached
 * through the target's package-private fields.
 */
public class UIUser$$ViewBinder<T extends UIUser> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any view is looked up so each clickable view can be recorded
    // on it as soon as its listener is attached.
    UIUser$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field uses a find-then-cast pair; the quoted description only names the field in the
    // failure raised when the id is absent or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.frag_user_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.frag_user_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.frag_user_circleicon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.frag_user_circleicon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.frag_main_tab_user_all_income_text, "field 'allIncome'");
    target.allIncome = finder.castView(view, R.id.frag_main_tab_user_all_income_text, "field 'allIncome'");
    view = finder.findRequiredView(source, R.id.frag_main_tab_user_all_income_text1, "field 'allIncome1'");
    target.allIncome1 = finder.castView(view, R.id.frag_main_tab_user_all_income_text1, "field 'allIncome1'");
    view = finder.findRequiredView(source, R.id.frag_main_tab_user_today_income_text, "field 'todayIncome'");
    target.todayIncome = finder.castView(view, R.id.frag_main_tab_user_today_income_text, "field 'todayIncome'");
    view = finder.findRequiredView(source, R.id.frag_main_tab_user_invitation_count_text, "field 'invitationCount'");
    target.invitationCount = finder.castView(view, R.id.frag_main_tab_user_invitation_count_text, "field 'invitationCount'");
    view = finder.findRequiredView(source, R.id.frag_user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.frag_user_name, "field 'userName'");
    // Three header areas (all income, today income, invitation count) all route to
    // openIncomeActivity, but each view gets its own listener and its own unbinder field so each
    // can be detached separately.
    view = finder.findRequiredView(source, R.id.frag_main_tab_user_all_income, "method 'openIncomeActivity'");
    unbinder.allIncomeClickView = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled,
    // so a double tap starts the target screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openIncomeActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.frag_main_tab_user_today_income, "method 'openIncomeActivity'");
    unbinder.todayIncomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openIncomeActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.frag_main_tab_user_invitation_count, "method 'openIncomeActivity'");
    unbinder.invitationCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openIncomeActivity();
      }
    });
    // Recharge and settings follow the same pattern, each with a single view.
    view = finder.findRequiredView(source, R.id.frag_main_tab_user_recharge, "method 'openRecharge'");
    unbinder.rechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openRecharge();
      }
    });
    view = finder.findRequiredView(source, R.id.frag_user_settings, "method 'openSetting'");
    unbinder.settingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSetting();
      }
    });
    // The returned unbinder is the only holder of the click views, so the caller must keep it to
    // undo these bindings.
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return an unbinder carrying extra views.
   */
  protected UIUser$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new UIUser$$ViewBinder.InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target and the click views whose listeners must be removed on unbind.
   */
  protected static class InnerUnbinder<T extends UIUser> implements Unbinder {
    private T target;

    View allIncomeClickView;

    View todayIncomeClickView;

    View invitationCountClickView;

    View rechargeClickView;

    View settingsClickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a second unbind throws instead of
      // working on stale fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are nulled on the target, while listeners are removed through the views kept here,
     * because the target holds no reference to the clickable containers.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      target.userIcon = null;
      target.allIncome = null;
      target.allIncome1 = null;
      target.todayIncome = null;
      target.invitationCount = null;
      target.userName = null;

      allIncomeClickView.setOnClickListener(null);
      todayIncomeClickView.setOnClickListener(null);
      invitationCountClickView.setOnClickListener(null);
      rechargeClickView.setOnClickListener(null);
      settingsClickView.setOnClickListener(null);
    }
  }
}
