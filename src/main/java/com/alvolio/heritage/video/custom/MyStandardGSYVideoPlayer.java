package com.alvolio.heritage.video.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alvolio.heritage.R;

/**
 * The app's player with the standard controls; subclasses give the layout. The start button
 * shows a pause icon while playing and a play icon otherwise. This player has no touch gestures
 * for seeking, volume or brightness, so it never shows their dialogs and dismissing them leaves
 * nothing to do.
 */
public abstract class MyStandardGSYVideoPlayer extends MyGSYVideoPlayer {

    public MyStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public MyStandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? R.drawable.video_pause : R.drawable.video_play);
        }
    }

    protected void dismissProgressDialog() {
    }

    protected void dismissVolumeDialog() {
    }

    protected void dismissBrightnessDialog() {
    }
}
