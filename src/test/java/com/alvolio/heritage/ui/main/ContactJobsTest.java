/*
 * Tests the contacts tab and the screens it opens: searching and group-filtering the contact list,
 * the my-coaches list with its chat and call actions, adding a coach, and the group chat list.
 * Screens.contactTab supplies the tab's view, names reads the displayed names from a list, and
 * next builds the activity that was just started. The session has the IM option on. Chat screens
 * are checked only through the intent they would be started with, by its targetId query parameter.
 */
package com.alvolio.heritage.ui.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.ui.studentdetail.MultiConnActivity;
import com.alvolio.heritage.utils.PreferenceKey;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.alvolio.heritage.ui.Screens.bound;
import static com.alvolio.heritage.ui.Screens.click;
import static com.alvolio.heritage.ui.Screens.contactTab;
import static com.alvolio.heritage.ui.Screens.names;
import static com.alvolio.heritage.ui.Screens.next;
import static com.alvolio.heritage.ui.Screens.press;
import static com.alvolio.heritage.ui.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 34-37: the contacts tab, my coaches, adding coaches and the group list. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().withIm();

    @Test
    public void job34_contactsSearchAndGroupFilterNarrowTheList() {
        View tab = contactTab();
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // Seven names are listed with no filter, and group chats are among them.
        assertEquals(7, names(list).size());
        assertTrue(names(list).contains("春季一班家长群"));
        // The footer sits at position 8, and its total counts 5 contacts, which is fewer than the
        // seven names listed.
        View footer = row(list, 8);
        assertEquals("共5位联系人", ((TextView) footer.findViewById(R.id.tv_total_count)).getText().toString());

        EditText search = tab.findViewById(R.id.search);
        search.setText("马");
        // The filter applies as soon as the text changes; no await is needed.
        assertEquals(List.of("马小二"), names(list));
        search.setText("sun");
        // A query in Latin letters also finds a contact.
        assertEquals(List.of("孙三"), names(list));
        search.setText("");
        assertEquals(7, names(list).size());

        tab.findViewById(R.id.tv_group).performClick();
        // The popup is shown asynchronously, so the application's latest popup is polled for.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView groups = popup.getContentView().findViewById(R.id.recyclerView);
        row(groups, 2).performClick(); // 全部, 春季一班A组, 春季一班B组, ...
        // Filtering needs a server read, so the narrowed list is awaited before its order is
        // checked.
        Backend.await(() -> names(list).size() == 2 && names(list).contains("孙三"));
        assertEquals(List.of("孙三", "赵思思"), names(list));
        // "全部" (id -1) lifts the filter again.
        tab.findViewById(R.id.tv_group).performClick();
        // A second click shows a new popup, so the test waits until the latest one is no longer
        // the first.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != popup);
        RecyclerView again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        row(again, 0).performClick();
        Backend.await(() -> names(list).size() == 7);
    }

    @Test
    public void job35_myCoachesOpenChatOrCall() {
        RecyclerView contacts = contactTab().findViewById(R.id.recycler_view);
        // Row 0 is the header with the shortcuts to my coaches, adding coaches and groups.
        row(contacts, 0).findViewById(R.id.rl_me).performClick();
        CoachsActivity coachs = next(CoachsActivity.class);
        RecyclerView list = coachs.findViewById(R.id.rv_content);
        Backend.await(() -> list.getAdapter() != null);
        assertEquals(List.of("李老师"), names(list));

        // The video icon opens a chat whose URI targets c2.
        press(row(list, 0).findViewById(R.id.iv_video));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("c2", chat.getData().getQueryParameter("targetId"));
        press(row(list, 0).findViewById(R.id.iv_audio));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The audio icon starts MultiConnActivity with c2 as the user id extra.
        assertEquals(MultiConnActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("c2", call.getStringExtra(PreferenceKey.USER_ID.name()));
    }

    @Test
    public void job36_addedCoachShowsInMyCoaches() {
        RecyclerView contacts = contactTab().findViewById(R.id.recycler_view);
        click(row(contacts, 0).findViewById(R.id.rl_main_group));
        CoachAddActivity add = next(CoachAddActivity.class);
        RecyclerView list = add.findViewById(R.id.recycler_view);
        Backend.await(() -> list.getAdapter() != null);
        List<String> names = names(list);
        assertEquals(3, names.size());
        int zhang = names.indexOf("张老师");
        // The add button is disabled for someone who is already my coach.
        assertFalse(bound(list, names.indexOf("李老师")).findViewById(R.id.tv_add_contact).isEnabled());
        TextView addButton = bound(list, zhang).findViewById(R.id.tv_add_contact);
        addButton.performClick();
        Backend.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        add.onBackPressed();
        // Backing out after an add sets result code 100.
        assertEquals(100, shadowOf(add).getResultCode());

        // A fresh coaches screen reads the list back from the server, with the new coach after the
        // existing one.
        RecyclerView coachs = Robolectric.buildActivity(CoachsActivity.class).setup().get().findViewById(R.id.rv_content);
        Backend.await(() -> coachs.getAdapter() != null);
        assertEquals(List.of("李老师", "张老师"), names(coachs));
    }

    @Test
    public void job36_coachListClosesItsLoadingDialogOnceLoaded() {
        RecyclerView contacts = contactTab().findViewById(R.id.recycler_view);
        click(row(contacts, 0).findViewById(R.id.rl_main_group));
        RecyclerView list = next(CoachAddActivity.class).findViewById(R.id.recycler_view);
        Backend.await(() -> list.getAdapter() != null);
        // Once the adapter is set, the latest dialog (the loading one) is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void job37_groupListOpensGroupChat() {
        RecyclerView contacts = contactTab().findViewById(R.id.recycler_view);
        row(contacts, 0).findViewById(R.id.rl_rel_one).performClick();
        GroupsActivity groups = next(GroupsActivity.class);
        RecyclerView list = groups.findViewById(R.id.recycler_view);
        Backend.await(() -> list.getAdapter() != null);
        assertEquals(List.of("春季一班家长群", "秋季二班家长群"), names(list));
        row(list, 1).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Row 1 opens a chat whose URI targets ig2, with a path for group chats.
        assertEquals("ig2", chat.getData().getQueryParameter("targetId"));
        assertTrue(chat.getData().getPath().contains("group"));
    }
}
