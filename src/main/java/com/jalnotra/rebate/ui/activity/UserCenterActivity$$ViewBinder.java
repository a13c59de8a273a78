/*
 * Wires UserCenterActivity's layout to its fields and click handlers. bind looks up five required
 * views in the source and stores the three setting rows in the target's fields. It attaches to
 * each view a debounced click listener that calls the matching activity method. The returned
 * unbinder keeps the same five views so that unbind can later detach every listener and clear the
 * fields, and it must be called at most once.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.BaseSettingView;

 public class UserCenterActivity$$ViewBinder<T extends UserCenterActivity> implements ViewBinder<T> {
   /**
    * Each findRequiredView call fails with the quoted description if the id is absent from the
    * source, so all five ids must exist in the inflated layout.
    */
   @Override public Unbinder bind(final Finder finder, final T target, Object source) {
     InnerUnbinder<T> unbinder = createUnbinder(target);
     View view;
     view = finder.findRequiredView(source, R.id.act_user_avatar, "field 'avatarLayout' and method 'openAvatarUpload'");
     target.avatarLayout = finder.castView(view, R.id.act_user_avatar, "field 'avatarLayout'");
     // Kept in the unbinder so unbind can still reach this view to clear its listener,
     // independently of the target's field.
     unbinder.avatarView = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
       @Override public void doClick(View p0) {
         target.openAvatarUpload();
       }
     });
     view = finder.findRequiredView(source, R.id.act_user_phone, "field 'mobileLayout' and method 'bindMobile'");
     target.mobileLayout = finder.castView(view, R.id.act_user_phone, "field 'mobileLayout'");
     unbinder.mobileView = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
       @Override public void doClick(View p0) {
         target.bindMobile();
       }
     });
     view = finder.findRequiredView(source, R.id.act_user_name, "field 'nameLayout' and method 'rename'");
     target.nameLayout = finder.castView(view, R.id.act_user_name, "field 'nameLayout'");
     unbinder.nameView = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
       @Override public void doClick(View p0) {
         target.rename();
       }
     });
     // The logout and change-password rows have no field on the activity, so the view is held only
     // by the unbinder.
     view = finder.findRequiredView(source, R.id.user_loginout_btn, "method 'onLoginOut'");
     unbinder.loginOutView = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
       @Override public void doClick(View p0) {
         target.onLoginOut();
       }
     });
     view = finder.findRequiredView(source, R.id.act_user_change_password, "method 'changePassword'");
     unbinder.changePasswordView = view;
     view.setOnClickListener(new DebouncingOnClickListener() {
       @Override public void doClick(View p0) {
         target.changePassword();
       }
     });
     return unbinder;
   }

   protected InnerUnbinder<T> createUnbinder(T target) {
     return new InnerUnbinder<T>(target);
   }

   protected static class InnerUnbinder<T extends UserCenterActivity> implements Unbinder {
     private T target;

     View avatarView;

     View mobileView;

     View nameView;

     View loginOutView;

     View changePasswordView;

     protected InnerUnbinder(T target) {
       this.target = target;
     }

     /**
      * Nulling target after the first call makes a second unbind throw instead of touching the
      * views twice.
      */
     @Override public final void unbind() {
       if (target == null) throw new IllegalStateException("Bindings already cleared.");
       unbind(target);
       target = null;
     }

     /**
      * Removes the five listeners, which capture the activity, and nulls the three field bindings.
      */
     protected void unbind(T target) {
       avatarView.setOnClickListener(null);
       target.avatarLayout = null;
       mobileView.setOnClickListener(null);
       target.mobileLayout = null;
       nameView.setOnClickListener(null);
       target.nameLayout = null;
       loginOutView.setOnClickListener(null);
       changePasswordView.setOnClickListener(null);
     }
   }
 }
