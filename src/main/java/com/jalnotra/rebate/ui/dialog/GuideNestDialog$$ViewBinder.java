/*
 * Hooks both close buttons of GuideNestDialog to its closeNextDialog method through debounced
 * click listeners, binding no fields. The unbinder keeps the two views only so that unbind can
 * remove their listeners, and a second unbind throws IllegalStateException.
 */
package com.jalnotra.rebate.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;

 public class GuideNestDialog$$ViewBinder<T extends GuideNestDialog> implements ViewBinder<T> {
   @Override public Unbinder bind(final Finder finder, final T target, Object source) {
     InnerUnbinder<T> unbinder = createUnbinder(target);
     View view;
     // Both required ids lead to the same handler, so either button dismisses the dialog; a
     // missing id makes findRequiredView fail with the quoted description.
     view = finder.findRequiredView(source, R.id.dialog_guide_next_close1, "method 'closeNextDialog'");
     unbinder.closeView1 = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
       @Override public void doClick(View p0) {
         target.closeNextDialog();
       }
     });
     view = finder.findRequiredView(source, R.id.dialog_guide_next_close, "method 'closeNextDialog'");
     unbinder.closeView = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
       @Override public void doClick(View p0) {
         target.closeNextDialog();
       }
     });
     return unbinder;
   }

   protected InnerUnbinder<T> createUnbinder(T target) {
     return new InnerUnbinder<T>(target);
   }

   protected static class InnerUnbinder<T extends GuideNestDialog> implements Unbinder {
     private T target;

     View closeView1;

     View closeView;

     protected InnerUnbinder(T target) {
       this.target = target;
     }

     @Override public final void unbind() {
       if (target == null) throw new IllegalStateException("Bindings already cleared.");
       unbind(target);
       target = null;
     }

     /**
      * Only listeners are cleared here, since the dialog has no bound fields.
      */
     protected void unbind(T target) {
       closeView1.setOnClickListener(null);
       closeView.setOnClickListener(null);
     }
   }
 }
