/*
 * Connects CampaignActivity's recycler view field to its layout view and clears it again on
 * unbind. bind looks the view up by id, fails if it is absent, casts it into the target's field
 * and returns an InnerUnbinder that holds the target until unbind runs.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.JalnoTraRecyclerView;

public class CampaignActivity$$ViewBinder<T extends CampaignActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.act_campaign_recycler_view, "field 'recyclerView'");
    target.recyclerView = (JalnoTraRecyclerView) finder.castView(view, R.id.act_campaign_recycler_view, "field 'recyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CampaignActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference is nulled after the first unbind, so a second call throws here
      // instead of clearing the field again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
    }
  }
}
