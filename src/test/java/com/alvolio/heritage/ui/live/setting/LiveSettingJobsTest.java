/*
 * Exercises the settings of live l1 through the screens they open: renaming and closing the room,
 * adding a special guest found by phone number, and replacing an invited class. openSettings
 * builds LiveSettingActivity with the live id and show type, then waits until the room name has
 * loaded before any test clicks. Each child screen is built from the intent the settings screen
 * started. Afterwards the settings screen is paused and resumed, and the test waits for it to show
 * what the child saved. New activities built from the same intents read server state back.
 */
package com.alvolio.heritage.ui.live.setting;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.ui.live.choose.ClassListChooseActivity;
import com.alvolio.heritage.ui.live.choose.StudentChooseActivity;
import com.alvolio.heritage.ui.main.MyLiveActivity;
import com.alvolio.heritage.utils.PreferenceKey;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.alvolio.heritage.ui.Screens.click;
import static com.alvolio.heritage.ui.Screens.dataCount;
import static com.alvolio.heritage.ui.Screens.nextStarted;
import static com.alvolio.heritage.ui.Screens.pressKeyboardAction;
import static com.alvolio.heritage.ui.Screens.row;
import static com.alvolio.heritage.ui.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 28-30: room settings, special guests, invited classes. */
@RunWith(RobolectricTestRunner.class)
public class LiveSettingJobsTest {
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn();

