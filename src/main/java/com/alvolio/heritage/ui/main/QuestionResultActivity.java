/*
 * Shows the result of a recorded answer to a training question: the question title, a pager of
 * answer detail pages, and a player for the recording at mediaPath, which is audio in mode 1 and
 * video in mode 2. initViews reads the intent extras, builds the exit dialog and the pager, then
 * sets up one of the two players. Audio runs through the shared AudioPlayer2, whose event listener
 * drives the play icon, seek bar, time labels and waveform, while an AudioVisualizer feeds FFT
 * amplitudes into the waveform. Playback positions are stored through SharedPrefUtils, keyed by
 * the media path or url, so they can be restored on the next start or prepare. The exitConfirmed
 * flag ties the buttons, the overridden finish() and the dialog together: until it is set,
 * finish() asks before leaving, and confirming deletes the recording.
 */
package com.alvolio.heritage.ui.main;

import android.media.MediaPlayer;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.ConfirmDialog;
import com.alvolio.heritage.model.AnswerBean;
import com.alvolio.heritage.model.TaskDetailModel;
import com.alvolio.heritage.model.TrainQuestionModel;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.ui.service.ExoPlayerManger;
import com.alvolio.heritage.ui.service.Notifier;
import com.alvolio.heritage.ui.service.OnPlayerEventListener;
import com.alvolio.heritage.ui.studentdetail.fragments.QuestionDetailFragment;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.AudioVisualizer;
import com.alvolio.heritage.utils.DateUtils2;
import com.alvolio.heritage.utils.FftDataListener;
import com.alvolio.heritage.utils.IdUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.MediaUtils;
import com.alvolio.heritage.utils.MediaUtils2;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.video.CustomOrientationUtils;
import com.alvolio.heritage.video.StandardLayoutVideo;
import com.alvolio.heritage.video.custom.MyGSYVideoOptionBuilder;
import com.alvolio.heritage.view.MyViewPagerIndicator;
import com.alvolio.heritage.view.WaveformView;


