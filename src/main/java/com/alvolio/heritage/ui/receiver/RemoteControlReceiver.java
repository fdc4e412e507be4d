/*
 * Maps media-button broadcasts to a play/pause toggle on the shared AudioPlayer2 for its current
 * track.
 */
package com.alvolio.heritage.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.alvolio.heritage.ui.service.AudioPlayer2;

public class RemoteControlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only the key-up event acts, so a press that delivers both down and up toggles once.
        // Intents without a key event are ignored.
        if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        final int keyCode = keyEvent.getKeyCode();
        // Play, pause, play/pause and headset hook all call the same toggle rather than forcing a
        // state. Other keys, such as next, do nothing.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            AudioPlayer2.get().playPause(AudioPlayer2.get().getPlayMusic());
        }
    }
}
