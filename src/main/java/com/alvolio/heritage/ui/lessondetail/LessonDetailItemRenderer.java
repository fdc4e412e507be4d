/*
 * Binds each kind of lesson entry (audio, video, image, link, HTML, text and the replies after
 * them) into recycler view holders for one lesson, and keeps the audio and video players in step
 * with those rows. Audio rows talk to the shared AudioPlayer2 singleton through a listener
 * registered per audio URL and save their position in shared preferences under that URL. Video
 * rows are set up through setupVideoPlayer; the player that last reached onPrepared becomes
 * current through currentVideoUrl, and that field drives pausing, releasing, full screen and
 * configuration changes. Starting audio releases a playing video, and preparing a video pauses the
 * audio, so only one plays at a time.
 */
package com.alvolio.heritage.ui.lessondetail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.PlaybackSpeedPopWindow;
import com.alvolio.heritage.model.LessonItemModel;
import com.alvolio.heritage.model.MusicLessonModel;
import com.alvolio.heritage.model.ReplyDetailModel;
import com.alvolio.heritage.model.TaskDetailModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.ui.pic.PictureListActivity;
import com.alvolio.heritage.ui.service.AudioFloatActionBarManager;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.ui.service.ExoPlayerManger;
import com.alvolio.heritage.ui.service.OnPlayerEventListener;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.MediaUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.ScreenUtils;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.video.CustomOrientationUtils;
import com.alvolio.heritage.video.StandardLayoutVideo;
import com.alvolio.heritage.video.custom.MyGSYVideoOptionBuilder;
import com.alvolio.heritage.video.custom.MyGSYVideoPlayer;
import com.alvolio.heritage.view.CircleImageView;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Request;
import com.bumptech.glide.Glide;

/**
 * 课程内容渲染器
 * 负责根据不同 Lesson 类型渲染音频、视频、图文等内容
 */
public class LessonDetailItemRenderer {

    /**
     * Used for view inflation contexts, Glide requests, preferences and starting activities; every
     * bind and player callback relies on it.
     */
    Activity activity;
    /**
     * Obtained from PlaybackSpeedPopWindow.getInstance() and reused by every audio row's speed
     * button.
     */
    PlaybackSpeedPopWindow speedDialog;
    private LessonItemModel lessonItem;
    /**
     * Set by pauseVideo and cleared when a video is prepared or resumed; onConfigurationChanged
     * only forwards to the player while this is false.
     */
    private boolean pausedByUser;
    /**
     * Only cancelled and cleared in releaseResources.
     */
    private Timer playTimer;
    /**
     * Job content URL of the video that most recently reached onPrepared; null until then, and the
     * key into videoPlayers for the active player.
     */
    private String currentVideoUrl = null;
    /**
     * Last progress position in milliseconds from the progress listener, reset to 0 near the end
     * of a video or when the start icon is clicked; a value of 0 is never written to preferences
     * as a resume point.
     */
    private int lastPlayPosition = 0;
    /**
     * Becomes true on the first onPrepared; releaseResources only releases the active player when
     * it is set.
     */
    private boolean videoPrepared;
    /**
     * Maps each video job content URL to the player view last bound for it; binding the same URL
     * again replaces the earlier view.
     */
    private HashMap<String, StandardLayoutVideo> videoPlayers;
    private b.m.a.a_2 playbackHelper;
    /**
     * Created anew in each onPrepared for the preparing player and used for full screen, lock and
     * orientation handling afterwards.
     */
    private CustomOrientationUtils customOrientationUtils;

    /**
     * Stores the activity and lesson, creates the helper object, the insertion-ordered video
     * player map and takes the shared speed dialog; no player is touched until a row is bound.
     */
    public LessonDetailItemRenderer(Activity activity, LessonItemModel lessonItem) {
        this.activity = activity;
        this.lessonItem = lessonItem;
        List<TaskDetailModel> audioTasks = lessonItem.getJobList();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        this.playbackHelper = new b.m.a.a_2();
        videoPlayers = new LinkedHashMap<>();
        speedDialog = PlaybackSpeedPopWindow.getInstance();
    }

