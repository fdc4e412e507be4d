/*
 * Binds each kind of teaching item (image, link, HTML page, video, audio, text) into a recycler
 * row, using the shared QADetailContentModel for the author header and the image gallery. Video
 * rows register their players in a map keyed by URL, and the prepared and start-icon callbacks set
 * currentUrl, which getCurrentPlayer, onPause, onConfigurationChanged and releaseResources use to
 * reach the one active video. Audio rows drive the AudioPlayer2 singleton and listen to it,
 * changing only views whose URL matches the playing item. Playback positions are kept in shared
 * preferences under each media URL so playback can resume. Starting audio releases the active
 * video, and preparing a video pauses audio.
 */
package com.alvolio.heritage.ui.teaching;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.QADetailContentModel;
import com.alvolio.heritage.model.TaskDetailModel;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.ui.pic.PictureListActivity;
import com.alvolio.heritage.ui.service.AudioFloatActionBarManager;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.ui.service.ExoPlayerManger;
import com.alvolio.heritage.ui.service.OnPlayerEventListener;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.ScreenUtils;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.video.CustomOrientationUtils;
import com.alvolio.heritage.video.StandardLayoutVideo;
import com.alvolio.heritage.video.custom.MyGSYVideoOptionBuilder;
import com.alvolio.heritage.video.custom.MyGSYVideoPlayer;
import com.alvolio.heritage.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class TeachingContentBinder {

    /**
     * Video players keyed by their media URL, in insertion order; binding another row with the
     * same URL replaces the earlier entry.
     */
    private HashMap<String, StandardLayoutVideo> videoViews;

    /**
     * Set true by the first onPrepared callback; releaseResources only releases a player once this
     * is true.
     */
    private boolean videoReady;

    /**
     * Recreated in each onPrepared, so it always belongs to the most recently prepared player; it
     * stays null until then.
     */
    private CustomOrientationUtils orientationUtils;
    private b.m.a.a_2 loader;
    private Activity activity;
    private QADetailContentModel model;

    /**
     * True after pauseVideo and false again on prepare or resume; onConfigurationChanged skips
     * forwarding while it is true.
     */
    private boolean paused;

    /**
     * URL of the active video, set on prepare and on a start-icon tap; null until then. It is the
     * key into videoViews.
     */
    private String currentUrl = null;

    /**
     * Only cancelled and cleared in releaseResources.
     */
    private Timer timer;

    /**
     * Keeps the activity and model for every later bind; the model's job list is read again on
     * each image tap.
     */
    public TeachingContentBinder(Activity activity, QADetailContentModel model) {
        this.activity = activity;
        this.model = model;
        List<TaskDetailModel> list = model.getJobList();
        Handler handler = new Handler(Looper.getMainLooper());
        loader = new b.m.a.a_2();
        videoViews = new LinkedHashMap<>();

    }

    /**
     * Sizes the row's image from the item's stored dimensions, loads it with Glide and opens the
     * gallery on tap.
     */
    public void bindImageItem(final TaskDetailModel item, BaseViewHolder holder, final int position) {

        bindAuthorHeader(position, holder);

        ImageView ivImage = holder.getView(R.id.iv_image);
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // A zero stored width leaves the layout params as they are, which also avoids dividing by
        // zero below.
        if (item.getImageWidth() != 0) {
            int width = ScreenUtils.getScreenWidth(activity);
            // Images wider than the screen are scaled down with their aspect ratio kept: screen
            // 1080 and image 2160x1440 give 1080 by 1080*1440/2160 = 720. Narrower images keep
            // their stored size.
            if (width < item.getImageWidth()) {
                layoutParams.width = width;
                layoutParams.height = (width * item.getImageHeight()) / item.getImageWidth();
            } else {
                layoutParams.width = item.getImageWidth();
                layoutParams.height = item.getImageHeight();
            }
            ivImage.setLayoutParams(layoutParams);
        }

        Glide.with(activity)
                .load(item.getJobContent())
                .into(ivImage);

        ivImage.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           // Rebuilds the gallery list on every tap from all job
                                           // items of content type 3, in job-list order.
                                           List<String> datas = new ArrayList<>();

                                           for (int i = 0; i < model.getJobList().size(); i++) {
                                               TaskDetailModel taskDetailModel = model.getJobList().get(i);
                                               if (taskDetailModel.getJobContentType() == 3) {
                                                   datas.add(taskDetailModel.getJobContent());
                                                   LogUtils.logError("index: " + i);
                                               }
                                           }
                                           // indexOf returns the first match, so if two items
                                           // share one URL both open the gallery at the first of
                                           // them.
                                           int index = datas.indexOf(item.getJobContent());
                                           PictureListActivity.launch(activity, datas, index);
                                       }
                                   }

        );

    }

    /**
     * Fills a link card with title, summary and image; the whole content layout is the tap target.
     */
    public void bindLinkItem(final TaskDetailModel item, BaseViewHolder holder, final int position) {
        bindAuthorHeader(position, holder);

        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvContent = holder.getView(R.id.tvContent);
        ImageView ivImage = holder.getView(R.id.ivImage);
        LinearLayout llContentLayout = holder.getView(R.id.ll_content_layout);
        tvTitle.setText(item.getLinkTitle());
        tvContent.setText(item.getLinkContent());
        Glide.with(activity)
                .load(item.getLinkImage())
                .into(ivImage);

        llContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that ClickFilter reports as too fast, so a double tap does not
                // start two viewers.
                if (ClickFilter.isFastClick()) return;

                // Any exception while parsing the URL or starting the viewer, such as no app able
                // to handle it, is caught and shown as a short toast instead.
                try {
                    Uri uri = Uri.parse(item.getLinkUrl());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(it);
                } catch (Exception e) {
                    ToastUtils.showShort(activity, "链接错误，请联系管理员");
                }
            }
        });
    }

    /**
     * Renders the item's content as an HTML string; with a null base URL, relative links in it
     * have no origin to resolve against.
     */
    public void bindWebItem(final TaskDetailModel item, BaseViewHolder holder, final int position) {
        bindAuthorHeader(position, holder);
        WebView webView = holder.getView(R.id.wv_web);
        //打开js支持
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is on for the page while access to local files stays off.
        webView.getSettings().setAllowFileAccess(false);
        webView.loadDataWithBaseURL(null, item.getJobContent(), "text/html", "utf-8", null);
    }

    /**
     * The video layout also holds audio views, which are hidden here before the player is set up.
     */
    public void bindVideoItem(final TaskDetailModel item, BaseViewHolder holder, final int position) {
        bindAuthorHeader(position, holder);
        final StandardLayoutVideo videoPlayer = holder.getView(R.id.nice_video_player);

        holder.setVisibility2(R.id.rl_audio_play, View.GONE);
        holder.setVisibility2(R.id.iv_audio_bg, View.GONE);
        initVideo(videoPlayer, item);
    }

    /**
     * Builds an audio row whose state mirrors AudioPlayer2: it shows as playing only when the
     * player's current item has this row's URL and is playing.
     */
    public void bindAudioItem(TaskDetailModel item, BaseViewHolder holder, int position) {
        bindAuthorHeader(position, holder);

        ImageView ivPlay = holder.getView(R.id.iv_play);
        TextView tvTime = holder.getView(R.id.tv_audio_time);
        SeekBar seekBar = holder.getView(R.id.seek_bar);
        holder.setText2(R.id.tv_title, item.getMideaName());
        holder.setText2(R.id.tv_time, item.getMideaTime());

        TaskDetailModel musicItem = AudioPlayer2.get().getPlayMusic();
        // Compares URLs because the player holds a new TaskDetailModel built on tap, not this
        // row's item.
        if (musicItem != null && musicItem.getJobContent().equals(item.getJobContent()) && AudioPlayer2.get().isPlaying()) {
            ivPlay.setImageResource(R.drawable.audio_playing_ic);
            // When the player has no duration yet, the max comes from the item's time text read as
            // minutes and seconds: "03:25" gives 3*60+25 = 205 seconds, so a max of 205000 ms. An
            // empty time leaves the max at 0.
            if (((int) AudioPlayer2.get().getDuration()) > 0) {
                seekBar.setMax((int) AudioPlayer2.get().getDuration());
            } else {
                String time = musicItem.getMideaTime();
                int total = 0;
                if (!TextUtils.isEmpty(time)) {
                    int colonIndex = time.indexOf(":");
                    String mins = time.substring(0, colonIndex);
                    String seconds = time.substring(colonIndex + 1);
                    total = Integer.parseInt(mins.trim()) * 60 + Integer.parseInt(seconds.trim());
                }
                seekBar.setMax(total * 1000);
            }
            // Position and max are both in milliseconds; formatTime turns the same position into
            // the label.
            seekBar.setProgress((int) AudioPlayer2.get().getAudioPosition());
            tvTime.setText(formatTime(AudioPlayer2.get().getAudioPosition()));
            seekBar.setEnabled(true);
        } else {
            // Rows that are not playing show the play icon at 00:00 with seeking disabled, so the
            // slider cannot be dragged for audio that is not loaded.
            ivPlay.setImageResource(R.drawable.audio_play_ic);
            seekBar.setProgress(0);
            tvTime.setText("00:00");
            seekBar.setEnabled(false);
        }

        // Each audio row registers under the class name and its own URL. The callbacks only update
        // this row when the playing URL matches its own.
        AudioPlayer2.get().addOnPlayEventListener(TeachingContentBinder.class.getName() + item.getJobContent(), new OnPlayerEventListener<TaskDetailModel>() {

            @Override
            public void onChange(TaskDetailModel musicItem) {
                // Same update as the initial bind above, run whenever the player reports a change
                // of item.
                if (musicItem == null) return;
                if (TextUtils.equals(musicItem.getJobContent(), item.getJobContent())) {
                    LogUtils.logError("play url:" + musicItem.getJobContent() + ", item url:" + item.getJobContent());
                    ivPlay.setImageResource(R.drawable.audio_playing_ic);
                    int max = (int) AudioPlayer2.get().getDuration();
                    LogUtils.logError("max duaration: " + max);
                    if (max > 0) {
                        seekBar.setMax((int) AudioPlayer2.get().getDuration());
                    } else {
                        String time = musicItem.getMideaTime();
                        int total = 0;
                        if (!TextUtils.isEmpty(time)) {
                            int colonIndex = time.indexOf(":");
                            String mins = time.substring(0, colonIndex);
                            String seconds = time.substring(colonIndex + 1);
                            total = Integer.parseInt(mins.trim()) * 60 + Integer.parseInt(seconds.trim());
                        }
                        seekBar.setMax(total * 1000);
                    }

                    seekBar.setProgress((int) AudioPlayer2.get().getAudioPosition());
                    LogUtils.logError("audio position: " + formatTime(AudioPlayer2.get().getAudioPosition()));
                    tvTime.setText(formatTime(AudioPlayer2.get().getAudioPosition()));
                }
            }

            @Override
            public void onPlayerStart() {
                if (AudioPlayer2.get().getPlayMusic() != null && TextUtils.equals(AudioPlayer2.get().getPlayMusic().getJobContent(), item.getJobContent())) {
                    // The saved position is read as a long with 0 as default; both the seek bar
                    // and onBuffering store long values under this URL.
                    long beforePos = (long) SharedPrefUtils.getSharedValue(activity, AudioPlayer2.get().getPlayMusic().getJobContent(), 0l);
                    LogUtils.logError("controller beforePos:" + beforePos + "CurrentPosition:" + ExoPlayerManger.get().getCurrentPosition());
                    // Seeks only when a non-zero saved position differs from the current one by more than
                    // a second. With saved 61000, current 60500 does not seek and current 59000
                    // does.
                    if (beforePos > 0 && (beforePos > ExoPlayerManger.get().getCurrentPosition() + 1000 || beforePos < ExoPlayerManger.get().getCurrentPosition() - 1000)) {
                        LogUtils.logError("startPlayer beforePos:" + beforePos + ", CurrentPosition：" + ExoPlayerManger.get().getCurrentPosition());
                        ExoPlayerManger.get().seekTo((int) beforePos);
                    }
                    // Once playing, the real duration replaces any max parsed from the time text.
                    seekBar.setMax((int) AudioPlayer2.get().getDuration());
                    seekBar.setEnabled(true);
                    ivPlay.setImageResource(R.drawable.audio_playing_ic);
                    LogUtils.logError("onPlayerStart " + AudioPlayer2.get().getDuration());
                } else {
                    LogUtils.logError("onPlayerStart 返回");
                }
            }

            @Override
            public void onPlayerPause() {
                // Pausing turns off seeking for the matching row only; its progress and time label
                // stay where they were.
                if (AudioPlayer2.get().getPlayMusic() != null && TextUtils.equals(AudioPlayer2.get().getPlayMusic().getJobContent(), item.getJobContent())) {
                    ivPlay.setImageResource(R.drawable.audio_play_ic);
                    seekBar.setEnabled(false);
                    LogUtils.logError("onPlayerPause " + AudioPlayer2.get().getAudioPosition());
                }
            }

            @Override
            public void onPublish(int progress) {
                // Progress is in milliseconds, matching the max set from the player's duration.
                if (AudioPlayer2.get().getPlayMusic() != null && TextUtils.equals(AudioPlayer2.get().getPlayMusic().getJobContent(), item.getJobContent())) {
                    seekBar.setProgress(progress);
                    tvTime.setText(formatTime(progress));
                    LogUtils.logError("onPublish " + formatTime(progress));
                }
            }

            @Override
            public void onBufferingUpdate(int percent) {
            }

            @Override
            public void onBuffering() {
                LogUtils.logError("onBuffering...");
                // Only with no network is buffering treated as a stop: the current position is
                // saved under the URL so onPlayerStart can seek back to it later.
                if (!NetworkUtils.isAvailable(activity)) {
                    if (item != null) {
                        SharedPrefUtils.putSharedValue(activity, item.getJobContent(), ExoPlayerManger.get().getCurrentPosition());
                        ivPlay.setImageResource(R.drawable.audio_play_ic);
                        LogUtils.logError("onBuffering... 缓存:" + ExoPlayerManger.get().getCurrentPosition());
                    }

                }
            }

            // Unlike the other callbacks there is no URL check, so each registered row resets its
            // icon when any track completes.
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtils.logError("onCompletion current:" + AudioPlayer2.get().getAudioPosition() + " , total:" + AudioPlayer2.get().getDuration());
                ivPlay.setImageResource(R.drawable.audio_play_ic);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Last position kept for the seek, in milliseconds; it moves only in steps of at least
            // a second.
            int lastProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.logError("progress " + progress);

                // fromUser is not checked, so progress set by onPublish also updates this value.
                // With last 5000, progress 5600 is ignored and 6100 is recorded.
                if (Math.abs(progress - lastProgress) >= 1000L) {
                    lastProgress = progress;
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtils.logError("onStartTrackingTouch progress " + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek and the saved resume point both use lastProgress rather than the
                // thumb's exact position, so they can trail the thumb by up to a second.
                LogUtils.logError("onStopTrackingTouch progress " + lastProgress);
                AudioPlayer2.get().seekTo(lastProgress);
                SharedPrefUtils.putSharedValue(activity, item.getJobContent(), (long) lastProgress);
            }
        });

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before audio starts, a playing video is released and its last non-zero
                // position is stored under its URL.
                if (!TextUtils.isEmpty(currentUrl) && (videoViews.get(currentUrl) != null && videoViews.get(currentUrl).isInPlayingState())) {
                    LogUtils.logError("iv_play onClick 视频暂停");
                    if (lastPosition != 0) {
                        SharedPrefUtils.putSharedValue(activity, currentUrl, lastPosition);
                    }
                    releaseResources();

                }

                // While the IS_ALIED flag is set, audio does not start and a short toast is shown
                // instead.
                boolean isLocked = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                if (isLocked) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播或电话中");
                    return;
                }
                // The binder must be given a HundredQADetailActivity; any other activity fails
                // this cast when the play icon is tapped.
                String className = ((HundredQADetailActivity) activity).getTypeName();
                // The player gets a fresh item holding only the URL, the time, the name, the screen's
                // type name as class name and an empty group name.
                TaskDetailModel playItem = new TaskDetailModel();
                playItem.setJobContent(item.getJobContent());
                playItem.setClassName(className);
                playItem.setMideaTime(item.getMideaTime());
                playItem.setMideaName(item.getMideaName());
                playItem.setGroupName("");

                LogUtils.logError("iv_play onClick " + item.getJobContent());
                // Hands the fresh item to the player, which reports back through the listeners
                // registered above.
                AudioPlayer2.get().playPause(playItem);
                // Marks the floating audio bar as opened and stores a true flag for it in
                // preferences.
                AudioFloatActionBarManager.get().isOpened = true;
                LogUtils.logError("iv_audio_action_bar_close isOpened:" + AudioFloatActionBarManager.get().isOpened);
                SharedPrefUtils.putSharedValue(activity, "coach_audio_float_bar_close", true);
            }
        });

    }

    /**
     * Pauses the active video, or its full-window copy, and sets paused so later configuration
     * changes are not forwarded to it.
     */
    private void pauseVideo() {
        if (getCurrentPlayer() != null) {
            getCurrentPlayer().onVideoPause();
        }
        paused = true;
    }

    public void bindTextItem(final TaskDetailModel item, BaseViewHolder holder, final int position) {
        bindAuthorHeader(position, holder);

        // The scrolling movement method lets long text scroll inside the view instead of being cut
        // off.
        TextView mContentTv = holder.getView(R.id.tv_content);
        mContentTv.setText(item.getJobContent());
        mContentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * Returns the full-window player when the active video is fullscreen, since that is the
     * instance actually playing; otherwise the inline player, or null when no video is active.
     */
    private MyGSYVideoPlayer getCurrentPlayer() {
        if (!TextUtils.isEmpty(currentUrl) && videoViews.get(currentUrl) != null) {
            if (videoViews.get(currentUrl).getFullWindowPlayer() != null) {
                return videoViews.get(currentUrl).getFullWindowPlayer();
            }
            return videoViews.get(currentUrl);
        }
        return null;
    }

    /**
     * Only the first row shows the author header, filled from the shared model; the avatar uses a
     * default icon as placeholder. Every other row hides it, so reused views do not keep a stale
     * header.
     */
    public void bindAuthorHeader(int position, BaseViewHolder holder) {
        if (position == 0) {
            holder.setVisibility2(R.id.ll_author_header, View.VISIBLE);
            holder.setText2(R.id.tv_author, model.getAuthorName());
            holder.setText2(R.id.tv_create_time, model.getCreatedAt());
            holder.setText2(R.id.tv_group_title, model.getName());
            CircleImageView ivAuthor = holder.getView(R.id.iv_author);
            ((RequestBuilder) Glide.with(activity)
                    .load(model.getAuthorImage())
                    .placeholder(R.drawable.default_user_icon))
                    .into(ivAuthor);
        } else {
            holder.setVisibility2(R.id.ll_author_header, View.GONE);
        }
    }

    /**
     * Called when the host pauses: calls a() on the loader if it exists, then pauses the active
     * video.
     */
    public void onPause() {
        if (loader != null) {
            loader.a();
        }
        pauseVideo();
    }

    /**
     * Turns milliseconds into "mm:ss", dropping fractions of a second: 125000 gives 125 seconds,
     * so "02:05"; 9500 gives "00:09". The minute field widens past two digits from 100 minutes on.
     */
    private String formatTime(long position) {
        int total = (int) (position / 1000);
        String time;
        if (total < 10) {
            time = "00:0" + total;
        } else {
            int minutes = total / 60;
            int seconds = total % 60;
            time = (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
        }
        return time;
    }

    /**
     * Last playback position of the active video in milliseconds. It is reset to 0 on a start tap
     * or near the end, and saved as its resume point on stop, error or fullscreen stop.
     */
    private int lastPosition = 0;

    /**
     * Registers the player under its URL, then configures it through the option builder with
     * callbacks that track the active URL and the resume position.
     */
    private void initVideo(final StandardLayoutVideo videoPlayer, final TaskDetailModel item) {
        videoViews.put(item.getJobContent(), videoPlayer);

        //隐藏title
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // A blank image view, scaled to fill, serves as the player's thumbnail.
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        LogUtils.logError("initVideo url:" + item.getJobContent());
        // Turns off the Wi-Fi tip, auto-rotation and caching during playback; the title is left
        // empty, and locking is enabled in full screen.
        MyGSYVideoOptionBuilder videoOption = new MyGSYVideoOptionBuilder().setNeedShowWifiTip(false).setThumbImageView(imageView)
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
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        LogUtils.logError("***** onPlayError url **** " + url);
                        //播放出错记录起点，下次从起点重新播放
                        if (lastPosition != 0) {
                            SharedPrefUtils.putSharedValue(activity, url, lastPosition);
                        }
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        //清空起点
                        SharedPrefUtils.putSharedValue(activity, url, 0);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        LogUtils.logError("***** onEnterFullscreen url **** " + url);
                        // Reads the first two extra arguments, so this relies on the library
                        // passing at least two.
                        LogUtils.logError("***** onEnterFullscreen **** " + objects[0]);

                        LogUtils.logError("***** onEnterFullscreen **** " + objects[1]);
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        super.onClickStop(url, objects);
                        //记录起点
                        if (lastPosition != 0) {
                            SharedPrefUtils.putSharedValue(activity, url, lastPosition);
                        }
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        LogUtils.logError("***** onPrepared **** " + objects[0]);
                        LogUtils.logError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils = new CustomOrientationUtils(activity, videoPlayer);
                        currentUrl = item.getJobContent();
                        orientationUtils.setEnable(true);
                        videoReady = true;
                        paused = false;
                        // Preparing a video pauses any audio, so only one kind of media plays at a
                        // time.
                        AudioPlayer2.get().pausePlayer();

                        //如果有播放记录则跳转到播放
                        int beforePos = (int) SharedPrefUtils.getSharedValue(activity, url, 0);
                        LogUtils.logError("***** onPrepared **** lastPosition:" + beforePos);
                        videoPlayer.seekTo(beforePos);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        LogUtils.logError("***** onQuitFullscreen **** " + objects[0]);
                        LogUtils.logError("***** onQuitFullscreen **** " + objects[1]);
                        if (orientationUtils != null) {
                            // Returns the screen to portrait when full screen is left.
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onClickStopFullscreen(String url, Object... objects) {
                        super.onClickStopFullscreen(url, objects);
                        //记录起点
                        if (lastPosition != 0) {
                            SharedPrefUtils.putSharedValue(activity, url, lastPosition);
                        }
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        // Clears the old position and makes this row's URL the active one, so
                        // later saves go to this video.
                        lastPosition = 0;
                        currentUrl = item.getJobContent();
                        LogUtils.logError("点击视频播放");
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        super.onClickResume(url, objects);
                        paused = false;
                    }
                })
                .setLockClickListener(new LockClickListener() {

                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            // Locking the screen turns off orientation handling, and unlocking
                            // turns it back on.
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        LogUtils.logError(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
                        // A zero position is ignored, so the value in lastPosition survives
                        // reports made before playback moves.
                        if (currentPosition != 0) {
                            // Within a second of the end the resume point is cleared: with
                            // duration 60000, position 59200 sets 0, while 30000 is kept as 30000.
                            if (currentPosition + 1000 >= duration) {//如果到了结尾，标记结束并清空之前的播放记录
                                lastPosition = 0;
                            } else {
                                lastPosition = currentPosition;
                            }
                        }

                    }
                });
        // Applies the options to this row's player; the fullscreen button is wired afterwards, so
        // its click handler is set last.
        videoOption.build(videoPlayer);

        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the active video may go fullscreen; taps on other rows are ignored.
                if (!TextUtils.equals(currentUrl, item.getJobContent()))
                    return;
                boolean isLocked = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                if (isLocked) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播或电话中");
                    return;
                }
                // Relies on orientationUtils created in the prepared callback above. Until that
                // callback has run, the tap is ignored.
                if (orientationUtils == null) return;
                orientationUtils.resolveByClick();
                //直接横屏
                videoPlayer.startWindowFullscreen(activity, true, true);
            }
        });
    }

    /**
     * Forwards rotation to the active inline player only when a video has been prepared, is not
     * paused and is still registered.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (videoReady && !paused && !TextUtils.isEmpty(currentUrl) && videoViews.get(currentUrl) != null) {
            videoViews.get(currentUrl).onConfigurationChanged(activity, newConfig, orientationUtils, true, true);
        }
    }

    /**
     * Releases the active player only once a video has been prepared, then cancels any timer and
     * detaches the orientation listener; the audio play icon calls this before starting audio.
     */
    public void releaseResources() {
        if (videoReady) {
            if (getCurrentPlayer() != null)
                getCurrentPlayer().release();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (orientationUtils != null) orientationUtils.releaseListener();
    }
}
