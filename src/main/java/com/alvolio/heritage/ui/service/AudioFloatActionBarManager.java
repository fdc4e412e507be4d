/*
 * Shows a floating bar for the current audio item, with title, subtitle, play/pause button,
 * progress bar and close button, as a window added through the WindowManager on top of an
 * activity. init builds the layout parameters and inflates the view, and initView registers a
 * player listener on AudioPlayer2, so the bar follows start, pause, completion, progress and
 * item-change events. onStart, showView and hideView decide whether the bar is attached and
 * visible, using the static isOpened flag and the stored close setting. onRelease drops the
 * listener and detaches the window. Playback positions are saved per item's job content so a later
 * start can seek back.
 */
package com.alvolio.heritage.ui.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.MusicLessonModel;
import com.alvolio.heritage.model.TaskDetailModel;
import com.alvolio.heritage.ui.lessondetail.LessonDetailActivity;
import com.alvolio.heritage.ui.main.MainActivity;
import com.alvolio.heritage.utils.DateUtils;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.ScreenUtils;
import com.alvolio.heritage.utils.SharedPrefUtils;

public class AudioFloatActionBarManager implements View.OnClickListener {
    /**
     * Preference key that the close button writes with false and onStart reads with a default of
     * false; onStart shows the bar only when the stored value is true.
     */
    public static final String CONFIG_IS_CLOSE = "coach_audio_float_bar_close";
    public static final String HIDE_VIEW = "HIDE_VIEW";

    /**
     * Static, so every manager instance in every activity shares it; player events set it true,
     * the close button sets it false, and showView makes the view visible only while it is true.
     */
    public static boolean isOpened;
    private ImageView ivClose;
    private View view;
    private WindowManager wm;
    private WindowManager.LayoutParams lp;

    private DisplayMetrics dm;

    private Activity context;
    private ConstraintLayout chileContent;
    /**
     * Tracks whether view is attached to the window manager, so addView adds it only once and
     * removeView removes it only when attached.
     */
    private boolean isShowView = false;
    private ImageView ivAction;
    private TextView title;
    private TextView subTitle;
    private ProgressBar pvProgress;


    /**
     * Returns a fresh, unconfigured manager on each call, not a shared one; init must run first,
     * because the view, layout parameters and window manager are created there.
     */
    public static AudioFloatActionBarManager get() {
        return new AudioFloatActionBarManager();
    }

    private void initGesture() {
    }