    /**
     * Binds one audio row: title and length texts, the speed button, the play button and seek bar,
     * and a player listener that updates these views while this row's audio is the one loaded in
     * AudioPlayer2.
     */
    public void bindAudioItem(TaskDetailModel item, BaseViewHolder baseViewHolder, int position) {
        bindCoachHeader(position, baseViewHolder);
        final ImageView playButton = baseViewHolder.getView(R.id.iv_play);
        final TextView timeText = baseViewHolder.getView(R.id.tv_audio_progress);
        final SeekBar seekBar = baseViewHolder.getView(R.id.sb_video);
        final ImageView speedButton = baseViewHolder.getView(R.id.iv_speed);

        // If this row's audio is the one playing, the dialog opens on the player's live speed;
        // otherwise it opens on the speed stored on the item.
        speedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskDetailModel tempMusic = AudioPlayer2.get().getPlayMusic();
                float speed = item.getSpeed();
                if (tempMusic != null && tempMusic.getJobContent().equals(item.getJobContent()) && AudioPlayer2.get().isPlaying()) {
                    speed = tempMusic.getSpeed();
                }
                // The dialog index is speed / 0.5 - 1, so 0.5 gives 0, 1.0 gives 1, 1.5 gives 2
                // and 2.0 gives 3; the listener's which uses the same order to pick the icon.
                speedDialog.show(activity, (int) ((speed / 0.5f) - 1.0f), new PlaybackSpeedPopWindow.OnSpeedChangeListener() {
                    @Override
                    public void onSpeedChanged(int which, float speed) {
                        // The speed is saved on the item and passed to the player keyed by this
                        // row's URL, so a later play of this item keeps the chosen rate.
                        item.setSpeed(speed);
                        AudioPlayer2.get().setSpeed(item.getJobContent(), speed);
                        switch (which) {
                            case 0: speedButton.setBackgroundResource(R.mipmap.ic_speed0); break;
                            case 1: speedButton.setBackgroundResource(R.mipmap.ic_speed1); break;
                            case 2: speedButton.setBackgroundResource(R.mipmap.ic_speed2); break;
                            case 3: speedButton.setBackgroundResource(R.mipmap.ic_speed3); break;
                        }
                    }
                });
            }
        });

        baseViewHolder.setText2(R.id.tv_title, item.getMideaName());
        baseViewHolder.setText2(R.id.tv_audio_time, item.getMideaTime());

        // When this row's audio is the one loaded, the speed icon is restored from the player's
        // speed using the same index formula, e.g. 1.5 gives index 2 and ic_speed2.
        TaskDetailModel playMusic = AudioPlayer2.get().getPlayMusic();
        if (playMusic != null && playMusic.getJobContent().equals(item.getJobContent())) {
            int selectedIndex = (int) ((playMusic.getSpeed() / 0.5f) - 1.0f);
            switch (selectedIndex) {
                case 0: speedButton.setBackgroundResource(R.mipmap.ic_speed0); break;
                case 1: speedButton.setBackgroundResource(R.mipmap.ic_speed1); break;
                case 2: speedButton.setBackgroundResource(R.mipmap.ic_speed2); break;
                case 3: speedButton.setBackgroundResource(R.mipmap.ic_speed3); break;
            }
        }

        // A recycled view must show the live state: playing rows get the pause icon, a max,
        // progress and time from the player, and other rows are reset to 00:00 with the seek bar
        // disabled.
        if (playMusic != null && playMusic.getJobContent().equals(item.getJobContent()) && AudioPlayer2.get().isPlaying()) {
            playButton.setImageResource(R.mipmap.ic_pause);
            // The player duration is used when known; before it is, the max falls back to the
            // item's minutes:seconds text.
            if ((int) AudioPlayer2.get().getDuration() > 0) {
                seekBar.setMax((int) AudioPlayer2.get().getDuration());
            } else {
                String audioDuration = playMusic.getMideaTime();
                int totalDuration = 0;
                if (!TextUtils.isEmpty(audioDuration)) {
                    int colonIndex = audioDuration.indexOf(":");
                    // Parses minutes:seconds into seconds, e.g. "3:25" gives 3 * 60 + 25 = 205,
                    // then 205000 ms as the seek bar max; an empty text leaves the max at 0.
                    totalDuration = Integer.parseInt(audioDuration.substring(0, colonIndex).trim()) * 60 + Integer.parseInt(audioDuration.substring(colonIndex + 1).trim());
                }
                seekBar.setMax(totalDuration * 1000);
            }
            seekBar.setProgress((int) AudioPlayer2.get().getAudioPosition());
            timeText.setText(formatTime(AudioPlayer2.get().getAudioPosition()));
            seekBar.setEnabled(true);
        } else {
            playButton.setImageResource(R.mipmap.ic_play);
            seekBar.setProgress(0);
            timeText.setText("00:00");
            seekBar.setEnabled(false);
        }

        // The key joins this class name with the job content, so each audio URL gets its own
        // entry; every callback compares the player's current item with this row before touching
        // the views, because other rows' audio also drives it.
        AudioPlayer2.get().addOnPlayEventListener(LessonDetailItemRenderer.class.getName() + (item == null ? "" : item.getJobContent()),
                new OnPlayerEventListener<TaskDetailModel>() {
                    @Override
                    public void onChange(TaskDetailModel music) {
                        if (music != null && TextUtils.equals(music.getJobContent(), item.getJobContent())) {
                            LogUtils.logError("play url:" + music.getJobContent() + ", item url:" + item.getJobContent());
                            playButton.setImageResource(R.mipmap.ic_pause);
                            int audioDurationVal = (int) AudioPlayer2.get().getDuration();
                            LogUtils.logError("max duaration: " + audioDurationVal);
                            if (audioDurationVal > 0) {
                                seekBar.setMax((int) AudioPlayer2.get().getDuration());
                            } else {
                                String totalDurationStr = music.getMideaTime();
                                int totalSeconds = 0;
                                if (!TextUtils.isEmpty(totalDurationStr)) {
                                    int colonIdx = totalDurationStr.indexOf(":");
                                    // Same minutes:seconds fallback as in the bind step, used
                                    // while the player's duration is still 0.
                                    totalSeconds = Integer.parseInt(totalDurationStr.substring(0, colonIdx).trim()) * 60 + Integer.parseInt(totalDurationStr.substring(colonIdx + 1).trim());
                                }
                                seekBar.setMax(totalSeconds * 1000);
                            }
                            seekBar.setProgress((int) AudioPlayer2.get().getAudioPosition());
                            LogUtils.logError("audio position: " + formatTime(AudioPlayer2.get().getAudioPosition()));
                            timeText.setText(formatTime(AudioPlayer2.get().getAudioPosition()));
                        }
                    }

                    @Override
                    public void onPlayerStart() {
                        if (AudioPlayer2.get().getPlayMusic() != null && TextUtils.equals(AudioPlayer2.get().getPlayMusic().getJobContent(), item.getJobContent())) {
                            long beforePos = (long) SharedPrefUtils.getSharedValue(activity, AudioPlayer2.get().getPlayMusic().getJobContent(), 0L);
                            LogUtils.logError("controller beforePos:" + beforePos + "CurrentPosition:" + ExoPlayerManger.get().getCurrentPosition());
                            // Seeks to a saved non-zero position only when it differs from the live
                            // position by more than one second. Small drifts therefore do not
                            // cause a redundant seek. Positions are kept in shared preferences,
                            // keyed by the job content string.
                            if (beforePos > 0 && (beforePos > ExoPlayerManger.get().getCurrentPosition() + 1000 || beforePos < ExoPlayerManger.get().getCurrentPosition() - 1000)) {
                                LogUtils.logError("startPlayer beforePos:" + beforePos + ", CurrentPosition：" + ExoPlayerManger.get().getCurrentPosition());
                                ExoPlayerManger.get().seekTo((int) beforePos);
                            }
                            // After any seek the max is taken from the player's duration and the
                            // seek bar is unlocked for dragging.
                            seekBar.setMax((int) AudioPlayer2.get().getDuration());
                            seekBar.setEnabled(true);
                            playButton.setImageResource(R.mipmap.ic_pause);
                            LogUtils.logError("onPlayerStart " + AudioPlayer2.get().getDuration());
                        } else {
                            LogUtils.logError("onPlayerStart 返回");
                        }
                    }

                    @Override
                    public void onPlayerPause() {
                        if (AudioPlayer2.get().getPlayMusic() != null && TextUtils.equals(AudioPlayer2.get().getPlayMusic().getJobContent(), item.getJobContent())) {
                            playButton.setImageResource(R.mipmap.ic_play);
                            seekBar.setEnabled(false);
                            LogUtils.logError("onPlayerPause " + AudioPlayer2.get().getAudioPosition());
                        }
                    }

                    @Override
                    public void onPublish(int progress) {
                        if (AudioPlayer2.get().getPlayMusic() != null && TextUtils.equals(AudioPlayer2.get().getPlayMusic().getJobContent(), item.getJobContent())) {
                            float playSpeed = AudioPlayer2.get().getPlayMusic().getSpeed();
                            if (playSpeed == 0.5f) speedButton.setBackgroundResource(R.mipmap.ic_speed0);
                            else if (playSpeed == 1.0f) speedButton.setBackgroundResource(R.mipmap.ic_speed1);
                            else if (playSpeed == 1.5f) speedButton.setBackgroundResource(R.mipmap.ic_speed2);
                            else if (playSpeed == 2.0f) speedButton.setBackgroundResource(R.mipmap.ic_speed3);
                            seekBar.setProgress(progress);
                            timeText.setText(formatTime((long) progress));
                            LogUtils.logError("onPublish " + formatTime((long) progress));
                        }
                    }

                    @Override
                    public void onBufferingUpdate(int secondaryProgress) {}

                    @Override
                    public void onBuffering() {
                        LogUtils.logError("onBuffering...");
                        if (!NetworkUtils.isAvailable(activity) && item != null) {
                            SharedPrefUtils.putSharedValue(activity, item.getJobContent(), ExoPlayerManger.get().getCurrentPosition());
                            playButton.setImageResource(R.mipmap.ic_play);
                            LogUtils.logError("onBuffering... 缓存:" + ExoPlayerManger.get().getCurrentPosition());
                        }
                    }

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        LogUtils.logError("onCompletion current:" + AudioPlayer2.get().getAudioPosition() + " , total:" + AudioPlayer2.get().getDuration());
                        playButton.setImageResource(R.mipmap.ic_play);
                    }
                });

        final TaskDetailModel finalItem = item;
        // mLastProgress only moves when the bar is at least 1000 ms away from the last kept value,
        // e.g. with 5000 kept, 5600 is ignored and 6200 is kept. Progress set by onPublish also
        // passes through here, as fromUser is not checked.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int mLastProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.logError("progress " + progress);
                int diff = Math.abs(progress - mLastProgress);
                if (diff >= 1000L) {
                    mLastProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtils.logError("onStartTrackingTouch progress " + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.logError("onStopTrackingTouch progress " + mLastProgress);
                AudioPlayer2.get().seekTo(mLastProgress);
                SharedPrefUtils.putSharedValue(activity, finalItem.getJobContent(), (long) mLastProgress);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A video that is playing is stopped first, saving its non-zero position under its
                // URL, so audio and video never play at once.
                if (!TextUtils.isEmpty(currentVideoUrl) && (videoPlayers.get(currentVideoUrl) != null && videoPlayers.get(currentVideoUrl).isInPlayingState())) {
                    LogUtils.logError("iv_play onClick 视频暂停");
                    if (lastPlayPosition != 0) {
                        SharedPrefUtils.putSharedValue(activity, currentVideoUrl, lastPlayPosition);
                    }
                    releaseResources();
                }

                // While this preference flag is set, audio is refused with a toast and nothing
                // else changes.
                boolean isAliedPlaying = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                if (isAliedPlaying) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播或电话中，无法播放");
                    return;
                }

                // The lesson model is attached to the item before it reaches the player, when the
                // host activity can provide it.
                if (activity instanceof LessonDetailActivity) {
                    MusicLessonModel musicLesson = ((LessonDetailActivity) activity).getMusicLesson();
                    LogUtils.logError("model:" + musicLesson);
                    item.setModel(musicLesson);
                }

                LogUtils.logError("iv_play onClick " + item.getJobContent());
                // Toggles play or pause for this item, then marks the floating audio bar as opened
                // and stores a preference flag under "coach_audio_float_bar_close".
                AudioPlayer2.get().playPause(item);
                AudioFloatActionBarManager.get();
                AudioFloatActionBarManager.isOpened = true;

                AudioFloatActionBarManager.get();
                LogUtils.logError("iv_audio_action_bar_close isOpened:" + AudioFloatActionBarManager.isOpened);
                SharedPrefUtils.putSharedValue(activity, "coach_audio_float_bar_close", true);
            }
        });
    }

    /**
     * Binds a text reply with the reply header; the image view is hidden, as the same layout also
     * serves picture replies.
     */
    public void bindReplyItem(TaskDetailModel item, BaseViewHolder baseViewHolder, int position) {
        baseViewHolder.setVisibility2(R.id.cl_reply_header, View.VISIBLE);
        baseViewHolder.setVisibility2(R.id.tv_text_content, View.VISIBLE);
        baseViewHolder.setVisibility2(R.id.iv_image, View.GONE);

        // Replies take the last replyList.size() positions of the job list, so the reply index is
        // the position minus the number of lesson entries, e.g. 7 entries with 3 replies puts
        // position 5 at reply 1.
        ReplyDetailModel replyDetail = lessonItem.getReplyList().get(position - (lessonItem.getJobList().size() - lessonItem.getReplyList().size()));

        if (!TextUtils.isEmpty(replyDetail.getSendName())) {
            // Names longer than 10 characters are cut to the first 10 plus "..", e.g. a
            // 14-character name shows 10 characters and "..".
            String shortName = replyDetail.getSendName().length() > 10 ? replyDetail.getSendName().substring(0, 10) + ".." : replyDetail.getSendName();
            baseViewHolder.setText2(R.id.tv_name, shortName);
        }
        baseViewHolder.setText2(R.id.tv_time, replyDetail.getReplyTime());

        final TextView contentTextView = baseViewHolder.getView(R.id.tv_text_content);
        contentTextView.setText(replyDetail.getReplyContent());
        // Reply type 21 gets start gravity, set in a posted task so it runs after the text has
        // been applied and laid out.
        if (replyDetail.getReplyType() == 21) {
            contentTextView.post(new Runnable() {
                @Override
                public void run() {
                    contentTextView.setGravity(Gravity.START);
                }
            });
        }

        CircleImageView avatarImage = baseViewHolder.getView(R.id.img_portrait);
        Glide.with(activity).load(replyDetail.getSendImage()).placeholder(R.mipmap.ic_portrait).into(avatarImage);
    }

    /**
     * Binds a video reply: same header and reply index rule as text replies, with the video title
     * and cover hidden and the player set up from the item's URL.
     */
    public void bindReplyVideoItem(TaskDetailModel item, BaseViewHolder baseViewHolder, int position) {
        baseViewHolder.setVisibility2(R.id.cl_reply_header, View.VISIBLE);
        ReplyDetailModel replyDetail = lessonItem.getReplyList().get(position - (lessonItem.getJobList().size() - lessonItem.getReplyList().size()));

        if (!TextUtils.isEmpty(replyDetail.getSendName())) {
            String shortName = replyDetail.getSendName().length() > 10 ? replyDetail.getSendName().substring(0, 10) + ".." : replyDetail.getSendName();
            baseViewHolder.setText2(R.id.tv_name, shortName);
        }
        baseViewHolder.setText2(R.id.tv_time, replyDetail.getReplyTime());

        CircleImageView avatarImage = baseViewHolder.getView(R.id.img_portrait);
        Glide.with(activity).load(replyDetail.getSendImage()).placeholder(R.mipmap.ic_portrait).into(avatarImage);

        StandardLayoutVideo videoPlayer = baseViewHolder.getView(R.id.video_content);
        baseViewHolder.setVisibility2(R.id.tv_video_title, View.GONE);
        baseViewHolder.setVisibility2(R.id.iv_video_cover, View.GONE);
        setupVideoPlayer(videoPlayer, item);
    }

    /**
     * Binds a lesson image sized to the screen width, and opens the full image list on click.
     */
    public void bindImageItem(final TaskDetailModel item, BaseViewHolder baseViewHolder, int position) {
        bindCoachHeader(position, baseViewHolder);
        final ImageView imageView = baseViewHolder.getView(R.id.iv_image);
        ViewGroup.LayoutParams imgParams = imageView.getLayoutParams();

        // Sizing needs a known width; with width 0 the layout params stay as they are and Glide
        // sizes the view.
        if (item.getImageWidth() != 0) {
            int screenWidth = ScreenUtils.getScreenWidth(activity);
            if (screenWidth < item.getImageWidth()) {
                // Wider images are scaled to the screen keeping their aspect ratio, e.g. screen
                // 1080 and image 2160 x 1440 give 1080 x 720; narrower images keep their own size.
                int scaledHeight = (screenWidth * item.getImageHeight()) / item.getImageWidth();
                imgParams.width = screenWidth;
                imgParams.height = scaledHeight;
            } else {
                imgParams.width = item.getImageWidth();
                imgParams.height = item.getImageHeight();
            }
            imageView.setLayoutParams(imgParams);
        }

        Glide.with(activity).load(item.getJobContent()).into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects every entry with content type 3 in list order; the opened index is the
                // first URL equal to this item's, so duplicate URLs open at the first copy.
                List<String> imageUrls = new ArrayList<>();
                for (int i = 0; i < lessonItem.getJobList().size(); i++) {
                    TaskDetailModel taskItem = lessonItem.getJobList().get(i);
                    if (taskItem.getJobContentType() == 3) {
                        imageUrls.add(taskItem.getJobContent());
                        LogUtils.logError("index: " + i);
                    }
                }
                int clickedIndex = imageUrls.indexOf(item.getJobContent());
                PictureListActivity.launch(activity, imageUrls, clickedIndex);
            }
        });
    }

    /**
     * Binds a link card with title, text and cover image, and opens the link in a new task on
     * click.
     */
    public void bindLinkItem(final TaskDetailModel item, BaseViewHolder baseViewHolder, int position) {
        bindCoachHeader(position, baseViewHolder);
        TextView titleText = baseViewHolder.getView(R.id.tv_title);
        TextView descText = baseViewHolder.getView(R.id.tv_content);
        ImageView coverImage = baseViewHolder.getView(R.id.iv_link_image);
        LinearLayout linkLayout = baseViewHolder.getView(R.id.ll_content);

        titleText.setText(item.getLinkTitle());
        descText.setText(item.getLinkContent());

        Glide.with(activity).load(item.getLinkImage()).into(coverImage);

        linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are dropped; any failure to parse or start the view intent
                // shows a toast instead.
                if (ClickFilter.isFastClick()) return;
                try {
                    Uri uri = Uri.parse(item.getLinkUrl());
                    Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(launchIntent);
                } catch (Exception e) {
                    ToastUtils.showShort(activity, "链接错误，请联系管理员");
                }
            }
        });
    }

    /**
     * Renders the job content as an HTML string with no base URL, JavaScript on and file access
     * off.
     */
    public void bindHtmlItem(TaskDetailModel item, BaseViewHolder baseViewHolder, int position) {
        bindCoachHeader(position, baseViewHolder);
        WebView webView = baseViewHolder.getView(R.id.wv_content);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setLoadsImagesAutomatically(true);
        webView.loadDataWithBaseURL(null, item.getJobContent(), "text/html", "utf-8", null);
    }

    /**
     * Binds a lesson video with the coach header shown only at position 0; the title and cover
     * views are hidden and setupVideoPlayer wires the player.
     */
    public void bindVideoItem(TaskDetailModel item, BaseViewHolder baseViewHolder, int position) {
        bindCoachHeader(position, baseViewHolder);
        StandardLayoutVideo videoPlayer = baseViewHolder.getView(R.id.video_content);
        baseViewHolder.setVisibility2(R.id.tv_video_title, View.GONE);
        baseViewHolder.setVisibility2(R.id.iv_video_cover, View.GONE);
        setupVideoPlayer(videoPlayer, item);
    }

    /**
     * 绑定回复中的图片，类型 33 的图片可长按下载
     */
    public void bindReplyPictureItem(final TaskDetailModel item, BaseViewHolder baseViewHolder, int position) {
        // The same layout is used for text replies, so the image is shown and the text view hidden
        // here.
        baseViewHolder.setVisibility2(R.id.cl_reply_header, View.VISIBLE);
        baseViewHolder.setVisibility2(R.id.iv_image, View.VISIBLE);
        baseViewHolder.setVisibility2(R.id.tv_text_content, View.GONE);

        // Uses the same reply index rule as bindReplyItem: position minus the number of lesson
        // entries.
        final ReplyDetailModel replyDetail = lessonItem.getReplyList().get(position - (lessonItem.getJobList().size() - lessonItem.getReplyList().size()));

        if (!TextUtils.isEmpty(replyDetail.getSendName())) {
            String shortName = replyDetail.getSendName().length() > 10 ? replyDetail.getSendName().substring(0, 10) + ".." : replyDetail.getSendName();
            baseViewHolder.setText2(R.id.tv_name, shortName);
        }
        baseViewHolder.setText2(R.id.tv_time, replyDetail.getReplyTime());

        CircleImageView avatarImage = baseViewHolder.getView(R.id.img_portrait);
        final ImageView contentImage = baseViewHolder.getView(R.id.iv_image);

        Glide.with(activity).load(replyDetail.getSendImage()).placeholder(R.mipmap.ic_portrait).into(avatarImage);

        final int screen_width = ScreenUtils.getScreenWidth(activity);
        // The override caps decoding at the screen width and a large height, so tall images are
        // not scaled down to the view's current size.
        RequestOptions reqOptions = new RequestOptions()
                .error(R.mipmap.img_default)
                .override(screen_width, 30000)
                .priority(Priority.NORMAL);

        RequestBuilder<Drawable> loader = Glide.with(activity).load(replyDetail.getReplyContent()).apply(reqOptions);

        loader.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (contentImage.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                ViewGroup.LayoutParams lp = contentImage.getLayoutParams();
                lp.width = Math.min(screen_width, drawable.getIntrinsicWidth());
                lp.height = lp.width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                contentImage.setLayoutParams(lp);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
        loader.placeholder(R.mipmap.img_default).into(contentImage);

        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects reply images of types 23 and 33 in list order and opens the viewer at
                // the first URL equal to this reply's.
                List<String> imageUrls = new ArrayList<>();
                for (int i = 0; i < lessonItem.getReplyList().size(); i++) {
                    ReplyDetailModel reply = lessonItem.getReplyList().get(i);
                    if (reply.getReplyType() == 23 || reply.getReplyType() == 33) {
                        imageUrls.add(reply.getReplyContent());
                        LogUtils.logError("index: " + i);
                    }
                }
                int clickedIndex = imageUrls.indexOf(replyDetail.getReplyContent());
                PictureListActivity.launch(activity, imageUrls, clickedIndex);
            }
        });

        // Only type 33 gets a long press; it asks for confirmation before downloading, and
        // returning true keeps the click from also firing.
        if (replyDetail.getReplyType() == 33) {
            contentImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("是否下载该图片");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            downloadImage(replyDetail.getReplyContent());
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // Button colours are set after show(), since an AlertDialog creates its
                    // buttons only once shown.
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.toolbar_start_color));
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.color_cacaca));
                    return true;
                }
            });
        }
    }

    /**
     * Downloads an image URL into the image cache directory under a millisecond timestamp name,
     * then asks the media scanner to index the file so it shows in the gallery. An empty URL only
     * shows a toast.
     */
    private void downloadImage(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            ToastUtils.showShort(App.getAppContext(), "下载地址为空");
            return;
        }
        final String fileName = System.currentTimeMillis() + ".png";
        // Wraps the URL in a request whose only override is getUrl, as downloadFileByRequest takes
        // a RequestBase.
        RequestBase requestBase = new RequestBase() {
            @Override
            public String getUrl() {
                return imgUrl;
            }
        };
        HttpManager httpManager = HttpManager.getInstance(App.getInstance());
        httpManager.downloadFileByRequest(requestBase, new FileCallBack(MediaUtils.getImageCachePath(App.getAppContext()), fileName) {
            @Override
            public void onResponse(File response, int id) {
                ToastUtils.showShort(App.getAppContext(), "下载成功");
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scanned path joins the cache path and the file name directly, so it must
                // point at the file the callback wrote.
                Uri uri = Uri.fromFile(new File(MediaUtils.getImageCachePath(App.getAppContext()) + fileName));
                intent.setData(uri);
                activity.sendBroadcast(intent);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                ToastUtils.showShort(App.getAppContext(), "开始下载图片");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showShort(App.getAppContext(), "下载错误，请稍后重试");
            }
        });
    }

    /**
     * Pauses the full-screen player if there is one, else the inline player of the current video
     * URL.
     */
    private void pauseVideo() {
        if (getActiveVideoPlayer() != null) {
            getActiveVideoPlayer().onVideoPause();
        }
        // While set, configuration changes stop being forwarded to the player.
        pausedByUser = true;
    }

    /**
     * Returns the full-window player when the current video is in full screen, else its inline
     * view, or null when no video has been prepared or its view is not in the map.
     */
    private MyGSYVideoPlayer getActiveVideoPlayer() {
        if (!TextUtils.isEmpty(currentVideoUrl) && videoPlayers.get(currentVideoUrl) != null) {
            if (videoPlayers.get(currentVideoUrl).getFullWindowPlayer() != null) {
                return videoPlayers.get(currentVideoUrl).getFullWindowPlayer();
            } else {
                return videoPlayers.get(currentVideoUrl);
            }
        }
        return null;
    }

    /**
     * Binds plain text that scrolls inside its own view.
     */
    public void bindTextItem(final TaskDetailModel item, BaseViewHolder baseViewHolder, int position) {
        bindCoachHeader(position, baseViewHolder);
        TextView textView = baseViewHolder.getView(R.id.tv_text_content);
        textView.setText(item.getJobContent());
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * Pauses through the helper first, then the active video and marks it paused by the user.
     */
    public void pausePlayback() {
        if (playbackHelper != null) {
            playbackHelper.a();
        }
        pauseVideo();
    }

    /**
     * Only the first row shows the coach name, time and avatar; every other row hides the header,
     * which recycled views need.
     */
    public void bindCoachHeader(int position, BaseViewHolder baseViewHolder) {
        if (position == 0) {
            baseViewHolder.setVisibility2(R.id.cl_reply_header, View.VISIBLE);
            baseViewHolder.setText2(R.id.tv_name, lessonItem.getJobCoachName());
            baseViewHolder.setText2(R.id.tv_time, lessonItem.getJobTime());

            CircleImageView coachAvatar = baseViewHolder.getView(R.id.img_portrait);
            Glide.with(activity).load(lessonItem.getJobCoachImage()).placeholder(R.mipmap.ic_portrait).into(coachAvatar);
        } else {
            baseViewHolder.setVisibility2(R.id.cl_reply_header, View.GONE);
        }
    }

    /**
     * Formats milliseconds as minutes:seconds with two digits each, e.g. 75000 gives "01:15" and
     * 9500 gives "00:09". Minutes are not split into hours, so 3725 seconds give "62:05".
     */
    private String formatTime(long milliseconds) {
        String formattedTime = "";
        int totalSeconds = (int) (milliseconds / 1000);
        if (totalSeconds < 10) {
            formattedTime = "00:0" + totalSeconds;
        } else {
            int secPart = totalSeconds % 60;
            int minPart = totalSeconds / 60;
            String secStr = secPart + "";
            String minStr = minPart + "";
            if (minPart < 10) {
                minStr = "0" + minPart;
            }
            if (secPart < 10) {
                secStr = "0" + secPart;
            }
            formattedTime = minStr + ":" + secStr;
        }
        return formattedTime;
    }

    /**
     * Releases the active player only once one has been prepared, cancels the timer and drops the
     * orientation listener; the play button calls it before starting audio.
     */
    public void releaseResources() {
        if (videoPrepared && getActiveVideoPlayer() != null) {
            getActiveVideoPlayer().release();
        }
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
        if (customOrientationUtils != null) {
            customOrientationUtils.releaseListener();
        }
    }

    /**
     * Registers the view under its URL and builds it with the player options and callbacks; the
     * callbacks use the shared fields, so whichever video prepares last becomes the current one.
     */
    private void setupVideoPlayer(final StandardLayoutVideo videoPlayer, final TaskDetailModel item) {
        videoPlayers.put(item.getJobContent(), videoPlayer);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // A new full-width cover view is made for each bind and passed as the thumbnail.
        final ImageView coverImage = new ImageView(activity);
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);

        LogUtils.logError("initVideo url:" + item.getJobContent());
        new MyGSYVideoOptionBuilder()
                .setNeedShowWifiTip(false)
                .setThumbImageView(coverImage)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(item.getJobContent())
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        LogUtils.logError("***** onPrepared **** " + objects[0]);
                        LogUtils.logError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        customOrientationUtils = new CustomOrientationUtils(activity, videoPlayer);
                        currentVideoUrl = item.getJobContent();
                        customOrientationUtils.setEnable(true);
                        videoPrepared = true;
                        pausedByUser = false;
                        AudioPlayer2.get().pausePlayer();
                        int lastPosition = (int) SharedPrefUtils.getSharedValue(activity, url, 0);
                        LogUtils.logError("***** onPrepared **** lastPosition:" + lastPosition);
                        videoPlayer.seekTo(lastPosition);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        LogUtils.logError("***** onEnterFullscreen url **** " + url);
                        LogUtils.logError("***** onEnterFullscreen **** " + objects[0]);
                        LogUtils.logError("***** onEnterFullscreen **** " + objects[1]);
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);
                        if (lastPlayPosition != 0) {
                            SharedPrefUtils.putSharedValue(activity, url, lastPlayPosition);
                        }
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        LogUtils.logError("***** onPlayError url **** " + url);
                        if (lastPlayPosition != 0) {
                            SharedPrefUtils.putSharedValue(activity, url, lastPlayPosition);
                        }
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        SharedPrefUtils.putSharedValue(activity, url, 0);
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        if (lastPlayPosition != 0) {
                            SharedPrefUtils.putSharedValue(activity, url, lastPlayPosition);
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        LogUtils.logError("***** onQuitFullscreen **** " + objects[0]);
                        LogUtils.logError("***** onQuitFullscreen **** " + objects[1]);
                        if (customOrientationUtils != null) {
                            customOrientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        lastPlayPosition = 0;
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        // A resume clears the paused flag, so configuration changes reach the
                        // player again.
                        super.onClickResume(url, objects);
                        pausedByUser = false;
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (customOrientationUtils != null) {
                            customOrientationUtils.setEnable(!lock);
                        }
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        LogUtils.logError(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
                        if (currentPosition != 0) {
                            if ((currentPosition + 1000) >= duration) {
                                lastPlayPosition = 0;
                            } else {
                                lastPlayPosition = currentPosition;
                            }
                        }
                    }
                })
                .build(videoPlayer);

        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the current prepared video may go full screen; since onPrepared sets
                // customOrientationUtils before currentVideoUrl, the helper exists once this check
                // passes.
                if (!TextUtils.equals(currentVideoUrl, item.getJobContent())) {
                    return;
                }
                boolean isAliedPlaying = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                if (isAliedPlaying) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播或电话中，无法播放");
                    return;
                }
                // The orientation helper is switched by the click before the full-window player is
                // opened.
                customOrientationUtils.resolveByClick();
                videoPlayer.startWindowFullscreen(activity, true, true);
            }
        });
    }

    /**
     * Forwards rotation to the current inline player only when a video is prepared, not paused by
     * the user and still in the map.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (videoPrepared && !pausedByUser && !TextUtils.isEmpty(currentVideoUrl) && videoPlayers.get(currentVideoUrl) != null) {
            videoPlayers.get(currentVideoUrl).onConfigurationChanged(activity, newConfig, customOrientationUtils, true, true);
        }
    }

    /**
     * Returns the orientation helper to portrait when there is one; before any video is prepared
     * this does nothing.
     */
    public void exitFullscreen() {
        if (customOrientationUtils != null) {
            customOrientationUtils.backToProtVideo();
        }
    }
}
