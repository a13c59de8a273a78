/*
 * Binds a SignInActivity's loading view, sign-in counter, sign button, invitation row and game
 * title to its fields. It also wires six task views to four click methods. Each view is required
 * and cast to its field's type. Each clickable view is recorded in the unbinder, so unbind can
 * detach its listener after nulling the fields.
 */
package com.jalnotra.rebate.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jalnotra.rebate.R;
import com.jalnotra.rebate.widget.BaseSettingView;
import com.jalnotra.rebate.widget.LoadingView;
import com.jalnotra.rebate.widget.SignInCountView;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder exists before the views are looked up, because each click target is stored into
    // it as soon as its listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.act_sign_loading_layout, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.act_sign_loading_layout, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.act_sign_in_count_view, "field 'signInCountView'");
    target.signInCountView = finder.castView(view, R.id.act_sign_in_count_view, "field 'signInCountView'");
    // The sign button is both a field and the sign() click target. The error text names both uses.
    view = finder.findRequiredView(source, R.id.act_sign_in_button, "field 'signButton' and method 'sign'");
    target.signButton = finder.castView(view, R.id.act_sign_in_button, "field 'signButton'");
    unbinder.signClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sign();
      }
    });
    // The invitation row is both the invitationCount field and a shareApp trigger.
    view = finder.findRequiredView(source, R.id.act_sign_in_task_invitation, "field 'invitationCount' and method 'shareApp'");
    target.invitationCount = finder.castView(view, R.id.act_sign_in_task_invitation, "field 'invitationCount'");
    unbinder.invitationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.shareApp();
      }
    });
    view = finder.findRequiredView(source, R.id.game_item_title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.game_item_title_layout, "field 'titleLayout'");
    // shareApp is bound a second time here, to a view that has no field. Both the invitation row
    // and this view run the same method.
    view = finder.findRequiredView(source, R.id.act_sign_in_task_share_app, "method 'shareApp'");
    unbinder.shareAppClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.shareApp();
      }
    });
    // updateUserInfo likewise has two triggers, the avatar task and the info task. Each keeps its
    // own slot in the unbinder.
    view = finder.findRequiredView(source, R.id.act_sign_in_task_upload_avatar, "method 'updateUserInfo'");
    unbinder.avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.updateUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.act_sign_in_task_update_info, "method 'updateUserInfo'");
    unbinder.updateInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.updateUserInfo();
      }
    });
    // The QQ group task calls addQQGroup.
    view = finder.findRequiredView(source, R.id.act_sign_in_task_add_qq_group, "method 'addQQGroup'");
    unbinder.qqGroupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addQQGroup();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the six clickable views so that their listeners can be removed on unbind. The target is
   * set to null once bindings are cleared.
   */
  protected static class InnerUnbinder<T extends SignInActivity> implements Unbinder {
    private T target;

    View signClickView;

    View invitationClickView;

    View shareAppClickView;

    View avatarClickView;

    View updateInfoClickView;

    View qqGroupClickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This nulls the five bound fields and removes the listeners from all six clickable views. The
     * listener of a view with a field is removed before that field is nulled.
     */
    protected void unbind(T target) {
      target.loadingView = null;
      target.signInCountView = null;
      signClickView.setOnClickListener(null);
      target.signButton = null;
      invitationClickView.setOnClickListener(null);
      target.invitationCount = null;
      target.titleLayout = null;
      shareAppClickView.setOnClickListener(null);
      avatarClickView.setOnClickListener(null);
      updateInfoClickView.setOnClickListener(null);
      qqGroupClickView.setOnClickListener(null);
    }
  }
}
