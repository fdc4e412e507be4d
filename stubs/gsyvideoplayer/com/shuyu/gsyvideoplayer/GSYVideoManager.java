// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (not served by Maven Central;
// no media): finds the full-screen player in an activity and takes it back to the inline one.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    /** The view id a full-screen player gets in the activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    /** True when the activity showed a full-screen player, which is now back inline. */
    public static boolean backFromWindowFull(Context context) {
        GSYBaseVideoPlayer full = GSYBaseVideoPlayer.findFullscreen(context);
        if (full == null) {
            return false;
        }
        full.onBackFullscreen();
        return true;
    }
}
