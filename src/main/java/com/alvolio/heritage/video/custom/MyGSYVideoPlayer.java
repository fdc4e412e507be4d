package com.alvolio.heritage.video.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The app's base player: a GSYVideoPlayer whose full-screen copy is typed as the app's player, so
 * subclasses get it, and take it back inline, as a MyGSYVideoPlayer.
 */
public abstract class MyGSYVideoPlayer extends GSYVideoPlayer {

    public MyGSYVideoPlayer(Context context) {
        super(context);
    }

    public MyGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The full-screen copy of this player, or null when it is not full screen. */
    @Override
    public MyGSYVideoPlayer getFullWindowPlayer() {
        GSYVideoPlayer full = super.getFullWindowPlayer();
        return full instanceof MyGSYVideoPlayer ? (MyGSYVideoPlayer) full : null;
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (gsyVideoPlayer instanceof MyGSYVideoPlayer) {
            resolveNormalVideoShow(oldF, vp, (MyGSYVideoPlayer) gsyVideoPlayer);
        } else {
            super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        }
    }

    /**
     * Takes the play state back from the full-screen copy gsyVideoPlayer (the view oldF in vp) and
     * removes it; subclasses tidy the copy up first.
     */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, MyGSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, (GSYVideoPlayer) gsyVideoPlayer);
    }
}
