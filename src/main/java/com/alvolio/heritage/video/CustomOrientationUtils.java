package com.alvolio.heritage.video;

import android.app.Activity;

import com.alvolio.heritage.video.custom.MyGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

/**
 * OrientationUtils for the app's players: turns the activity to landscape for full screen and back
 * to portrait when the player leaves it.
 */
public class CustomOrientationUtils extends OrientationUtils {

    public CustomOrientationUtils(Activity activity, MyGSYVideoPlayer videoPlayer) {
        super(activity, videoPlayer);
    }
}
