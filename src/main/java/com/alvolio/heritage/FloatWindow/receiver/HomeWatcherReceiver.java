package com.alvolio.heritage.FloatWindow.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvolio.heritage.live.FloatWindowManager;

/**
 * Registered by FloatMonkService for ACTION_CLOSE_SYSTEM_DIALOGS. When the user leaves the app with
 * the home or recent-apps key, the float window (if a screen had hidden it) is shown, so the live
 * or call can be reached from outside the app.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
        if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) || SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
            FloatWindowManager.getInstance().showFloatWindow();
        }
    }
}
