/*
 * Dispatches notification-bar button broadcasts by the String extra stored under EXTRA. play_pause
 * toggles the shared AudioPlayer2 for its current track, and close pauses playback and cancels
 * every notification through Notifier. next and before do nothing, since track switching is not
 * supported, and an unknown or missing extra is ignored.
 */
package com.alvolio.heritage.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.ui.service.Notifier;

public class StatusBarReceiver extends BroadcastReceiver {

    /**
     * Senders use ACTION_STATUS_BAR as the action and put one of the EXTRA_* values under EXTRA.
     */
    public static final String ACTION_STATUS_BAR = "com.coach.STATUS_BAR_ACTIONS";
    public static final String EXTRA = "extra";
    public static final String EXTRA_NEXT = "next";
    public static final String EXTRA_BEFORE = "before";
    public static final String EXTRA_CLOSE = "close";
    public static final String EXTRA_PLAY_PAUSE = "play_pause";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver only requires some non-empty action and never compares it with
        // ACTION_STATUS_BAR, so any delivered intent carrying EXTRA is acted on.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getStringExtra(EXTRA);
        if (TextUtils.equals(action, EXTRA_NEXT) || TextUtils.equals(action, EXTRA_BEFORE)) {
            // 不支持切歌
        } else if (TextUtils.equals(action, EXTRA_PLAY_PAUSE)) {
            AudioPlayer2.get().playPause(AudioPlayer2.get().getPlayMusic());
        } else if (TextUtils.equals(action, EXTRA_CLOSE)) {
            AudioPlayer2.get().pausePlayer();
            Notifier.get().cancelAll();
        }
    }
}
