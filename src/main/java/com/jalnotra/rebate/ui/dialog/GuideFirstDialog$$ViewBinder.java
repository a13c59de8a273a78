/*
 * Connects GuideFirstDialog to its layout. bind stores the required image view in the dialog's
 * imageView field and attaches debounced click listeners that call closeGuideDialog and
 * gotoRegist. The unbinder keeps the two clickable views so unbind can detach their listeners and
 * clear imageView, and it throws if called a second time.
 */
package com.jalnotra.rebate.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;

 public class GuideFirstDialog$$ViewBinder<T extends GuideFirstDialog> implements ViewBinder<T> {
   @Override public Unbinder bind(final Finder finder, final T target, Object source) {
     InnerUnbinder<T> unbinder = createUnbinder(target);
     View view;
     view = finder.findRequiredView(source, R.id.dialog_guide_first_image, "field 'imageView'");
     // The image is bound as a field only; it gets no click listener, and the unbinder does not
     // keep the view.
     target.imageView = finder.castView(view, R.id.dialog_guide_first_image, "field 'imageView'");
     view = finder.findRequiredView(source, R.id.dialog_guide_first_close, "method 'closeGuideDialog'");
     unbinder.closeView = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
       @Override public void doClick(View p0) {
         target.closeGuideDialog();
       }
     });
     // Tapping register dismisses the dialog after starting the registration screen with request
     // code LOGIN_2_REGIST_REQ.
     view = finder.findRequiredView(source, R.id.dialog_guide_first_goto_regist, "method 'gotoRegist'");
     unbinder.gotoRegistView = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
       @Override public void doClick(View p0) {
         target.gotoRegist();
       }
     });
     return unbinder;
   }

   protected InnerUnbinder<T> createUnbinder(T target) {
     return new InnerUnbinder<T>(target);
   }

   protected static class InnerUnbinder<T extends GuideFirstDialog> implements Unbinder {
     private T target;

     View closeView;

     View gotoRegistView;

     protected InnerUnbinder(T target) {
       this.target = target;
     }

     @Override public final void unbind() {
       if (target == null) throw new IllegalStateException("Bindings already cleared.");
       unbind(target);
       target = null;
     }

     /**
      * Nulls the field binding and removes both listeners; the close and register views stay
      * referenced by this unbinder.
      */
     protected void unbind(T target) {
       target.imageView = null;
       closeView.setOnClickListener(null);
       gotoRegistView.setOnClickListener(null);
     }
   }
 }
