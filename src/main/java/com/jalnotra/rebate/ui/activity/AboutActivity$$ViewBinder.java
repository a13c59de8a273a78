/*
 * Wires the about screen's views to AboutActivity: bind looks up the version text view and six
 * clickable views in the source, stores the text view on the activity, and gives each clickable
 * view a debounced listener that calls the matching activity method. The returned InnerUnbinder
 * keeps the clickable views so that unbind can later remove every listener and clear the
 * activity's field. bind must run once the layout exists, and unbind can run only once for each
 * bind.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.about_version, "field 'version'");
    target.version = finder.castView(view, R.id.about_version, "field 'version'");
    view = finder.findRequiredView(source, R.id.act_about_about_layout, "method 'showAbout'");
    // Each clickable view is stored on the unbinder before its listener is set, because unbind
    // needs the same view to remove the listener.
    unbinder.aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.act_about_share_copy, "method 'doCopy'");
    unbinder.copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doCopy();
      }
    });
    view = finder.findRequiredView(source, R.id.act_about_share_wechat, "method 'doWechat'");
    unbinder.wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doWechat();
      }
    });
    view = finder.findRequiredView(source, R.id.act_about_share_cicle, "method 'doCicle'");
    unbinder.cicleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doCicle();
      }
    });
    view = finder.findRequiredView(source, R.id.act_about_share_sina, "method 'doSina'");
    unbinder.sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doSina();
      }
    });
    view = finder.findRequiredView(source, R.id.act_about_share_qzone, "method 'doQZone'");
    unbinder.qzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doQZone();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AboutActivity> implements Unbinder {
    private T target;

    View aboutView;
    View wechatView;
    View cicleView;
    View sinaView;
    View qzoneView;
    View copyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Drops the activity's reference to the version view and removes all six listeners; a subclass
     * of this unbinder may override it, while the public unbind stays final.
     */
    protected void unbind(T target) {
      target.version = null;

      aboutView.setOnClickListener(null);
      copyView.setOnClickListener(null);
      wechatView.setOnClickListener(null);
      cicleView.setOnClickListener(null);
      sinaView.setOnClickListener(null);
      qzoneView.setOnClickListener(null);
    }
  }
}
