/*
 * Drives two call flows end to end under Robolectric. Job 46 starts a group voice call from the
 * student profile's contact picker, then checks the call screen, its member list and the
 * contacts-tab call banner before hanging up. Job 47 posts a call-start request to the local
 * backend as coach c2 and waits for the ringing call screen this coach then opens. Both tests
 * finish through hangUp, which taps answer_btn and waits until the call activity is finishing.
 * Before each test, setUp reports overlay permission as granted and closes activities earlier
 * tests left open.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.ui.Screens;
import com.alvolio.heritage.ui.main.MainActivity;
import com.alvolio.heritage.utils.ActivityManager2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 46-47: a call started from the picker, and an incoming call, on the Alibaba RTC stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    /**
     * Built with loggedIn, withIm and withCallPermissions. Job 47 reads this rule's server port to
     * reach the backend over plain HTTP.
     */
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().withIm().withCallPermissions();

    @Before
    public void setUp() {
        // Every test sees overlay permission as granted, so any check for drawing over other apps
        // passes.
        ShadowSettings.setCanDrawOverlays(true);
        // Screens earlier tests left open would keep App from opening another call screen.
        ActivityManager2.getInstance().removeAllActivitiesExcept(Void.class);
    }

    /** Hangs up and checks the call screen closed. */
    private static void hangUp(MultiCallActivity call) {
        // On a connected call answer_btn is the hang-up control (job 46 asserts it is visible);
        // the wait then blocks until the activity reports isFinishing.
        Screens.click(call.findViewById(R.id.answer_btn));
        Backend.await(call::isFinishing);
    }

    @Test
    public void job46_callFromThePickerOpensTheCallScreenAndEndsBack() {
        StudentInfoActivity info = StudentJobsTest.profile();
        Screens.click(info.findViewById(R.id.tv_contact));
        MultiConnActivity picker = Screens.next(MultiConnActivity.class);
        // The confirm label counts the people in the call: 2 before any pick, and ticking 马小二
        // raises it to 3.
        assertEquals("确定(2)", ((TextView) picker.findViewById(R.id.tv_group)).getText().toString());
        RecyclerView contacts = picker.findViewById(R.id.recycler_view);
        // Contacts load asynchronously, so the wait needs both an adapter and 马小二 among the row
        // names before the index below is used.
        Backend.await(() -> contacts.getAdapter() != null && Screens.names(contacts).contains("马小二"));
        // Here the name's index is used as the row position as it is, unlike
        // StudentJobsTest.profile, which adds one.
        Screens.click(Screens.row(contacts, Screens.names(contacts).indexOf("马小二")).findViewById(R.id.checkbox));
        assertEquals("确定(3)", ((TextView) picker.findViewById(R.id.tv_group)).getText().toString());
        Screens.click(picker.findViewById(R.id.tv_group));
        Intent open = Screens.awaitStarted(MultiCallActivity.class);
        // CALL_TYPE 1 is the outgoing call and job 47's incoming call carries 2; the default 0
        // makes a missing extra fail the check.
        assertEquals(1, open.getIntExtra("CALL_TYPE", 0));
        assertTrue(picker.isFinishing());

        // Robolectric only records the started intent, so the call screen is built from it here
        // and run through setup.
        MultiCallActivity call = Robolectric.buildActivity(MultiCallActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, call.findViewById(R.id.answer_btn).getVisibility());
        // The caller shows once beside the two called.
        assertEquals(3, ((RecyclerView) call.findViewById(R.id.member_list)).getAdapter().getItemCount());
        // Job 34's call banner: the contacts tab shows the ongoing call and the three in it.
        TextView banner = Screens.contactTab().findViewById(R.id.tv_call_tip);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("3人正在语音通话", banner.getText().toString());
        hangUp(call);
        // Ending the call leaves the profile that started it open.
        assertTrue(!info.isFinishing());
    }

    @Test
    public void job47_incomingCallStartOpensTheRingingScreen() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Drops the intents MainActivity's setup started, so the poll below only sees what the
        // call signal starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Another coach (c2) calls this coach through the backend, which signals over IM.
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.server().port() + "/api/rtc/call/start").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            out.write("{\"userId\":\"c2\",\"callUserIds\":\"c1\"}".getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and blocks for the reply; 200 means the backend
        // accepted the call start.
        assertEquals(200, post.getResponseCode());
        Intent[] started = new Intent[1];
        // getNextStartedActivity pops one intent per poll, so the loop keeps only a
        // MultiCallActivity match, stored in a one-element array that the lambda can write to.
        Backend.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(MultiCallActivity.class.getName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        Intent ring = started[0];
        assertEquals(2, ring.getIntExtra("CALL_TYPE", 0));

        MultiCallActivity call = Robolectric.buildActivity(MultiCallActivity.class, ring).setup().get();
        // The wait ends once answer_btn exists after accepting, so hangUp has a button to tap.
        Screens.click(call.findViewById(R.id.btn_accept));
        Backend.await(() -> call.findViewById(R.id.answer_btn) != null);
        hangUp(call);
    }
}
