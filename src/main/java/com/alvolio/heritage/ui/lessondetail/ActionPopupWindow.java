/*
 * Shows a small popup with three text items and forwards a tap on one of them to a
 * PopupActionListener. The constructor inflates the layout, wires each item to this window's
 * onClick and makes the popup dismiss on outside touches. onClick then checks a stored preference
 * flag before it picks one of the three listener callbacks.
 */
package com.alvolio.heritage.ui.lessondetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

public class ActionPopupWindow extends RelativePopupWindow implements View.OnClickListener {
    /**
     * Receives the item callbacks; when it is null, clicks are ignored.
     */
    private PopupActionListener listener;

    public ActionPopupWindow(Context context, PopupActionListener listener) {
        // The layout is inflated with no parent, so its root size attributes are not applied; the
        // window size is set explicitly below.
        View popup = LayoutInflater.from(context).inflate(R.layout.popup_action, null);
        setContentView(popup);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_take_photo = (TextView) popup.findViewById(R.id.tv_take_photo);
        TextView tv_select = (TextView) popup.findViewById(R.id.tv_select);
        TextView tv_take_video = (TextView) popup.findViewById(R.id.tv_take_video);
        tv_take_photo.setOnClickListener(this);
        tv_select.setOnClickListener(this);
        tv_take_video.setOnClickListener(this);

        // Focusable plus outside-touchable, with a non-null background, lets a touch outside the
        // popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.listener = listener;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A style of 0 turns off the window's enter and exit animations.
            setAnimationStyle(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }

        // When the stored IS_ALIED flag is true (false if it was never set), a short toast is
        // shown and no callback runs.
        Boolean isAlied = (Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
        if (isAlied) {
            ToastUtils.showShort(App.getAppContext(), "正在电话或直播中，无法选择");
            return;
        }

        switch (v.getId()) {
            case R.id.tv_take_photo:
                listener.onFirstItemClick();
                break;
            case R.id.tv_select:
                listener.onSecondItemClick();
                break;
            case R.id.tv_take_video:
                listener.onThirdItemClick();
                break;
            default:
                break;
        }
    }


}
