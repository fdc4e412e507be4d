/*
 * Builds and posts the one ongoing playback notification for AudioPlayerService. showPlay makes
 * the service foreground with a playing notification, and showPause reposts it under the same ID
 * with the play icon; cancelAll and cancelAllPlay take the service out of the foreground and clear
 * the notifications. Each build creates a low-importance channel on Android O and above, a content
 * intent that opens SplashActivity, and two custom views. The play/pause and close buttons in
 * those views send broadcasts to StatusBarReceiver with an "extra" string. init must come before
 * any other call, because every path uses the service and NotificationManager it stores.
 */
package com.alvolio.heritage.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.model.TaskDetailModel;
import com.alvolio.heritage.ui.receiver.StatusBarReceiver;
import com.alvolio.heritage.ui.splash.SplashActivity;
import com.alvolio.heritage.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class Notifier {
    /**
     * startForeground and notify both use this ID, so showPause replaces the notification that
     * showPlay posted.
     */
    private static final int NOTIFICATION_ID = 0x111;
    private static final String PRIMARY_CHANNEL_NAME = "inheritage_audio_channel_name";
    private static final String PRIMARY_CHANNEL_ID = "273";
    private AudioPlayerService playService;
    private NotificationManager notificationManager;
    /**
     * Holds the last expanded view built by getBigRemoteViews; the collapsed view is only a local.
     */
    public RemoteViews remoteViews;

    private static class SingletonHolder {
        private static Notifier instance = new Notifier();
    }

    private Notifier() {
    }

    /**
     * 获取单例引用
     */
    public static Notifier get() {
        return SingletonHolder.instance;
    }

    public void init(AudioPlayerService playService) {
        this.playService = playService;
        // The manager is taken from the service, which is also the context used for every
        // notification built later.
        notificationManager = (NotificationManager) playService.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showPlay(TaskDetailModel music) {
        LogUtils.logError("showPlay music: " + music);
        // A null model is logged and ignored by both show methods.
        if (music == null) {
            return;
        }
        Notification notification = buildNotification(playService, music, true);
        // Starting the foreground with the playing notification keeps the service and this
        // notification tied together while audio plays.
        playService.startForeground(NOTIFICATION_ID, notification);
    }

    public void showPause(TaskDetailModel music) {
        LogUtils.logError("showPause music: " + music);
        if (music == null) {
            return;
        }
        Notification notification = buildNotification(playService, music, false);
        // Reposts through the manager without changing the service's foreground status.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public void cancelAll() {
        // false keeps the notification while leaving the foreground, and cancelAll then removes it
        // together with any other notification from the app.
        playService.stopForeground(false);
        notificationManager.cancelAll();
    }

    public void cancelAllPlay() {
        // true removes the foreground notification at once; cancelAll then clears the rest.
        playService.stopForeground(true);
        notificationManager.cancelAll();
    }

    /**
     * 开始播放或者暂停，更新通知栏UI
     */
    private Notification buildNotification(Context context, TaskDetailModel music, boolean isPlaying) {
        Intent intent = new Intent(context, SplashActivity.class);
        // The extra marks this launch as coming from the notification.
        intent.putExtra(AudioConstants.EXTRA_NOTIFICATION, true);
        intent.setAction(Intent.ACTION_VIEW);
        // CLEAR_TOP with SINGLE_TOP reuses an existing SplashActivity on top of the stack, and
        // NEW_TASK is needed because the launch starts outside an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code 0
        // instead of keeping the old ones.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(PRIMARY_CHANNEL_ID,
                    PRIMARY_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // Creating a channel with an existing ID does not add a duplicate, so it is safe to
            // repeat this on every build.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PRIMARY_CHANNEL_ID);
        // Ongoing and not auto-cancelled keeps the notification in place, and only-alert-once
        // stops a repost on play or pause from alerting again.
        builder.setContentIntent(contentPendingIntent)
               .setSmallIcon(R.drawable.logo_github)
               .setPriority(NotificationCompat.PRIORITY_MAX)
               .setOngoing(true)
               .setOnlyAlertOnce(true)
               .setAutoCancel(false)
               .setCustomContentView(getRemoteViews(context, music, isPlaying))
               .setCustomBigContentView(getBigRemoteViews(context, music, isPlaying));
        return builder.build();
    }

    /**
     * Pause icon while playing, play icon otherwise; the first argument does not change the
     * result.
     */
    private int getPlayIconRes(boolean notificationMode, boolean isplay) {
        if (isplay) {
            return R.drawable.img_pause;
        } else {
            return R.drawable.img_play;
        }
    }

    /**
     * 获取通知栏的简单视图
     */
    private RemoteViews getRemoteViews(Context context, TaskDetailModel music, boolean isPlaying) {
        String title = music.getMideaName();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_status_bar_big);
        remoteViews.setTextViewText(R.id.tv_notification_title, title);
        boolean isLight = isLightNotificationTheme(playService);
        remoteViews.setImageViewResource(R.id.btn_notification_play_or_pause,
                getPlayIconRes(isLight, isPlaying));

        //点击播放或暂停，就发送一个播放的广播，
        Intent playPauseIntent = new Intent(context, StatusBarReceiver.class);
        // Both buttons share this action and receiver, and the receiver tells them apart by the
        // "extra" string.
        playPauseIntent.setAction("com.coach.STATUS_BAR_ACTIONS");
        playPauseIntent.putExtra("extra", "play_pause");
        PendingIntent playPausePendingIntent = PendingIntent.getBroadcast(context, 0, playPauseIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_play_or_pause,
                playPausePendingIntent);

        //点击关闭的按钮发送广播
        Intent closeIntent = new Intent(context, StatusBarReceiver.class);
        closeIntent.setAction("com.coach.STATUS_BAR_ACTIONS");
        closeIntent.putExtra("extra", "close");
        // Different request codes (0 and 3) keep two PendingIntents; with the same code, intents
        // that differ only in extras match, and FLAG_UPDATE_CURRENT would make both buttons send
        // the last extra.
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 3, closeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn_notification_cancel, closePendingIntent);
        return remoteViews;
    }

    /**
     * 获取通知栏的bigview
     */
    private RemoteViews getBigRemoteViews(Context context, TaskDetailModel music, boolean isPlaying) {
        // The result is also kept in the public field.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_status_bar_little);
        remoteViews.setTextViewText(R.id.tv_small_notification_title, music.getMideaName());
        boolean isLight = isLightNotificationTheme(playService);
        Intent playPauseIntent = new Intent(context, StatusBarReceiver.class);
        playPauseIntent.setAction("com.coach.STATUS_BAR_ACTIONS");
        playPauseIntent.putExtra("extra", "play_pause");
        // Same request code and intent as the collapsed view's play button, so both views share
        // one PendingIntent.
        PendingIntent playPausePendingIntent = PendingIntent.getBroadcast(context, 0, playPauseIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setImageViewResource(R.id.btn_small_notification_play_or_pause,
                getPlayIconRes(isLight, isPlaying));
        remoteViews.setOnClickPendingIntent(R.id.btn_small_notification_play_or_pause,
                playPausePendingIntent);

        Intent closeIntent = new Intent(context, StatusBarReceiver.class);
        closeIntent.setAction("com.coach.STATUS_BAR_ACTIONS");
        closeIntent.putExtra("extra", "close");
        PendingIntent closeendingIntent = PendingIntent.getBroadcast(context, 3, closeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.btn_small_notification_cancel, closeendingIntent);
        return remoteViews;
    }

    /**
     * True when the default notification title color is close to black, which indicates a light
     * background; the result only feeds getPlayIconRes.
     */
    private boolean isLightNotificationTheme(Context context) {
        return isSimilarColor(Color.BLACK, getNotificationTextColor(context));
    }

    private boolean isSimilarColor(int baseColor, int color) {
        // Alpha is forced to opaque so only red, green and blue count toward the distance.
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor) - Color.red(simpleColor);
        int baseGreen = Color.green(simpleBaseColor) - Color.green(simpleColor);
        int baseBlue = Color.blue(simpleBaseColor) - Color.blue(simpleColor);
        // Euclidean RGB distance with a cutoff of 180; example: black against (100,100,100) gives
        // sqrt(30000) ≈ 173.2, which counts as similar, while against white it gives ≈ 441.7,
        // which does not.
        double value = Math.sqrt(baseRed * baseRed + baseGreen * baseGreen + baseBlue * baseBlue);
        return value < 180.0;
    }

    private int getNotificationTextColor(Context context) {
        // An empty notification is built only to read the system default content layout and its
        // text color.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PRIMARY_CHANNEL_ID);
        Notification notification = builder.build();
        RemoteViews contentView = notification.contentView;
        if (contentView == null) {
            // If the built notification has no content view, black is assumed, which makes the
            // theme count as light.
            return Color.BLACK;
        }
        int layoutId = contentView.getLayoutId();
        ViewGroup notificationLayout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        // The platform title view is used when present; otherwise the first TextView found in the
        // layout decides.
        TextView title = notificationLayout.findViewById(android.R.id.title);
        if (title != null) {
            return title.getCurrentTextColor();
        } else {
            return findTextColor(notificationLayout);
        }
    }

    private int findTextColor(ViewGroup viewGroup) {
        int color = Color.BLACK;
        List<TextView> textViews = new ArrayList<>();
        findTextView(viewGroup, textViews);
        TextView targetTextView = null;
        for (TextView textView : textViews) {
            // Text size is never negative, so every TextView passes and the last one in
            // depth-first order wins; black is kept when there is none.
            if (textView.getTextSize() > -1) {
                targetTextView = textView;
            }
        }
        if (targetTextView != null) {
            color = targetTextView.getCurrentTextColor();
        }
        return color;
    }

    private void findTextView(View view, List<TextView> list) {
        // Walks the tree depth-first; groups are only descended, and only views that are TextViews
        // are collected.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                findTextView(childView, list);
            }
        } else if (view instanceof TextView) {
            list.add((TextView) view);
        }
    }

}
