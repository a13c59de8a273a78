/*
 * Routes the camera action through a runtime check for the CAMERA permission.
 * needCameraPermissionWithCheck runs needCameraPermission immediately when the permission is held.
 * Otherwise it hands a PermissionRequest to onShowCameraPermission when a rationale is due, or
 * asks the system directly. The activity forwards the system's answer to
 * onRequestPermissionsResult. Under request code 1, that method runs the capture or reports
 * never-ask-again or denial.
 */
package com.jalnotra.rebate.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AvatarSelectActivityPermissionsDispatcher {
  /**
   * onRequestPermissionsResult matches this code, and any other request code falls to the default
   * case and is ignored.
   */
  private static final int REQUEST_NEEDCAMERAPERMISSION = 1;

  private static final String[] PERMISSION_NEEDCAMERAPERMISSION = new String[] {"android.permission.CAMERA"};

  private AvatarSelectActivityPermissionsDispatcher() {
  }

  static void needCameraPermissionWithCheck(AvatarSelectActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDCAMERAPERMISSION)) {
      target.needCameraPermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDCAMERAPERMISSION)) {
        target.onShowCameraPermission(new NeedCameraPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDCAMERAPERMISSION, REQUEST_NEEDCAMERAPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(AvatarSelectActivity target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDCAMERAPERMISSION:
      // For a target SDK below 23 the grant array is not relied on. The permission is checked
      // again, and if it is still missing the request counts as denied.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDCAMERAPERMISSION)) {
        target.OnDeniedCameraPermission();
        break;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needCameraPermission();
      } else {
        // After a denial, if no rationale should be shown, the user has chosen never to be asked
        // again, so that handler runs instead of the denied one.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDCAMERAPERMISSION)) {
          target.onNeverAskCameraPermission();
        } else {
          target.OnDeniedCameraPermission();
        }
      }
        break;
      default:
      break;
    }
  }

  private static final class NeedCameraPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending request does not keep the activity alive. If the activity is
     * gone, proceed and cancel do nothing.
     */
    private final WeakReference<AvatarSelectActivity> weakTarget;

    private NeedCameraPermissionPermissionRequest(AvatarSelectActivity target) {
      this.weakTarget = new WeakReference<AvatarSelectActivity>(target);
    }

    @Override
    public void proceed() {
      AvatarSelectActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDCAMERAPERMISSION, REQUEST_NEEDCAMERAPERMISSION);
    }

    @Override
    public void cancel() {
      AvatarSelectActivity target = weakTarget.get();
      if (target == null) return;
      target.OnDeniedCameraPermission();
    }
  }
}
