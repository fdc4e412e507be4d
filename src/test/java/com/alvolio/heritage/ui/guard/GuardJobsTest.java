package com.alvolio.heritage.ui.guard;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.ui.live.engine.RtcEngineManager;
import com.alvolio.heritage.ui.main.MainActivity;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.PreferenceKey;

import com.alvolio.heritage.ui.live.message.GuardCallEvalute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guard plan (守护计划) jobs 60-65, through the screens the app opens them from. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class GuardJobsTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        Backend.loggedIn();
        // As App.onCreate does on a launch after consent was given.
        App.getInstance().initRongIM();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps a view as a user would, past the app's 500 ms double-tap filter. */
    static void tap(View v) {
        try {
            Field f = ClickFilter.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    static Intent next(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static DialogFragment dialog(FragmentActivity a) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return (DialogFragment) f;
            }
        }
        throw new AssertionError("no dialog shown");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private GuardActivity openGuardList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vpFragmentContainer)).setCurrentItem(MainActivity.Tab.CONTACT.getValue());
        Backend.await(() -> main.findViewById(R.id.rl_ray) != null);
        tap(main.findViewById(R.id.rl_ray));
        return Robolectric.buildActivity(GuardActivity.class, next(GuardActivity.class)).setup().get();
    }

    private GuardPersonalActivity openPersonal(String parentUserId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuardPersonalActivity.class);
        intent.putExtra(PreferenceKey.USER_ID.name(), parentUserId);
        GuardPersonalActivity personal = Robolectric.buildActivity(GuardPersonalActivity.class, intent).setup().get();
        Backend.await(() -> text(personal, R.id.tv_student_name).length() > 0);
        return personal;
    }

    @Test
    public void job60_guardListShowsStudentsAndBookings() {
        GuardActivity guard = openGuardList();
        Backend.await(() -> shows(guard, "赵思思"));
        assertTrue(shows(guard, "孙三"));
        assertTrue(shows(guard, "周五"));
        assertTrue(shows(guard, "已预约"));
        ((EditText) guard.findViewById(R.id.et_title)).setText("孙");
        Backend.await(() -> !shows(guard, "赵思思"));
        assertTrue(shows(guard, "孙三"));

        RecyclerView rv = guard.findViewById(R.id.rv_content);
        tap(rv.getChildAt(0));
        Intent intent = next(GuardPersonalActivity.class);
        assertEquals("s3", intent.getStringExtra(PreferenceKey.USER_ID.name()));
    }

    @Test
    public void job61_personalShowsBookingAndCancelsIt() {
        GuardPersonalActivity personal = openPersonal("s4");
        assertEquals("赵思思", text(personal, R.id.tv_student_name));
        assertEquals("已预约", text(personal, R.id.tv_info));
        assertEquals("王老师", text(personal, R.id.tv_teacher_name));

        tap(personal.findViewById(R.id.tv_cancel));
        tap(dialog(personal).getView().findViewById(R.id.f_warning_confirm));
        Backend.await(() -> "暂无预约".equals(text(personal, R.id.tv_info)));
        assertEquals(View.VISIBLE, personal.findViewById(R.id.tv_booking).getVisibility());
    }

    @Test
    public void job62_bookThenRescheduleShowsOnPersonal() {
        GuardPersonalActivity personal = openPersonal("s5");
        assertEquals("暂无预约", text(personal, R.id.tv_info));
        tap(personal.findViewById(R.id.tv_booking));
        GuardBookingActivity booking = Robolectric.buildActivity(GuardBookingActivity.class, next(GuardBookingActivity.class)).setup().get();
        assertEquals("周五", text(booking, R.id.tv_student_name));

        chooseTeacher(booking, "李老师");
        tap(booking.findViewById(R.id.rl_choose_time));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit"));
        String time = text(booking, R.id.tv_time);
        tap(booking.findViewById(R.id.tv_confirm));
        Backend.await(booking::isFinishing);

        Backend.await(() -> "已预约".equals(text(personal, R.id.tv_info)));
        assertEquals("李老师", text(personal, R.id.tv_teacher_name));

        tap(personal.findViewById(R.id.tv_change));
        GuardBookingActivity change = Robolectric.buildActivity(GuardBookingActivity.class, next(GuardBookingActivity.class)).setup().get();
        Backend.await(() -> "李老师".equals(text(change, R.id.tv_teacher)));
        assertEquals(time, text(change, R.id.tv_time));
        chooseTeacher(change, "陈老师");
        tap(change.findViewById(R.id.tv_confirm));
        Backend.await(change::isFinishing);
        Backend.await(() -> "陈老师".equals(text(personal, R.id.tv_teacher_name)));
    }

    private void chooseTeacher(FragmentActivity booking, String name) {
        tap(booking.findViewById(R.id.rl_choose_teacher));
        GuardChooseTeacherActivity choose = Robolectric.buildActivity(GuardChooseTeacherActivity.class, next(GuardChooseTeacherActivity.class)).setup().get();
        RecyclerView rv = choose.findViewById(R.id.recycler_view);
        Backend.await(() -> shows(rv, name));
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), name)) {
                tap(rv.getChildAt(i).findViewById(R.id.cb_btn));
            }
        }
        tap(choose.findViewById(R.id.tv_confirm));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(name, text(booking, R.id.tv_teacher));
    }

    @Test
    public void job63_writeSummaryThenReadIt() {
        // After a connected guard call ends the backend sends the coach an evaluation prompt.
        Robolectric.buildActivity(MainActivity.class).setup();
        Backend.await(() -> RongIMClient.getInstance().getCurrentUserId() != null);
        GuardCallEvalute prompt = new GuardCallEvalute();
        prompt.setCallId("gc2");
        Message m = Message.obtain(Backend.COACH_ID, Conversation.ConversationType.SYSTEM, prompt);
        m.setSenderUserId("system");
        RongIMClient.getInstance().sendMessage(m, null, null, null);
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "周五"));
        tap(dialog.findViewById(R.id.confirm_btn));
        Intent intent = next(GuardSummaryActivity.class);
        assertEquals("gc2", intent.getStringExtra(PreferenceKey.USER_ID.name()));

        GuardSummaryActivity summary = Robolectric.buildActivity(GuardSummaryActivity.class, intent).setup().get();
        Backend.await(() -> "周五".equals(text(summary, R.id.tv_student_name)));
        View confirm = summary.findViewById(R.id.tv_confirm);
        ((EditText) summary.findViewById(R.id.et_summary)).setText("孩子作息规律了");
        assertFalse(confirm.isEnabled());
        ((EditText) summary.findViewById(R.id.et_advise)).setText("继续保持");
        assertTrue(confirm.isEnabled());
        tap(confirm);
        Backend.await(summary::isFinishing);

        GuardSummaryDetailActivity detail = Robolectric.buildActivity(GuardSummaryDetailActivity.class, next(GuardSummaryDetailActivity.class)).setup().get();
        Backend.await(() -> "孩子作息规律了".equals(text(detail, R.id.tv_teacher_summary_content)));
        assertEquals("继续保持", text(detail, R.id.tv_advise_content));

        GuardPersonalActivity personal = openPersonal("s5");
        assertEquals("孩子作息规律了", text(personal, R.id.tv_val_summary_content));
    }

    @Test
    public void job64_callRecordsListGuardCalls() {
        GuardActivity guard = openGuardList();
        tap(guard.findViewById(R.id.iv_add));
        GuardPhoneHistoryActivity history = Robolectric.buildActivity(GuardPhoneHistoryActivity.class, next(GuardPhoneHistoryActivity.class)).setup().get();
        RecyclerView rv = history.findViewById(R.id.recycle_history);
        Backend.await(() -> shows(rv, "孙三"));
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), "孙三")) {
                tap(rv.getChildAt(i).findViewById(R.id.tv_end));
            }
        }
        next(GuardSummaryDetailActivity.class);
    }
    @Test
    public void job65_videoCallFromPersonalOpensOnAliRtc() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
        GuardPersonalActivity personal = openPersonal("s3");
        tap(personal.findViewById(R.id.tv_call));
        GuardMultiConnActivity conn = Robolectric.buildActivity(GuardMultiConnActivity.class, next(GuardMultiConnActivity.class)).setup().get();
        RecyclerView rv = conn.findViewById(R.id.recycler_view);
        Backend.await(() -> shows(rv, "李老师"));
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shows(rv.getChildAt(i), "李老师")) {
                tap(rv.getChildAt(i).findViewById(R.id.cb_select));
            }
        }
        assertEquals("确定(3)", text(conn, R.id.tv_group));
        tap(conn.findViewById(R.id.tv_group));
        Backend.await(conn::isFinishing);

        GuardMultiCallActivity call = Robolectric.buildActivity(GuardMultiCallActivity.class, next(GuardMultiCallActivity.class)).setup().get();
        assertEquals("等待接听", text(call, R.id.tv_title));
        Backend.await(() -> RtcEngineManager.getInstance().getEngine() != null && RtcEngineManager.getInstance().getEngine().isInCall());
        assertTrue(shows(call, "孙三"));
        assertTrue(shows(call, "李老师"));

        tap(call.findViewById(R.id.btnAccept));
        Backend.await(call::isFinishing);
        GuardPhoneHistoryActivity history = Robolectric.buildActivity(GuardPhoneHistoryActivity.class).setup().get();
        Backend.await(() -> shows(history, "未接通"));
    }
}
