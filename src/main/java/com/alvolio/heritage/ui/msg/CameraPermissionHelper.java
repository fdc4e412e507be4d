package com.alvolio.heritage.ui.msg;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permission.check.PermissionChecker;

/**
 * Opens the media picker only when camera and external storage are both granted.
 */
final class CameraPermissionHelper {
    private static final String[] CAMERA_STORAGE_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static void requestPermissions(final ClockEditActivity activity) {

        if (PermissionChecker.hasPermissions(activity, CAMERA_STORAGE_PERMISSIONS)) {
            activity.openMediaPicker();
        } else {
            // Request code 0 is the only code onPermissionResult acts on.
            ActivityCompat.requestPermissions(activity, CAMERA_STORAGE_PERMISSIONS, 0);
        }
    }

    static void onPermissionResult(final ClockEditActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if (PermissionChecker.allGranted(grantResults)) {
                activity.openMediaPicker();
            } else {
                // Any denial falls back to initBase instead of opening the picker.
                activity.initBase();
            }
        }
    }
}
