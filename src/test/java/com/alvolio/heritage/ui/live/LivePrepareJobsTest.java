/*
 * Robolectric tests for the live-class setup screens, run against a logged-in `Backend` session.
 * Each screen is built with `Robolectric.buildActivity(...).setup()`. The intent it starts is
 * captured with `nextStarted`, `awaitStarted` or the shadow's `getNextStartedActivityForResult`,
 * and that intent is used to build the next screen. Lists are read only after their adapter or row
 * count is ready. Outcomes are checked by rebuilding a screen from scratch or by cycling its
 * lifecycle, so that it reloads from the backend.
 */
package com.alvolio.heritage.ui.live;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.ui.live.authority.AuthorityActivity;
import com.alvolio.heritage.ui.live.authority.AuthorityApplyActivity;
import com.alvolio.heritage.ui.live.authority.AuthorityStatusActivity;
import com.alvolio.heritage.ui.live.choose.ChooseTeacherActivity;
import com.alvolio.heritage.ui.live.choose.StudentChooseActivity;
import com.alvolio.heritage.ui.live.create.LiveCreateActivity;
import com.alvolio.heritage.ui.live.setting.LiveSettingActivity;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.ui.main.MyLiveActivity;
import com.alvolio.heritage.utils.ActivityManager2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.alvolio.heritage.ui.Screens.awaitStarted;
import static com.alvolio.heritage.ui.Screens.click;
import static com.alvolio.heritage.ui.Screens.dataCount;
import static com.alvolio.heritage.ui.Screens.nextStarted;
import static com.alvolio.heritage.ui.Screens.row;
import static com.alvolio.heritage.ui.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 19-22: live permission, creating a live class, inviting classes and co-teaching coaches. */
@RunWith(RobolectricTestRunner.class)
public class LivePrepareJobsTest {
    /**
     * Logged in but without `withIm()`, unlike the lesson job tests.
     */
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn();

