/*
 * Gates ClockEditActivity's media picker behind the camera and external-storage write permissions.
 * requestPermissions opens the picker at once if both are already held; otherwise it asks the
 * system with request code 0. The activity must forward its permission callback to
 * onPermissionResult, which then opens the picker or calls onPermissionDenied.
 */
package com.alvolio.heritage.ui.msg;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {
    private static final String[] CAMERA_STORAGE_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestPermissions(final ClockEditActivity activity) {

        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_STORAGE_PERMISSIONS)) {
            activity.openMediaPicker();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_STORAGE_PERMISSIONS, 0);
        }
    }

    static void onPermissionResult(final ClockEditActivity activity, int requestCode, int[] grantResults) {
        // Results with any other request code are ignored, so this value must match the 0 passed
        // to ActivityCompat.requestPermissions above.
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.openMediaPicker();
            } else {
                // Any denial falls back to onPermissionDenied instead of opening the picker.
                activity.onPermissionDenied();
            }
        }
    }
}
