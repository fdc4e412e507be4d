/*
 * Keeps the app in the foreground while a live session runs by posting an ongoing notification
 * whose tap opens either the live room or the multi-call screen. onCreate fetches the
 * NotificationManager and calls startForeground with a type-1 notification. Bound clients reach
 * the instance through VideoPlayerBinder and call updateNotifi to replace that notification under
 * the same id. createNotifier builds both custom layouts through getRemoteViews and
 * getBigRemoteViews. The color helpers read the system's default notification text color and
 * compare two colors by RGB distance.
 */
package com.alvolio.heritage.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.ui.live.room.LiveRoomActivity;
import com.alvolio.heritage.ui.studentdetail.MultiCallActivity;
import com.alvolio.heritage.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerService extends Service {

    private static final String TAG = VideoPlayerService.class.getSimpleName();

    /**
     * The channel id and the notification id share one value; updateNotifi reuses NOTIFICATION_ID
     * so that notify replaces the foreground notification instead of adding a second one.
     */
    private static final String PRIMARY_CHANNEL_ID = "546";
    private static final String PRIMARY_CHANNEL_NAME = "inheritage_audio_channel_name";
    private static final int NOTIFICATION_ID = 546;
    private NotificationManager notificationManager;

    /**
     * getService hands back the outer service instance, so a client bound in the same process can
     * call its public methods such as updateNotifi.
     */
    public class VideoPlayerBinder extends Binder {
        public VideoPlayerService getService() {
            return VideoPlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is made for each bind call, and each one points at this same service.
        return new VideoPlayerBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logDebug(TAG, "videoPlayerService_init");
        // This must be set before createNotifier runs, because on Android O and later that method
        // creates the channel through this manager.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Type 1 makes the notification open LiveRoomActivity when tapped.
        startForeground(NOTIFICATION_ID, createNotifier(this, 1, "直播正在进行中"));
    }

    @Override
    public void onDestroy() {
        LogUtils.logInfoWithTag(TAG, "destroy");
        // stop() only writes a log line here; the stop action in onStartCommand goes through the
        // same method.
        stop();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only an intent whose action matches the stop string calls stop(); null intents and other
        // actions fall through. START_NOT_STICKY tells the system not to recreate the service
        // after it kills it.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case "me.wcy.music.ACTION_STOP":
                    stop();
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    public void stop() {
        LogUtils.logInfoWithTag(TAG, "clear_data");
    }

    /**
     * Rebuilds the whole notification from type and msg, and does nothing if called before
     * onCreate has set the manager. Any type other than 1 points the tap at MultiCallActivity.
     */
    public void updateNotifi(int type, String msg) {
        if (notificationManager != null)
            notificationManager.notify(NOTIFICATION_ID, createNotifier(this, type, msg));
    }

    private Notification createNotifier(Context context, int type, String msg) {
        LogUtils.logDebug(TAG, "videoPlayerService_createNotifier");
        // The channel is created on every build with low importance; on Android O and later that
        // channel importance applies instead of the PRIORITY_MAX set below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(PRIMARY_CHANNEL_ID,
                            PRIMARY_CHANNEL_NAME,
                            NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, PRIMARY_CHANNEL_ID);
        // The notification is ongoing and not auto-cancelled, so it cannot be swiped away.
        // setOnlyAlertOnce keeps later updateNotifi calls from alerting again. The content intent
        // is null, so taps act only through the click target inside the custom layouts.
        mBuilder.setContentIntent(null)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .setCustomContentView(getRemoteViews(context, type, msg))
                .setCustomBigContentView(getBigRemoteViews(context, type, msg));
        return mBuilder.build();
    }

    /**
     * Holds the big content view from the most recent getBigRemoteViews call; getRemoteViews uses
     * its own local variable instead.
     */
    public RemoteViews remoteViews;

    private RemoteViews getBigRemoteViews(final Context context, int type, String msg) {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.xz_notifier_big_custom_layout);
        remoteViews.setTextViewText(R.id.title, msg);
        // ACTION_VIEW is set here but not in getRemoteViews, so the two intents differ and request
        // code 1 yields two separate PendingIntents. FLAG_UPDATE_CURRENT lets a later build reuse
        // each one.
        Intent intent = new Intent(context, type == 1 ? LiveRoomActivity.class : MultiCallActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setImageViewResource(R.id.avatarImageView, R.drawable.bg_translucent);
        remoteViews.setOnClickPendingIntent(R.id.act_voiceAction_fl_backAction, pendingIntent);
        return remoteViews;
    }

    /**
     * Builds an empty notification to find the default text color. It inflates the default content
     * layout and reads the standard title TextView, falls back to findTextColor, and returns black
     * if the notification has no content view.
     */
    private int getNotificationTextColor(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PRIMARY_CHANNEL_ID);
        Notification notification = builder.build();
        RemoteViews contentView = notification.contentView;
        if (contentView == null) {
            return Color.BLACK;
        }
        int layoutId = contentView.getLayoutId();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        TextView title = viewGroup.findViewById(android.R.id.title);
        if (title != null) {
            return title.getCurrentTextColor();
        }
        return findTextColor(viewGroup);
    }

    /**
     * Keeps the last TextView, in depth-first order, whose text size exceeds -1, and returns its
     * color; if there are no TextViews it returns black.
     */
    private int findTextColor(ViewGroup viewGroup) {
        List<TextView> textViews = new ArrayList<>();
        findTextView(viewGroup, textViews);
        TextView targetTextView = null;
        for (TextView textView : textViews) {
            if (textView.getTextSize() > -1) {
                targetTextView = textView;
            }
        }
        if (targetTextView != null) {
            return targetTextView.getCurrentTextColor();
        }
        return Color.BLACK;
    }

    /**
     * Recurses through ViewGroups and collects only leaf TextViews.
     */
    private void findTextView(View view, List<TextView> list) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View v = vg.getChildAt(i);
                findTextView(v, list);
            }
        } else if (view instanceof TextView) {
            list.add((TextView) view);
        }
    }

    /**
     * Forces both colors opaque, then compares their Euclidean RGB distance with 180. Example:
     * black against (100,100,100) gives sqrt(3·100²) ≈ 173.2, so the colors count as similar;
     * black against white gives about 441.7, so they do not.
     */
    private boolean isSimilarColor(int notificationTextColor, int bgColor) {
        final int MAX_THRESHOLD = 180;
        notificationTextColor = 0xFF000000 | notificationTextColor;
        bgColor = 0xFF000000 | bgColor;
        int diffRed = Color.red(notificationTextColor) - Color.red(bgColor);
        int diffGreen = Color.green(notificationTextColor) - Color.green(bgColor);
        int diffBlue = Color.blue(notificationTextColor) - Color.blue(bgColor);
        double distance = Math.sqrt(diffRed * diffRed + diffGreen * diffGreen + diffBlue * diffBlue);
        return distance < MAX_THRESHOLD;
    }

    /**
     * The small-layout counterpart of getBigRemoteViews: it writes msg into myServiceTitle and
     * uses the same tap target view.
     */
    private RemoteViews getRemoteViews(final Context context, int type, String msg) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.xz_notifier_custom_layout);
        remoteViews.setTextViewText(R.id.myServiceTitle, msg);
        Intent intent = new Intent(context, type == 1 ? LiveRoomActivity.class : MultiCallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setImageViewResource(R.id.avatarImageView, R.drawable.bg_translucent);
        remoteViews.setOnClickPendingIntent(R.id.act_voiceAction_fl_backAction, pendingIntent);
        return remoteViews;
    }

}
