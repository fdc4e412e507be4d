/*
 * Shows toasts of two kinds. Plain text toasts are gated by the public static enabled flag.
 * Custom-view toasts are inflated from layout resources: a full-width top banner with a success or
 * failure icon, and a centered text toast; these ignore enabled. Toast must be created on a thread
 * that has a Looper.
 */
package com.alvolio.heritage.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvolio.heritage.R;

/**
 * Toast 工具
 */
public class ToastUtils {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean enabled = true;

    public static void showLong(Context context, CharSequence text) {
        if (enabled)
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showShort(Context context, CharSequence text) {
        // Unlike showLong, this method also skips the toast when context is null.
        if (enabled && context != null)
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showWithDuration(Context context, CharSequence text, int durationBySecond) {
        // The int is passed directly as the Toast duration, whose defined values are LENGTH_SHORT
        // and LENGTH_LONG.
        if (enabled)
            Toast.makeText(context, text, durationBySecond).show();
    }


    /**
     * 展示一个带图标的
     *
     * @param status   1 是成功状态，2 是失败状态
     */
    public static void showIconToast(Activity mContext, String text, int status) {
        //获取LayoutInflater对象
        View view = LayoutInflater.from(mContext).inflate(R.layout.xzss_common_toast, null);
        RelativeLayout rl_toast_all = view.findViewById(R.id.rlt_content);
        //这里可以自定义你的宽和高,记得要定义在inflater之后
        rl_toast_all.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext), DensityUtils.dp2px(mContext, 55.0F)));
        TextView text_toast = view.findViewById(R.id.text_toast);
        ImageView imgview = view.findViewById(R.id.imgview);
        text_toast.setText(text);
        // Any status other than 1 shows the failure icon.
        if (status == 1) {
            imgview.setImageResource(R.drawable.xzss_common_success_state);
        } else {
            imgview.setImageResource(R.drawable.xzss_common_failure_state);
        }
        Toast toast = new Toast(mContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        // FILL_HORIZONTAL stretches the banner across the top edge.
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setView(view);
        toast.show();
    }


    /**
     * 自定义吐司居中
     */
    public static void showCenterToast(Activity mContext, String text) {
        //获取LayoutInflater对象
        View view = LayoutInflater.from(mContext).inflate(R.layout.xzss_common_center_toast, null);
        RelativeLayout rl_toast_all = view.findViewById(R.id.rlt_content);
        TextView text_toast = view.findViewById(R.id.text_toast);
        text_toast.setText(text);
        Toast toast = new Toast(mContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Centers the toast on the screen with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

}