    @Test
    public void job19_applyForAndGiveUpLivePermission() {
        AuthorityActivity authority = Robolectric.buildActivity(AuthorityActivity.class).setup().get();
        RecyclerView held = authority.findViewById(R.id.rv_list);
        // Waits for the adapter before reading row 0, since the list's content arrives only after
        // the screen is set up.
        Backend.await(() -> held.getAdapter() != null);
        assertEquals("华东事业部", ((TextView) row(held, 0).findViewById(R.id.tv_stage_name)).getText().toString());

        click(authority.findViewById(R.id.tv_apply));
        Intent apply = nextStarted();
        assertEquals(AuthorityApplyActivity.class.getName(), apply.getComponent().getClassName());
        AuthorityApplyActivity applyScreen = Robolectric.buildActivity(AuthorityApplyActivity.class, apply).setup().get();
        RecyclerView offered = applyScreen.findViewById(R.id.rv_content);
        Backend.await(() -> offered.getAdapter() != null);
        assertEquals(2, dataCount(offered));
        // Picks the second of the two offered departments by its select icon, not by clicking the
        // whole row.
        click(row(offered, 1).findViewById(R.id.iv_isSelected));
        click(applyScreen.findViewById(R.id.tv_apply));
        Intent status = awaitStarted(AuthorityStatusActivity.class);
        AuthorityStatusActivity statusScreen = Robolectric.buildActivity(AuthorityStatusActivity.class, status).setup().get();
        assertEquals("审核中", ((TextView) statusScreen.findViewById(R.id.tv_tip)).getText().toString());

        // Giving up the held department: the dialog's left button ("确定") sends the removal.
        click(row(held, 0).findViewById(R.id.iv_delete));
        // Runs pending main-looper work, so the confirm dialog fragment is added and has a view
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) authority.getSupportFragmentManager().findFragmentByTag("");
        click(confirm.getView().findViewById(R.id.leftBtn));
        Backend.await(() -> dataCount(held) == 0);
        // A newly built screen that also shows zero held departments proves the removal reached
        // the backend.
        AuthorityActivity again = Robolectric.buildActivity(AuthorityActivity.class).setup().get();
        RecyclerView reread = again.findViewById(R.id.rv_list);
        Backend.await(() -> reread.getAdapter() != null);
        assertEquals(0, dataCount(reread));
    }

    @Test
    public void job20_createLiveShowsInMyLives() {
        // With no My lives screen open (earlier tests may leave one on the app's stack), the create screen opens one.
        ActivityManager2.getInstance().removeAllActivitiesOfClass(MyLiveActivity.class);
        LiveCreateActivity create = Robolectric.buildActivity(LiveCreateActivity.class).setup().get();
        type(create.findViewById(R.id.et_name), "亲子沟通直播");
        click(create.findViewById(R.id.tv_time));
        // The time picker is the latest dialog shown. Its confirm view is found by the tag
        // `submit`, which picks the default time.
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker.getWindow().getDecorView().findViewWithTag("submit"));
        click(create.findViewById(R.id.tv_confirm));
        Intent mine = awaitStarted(MyLiveActivity.class);

        MyLiveActivity myLive = Robolectric.buildActivity(MyLiveActivity.class, mine).setup().get();
        RecyclerView waiting = myLive.findViewById(R.id.rv_content);
        // Row 1, not row 0, is expected to hold the new live, so the wait asks for at least two
        // rows.
        Backend.await(() -> dataCount(waiting) >= 2);
        assertEquals("亲子沟通直播", ((TextView) row(waiting, 1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void job20_confirmNeedsNameAndTime() {
        LiveCreateActivity create = Robolectric.buildActivity(LiveCreateActivity.class).setup().get();
        View confirm = create.findViewById(R.id.tv_confirm);
        // With a time already chosen, a name made only of spaces still leaves confirm disabled. So
        // the name is checked without its surrounding blanks, and only a real name enables the
        // button.
        type(create.findViewById(R.id.et_name), "   ");
        click(create.findViewById(R.id.tv_time));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit"));
        assertFalse(confirm.isEnabled());
        type(create.findViewById(R.id.et_name), "名称");
        assertTrue(confirm.isEnabled());
    }

    @Test
    public void job19_applyWithoutDepartmentIsRefused() {
        AuthorityApplyActivity apply = Robolectric.buildActivity(AuthorityApplyActivity.class).setup().get();
        RecyclerView offered = apply.findViewById(R.id.rv_content);
        Backend.await(() -> offered.getAdapter() != null);
        click(apply.findViewById(R.id.tv_apply));
        // With nothing selected, applying shows a toast instead of moving on.
        assertEquals("请选择直播权限", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // `peek` does not take the intent off the queue; null means that no screen was started at
        // all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void job21_inviteClassesToNewLive() {
        LiveCreateActivity create = Robolectric.buildActivity(LiveCreateActivity.class).setup().get();
        click(create.findViewById(R.id.ll_invite));
        Intent choose = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(StudentChooseActivity.class.getName(), choose.getComponent().getClassName());
        StudentChooseActivity chooser = Robolectric.buildActivity(StudentChooseActivity.class, choose).setup().get();
        RecyclerView stages = chooser.findViewById(R.id.rv_content);
        Backend.await(() -> stages.getAdapter() != null);
        assertEquals("一阶段", ((TextView) row(stages, 0).findViewById(R.id.tv_name)).getText().toString());
        click(row(stages, 0).findViewById(R.id.iv_select_mem));
        click(chooser.findViewById(R.id.tv_complete));
        // The result comes back with code 0 and no data, yet the label changes. So the choice
        // reaches the create screen by a path other than the result intent.
        shadowOf(create).receiveResult(choose, 0, null);
        assertEquals("已选择班组", ((TextView) create.findViewById(R.id.tv_invite)).getText().toString());

        ((TextView) create.findViewById(R.id.et_name)).setText("班组直播");
        click(create.findViewById(R.id.tv_time));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit"));
        click(create.findViewById(R.id.tv_confirm));
        Backend.await(create::isFinishing);
        // This screen is built with only the `type` extra set to 1, and it is enough for it to
        // list the new live.
        MyLiveActivity myLive = Robolectric.buildActivity(MyLiveActivity.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView waiting = myLive.findViewById(R.id.rv_content);
        Backend.await(() -> dataCount(waiting) >= 2);
        // The four students of the two invited groups of 春季一班.
        assertEquals("4人", ((TextView) row(waiting, 1).findViewById(R.id.tv_obs_num)).getText().toString());
    }

    @Test
    public void job22_inviteCoTeachingCoach() {
        Intent settingIntent = new Intent(RuntimeEnvironment.getApplication(), LiveSettingActivity.class);
        settingIntent.putExtra(PreferenceKey.LIVE_ID.name(), "l1");
        settingIntent.putExtra(PreferenceKey.SHOW_TYPE.name(), 1);
        // The controller is kept so that the lifecycle can be driven again after the coach is
        // chosen.
        ActivityController<LiveSettingActivity> setting = Robolectric.buildActivity(LiveSettingActivity.class, settingIntent).setup();
        // `contentEquals` compares the `CharSequence` from `getText` without converting it, and
        // returns true once the live's data has loaded.
        Backend.await(() -> "如何培养阅读习惯".contentEquals(((TextView) setting.get().findViewById(R.id.tv_room_name)).getText()));
        // `civ_hede_two` is hidden before any co-teaching coach is added; the test expects it to
        // become visible after the invite.
        assertEquals(View.GONE, setting.get().findViewById(R.id.civ_hede_two).getVisibility());

        click(setting.get().findViewById(R.id.ll_coach));
        Intent choose = nextStarted();
        ChooseTeacherActivity chooser = Robolectric.buildActivity(ChooseTeacherActivity.class, choose).setup().get();
        RecyclerView coaches = chooser.findViewById(R.id.recycler_view);
        Backend.await(() -> coaches.getAdapter() != null);
        TextView third = row(coaches, 2).findViewById(R.id.tv_name);
        assertEquals("张老师", third.getText().toString());
        // The third coach is chosen through its checkbox, after its name has been confirmed.
        click(row(coaches, 2).findViewById(R.id.checkbox));
        click(chooser.findViewById(R.id.tv_save));
        Backend.await(chooser::isFinishing);

        // Pausing and resuming runs the screen's resume path again, and only after that does the
        // added coach show.
        setting.pause().resume();
        Backend.await(() -> setting.get().findViewById(R.id.civ_hede_two).getVisibility() == View.VISIBLE);
    }
}
