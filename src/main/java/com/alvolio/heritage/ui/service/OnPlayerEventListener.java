/*
 * Callback interface for player events on items of type T: item change, start, pause, buffering
 * and buffering progress, completion with the platform MediaPlayer, and an index publish.
 */
package com.alvolio.heritage.ui.service;

import android.media.MediaPlayer;

public interface OnPlayerEventListener<T> {
    void onChange(T data);

    /**
     * 播放器已经进入工作状态
     */
    void onPlayerStart();

    /**
     * 播放器已经进入暂停状态
     */
    void onPlayerPause();

    void onPublish(int index);

    /**
     * 同步播放进度使用
     */
    void onBufferingUpdate(int percent);

    void onCompletion(MediaPlayer mp);

    void onBuffering();
}
