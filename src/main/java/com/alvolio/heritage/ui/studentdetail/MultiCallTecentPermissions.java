package com.alvolio.heritage.ui.studentdetail;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Requests the same three permissions for MultiCallTecentActivity using request code 12.
 */
final class MultiCallTecentPermissions {

    private static final String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA"

    };

    static void requestPermissions(MultiCallTecentActivity target) {
        if (!PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            // Must match case 12 below, or the result never reaches begin or showPermissionDenied.
            ActivityCompat.requestPermissions(target, PERMISSIONS, 12);
            return;
        }
        // Reached without a dialog when the check passes.
        target.begin();
    }

    /**
     * Process the result from the permission request
     *
     * @param target The activity
     * @param requestCode The request code
     * @param grantResults The result from the permissions dialog
     */
    static void onRequestPermissionsResult(MultiCallTecentActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case 12: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.begin();
                } else {
                    target.showPermissionDenied();
                }
                break;
            }
        }
    }
}
