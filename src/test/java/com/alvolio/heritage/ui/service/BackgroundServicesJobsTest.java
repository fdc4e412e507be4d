/*
 * Runs three flows that keep audio, a live or a call going while the user is elsewhere, with
 * AudioTrack shadowed so playback advances only with the device clock. The audio test plays a
 * lesson track through AudioPlayerService, then checks the notification, pause on noisy output,
 * resume by media key, the mini bar over MainActivity and the close button. The call tests bind
 * VideoPlayerService by hand and open a student call through openCall; one checks the call's
 * notification, the other the float window leading back to the call. AudioPlayer2 holds the player
 * state read across steps, and setUp clears screens left in ActivityManager2 before each test.
 */
package com.alvolio.heritage.ui.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.FloatWindow.service.FloatMonkService;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.PlanModel;
import com.alvolio.heritage.ui.Screens;
import com.alvolio.heritage.ui.lessondetail.LessonDetailActivity;
import com.alvolio.heritage.ui.main.MainActivity;
import com.alvolio.heritage.ui.splash.SplashActivity;
import com.alvolio.heritage.ui.studentdetail.MultiCallActivity;
import com.alvolio.heritage.ui.studentdetail.MultiConnActivity;
import com.alvolio.heritage.ui.studentdetail.StudentInfoActivity;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.PreferenceKey;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 86-88: the services that keep lesson audio, a live or a call going while the user is elsewhere. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackgroundServicesJobsTest.ClockedAudioTrack.class)
public class BackgroundServicesJobsTest {
    /**
     * Robolectric's audio device counts every frame written as played at once, so a track ends as
     * soon as it is decoded. This one plays the frames in step with the device clock, as a device
     * does.
     */
    @Implements(AudioTrack.class)
    public static class ClockedAudioTrack extends ShadowAudioTrack {
        /**
         * The real track supplies the sample rate used to turn elapsed time into frames.
         */
        @RealObject
        private AudioTrack track;
        /**
         * Uptime of the first play(), or -1 before it; set only once, so later play() calls after
         * a pause do not restart the count.
         */
        private long playedFrom = -1;

        @Implementation
        @Override
        protected void play() {
            super.play();
            if (playedFrom < 0) {
                playedFrom = SystemClock.uptimeMillis();
            }
        }

        @Implementation
        @Override
        protected int getPlaybackHeadPosition() {
            // Frames the clock allows so far, zero before play. At 44100 Hz, 250 ms after the
            // first play gives 250 * 44100 / 1000 = 11025 frames.
            long byClock = playedFrom < 0 ? 0 : (SystemClock.uptimeMillis() - playedFrom) * track.getSampleRate() / 1000;
            // The head never passes either the frames written or the clock; the result is at most
            // the int from super, so the cast cannot overflow.
            return (int) Math.min(super.getPlaybackHeadPosition(), byClock);
        }
    }

    @Rule
    public final Backend.Session backend = Backend.session().loggedIn();

    @Before
    public void setUp() {
        // Screens earlier tests left open would keep App from opening another call screen.
        ActivityManager2.getInstance().removeAllActivitiesExcept(Void.class);
    }

    @Test
    public void job86_lessonAudioPlaysInBackgroundWithNotificationMiniBarAndKeys() {
        // The app must already have asked for AudioPlayerService; building from that intent tests
        // the service it requested.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AudioPlayerService.class.getName(), start.getComponent().getClassName());
        // startCommand gets no flags and start id 1.
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class, start).create().startCommand(0, 1).get();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PlanModel plan = new PlanModel();
        plan.setGroupId("g1");
        plan.setJobId("j2");
        plan.setJobName("情绪识别");
        plan.setWeekNum(2);
        LessonDetailActivity.start(home, plan, null, 1);
        LessonDetailActivity lesson = Robolectric.buildActivity(LessonDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = lesson.findViewById(R.id.rv_content);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View play = null;
        // The first row that holds a play button is used.
        for (int i = 0; i < list.getChildCount() && play == null; i++) {
            play = list.getChildAt(i).findViewById(R.id.iv_play);
        }
        assertNotNull(play);
        play.performClick();
        // The player runs on its own thread, so time is advanced until it reports playing.
        playUntil(() -> AudioPlayer2.get().isPlaying());

        // The foreground notification shows the playing track's title.
        assertEquals("情绪小故事", title(shadowOf(service).getLastForegroundNotification(), R.id.tv_notification_title));
        // Tapping the notification opens the app at its splash screen.
        PendingIntent tap = shadowOf(service).getLastForegroundNotification().contentIntent;
        assertNotNull("the notification has no tap intent", tap);
        assertEquals(SplashActivity.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());

        // Android sends this when audio output is about to become loud, such as on unplugging
        // headphones; the player must pause.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        Backend.await(() -> AudioPlayer2.get().isPausing());
        // Releasing the play/pause key toggles the paused player back on.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        // The resumed track may already have ended.
        playUntil(() -> AudioPlayer2.get().isPlaying() || AudioPlayer2.get().isEnd());

        App.getInstance().initRongIM();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView barTitle = null;
        // The mini bar is added through the window manager, not the activity's layout, so it is
        // found among the window manager's views; the last visible one holding tv_audio_title
        // wins.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
            if (v.findViewById(R.id.tv_audio_title) != null && v.getVisibility() == View.VISIBLE) {
                barTitle = v.findViewById(R.id.tv_audio_title);
            }
        }
        assertNotNull(barTitle);
        assertEquals("情绪小故事", barTitle.getText().toString());
        // The lesson's class, group and week, then the track's length.
        assertEquals("春季一班春季一班A组 | 第二周 | 00:05",
                ((TextView) ((View) barTitle.getParent()).findViewById(R.id.tv_audio_sub_title)).getText().toString());

