package com.alvolio.heritage.ui.studentdetail;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Requests storage, microphone and camera for MultiCallActivity with request code 11.
 */
final class MultiCallPermissions {

    private static final String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA"

    };

    static void requestPermissions(MultiCallActivity target) {
        if (!PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            // The same code 11 is matched in onRequestPermissionsResult; results with any other
            // code are ignored.
            ActivityCompat.requestPermissions(target, PERMISSIONS, 11);
            return;
        }
        // Reached without any request when the check passes, so startInit runs at once.
        target.startInit();
    }

    /**
     * Process the result from the permission request
     *
     * @param target The activity
     * @param requestCode The request code
     * @param grantResults The result from the permissions dialog
     */
    static void onRequestPermissionsResult(MultiCallActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case 11: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startInit();
                } else {
                    target.onPermissionDenied();
                }
                break;
            }
        }
    }
}
