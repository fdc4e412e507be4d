/*
 * Gates ConsultMultiCallTecentActivity on storage, audio-recording and camera permissions:
 * checkAndRequest calls refreshData when all three are already granted and otherwise requests them
 * with code 2. The activity then passes its permission result to handleResult.
 */
package com.alvolio.heritage.ui.consult;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 权限申请 Helper
 */
final class TecentCallPermissionHelper {
    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA};

    static void checkAndRequest(final ConsultMultiCallTecentActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, REQUIRED_PERMISSIONS))
            activity.refreshData();
        else
            ActivityCompat.requestPermissions(activity, REQUIRED_PERMISSIONS, 2);
    }

    static void handleResult(final ConsultMultiCallTecentActivity activity, int requestCode, int[] grantResults) {
        // Only code 2, the one passed in checkAndRequest, is handled; results for any other
        // request code fall through with no effect.
        if (requestCode == 2) {
            // Every permission must be granted; any denial goes to showPermissionDenied.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.refreshData();
            } else {
                activity.showPermissionDenied();
            }
        }
    }
}
