/*
 * Keeps one MediaSessionCompat for AudioPlayerService so that media buttons and transport controls
 * reach AudioPlayer2, and publishes the current title, duration and playing or paused state to the
 * session. init must run before updateMetaData or updatePlaybackState, both of which use the
 * session without a null check. The holder class creates the singleton on the first get().
 */
package com.alvolio.heritage.ui.service;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.alvolio.heritage.model.TaskDetailModel;

/**
 * @Description: 多媒体遥控
 */

public class MediaSessionManager {
    private static final String TAG = "MediaSessionManager";

    /**
     * The Constant MEDIA_SESSION_ACTIONS.
     */
    private static final long MEDIA_SESSION_ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO;

    /**
     * The  static inner class MediaSessionManager
     */
    private static class SingletonHolder {
        /**
         * The holder class is loaded, and the instance built, only on the first get(); the
         * class-loading rules make that creation thread-safe.
         */
        private static MediaSessionManager instance = new MediaSessionManager();
    }

    /**
     * 当前服务对象
     */
    private AudioPlayerService playService;

    /**
     * 多媒体控制对象
     */
    private MediaSessionCompat mediaSession;

    /**
     * 远程控制的回调接口
     */
    private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {

        @Override
        public void onSkipToPrevious() {
        }

        @Override
        public void onSkipToNext() {
        }

        @Override
        public void onStop() {
            // Stop, play, seek and pause commands are forwarded to the shared AudioPlayer2
            // instance.
            AudioPlayer2.get().stopPlayer();
        }

        @Override
        public void onPlay() {
            // Play calls playPause() only when audio is not already playing.
            if (!AudioPlayer2.get().isPlaying()) {
                AudioPlayer2.get().playPause(AudioPlayer2.get().getPlayMusic());
            }
        }

        @Override
        public void onSeekTo(long pos) {
            // Session positions are long milliseconds and are narrowed to int for the player.
            AudioPlayer2.get().seekTo((int) pos);
        }

        @Override
        public void onPause() {
            // playPause toggles, so this pauses only when audio is currently playing.
            AudioPlayer2.get().playPause(AudioPlayer2.get().getPlayMusic());
        }
    };

    private MediaSessionManager() {
    }

    /**
     * 获取单例引用
     */
    public static MediaSessionManager get() {
        return SingletonHolder.instance;
    }

    /**
     * 设置多媒体会话
     */
    private void setupMediaSession() {
        // A re-init releases the earlier session, so only one session stays active.
        if (mediaSession != null) {
            mediaSession.release();
        }
        mediaSession = new MediaSessionCompat(playService, TAG);
        // These flags ask the session to receive media button presses and transport controls.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(callback);
        mediaSession.setActive(true);
    }

    public void init(AudioPlayerService playService) {
        this.playService = playService;
        // The service must be set first because the session is built on it as its context.
        setupMediaSession();
    }

    public void updateMetaData(TaskDetailModel music) {
        // A null model clears the session metadata.
        if (music == null) {
            mediaSession.setMetadata(null);
            return;
        }
        int duration = 0;
        // The time must look like "minutes:seconds" with integers on both sides, otherwise the
        // parse throws; example: "3:25" gives 3 * 60 + 25 = 205 seconds, published as 205000 ms.
        String mideaTime = music.getMideaTime();
        if (!TextUtils.isEmpty(mideaTime)) {
            int colonIndex = mideaTime.indexOf(":");
            int m = Integer.parseInt(mideaTime.substring(0, colonIndex).trim());
            int s = Integer.parseInt(mideaTime.substring(colonIndex + 1).trim());
            duration = m * 60 + s;
        }
        // 新建一个meta
        MediaMetadataCompat.Builder metaBuilder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, music.getMideaName())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration * 1000);
        mediaSession.setMetadata(metaBuilder.build());
    }

    public void updatePlaybackState() {
        // Only playing or paused is reported; the position comes from AudioPlayer2 and the speed
        // is fixed at 1.
        int state = AudioPlayer2.get().isPlaying() ? PlaybackStateCompat.STATE_PLAYING
                : PlaybackStateCompat.STATE_PAUSED;
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(MEDIA_SESSION_ACTIONS)
                .setState(state, AudioPlayer2.get().getAudioPosition(), 1)
                .build());
    }
}
