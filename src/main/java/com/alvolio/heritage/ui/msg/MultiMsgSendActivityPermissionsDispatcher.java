package com.alvolio.heritage.ui.msg;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import com.alvolio.heritage.emoticonskeyboard.AppBean;

import permissions.dispatcher.PermissionUtils;

/**
 * Runs MultiMsgSendActivity's photo and camera actions only when camera and external storage are
 * both granted. The clicked action waits here until the permission result arrives.
 */
final class MultiMsgSendActivityPermissionsDispatcher {
    private static final String[] CAMERA_STORAGE_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static AppBean pendingAppBean;

    static void onAppBeanClickedWithPermissionCheck(MultiMsgSendActivity activity, AppBean appBean) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_STORAGE_PERMISSIONS)) {
            activity.onAppBeanClicked(appBean);
        } else {
            pendingAppBean = appBean;
            // Request code 0 is the only code onRequestPermissionsResult acts on.
            ActivityCompat.requestPermissions(activity, CAMERA_STORAGE_PERMISSIONS, 0);
        }
    }

    static void onRequestPermissionsResult(MultiMsgSendActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (pendingAppBean != null) {
                    activity.onAppBeanClicked(pendingAppBean);
                }
            } else {
                activity.showPermissionTip();
            }
            pendingAppBean = null;
        }
    }
}
