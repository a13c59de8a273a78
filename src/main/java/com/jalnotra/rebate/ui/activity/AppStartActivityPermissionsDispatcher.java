/*
 * Routes AppStartActivity's storage permission check to the right annotated method.
 * needsStoragePermissionWithCheck either runs the work, shows the rationale, or asks the system
 * with request code 0. The system's answer comes back through onRequestPermissionsResult, which
 * picks the granted, denied or never-ask-again method.
 */
package com.jalnotra.rebate.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AppStartActivityPermissionsDispatcher {
    private static final int REQUEST_NEEDSSTORAGEPERMISSION = 0;

    private static final String[] PERMISSION_NEEDSSTORAGEPERMISSION = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    private AppStartActivityPermissionsDispatcher() {
    }

    static void needsStoragePermissionWithCheck(AppStartActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSSTORAGEPERMISSION)) {
            target.needsStoragePermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSSTORAGEPERMISSION)) {
            target.onStoragePermissionShowRationable(new NeedsStoragePermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDSSTORAGEPERMISSION, REQUEST_NEEDSSTORAGEPERMISSION);
        }
    }

    static void onRequestPermissionsResult(AppStartActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDSSTORAGEPERMISSION:
                // Below target SDK 23 the grant array is not relied on; the permission is checked
                // directly, and a missing one counts as denied.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDSSTORAGEPERMISSION)) {
                    target.onStoragePermissionDenied();
                    return;
                }
                // For example, grantResults {PERMISSION_DENIED} with no rationale to show means
                // the user chose not to be asked again, so the never-ask-again handler runs; if a
                // rationale may still be shown, the plain denied handler runs instead.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needsStoragePermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDSSTORAGEPERMISSION)) {
                    target.onStoragePermissionNeverAskAgain();
                } else {
                    target.onStoragePermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class NeedsStoragePermissionPermissionRequest implements PermissionRequest {
        /**
         * Holds the activity weakly so that a pending rationale request does not keep a destroyed
         * activity alive; both methods do nothing once it has been collected.
         */
        private final WeakReference<AppStartActivity> weakTarget;

        private NeedsStoragePermissionPermissionRequest(AppStartActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            AppStartActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            // Asks again with the same request code, so the answer lands in the same case of
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, AppStartActivityPermissionsDispatcher.PERMISSION_NEEDSSTORAGEPERMISSION, REQUEST_NEEDSSTORAGEPERMISSION);
        }

        @Override
        public void cancel() {
            AppStartActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.onStoragePermissionDenied();
        }
    }
}
