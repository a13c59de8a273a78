/*
 * Connects NewDownloadListActivity to its layout with Butter Knife. bind looks up the tab bar and
 * the view pager by id, casts them and stores them in the activity's tabLayout and viewPager
 * fields. The returned InnerUnbinder nulls both fields on unbind and throws if unbind is called a
 * second time.
 */
package com.jalnotra.rebate.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;

public class NewDownloadListActivity$$ViewBinder<T extends com.jalnotra.rebate.ui.activity.NewDownloadListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.act_new_download_list_tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.act_new_download_list_tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.act_new_download_list_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.act_new_download_list_view_pager, "field 'viewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.jalnotra.rebate.ui.activity.NewDownloadListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target after the fields are cleared is what makes a repeated unbind fail.
      target = null;
    }

    protected void unbind(T target) {
      target.tabLayout = null;
      target.viewPager = null;
    }
  }
}
