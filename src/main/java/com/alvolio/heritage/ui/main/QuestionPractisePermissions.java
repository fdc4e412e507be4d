/*
 * Gates QuestionPractiseActivity's camera and recording work behind storage, audio and camera
 * permissions. requestMediaPermissions asks under code 15, and the activity hands the system's
 * reply to onMediaPermissionResult, which chooses the follow-up by request code.
 */
package com.alvolio.heritage.ui.main;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class QuestionPractisePermissions {
    private static final String[] mediaPermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.CAMERA"};

    /**
     * Skips the dialog when all three are already held and goes straight to onCameraReady, so the
     * activity sees the same callback on either path.
     */
    static void requestMediaPermissions(QuestionPractiseActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, mediaPermissions)) {
            target.onCameraReady();
        } else {
            ActivityCompat.requestPermissions(target, mediaPermissions, 15);
        }
    }

    /**
     * Codes 15, 16 and 17 lead to the camera, audio recording and video recording starts. A
     * refusal under any of them falls back to onPermissionDenied, and any other code is ignored.
     */
    static void onMediaPermissionResult(QuestionPractiseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 15:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onCameraReady();
                } else {
                    target.onPermissionDenied();
                }
                break;
            case 16:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startAudioRecording();

                } else {
                    target.onPermissionDenied();
                }

                break;
            // Code 17 is the last case, so the missing break here changes nothing.
            case 17:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startVideoRecording();
                } else {
                    target.onPermissionDenied();
                }
        }
    }
}
