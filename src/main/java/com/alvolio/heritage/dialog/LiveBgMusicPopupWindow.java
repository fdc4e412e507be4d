/*
 * A bottom popup that lists background music tracks for a live stream and offers a volume slider.
 * showMusicList copies the tracks and records the volume key, the current URL and the listener. It
 * then builds or reuses the content view, wraps it in a new PopupWindow and shows that window at
 * the bottom of the activity's decor view. Slider changes go to one of two audio engines depending
 * on type, and the value is saved in shared preferences under volumeKey. The activity window is
 * dimmed while the popup exists and restored when it is dismissed.
 */
package com.alvolio.heritage.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.LiveMusic;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.live.engine.RtcEngineManager;
import com.alvolio.heritage.ui.live.engine.TRTCEngine;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播背景音乐选择弹窗
 */

public class LiveBgMusicPopupWindow {

    private Activity activity;
    /**
     * currentMusicUrl is static, so all instances share it and every adapter highlights against the
     * most recently set URL. A later createPopup replaces the window that dismiss acts on.
     */
    private static String currentMusicUrl;
    private PopupWindow popupWindow;
    private View contentView;
    private TextView dismissTv;
    private SeekBar volumeSeekBar;
    private ImageView volumeIcon;
    private RecyclerView musicListView;
    private ConnectMikeFragmentAdapter musicAdapter;
    private String volumeKey;
    /**
     * Owned by this window and handed to each new adapter. showMusicList refills it rather than
     * replacing it.
     */
    private List<LiveMusic> musics = new ArrayList<>();
    /**
     * Read by the adapter at click time, so reassigning it affects rows that are already shown.
     */
    public MusicSelectListener selectListener;

    private LiveBgMusicPopupWindow(Activity activity) {
        this.activity = activity;
    }

    /**
     * The returned object has no PopupWindow yet. Calling show before createPopup or showMusicList
     * does nothing, because showAtLocation checks for null.
     */
    public static LiveBgMusicPopupWindow create(Activity activity) {
        LiveBgMusicPopupWindow bgMusicPopupWindow = new LiveBgMusicPopupWindow(activity);
        return bgMusicPopupWindow;
    }


    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public LiveBgMusicPopupWindow createPopup(View contentView) {
        // The final true makes the popup focusable. Together with outside touches being allowed, a
        // tap outside the popup dismisses it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setTouchable(true);
        //设置可以点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the whole activity to 40% alpha as soon as the popup is created, even before it
        // shows. The dismiss listener below sets it back to 1.
        lp.alpha = 0.4f;
        activity.getWindow().
                setAttributes(lp);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        return this;
    }


    /**
     * type 1 routes the volume slider to RtcEngineManager and type 2 to TRTCEngine; any other
     * value only updates the icon. An empty volumeKey hides the volume controls. The musics entries
     * are copied into this window's own list.
     */
    public void showMusicList(int type, String volumeKey, List<LiveMusic> musics, String currentMusicUrl, MusicSelectListener selectListener) {
        // Clearing first means repeated calls replace the list. A null list leaves it empty, and
        // the adapter then shows the empty view.
        this.musics.clear();
        if (musics != null) {
            this.musics.addAll(musics);
        }
        this.volumeKey = volumeKey;
        LiveBgMusicPopupWindow.currentMusicUrl = currentMusicUrl;
        this.selectListener = selectListener;

        // The content view is reused, but each call wraps it in a new PopupWindow. dismiss acts
        // only on the most recent one.
        createPopup(createContentView(type, null));
        show();

    }

    public void setCurrentMusicUrl(String currentMusicUrl) {
        LiveBgMusicPopupWindow.currentMusicUrl = currentMusicUrl;
    }

