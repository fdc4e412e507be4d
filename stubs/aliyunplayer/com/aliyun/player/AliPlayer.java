// Stand-in for the Aliyun player's com.aliyun.player.AliPlayer (not served by Maven Central; no media):
// a player that decodes nothing. It keeps the source, display and play state, and answers prepare()
// on the main thread: onError without an address, otherwise onPrepared (and plays when auto-play is on).
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

/**
 * Unlike the real Aliyun player, which fetches and decodes the stream onto the display, this one
 * plays nothing: prepare() only checks for an address before posting onError or onPrepared to the
 * main thread, and the display and network config go unused.
 */
public class AliPlayer implements IPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlayerConfig config = new PlayerConfig();
    private OnErrorListener onErrorListener;
    private OnPreparedListener onPreparedListener;
    private SurfaceHolder display;
    private UrlSource dataSource;
    private boolean autoPlay;
    private boolean prepared;
    private boolean playing;
    private boolean released;

    AliPlayer() {
    }

    @Override
    public PlayerConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    @Override
    public void redraw() {
    }

    public void setDataSource(UrlSource source) {
        dataSource = source;
        prepared = false;
        playing = false;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void prepare() {
        final UrlSource source = dataSource;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released || source != dataSource) {
                    return;
                }
                if (source == null || TextUtils.isEmpty(source.getUri())) {
                    if (onErrorListener != null) onErrorListener.onError(new ErrorInfo("no play address"));
                    return;
                }
                prepared = true;
                playing = autoPlay;
                if (onPreparedListener != null) onPreparedListener.onPrepared();
            }
        });
    }

    @Override
    public void stop() {
        playing = false;
        prepared = false;
    }

    @Override
    public void reset() {
        stop();
        dataSource = null;
    }

    @Override
    public void release() {
        reset();
        display = null;
        released = true;
    }
}
