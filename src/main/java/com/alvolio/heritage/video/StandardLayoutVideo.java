/*
 * Video player that can sit inline in a list or run full screen. In full screen it picks a
 * landscape layout and its own start/pause icons; otherwise it defers to the parent class. While
 * inline it can keep a scrolling parent from taking its touch gestures, and it closes its
 * progress, volume and brightness dialogs when a player returns to normal size.
 */
package com.alvolio.heritage.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.video.custom.MyGSYVideoPlayer;
import com.alvolio.heritage.video.custom.MyStandardGSYVideoPlayer;

/**
 * 可满屏可列表的视频播放器
 */

public class StandardLayoutVideo extends MyStandardGSYVideoPlayer {

    /**
     * When true, the inline player stops its parent from intercepting touches; it is set only
     * through setLinkScroll.
     */
    private boolean isLinkScroll = false;

    public StandardLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardLayoutVideo(Context context) {
        super(context);
    }

    public StandardLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        int id;
        if (mIfCurrentIsFullscreen) {
            id = R.layout.layout_standard_video_land;
        } else {
            id = R.layout.layout_standard_video;
        }
        return id;
    }

    /**
     * 触摸回调事件监听
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Inline only: asks the parent not to intercept, so drags reach the player instead of
        // scrolling the container. The event still goes through the normal interception below.
        if (isLinkScroll && !isIfCurrentIsFullscreen()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, MyGSYVideoPlayer gsyVideoPlayer) {
        // The cast requires the player being restored to be a StandardLayoutVideo. Its dialogs are
        // closed before the parent class moves the view back.
        StandardLayoutVideo cl = (StandardLayoutVideo) gsyVideoPlayer;
        cl.dismissProgressDialog();
        cl.dismissVolumeDialog();
        cl.dismissBrightnessDialog();
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    public void setLinkScroll(boolean linkScroll) {
        this.isLinkScroll = linkScroll;
    }


    @Override
    protected void updateStartImage() {
        if (mIfCurrentIsFullscreen) {
            if (mStartButton instanceof ImageView) {
                ImageView imageView = (ImageView) mStartButton;
                // Playing shows the pause icon; error and every other state show the play icon.
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    imageView.setImageResource(R.drawable.video_pause);
                } else if (mCurrentState == CURRENT_STATE_ERROR) {
                    imageView.setImageResource(R.drawable.video_play);
                } else {
                    imageView.setImageResource(R.drawable.video_play);
                }
            }
        } else {
            super.updateStartImage();
        }
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.video_my_enlarge;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.video_resize;
    }
}
