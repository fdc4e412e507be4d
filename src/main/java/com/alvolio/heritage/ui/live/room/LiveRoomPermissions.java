/*
 * Checks storage, camera and microphone permissions for LiveRoomActivity, reloading its data when
 * all are held and otherwise requesting them. The activity must pass the grant result to
 * handlePermissionResult, which reacts only to the same request code 8 and either reloads or shows
 * a tip.
 */
package com.alvolio.heritage.ui.live.room;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 直播房间运行时权限申请辅助类。
 */
final class LiveRoomPermissions {

    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    static void checkAndRequest(LiveRoomActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.reloadData();
        } else {
            ActivityCompat.requestPermissions(activity,
                    PERMISSIONS,
                    8);
        }
    }

    static void handlePermissionResult(LiveRoomActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != 8) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.reloadData();
        } else {
            activity.showPermissionTip();
        }
    }
}
