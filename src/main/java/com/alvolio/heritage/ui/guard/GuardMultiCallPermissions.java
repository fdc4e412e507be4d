/*
 * Checks the storage, microphone and camera permissions for GuardMultiCallActivity and either
 * opens the call page at once or asks for them. The activity passes its permission results back to
 * onRequestPermissionsResult, which opens the page only when every permission was granted and
 * otherwise reports the denial.
 */
package com.alvolio.heritage.ui.guard;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class GuardMultiCallPermissions {

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA};

    static void checkAndRequestPermissions(GuardMultiCallActivity activity) {
        // initCallPage runs at once when the check passes. Otherwise it runs after the user grants the
        // permissions.
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.initCallPage();
        } else {
            // Request code 4 must match the check in onRequestPermissionsResult, or the result is
            // ignored.
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 4);
        }
    }

    /**
     * Results with any other request code are ignored, so other permission requests made by the
     * same activity do not trigger the call page.
     */
    static void onRequestPermissionsResult(GuardMultiCallActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 4) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.initCallPage();
            } else {
                activity.onPermissionDenied();
            }
        }
    }

}
