/*
 * Holds the permission steps of the splash flow as static helpers that call back into
 * SplashActivity. The storage pair checks or requests write and read storage, then continues to
 * showDownloadDialog. The overlay pair opens the system overlay settings page, then continues to
 * onOverlayGranted or back to the prompt. Request code 21 belongs to storage and 22 to overlay,
 * and each result method acts only on its own code.
 */
package com.alvolio.heritage.ui.splash;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SplashPermissions {

    private static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] overlayPermissions = {Manifest.permission.SYSTEM_ALERT_WINDOW};

    static void checkStoragePermission(SplashActivity activity){
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.showDownloadDialog();
        } else {
            ActivityCompat.requestPermissions(activity,
                    storagePermissions, 21);
        }
    }

    static void requestOverlayPermission(SplashActivity activity){
        // Either check is enough. If neither passes, the settings screen for this package opens
        // and its result comes back through onActivityResult with code 22.
        if (PermissionUtils.hasSelfPermissions(activity, overlayPermissions) || Settings.canDrawOverlays(activity)) {
            activity.onOverlayGranted();
        } else {
            activity.startActivityForResult(
                    new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())), 22);
        }
    }

    static void onStoragePermissionResult(SplashActivity activity,
                                          int requestCode,
                                          int[] grantResults){
        if (requestCode == 21) {
            // Every entry in grantResults must be granted; otherwise SplashActivity re-runs the
            // check after a short delay.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.showDownloadDialog();
            } else {
                activity.retryStoragePermission();
            }
        }
    }

    static void onOverlayPermissionResult(SplashActivity activity, int requestCode){
        if (requestCode == 22) {
            if (PermissionUtils.hasSelfPermissions(activity, overlayPermissions)
                    || Settings.canDrawOverlays(activity)) {
                activity.onOverlayGranted();
            } else {
                // A denial reopens the prompt even though IS_SHOW_DENY is already set.
                activity.showOverlayPermissionDialog();
            }
        }
    }

}
