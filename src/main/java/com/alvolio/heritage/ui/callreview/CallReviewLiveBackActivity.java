/*
 * Plays a recorded live session's video above three review tabs and links playback time to the
 * tabs in both directions. initViews reads the LiveItemContent from the intent, and finishes the
 * activity if it is missing. Otherwise it registers with EventBus, fills the header, sets up the
 * player and then builds the pager. The player's progress listener keeps the latest position in
 * lastPosition and sends elapsed seconds to the current tab. AiContentModel and SectionBean events
 * received over EventBus seek the player. The resume position is saved in shared preferences,
 * keyed by the video URL, on stop or error and read back in onPrepared; videoReady and paused
 * decide whether a configuration change reaches the player.
 */
package com.alvolio.heritage.ui.callreview;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.base.BaseReviewFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.AiContentModel;
import com.alvolio.heritage.model.SectionBean;
import com.alvolio.heritage.model.response.LiveItemContent;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.video.CustomOrientationUtils;
import com.alvolio.heritage.video.StandardLayoutVideo;
import com.alvolio.heritage.video.custom.MyGSYVideoOptionBuilder;
import com.alvolio.heritage.video.custom.MyGSYVideoPlayer;


import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallReviewLiveBackActivity extends BaseActivity {

    @BindView(R.id.mVideoPlayer)
    StandardLayoutVideo mVideoPlayer;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.headLayout)
    ConstraintLayout headLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_coach)
    TextView tv_coach;
    @BindView(R.id.tv_time)
    TextView tv_time;


    /**
     * Created only in onPrepared, so it is null until the video has prepared; every use checks for
     * null, and the fullscreen button does nothing before then.
     */
    private CustomOrientationUtils orientationUtils;
    /**
     * Set once the video is prepared, checked in onConfigurationChanged
     */
    private boolean videoReady;
    /**
     * Set while the activity is paused.
     */
    private boolean paused;

    /**
     * Kept in the same order as tabTitles: the pager takes its page count from this list and each
     * title from tabTitles at the same index, so a new fragment needs a matching title.
     */
    List<BaseReviewFragment> fragments = new ArrayList<>();
    String[] tabTitles = new String[]{"内容转写", "直播总结", "分段记要"};
    private LiveItemContent liveItem;
    /**
     * Starts as the first fragment and is replaced in onPageSelected; it receives the playback
     * time and decides whether the copy button shows.
     */
    private BaseReviewFragment currentFragment;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Set once the video has prepared.
     */
    private boolean playerPrepared;//判断视频是否加载完成
    /**
     * Last playback position in milliseconds, taken from the progress listener. 0 means there is
     * nothing to save, so the stop and error handlers skip the write and keep any earlier stored
     * value.
     */
    private int lastPosition = 0;
    @BindView(R.id.tv_call_review_copy)
    TextView tv_call_review_copy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_review_live;
    }

    /**
     * While fullscreen is shown, a separate full-window player instance plays the video, so pause
     * and release must go to that one instead of the embedded view.
     */
    private MyGSYVideoPlayer getActivePlayer() {
        if (mVideoPlayer.getFullWindowPlayer() != null) {
            return mVideoPlayer.getFullWindowPlayer();
        }
        return mVideoPlayer;
    }

    /**
     * Needs liveItem to be non-null because the URL comes from liveItem.getBackUrl(). It ends with
     * startPlayLogic followed at once by onVideoPause, so loading starts but playback waits for
     * the user.
     */
    private void setupVideoPlayer() {
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        mVideoPlayer.getBackButton().setVisibility(View.GONE);
        new MyGSYVideoOptionBuilder()
                .setNeedShowWifiTip(false)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(liveItem.getBackUrl())
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        if (lastPosition != 0) {
                            SharedPrefUtils.putSharedValue(getActivity(), url, lastPosition);
                        }
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        // Starting again clears the in-memory position; the next progress tick
                        // fills it in again.
                        lastPosition = 0;
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        LogUtils.logError("***** onPlayError url **** " + url);
                        if (lastPosition != 0) {
                            SharedPrefUtils.putSharedValue(getActivity(), url, lastPosition);
                        }
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        LogUtils.logError("***** onQuitFullscreen **** " + objects[0]);
                        LogUtils.logError("***** onQuitFullscreen **** " + objects[1]);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);
                        if (lastPosition != 0) {
                            SharedPrefUtils.putSharedValue(getActivity(), url, lastPosition);
                        }
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        LogUtils.logError("***** onPrepared **** " + objects[0]);
                        LogUtils.logError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        orientationUtils = new CustomOrientationUtils(getActivity(), mVideoPlayer);
                        orientationUtils.setEnable(true);
                        playerPrepared = true;
                        AudioPlayer2.get().pausePlayer();
                        int position = (int) SharedPrefUtils.getSharedValue(getActivity(), url, 0);
                        LogUtils.logError("***** onPrepared **** " + "lastPosition:" + position);
                        mVideoPlayer.seekTo(position);
                        // Set last, so onConfigurationChanged never touches the player before
                        // orientationUtils exists.
                        videoReady = true;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        LogUtils.logError("***** onEnterFullscreen **** " + objects[0]);
                        LogUtils.logError("***** onEnterFullscreen **** " + objects[1]);
                        AudioPlayer2.get().stopPlayer();
                        floatActionBarManager.hideView();
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Storing 0 on completion makes the next opening of this URL start from
                        // the beginning.
                        SharedPrefUtils.putSharedValue(getActivity(), url, 0);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // Turns orientation handling off while the screen lock is on and back on
                        // when it is released.
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        LogUtils.logError(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
                        // Ticks reporting position 0 are ignored, so neither lastPosition nor the
                        // tab is updated.
                        if (currentPosition != 0) {
                            // The final second counts as finished. With duration 600000, position
                            // 599200 gives 600200 >= 600000, so lastPosition becomes 0; position
                            // 598000 gives 599000, which is below 600000, so it is kept.
                            if (currentPosition + 1000 >= duration) {
                                //播放完毕删除记忆
                                lastPosition = 0;
                            } else {
                                lastPosition = currentPosition;
                            }
                            //已经播放的时间
                            float time = currentPosition / 1000f;
                            if (currentFragment != null) {
                                currentFragment.onPlaybackTimeChanged(0, time);
                            }
                        }
                    }
                }).build(mVideoPlayer);
        //全屏按钮
        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a playback URL there is nothing to show fullscreen.
                if (TextUtils.isEmpty(liveItem.getBackUrl())) {
                    return;
                }
                boolean isAlied = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                // When the IS_ALIED preference is true, a toast is shown and fullscreen is
                // refused.
                if (isAlied) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播或电话中，无法播放");
                    return;
                }
                if (orientationUtils != null) {
                    orientationUtils.resolveByClick();
                    mVideoPlayer.startWindowFullscreen(getActivity(), true, true);
                }
            }
        });
        mVideoPlayer.startPlayLogic();
        mVideoPlayer.onVideoPause();
    }

    @OnClick({R.id.tv_call_review_copy})
    protected void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_call_review_copy:
                //复制内容
                if (currentFragment instanceof LiveSummaryFragment) {
                    SummaryListener fragment = (SummaryListener) currentFragment;
                    fragment.onSummaryRefresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Returns to portrait first. backFromWindowFull returns true when it closed fullscreen,
        // which consumes the back press; otherwise the activity goes back normally.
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
        // The player is only reconfigured after it has prepared, and not while paused.
        if (videoReady && !paused) {
            mVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released whether or not preparation has completed.
        getActivePlayer().release();
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onPause() {
        // Pauses whichever player is active before the base pause; the paused flag then blocks
        // configuration handling until onResume clears it.
        getActivePlayer().onVideoPause();
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object event) {
        //AI 转写时间点跳转
        if (event instanceof AiContentModel) {
            AiContentModel content = (AiContentModel) event;
            // The cast to long drops any fractional millisecond.
            long timeLong = (long) (content.getTimeNum() * 1000);
            mVideoPlayer.seekTo(timeLong + 1);
        } else if (event instanceof SectionBean) {
            SectionBean content = (SectionBean) event;
            long timeLong = (long) (content.getStartTime() * 1000);
            mVideoPlayer.seekTo(timeLong + 1);
        }
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("直播回放");
        liveItem = (LiveItemContent) getIntent().getSerializableExtra(PreferenceKey.LIVE_DATA.name());
        if (liveItem == null) {
            //数据加载失败
            ToastUtils.showWithDuration(this, "数据加载失败，请重新加载", Toast.LENGTH_SHORT);
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        tv_title.setText(liveItem.getName());
        tv_count.setText(liveItem.getUserCount() + "人参与");
        tv_time.setText(liveItem.getLiveTimeStr());
        tv_coach.setText("主持人:" + liveItem.getCoachName());
        setupVideoPlayer();
        // All three tabs get the same callId argument taken from liveItem.getId().
        BaseReviewFragment tabFragment0 = new LiveContentFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("callId", liveItem.getId());
        tabFragment0.setArguments(bundle1);
        fragments.add(tabFragment0);
        BaseReviewFragment tabFragment1 = new LiveSummaryFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("callId", liveItem.getId());
        tabFragment1.setArguments(bundle2);
        fragments.add(tabFragment1);
        BaseReviewFragment tabFragment2 = new LiveNoteFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("callId", liveItem.getId());
        tabFragment2.setArguments(bundle3);
        fragments.add(tabFragment2);
        // onPageSelected does not fire for the first page, so the initial tab is set here.
        currentFragment = fragments.get(0);
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }


            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        };
        // With three pages, a limit of 3 keeps every page alive while the user switches between
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentFragment = fragments.get(i);
                // The copy button becomes visible on the summary tab only when summaryModel
                // exists, its dealStatus is empty or "3", and its summary text is not empty; any
                // other tab hides the button.
                if (currentFragment instanceof LiveSummaryFragment) {
                    LiveSummaryFragment fragment = (LiveSummaryFragment) currentFragment;
                    if (fragment.summaryModel != null && (TextUtils.isEmpty(fragment.summaryModel.getDealStatus()) || TextUtils.equals(fragment.summaryModel.getDealStatus(), "3"))&&!TextUtils.isEmpty(fragment.summaryModel.getSummary())) {
                        tv_call_review_copy.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_call_review_copy.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The tab labels come from the adapter's getPageTitle.
        tab_layout.setupWithViewPager(viewPager);
    }

}