    /**
     * 悬浮窗.
     *
     * @param view 悬浮窗view.
     */
    private void initView(View view) {
        // Starts hidden; showView makes it visible only when the player has a current item.
        view.setVisibility(View.GONE);
        chileContent = (ConstraintLayout) view.findViewById(R.id.content);
        ivClose = (ImageView) view.findViewById(R.id.iv_audio_action_bar_close);
        title = (TextView) view.findViewById(R.id.tv_audio_title);
        subTitle = (TextView) view.findViewById(R.id.tv_audio_sub_title);
        ivAction = (ImageView) view.findViewById(R.id.iv_audio_action);
        pvProgress = (ProgressBar) view.findViewById(R.id.pv_audio_action_bar);
        ivAction.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        title.setOnClickListener(this);
        subTitle.setOnClickListener(this);
        // The key joins the host activity's class name with this class name, so there is one
        // listener per activity class; registering again from the same activity class replaces the
        // earlier listener, and onRelease rebuilds the same key to remove it.
        AudioPlayer2.get().addOnPlayEventListener(context.getClass().getName() + AudioFloatActionBarManager.class.getName(),
                new OnPlayerEventListener<TaskDetailModel>() {
                    @Override
                    public void onBuffering() {
                        LogUtils.logError("manager onBuffering...");
                        // The position is saved under the item's job content only when the network
                        // is gone, so that onPlayerStart can seek back to it once playback starts
                        // again.
                        if (!NetworkUtils.isAvailable(App.getAppContext())) {
                            if (AudioPlayer2.get().getPlayMusic() == null) {
                                return;
                            }
                            LogUtils.logError("manager onBuffering... 缓存:" + ExoPlayerManger.get().getCurrentPosition());
                            ivAction.setSelected(AudioPlayer2.get().isPlaying());
                            //播放过程中网络断开,记录下音频播放的pos
                            SharedPrefUtils.putSharedValue(App.getAppContext(), AudioPlayer2.get().getPlayMusic().getJobContent(), ExoPlayerManger.get().getCurrentPosition());
                        }
                    }

                    @Override
                    public void onBufferingUpdate(int percent) {

                        LogUtils.logInfo("audio__onBufferingUpdate");
                    }

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Selected state mirrors isPlaying elsewhere in this class, so clearing it
                        // here shows playback as stopped.
                        if (ivAction.isSelected()) {
                            ivAction.setSelected(false);
                        }
                        LogUtils.logInfo("onCompletion");
                    }

                    @Override
                    public void onPlayerPause() {
                        if (ivAction.isSelected()) {
                            ivAction.setSelected(false);
                        }
                        isOpened = true;
                        LogUtils.logInfo("OnPlayerEventListener onPlayerPause isOpened:" + isOpened);
                    }

                    @Override
                    public void onPlayerStart() {
                        updateView();
                        isOpened = true;
                        LogUtils.logInfo("OnPlayerEventListener onPlayStart isOpened:" + isOpened);
                        // A saved position is used once and then cleared. Starting seeks back to it
                        // only if it differs from the current one by more than 1000 ms. For
                        // example, saved 61000 with current 60500 keeps playing, but saved 61000
                        // with current 0 seeks. This assumes a current item exists when start fires.
                        long beforePos = (long) SharedPrefUtils.getSharedValue(App.getAppContext(), AudioPlayer2.get().getPlayMusic().getJobContent(), 0L);
                        LogUtils.logError("audioManager beforePos:" + beforePos + "CurrentPosition:" + ExoPlayerManger.get().getCurrentPosition());
                        if (beforePos > 0) {
                            if (beforePos > ExoPlayerManger.get().getCurrentPosition() + 1000 || beforePos < ExoPlayerManger.get().getCurrentPosition() - 1000) {
                                LogUtils.logError("startPlayer beforePos:" + beforePos + ", CurrentPosition：" + ExoPlayerManger.get().getCurrentPosition());
                                ExoPlayerManger.get().seekTo((int) beforePos);
                            }
                            SharedPrefUtils.putSharedValue(App.getAppContext(), AudioPlayer2.get().getPlayMusic().getJobContent(), 0L);
                        }
                        // Maximum is the player's duration in ms, cut to int; onPublish then feeds
                        // positions in the same unit.
                        pvProgress.setMax((int) AudioPlayer2.get().getDuration());
                    }

                    @Override
                    public void onPublish(int progress) {
                        LogUtils.logInfo("audio__onPublish");
                        // Called every 300 ms from AudioPlayer2's progress loop while playing, and
                        // once with the target after a seek.
                        pvProgress.setProgress(progress);
                    }

                    @Override
                    public void onChange(TaskDetailModel music) {
                        updateText(music);
                        ivAction.setSelected(AudioPlayer2.get().isPlaying());
                        isOpened = true;
                        LogUtils.logInfo("OnPlayerEventListener onChange isOpened:" + isOpened);
                    }
                });
        updateView();
    }

    private void updateText(TaskDetailModel data) {
        if (data != null) {
            title.setText(data.getMideaName());
            // Class and group names are joined with no separator; a join longer than 12 characters
            // is cut to its first 12 plus "...", and " | " follows. For example, a 15-character
            // join becomes 12 characters, then "... | ". An empty join adds nothing.
            String subText = data.getClassName() + data.getGroupName();
            if (!TextUtils.isEmpty(subText)) {
                String className;

                className = subText.length() > 12 ? subText.substring(0, 12) + "..." : subText;
                subText = className + " | ";
            }
            int weekNum = data.getWeekNum();
            // A week number of 0 counts as absent and leaves the week part out.
            if (weekNum != 0) {
                subText = subText + "第" + DateUtils.toChineseNumber(weekNum) + "周 | ";
            }
            subText = subText + data.getMideaTime();
            subTitle.setText(subText);
        }
    }

    /**
     * Syncs all controls with the player's current item; with no item the bar is detached and
     * hidden instead.
     */
    private void updateView() {
        TaskDetailModel data = AudioPlayer2.get().getPlayMusic();
        if (data != null) {
            updateText(data);
            ivAction.setSelected(AudioPlayer2.get().isPlaying());
            pvProgress.setMax((int) AudioPlayer2.get().getDuration());
            pvProgress.setProgress((int) AudioPlayer2.get().getAudioPosition());
        } else {
            hideView();
        }
    }



    public void addView() {
        try {
            if (!isShowView) {
                // x is reset to 0 and y to 98 dp in MainActivity or 0 elsewhere, so any values
                // from setPosition are replaced when the view is added.
                lp.x = 0;
                if (context instanceof MainActivity){
                    lp.y= DensityUtils.dpToPx(context,98);
                }else {
                    lp.y = 0;
                }
                // A failure here is only logged and leaves isShowView false, so a later call tries
                // again.
                wm.addView(view, lp);
                isShowView = true;
            }
        } catch (Exception e) {
            LogUtils.logInfo(e.getMessage());
        }
    }

    public void hideView() {
        LogUtils.logError("audioManager hideView");
        if (view != null) {
            // Detaches the window before hiding, so the next showView has to add it again.
            removeView();
            view.setVisibility(View.GONE);
            LogUtils.logError("audioManager hideView view not null");
        }
    }

    /**
     * 初始化 悬浮球.
     *
     * @param context 上下文.
     * @param layoutId  布局id.
     */
    public AudioFloatActionBarManager init(Activity context, int layoutId, int gravity) {
    /*
     * 创建悬浮view 的 布局参数
     ***/
        try {
            this.context = context;

            // Full-width application window that cannot take focus and lets touches outside it
            // reach the activity underneath.
            lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSPARENT);
                    // Overwritten by the gravity argument at the end of init.
                    lp.gravity = Gravity.BOTTOM;
            // 悬浮窗口类型
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            }
            lp.format = PixelFormat.RGBA_8888;


            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            dm = new DisplayMetrics();
            // Fixes the height at 76 dp, replacing the WRAP_CONTENT given above.
            lp.height = ScreenUtils.dpToPx(context, 76);
            // 得到屏幕的高度和宽度像素点
            wm.getDefaultDisplay().getMetrics(dm);

            // 二。 悬浮view======================================.
            if (layoutId <= 0) {
                // A layout id of 0 or less falls back to the default bar layout.
                layoutId = R.layout.service_audio_action_bar;
            }

            // Inflated without a parent; its window layout comes from lp when addView attaches it.
            view = LayoutInflater.from(context).inflate(layoutId, null, false);
            initView(view);


            lp.gravity = gravity;

        } catch (Exception e) {
            // Failures are only printed and this is still returned, so later calls can meet fields
            // that were never set.
            e.printStackTrace();
        }
        return this;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_audio_action_bar_close://关闭
                // Stores false under CONFIG_IS_CLOSE, so onStart in any later activity keeps the
                // bar hidden until a true value is stored.
                isOpened = false;
                LogUtils.logError("iv_audio_action_bar_close isOpened:" + isOpened);
                SharedPrefUtils.putSharedValue(context, CONFIG_IS_CLOSE, isOpened);
                hideView();
                break;
            case R.id.iv_audio_action://播放音频
                // Toggles the current item through playPause, which resumes, pauses or starts it
                // depending on player state.
                AudioPlayer2.get().playPause(AudioPlayer2.get().getPlayMusic());
                break;
            case R.id.tv_audio_title://内容
            case R.id.tv_audio_sub_title://内容
                TaskDetailModel data = AudioPlayer2.get().getPlayMusic();
                if (data!=null){
                    MusicLessonModel model=data.getModel();
                    if (model!=null){
                        // Title and subtitle both open lesson detail from the item's lesson model;
                        // nothing happens when the item or its model is null.
                        LessonDetailActivity.start(context,model.getPlanModel(),model.getJobModel(),model.getEnterType());
                    }
                }
                break;
        }
    }

    public void onRelease() {
        LogUtils.logError("audioManager onRelease");
        // Context is cleared at the end, so a second call skips listener removal and only hides
        // the bar.
        if (context != null) {
            String key = context.getClass().getName() + AudioFloatActionBarManager.class.getName();
            AudioPlayer2.get().removeOnPlayEventListener(key);

        }
        hideView();
        context = null;
    }

    public void onStart() {
        // Copies the stored flag into the static isOpened; with nothing stored the default false
        // keeps the bar hidden.
        isOpened = (boolean) SharedPrefUtils.getSharedValue(context, CONFIG_IS_CLOSE, false);
        LogUtils.logError("onStart isOpened:" + isOpened);
        if (!isOpened) {
            hideView();
        } else {
            showView();
        }
    }

    /**
     * 移除 悬浮view.
     */
    public void removeView() {
        try {
            LogUtils.logError("audioManager removeView isShowView:" + isShowView);
            if (isShowView) {
                wm.removeViewImmediate(view);
                isShowView = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置悬浮球的位置.
     *
     * @param x         x坐标.
     * @param y         y 坐标.
     * @param isLeftTop true 的话就是view的左上角对x,y轴, false  则是view的右下角.
     */
    public AudioFloatActionBarManager setPosition(int x, int y, boolean isLeftTop) {
        if (!isLeftTop) {
            // With isLeftTop false, x and y name the bottom-right corner: for x 500, y 800 and a
            // 300 by 76 view, the top-left becomes 200, 724. Before layout the view's size reads
            // 0, so no shift happens.
            x -= view.getWidth();
            y -= view.getHeight();
        }
        // Only lp changes here; addView later overwrites both values.
        this.lp.x = x;
        this.lp.y = y;
        return this;
    }

    /**
     * 显示 悬浮服务.
     */
    public void showView() {
        // The bar appears only over MainActivity; any other host gets it detached and hidden.
        if (!(context instanceof MainActivity)) {
            hideView();
            return;
        }
        // Attaches the window even when isOpened is false; the view then keeps its GONE visibility
        // from initView or hideView.
        addView();
        if (isOpened) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                // Visible only while the player has a current item.
                if (AudioPlayer2.get()==null||AudioPlayer2.get().getPlayMusic() == null) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }

    }

}
