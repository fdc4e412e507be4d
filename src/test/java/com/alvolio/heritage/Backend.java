package com.alvolio.heritage;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alvolio.heritage.ui.service.AudioPlayerService;
import com.alvolio.heritage.ui.service.VideoPlayerService;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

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
