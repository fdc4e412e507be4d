/*
 * Android service that hosts audio playback. Creating it initializes the player controller, media
 * session and notifier. Stopping or destroying it stops playback and clears notifications. Clients
 * can bind to reach the service object, or send the stop action as a start command.
 */
package com.alvolio.heritage.ui.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.alvolio.heritage.utils.LogUtils;

public class AudioPlayerService extends Service {

    private static final String TAG = AudioPlayerService.class.getSimpleName();

    private NotificationManager notificationManager;
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder whose getService returns this running service.
        return new AudioPlayerBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logInfoWithTag(TAG,"audioPlayerService_init");
        // The player is set up first with the service as context; AudioPlayer2 keeps only its
        // application context.
        AudioPlayer2.get().init(this);
        MediaSessionManager.get().init(this);
        Notifier.get().init(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        LogUtils.logInfoWithTag(TAG,"destroy");
        // Stops playback before the service goes away; the player itself is not released here.
        stop();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case AudioConstants.ACTION_STOP:
                    stop();
                    break;
            }
        }

        // The system does not restart this service if it is killed; actions other than stop are
        // ignored.
        return START_NOT_STICKY;
    }

    public void stop() {
        LogUtils.logInfoWithTag(TAG,"clear_data");
        AudioPlayer2.get().stopPlayer();
        Notifier.get().cancelAll();
    }


    public class AudioPlayerBinder extends Binder {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }


}
