/*
 * Wraps one SimpleExoPlayer in a lazily created singleton and turns its state changes into start,
 * pause, stop, buffering and end callbacks on a single ExoEventListener. init builds the player
 * and attaches the inner state listener. player() then prepares a progressive source from a
 * model's job content URI and asks it to play. prePlayData holds the model most recently passed to
 * player(); when that item becomes ready with play requested, the listener makes it the current
 * playKey, stores it in musicMap under its job content and reapplies its saved speed. playerState
 * mirrors the last reported player state and gates every setPlayWhenReady call, and init must run
 * before player(), which uses the player without a null check.
 */
package com.alvolio.heritage.ui.service;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.TaskDetailModel;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ExoPlayerManger {
    private static final String TAG = "ExoPlayerManger";
    /**
     * Created on the first get(); every caller shares this one instance and the player inside it.
     */
    private static ExoPlayerManger sInstance;
    /**
     * Static so the player, the data source factory and the error handler all use the context
     * passed to the latest init.
     */
    private static Context mContext;
    private SimpleExoPlayer simpleExoPlayer;
    /**
     * Last playbackState reported by the listener, not read live from the player; release() resets
     * it to idle.
     */
    private int playerState = Player.STATE_IDLE;
    /**
     * Records the last command issued through player(), pause() or stop().
     */
    private Status actionState = Status.IDLE;
    /**
     * Job content of the item that last reached ready with play requested; it is the musicMap key
     * getPlayData() reads, so it is null before the first such event.
     */
    private String playKey;
    /**
     * Model from the latest player() call; it stays null until player() has run once.
     */
    private TaskDetailModel prePlayData;
    private ExoEventListener exoEventListener;
    private ExoTrackSelection.Factory videoTrackSelectionFactory;
    private TrackSelector trackSelector;
    private ExoPlayerEventListener eventListener;
    /**
     * Keyed by job content; entries are added only when an item reaches ready with play requested
     * and are never removed here, so getData() returns null for an item that has not started yet.
     */
    private Map<String, TaskDetailModel> musicMap = new HashMap<>();

    public enum Status {
        IDLE,
        STARTED,
        PAUSED,
        STOP,
        END
    }

    /**
     * Returns 0 while there is no player, before init or after release.
     */
    public int getAudioSessionId() {
        return simpleExoPlayer != null ? simpleExoPlayer.getAudioSessionId() : 0;
    }

    /**
     * The inner null check stops a second instance being built when two threads pass the outer
     * check together.
     */
    public static ExoPlayerManger get() {
        if (sInstance == null) {
            synchronized (ExoPlayerManger.class) {
                if (sInstance == null) {
                    sInstance = new ExoPlayerManger();
                }
            }
        }
        return sInstance;
    }

    public long getCurrentPosition() {
        return simpleExoPlayer != null ? (int) simpleExoPlayer.getCurrentPosition() : 0;
    }

    /**
     * Returns 0 without a player; otherwise it is the player's value, which ExoPlayer reports as
     * C.TIME_UNSET while the duration is still unknown.
     */
    public long getDuration() {
        return simpleExoPlayer != null ? simpleExoPlayer.getDuration() : 0;
    }

    public TaskDetailModel getPlayData() {
        return musicMap.get(playKey);
    }

    /**
     * The url must match the job content string exactly, since that string is the map key.
     */
    public TaskDetailModel getData(String url) {
        return musicMap.get(url);
    }

    public SimpleExoPlayer getSimpleExoPlayer() {
        return simpleExoPlayer;
    }

    /**
     * Gives 0 rather than normal speed when there is no player, so callers can tell that case
     * apart from a real rate.
     */
    public float getSpeed() {
        float speed = 0;
        if (simpleExoPlayer != null) {
            speed = simpleExoPlayer.getPlaybackParameters().speed;
            LogUtils.logError("exoPlayer setPlayWhenReady speed:" + speed);
        }
        return speed;
    }

    /**
     * Any exception is printed and swallowed, so the caller gets whatever player was assigned,
     * which is null if the builder threw on the first init.
     */
    public SimpleExoPlayer init(Context context) {
        try {
            mContext = context;
            videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            simpleExoPlayer = new SimpleExoPlayer.Builder(mContext).setTrackSelector(trackSelector).build();
            // The listener is kept in a field so release() can detach this same object before the
            // player is destroyed.
            eventListener = new ExoPlayerEventListener();
            simpleExoPlayer.addListener(eventListener);
            // The cast holds because trackSelector was created as a DefaultTrackSelector two lines
            // above.
            EventLogger eventLogger = new EventLogger((DefaultTrackSelector) trackSelector);
            simpleExoPlayer.addAnalyticsListener(eventLogger);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simpleExoPlayer;
    }

    /**
     * Only onPlayerError and onPlayerStateChanged do any work; every other override defers to the
     * interface default.
     */
    private class ExoPlayerEventListener implements Player.EventListener {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            Player.EventListener.super.onLoadingChanged(isLoading);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            LogUtils.logError("onPlayerError error:" + error.getCause()
                    + ", current:" + simpleExoPlayer.getCurrentPosition());
            // Stores the playback position at the moment of failure in shared preferences, keyed
            // by the current item's job content; this reads prePlayData, which player() sets.
            SharedPrefUtils.putSharedValue(mContext, prePlayData.getJobContent(), simpleExoPlayer.getCurrentPosition());
            if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                IOException cause = error.getSourceException();
                if (cause instanceof HttpDataSource.HttpDataSourceException) {
                    HttpDataSource.HttpDataSourceException uriSourceException =
                            (HttpDataSource.HttpDataSourceException) cause;
                    DataSpec dataSpec = uriSourceException.dataSpec;
                    boolean isDataSourceError = uriSourceException instanceof HttpDataSource.InvalidResponseCodeException;
                }
            }
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Stored first so that isPlaying(), isPause() and the rest already report the new
            // state when the callbacks below run.
            playerState = playbackState;
            LogUtils.logError("ExoPlayerEventListener playerState:" + playerState + ", playWhenReady:" + playWhenReady);
            // Example: "a" is playing and player("b") reaches ready, so pause() is sent for "a",
            // then "b" becomes playKey, is mapped, gets its speed applied, and start() is sent.
            if (playWhenReady && playbackState == Player.STATE_READY /*准备状态*/) {
                if (exoEventListener != null && !TextUtils.isEmpty(playKey) && !TextUtils
                        .equals(playKey, prePlayData.getJobContent())) {
                    exoEventListener.pause();
                }
                // playKey and the map entry must be set before the speed() call, because speed()
                // finds the model through getData() and only applies the rate when getPlayData()
                // matches; in the other order the new speed would not reach the player.
                playKey = prePlayData.getJobContent();
                musicMap.put(prePlayData.getJobContent(), prePlayData);
                // 每次播放前都需要设置速度
                speed(prePlayData.getJobContent(), prePlayData.getSpeed());
                if (exoEventListener != null) {
                    exoEventListener.start();
                }
            } else if (!playWhenReady && playbackState == Player.STATE_READY /*准备状态*/) {
                // 暂停
                if (exoEventListener != null) {
                    exoEventListener.pause();
                }
            } else if (playWhenReady && playbackState == Player.STATE_IDLE) {
                //结束
                if (exoEventListener != null) {
                    // Play was requested but the player went idle, as after stop() or a playback
                    // error.
                    exoEventListener.stop();
                }
            } else if (playWhenReady && playbackState == Player.STATE_BUFFERING /*缓冲中状态*/) {
                // 缓冲进度
                if (exoEventListener != null) {
                    exoEventListener.buffering();
                }
            } else if (playbackState == Player.STATE_ENDED /*结束状态*/) {
                if (exoEventListener != null) {
                    // Reached whatever playWhenReady is, because the test here checks only the
                    // ended state.
                    exoEventListener.end();
                }
            }
            // Guarded because a state change can arrive before player() has set prePlayData.
            if (prePlayData != null) {
                LogUtils.logInfo(prePlayData.getJobContent() + "---" + playWhenReady + " playbackState: " + playbackState);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Player.EventListener.super.onPositionDiscontinuity(reason);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Player.EventListener.super.onRepeatModeChanged(repeatMode);
        }

        @Override
        public void onSeekProcessed() {
            Player.EventListener.super.onSeekProcessed();
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
            Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
        }

    }

    /**
     * Combines the mirrored state with the player's live play flag; paused means ready with play
     * not requested.
     */
    public boolean isPause() {
        return simpleExoPlayer != null && playerState == Player.STATE_READY /*准备状态*/  && !simpleExoPlayer.getPlayWhenReady();
    }

    public boolean isPlaying() {
        return simpleExoPlayer != null && playerState == Player.STATE_READY /*准备状态*/  && simpleExoPlayer.getPlayWhenReady();
    }

    /**
     * Unlike isPause() and isPlaying(), these read only the mirrored state and so still answer
     * after release(), when it has been reset to idle.
     */
    public boolean isBuffering() {
        return playerState == Player.STATE_BUFFERING /*缓冲中状态*/;
    }

    public boolean isIdle() {
        return playerState == Player.STATE_IDLE;
    }

    public boolean isEnd() {
        return playerState == Player.STATE_ENDED /*结束状态*/;
    }

    /**
     * A null model or an empty job content is logged and ignored; anything else needs init to have
     * run, since the player is used directly.
     */
    public void player(final TaskDetailModel taskDetailModel) {
        if (taskDetailModel == null || TextUtils.isEmpty(taskDetailModel.getJobContent())) {
            LogUtils.logError("exo_player url为空");
            return;
        }
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setContentType(C.CONTENT_TYPE_MUSIC);
        builder.setUsage(C.USAGE_MEDIA);
        AudioAttributes audioAttributes = builder.build();
        // Passing true lets ExoPlayer handle audio focus for this music or media stream.
        simpleExoPlayer.setAudioAttributes(audioAttributes, true);

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext,
                Util.getUserAgent(mContext, "heritage_coach"));
        // The job content string is the media URI, loaded as one progressive file through the
        // context-based data source factory.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(taskDetailModel.getJobContent()));
        simpleExoPlayer.prepare(mediaSource);
        // Goes through this class's gate, so the request can be refused by the stored preference
        // flag or ignored if the mirrored state is not buffering or ready.
        setPlayWhenReady(true);

        PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
        // DEFAULT resets to the normal speed. The per-track speed is applied again by speed() on the
        // ready event.
        simpleExoPlayer.setPlaybackParameters(playbackParameters);
        actionState = Status.STARTED;
        // The ready branch of the listener reads this to know which item has started.
        prePlayData = taskDetailModel;
    }

    /**
     * exo_player 设置播放速度
     *
     * @param speed 播放倍速
     */
    public void speed(String url, float speed) {
        LogUtils.logInfo("url:" + url + "-speed:" + speed);
        // The speed is stored on the model only if the url is already in musicMap, and it reaches
        // the player only when that url is the current item; example: speed("b", 1.5f) while "a"
        // plays saves 1.5 on b's model, and the listener applies it when b becomes ready.
        TaskDetailModel taskDetailModel = getData(url);
        if (taskDetailModel != null) {
            taskDetailModel.setSpeed(speed);
            if (simpleExoPlayer != null) {
                final TaskDetailModel playData = getPlayData();
                if (playData != null && TextUtils.equals(url, playData.getJobContent())) {
                    PlaybackParameters playbackParameters = new PlaybackParameters(speed);
                    simpleExoPlayer.setPlaybackParameters(playbackParameters);
                }
            }
        }
        LogUtils.logError("exoPlayer speed:" + speed);
    }

    /**
     * exo_player 暂停
     */
    public void pause() {
        if (simpleExoPlayer != null) {
            // Passes through the same gate, so it takes effect only while buffering or ready,
            // although actionState becomes PAUSED in every case.
            setPlayWhenReady(false);
            actionState = Status.PAUSED;
            LogUtils.logError("exoPlayer setPlayWhenReady pause:" + actionState);
        }
    }

    /**
     * exo_player stop
     */
    public void stop() {
        if (simpleExoPlayer != null) {
            // ExoPlayer's stop() returns the player to idle, and if play was still requested the
            // listener then reports stop() to the ExoEventListener.
            simpleExoPlayer.stop();
            actionState = Status.STOP;
            LogUtils.logError("exoPlayer setPlayWhenReady stop:" + actionState);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // When the stored IS_ALIED flag is true, a play request is refused with a short toast;
        // pause requests always pass this check.
        boolean isAlied = (boolean) SharedPrefUtils
                .getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(),
                        Boolean.valueOf(false));
        if (playWhenReady && isAlied) {
            ToastUtils.showShort(App.getAppContext(), "正在直播或电话中，无法播放");
            return;
        }
        LogUtils.logError("exoPlayer setPlayWhenReady setPlayWhenReady:" + playWhenReady);
        if (simpleExoPlayer != null) {
            // The request is dropped without notice unless the last reported state is buffering or
            // ready.
            if (playerState == Player.STATE_BUFFERING || playerState == Player.STATE_READY) {
                simpleExoPlayer.setPlayWhenReady(playWhenReady);
                LogUtils.logError("exoPlayer setPlayWhenReady setPlayWhenReady:" + playWhenReady
                        + ", playerState:" + playerState);
            }
        }
    }

    public void seekTo(int progress) {
        if (simpleExoPlayer != null) {
            // The position is in milliseconds within the current item.
            simpleExoPlayer.seekTo(progress);
            LogUtils.logError("exoPlayer setPlayWhenReady seekTo:" + progress);
        }
    }

    public void release() {
        if (simpleExoPlayer != null) {
            if (eventListener != null) {
                // The listener is detached first so no state callback fires while the player is
                // being torn down.
                simpleExoPlayer.removeListener(eventListener);
            }
            simpleExoPlayer.release();
            // Once this is null every getter returns its fallback, and init must run again before
            // player() can be used; musicMap, playKey and prePlayData are kept.
            simpleExoPlayer = null;
            playerState = Player.STATE_IDLE;
        }
    }

    public void setEventListener(ExoEventListener listener) {
        // There is one listener slot, so a new one replaces the old; null is allowed because every
        // call site checks it.
        exoEventListener = listener;
    }

    /**
     * Each method is called from onPlayerStateChanged after the matching state change, on
     * whichever listener is registered at that time.
     */
    public interface ExoEventListener {
        void start();

        void stop();

        void pause();

        void buffering();

        void end();
    }
}
