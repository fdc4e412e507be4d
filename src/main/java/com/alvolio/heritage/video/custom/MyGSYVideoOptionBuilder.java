/*
 * Narrows the return type of fourteen GSYVideoOptionBuilder setters. Each override calls the base
 * setter, ignores what it returns, and returns this typed as MyGSYVideoOptionBuilder, so a chain
 * of these setters keeps that type from start to end. A base setter not overridden here still
 * returns the base builder type, so once it appears in a chain, the calls after it can reach only
 * base methods.
 */
package com.alvolio.heritage.video.custom;

import android.view.View;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * GSYVideoOptionBuilder whose setters return this type, so a whole chain can be kept as a
 * MyGSYVideoOptionBuilder and applied later with build(player).
 */
public class MyGSYVideoOptionBuilder extends GSYVideoOptionBuilder {

    /**
     * Returning this instead of the base setter's result is what keeps the chain on this subclass.
     */
    @Override
    public MyGSYVideoOptionBuilder setNeedShowWifiTip(boolean needShowWifiTip) {
        super.setNeedShowWifiTip(needShowWifiTip);
        return this;
    }

    @Override
    public MyGSYVideoOptionBuilder setThumbImageView(View view) {
        super.setThumbImageView(view);
        return this;
    }

    @Override
    public MyGSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        super.setIsTouchWiget(isTouchWiget);
        return this;
    }

    @Override
    public MyGSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        super.setRotateViewAuto(rotateViewAuto);
        return this;
    }

    @Override
    public MyGSYVideoOptionBuilder setLockLand(boolean lockLand) {
        super.setLockLand(lockLand);
        return this;
    }

    @Override
    public MyGSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        super.setAutoFullWithSize(autoFullWithSize);
        return this;
    }

    @Override
    public MyGSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        super.setShowFullAnimation(showFullAnimation);
        return this;
    }

    @Override
    public MyGSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        super.setNeedLockFull(needLockFull);
        return this;
    }

    /**
     * The URL goes through the same override pattern; the base class alone decides how it is
     * stored and used at build time.
     */
    @Override
    public MyGSYVideoOptionBuilder setUrl(String url) {
        super.setUrl(url);
        return this;
    }

    @Override
    public MyGSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        super.setCacheWithPlay(cacheWithPlay);
        return this;
    }

    @Override
    public MyGSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        super.setVideoTitle(videoTitle);
        return this;
    }

    @Override
    public MyGSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        super.setVideoAllCallBack(videoAllCallBack);
        return this;
    }

    @Override
    public MyGSYVideoOptionBuilder setLockClickListener(LockClickListener lockClickListener) {
        super.setLockClickListener(lockClickListener);
        return this;
    }

    /**
     * The last override; a new base setter needs an override in this same form before it can be
     * used mid-chain without dropping to the base type.
     */
    @Override
    public MyGSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        super.setGSYVideoProgressListener(listener);
        return this;
    }
}
