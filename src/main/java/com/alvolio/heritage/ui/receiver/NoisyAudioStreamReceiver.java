/*
 * Toggles play/pause on the shared AudioPlayer2 for its current track on every broadcast it
 * receives, without looking at the intent's action or extras.
 */
package com.alvolio.heritage.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvolio.heritage.ui.service.AudioPlayer2;

public class NoisyAudioStreamReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AudioPlayer2.get().playPause(AudioPlayer2.get().getPlayMusic());
    }
}
