/*
 * Binds six views of a UINews object by resource id, casting each to its field's type, and returns
 * an unbinder that later sets those same fields to null. Binding and clearing must stay paired: a
 * field assigned in bind has to be cleared in InnerUnbinder.unbind(T). The quoted strings name the
 * field, so a failed lookup reports which field had no view.
 */
package com.jalnotra.rebate.ui.mainfactory;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;

public class UINews$$ViewBinder<T extends UINews> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only after all six views are
    // found and cast.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.frag_main_tab_news_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.frag_main_tab_news_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.frag_main_tab_news_pager_flag, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.frag_main_tab_news_pager_flag, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.frag_main_tab_news_recycler1, "field 'recyclerView1'");
    target.recyclerView1 = finder.castView(view, R.id.frag_main_tab_news_recycler1, "field 'recyclerView1'");
    view = finder.findRequiredView(source, R.id.frag_main_tab_news_recycler2, "field 'recyclerView2'");
    target.recyclerView2 = finder.castView(view, R.id.frag_main_tab_news_recycler2, "field 'recyclerView2'");
    view = finder.findRequiredView(source, R.id.frag_main_tab_news_recycler3, "field 'recyclerView3'");
    target.recyclerView3 = finder.castView(view, R.id.frag_main_tab_news_recycler3, "field 'recyclerView3'");
    view = finder.findRequiredView(source, R.id.frag_main_tab_news_recycler4, "field 'recyclerView4'");
    target.recyclerView4 = finder.castView(view, R.id.frag_main_tab_news_recycler4, "field 'recyclerView4'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own InnerUnbinder subclass that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UINews> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Each unbinder works once, because the target is set to null after clearing and a second
      // call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * A field added to bind must also be cleared here, or the view stays referenced after
     * unbinding.
     */
    protected void unbind(T target) {
      target.viewPager = null;
      target.tabLayout = null;
      target.recyclerView1 = null;
      target.recyclerView2 = null;
      target.recyclerView3 = null;
      target.recyclerView4 = null;
    }
  }
}
