/*
 * Wires the avatar screen's four clickable views to its methods. The backdrop layout and the close
 * button both call close, the album view calls openAlbum, and the camera view calls openCamera.
 * bind looks up each view as required, keeps it in the unbinder, and gives it a debouncing click
 * listener. The returned unbinder later removes those listeners, and it can do so only once.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;

public class AvatarSelectActivity$$ViewBinder<T extends AvatarSelectActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the id is missing from the layout, findRequiredView fails, and the description string
    // names the binding in that failure.
    view = finder.findRequiredView(source, R.id.act_avatar_layout, "method 'close'");
    // The view is kept in the unbinder so that unbind can reach it later and remove its listener.
    unbinder.layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.act_avatar_close, "method 'close'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = finder.findRequiredView(source, R.id.act_avatar_album, "method 'openAlbum'");
    unbinder.albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAlbum();
      }
    });
    view = finder.findRequiredView(source, R.id.act_avatar_camera, "method 'openCamera'");
    unbinder.cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCamera();
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this to supply its own unbinder, as long as it still fills the four
   * view slots.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AvatarSelectActivity> implements Unbinder {
    private T target;

    View layoutView;

    View closeView;

    View albumView;

    View cameraView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as a bound flag: it becomes null after the first unbind, so a second call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Only click listeners are cleared, because no fields on the activity are bound by this
      // binder.
      layoutView.setOnClickListener(null);
      closeView.setOnClickListener(null);
      albumView.setOnClickListener(null);
      cameraView.setOnClickListener(null);
    }
  }
}
