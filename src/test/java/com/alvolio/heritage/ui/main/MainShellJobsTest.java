/*
 * Checks the main screen's bottom tabs, its IM unread badge and the wake-up request it sends.
 * recordRequests places a local HTTP relay in front of the Backend server. The relay logs each
 * request as path, a space, then body into sent, while the test reads that list. tearDown stops
 * the relay and runs any main-looper work left queued.
 */
package com.alvolio.heritage.ui.main;

import android.Manifest;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.view.MainBottomTabGroupView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the main shell switches tabs, connects IM with its unread badge and reports the wake-up. */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobsTest {
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().withIm();

    /**
     * Copy-on-write, because the relay adds entries on the server's thread while the test's wait
     * reads them.
     */
    private final List<String> sent = new CopyOnWriteArrayList<>();
    /**
     * Null until recordRequests runs, hence the check in tearDown.
     */
    private HttpServer relay;

    @After
    public void tearDown() {
        if (relay != null) {
            // A delay of 0 stops the server without waiting for open exchanges.
            relay.stop(0);
        }
        // Runs what clicks left queued (ButterKnife re-enables its clicks from the looper).
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job04_tabsSwitchImConnectsAndWakeUpIsReported() throws Exception {
        // The relay must be in place before MainActivity is built, or the wake-up request would go
        // out unrecorded.
        recordRequests();
        // Granted up front so MainActivity finds the phone permission already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainBottomTabGroupView tabs = main.findViewById(R.id.tabGroupView);
        ViewPager pager = main.findViewById(R.id.vpFragmentContainer);

        // Clicking a tab must move the pager; setCurrentItem below checks the reverse, the pager
        // selecting the tab.
        tabs.getTabView(MainActivity.Tab.CONTACT.getValue()).performClick();
        assertEquals(MainActivity.Tab.CONTACT.getValue(), pager.getCurrentItem());
        // The chosen tab's icon shows its selected colour, the others their unselected one.
        assertEquals(0xFF2C8BFF, iconColour(tabs, MainActivity.Tab.CONTACT));
        assertEquals(0xFF999999, iconColour(tabs, MainActivity.Tab.HOME));
        tabs.getTabView(MainActivity.Tab.MINE.getValue()).performClick();
        assertEquals(MainActivity.Tab.MINE.getValue(), pager.getCurrentItem());
        pager.setCurrentItem(MainActivity.Tab.MESSAGE.getValue());
        assertEquals(MainActivity.Tab.MESSAGE.getValue(), tabs.getSelectedItemId());

        // The message is sent only once IM has connected as this coach.
        Backend.await(() -> Backend.COACH_ID.equals(RongIMClient.getInstance().getCurrentUserId()));
        Message message = Message.obtain(Backend.COACH_ID, Conversation.ConversationType.PRIVATE, TextMessage.obtain("老师好"));
        message.setSenderUserId("s1");
        // Sent to the coach from s1, so it counts as unread on the message tab.
        RongIMClient.getInstance().sendMessage(message, null, null, null);
        ViewGroup messageTab = tabs.getTabView(MainActivity.Tab.MESSAGE.getValue());
        // The badge is the second child of the tab's first child, next to the icon that iconColour
        // reads.
        TextView badge = (TextView) ((ViewGroup) messageTab.getChildAt(0)).getChildAt(1);
        Backend.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        // The trailing space matches the separator the relay adds, so only the exact path
        // /api/action/user/awaken matches, not e.g. /api/action/user/awakenX.
        Backend.await(() -> sent.stream().anyMatch(r -> r.contains("/api/action/user/awaken ")));
        String report = sent.stream().filter(r -> r.contains("/api/action/user/awaken ")).findFirst().get();
        // appVersion must be present and non-empty; the whole report is the failure message.
        assertTrue(report, report.contains("\"appVersion\":\"") && !report.contains("\"appVersion\":\"\""));
    }

    private static int iconColour(MainBottomTabGroupView tabs, MainActivity.Tab tab) {
        ViewGroup tabView = tabs.getTabView(tab.getValue());
        ImageView icon = (ImageView) ((ViewGroup) tabView.getChildAt(0)).getChildAt(0);
        // getCurrent gives the drawable for the icon's present state, which must be a
        // GradientDrawable for its colour to be read.
        return ((GradientDrawable) icon.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    /** Relays the app's requests to the backend replacement, keeping each path and body as the app sent them. */
    private void recordRequests() throws Exception {
        // Points at the Backend server's port; each relayed request is forwarded through it.
        Proxy backendProxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", backend.server().port()));
        // Port 0 lets the system choose a free port, read back below.
        relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        relay.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            sent.add(ex.getRequestURI().getPath() + " " + new String(body, StandardCharsets.UTF_8));
            // With the relay acting as the app's HTTP proxy, the request line holds the full URL,
            // so it can be reopened as it is through the backend proxy.
            HttpURLConnection forward = (HttpURLConnection) ex.getRequestURI().toURL().openConnection(backendProxy);
            forward.setRequestMethod(ex.getRequestMethod());
            // Only a request with a body opens an output stream to the backend.
            forward.setDoOutput(body.length > 0);
            if (body.length > 0) {
                forward.getOutputStream().write(body);
            }
            byte[] answer = forward.getInputStream().readAllBytes();
            // The backend's status and body length are passed back to the app.
            ex.sendResponseHeaders(forward.getResponseCode(), answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        relay.start();
        // Routes the app's HTTP traffic through the relay.
        System.setProperty("http.proxyPort", String.valueOf(relay.getAddress().getPort()));
    }
}