    /** The settings screen of live l1 (not started) as MyLive and the live list open it. */
    private static ActivityController<LiveSettingActivity> openSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSettingActivity.class);
        intent.putExtra(PreferenceKey.LIVE_ID.name(), "l1");
        intent.putExtra(PreferenceKey.SHOW_TYPE.name(), 1);
        ActivityController<LiveSettingActivity> setting = Robolectric.buildActivity(LiveSettingActivity.class, intent).setup();
        // A non-empty room name is the sign that the settings have loaded from the server.
        Backend.await(() -> ((TextView) setting.get().findViewById(R.id.tv_room_name)).length() > 0);
        return setting;
    }

    @Test
    public void job28_renameAndCloseRoom() {
        ActivityController<LiveSettingActivity> setting = openSettings();
        click(setting.get().findViewById(R.id.ll_room_name));
        // The click only records the start, so the rename screen is built from that intent.
        Intent word = nextStarted();
        LiveSetWordActivity rename = Robolectric.buildActivity(LiveSetWordActivity.class, word).setup().get();
        EditText title = rename.findViewById(R.id.et_title);
        // The rename screen is prefilled with the current name.
        assertEquals("如何培养阅读习惯", title.getText().toString());
        // A live needs a name, as on creating it.
        title.setText("");
        click(rename.findViewById(R.id.tv_save));
        Backend.await(() -> "请填写直播名称".equals(ShadowToast.getTextOfLatestToast()));
        // An empty name shows the toast and keeps the screen open.
        assertFalse(rename.isFinishing());
        title.setText("阅读习惯养成");
        click(rename.findViewById(R.id.tv_save));
        Backend.await(rename::isFinishing);
        // Pausing and resuming the settings screen is what lets it show the saved name, which is
        // then awaited.
        setting.pause().resume();
        Backend.await(() -> "阅读习惯养成".contentEquals(((TextView) setting.get().findViewById(R.id.tv_room_name)).getText()));

        click(setting.get().findViewById(R.id.tv_close));
        // Closing the room finishes the settings screen.
        Backend.await(setting.get()::isFinishing);
        MyLiveActivity mine = Robolectric.buildActivity(MyLiveActivity.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView history = mine.findViewById(R.id.rv_content_his);
        // The closed live now appears in My lives' history, which holds two lives.
        Backend.await(() -> dataCount(history) == 2);
    }

    @Test
    public void job29_inviteSpecialGuest() {
        ActivityController<LiveSettingActivity> setting = openSettings();
        // Only one guest avatar shows before a second guest is added.
        assertEquals(View.GONE, setting.get().findViewById(R.id.civ_zhuan_two).getVisibility());
        click(setting.get().findViewById(R.id.ll_special));
        AddSpecialActivity special = Robolectric.buildActivity(AddSpecialActivity.class, nextStarted()).setup().get();
        LinearLayout chosen = special.findViewById(R.id.ll_users);
        // One user is already on the chosen row before the search.
        assertEquals(1, chosen.getChildCount());
        EditText search = special.findViewById(R.id.et_search);
        // The search takes a guest's phone number as well as a name.
        type(search, "13900000003");
        pressKeyboardAction(search);
        RecyclerView results = special.findViewById(R.id.rv_content);
        // Exactly one user matches the number.
        Backend.await(() -> results.getAdapter() != null && dataCount(results) == 1);
        assertEquals("孙三", ((TextView) row(results, 0).findViewById(R.id.id_tree_tv_profession_name)).getText().toString());
        click(row(results, 0).findViewById(R.id.iv_choose));
        // Choosing the result adds a second child to the chosen row.
        Backend.await(() -> chosen.getChildCount() == 2);

        setting.pause().resume();
        // After resume, the settings screen shows the second guest's avatar.
        Backend.await(() -> setting.get().findViewById(R.id.civ_zhuan_two).getVisibility() == View.VISIBLE);
    }

    @Test
    public void job30_removeInvitedGroupThenInviteAnotherClass() {
        ActivityController<LiveSettingActivity> setting = openSettings();
        click(setting.get().findViewById(R.id.ll_visit));
        Intent list = nextStarted();
        InvisitListActivity invited = Robolectric.buildActivity(InvisitListActivity.class, list).setup().get();
        RecyclerView classes = invited.findViewById(R.id.recycler_view);
        // One invited class is listed before it is expanded.
        Backend.await(() -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 1);
        assertEquals("春季一班", ((TextView) row(classes, 0).findViewById(R.id.tv_class_name)).getText().toString());
        click(row(classes, 0));
        // Expanding shows the class's single group: 1 + 1 = 2 rows.
        Backend.await(() -> classes.getAdapter().getItemCount() == 2);
        click(row(classes, 1).findViewById(R.id.tv_delete));
        // The group row goes; the class row stays on this screen, and the reread below shows that
        // the server dropped the whole class.
        Backend.await(() -> classes.getAdapter().getItemCount() == 1);

        // The read that lists the invited classes no longer has it.
        InvisitListActivity again = Robolectric.buildActivity(InvisitListActivity.class, list).setup().get();
        RecyclerView reread = again.findViewById(R.id.recycler_view);
        Backend.await(() -> reread.getAdapter() != null);
        assertEquals(0, reread.getAdapter().getItemCount());

        click(again.findViewById(R.id.btn_owe_course));
        // The chooser is started for a result, and its intent is kept so the result can be handed
        // back at the end.
        Intent choose = shadowOf(again).getNextStartedActivityForResult().intent;
        StudentChooseActivity chooser = Robolectric.buildActivity(StudentChooseActivity.class, choose).setup().get();
        RecyclerView stages = chooser.findViewById(R.id.rv_content);
        Backend.await(() -> stages.getAdapter() != null);
        // Row 1 is the second stage.
        assertEquals("二阶段", ((TextView) row(stages, 1).findViewById(R.id.tv_name)).getText().toString());
        // Each stage has one class, none of it invited now; the groups of the first stage's class are running.
        assertEquals("0/1 班", ((TextView) row(stages, 0).findViewById(R.id.tv_sel_sum)).getText().toString());
        // Tapping the stage's name opens that stage's class list for a result.
        click(row(stages, 0).findViewById(R.id.tv_name));
        ClassListChooseActivity classList = Robolectric.buildActivity(ClassListChooseActivity.class,
                shadowOf(chooser).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView groups = classList.findViewById(R.id.recycler_view);
        Backend.await(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        click(row(groups, 0));
        // Expanding the first class lists its two groups: 1 + 2 = 3 rows.
        Backend.await(() -> groups.getAdapter().getItemCount() == 3);
        assertEquals("在营", ((TextView) row(groups, 1).findViewById(R.id.tv_status)).getText().toString());
        // The class of the second stage is selected on its stage row, back on the chooser.
        click(row(stages, 1).findViewById(R.id.iv_select_mem));
        click(chooser.findViewById(R.id.tv_complete));
        Backend.await(chooser::isFinishing);
        // Activities built separately don't pass results to each other, so the test delivers
        // result code 1021 with no data to the invited list, which then reloads.
        shadowOf(again).receiveResult(choose, 1021, null);
        Backend.await(() -> reread.getAdapter().getItemCount() == 1);
        // The reloaded list holds just the class chosen in the second stage.
        assertEquals("秋季二班", ((TextView) row(reread, 0).findViewById(R.id.tv_class_name)).getText().toString());
    }
}
