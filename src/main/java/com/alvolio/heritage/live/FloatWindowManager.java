package com.alvolio.heritage.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.alvolio.heritage.FloatWindow.service.FloatMonkService;

/**
 * The float window that holds a live or call while its screen is closed, and the overlay
 * permission it needs. The window itself lives in FloatMonkService (drawn by AliyunHelper); the
 * service registers itself here as the callback, so show and hide reach it while it runs.
 */
public class FloatWindowManager {

    private static FloatWindowManager instance;
    private FloatWindowCallback callback;

    private FloatWindowManager() {
    }

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public void setCallback(FloatWindowCallback callback) {
        this.callback = callback;
    }

    /**
     * True when the app may draw over other apps. Asks nothing of the user.
     */
    public boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Whether a float window can be put up from this context (App checks it before starting a
     * call's window).
     */
    public boolean canShow(Context context) {
        return context != null && checkPermission(context);
    }

    /**
     * Like checkPermission, but when the permission is missing it opens the system screen that
     * grants it and returns false.
     */
    public boolean checkAndApplyPermission(Context context) {
        if (checkPermission(context)) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    public void showFloatWindow() {
        if (callback != null) {
            callback.show();
        }
    }

    public void hideWindow() {
        if (callback != null) {
            callback.hide();
        }
    }

    /**
     * A call screen calls this when it pauses: the window it hid while shown may appear again.
     */
    public void release() {
        showFloatWindow();
    }

    /**
     * Closes the float window: stops FloatMonkService (which removes the window) and forgets the
     * live or call CallManager held in it.
     */
    public void dismissFloatWindow(Context context) {
        callback = null;
        CallManager.getInstance().clearHeld();
        context.stopService(new Intent(context, FloatMonkService.class));
    }

    void onWindowClick(String id) {
        if (callback != null) {
            callback.onClick(id);
        }
    }
}
