package com.alvolio.heritage.ui.studentdetail;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Requests storage only for ServicePostersActivity using request code 20.
 */
final class ServicePostersPermissions {

    private static final String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    static void requestPermissions(ServicePostersActivity target) {
        if (!PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            // Must match case 20 below; results with any other code are ignored.
            ActivityCompat.requestPermissions(target, PERMISSIONS, 20);
            return;
        }
        target.shareOrSavePoster();
    }

    /**
     * Process the result from the permission request
     *
     * @param target The activity
     * @param requestCode The request code
     * @param grantResults The result from the permissions dialog
     */
    static void onRequestPermissionsResult(ServicePostersActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case 20: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.shareOrSavePoster();
                } else {
                    // The other branch runs onPermissionDenied instead of shareOrSavePoster.
                    target.onPermissionDenied();
                }
                break;
            }
        }
    }
}
