package com.alvolio.heritage.ui.msg;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Opens CreateClockActivity's media picker only when camera and external storage are both granted.
 */
final class PermissionHelper {
    private static final String[] CAMERA_STORAGE_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void showMediaPickerWithCheck(CreateClockActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_STORAGE_PERMISSIONS)) {
            activity.showMediaPicker();
        } else {
            // Request code 0 is the only code onRequestPermissionsResult acts on.
            ActivityCompat.requestPermissions(activity, CAMERA_STORAGE_PERMISSIONS, 0);
        }
    }

    static void onRequestPermissionsResult(CreateClockActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.showMediaPicker();
            } else {
                activity.onPermissionDenied();
            }
        }
    }
}
