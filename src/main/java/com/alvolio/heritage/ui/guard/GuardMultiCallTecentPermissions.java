/*
 * Checks the storage, microphone and camera permissions for GuardMultiCallTecentActivity and
 * either opens the call page at once or asks for them. The activity forwards its permission
 * results here; the page opens only when every permission was granted, and otherwise a permission
 * tip is shown.
 */
package com.alvolio.heritage.ui.guard;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class GuardMultiCallTecentPermissions {

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    static void checkAndRequestPermissions(GuardMultiCallTecentActivity activity) {
        // initCallPage runs at once when the check passes. Otherwise it runs after the user grants the
        // permissions.
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.initCallPage();
        } else {
            // Request code 5 must match the check in onRequestPermissionsResult, or the answer is
            // never acted on.
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 5);
        }
    }

    /**
     * Results with any other request code are ignored, so other permission requests made by the
     * same activity do not trigger the call page or the tip.
     */
    static void onRequestPermissionsResult(GuardMultiCallTecentActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 5) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.initCallPage();
            } else {
                activity.showPermissionTip();
            }
        }
    }

}
