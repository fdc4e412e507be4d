/*
 * Shows one course's lesson list fetched from the server and plays the selected lesson: type 1
 * through the shared AudioPlayer2 singleton in the rl_audio panel, type 2 through the single
 * detail_player video view, and any other type by showing rl_test or opening FamousWorkActivity.
 * initViews reads the intent extras and creates detailPlayers before loadLessonDetail runs,
 * because the response callback calls playLesson, which routes to playAudioLesson or
 * playVideoLesson and then records currentLesson. The video and audio paths share the fields
 * currentLesson, playVideoUrl, lastPosition, playingUrl, isPrepared and isPaused. Playback
 * positions are saved in SharedPrefUtils under the media URL. The id of the last selected lesson
 * is saved under the course id, so a later visit reselects that lesson.
 */
package com.alvolio.heritage.ui.teaching;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ContinueLessonListModel;
import com.alvolio.heritage.model.RankClassItemModel;
import com.alvolio.heritage.model.TaskDetailModel;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ContinueListDetailRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.service.AudioFloatActionBarManager;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.ui.service.ExoPlayerManger;
import com.alvolio.heritage.ui.service.OnPlayerEventListener;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.video.CustomOrientationUtils;
import com.alvolio.heritage.video.StandardLayoutVideo;
import com.alvolio.heritage.video.custom.MyGSYVideoOptionBuilder;
import com.alvolio.heritage.video.custom.MyGSYVideoPlayer;
import com.alvolio.heritage.view.CircleImageView;


import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import com.bumptech.glide.Glide;

/**
 * The activity gets its layout from getLayoutId and builds its screen in initViews; the lifecycle
 * overrides at the end pause, forward configuration changes to, or release the video player held
 * in detailPlayers.
 */
public class FamousTeacherVideoActivity extends BaseActivity {

    /**
     * The one video view that every type 2 lesson reuses; it is visible only while a video lesson
     * is selected.
     */
    @BindView(R.id.detail_player)
    StandardLayoutVideo detail_player;

