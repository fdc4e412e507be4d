// Stand-in for the Aliyun player's com.aliyun.player.IPlayer (not served by Maven Central; no media):
// the player calls and the listeners the app sets.
package com.aliyun.player;

import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;

public interface IPlayer {

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    PlayerConfig getConfig();

    void setConfig(PlayerConfig config);

    void setOnErrorListener(OnErrorListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setDisplay(SurfaceHolder holder);

    void redraw();

    void setAutoPlay(boolean autoPlay);

    void prepare();

    void stop();

    void reset();

    void release();
}
