/*
 * Shows a bottom-anchored playback-speed picker in one shared popup. show() records the activity,
 * starting tick and listener, then builds a four-tick seek bar, wraps it in a new PopupWindow and
 * displays it at the bottom of the activity's decor view. The activity must be set before the view
 * is built, because inflation and the window dimming both read it. The activity is dimmed while
 * the popup is open and restored when it is dismissed.
 */
package com.alvolio.heritage.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.SeekParams;
import com.alvolio.heritage.R;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;

public class PlaybackSpeedPopWindow {
    /**
     * Static and reassigned on every show, so the close button and showAtLocation act on the most
     * recently created window.
     */
    private static PopupWindow popupWindow;
    private static PlaybackSpeedPopWindow instance;
    private Activity activity;
    private View contentView;
    private int selectedIndex;
    private OnSpeedChangeListener speedListener;

    public interface OnSpeedChangeListener {
        void onSpeedChanged(int position, float speed);
    }

    public static PlaybackSpeedPopWindow getInstance() {
        if (instance == null) {
            instance = new PlaybackSpeedPopWindow();
        }

        return instance;
    }

    /**
     * One label per tick index 0 to 3; the count sets the seek bar maximum, and the order must
     * match the speed formula in onSeeking.
     */
    String[] speeds = new String[]{"0.5X", "正常", "1.5X", "2.0X"};


    /**
     * Shows only when a popup exists and is not already visible, so a repeated call while it is
     * open does nothing; exceptions are logged, not thrown.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            try {
                popupWindow.showAtLocation(parent, gravity, x, y);
            } catch (Exception e) {
                LogUtils.logError("showAtLocation: " + e.getMessage());
            }
        }
    }

    /**
     * Ignores the call when ClickFilter reports a rapid repeat tap. A negative index is raised to
     * 0, and other values pass to the seek bar unchanged.
     */
    public void show(Activity activity, int selectedIndex, OnSpeedChangeListener listener) {
        if (ClickFilter.isFastClick()) {
            return;
        }
        this.activity = activity;
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        this.selectedIndex = selectedIndex;
        this.speedListener = listener;
        createPopupWindow(createView(speeds, selectedIndex));
        showAtLocation(this.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private View createView(String[] speedArr, int selectedIndex) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.xz_popu_playback_speed, null, false);
        IndicatorSeekBar mPlaybackSpeedSeekBar = contentView.findViewById(R.id.playback_speed_picker);
        // Four labels give a maximum of 3, so the thumb positions run from 0 to 3.
        mPlaybackSpeedSeekBar.setMax(speedArr.length - 1);
        mPlaybackSpeedSeekBar.customTickTexts(speeds);
        mPlaybackSpeedSeekBar.setProgress(selectedIndex);
        mPlaybackSpeedSeekBar.setOnSeekChangeListener(new com.warkiz.widget.OnSeekChangeListener() {

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                if (speedListener != null) {
                    // Reports on every seek update, not only on release. The speed is 0.5 times
                    // (position + 1): position 0 gives 0.5, 1 gives 1.0, 2 gives 1.5 and 3 gives
                    // 2.0.
                    speedListener.onSpeedChanged(seekParams.thumbPosition, 0.5f * (seekParams.thumbPosition + 1));
                }
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        return contentView;

    }

    public PopupWindow createPopupWindow(View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置点击popupWindow外部不消失
        popupWindow.setOutsideTouchable(false);
        // 设置焦点 false返回键无法响应
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.Popwindow_style_refresh);

        // Lowers the alpha of the whole activity window behind the popup; it stays dimmed until
        // onDismiss sets alpha back to 1.
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.alpha = 0.4f;// 设置透明度
        activity.getWindow().setAttributes(attributes);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 设置PopupWindow消失的监听事件
            @Override
            public void onDismiss() {
                // 设屏幕透明度
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1f;
                activity.getWindow().setAttributes(attributes); // 设置透明效果
            }
        });
        return popupWindow;
    }
}