    /**
     * Audio panel, shown only for type 1 lessons; its play button, seek bar and time labels are
     * rebound on each call to playAudioLesson.
     */
    @BindView(R.id.rl_audio)
    RelativeLayout rl_audio;
    @BindView(R.id.iv_test)
    ImageView iv_test;
    /**
     * Panel shown for lessons whose type is neither 1 nor 2; iv_test inside it opens
     * FamousWorkActivity for currentLesson.
     */
    @BindView(R.id.rl_test)
    RelativeLayout rl_test;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tv_current_postion)
    TextView tv_current_postion;
    @BindView(R.id.tv_total_time)
    TextView tv_total_time;
    /**
     * Hidden when lessonType is 1; tapping it pauses both players and opens
     * StudentProgressActivity.
     */
    @BindView(R.id.tv_student_count)
    TextView tv_student_count;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Visible only when the server returned at least one lesson.
     */
    @BindView(R.id.rl_tip)
    RelativeLayout rl_tip;

    /**
     * Created anew on each successful loadLessonDetail response and null before that, so callers
     * check it before notifyDataSetChanged.
     */
    private LessonAdapter lessonAdapter;
    /**
     * Course id from the intent; it is both the request id and the SharedPrefUtils key under which
     * the last selected lesson id is stored.
     */
    private String lessonId;
    private String lessonName;
    /**
     * Taken from the intent extra with 2 as the default; the value 1 hides the student count, the
     * pass-detail click and the work-status badge, and changes the completed-count suffix.
     */
    private int lessonType;

    /**
     * Maps a video URL to its player view; entries are added only in playVideoLesson, and every
     * value is detail_player, so the map serves as a lookup keyed by playVideoUrl.
     */
    private HashMap<String, StandardLayoutVideo> detailPlayers;

    /**
     * Switches the visible panel by lesson type, starts the matching player, then moves the
     * selection. currentLesson is replaced only after playAudioLesson or playVideoLesson return,
     * because both compare the new model with the old currentLesson to skip reselecting the same
     * lesson. A null model returns before any state changes.
     */
    private void playLesson(ContinueLessonListModel model, boolean isClick) {
        if (model == null) {
            return;
        }
        if (model.getType() == 1) {
            // Switching to audio releases the video player and the orientation listener. Clearing
            // isPrepared stops onConfigurationChanged from forwarding to a released player.
            if (getCurrentPlayer() != null)
                getCurrentPlayer().release();
            if (orientationUtils != null)
                orientationUtils.releaseListener();
            isPrepared = false;
            detail_player.setVisibility(View.GONE);
            rl_audio.setVisibility(View.VISIBLE);
            rl_test.setVisibility(View.GONE);
            playAudioLesson(model, isClick);
        } else if (model.getType() == 2) {
            detail_player.setVisibility(View.VISIBLE);
            rl_audio.setVisibility(View.GONE);
            rl_test.setVisibility(View.GONE);
            // playingUrl is set only when the user taps iv_play, so audio is paused here only if
            // it was started from this screen.
            if (this.playingUrl != null)
                AudioPlayer2.get().pausePlayer();
            playVideoLesson(model, isClick);
        } else {
            rl_test.setVisibility(View.VISIBLE);
            detail_player.setVisibility(View.GONE);
            rl_audio.setVisibility(View.GONE);
        }
        // Only one item stays selected: the old one is cleared before the new one is marked, and
        // the adapter redraws the selected icon and title state from these flags.
        if (currentLesson != null) {
            currentLesson.setSelected(false);
        }
        model.setSelected(true);
        currentLesson = model;

        // Saved under the course id; loadLessonDetail reads this value back to reselect the same
        // lesson on the next visit.
        SharedPrefUtils.putSharedValue(App.getAppContext(), lessonId, currentLesson.getId());
        if (lessonAdapter != null)
            lessonAdapter.notifyDataSetChanged();
    }

    /**
     * Every video lesson reuses the single detail_player. The map entry for the URL lets
     * getCurrentPlayer find it through playVideoUrl.
     */
    private void playVideoLesson(ContinueLessonListModel model, boolean isClick) {
        // The early return keeps a tap on the current video lesson from rebuilding the player and
        // restarting playback.
        if (currentLesson != null && TextUtils.equals(currentLesson.getId(), model.getId())) {
            return;
        }
        detailPlayers.put(model.getUrl(), detail_player);

        playVideoUrl = model.getUrl();
        detail_player.getTitleTextView().setVisibility(View.GONE);
        //设置返回键
        detail_player.getBackButton().setVisibility(View.GONE);
        // A blank thumbnail view is passed to the builder with FIT_XY scaling; nothing is loaded
        // into it.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        LogUtils.logError("initVideo url:" + model.getUrl());
        //外部辅助的旋转，帮助全屏
        //初始化不打开外部的旋转
        new MyGSYVideoOptionBuilder()
                .setNeedShowWifiTip(false)
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(model.getUrl())
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // Runs once the stream is ready. Orientation handling is only created here, so
                    // rotation and fullscreen stay inactive before playback starts. isPrepared
                    // becomes true so configuration changes are forwarded, shared audio is paused
                    // so both never play together, and the player seeks to the position saved
                    // under the URL, defaulting to 0.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        LogUtils.logError("***** onPrepared **** " + objects[0]);
                        LogUtils.logError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils = new CustomOrientationUtils(FamousTeacherVideoActivity.this, detail_player);

                        FamousTeacherVideoActivity.this.playVideoUrl = model.getUrl();
                        orientationUtils.setEnable(true);
                        isPrepared = true;
                        AudioPlayer2.get().pausePlayer();
                        // The value read here is the int lastPosition that the stop, error and
                        // fullscreen-stop callbacks store under the same URL.
                        int lastPosition = (int) SharedPrefUtils.getSharedValue(FamousTeacherVideoActivity.this, url, 0);
                        LogUtils.logError("***** onPrepared **** lastPosition:" + lastPosition);
                        detail_player.seekTo(lastPosition);
                    }

                    // Leaving fullscreen also turns the screen back to portrait through
                    // orientationUtils, which is null if the video never prepared.
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        LogUtils.logError("***** onQuitFullscreen **** " + objects[0]);//title
                        LogUtils.logError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        LogUtils.logError("***** onEnterFullscreen url **** " + url);
                        LogUtils.logError("***** onEnterFullscreen **** " + objects[0]);//title
                        LogUtils.logError("***** onEnterFullscreen **** " + objects[1]);//当前全屏player
                    }

                    // lastPosition is one field shared by every video URL and by the iv_play
                    // handler; clearing it on a fresh start keeps a position from an earlier video
                    // from being saved under this URL until the progress listener reports again.
                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        lastPosition = 0;
                    }

                    // On a play error, the stop button or a stop in fullscreen, the last reported
                    // position is saved under the URL so onPrepared can seek back to it; a zero
                    // position is not written, so an older saved value survives.
                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        LogUtils.logError("***** onPlayError url **** " + url);

                        if (lastPosition != 0)
                            SharedPrefUtils.putSharedValue(FamousTeacherVideoActivity.this, url, lastPosition);
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        if (lastPosition != 0)
                            SharedPrefUtils.putSharedValue(FamousTeacherVideoActivity.this, url, lastPosition);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);
                        if (lastPosition != 0)
                            SharedPrefUtils.putSharedValue(FamousTeacherVideoActivity.this, url, lastPosition);
                    }

                    // A finished video stores 0, so the next onPrepared seeks to the beginning
                    // instead of the end.
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        SharedPrefUtils.putSharedValue(FamousTeacherVideoActivity.this, url, 0);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    // While the fullscreen lock is on, automatic rotation is disabled; unlocking
                    // re-enables it.
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    // Keeps lastPosition in step with playback, treating the final second as
                    // finished. Example: with duration 60000, currentPosition 59200 gives 60200 >=
                    // 60000, so lastPosition becomes 0 and the video later restarts;
                    // currentPosition 30000 stores 30000. A currentPosition of 0 leaves
                    // lastPosition unchanged.
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        LogUtils.logError(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
                        if (currentPosition != 0)
                            if (currentPosition + 1000 >= duration) {
                                lastPosition = 0;
                            } else {
                                lastPosition = currentPosition;

                            }
                    }
                }).build(detail_player);

        // Fullscreen is entered by hand: orientationUtils rotates the screen, then the player
        // opens its full-window copy, which getCurrentPlayer prefers while it exists.
        detail_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FamousTeacherVideoActivity.this.playVideoUrl != model.getUrl()) return;
                // When the IS_ALIED preference is true, a toast is shown and fullscreen is
                // refused; the iv_play handler applies the same check before starting audio.
                if ((boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播或电话中");
                    return;
                }

                //直接横屏
                if (orientationUtils != null)
                    orientationUtils.resolveByClick();

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                detail_player.startWindowFullscreen(FamousTeacherVideoActivity.this, true, true);
            }
        });

        // Only user taps pass true; restoring the saved lesson after loading passes false, so the
        // video waits for the start button.
        if (isClick) {
            detail_player.getStartButton().performClick();
        }
    }


    /**
     * Created in onPrepared and released when switching to audio or in onDestroy; it is null until
     * the first video prepares, which is why every use is null-checked.
     */
    private CustomOrientationUtils orientationUtils;
    /**
     * isPrepared is true from onPrepared until playLesson switches to audio; isPaused is true
     * between onPause and onResume. Both gate onConfigurationChanged.
     */
    private boolean isPrepared, isPaused;

    /**
     * Binds the audio panel to the model. It first shows AudioPlayer2's state if the player is
     * already playing this URL, then registers a player listener whose callbacks each check that
     * the current track's jobContent equals this model's URL, and wires the seek bar and play
     * button. All handlers capture model, so they are rebound on every new audio lesson.
     */
    private void playAudioLesson(ContinueLessonListModel model, boolean click) {
        if (currentLesson != null && TextUtils.equals(currentLesson.getId(), model.getId())) {
            return;
        }
        tv_title.setText(model.getName());
        tv_total_time.setText(model.getMideaTime());

        TaskDetailModel detailModel = AudioPlayer2.get().getPlayMusic();
        // jobContent of the shared player's track holds the media URL, so this comparison tells
        // whether the lesson being shown is the one already playing.
        if (detailModel != null && detailModel.getJobContent().equals(model.getUrl())
                && AudioPlayer2.get().isPlaying()) {
            iv_play.setImageResource(R.drawable.audio_pause_controller);
            // The seek bar range is in milliseconds: the player's duration when known, otherwise
            // the "mm:ss" media time. Example: "12:05" gives 12*60+5 = 725 seconds, so the max is
            // 725000.
            if ((int) AudioPlayer2.get().getDuration() > 0) {
                seekBar.setMax((int) AudioPlayer2.get().getDuration());
            } else {
                String time = detailModel.getMideaTime();
                int seconds = 0;
                if (!TextUtils.isEmpty(time)) {
                    int index = time.indexOf(":");
                    seconds = Integer.parseInt(time.substring(0, index).trim()) * 60 + Integer.parseInt(time.substring(index + 1).trim());
                }
                seekBar.setMax(seconds * 1000);
            }
            seekBar.setProgress((int) AudioPlayer2.get().getAudioPosition());
            tv_current_postion.setText(formatTime(AudioPlayer2.get().getAudioPosition()));
            seekBar.setEnabled(true);
        } else if (detailModel != null && !detailModel.getJobContent().equals(model.getUrl())
                && AudioPlayer2.get().isPlaying()) {
            iv_play.setImageResource(R.drawable.audio_play_controller);
            seekBar.setProgress(0);
            tv_current_postion.setText("00:00");
            seekBar.setEnabled(false);
        } else {
            iv_play.setImageResource(R.drawable.audio_play_controller);
            seekBar.setProgress(0);
            tv_current_postion.setText("00:00");
            seekBar.setEnabled(false);
        }


        // The listener is registered under this activity's class name as its key, and it is
        // re-registered with the new model each time a different audio lesson is shown.
        AudioPlayer2.get().addOnPlayEventListener(FamousTeacherVideoActivity.class.getName(), new OnPlayerEventListener<TaskDetailModel>() {
            @Override
            public void onChange(TaskDetailModel taskDetailModel) {
                // Fires when the shared player switches tracks; the panel updates only when the
                // new track is this lesson, using the same duration fallback as above.
                if (taskDetailModel != null && TextUtils.equals(taskDetailModel.getJobContent(), model.getUrl())) {
                    LogUtils.logError("play url:" + taskDetailModel.getJobContent() + ", item url:" + model.getUrl());
                    iv_play.setImageResource(R.drawable.audio_pause_controller);
                    int duration = (int) AudioPlayer2.get().getDuration();
                    LogUtils.logError("max duaration: " + duration);
                    if (duration > 0) {
                        seekBar.setMax((int) AudioPlayer2.get().getDuration());
                    } else {
                        String time = taskDetailModel.getMideaTime();
                        int seconds = 0;
                        if (!TextUtils.isEmpty(time)) {
                            int index = time.indexOf(":");
                            seconds = Integer.parseInt(time.substring(0, index).trim()) * 60 + Integer.parseInt(time.substring(index + 1).trim());
                        }
                        seekBar.setMax(seconds * 1000);
                    }
                    seekBar.setProgress((int) AudioPlayer2.get().getAudioPosition());
                    LogUtils.logError("audio position: " + formatTime(AudioPlayer2.get().getAudioPosition()));
                    tv_current_postion.setText(formatTime(AudioPlayer2.get().getAudioPosition()));
                }
            }

            // On start, the position saved under the URL is read back as a long (the seek bar and
            // onBuffering write longs) and applied through ExoPlayerManger before the seek bar is
            // enabled with the real duration.
            @Override
            public void onPlayerStart() {
                if (AudioPlayer2.get().getPlayMusic() != null && TextUtils.equals(AudioPlayer2.get().getPlayMusic().getJobContent(), model.getUrl())) {
                    long beforePos = (long) SharedPrefUtils.getSharedValue(FamousTeacherVideoActivity.this, AudioPlayer2.get().getPlayMusic().getJobContent(), 0l);
                    LogUtils.logError("controller beforePos:" + beforePos + "CurrentPosition:" + ExoPlayerManger.get().getCurrentPosition());
                    // Seeks back to a saved non-zero position only when it differs from the player's
                    // position by more than one second either way. Example: saved 30000 and
                    // current 29500 means no seek; saved 30000 and current 12000 means a seek to
                    // 30000.
                    if (beforePos > 0 && (beforePos > ExoPlayerManger.get().getCurrentPosition() + 1000 || beforePos < ExoPlayerManger.get().getCurrentPosition() - 1000)) {
                        LogUtils.logError("startPlayer beforePos:" + beforePos + ", CurrentPosition：" + ExoPlayerManger.get().getCurrentPosition());
                        ExoPlayerManger.get().seekTo((int) beforePos);
                    }
                    seekBar.setMax((int) AudioPlayer2.get().getDuration());
                    seekBar.setEnabled(true);
                    iv_play.setImageResource(R.drawable.audio_pause_controller);
                    LogUtils.logError("onPlayerStart " + AudioPlayer2.get().getDuration());
                } else {
                    LogUtils.logError("onPlayerStart 返回");
                }
            }

            // A pause disables the seek bar, so it can only be dragged while this lesson is
            // playing.
            @Override
            public void onPlayerPause() {
                if (AudioPlayer2.get().getPlayMusic() != null && TextUtils.equals(AudioPlayer2.get().getPlayMusic().getJobContent(), model.getUrl())) {
                    iv_play.setImageResource(R.drawable.audio_play_controller);
                    seekBar.setEnabled(false);
                    LogUtils.logError("onPlayerPause " + AudioPlayer2.get().getAudioPosition());
                }
            }

            // progress is in milliseconds, matching the seek bar range; formatTime turns it into
            // the mm:ss label.
            @Override
            public void onPublish(int progress) {
                if (AudioPlayer2.get().getPlayMusic() != null && TextUtils.equals(AudioPlayer2.get().getPlayMusic().getJobContent(), model.getUrl())) {
                    seekBar.setProgress(progress);
                    tv_current_postion.setText(formatTime(progress));
                    LogUtils.logError("onPublish " + formatTime(progress));
                }
            }

            @Override
            public void onBufferingUpdate(int percent) {

            }

            // When buffering starts with no network, the current position is saved under the URL
            // so the next onPlayerStart can seek back to it, and the button returns to the play
            // icon.
            @Override
            public void onBuffering() {
                LogUtils.logError("onBuffering...");

                if (!NetworkUtils.isAvailable(FamousTeacherVideoActivity.this) && model != null) {
                    SharedPrefUtils.putSharedValue(FamousTeacherVideoActivity.this,
                            model.getUrl(), ExoPlayerManger.get().getCurrentPosition());

                    iv_play.setImageResource(R.drawable.audio_play_controller);
                    LogUtils.logError("onBuffering... 缓存:" + ExoPlayerManger.get().getCurrentPosition());
                }
            }

            @Override
            public void onCompletion(MediaPlayer player) {
                LogUtils.logError("onCompletion current:" + AudioPlayer2.get().getAudioPosition() + " , total:" + AudioPlayer2.get().getDuration());
                iv_play.setImageResource(R.drawable.audio_play_controller);
            }

        });

        // lastProgress only moves when the bar has changed by at least 1000 ms since the last
        // recorded value. Example: from 5000, a change to 5600 is ignored and 6200 is recorded.
        // fromUser is not checked, so onPublish updates also move it. On release, that value is
        // seeked to and saved as a long under the URL.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int lastProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.logError("progress " + progress);
                if (Math.abs(progress - lastProgress) >= 1000) {
                    lastProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtils.logError("onStartTrackingTouch progress " + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.logError("onStopTrackingTouch progress " + lastProgress);
                AudioPlayer2.get().seekTo(lastProgress);
                SharedPrefUtils.putSharedValue(FamousTeacherVideoActivity.this, model.getUrl(), (long) lastProgress);
            }
        });

        // Toggles audio for this lesson. Before audio takes over, the video position is saved
        // under playVideoUrl so onPrepared can resume it later. playingUrl is set so playLesson
        // knows to pause this audio when switching to a video. The float-bar manager is marked
        // open and the coach_audio_float_bar_close preference is stored as true.
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(playVideoUrl)
                        || detailPlayers.get(playVideoUrl) != null && detailPlayers.get(playVideoUrl).isInPlayingState()) {
                    LogUtils.logError("iv_play onClick 视频暂停");
                    if (lastPosition != 0)
                        SharedPrefUtils.putSharedValue(FamousTeacherVideoActivity.this, playVideoUrl, lastPosition);
                }


                if ((boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播或电话中");
                    return;
                }

                playingUrl = model.getUrl();

                LogUtils.logError("iv_play onClick " + model.getUrl());
                // The player identifies tracks by jobContent, so the URL goes there; every
                // listener callback above matches on that field.
                TaskDetailModel detailModel = new TaskDetailModel();
                detailModel.setJobContent(model.getUrl());
                detailModel.setClassName(lessonName);
                detailModel.setMideaTime(model.getMideaTime());
                detailModel.setMideaName(model.getName());
                detailModel.setGroupName("");
                AudioPlayer2.get().playPause(detailModel);

                AudioFloatActionBarManager.get().isOpened = true;
                LogUtils.logError("iv_audio_action_bar_close isOpened:" + AudioFloatActionBarManager.get().isOpened);
                SharedPrefUtils.putSharedValue(FamousTeacherVideoActivity.this, "coach_audio_float_bar_close", true);
            }
        });

        // True only for user taps; a restored selection shows the panel without starting audio.
        if (click) {
            iv_play.performClick();
        }
    }

    /**
     * Converts milliseconds to "mm:ss" with whole seconds. Example: 125000 gives 125 seconds, so
     * min 2 and sec 5 make "02:05"; 7000 takes the early return and gives "00:07". Minutes are not
     * capped, so 3725000 gives "62:05".
     */
    private String formatTime(long time) {
        String res = "";
        time = time / 1000;
        if (time < 10) {
            return "00:0" + time;
        }
        long min = time / 60;
        long sec = time % 60;
        res += min < 10 ? "0" + min : "" + min;
        res += ":";
        res += sec < 10 ? "0" + sec : "" + sec;
        return res;
    }

    /**
     * Dismissed and set to null on either outcome of the lesson request.
     */
    private ProgressDialog progressDialog;

    /**
     * Posts the stored user id and the course id, then builds the list from the response. The
     * lesson to restore is the id saved under the course id, or the first item when none is saved;
     * if the saved id is no longer in the list, nothing is selected. Restoring passes isClick
     * false, so neither player starts on its own.
     */
    private void loadLessonDetail(String lessonId) {
        ContinueListDetailRequest request = new ContinueListDetailRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(lessonId);

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<ContinueLessonListModel>>(App.getAppContext(), "获取继教课程课时列表信息") {

            @Override
            public void onResponse(ResultResponse<ContinueLessonListModel> response, int id) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Anything other than a non-null response with status 1 and data is treated as
                // failure: a toast is shown and the list stays unset.
                if (response == null || response.getStatus() != 1 || response.getData() == null) {
                    ToastUtils.showShort(App.getAppContext(), "获取课程详情失败");
                    return;
                }

                lessonAdapter = new LessonAdapter(FamousTeacherVideoActivity.this, response.getData(), true);

                View fotter = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.metroview);
                lessonAdapter.addFooterView(fotter);

                View empty = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_empty, (ViewGroup) rv_list.getRootView(), false);
                TextView tv_empty_content = empty.findViewById(R.id.tv_empty_content);
                tv_empty_content.setText("暂无课程信息");
                lessonAdapter.setEmptyView(empty);
                // Type 3 items open FamousWorkActivity with type 2 and mark the item as selected
                // directly, without playLesson, while pausing both players; other types go through
                // playLesson as a user tap. The adapter's unselected icon click repeats this same
                // branch.
                lessonAdapter.setOnItemClickListener(new OnItemClickListener<ContinueLessonListModel>() {
                    @Override
                    public void onItemClick(BaseViewHolder baseViewHolder, ContinueLessonListModel model, int i) {
                        if (model.getType() == 3) {
                            Intent intent = new Intent(App.getAppContext(), FamousWorkActivity.class);
                            intent.putExtra("id", model.getId());
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            rl_test.setVisibility(View.VISIBLE);
                            detail_player.setVisibility(View.GONE);
                            rl_audio.setVisibility(View.GONE);
                            if (currentLesson != null) {
                                currentLesson.setSelected(false);
                            }
                            model.setSelected(true);
                            currentLesson = model;

                            if (lessonAdapter != null)
                                lessonAdapter.notifyDataSetChanged();

                            AudioPlayer2.get().pausePlayer();
                            if (getCurrentPlayer() != null)
                                getCurrentPlayer().onVideoPause();

                            // Saved like playLesson does, so a reopened screen reselects this type
                            // 3 item.
                            SharedPrefUtils.putSharedValue(App.getAppContext(), lessonId, currentLesson.getId());
                        } else {
                            playLesson(model, true);
                        }
                    }
                });
                rv_list.setAdapter(lessonAdapter);

                // The first null check cannot pass here, because null data already returned above;
                // only the empty case hides the tip.
                if (response.getData() == null || response.getData().size() == 0) {
                    rl_tip.setVisibility(View.GONE);
                } else {
                    rl_tip.setVisibility(View.VISIBLE);
                }

                // Read before the size check, but used only when the list has items.
                String lastLessonId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), lessonId, "");
                if (response.getData().size() == 0) {
                    return;
                }
                if (!TextUtils.isEmpty(lastLessonId)) {
                    ContinueLessonListModel lesson = null;
                    for (ContinueLessonListModel model : response.getData()) {
                        if (TextUtils.equals(lastLessonId, model.getId())) {
                            lesson = model;
                            break;
                        }
                    }
                    if (lesson != null)
                        playLesson(lesson, false);
                } else {
                    ContinueLessonListModel singleModel = response.getData().get(0);
                    playLesson(singleModel, false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(TAG, "getLessonDetailInfo 出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(App.getAppContext(), "获取课程详情失败");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * detailPlayers must exist before loadLessonDetail, because the response callback calls
     * playLesson, which uses the map through getCurrentPlayer and playVideoLesson.
     */
    @Override
    protected void initViews() {
        rv_list.setLayoutManager(new LinearLayoutManager(this));

        lessonId = getIntent().getStringExtra("lesson_id");
        lessonName = getIntent().getStringExtra("lesson_name");
        lessonType = getIntent().getIntExtra("lesson_type", 2);
        tv_student_count.setVisibility(lessonType == 1 ? View.GONE : View.VISIBLE);

        detailPlayers = new LinkedHashMap<>();
        titleBar.setTitle(lessonName);
        loadLessonDetail(lessonId);

        // Both players are paused before the new screen opens, so audio and video do not keep
        // playing behind it.
        tv_student_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentPlayer() != null)
                    getCurrentPlayer().onVideoPause();
                AudioPlayer2.get().pausePlayer();
                Intent intent = new Intent(FamousTeacherVideoActivity.this, StudentProgressActivity.class);
                intent.putExtra("lesson_id", lessonId);
                intent.putExtra("lesson_type", lessonType);
                startActivity(intent);
            }
        });


        // Does nothing until a lesson has been selected; otherwise it pauses both players and
        // opens the work screen for currentLesson with type 2.
        iv_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentLesson == null) {
                    return;
                }
                if (getCurrentPlayer() != null)
                    getCurrentPlayer().onVideoPause();
                AudioPlayer2.get().pausePlayer();
                Intent intent = new Intent(App.getAppContext(), FamousWorkActivity.class);
                intent.putExtra("id", currentLesson.getId());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    /**
     * The selected list item, or null before the first selection; playLesson and the type 3
     * branches replace it, and the same-lesson checks in playAudioLesson and playVideoLesson
     * compare against it.
     */
    private ContinueLessonListModel currentLesson;

    /**
     * Inner adapter, so row bindings read the activity's lessonType, lessonName, detail_player and
     * currentLesson directly.
     */
    class LessonAdapter extends CommonBaseAdapter<ContinueLessonListModel> {

        public LessonAdapter(Context context, List<ContinueLessonListModel> datas, boolean isEmpty) {
            super(context, datas, isEmpty);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_famous_teacher_class;
        }

        /**
         * Binds one row: title, completed count, work-status badge, pass-detail click, type icon
         * with its click action, and up to three avatars.
         */
        @Override
        protected void convert(BaseViewHolder viewHolder, final ContinueLessonListModel lessonModel, final int position) {
            viewHolder.setText(R.id.tv_title, lessonModel.getName());
            // The count suffix depends on lessonType, with one wording for lessonType 1 and
            // another for other course types.
            viewHolder.setText(R.id.tv_completed_count, lessonModel.getSuccessCount() + (lessonType == 1 ? "人学过" : "人通过"));
            // The badge shows only when all three hold: the lesson is not type 3, its workStatus
            // is 1, and lessonType is not 1. Example: a type 2 lesson with workStatus 1 in a
            // lessonType 2 course shows it.
            viewHolder.setVisibility(R.id.fl_workstatus, lessonModel.getType() == 3 || lessonModel.getWorkStatus() != 1 || lessonType == 1 ? View.GONE : View.VISIBLE);
            viewHolder.setOnClickListener(R.id.fl_workstatus, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayer2.get().pausePlayer();
                    if (getCurrentPlayer() != null)
                        getCurrentPlayer().onVideoPause();
                    Intent intent = new Intent(App.getAppContext(), FamousWorkActivity.class);
                    intent.putExtra("id", lessonModel.getId());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            });

            // Registered only for courses whose lessonType is not 1. The class_name extra is the
            // exam label for type 3, or the lesson label numbered from position + 1 (position 0
            // gives 1), followed by " | " and the name; the rank model is sent with a null group
            // list.
            if (lessonType != 1) {
                viewHolder.setOnClickListener(R.id.iv_class_pass, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AudioPlayer2.get().pausePlayer();
                        if (getCurrentPlayer() != null)
                            getCurrentPlayer().onVideoPause();
                        Intent intent = new Intent(FamousTeacherVideoActivity.this, ClassPassDetailActivity.class);
                        intent.putExtra("class_id", lessonModel.getId());
                        intent.putExtra("lesson_type", lessonType);
                        intent.putExtra("class_name", (lessonModel.getType() == 3 ? "考试" : "课时" + (position + 1)) + " | " + lessonModel.getName());
                        RankClassItemModel rankModel = new RankClassItemModel();
                        rankModel.setGroupList(null);
                        intent.putExtra("groupIds", rankModel);
                        startActivity(intent);
                    }
                });
            }


            ImageView imageView = viewHolder.getView(R.id.iv_type);
            TextView tv_title = viewHolder.getView(R.id.tv_title);
            // On the selected row the icon acts as a play/pause toggle for its own media instead
            // of reselecting the row.
            if (lessonModel.isSelected()) {
                imageView.setImageResource(R.drawable.audio_haslearned_controller);
                tv_title.setSelected(true);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 toggles the shared audio player with a model built the same way
                        // as in the iv_play handler, so the listeners recognise it by URL.
                        if (lessonModel.getType() == 1) {
                            TaskDetailModel detailModel = new TaskDetailModel();
                            detailModel.setJobContent(lessonModel.getUrl());
                            detailModel.setClassName(lessonName);
                            detailModel.setMideaTime(lessonModel.getMideaTime());
                            detailModel.setMideaName(lessonModel.getName());
                            detailModel.setGroupName("");
                            AudioPlayer2.get().playPause(detailModel);
                        } else if (lessonModel.getType() == 2) {
                            LogUtils.logError("CurrentState:" + detail_player.getCurrentState());
                            // start unless the player is preparing, playing or buffering
                            if (detail_player.getCurrentState() != StandardLayoutVideo.CURRENT_STATE_PREPAREING
                                    && StandardLayoutVideo.CURRENT_STATE_PLAYING != detail_player.getCurrentState()
                                    && StandardLayoutVideo.CURRENT_STATE_PLAYING_BUFFERING_START != detail_player.getCurrentState()) {
                                detail_player.getStartButton().performClick();
                            } else {
                                if (getCurrentPlayer() != null)
                                    getCurrentPlayer().onVideoPause();
                            }
                        } else {
                            AudioPlayer2.get().pausePlayer();
                            if (getCurrentPlayer() != null)
                                getCurrentPlayer().onVideoPause();
                            Intent intent = new Intent(App.getAppContext(), FamousWorkActivity.class);
                            intent.putExtra("id", lessonModel.getId());
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                // On unselected rows the icon selects the lesson: type 3 follows the same branch
                // as the list item click, and other types go through playLesson as a user tap.
                tv_title.setSelected(false);
                imageView.setImageResource(lessonModel.getType() == 3 ? R.drawable.famous_teacher_class_test : R.drawable.famous_teacher_class_state);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lessonModel.getType() == 3) {
                            Intent intent = new Intent(App.getAppContext(), FamousWorkActivity.class);
                            intent.putExtra("id", lessonModel.getId());
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            rl_test.setVisibility(View.VISIBLE);
                            detail_player.setVisibility(View.GONE);
                            rl_audio.setVisibility(View.GONE);
                            if (currentLesson != null) {
                                currentLesson.setSelected(false);
                            }
                            lessonModel.setSelected(true);
                            currentLesson = lessonModel;

                            if (lessonAdapter != null)
                                lessonAdapter.notifyDataSetChanged();

                            AudioPlayer2.get().pausePlayer();
                            if (getCurrentPlayer() != null)
                                getCurrentPlayer().onVideoPause();

                            SharedPrefUtils.putSharedValue(App.getAppContext(), lessonId, currentLesson.getId());
                        } else {
                            playLesson(lessonModel, true);
                        }
                    }
                });
            }

            // With no image string, only the first avatar shows the placeholder. Otherwise the
            // comma-separated list fills the first three slots by index; empty entries are skipped
            // but still use up their index, and entries past the third are ignored. Example:
            // "a,,b" shows a and b with the middle slot hidden.
            CircleImageView iv_avatar1 = (CircleImageView) viewHolder.getView(R.id.iv_avatar1);
            CircleImageView iv_avatar2 = (CircleImageView) viewHolder.getView(R.id.iv_avatar2);
            CircleImageView iv_avatar3 = (CircleImageView) viewHolder.getView(R.id.iv_avatar3);

            if (TextUtils.isEmpty(lessonModel.getSuccessImage())) {

                ((RequestBuilder) Glide.with(App.getAppContext())
                        .load("")
                        .placeholder(R.drawable.famous_teacher_class_avatar))
                        .into(iv_avatar1);
                iv_avatar1.setVisibility(View.VISIBLE);
                iv_avatar2.setVisibility(View.GONE);
                iv_avatar3.setVisibility(View.GONE);

            } else {
                iv_avatar1.setVisibility(View.GONE);
                iv_avatar2.setVisibility(View.GONE);
                iv_avatar3.setVisibility(View.GONE);

                String[] avatars = lessonModel.getSuccessImage().split(",");

                for (int i = 0; i < avatars.length; i++) {
                    if (TextUtils.isEmpty(avatars[i])) {
                        continue;
                    }
                    if (i == 0) {
                        ((RequestBuilder) Glide.with(App.getAppContext())
                                .load(avatars[i])
                                .placeholder(R.drawable.famous_teacher_class_avatar))
                                .into(iv_avatar1);
                        iv_avatar1.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        ((RequestBuilder) Glide.with(App.getAppContext())
                                .load(avatars[i])
                                .placeholder(R.drawable.famous_teacher_class_avatar))
                                .into(iv_avatar2);
                        iv_avatar2.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        ((RequestBuilder) Glide.with(App.getAppContext())
                                .load(avatars[i])
                                .placeholder(R.drawable.famous_teacher_class_avatar))
                                .into(iv_avatar3);
                        iv_avatar3.setVisibility(View.VISIBLE);
                    }
                }

            }
        }

    }

    /**
     * After the default back handling, the screen is also turned back to portrait if a video had
     * prepared.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    /**
     * Forwarded only while a video is prepared, the activity is not paused, and playVideoUrl maps
     * to a player; otherwise the player sees no configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPrepared && !isPaused && !TextUtils.isEmpty(playVideoUrl) && detailPlayers.get(playVideoUrl) != null)
            detailPlayers.get(playVideoUrl).onConfigurationChanged(this, newConfig, orientationUtils, true, true);
    }

    /**
     * Releases whichever player getCurrentPlayer returns, which is the full-window copy when
     * fullscreen is open, along with the orientation listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放所有
        if (getCurrentPlayer() != null) {
            getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    /**
     * Key into detailPlayers, set in playVideoLesson and again in onPrepared. Switching to audio
     * does not clear it, so getCurrentPlayer still returns the released detail_player afterwards.
     */
    private String playVideoUrl = null;
    /**
     * Playback position in milliseconds, shared by all videos; the progress listener writes it,
     * and the stop, error and iv_play paths save it under a URL when it is non-zero.
     */
    private int lastPosition = 0;


    /**
     * Returns null before any video lesson has been chosen; otherwise it returns the full-window
     * player while fullscreen is open, and detail_player when it is not.
     */
    private MyGSYVideoPlayer getCurrentPlayer() {
        LogUtils.logError("getCurPlay: " + playVideoUrl + ", detailPlayers.get(playVideoUrl):" + detailPlayers.get(playVideoUrl));
        return TextUtils.isEmpty(playVideoUrl) || detailPlayers.get(playVideoUrl) == null ? null :
                detailPlayers.get(playVideoUrl).getFullWindowPlayer() != null ?
                        detailPlayers.get(playVideoUrl).getFullWindowPlayer() : detailPlayers.get(playVideoUrl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_famous_teacher_video;
    }

    /**
     * Set only when the user taps iv_play; playLesson reads it to decide whether to pause audio
     * when a video lesson is chosen.
     */
    private String playingUrl = null;

    @Override
    public void onPause() {
        // The video is paused before the activity pauses. isPaused then blocks configuration
        // forwarding until onResume.
        if (getCurrentPlayer() != null) {
            getCurrentPlayer().onVideoPause();
        }
        isPaused = true;

        super.onPause();
    }

    /**
     * Clearing isPaused lets onConfigurationChanged forward to the video player again.
     */
    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    /**
     * Each time the activity becomes visible, floatActionBarManager hides its view.
     */
    @Override
    protected void onStart() {
        super.onStart();

        floatActionBarManager.hideView();
    }
}
