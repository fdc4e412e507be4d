/*
 * Checks that the room activity holds storage, camera and microphone permissions and calls
 * reload() if it does, otherwise asks the system for them under request code 23. The activity must
 * pass its permission result to onPermissionsResult.
 */
package com.alvolio.heritage.ui.live.room;

import android.support.v4.app.ActivityCompat;
import permissions.dispatcher.PermissionUtils;

/**
 * 直播间授权
 */
final class LiveRoomPermissions2 {

    private static final String[] PERMISSIONS = {
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    static void requestPermissions(TecentLiveRoomActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.reload();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 23);
        }
    }

    static void onPermissionsResult(TecentLiveRoomActivity activity, int requestCode, int[] grantResults) {

        switch (requestCode) {
            case 23:
                // Reloads only when every requested permission was granted. Otherwise it shows the
                // tip.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.reload();
                } else {
                    activity.showPermissionTip();
                }
                break;
        }
    }

}
