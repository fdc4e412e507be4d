/*
 * Reviews one recorded call. The recording, identified by the record's remark, plays through the
 * shared AudioPlayer2. The player's events drive the play icon, speed icon, seek bar and time
 * labels. initViews reads the AiCallListModel from the intent extra "data", registers a player
 * listener and then calls playPause once to load the recording. The firstStart flag pauses that
 * first start, so real playback waits for the play button. The shared player may hold other audio,
 * so callbacks compare the playing model's jobContent with the remark. Positions are saved in
 * preferences under the remark key and restored on a later start. Progress is forwarded in seconds
 * to the tab fragment currently shown.
 */
package com.alvolio.heritage.ui.callreview;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.base.BaseReviewFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.PlaybackSpeedPopWindow;
import com.alvolio.heritage.model.MusicLessonModel;
import com.alvolio.heritage.model.PlanModel;
import com.alvolio.heritage.model.TaskDetailModel;
import com.alvolio.heritage.model.response.AiCallListModel;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.ui.service.ExoPlayerManger;
import com.alvolio.heritage.ui.service.Notifier;
import com.alvolio.heritage.ui.service.OnPlayerEventListener;
import com.alvolio.heritage.utils.DateUtils2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;


import java.util.ArrayList;
import java.util.List;

public class CallReviewActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tv_audio_title)
    TextView tv_audio_title;

    @BindView(R.id.tv_audio_time)
    TextView tv_audio_time;

    @BindView(R.id.tv_total_time)
    TextView tv_total_time;

    @BindView(R.id.tv_current_postion)
    TextView tv_current_postion;

    @BindView(R.id.iv_speed)
    ImageView iv_speed;

    @BindView(R.id.iv_play)
    ImageView iv_play;

    @BindView(R.id.seekBar)
    SeekBar seekBar;

    PlaybackSpeedPopWindow speedDialog;
    /**
     * Playback multiplier, one of 0.5, 1.0, 1.5 or 2.0, which the dialog shows as positions 0 to
     * 3.
     */
    float speed = 1.f;
    /**
     * True until the first matching onPlayerStart, which only prepares the audio and is paused at
     * once.
     */
    private boolean firstStart = true;

    @Override
    protected void onDestroy() {
        // The player is shared beyond this screen, so playback stops when the screen closes. The
        // float bar flag set by the play button is reset, and notifications are cancelled.
        super.onDestroy();
        AudioPlayer2.get().stopPlayer();
        SharedPrefUtils.putSharedValue(this, "coach_audio_float_bar_close", false);
        Notifier.get().cancelAll();
    }

    /**
     * Receives playback time from onPublish and follows the selected page.
     */
    private BaseReviewFragment currentFragment;
    List<BaseReviewFragment> fragments = new ArrayList<>();
    /**
     * Titles for the three tabs, in the same order as fragments.
     */
    String[] tabTitles = new String[]{"内容转写", "通话总结", "分段记要"};

    @Override
    protected void initViews() {
        titleBar.setTitle("通话复盘");

        // The activity requires an AiCallListModel under "data", and the following lines
        // dereference it directly.
        callRecord = (AiCallListModel) getIntent().getSerializableExtra("data");
        speedDialog = PlaybackSpeedPopWindow.getInstance();

        tv_audio_title.setText(callRecord.getOtherUserName());
        tv_audio_time.setText(callRecord.getStartTime());
        // The value is multiplied by 1000 to match the millisecond values that formatSeconds
        // receives elsewhere, for example 95 becomes 95000.
        tv_total_time.setText(DateUtils2.formatSeconds(callRecord.getActiveLong() * 1000));

        iv_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskDetailModel playMusic = AudioPlayer2.get().getPlayMusic();
                // The player's speed is used only when this recording is loaded and playing.
                // Otherwise the last locally chosen speed preselects the dialog.
                if (playMusic != null && playMusic.getJobContent().equals(callRecord.getRemark())) {
                    if (AudioPlayer2.get().isPlaying()) {
                        speed = playMusic.getSpeed();
                    }
                }
                // Maps speed to the dialog index as speed / 0.5 - 1: 0.5 gives 0, 1.0 gives 1, 1.5
                // gives 2 and 2.0 gives 3, matching the switch below.
                speedDialog.show(getActivity(), (int)(speed / 0.5f - 1), new PlaybackSpeedPopWindow.OnSpeedChangeListener() {
                    @Override
                    public void onSpeedChanged(int position, float values) {
                        speed = values;
                        AudioPlayer2.get().setSpeed(callRecord.getRemark(), values);

                        switch (position) {
                            case 0:
                                iv_speed.setBackgroundResource(R.drawable.x05);
                                break;
                            case 1:
                                iv_speed.setBackgroundResource(R.drawable.x10);
                                break;
                            case 2:
                                iv_speed.setBackgroundResource(R.drawable.x15);
                                break;
                            case 3:
                                iv_speed.setBackgroundResource(R.drawable.x20);
                                break;
                        }
                    }
                });
            }
        });
        // The key joins the class name with the remark, so the listener is registered under a key
        // specific to this recording.
        AudioPlayer2.get().addOnPlayEventListener(CallReviewActivity.class.getName() + (callRecord == null ? "" : callRecord.getRemark()), new OnPlayerEventListener<TaskDetailModel>() {
            @Override
            public void onChange(TaskDetailModel model) {
                if (model != null && TextUtils.equals(model.getJobContent(), callRecord.getRemark())) {
                    LogUtils.logError("play url:" + model.getJobContent() + ", item url:" + callRecord.getRemark());
                    iv_play.setImageResource(R.drawable.btn_voice_pause);
                    int duration = (int) AudioPlayer2.get().getDuration();
                    LogUtils.logError("max duaration: " + duration);
                    // Before the player knows the length, the duration can be 0 or less, so the
                    // maximum falls back to the model's stored length.
                    if (duration > 0) {
                        seekBar.setMax((int) AudioPlayer2.get().getDuration());
                    } else {
                        // fall back to the "minutes:seconds" length stored on the model
                        String mideaTime = model.getMideaTime();
                        int seconds = 0;
                        if (!TextUtils.isEmpty(mideaTime)) {
                            // The stored length needs a colon. For example "3:25" gives 3 * 60 +
                            // 25 = 205 seconds, so the maximum becomes 205000 ms. Without a colon,
                            // indexOf returns -1 and substring throws.
                            int colonIndex = mideaTime.indexOf(":");
                            seconds = Integer.parseInt(mideaTime.substring(0, colonIndex).trim()) * 60
                                    + Integer.parseInt(mideaTime.substring(colonIndex + 1).trim());
                        }
                        seekBar.setMax(seconds * 1000);
                    }
                    seekBar.setProgress((int) AudioPlayer2.get().getAudioPosition());
                    LogUtils.logError("audio position: " + DateUtils2.formatSeconds(AudioPlayer2.get().getAudioPosition()));
                    tv_current_postion.setText(DateUtils2.formatSeconds(AudioPlayer2.get().getAudioPosition()));
                }
            }

            @Override
            public void onBufferingUpdate(int percent) {
            }

            @Override
            public void onBuffering() {
                LogUtils.logError("onBuffering...");
                // When buffering with no network, the current position is saved under the remark
                // so a later onPlayerStart can resume there, and the icon switches to play.
                if (!NetworkUtils.isAvailable(getActivity())) {
                    if (callRecord != null) {
                        SharedPrefUtils.putSharedValue(getActivity(), callRecord.getRemark(), ExoPlayerManger.get().getCurrentPosition());
                        iv_play.setImageResource(R.drawable.btn_voice_play);
                        LogUtils.logError("onBuffering... 缓存:" + ExoPlayerManger.get().getCurrentPosition());
                    }
                }
            }

            @Override
            public void onPlayerStart() {
                if (AudioPlayer2.get().getPlayMusic() != null) {
                    if (TextUtils.equals(AudioPlayer2.get().getPlayMusic().getJobContent(), callRecord.getRemark())) {

                        seekBar.setMax((int) AudioPlayer2.get().getDuration());
                        seekBar.setEnabled(true);

                        // the automatic start on opening the page only prepares the audio
                        if (firstStart) {
                            AudioPlayer2.get().pausePlayer();
                            firstStart = false;
                            return;
                        }

                        // The saved position comes from onBuffering or onStopTrackingTouch, and 0
                        // means nothing was saved.
                        long beforePos = (long) SharedPrefUtils.getSharedValue(getActivity(), AudioPlayer2.get().getPlayMusic().getJobContent(), 0L);
                        LogUtils.logError("controller beforePos:" + beforePos + "CurrentPosition:" + ExoPlayerManger.get().getCurrentPosition());
                        // Seeks only when the saved position is set and more than 1000 ms from the
                        // current one. For example, saved 61000 with current 0 seeks, but saved
                        // 1500 with current 1000 does not.
                        if (beforePos > 0 && (beforePos > ExoPlayerManger.get().getCurrentPosition() + 1000 || beforePos < (ExoPlayerManger.get().getCurrentPosition() - 1000))) {
                            LogUtils.logError("startPlayer beforePos:" + beforePos + ", CurrentPosition：" + ExoPlayerManger.get().getCurrentPosition());
                            ExoPlayerManger.get().seekTo((int) beforePos);
                        }

                        iv_play.setImageResource(R.drawable.btn_voice_pause);
                        LogUtils.logError("onPlayerStart " + AudioPlayer2.get().getDuration());
                        return;
                    }
                }
                LogUtils.logError("onPlayerStart 返回");
            }

            @Override
            public void onPlayerPause() {
                if (AudioPlayer2.get().getPlayMusic() != null) {
                    if (TextUtils.equals(AudioPlayer2.get().getPlayMusic().getJobContent(), callRecord.getRemark())) {
                        iv_play.setImageResource(R.drawable.btn_voice_play);
                        // The seek bar is enabled only while playing, so dragging is possible only
                        // after a start.
                        seekBar.setEnabled(false);
                        LogUtils.logError("onPlayerPause " + AudioPlayer2.get().getAudioPosition());
                    }
                }
            }

            @Override
            public void onCompletion(MediaPlayer player) {
                LogUtils.logError("onCompletion current:" + AudioPlayer2.get().getAudioPosition() + " , total:" + AudioPlayer2.get().getDuration());
                // Unlike the other callbacks, this one resets the icon without checking which
                // recording finished.
                iv_play.setImageResource(R.drawable.btn_voice_play);
            }

            @Override
            public void onPublish(int progress) {
                if (AudioPlayer2.get().getPlayMusic() != null) {
                    if (TextUtils.equals(AudioPlayer2.get().getPlayMusic().getJobContent(), callRecord.getRemark())) {
                        // This local variable hides the field. Exact float comparisons pick the
                        // icon, so any other value leaves the icon unchanged.
                        float speed = AudioPlayer2.get().getPlayMusic().getSpeed();

                        if (speed == 0.5f) {
                            iv_speed.setBackgroundResource(R.drawable.x05);
                        } else if (speed == 1.0f) {
                            iv_speed.setBackgroundResource(R.drawable.x10);
                        } else if (speed == 1.5f) {
                            iv_speed.setBackgroundResource(R.drawable.x15);
                        } else if (speed == 2.f) {
                            iv_speed.setBackgroundResource(R.drawable.x20);
                        }
                        seekBar.setProgress(progress);
                        if (currentFragment != null) {
                            // Converts milliseconds to seconds for the fragment, for example 12500
                            // becomes 12.5f.
                            currentFragment.onPlaybackTimeChanged(0, progress / 1000f);
                        }
                        tv_current_postion.setText(DateUtils2.formatSeconds(progress));
                        LogUtils.logError("onPublish " + DateUtils2.formatSeconds(progress));
                    }
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Follows progress only in steps of at least 1000 ms. For example, with 5000 stored,
            // 5600 is ignored and 6200 is stored. fromUser is not checked, so playback updates
            // move it too.
            int lastPosition = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.logError("progress " + progress);
                if (Math.abs(progress - lastPosition) >= 1000) {
                    lastPosition = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtils.logError("onStartTrackingTouch progress " + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.logError("onStopTrackingTouch progress " + lastPosition);
                // Seeks to the last stored position, not the bar's exact value, and persists it so
                // a later start resumes there.
                AudioPlayer2.get().seekTo(lastPosition);
                SharedPrefUtils.putSharedValue(getActivity(), callRecord.getRemark(), (long) lastPosition);
            }
        });

        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the IS_ALIED preference is set, the button only shows a toast and does not
                // play.
                if ((boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播或电话中，无法播放");
                    return;
                }

                // Builds the same model as the initial load below (enter type 5, empty PlanModel),
                // so the player matches it by jobContent. The float bar flag is set to true, and
                // onDestroy resets it.
                TaskDetailModel taskDetailModel = new TaskDetailModel();
                taskDetailModel.setJobContent(callRecord.getRemark());
                MusicLessonModel musicLessonModel = new MusicLessonModel();
                musicLessonModel.setEnterType(5);
                musicLessonModel.setPlanModel(new PlanModel());
                taskDetailModel.setMideaName("通话录音");
                taskDetailModel.setModel(musicLessonModel);
                AudioPlayer2.get().playPause(taskDetailModel);
                SharedPrefUtils.putSharedValue(getActivity(), "coach_audio_float_bar_close", true);
            }
        });

        // This initial playPause loads the recording, and the firstStart flag pauses its first
        // onPlayerStart.
        TaskDetailModel taskDetailModel = new TaskDetailModel();
        taskDetailModel.setJobContent(callRecord.getRemark());
        MusicLessonModel musicLessonModel = new MusicLessonModel();
        musicLessonModel.setEnterType(5);
        musicLessonModel.setPlanModel(new PlanModel());
        taskDetailModel.setMideaName("通话录音");
        taskDetailModel.setModel(musicLessonModel);
        AudioPlayer2.get().playPause(taskDetailModel);

        // Every tab gets the call id, and the content and note tabs also get the remark.
        ContentFragment contentFragment = new ContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("callId", callRecord.getId());
        bundle.putString("remark", callRecord.getRemark());
        contentFragment.setArguments(bundle);
        fragments.add(contentFragment);

        SummaryFragment summaryFragment = new SummaryFragment();
        Bundle bundle2= new Bundle();
        bundle2.putString("callId", callRecord.getId());
        summaryFragment.setArguments(bundle2);
        fragments.add(summaryFragment);

        NoteFragment noteFragment = new NoteFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("callId", callRecord.getId());
        bundle3.putString("remark", callRecord.getRemark());
        noteFragment.setArguments(bundle3);
        fragments.add(noteFragment);

        // Starts on the first page, matching the ViewPager's initial selection.
        currentFragment = fragments.get(0);
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                // tabTitles must list the titles in the same order as fragments.
                return tabTitles[position];
            }
        };
        // A limit of 3 is at least the page count minus one, so all three fragments stay alive
        // while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(fragmentPagerAdapter);
        tab_layout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentFragment on the visible page, so onPublish updates that fragment.
                currentFragment = fragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The call being reviewed, set from the intent in initViews. Its remark identifies the
     * recording and its id identifies the call for the fragments.
     */
    private AiCallListModel callRecord;

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_review;
    }
}