    private View createContentView(int type, MusicSelectListener selectListener) {
        View contentView;
        // Only the first call inflates and wires the views. Later calls reuse them, so the volume
        // controls' visibility, the stored level and the type captured by the slider listener all
        // stay as the first call set them.
        if (this.contentView == null) {

            contentView = LayoutInflater.from(activity).inflate(R.layout.pop_bg_select_ll, null, false);
            this.contentView = contentView;
            musicListView = contentView.findViewById(R.id.music_listview);
            volumeSeekBar = contentView.findViewById(R.id.sb_volume);
            volumeIcon = contentView.findViewById(R.id.iv_voice_icon);

            if (TextUtils.isEmpty(volumeKey)) {
                volumeSeekBar.setVisibility(View.GONE);
                volumeIcon.setVisibility(View.GONE);
            } else {
                volumeSeekBar.setVisibility(View.VISIBLE);
                volumeIcon.setVisibility(View.VISIBLE);
                // Defaults to 50 when nothing is stored. The icon thresholds are above 50 for
                // normal, 1 to 50 for small and 0 for mute, so 50 shows small and 51 shows normal.
                int musicVolume = (int) SharedPrefUtils.getSharedValue(App.getAppContext(), volumeKey, 50);
                volumeSeekBar.setProgress(musicVolume);
                if (musicVolume > 50) {
                    volumeIcon.setImageResource(R.drawable.btn_top_bar_sound_normal);
                } else if (musicVolume > 0) {
                    volumeIcon.setImageResource(R.drawable.btn_top_bar_sound_small);
                } else if (musicVolume == 0) {
                    volumeIcon.setImageResource(R.drawable.btn_top_bar_sound_mute);
                }
            }
            musicListView.setLayoutManager(new LinearLayoutManager(activity));
            musicListView.setHasFixedSize(true);
            dismissTv = contentView.findViewById(R.id.tv_dis_miss);
            dismissTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The listener is attached after the stored level is applied, so restoring it above
            // doesn't push a volume to either engine.
            volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    LogUtils.logError("progress: " + progress);
                    if (type == 1) {
                        // If the chosen engine has no instance yet, only the icon changes.
                        if (RtcEngineManager.getInstance().getEngine() != null) {
                            RtcEngineManager.getInstance().getEngine().setAudioAccompanyVolume(progress);
                        }
                    } else if (type == 2) {
                        if (TRTCEngine.getInstance().getEngine() != null) {
                            TRTCEngine.getInstance().getEngine().getAudioEffectManager().setAllMusicVolume(progress);
                        }
                    }

                    if (progress > 50) {
                        volumeIcon.setImageResource(R.drawable.btn_top_bar_sound_normal);
                    } else if (progress > 0) {
                        volumeIcon.setImageResource(R.drawable.btn_top_bar_sound_small);
                    } else if (progress == 0) {
                        volumeIcon.setImageResource(R.drawable.btn_top_bar_sound_mute);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    LogUtils.logError("progress: " + seekBar.getProgress());
                    // The level is saved once, when the drag ends. Progress changes that don't
                    // come from a touch drag are never saved.
                    SharedPrefUtils.putSharedValue(App.getAppContext(), volumeKey, seekBar.getProgress());
                }
            });
        } else {
            contentView = this.contentView;
        }
        // A new adapter over this.musics is made on every call. It gets a fresh empty view
        // inflated from rv_null_layout.
        musicAdapter = new ConnectMikeFragmentAdapter(App.getAppContext(), musics, false);
        View emptyView = RecyclerViewUtils.inflateView(activity, R.layout.rv_null_layout, (ViewGroup) musicListView.getRootView(), false);
        musicAdapter.setEmptyView(emptyView);
        musicListView.setAdapter(musicAdapter);
        return contentView;
    }


    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Nothing happens if there is no popup or it is already showing. Exceptions from
        // showAtLocation are logged and swallowed.
        if (popupWindow != null && !popupWindow.isShowing()) {
            try {
                popupWindow.showAtLocation(parent, gravity, x, y);
            } catch (Exception e) {
                LogUtils.logError("showAtLocation: " + e.getMessage());
            }
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            // Dismissing runs the OnDismissListener, which restores the activity's alpha to 1.
            popupWindow.dismiss();
        }
    }

    /**
     * An inner class, so each row reads the outer static currentMusicUrl and this window's
     * selectListener.
     */
    public class ConnectMikeFragmentAdapter extends CommonBaseAdapter<LiveMusic> {


        public ConnectMikeFragmentAdapter(Context context, List<LiveMusic> data, boolean isOpenLoadMore) {
            super(context, data, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_live_music;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, LiveMusic item, int position) {
            LinearLayout llRoot = (LinearLayout) viewHolder.getView(R.id.ll_root);

            ImageView playImg = (ImageView) viewHolder.getView(R.id.iv_play);
            TextView titleTv = (TextView) viewHolder.getView(R.id.tv_title);
            titleTv.setText(item.getName());
            TextView nameTv = (TextView) viewHolder.getView(R.id.tv_name);
            // A singer is appended as " - " plus the name, so title "X" with singer "Y" reads "X -
            // Y". An empty singer adds nothing.
            nameTv.setText(TextUtils.isEmpty(item.getSinger())
                    ? "" : " - " + item.getSinger());
            // TextUtils.equals treats two nulls as equal, so an item with no URL is highlighted
            // while currentMusicUrl is null.
            if (TextUtils.equals(item.getUrl(), currentMusicUrl)) {
                playImg.setSelected(true);
                nameTv.setEnabled(true);
                titleTv.setEnabled(true);
            } else {
                playImg.setSelected(false);
                titleTv.setEnabled(false);
                nameTv.setEnabled(false);

            }
            LogUtils.logError("列表convert。。。");
            // A click doesn't change currentMusicUrl itself. notifyDataSetChanged redraws every
            // row, but the highlight moves only if the listener or another caller updated the URL
            // first, for example through setCurrentMusicUrl.
            llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    LogUtils.logError("点击了。。。" + selectListener);
                    if (selectListener != null) {
                        selectListener.onMusicSelected(item);
                    }
                    notifyDataSetChanged();
                }
            });

        }
    }


    public interface MusicSelectListener {
        void onMusicSelected(LiveMusic music);
    }
}
