/*
 * Central playback controller, a process-wide singleton in front of ExoPlayerManger. init turns
 * the player's buffering, start, pause, end and stop events into calls on a keyed map of
 * OnPlayerEventListener objects and into Notifier updates, while play, playPause, startPlayer,
 * pausePlayer, seekTo and stopPlayer drive the player. During playback a handler loop publishes
 * the current position to every listener every 300 ms. Positions are kept in shared preferences
 * under each item's job content: saved on pause and reset to 0 on end.
 */
package com.alvolio.heritage.ui.service;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.TaskDetailModel;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class AudioPlayer2 {

    /**
     * Interval in ms between progress publications.
     */
    private static final long TIME_UPDATE = 300L;

    private Context context;
    private Handler handler;
    private IntentFilter noisyFilter;

    /**
     * Keyed by a caller-chosen string; putting an existing key replaces the old listener, and as a
     * HashMap it notifies listeners in no fixed order.
     */
    private final HashMap<String, OnPlayerEventListener> listeners = new HashMap<>();
    private static volatile AudioPlayer2 instance = null;

    private AudioFocusManager audioFocusManager;

    /**
     * Lazy singleton with double-checked locking; the volatile field makes the built instance
     * visible to other threads.
     */
    public static AudioPlayer2 get() {
        if (instance == null) {
            synchronized (AudioPlayer2.class) {
                if (instance == null) {
                    instance = new AudioPlayer2();
                }
            }
        }
        return instance;
    }


    private AudioPlayer2() {

    }

    public void addOnPlayEventListener(String key, OnPlayerEventListener listener) {
        listeners.put(key, listener);
    }

    /**
     * Stops playback, then clears the stored play list and play position preferences.
     */
    public void cancel() {
        stopPlayer();
        SharedPrefUtils.putSharedValue(App.getAppContext(), AudioConstants.PLAY_MUSIC_LIST, "");
        SharedPrefUtils.putSharedValue(App.getAppContext(), AudioConstants.PLAY_POSITION, 0);
    }

    /**
     * Reports 0 unless the player is playing or paused, so idle or ended states show no progress.
     */
    public long getAudioPosition() {
        if (isPlaying() || isPausing()) {
            return ExoPlayerManger.get().getCurrentPosition();
        }
        return 0;
    }

    public int getAudioSessionId() {
        return ExoPlayerManger.get().getAudioSessionId();
    }


    public long getDuration() {
        return ExoPlayerManger.get().getDuration();
    }

    public SimpleExoPlayer getMediaPlayer() {
        return ExoPlayerManger.get().getSimpleExoPlayer();
    }

    /**
     * A null or empty url returns null without asking the player.
     */
    public TaskDetailModel getMusic(String url) {
        if (!TextUtils.isEmpty(url)) {
            return ExoPlayerManger.get().getData(url);
        }
        return null;
    }

    public TaskDetailModel getPlayMusic() {
        return ExoPlayerManger.get().getPlayData();
    }


    /**
     * Must run once before playback, because it creates the handler that play and startPlayer post
     * the progress loop to, and it installs the bridge from player events to listeners and
     * notifications.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        audioFocusManager = new AudioFocusManager(App.getAppContext());
        // Main looper, so listeners receive progress on the UI thread where they update views.
        handler = new Handler(Looper.getMainLooper());
        noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        ExoPlayerManger.get().init(context);
        ExoPlayerManger.get().setEventListener(new ExoPlayerManger.ExoEventListener() {
            @Override
            public void buffering() {
                LogUtils.logError("ExoEventListener buffering ");
                for (Map.Entry<String, OnPlayerEventListener> entry : listeners.entrySet()) {
                    OnPlayerEventListener listener = entry.getValue();
                    if (listener != null) {
                        listener.onBuffering();
                    }
                }
            }

            @Override
            public void end() {
                LogUtils.logError("ExoEventListener end ");
                // Resets the finished item's saved position to 0, so the float bar's start handler
                // does not seek back into it.
                SharedPrefUtils.putSharedValue(AudioPlayer2.this.context, AudioPlayer2.get().getPlayMusic().getJobContent(), 0L);
                for (Map.Entry<String, OnPlayerEventListener> entry : listeners.entrySet()) {
                    OnPlayerEventListener listener = entry.getValue();
                    if (listener != null) {
                        listener.onCompletion(null);
                    }
                }
                Notifier.get().showPause(AudioPlayer2.this.getPlayMusic());
            }

            @Override
            public void pause() {
                LogUtils.logError("ExoEventListener pause ");
                if (get().getPlayMusic() != null) {
                    long pos = ExoPlayerManger.get().getCurrentPosition();
                    LogUtils.logError("ExoEventListener pause position:" + pos);
                    // A position of 0 is not written, so pausing at the very start keeps any
                    // earlier saved position.
                    if (pos != 0) {
                        SharedPrefUtils.putSharedValue(AudioPlayer2.this.context, get().getPlayMusic().getJobContent(), pos);
                    }
                }
                for (Map.Entry<String, OnPlayerEventListener> entry : listeners.entrySet()) {
                    OnPlayerEventListener listener = entry.getValue();
                    if (listener != null) {
                        listener.onPlayerPause();
                    }
                }
                Notifier.get().showPause(AudioPlayer2.this.getPlayMusic());
            }

            @Override
            public void start() {
                LogUtils.logError("ExoEventListener start ");
                for (Map.Entry<String, OnPlayerEventListener> entry : listeners.entrySet()) {
                    OnPlayerEventListener listener = entry.getValue();
                    if (listener != null) {
                        listener.onPlayerStart();
                    }
                }
                Notifier.get().showPlay(AudioPlayer2.this.getPlayMusic());
            }

            @Override
            public void stop() {
                LogUtils.logError("ExoEventListener stop ");
                for (Map.Entry<String, OnPlayerEventListener> entry : listeners.entrySet()) {
                    OnPlayerEventListener listener = entry.getValue();
                    if (listener != null) {
                        // Stop is reported to listeners as completion too, with a null player, the
                        // same as end.
                        listener.onCompletion(null);
                    }
                }
                Notifier.get().showPause(AudioPlayer2.this.getPlayMusic());
            }
        });
    }

    public boolean isBuffering() {
        return ExoPlayerManger.get().isBuffering();
    }

    public boolean isEnd() {
        return ExoPlayerManger.get().isEnd();

    }

    public boolean isIdle() {
        return ExoPlayerManger.get().isIdle();
    }

    public boolean isPausing() {
        return ExoPlayerManger.get().isPause();
    }

    public boolean isPlaying() {
        return ExoPlayerManger.get().isPlaying();
    }

    public void pausePlayer() {
        pausePlayer(true);
    }

    public void play(TaskDetailModel data) {
        // When this stored flag is true, playback is refused with a toast.
        if ((Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
            ToastUtils.showShort(App.getAppContext(), "直播或电话中，不可播放");
            return;
        }
        try {
            ExoPlayerManger.get().player(data);
            // Removing before posting keeps a single progress loop when play is called again and
            // again.
            handler.removeCallbacks(mPublishRunnable);
            handler.post(mPublishRunnable);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure to start the item becomes a toast instead of an exception.
            ToastUtils.showShort(context, "当前歌曲无法播放");
        }
    }

    public void playPause(TaskDetailModel data) {
        // Items match by job content: a paused same item resumes, a paused other item starts the
        // new one, a playing same item pauses, a playing other item pauses and the new one starts,
        // and any other state just plays. On a match the given item's model is copied onto the
        // current one. A null item or empty job content does nothing.
        if (data != null && !TextUtils.isEmpty(data.getJobContent())) {
            if (isPausing()) {
                if (getPlayMusic() != null && TextUtils.equals(data.getJobContent(), getPlayMusic().getJobContent())) {
                    getPlayMusic().setModel(data.getModel());
                    get().startPlayer();
                } else {
                    play(data);
                }
            } else if (isPlaying()) {
                if (getPlayMusic() != null && TextUtils.equals(data.getJobContent(), getPlayMusic().getJobContent())) {
                    getPlayMusic().setModel(data.getModel());
                    pausePlayer();
                } else {
                    pausePlayer();
                    play(data);
                }
            } else {
                play(data);
            }
        }
    }

    public void release() {
        // After the first call the focus manager is null, so repeat calls only release the player.
        ExoPlayerManger.get().release();
        if (audioFocusManager != null) {
            audioFocusManager.abandonAudioFocus();
            audioFocusManager = null;
        }
    }

    public void removeOnPlayEventListener(String key) {
        listeners.remove(key);
    }

    public void seekTo(int msec) {
        // Seeks only while playing or paused, then publishes the target at once so progress bars
        // jump without waiting for the next tick.
        if (isPlaying() || isPausing()) {
            ExoPlayerManger.get().seekTo(msec);
            for (Map.Entry<String, OnPlayerEventListener> entry : listeners.entrySet()) {
                OnPlayerEventListener listener = entry.getValue();
                if (listener != null) {
                    listener.onPublish(msec);
                }
            }
        }
    }

    public void setSpeed(String key, float speed) {
        ExoPlayerManger.get().speed(key, speed);

    }

    public void startPlayer() {
        // Resumes the current item and restarts the progress loop.
        ExoPlayerManger.get().setPlayWhenReady(true);
        handler.removeCallbacks(mPublishRunnable);
        handler.post(mPublishRunnable);
    }

    public void stopPlayer() {
        // Nothing is stopped when the player is idle or has already ended.
        if (!isIdle() && !isEnd()) {
            ExoPlayerManger.get().stop();
        }
    }


    /**
     * Reposts itself every 300 ms whatever the state but publishes only while playing;
     * pausePlayer, play and startPlayer remove it, stopPlayer does not.
     */
    private Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                for (Map.Entry<String, OnPlayerEventListener> entry : listeners.entrySet()) {
                    OnPlayerEventListener listener = entry.getValue();
                    if (listener != null) {
                        listener.onPublish((int) ExoPlayerManger.get().getCurrentPosition());
                    }
                }
            }
            handler.postDelayed(this, TIME_UPDATE);
        }
    };

    /**
     * With abandonFocus false, audio focus is kept; the no-argument pausePlayer always passes
     * true. Listeners are told directly once the progress loop has been removed.
     */
    public void pausePlayer(boolean abandonFocus) {
        try {
            ExoPlayerManger.get().pause();
            if (handler != null) {
                handler.removeCallbacks(mPublishRunnable);
            }
            if (abandonFocus && audioFocusManager != null) {
                audioFocusManager.abandonAudioFocus();
            }
            for (Map.Entry<String, OnPlayerEventListener> entry : listeners.entrySet()) {
                OnPlayerEventListener listener = entry.getValue();
                if (listener != null) {
                    listener.onPlayerPause();
                }
            }
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught here; other exceptions propagate to the caller.
            LogUtils.logError("IllegalStateException:" + e);
            e.printStackTrace();
        }
    }

}
