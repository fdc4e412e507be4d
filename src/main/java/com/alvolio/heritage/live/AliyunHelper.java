package com.alvolio.heritage.live;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.heritage.config.App;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;

/**
 * Draws the float window FloatMonkService puts up for a live or call: an icon and one line of text
 * (the call time, or "重新加入" while the held call is not joined). A tap goes to the
 * FloatWindowManager callback. It also answers whether a call sits in the window.
 */
public class AliyunHelper {

    private static final String REJOIN = "重新加入";

    private static WindowManager windowManager;
    private static LinearLayout floatView;
    private static ImageView iconView;
    private static TextView textView;
    private static String floatId;
    private static String callStatus = "";
    /** The session in the window runs on TRTC (Tencent), not the Aliyun engine. */
    private static boolean tecent;

    public static void createFloatWindow(Context context, String id) {
        releaseFloatWindow();
        floatId = id;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        floatView = new LinearLayout(context);
        floatView.setOrientation(LinearLayout.VERTICAL);
        floatView.setGravity(Gravity.CENTER);
        floatView.setBackgroundColor(Color.WHITE);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        floatView.setPadding(padding, padding, padding, padding);
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        floatView.addView(iconView);
        textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        floatView.addView(textView);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowManager.getInstance().onWindowClick(floatId);
            }
        });
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(floatView, params);
    }

    public static void showFloatWindow() {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    public static void hideFloatWindow() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the call time. An empty time for a held call that is not joined (IS_ALIED false) shows
     * "重新加入": tapping the window then joins it again.
     */
    public static void updateTime(String time) {
        boolean alied = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
        callStatus = TextUtils.isEmpty(time) && !alied && CallManager.getInstance().holdsCall() ? REJOIN : time;
        if (textView != null) {
            textView.setText(callStatus);
        }
    }

    public static void setIcon(Drawable icon) {
        if (iconView != null) {
            iconView.setImageDrawable(icon);
            iconView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
        }
    }

    public static void setLiveTecent(boolean isTecent) {
        tecent = isTecent;
    }

    public static void setCallTecent(boolean isTecent) {
        tecent = isTecent;
    }

    /** A call (not a live) sits in the float window. */
    public static boolean isCalling() {
        return floatView != null && CallManager.getInstance().holdsCall();
    }

    public static boolean isInCall() {
        return isCalling();
    }

    /** A call on the Aliyun engine sits in the float window. */
    public static boolean isEngineActive() {
        return isCalling() && !tecent;
    }

    /** The text the float window shows ("" without a window). */
    public static String getCallStatus() {
        return floatView == null ? "" : callStatus;
    }

    public static String getCallState() {
        return getCallStatus();
    }

    public static void releaseFloatWindow() {
        if (floatView != null && windowManager != null) {
            windowManager.removeView(floatView);
        }
        windowManager = null;
        floatView = null;
        iconView = null;
        textView = null;
        floatId = null;
        callStatus = "";
        tecent = false;
    }
}
