/*
 * Checks which call activity the float-window tap opens for each mode and rtcType pair. setUp logs
 * in, grants the call permissions, and starts a local HttpServer that answers every request with
 * one call JSON carrying the current rtcType. The app's HTTP is routed to that server through the
 * JVM proxy properties. openedBy runs one call end to end: it clears queued services, starts the
 * call, builds the float-window service, taps it and waits for an activity start. tearDown stops
 * the server and dismisses the float window.
 */
package com.alvolio.heritage.call;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.FloatWindow.service.FloatMonkService;
import com.alvolio.heritage.live.FloatWindowManager;
import com.alvolio.heritage.ui.consult.ConsultMultiCallActivity;
import com.alvolio.heritage.ui.consult.ConsultMultiCallTecentActivity;
import com.alvolio.heritage.ui.guard.GuardMultiCallActivity;
import com.alvolio.heritage.ui.guard.GuardMultiCallTecentActivity;
import com.alvolio.heritage.ui.studentdetail.MultiCallActivity;
import com.alvolio.heritage.ui.studentdetail.MultiCallTecentActivity;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A call put up by CallLauncher.startCall(context, callId, mode) and tapped in the float
 * window (FloatMonkService) asks the mode's family for the call (1, 2 student; 3, 5 consult; 4, 6
 * guard) and opens the Alibaba twin for rtcType 1 and the Tencent twin for rtcType 2. The backend
 * replacement always answers rtcType 1, so a small server here answers with the rtcType under test.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * volatile because the test thread writes it and the HttpServer's handler thread reads it.
     */
    private volatile int rtcType;

    @Before
    public void setUp() throws IOException {
        Backend.loggedIn();
        Backend.grantCallPermissions();
        // Port 0 lets the system pick a free port, which is read back when the proxy is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The same body answers any path; only rtcType changes between calls, so that one
            // field chooses the twin.
            byte[] answer = ("{\"status\":1,\"message\":\"ok\",\"data\":{\"callId\":\"k1\",\"callStatus\":0,\"rtcType\":" + rtcType + "}}")
                    .getBytes(StandardCharsets.UTF_8);
            // Passing the exact length makes the server send a fixed Content-Length rather than a
            // chunked body.
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
        // With the proxy set to this server, the app's requests reach it whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        server.stop(0);
        FloatWindowManager.getInstance().dismissFloatWindow(app);
    }

    @Test
    public void modeAndRtcTypePickTheTwin() {
        // All six pairs run in one test; openedBy resets the queued services and the joined flag
        // before each one.
        assertEquals(MultiCallActivity.class.getName(), openedBy(1, 1));
        assertEquals(MultiCallTecentActivity.class.getName(), openedBy(2, 2));
        assertEquals(ConsultMultiCallActivity.class.getName(), openedBy(3, 1));
        assertEquals(ConsultMultiCallTecentActivity.class.getName(), openedBy(5, 2));
        assertEquals(GuardMultiCallActivity.class.getName(), openedBy(4, 1));
        assertEquals(GuardMultiCallTecentActivity.class.getName(), openedBy(6, 2));
    }

    private String openedBy(int mode, int rtcType) {
        this.rtcType = rtcType;
        // Draining the queue makes the next getNextStartedService return the intent that startCall
        // issues.
        while (shadowOf(app).getNextStartedService() != null) {
            // drops the services App started
        }
        SharedPrefUtils.putSharedValue(app, PreferenceKey.IS_ALIED.name(), false); // a call not joined yet
        CallLauncher.getInstance().startCall(app, "k1", mode);
        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric does not create a started service itself, so the service is built from that
        // intent and onStartCommand is run by hand.
        FloatMonkService window = Robolectric.buildService(FloatMonkService.class, started).create().startCommand(0, 1).get();
        // Idling lets the work posted during the service's start finish before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(ClickFilter.class, "lastClickTime", 0L); // a tap after ClickFilter's 500 ms
        window.onClick("");
        // The answer arrives on the server thread, so await keeps idling the main looper until the
        // activity start is queued.
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the start from the queue, so the next pair sees only its
        // own.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