        // The notification's close button pauses and takes the notification away.
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification must be showing before the close button is tried.
        assertTrue(shadowOf(nm).size() > 0);
        // Applying the RemoteViews gives a real view whose close button can be clicked.
        View shown = shadowOf(service).getLastForegroundNotification().contentView.apply(service, new FrameLayout(service));
        shown.findViewById(R.id.btn_notification_cancel).performClick();
        // Both must hold: no notification left and the player no longer playing.
        Backend.await(() -> shadowOf(nm).getAllNotifications().isEmpty() && !AudioPlayer2.get().isPlaying());
    }

    @Test
    public void job87_callKeepsAliveNotification() {
        VideoPlayerService video = bindVideoService();
        // Bound on its own, the service shows the live title first.
        assertEquals("直播正在进行中", title(shadowOf(video).getLastForegroundNotification(), R.id.myServiceTitle));
        MultiCallActivity call = openCall();
        NotificationManager nm = (NotificationManager) video.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 546 must come to show the call title; the await covers its
        // asynchronous update.
        Backend.await(() -> "电话正在进行中".equals(title(shadowOf(nm).getNotification(546), R.id.myServiceTitle)));
        // The test ends with the call screen finishing after answer_btn is clicked.
        Screens.click(call.findViewById(R.id.answer_btn));
        Backend.await(call::isFinishing);
    }

    @Test
    public void job88_floatWindowTakesTheUserBackToTheCall() {
        bindVideoService();
        MultiCallActivity call = openCall();
        // inCall is private and read by reflection; leaving with back before it is set would not
        // test the float path.
        Backend.await(() -> ReflectionHelpers.<Boolean>getField(call, "inCall"));
        Screens.click(call.findViewById(R.id.iv_back));
        assertTrue(call.isFinishing());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other started services are skipped until FloatMonkService; if it never started, start
        // ends null and the assertion fails.
        while (start != null && !FloatMonkService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(start);
        FloatMonkService floating = Robolectric.buildService(FloatMonkService.class, start).create().startCommand(0, 1).get();
        View window = null;
        // The float window is added through the service's window manager; the last visible view
        // with a click listener is taken.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(floating.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v.hasOnClickListeners() && v.getVisibility() == View.VISIBLE) {
                window = v;
            }
        }
        assertNotNull(window);
        Screens.click(window);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MultiCallActivity.class.getName(), back.getComponent().getClassName());
        // The default 0 would mean the CALL_TYPE extra is missing; the returning intent must carry
        // 3.
        assertEquals(3, back.getIntExtra(PreferenceKey.CALL_TYPE.name(), 0));
        // Going back to the call stops the float service.
        assertEquals(FloatMonkService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        MultiCallActivity again = Robolectric.buildActivity(MultiCallActivity.class, back).setup().get();
        Screens.click(again.findViewById(R.id.answer_btn));
        Backend.await(again::isFinishing);
    }

    /** Android creates the service a screen binds with BIND_AUTO_CREATE and hands over its binder. */
    private static VideoPlayerService bindVideoService() {
        // onBind supplies the binder; registering it means a bindService call for this component
        // receives this instance's binder.
        VideoPlayerService video = Robolectric.buildService(VideoPlayerService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), VideoPlayerService.class), video.onBind(null));
        return video;
    }

    /** A student call as the contacts tab starts it: profile, call button, picker, confirm. */
    private static MultiCallActivity openCall() {
        // canDrawOverlays is set true so the call may add its float window.
        App.getInstance().initRongIM();
        Backend.grantCallPermissions();
        ShadowSettings.setCanDrawOverlays(true);
        RecyclerView contacts = Screens.contactTab().findViewById(R.id.recycler_view);
        Screens.row(contacts, Screens.names(contacts).indexOf("刘一一") + 1).performClick();
        StudentInfoActivity info = Screens.next(StudentInfoActivity.class);
        Screens.click(info.findViewById(R.id.tv_contact));
        MultiConnActivity picker = Screens.next(MultiConnActivity.class);
        Screens.click(picker.findViewById(R.id.tv_group));
        // awaitStarted waits for the call intent and open builds the screen from it.
        return Screens.open(MultiCallActivity.class, Screens.awaitStarted(MultiCallActivity.class));
    }

    private static String title(Notification notification, int id) {
        // Returning null lets the awaits compare with equals and get false instead of throwing
        // before the notification exists.
        if (notification == null) {
            return null;
        }
        // The RemoteViews are applied into a throwaway FrameLayout to read the shown text.
        View content = notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) content.findViewById(id)).getText().toString();
    }

    /**
     * Runs the clock in small steps so the player's own thread loads and starts, until the
     * condition holds.
     */
    private static void playUntil(BooleanSupplier condition) {
        Backend.await(() -> {
            // Each check moves the main looper 10 ms; with ClockedAudioTrack the playback head
            // advances only by this time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return condition.getAsBoolean();
        });
    }
}
