/*
 * Gates the multi-call screen on storage, audio-recording and camera permissions: checkAndRequest
 * either calls initialize at once or asks the system with request code 1. The activity must
 * forward its permission result to handleResult, which calls initialize only when every result is
 * a grant and onPermissionDenied otherwise.
 */
package com.alvolio.heritage.ui.consult;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 权限申请 Helper
 */
final class CallPermissionHelper {
    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA};

    static void checkAndRequest(final ConsultMultiCallActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, REQUIRED_PERMISSIONS))
            activity.initialize();
        else
            ActivityCompat.requestPermissions(activity, REQUIRED_PERMISSIONS, 1);
    }

    static void handleResult(final ConsultMultiCallActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.initialize();
            } else {
                activity.onPermissionDenied();
            }
        }
    }
}
