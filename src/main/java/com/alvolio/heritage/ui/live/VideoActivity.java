/*
 * Plays one video whose address is the LIVE_ID intent extra, shows the LIVE_DATA extra as the
 * heading, and remembers how far the viewer got. initViews calls setupPlayer, which configures the
 * player and its callbacks. The progress listener keeps lastPosition current. The stop, error and
 * completion callbacks write it to shared preferences keyed by the url, and onPrepared reads it
 * back and seeks there. onPrepared also creates orientationUtils, so fullscreen, screen lock and
 * back-key rotation do nothing until the player has been prepared. Lifecycle methods pause and
 * release whichever player is on screen, inline or fullscreen.
 */
package com.alvolio.heritage.ui.live;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.video.CustomOrientationUtils;
import com.alvolio.heritage.video.StandardLayoutVideo;
import com.alvolio.heritage.video.custom.MyGSYVideoOptionBuilder;
import com.alvolio.heritage.video.custom.MyGSYVideoPlayer;


import com.jaeger.library.StatusBarUtil;

/**
 * 视频
 */
public class VideoActivity extends BaseActivity {
    @BindView(R.id.video_player)
    StandardLayoutVideo mVideoPlayer;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.title)
    TextView title;
    private String liveId;
    /**
     * Stays null until onPrepared runs, and every use of it checks for null first.
     */
    private CustomOrientationUtils orientationUtils;
    /**
     * Becomes true only in the onPrepared override.
     */
    private boolean playerPrepared;
    /**
     * Read from the auto_play extra with default false; when true, setupPlayer starts playback
     * without a tap.
     */
    private boolean autoPlay;
    /**
     * videoReady is set only after the resume seek has been issued. paused is set in onPause and
     * cleared in onResume. Together they decide whether configuration changes reach the player.
     */
    private boolean videoReady;
    private boolean paused;

    /**
     * Set by the progress listener and reset to 0 near the end or on a start-icon tap; the stop
     * and error callbacks persist it only when it is non-zero.
     */
    private int lastPosition = 0;//最后回看的位置

    /**
     * Returns the fullscreen copy while one exists, else the inline player, so pause and release
     * act on whichever one is showing.
     */
    private MyGSYVideoPlayer getCurrentPlayer() {
        if (mVideoPlayer.getFullWindowPlayer() != null) {
            return mVideoPlayer.getFullWindowPlayer();
        }
        return mVideoPlayer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initViews() {

        // Either extra may be absent: an empty title leaves the layout's text in place, and liveId
        // is handed to setupPlayer as the play url.
        String videoTitle = getIntent().getStringExtra(PreferenceKey.LIVE_DATA.name());
        liveId = getIntent().getStringExtra(PreferenceKey.LIVE_ID.name());
        autoPlay = getIntent().getBooleanExtra("auto_play", false);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through ActivityManager2 rather than onBackPressed, so neither the
                // portrait reset nor the GSYVideoManager.backFromWindowFull check runs on this path.
                ActivityManager2.getInstance().removeActivity(VideoActivity.this);
            }
        });
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white), 0);
        setupPlayer(videoTitle, liveId);
    }



    /**
     * 处理返回键
     */
    @Override
    public void onBackPressed() {
        // Portrait is restored before GSYVideoManager.backFromWindowFull is asked, even when the press is then consumed.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded only after preparation and not while paused; earlier changes are not passed to
        // the player.
        if (videoReady && !paused) {
            mVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release goes to the on-screen player, whether or not preparation has completed.
        getCurrentPlayer().release();
        // The orientation listener exists only if onPrepared ran, hence the null check.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onPause() {
        // The player is paused before super.onPause, and paused turns true only afterwards, so
        // configuration changes are ignored from then until onResume.
        getCurrentPlayer().onVideoPause();
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the floating bar each time the activity becomes visible; onEnterFullscreen hides
        // it again.
        floatActionBarManager.hideView();
    }

    /**
     * url may be null or empty; the builder still receives it, but the fullscreen button then
     * returns without acting.
     */
    private void setupPlayer(String videoTitle, final String url) {
        // 设置title
        if (!TextUtils.isEmpty(videoTitle))
            title.setText(videoTitle);
        // 隐藏播放器自带标题
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        // 隐藏播放器自带返回键
        mVideoPlayer.getBackButton().setVisibility(View.GONE);

        // 设置小屏界面的属性
        final MyGSYVideoOptionBuilder videoOptionBuilder =
                new MyGSYVideoOptionBuilder().setNeedShowWifiTip(false).setIsTouchWiget(true)
                        .setRotateViewAuto(false).setLockLand(false).setAutoFullWithSize(true)
                        .setShowFullAnimation(false).setNeedLockFull(true).setUrl(url).setCacheWithPlay(false).setVideoTitle("")
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onAutoComplete(String url, Object... objects) {
                                super.onAutoComplete(url, objects);
                                // Finished playback stores 0 under the url, so the next onPrepared
                                // seeks to the start.
                                SharedPrefUtils.putSharedValue(VideoActivity.this, url, 0);
                            }

                            @Override
                            public void onPlayError(String url, Object... objects) {
                                super.onPlayError(url, objects);
                                LogUtils.logError("***** onPlayError url **** " + url);
                                // Only a non-zero position is written, so an error before any
                                // progress report keeps whatever value was saved earlier.
                                if (lastPosition != 0) {
                                    SharedPrefUtils.putSharedValue(VideoActivity.this, url, lastPosition);
                                }
                            }

                            @Override
                            public void onClickStartError(String url, Object... objects) {
                                super.onClickStartError(url, objects);
                            }

                            // 视频退出全屏时
                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                                LogUtils.logError("***** onQuitFullscreen **** " + objects[0]);
                                LogUtils.logError("***** onQuitFullscreen **** " + objects[1]);
                                if (orientationUtils != null) {
                                    orientationUtils.backToProtVideo();
                                }
                            }

                            // 当视频播放器准备好时
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                LogUtils.logError("***** onPrepared **** " + objects[0]);
                                LogUtils.logError("***** onPrepared **** " + objects[1]);
                                super.onPrepared(url, objects);
                                // 使用自定义的orientationUtils
                                orientationUtils = new CustomOrientationUtils(VideoActivity.this, mVideoPlayer);
                                orientationUtils.setEnable(true);
                                playerPrepared = true;
                                // The app's audio player is paused once the video is ready;
                                // entering fullscreen stops it outright.
                                AudioPlayer2.get().pausePlayer();

                                // This local has the same name as the field: it holds the value
                                // saved under the url, 0 when none, and the field itself is left
                                // unchanged.
                                int lastPosition = (int) SharedPrefUtils.getSharedValue(VideoActivity.this, url, 0);
                                LogUtils.logError("***** onPrepared **** lastPosition:" + lastPosition);
                                mVideoPlayer.seekTo(lastPosition);
                                videoReady = true;
                            }

                            // 当视频播放器进入全屏时
                            @Override
                            public void onEnterFullscreen(String url, Object... objects) {
                                super.onEnterFullscreen(url, objects);
                                LogUtils.logError("***** onEnterFullscreen **** " + objects[0]);
                                LogUtils.logError("***** onEnterFullscreen **** " + objects[1]);
                                // Stops the audio player rather than pausing it, and hides the
                                // floating bar.
                                AudioPlayer2.get().stopPlayer();
                                floatActionBarManager.hideView();
                            }

                            @Override
                            public void onClickStop(String url, Object... objects) {
                                super.onClickStop(url, objects);
                                if (lastPosition != 0) {
                                    SharedPrefUtils.putSharedValue(VideoActivity.this, url, lastPosition);
                                }
                            }

                            @Override
                            public void onClickStartIcon(String playurl, Object... objects) {
                                super.onClickStartIcon(playurl, objects);
                                // Reset so that a stop before any new progress report does not
                                // store a position left over from earlier playback.
                                lastPosition = 0;
                            }

                            @Override
                            public void onClickStopFullscreen(String url, Object... objects) {
                                super.onClickStopFullscreen(url, objects);
                                if (lastPosition != 0) {
                                    SharedPrefUtils.putSharedValue(VideoActivity.this, url, lastPosition);
                                }
                            }


                        }).setLockClickListener(new LockClickListener() {
                            @Override
                            public void onClick(View view, boolean lock) {
                                if (orientationUtils != null) {
                                    // While the screen lock is on, orientation handling is
                                    // switched off; unlocking turns it back on.
                                    orientationUtils.setEnable(!lock);
                                }
                            }
                        }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
                            @Override
                            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                                LogUtils.logError(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);


                                // A zero position leaves lastPosition as it was. Anything within
                                // 1000 of the duration counts as watched: with duration 60000,
                                // currentPosition 59200 gives 60200 >= 60000, so 0 is kept, while
                                // currentPosition 30000 stores 30000.
                                if (currentPosition != 0) {
                                    //记忆观看位置
                                    if (currentPosition + 1000 >= duration) {
                                        //观看完
                                        lastPosition = 0;
                                    } else {
                                        //记住当前进度
                                        lastPosition = currentPosition;
                                    }
                                }
                            }
                        });
        // build puts the url and callbacks on the inline player, so it has to come before
        // startPlayLogic below.
        videoOptionBuilder.build(mVideoPlayer);

        // 全屏设置
        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(url)){
                    return;
                }
                // 在其他地方播放节目，需要关闭
                boolean isAlied = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                if (isAlied) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播或电话中，无法播放");
                    return;
                }


                // Before onPrepared has created orientationUtils the tap does nothing; after that,
                // the rotation is resolved first and then the fullscreen window is opened.
                if (orientationUtils != null) {
                    orientationUtils.resolveByClick();
                    mVideoPlayer.startWindowFullscreen(VideoActivity.this, true, true);
                }
            }
        });

        // Without the auto_play extra, the player waits for the user to tap start.
        if (autoPlay) {
            mVideoPlayer.startPlayLogic();
        }
    }
}
