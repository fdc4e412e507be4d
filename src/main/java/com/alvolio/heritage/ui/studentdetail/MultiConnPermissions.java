package com.alvolio.heritage.ui.studentdetail;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Requests storage, microphone and camera for MultiConnActivity using request code 13.
 */
final class MultiConnPermissions {

    private static final String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA"

    };

    static void requestPermissions(MultiConnActivity target) {
        if (!PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            // Must match case 13 below; results with any other code are ignored.
            ActivityCompat.requestPermissions(target, PERMISSIONS, 13);
            return;
        }
        target.onPermissionsGranted();
    }

    /**
     * Process the result from the permission request
     *
     * @param target The activity
     * @param requestCode The request code
     * @param grantResults The result from the permissions dialog
     */
    static void onRequestPermissionsResult(MultiConnActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case 13: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionsGranted();
                } else {
                    // The other branch runs onPermissionDenied rather than onPermissionsGranted.
                    target.onPermissionDenied();
                }
                break;
            }
        }
    }
}
