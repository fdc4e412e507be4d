package com.alvolio.heritage.ui.lessondetail;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * 课程回复授权辅助类
 */
final class LessonReplyPermissionHelper {
    /**
     * Same three permissions as the lesson detail helper. The action menu opens only when all are
     * granted.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 请求权限
     *
     * @param activity Activity
     */
    static void requestPermissions(LessonReplyActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.showActionMenu();
        } else {
            // Request code 7 must match the check in onRequestPermissionsResult, or the result is
            // ignored.
            ActivityCompat.requestPermissions(activity, permissions, 7);
        }
    }

    /**
     * 请求权限结果回调判断
     *
     * @param activity     Activity
     * @param requestCode  requestCode
     * @param grantResults 授权情况
     */
    static void onRequestPermissionsResult(LessonReplyActivity activity, int requestCode, int[] grantResults) {
        // Results with other request codes are ignored here.
        if (requestCode == 7) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.showActionMenu();
            } else {
                // On any denial, showPermissionTip() runs instead of opening the menu.
                activity.showPermissionTip();
            }
        }
    }
}
