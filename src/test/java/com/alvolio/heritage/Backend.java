package com.alvolio.heritage;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alvolio.heritage.config.App;
import com.alvolio.heritage.ui.service.AudioPlayerService;
import com.alvolio.heritage.ui.service.VideoPlayerService;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import io.rong.imkit.RongIM;
import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: starts the backend replacement inside the test's sandbox, points the app's HTTP
 * at it through the JVM's proxy settings, hands bound services their binders (the hosts in HttpManager stay as written), and runs the
 * main looper until an answer that arrives on another thread has been handled.
 */
public final class Backend {
    public static final String COACH_ID = "c1";
    public static final String COACH_PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private Backend() {
    }

    public static BackendServer start() {
        bindServices();
        BackendServer server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /**
     * Robolectric, the Android host here, creates no service on bindService: as Android would, hand
     * the app's bound services' binders to whoever binds them.
     */
    private static void bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> type : Arrays.asList(AudioPlayerService.class, VideoPlayerService.class)) {
            Intent intent = new Intent(app, type);
            Service service = Robolectric.buildService(type, intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
        }
    }

    /** A backend for each test of a class, as a JUnit rule: {@code @Rule public final Backend.Session backend = Backend.session().loggedIn();} */
    public static Session session() {
        return new Session();
    }

    /**
     * Starts the backend replacement before the test's own @Before and stops it after its @After, with
     * the login state and IM the test class asks for.
     */
    public static final class Session extends ExternalResource {
        private boolean loggedIn;
        private boolean im;
        private boolean connected;
        private boolean callPermissions;
        private BackendServer server;

        private Session() {
        }

        /** The coach is logged in ({@link Backend#loggedIn()}). */
        public Session loggedIn() {
            loggedIn = true;
            return this;
        }

        /** What App.onCreate does when consent was given before this start: IM set up. */
        public Session withIm() {
            im = true;
            return this;
        }

        /** What consent and the main screen do for a logged-in coach: IM set up and connected. */
        public Session connected() {
            im = true;
            connected = true;
            return this;
        }

        /** The permissions the call and live screens ask for were given ({@link Backend#grantCallPermissions()}). */
        public Session withCallPermissions() {
            callPermissions = true;
            return this;
        }

        public BackendServer server() {
            return server;
        }

        @Override
        protected void before() {
            server = start();
            if (loggedIn) {
                Backend.loggedIn();
            }
            if (im) {
                App.getInstance().initRongIM();
            }
            if (connected) {
                RongIM.connect(COACH_ID, null);
            }
            if (callPermissions) {
                grantCallPermissions();
            }
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Grants what the call and live screens ask for, as given at an earlier start. */
    public static void grantCallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Another party's device: a new RTC engine that joins the channel as userId. */
    public static AliRtcEngine joinAs(String userId, String channel) {
        AliRtcEngine engine = AliRtcEngine.getInstance(RuntimeEnvironment.getApplication(), "");
        AliRtcAuthInfo info = new AliRtcAuthInfo();
        info.channelId = channel;
        info.userId = userId;
        engine.joinChannel(info, userId);
        return engine;
    }

    /** Stores what a successful login stores, for tests of screens behind the login. */
    public static void loggedIn() {
        SharedPrefUtils.putSharedValue(RuntimeEnvironment.getApplication(), PreferenceKey.IS_LOGIN.name(), true);
        SharedPrefUtils.putSharedValue(RuntimeEnvironment.getApplication(), PreferenceKey.USER_ID.name(), COACH_ID);
        SharedPrefUtils.putSharedValue(RuntimeEnvironment.getApplication(), PreferenceKey.PRIVATE_READ.name(), true);
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
