/*
 * Makes sure the camera, storage-write and audio-record permissions are granted before
 * LessonDetailActivity opens its function popup. It asks the system when any permission is missing
 * and handles the answer in onRequestPermissionsResult.
 */
package com.alvolio.heritage.ui.lessondetail;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 课程详情授权辅助类
 */
final class LessonDetailPermissionHelper {
    private static final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 请求权限
     * @param activity Activity
     */
    static void requestPermissions(LessonDetailActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.showFuncPopup();
        } else {
            // Request code 6 must match the check in onRequestPermissionsResult, or the answer is
            // ignored.
            ActivityCompat.requestPermissions(activity, permissions, 6);
        }
    }

    /**
     * 请求权限结果回调判断
     *
     * @param activity     Activity
     * @param requestCode  requestCode
     * @param grantResults 授权情况
     */
    static void onRequestPermissionsResult(LessonDetailActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 6) {
            // The popup opens only if every result is granted; otherwise the activity shows its
            // permission tip.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.showFuncPopup();
            } else {
                activity.showPermissionTip();
            }
        }
    }
}
