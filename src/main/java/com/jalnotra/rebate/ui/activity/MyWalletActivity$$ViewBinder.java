/*
 * Connects MyWalletActivity to its layout with Butter Knife. bind looks up the wallet recycler
 * view, the title bar and the default layout by id and stores them in the activity's fields,
 * casting the first two to their declared types. The returned InnerUnbinder nulls the same three
 * fields on unbind, which may be called only once.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;
import com.jalnotra.rebate.widget.LoginBackTitleBar;

public class MyWalletActivity$$ViewBinder<T extends com.jalnotra.rebate.ui.activity.MyWalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.act_my_wallet_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.act_my_wallet_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.login_titlebar, "field 'backTitleBar'");
    target.backTitleBar = finder.castView(view, R.id.login_titlebar, "field 'backTitleBar'");
    // The default layout is stored as a plain View, so no cast is made.
    view = finder.findRequiredView(source, R.id.act_my_wallet_default, "field 'defaultLayout'");
    target.defaultLayout = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.jalnotra.rebate.ui.activity.MyWalletActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so calling it again throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.backTitleBar = null;
      target.defaultLayout = null;
    }
  }
}