import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class QuestionResultActivity extends BaseActivity {

    /**
     * An empty or absent showType means the practice flow: the loop button is shown, the practise
     * button reads "next question", and that button returns result 10003 and deletes the recording
     * without asking. The value is also part of the save folder name.
     */
    private String showType;
    private TrainQuestionModel questionModel;
    private String mediaPath;
    private String saveDir;
    /**
     * Relative path of the saved copy. initViews sets it from saveDir plus the recording's file
     * name, and a save replaces it with the timestamped name so that saveResult can show it.
     */
    private String savePath;
    /**
     * Once true, finish() leaves without the dialog. It is set by confirming the dialog, by any
     * save attempt, or by the practise button when showType is empty.
     */
    private boolean exitConfirmed = false;

    @BindView(R.id.tool_left_img)
    ImageView tool_left_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.indicator_line)
    MyViewPagerIndicator indicator_line;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tv_save_local)
    TextView tv_save_local;
    @BindView(R.id.tv_practise)
    TextView tv_practise;

    @BindView(R.id.detail_player)
    StandardLayoutVideo detail_player;
    /**
     * Set once the stored video position has been applied in onPrepared.
     */
    private boolean seekRestored;
    /**
     * Last video position reported by the progress listener. It is 0 near the end or after the
     * start icon is clicked, and it is written to preferences on stop, on error and on fullscreen
     * stop.
     */
    private int lastPlayPosition = 0;

    @BindView(R.id.cl_audio_player_root)
    ConstraintLayout cl_audio_player_root;
    @BindView(R.id.tv_starttime)
    TextView tv_starttime;
    @BindView(R.id.tv_endtime)
    TextView tv_endtime;
    @BindView(R.id.pb_progress)
    SeekBar pb_progress;
    @BindView(R.id.iv_audio_player_status)
    ImageView iv_audio_player_status;
    @BindView(R.id.tv_loop)
    TextView tv_loop;
    @BindView(R.id.wfv_view1)
    WaveformView wfv_view1;
    /**
     * True until the first onPlayerStart for this recording. That call pauses at once, so the clip
     * loads with its duration shown but waits for a tap on the play icon.
     */
    private boolean firstStart = true;
    /**
     * Rebuilt by each playAudio call and released and nulled on completion, so onPlayerStart
     * attaches it only when one exists.
     */
    private AudioVisualizer visualizer;
    /** 方向管理器 */
    private CustomOrientationUtils orientationUtils;

    private boolean prepared;
    private int mode; //1播放音频，2播放视频
    private List<BaseFragment> answerFragments;
    private ConfirmDialog confirmDialog;
    /**
     * Message from the last save attempt: the saved location on success, or the error text on
     * failure. It is shown again if saving is tried a second time.
     */
    String saveResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_result;
    }

    @Override
    protected void initViews() {
        // The back arrow posts the back event unless showType is exactly the empty string (a null
        // showType still posts), then hands this activity to ActivityManager2.
        tool_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.equals(showType,""))
                EventBus.getDefault().post("question_result_back");
                ActivityManager2.getInstance().removeActivity(QuestionResultActivity.this);
            }
        });
        // questionModel and mediaPath must be present, because the title is read from
        // questionModel and mediaPath is cut below. A missing mode defaults to 0, which sets up
        // neither player.
        questionModel = (TrainQuestionModel) getIntent().getSerializableExtra(PreferenceKey.QUESTION_DATA.name());
        mode = getIntent().getIntExtra("mode",0);
        mediaPath = getIntent().getStringExtra("path");
        showType = getIntent().getStringExtra("showType");
        tv_title.setText(questionModel.getQuestion());
        if(TextUtils.isEmpty(showType)) {
            tv_loop.setVisibility(View.VISIBLE);
            tv_practise.setText("下一题");
        }
        // Built once and reused by finish(). Cancel does nothing here and leaves exitConfirmed
        // false, so the next finish() asks again.
        confirmDialog = new ConfirmDialog();
        confirmDialog.setTitle("离开当前页面，录制内容将不会保留");
        confirmDialog.setMessage("");
        confirmDialog.setButtonTexts("取消","确定");
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                // The flag is set before finish() so the overridden finish() reaches
                // super.finish() instead of showing this dialog again.
                exitConfirmed = true;
                deleteRecording();
                finish();
            }

            @Override
            public void onCancel(DialogFragment dialog) {

            }
        });
        // Relative to a public storage root. Saving in mode 2 replaces it with a folder under
        // Movies.
        saveDir = "Recordings/heritage"+ File.separator+showType+"_question";
        // The substring keeps the leading slash: mediaPath /a/b/rec.m4a with showType t gives
        // Recordings/heritage/t_question/rec.m4a. mediaPath must contain a slash, since
        // lastIndexOf returns -1 otherwise and substring(-1) throws.
        savePath = saveDir + mediaPath.substring(mediaPath.lastIndexOf("/"));

        // Runs before either player is set up, so the answer pages exist whatever the mode.
        setupViewPager(pagerAdapter);

        if (mode == 2 /*play video*/) {
            setupVideoPlayer();
        } else if (mode == 1 /*play audio*/)  {
            setupAudioPlayer();
        }
    }

    /**
     * This adapter is built with the activity, but answerFragments is only filled in
     * setupViewPager. getCount must not run before then, so setAdapter comes last there.
     */
    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return answerFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return answerFragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    };


    private void setupAudioPlayer() {
        // Shows the audio controls and hides the video view. The bar keeps a max of 0 until
        // onPlayerStart sets it to the duration.
        cl_audio_player_root.setVisibility(View.VISIBLE);
        detail_player.setVisibility(View.GONE);
        pb_progress.setMax(0);
        pb_progress.setProgress(0);
        wfv_view1.setMaxValue(100);
        // Resets the stored position for this recording to 0, so onPlayerStart does not seek to a
        // position saved earlier under the same path.
        SharedPrefUtils.putSharedValue(this, mediaPath, 0L);

        // The listener is registered on the shared player under this class name. That player can
        // hold other content, so onPlayerStart checks which track is current.
        AudioPlayer2.get().addOnPlayEventListener(QuestionResultActivity.class.getName(), new OnPlayerEventListener() {

            @Override
            public void onChange(Object object) {
                LogUtils.logInfo("onChange");
            }

            @Override
            public void onPlayerStart() {
                TaskDetailModel playMusic = AudioPlayer2.get().getPlayMusic();
                // Reacts only when the shared player's current track is this recording; otherwise
                // it just logs.
                if (playMusic != null
                        && TextUtils.equals(playMusic.getJobContent(), mediaPath)) {
                    long beforePos = (long) SharedPrefUtils.getSharedValue(App.getAppContext(), AudioPlayer2.get().getPlayMusic().getJobContent(), 0L);
                    LogUtils.logError("controller beforePos:" + beforePos + "CurrentPosition:" + ExoPlayerManger.get().getCurrentPosition());
                    // Seeks only when a stored position exists and is more than 1000 away from the
                    // current one. A stored 5000 with a current 4500 is left alone; a stored 5000
                    // with a current 0 seeks.
                    if (beforePos > 0 && (beforePos > ExoPlayerManger.get().getCurrentPosition() + 1000
                            || beforePos < ExoPlayerManger.get().getCurrentPosition() - 1000)) {
                        LogUtils.logError("startPlayer beforePos:" + beforePos + ", CurrentPosition：" + ExoPlayerManger.get().getCurrentPosition());
                        ExoPlayerManger.get().seekTo((int) beforePos);
                    }

                    iv_audio_player_status.setBackgroundResource(R.drawable.icon_stop);
                    pb_progress.setMax((int) AudioPlayer2.get().getDuration());
                    tv_endtime.setText(DateUtils2.formatSeconds(AudioPlayer2.get().getDuration()));
                    // The first start is paused straight away and returns before the bar or the
                    // waveform is enabled, so real playback begins on the next start.
                    if (firstStart) {
                        AudioPlayer2.get().pausePlayer();
                        firstStart = false;
                        return;
                    }
                    pb_progress.setEnabled(true);
                    wfv_view1.startAnimation(false);

                    // Binds the visualizer to the player's audio session so its FFT callbacks
                    // reach the waveform.
                    if (visualizer != null) {
                        visualizer.attach(AudioPlayer2.get().getAudioSessionId());
                        visualizer.setVisualizerEnabled(true);
                    }
                } else {
                    LogUtils.logError("onPlayerStart 返回");
                }
            }


            @Override
            public void onPlayerPause() {
                iv_audio_player_status.setBackgroundResource(R.drawable.icon_play);
                wfv_view1.stopAnimation();
            }

            @Override
            public void onPublish(int progress) {
                iv_audio_player_status.setBackgroundResource(R.drawable.icon_stop);
                pb_progress.setProgress((int) AudioPlayer2.get().getAudioPosition());
                tv_starttime.setText(DateUtils2.formatSeconds(AudioPlayer2.get().getAudioPosition()));
                pb_progress.setEnabled(true);
            }

            @Override
            public void onBufferingUpdate(int percent) {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                iv_audio_player_status.setBackgroundResource(R.drawable.icon_play);
                pb_progress.setMax((int) AudioPlayer2.get().getDuration());
                pb_progress.setProgress((int) AudioPlayer2.get().getDuration());
                tv_starttime.setText(DateUtils2.formatSeconds(AudioPlayer2.get().getDuration()));
                tv_endtime.setText(DateUtils2.formatSeconds(AudioPlayer2.get().getDuration()));
                pb_progress.setEnabled(false);
                wfv_view1.reset();
                if (visualizer != null) {
                    visualizer.release();
                    visualizer = null;
                }
            }

        });

        pb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last value taken from the bar. It follows the bar only after a move of 1000 or more
            // from the value last taken: from 3000, a move to 3500 keeps 3000, while a move to
            // 4200 takes 4200.
            int seekProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (Math.abs(progress - seekProgress) >= 1000) {
                    seekProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks the player and stores the position under mediaPath, so onPlayerStart can
                // restore it later.
                AudioPlayer2.get().seekTo(seekProgress);
                SharedPrefUtils.putSharedValue(QuestionResultActivity.this, mediaPath, (long) seekProgress);
            }
        });
        // Starts loading at once; the firstStart check in onPlayerStart pauses playback as soon as
        // it begins.
        playAudio();
    }

    /**
     * orientationUtils exists only after the player calls back in onPrepared(), so the fullscreen
     * and lock handlers do nothing before then.
     */
    private void setupVideoPlayer() {
        cl_audio_player_root.setVisibility(View.GONE);
        detail_player.setVisibility(View.VISIBLE);
        detail_player.getBackButton().setVisibility(View.GONE);

        // Touch gestures on, no auto-rotation and no Wi-Fi tip, lock allowed in fullscreen, no
        // caching. The callbacks below keep the saved position in preferences under the url.
        MyGSYVideoOptionBuilder gsyVideoOption = new MyGSYVideoOptionBuilder();
        gsyVideoOption.setNeedShowWifiTip(false)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(mediaPath)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        LogUtils.logError("***** onPrepared **** " + objects[0]);
                        LogUtils.logError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        orientationUtils = new CustomOrientationUtils(QuestionResultActivity.this, detail_player);
                        orientationUtils.setEnable(true);

                        prepared = true;
                        // Pauses the shared audio player so it is not left playing alongside the
                        // video.
                        AudioPlayer2.get().pausePlayer();

                        // Restores the position saved under the same url by the stop, error and
                        // fullscreen-stop handlers. It is 0 after onAutoComplete or when nothing
                        // was saved.
                        int lastPosition = (int) SharedPrefUtils.getSharedValue(QuestionResultActivity.this, url, 0);
                        LogUtils.logError("***** onPrepared **** " + "lastPosition:" + lastPosition);
                        detail_player.seekTo(lastPosition);//位置
                        seekRestored = true;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        LogUtils.logError("***** onEnterFullscreen **** " + objects[0]);
                        LogUtils.logError("***** onEnterFullscreen **** " + objects[1]);
                        // Going fullscreen stops the shared audio player and hides the floating
                        // bar.
                        AudioPlayer2.get().stopPlayer();
                        floatActionBarManager.hideView();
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
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Playing to the end clears the stored position, so the next prepare
                        // starts from 0.
                        SharedPrefUtils.putSharedValue(QuestionResultActivity.this, url, 0);
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        // Starting from the start icon clears the tracked position until the
                        // progress listener reports a new one.
                        lastPlayPosition = 0;
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        // A zero position is never written here, so a stored value is only
                        // overwritten by real progress or by onAutoComplete().
                        if (lastPlayPosition != 0) {
                            SharedPrefUtils.putSharedValue(QuestionResultActivity.this, url, lastPlayPosition);
                        }
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        LogUtils.logError("***** onPlayError url **** " + url);
                        if (lastPlayPosition != 0) {
                            SharedPrefUtils.putSharedValue(QuestionResultActivity.this, url, lastPlayPosition);
                        }
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);
                        if (lastPlayPosition != 0) {
                            SharedPrefUtils.putSharedValue(QuestionResultActivity.this, url, lastPlayPosition);
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        LogUtils.logError(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
                        // A reported position of 0 is ignored, leaving lastPlayPosition as it was.
                        // Within 1000 of the end it resets to 0: with a duration of 60000, a
                        // position of 59500 gives 0, while 30000 is kept.
                        if (currentPosition != 0) {
                            if (currentPosition + 1000 >= duration) {
                                lastPlayPosition = 0;
                            } else {
                                lastPlayPosition = currentPosition;
                            }
                        }
                    }
                })
                .build(detail_player);

        detail_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fullscreen is refused when there is no media, and refused with a toast while the
                // IS_ALIED preference is set.
                if (TextUtils.isEmpty(mediaPath)) return;
                boolean isAlied = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                if (isAlied) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播或电话中，无法播放");
                    return;
                }
                if (orientationUtils != null) {
                    orientationUtils.resolveByClick();
                    detail_player.startWindowFullscreen(QuestionResultActivity.this, true, true);
                }
            }
        });
    }

    /**
     * Builds a visualizer that is not yet attached; onPlayerStart binds it to the audio session.
     */
    private void setupVisualizer() {
        visualizer = new AudioVisualizer();
        visualizer.setListener(new FftDataListener() {
            @Override
            public void onFftData(float[] fftData) {
                // Amplitudes are only fed while audio plays. The mean is scaled by 100/128 to suit
                // the waveform's max of 100 set in setupAudioPlayer.
                if (AudioPlayer2.get().isPlaying()) {
                    float total = 0, num = 0;
                    String temp = "";
                    // When the array has 70 or more bins, only the first 60 are averaged; shorter
                    // arrays are averaged whole. So 65 bins use all 65 and 100 bins use the first
                    // 60. A mean of 64 adds an amplitude of 50.
                    int len = 60;
                    if (fftData.length < 70) len = fftData.length;
                    for (int index = 0; index < len; index++) {
                        total += fftData[index];
                        num++;
                        temp += "|" + fftData[index];
                    }
                    float mean = total / num;
                    wfv_view1.addAmplitude(mean * 100 / 128f);
                    LogUtils.logInfo("max:" + temp);
                }
            }
        });
        visualizer.setBarCount(50);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the floating audio bar each time the activity becomes visible.
        floatActionBarManager.hideView();
    }

    @Override
    protected void onDestroy() {
        // The shared audio player is stopped and the video player released in both modes. The
        // float-bar close preference is reset and all of Notifier's notifications are cancelled.
        super.onDestroy();
        if (visualizer != null) visualizer.release();
        AudioPlayer2.get().stopPlayer();
        SharedPrefUtils.putSharedValue(this, "coach_audio_float_bar_close", false);
        Notifier.get().cancelAll();
        detail_player.release();
    }

    private void playAudio() {
        // Each call replaces the visualizer, so the previous one is released before the new one is
        // built.
        if (visualizer != null) visualizer.release();
        setupVisualizer();
        // Only the job content is set, and onPlayerStart recognises this recording by that field.
        TaskDetailModel model = new TaskDetailModel();
        model.setJobContent(mediaPath);
        AudioPlayer2.get().playPause(model);
    }

    private void setupViewPager(FragmentPagerAdapter adapter) {
        indicator_line.setClickable(true);
        // One QuestionDetailFragment per answer, in list order. A null answer list leaves the
        // pager empty.
        answerFragments = new ArrayList<>();
        List<AnswerBean> list = questionModel.getAnswerList();
        if (list != null) {
            for (AnswerBean temp : list) {
                QuestionDetailFragment fragment = QuestionDetailFragment.newInstance(temp);
                answerFragments.add(fragment);
            }
        }
        // The indicator is hidden when there are zero or one pages.
        if (answerFragments.size() <= 1) {
            indicator_line.setVisibility(View.GONE);
        } else {
            indicator_line.setVisibility(View.VISIBLE);
        }
        view_pager.setAdapter(adapter);
        indicator_line.setViewPager(view_pager);
    }

    /**
     * Handles the four bound buttons; the binding class forwards each of their clicks here.
     */
    @OnClick({R.id.tv_practise, R.id.tv_save_local, R.id.iv_audio_player_status, R.id.tv_loop})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_practise:
                // In the practice flow the recording is always deleted and the result is 10003.
                // Otherwise it is deleted only if a save has already set exitConfirmed; if nothing
                // was saved, result 10002 is set and finish() shows the dialog.
                if (TextUtils.isEmpty(showType)) exitConfirmed = true;
                if (exitConfirmed) deleteRecording();
                if (TextUtils.isEmpty(showType)) {
                    setResult(10003);
                }else
                setResult(10002);
                finish();
                break;
            case R.id.tv_save_local:
                // After any save attempt, this button only repeats the last message.
                if (exitConfirmed) {
                    ToastUtils.showWithDuration(this,"请勿重复保存,"+saveResult,Toast.LENGTH_LONG);
                    return;
                }
                try {
                    // The name joins the current millisecond time, the encrypted question id and
                    // mediaPath's extension, so rec.m4a becomes <millis>_<id>.m4a. mediaPath must
                    // contain a dot.
                    String filename = System.currentTimeMillis()+"_"+IdUtils.encrypt(questionModel.getId())+mediaPath.substring(mediaPath.lastIndexOf("."));
                    // Audio keeps the saveDir from initViews, while video moves saveDir under the
                    // Movies directory. The recording itself stays at mediaPath.
                    if (mode == 1) {
                        savePath = saveDir + File.separator + filename;
                        MediaUtils2.saveAudio(this, new FileInputStream(mediaPath), filename, MediaUtils.getMimeType(mediaPath),saveDir,showType+"_"+IdUtils.encrypt(questionModel.getId()));
                    }else if (mode == 2) {
                        saveDir = Environment.DIRECTORY_MOVIES+ "/heritage"+ File.separator+showType+"_question";
                        savePath = saveDir + File.separator + filename;
                        MediaUtils2.saveVideo(this,new FileInputStream(mediaPath),filename,MediaUtils.getMimeType(mediaPath),saveDir,showType+"_"+IdUtils.encrypt(questionModel.getId()));
                    }
                    // The message joins the public storage root with the relative savePath.
                    saveResult = "文件" + Environment.getExternalStoragePublicDirectory("") +"/"+ savePath;
                } catch (Exception e) {
                    LogUtils.logError(e.getMessage());
                    saveResult = "保存失败"+e.getMessage();
                }
                ToastUtils.showWithDuration(this,saveResult,Toast.LENGTH_LONG);
                // Set whether the copy succeeded or failed, so from here on finish() skips the
                // dialog and a second save only repeats saveResult.
                exitConfirmed = true;
                break;
            case R.id.iv_audio_player_status:
                playAudio();
                break;
            case R.id.tv_loop:
                // Sets 10002 and finishes, which still shows the dialog unless exitConfirmed is
                // set.
                setResult(10002);
                finish();
                break;
        }
    }


    @Override
    public void finish() {
        if (!exitConfirmed) {
            confirmDialog.show(getSupportFragmentManager(), "closeDialog");
        } else {
            super.finish();
        }
    }

    /**
     * Deletes the recording at mediaPath; failures are logged and ignored.
     */
    protected void deleteRecording() {
        try {
            // File.delete reports failure by returning false, which is ignored here; the catch
            // covers only thrown exceptions.
            new File(mediaPath).delete();
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
        }
    }
}
