package com.alvolio.heritage.ui.studentdetail;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Requests camera and storage for ServiceEditActivity using request code 19.
 */
final class ServiceEditPermissions {

    private static final String[] PERMISSIONS = {
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    static void requestPermissions(ServiceEditActivity target) {
        if (!PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            // Must match case 19 below; results with any other code are ignored.
            ActivityCompat.requestPermissions(target, PERMISSIONS, 19);
            return;
        }
        target.openGallery();
    }

    /**
     * Process the result from the permission request
     *
     * @param target The activity
     * @param requestCode The request code
     * @param grantResults The result from the permissions dialog
     */
    static void onRequestPermissionsResult(ServiceEditActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case 19: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openGallery();
                } else {
                    // The other branch runs showPermissionDenied instead of openGallery.
                    target.showPermissionDenied();
                }
                break;
            }
        }
    }
}
