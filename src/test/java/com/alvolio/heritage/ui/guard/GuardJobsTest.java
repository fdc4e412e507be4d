/*
 * Drives the guard screens under Robolectric with the taps a user would make, then checks text,
 * started intents or the next activity. Each test starts or reaches an activity, clicks views by
 * id, and waits in Backend.await until the backend's reply shows in the views. The helpers
 * openGuardList and openPersonal reach the list and personal screens, and chooseTeacher drives the
 * teacher picker that both booking and rescheduling use. The assertions rely on fixed backend data
 * tying students to ids, for example 孙三 to s3, 赵思思 to s4 and 周五 to s5.
 */
package com.alvolio.heritage.ui.guard;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.ui.live.engine.RtcEngineManager;
import com.alvolio.heritage.ui.main.MainActivity;
import com.alvolio.heritage.utils.PreferenceKey;

import com.alvolio.heritage.ui.live.message.GuardCallEvalute;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import static com.alvolio.heritage.ui.Screens.click;
import static com.alvolio.heritage.ui.Screens.dialog;
import static com.alvolio.heritage.ui.Screens.next;
import static com.alvolio.heritage.ui.Screens.shows;
import static com.alvolio.heritage.ui.Screens.started;
import static com.alvolio.heritage.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guard plan (守护计划) jobs 60-65, through the screens the app opens them from. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class GuardJobsTest {
    /**
     * JUnit builds a new test instance for each test, so this field rule gives every test its own
     * logged-in session with IM before it runs.
     */
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().withIm();

    /**
     * Reaches the guard list the way a user does, from the contact tab of MainActivity, and
     * returns the GuardActivity that the row tap opens.
     */
    private GuardActivity openGuardList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vpFragmentContainer)).setCurrentItem(MainActivity.Tab.CONTACT.getValue());
        // The contact tab's views may not be in the hierarchy right after setCurrentItem, and
        // findViewById returns null until they are, so the test waits before clicking.
        Backend.await(() -> main.findViewById(R.id.rl_ray) != null);
        click(main.findViewById(R.id.rl_ray));
        return next(GuardActivity.class);
    }

    /**
     * Opens the personal screen directly, passing the student id under the USER_ID key name. It
     * returns only once the student name is non-empty, so callers can read the loaded detail at
     * once.
     */
    private GuardPersonalActivity openPersonal(String parentUserId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuardPersonalActivity.class);
        intent.putExtra(PreferenceKey.USER_ID.name(), parentUserId);
        GuardPersonalActivity personal = Robolectric.buildActivity(GuardPersonalActivity.class, intent).setup().get();
        Backend.await(() -> text(personal, R.id.tv_student_name).length() > 0);
        return personal;
    }

    @Test
    public void job60_guardListShowsStudentsAndBookings() {
        // The unfiltered list shows all three students and at least one booking label.
        GuardActivity guard = openGuardList();
        Backend.await(() -> shows(guard, "赵思思"));
        assertTrue(shows(guard, "孙三"));
        assertTrue(shows(guard, "周五"));
        assertTrue(shows(guard, "已预约"));
        ((EditText) guard.findViewById(R.id.et_title)).setText("孙");
        // Typing 孙 into the search field must hide 赵思思 while 孙三 stays listed.
        Backend.await(() -> !shows(guard, "赵思思"));
        assertTrue(shows(guard, "孙三"));

        // After filtering, the first row is 孙三's, so clicking it must start the personal screen
        // with id s3.
        RecyclerView rv = guard.findViewById(R.id.rv_content);
        click(rv.getChildAt(0));
        Intent intent = started(GuardPersonalActivity.class);
        assertEquals("s3", intent.getStringExtra(PreferenceKey.USER_ID.name()));
    }

    @Test
    public void job61_personalShowsBookingAndCancelsIt() {
        // s4 (赵思思) starts with a booking with 王老师. Confirming the cancel dialog must clear the
        // booking and show the booking button again.
        GuardPersonalActivity personal = openPersonal("s4");
        assertEquals("赵思思", text(personal, R.id.tv_student_name));
        assertEquals("已预约", text(personal, R.id.tv_info));
        assertEquals("王老师", text(personal, R.id.tv_teacher_name));

        click(personal.findViewById(R.id.tv_cancel));
        click(dialog(personal).getView().findViewById(R.id.f_warning_confirm));
        Backend.await(() -> "暂无预约".equals(text(personal, R.id.tv_info)));
        assertEquals(View.VISIBLE, personal.findViewById(R.id.tv_booking).getVisibility());
    }

    @Test
    public void job62_bookThenRescheduleShowsOnPersonal() {
        // s5 (周五) starts with no booking, so the booking button is the way in.
        GuardPersonalActivity personal = openPersonal("s5");
        assertEquals("暂无预约", text(personal, R.id.tv_info));
        click(personal.findViewById(R.id.tv_booking));
        GuardBookingActivity booking = next(GuardBookingActivity.class);
        assertEquals("周五", text(booking, R.id.tv_student_name));

        chooseTeacher(booking, "李老师");
        click(booking.findViewById(R.id.rl_choose_time));
        // The button tagged submit in the time picker accepts its preset time. That time is saved
        // so the reschedule screen can be checked against it later.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit"));
        String time = text(booking, R.id.tv_time);
        click(booking.findViewById(R.id.tv_confirm));
        // The personal screen is checked only after the booking screen finishes, because it shows
        // the new booking when control comes back to it.
        Backend.await(booking::isFinishing);

        Backend.await(() -> "已预约".equals(text(personal, R.id.tv_info)));
        assertEquals("李老师", text(personal, R.id.tv_teacher_name));

        click(personal.findViewById(R.id.tv_change));
        GuardBookingActivity change = next(GuardBookingActivity.class);
        // The change screen loads the current booking on its own, so the test waits for the
        // teacher before comparing the saved time.
        Backend.await(() -> "李老师".equals(text(change, R.id.tv_teacher)));
        assertEquals(time, text(change, R.id.tv_time));
        // Rescheduling here changes only the teacher, and the personal screen must then show 陈老师.
        chooseTeacher(change, "陈老师");
        click(change.findViewById(R.id.tv_confirm));
        Backend.await(change::isFinishing);
        Backend.await(() -> "陈老师".equals(text(personal, R.id.tv_teacher_name)));
    }

    /**
     * Opens the teacher picker from a booking screen and ticks the checkbox on every row showing
     * the given name. It confirms the choice, then asserts that the booking screen now shows that
     * teacher.
     */
    private void chooseTeacher(FragmentActivity booking, String name) {
        click(booking.findViewById(R.id.rl_choose_teacher));
        GuardChooseTeacherActivity choose = next(GuardChooseTeacherActivity.class);
        RecyclerView rv = choose.findViewById(R.id.recycler_view);
        Backend.await(() -> shows(rv, name));
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), name)) {
                click(rv.getChildAt(i).findViewById(R.id.cb_btn));
            }
        }
        click(choose.findViewById(R.id.tv_confirm));
        // Runs the pending main-looper tasks so the booking screen has applied the returned choice
        // before tv_teacher is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(name, text(booking, R.id.tv_teacher));
    }

    @Test
    public void job63_writeSummaryThenReadIt() {
        // After a connected guard call ends the backend sends the coach an evaluation prompt.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The prompt is sent only after the IM client reports a current user.
        Backend.await(() -> RongIMClient.getInstance().getCurrentUserId() != null);
        GuardCallEvalute prompt = new GuardCallEvalute();
        prompt.setCallId("gc2");
        // A system conversation message to the coach, carrying the call id gc2, stands in for the
        // backend's prompt after a call.
        Message m = Message.obtain(Backend.COACH_ID, Conversation.ConversationType.SYSTEM, prompt);
        m.setSenderUserId("system");
        RongIMClient.getInstance().sendMessage(m, null, null, null);
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "周五"));
        click(dialog.findViewById(R.id.confirm_btn));
        Intent intent = started(GuardSummaryActivity.class);
        // The call id travels under the USER_ID key name, not under a key of its own.
        assertEquals("gc2", intent.getStringExtra(PreferenceKey.USER_ID.name()));

        // The test builds the summary activity from the captured intent itself.
        GuardSummaryActivity summary = Robolectric.buildActivity(GuardSummaryActivity.class, intent).setup().get();
        Backend.await(() -> "周五".equals(text(summary, R.id.tv_student_name)));
        View confirm = summary.findViewById(R.id.tv_confirm);
        ((EditText) summary.findViewById(R.id.et_summary)).setText("孩子作息规律了");
        // Confirm stays disabled with only the summary filled, and is enabled once the advice is
        // entered too.
        assertFalse(confirm.isEnabled());
        ((EditText) summary.findViewById(R.id.et_advise)).setText("继续保持");
        assertTrue(confirm.isEnabled());
        click(confirm);
        Backend.await(summary::isFinishing);

        // Submitting opens the detail screen, which must show both texts.
        GuardSummaryDetailActivity detail = next(GuardSummaryDetailActivity.class);
        Backend.await(() -> "孩子作息规律了".equals(text(detail, R.id.tv_teacher_summary_content)));
        assertEquals("继续保持", text(detail, R.id.tv_advise_content));

        // The summary for call gc2 also shows on 周五's personal screen (s5).
        GuardPersonalActivity personal = openPersonal("s5");
        assertEquals("孩子作息规律了", text(personal, R.id.tv_val_summary_content));
    }

    @Test
    public void job64_callRecordsListGuardCalls() {
        GuardActivity guard = openGuardList();
        // iv_add on the guard list opens the call history. Tapping tv_end on 孙三's row must request
        // the summary detail screen.
        click(guard.findViewById(R.id.iv_add));
        GuardPhoneHistoryActivity history = next(GuardPhoneHistoryActivity.class);
        RecyclerView rv = history.findViewById(R.id.recycle_history);
        Backend.await(() -> shows(rv, "孙三"));
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), "孙三")) {
                click(rv.getChildAt(i).findViewById(R.id.tv_end));
            }
        }
        started(GuardSummaryDetailActivity.class);
    }

    @Test
    public void job65_callTappedBeforeDetailLoadsOpensCallScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuardPersonalActivity.class);
        intent.putExtra(PreferenceKey.USER_ID.name(), "s3");
        // Resumed, so the detail request is out; the main looper has not run, so its reply is not handled yet.
        GuardPersonalActivity personal = Robolectric.buildActivity(GuardPersonalActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        // An empty name proves the detail reply has not been handled yet. The call button must
        // still start the connection screen with s3, which can only come from the launching
        // intent.
        assertEquals("", text(personal, R.id.tv_student_name));
        click(personal.findViewById(R.id.tv_call));
        Intent call = started(GuardMultiConnActivity.class);
        assertEquals("s3", call.getStringExtra(PreferenceKey.USER_ID.name()));
    }

    @Test
    public void job65_videoCallFromPersonalOpensOnAliRtc() {
        // The call flow is given its permissions and overlay access before the call button is
        // tapped.
        Backend.grantCallPermissions();
        ShadowSettings.setCanDrawOverlays(true);
        GuardPersonalActivity personal = openPersonal("s3");
        click(personal.findViewById(R.id.tv_call));
        GuardMultiConnActivity conn = next(GuardMultiConnActivity.class);
        RecyclerView rv = conn.findViewById(R.id.recycler_view);
        Backend.await(() -> shows(rv, "李老师"));
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), "李老师")) {
                click(rv.getChildAt(i).findViewById(R.id.cb_select));
            }
        }
        // The group button's label is asserted after ticking 李老师.
        assertEquals("确定(3)", text(conn, R.id.tv_group));
        click(conn.findViewById(R.id.tv_group));
        Backend.await(conn::isFinishing);

        GuardMultiCallActivity call = next(GuardMultiCallActivity.class);
        assertEquals("等待接听", text(call, R.id.tv_title));
        // The test waits for the RTC engine to exist and report a call before checking the
        // participants shown.
        Backend.await(() -> RtcEngineManager.getInstance().getEngine() != null && RtcEngineManager.getInstance().getEngine().isInCall());
        assertTrue(shows(call, "孙三"));
        assertTrue(shows(call, "李老师"));

        click(call.findViewById(R.id.btnAccept));
        Backend.await(call::isFinishing);
        // A new history screen is built after the call screen finishes. It must list the call with
        // the status 未接通.
        GuardPhoneHistoryActivity history = Robolectric.buildActivity(GuardPhoneHistoryActivity.class).setup().get();
        Backend.await(() -> shows(history, "未接通"));
    }
}
