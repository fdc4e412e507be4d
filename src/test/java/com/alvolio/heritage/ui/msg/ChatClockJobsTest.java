/*
 * Exercises IM chat, group settings, chat search, complaints and clock-in screens under
 * Robolectric on a tall screen. Most tests start from main, which waits until IM reports a current
 * user; job75 builds its screen directly. incoming injects another user's message through
 * RongIMClient and idles the main looper. openGroupChat, groupSettings and clockList each build on
 * the previous one to reach deeper group screens. serverLock and awaitAnswersPosted let job67 hold
 * the backend's routes object and then wait for OkHttp calls to end, so it can see the chat
 * between locally stored data and server answers. Views are found by their shown text through row,
 * findFirst and findButton.
 */
package com.alvolio.heritage.ui.msg;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.dialog.PopupWindowManager;
import com.alvolio.heritage.ui.Screens;
import com.alvolio.heritage.ui.main.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.BackendServer;

import static com.alvolio.heritage.ui.Screens.click;
import static com.alvolio.heritage.ui.Screens.next;
import static com.alvolio.heritage.ui.Screens.press;
import static com.alvolio.heritage.ui.Screens.pressKeyboardAction;
import static com.alvolio.heritage.ui.Screens.shows;
import static com.alvolio.heritage.ui.Screens.started;
import static com.alvolio.heritage.ui.Screens.text;
import static com.alvolio.heritage.ui.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IM chat, group and clock-in jobs 66-75, through the screens the app opens them from. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ChatClockJobsTest {
    /**
     * Each test gets a session that is logged in and has IM; serverLock reaches into this
     * session's server.
     */
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().withIm();

    /**
     * Set by main(), so job67 can pause and resume the main screen after sending.
     */
    private ActivityController<MainActivity> mainScreen;

    /** The row (direct child of the list) that shows the text. */
    static View row(ViewGroup list, String text) {
        // Only direct children are scanned, so the view returned is the list child whose subtree
        // shows the text; the first match wins, and no match fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The app's start: the main screen connects IM with the token the backend hands out. */
    private MainActivity main() {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // IM counts as connected once the client reports a current user id, and the tests that
        // inject messages need that first.
        Backend.await(() -> RongIMClient.getInstance().getCurrentUserId() != null);
        return main;
    }

    /** Another user sends a text to the coach (private) or to a group. */
    private static void incoming(String from, Conversation.ConversationType type, String target, String text) {
        Message m = Message.obtain(target, type, TextMessage.obtain(text));
        // Setting the sender to another user makes the send stand for incoming traffic to the
        // target.
        m.setSenderUserId(from);
        RongIMClient.getInstance().sendMessage(m, null, null, null);
        // Idling the main looper runs whatever the send posted to the main thread before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the group chat as the app's contact and group lists do, through RongIM. */
    private ConversationActivity groupChat(Activity from) {
        ConversationActivity chat = openGroupChat(from);
        // Callers get a chat whose group title has already loaded.
        Backend.await(() -> "春季一班家长群".equals(text(chat, R.id.tv_title)));
        return chat;
    }

    private static ConversationActivity openGroupChat(Activity from) {
        RongIM.getInstance().startGroupChat(from, "ig1", "春季一班家长群");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // startGroupChat only starts an intent, so the activity is built from that intent to get
        // hold of the instance.
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    /** The backend's state lock: while a test holds it, the backend answers no request. */
    private Object serverLock() {
        try {
            // BackendServer's private routes field is read by reflection; job67 uses the returned
            // object as a monitor.
            Field routes = BackendServer.class.getDeclaredField("routes");
            routes.setAccessible(true);
            return routes.get(backend.server());
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test instead of letting it run without the
            // lock.
            throw new AssertionError(e);
        }
    }

    /** Waits, without running the main looper, until every request sent has its answer posted to it. */
    private static void awaitAnswersPosted() throws InterruptedException {
        // A 10,000 ms deadline, polled every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        // runningCallsCount counts the calls still in flight on OkHttpUtils' shared client; the
        // loop ends at zero, while the main looper stays un-idled, so the answers have not yet
        // run.
        while (OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests not answered in time");
            }
            Thread.sleep(20);
        }
    }

    private GroupMembActivity groupSettings(ConversationActivity chat) {
        click(chat.findViewById(R.id.ll_group));
        GroupMembActivity members = next(GroupMembActivity.class);
        // The member count must show before the settings screen is used.
        Backend.await(() -> shows(members, "群成员(6)"));
        return members;
    }

    private ClockListActivity clockList(ConversationActivity chat) {
        GroupMembActivity members = groupSettings(chat);
        click(members.findViewById(R.id.tv_clock));
        ClockListActivity list = next(ClockListActivity.class);
        // The list must show a known clock before callers use it.
        Backend.await(() -> shows(list, "每日阅读打卡"));
        return list;
    }

    private static void send(ConversationActivity chat, String text) {
        View extension = chat.findViewById(R.id.rc_extension);
        // The chat input is the first EditText anywhere under rc_extension, and the send control
        // is the Button labelled with the send text.
        EditText input = findFirst((ViewGroup) extension, EditText.class);
        input.setText(text);
        click(findButton((ViewGroup) extension, "发送"));
    }

    /**
     * Depth-first in child order: returns the first view of the type at any depth below root, but
     * never root itself, or null when there is none.
     */
    private static <V extends View> V findFirst(ViewGroup root, Class<V> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View c = root.getChildAt(i);
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof ViewGroup) {
                V v = findFirst((ViewGroup) c, type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first walk as findFirst, but it matches only Buttons whose text equals the
     * label exactly.
     */
    private static View findButton(ViewGroup root, String label) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View c = root.getChildAt(i);
            if (c instanceof Button && label.equals(((Button) c).getText().toString())) {
                return c;
            }
            if (c instanceof ViewGroup) {
                View v = findButton((ViewGroup) c, label);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static View clockHeader(ConversationActivity chat) {
        return chat.findViewById(R.id.ll_clocks);
    }

    @Test
    public void job66_conversationListShowsUnreadCount() {
        MainActivity main = main();
        // Two private messages from one sender form one conversation, so its row and the tab badge
        // both show an unread count of 2.
        incoming("c2", Conversation.ConversationType.PRIVATE, Backend.COACH_ID, "下午开会");
        incoming("c2", Conversation.ConversationType.PRIVATE, Backend.COACH_ID, "记得带材料");
        ((ViewPager) main.findViewById(R.id.vpFragmentContainer)).setCurrentItem(MainActivity.Tab.MESSAGE.getValue());
        Backend.await(() -> shows(main, "记得带材料"));
        // The conversation list is taken as the first ListView inside the pager.
        ListView list = findFirst((ViewGroup) main.findViewById(R.id.vpFragmentContainer), ListView.class);
        assertTrue(shows(row(list, "记得带材料"), "2"));
        View badge = main.findViewById(R.id.tabGroupView);
        assertTrue(shows(badge, "2"));
        // A message in the group ig1, which the coach (a member) has never opened, reaches the list and the badge.
        incoming("s2", Conversation.ConversationType.GROUP, "ig1", "明天几点上课？");
        // The group message raises the badge from 2 to 3.
        Backend.await(() -> shows(main, "明天几点上课？") && shows(badge, "3"));
    }

    @Test
    public void job67_groupChatSendsMessageAndShowsClockHeader() throws InterruptedException {
        MainActivity main = main();
        incoming("s2", Conversation.ConversationType.GROUP, "ig1", "群里的作业什么时候交？");
        // As on a phone, the server answers after the stored messages are drawn, and the members'
        // names come after the clock strip has been laid out.
        Object server = serverLock();
        ConversationActivity chat;
        synchronized (server) {
            // Opening the chat while holding the lock keeps the backend from answering the chat's
            // requests during setup, so only stored data is drawn at first.
            chat = openGroupChat(main);
        }
        // Outside the lock the backend answers; this wait ends when those answers are queued on
        // the main looper but not yet run.
        awaitAnswersPosted();
        View conversation = chat.findViewById(R.id.conversation);
        // Holding the lock again while the queued answers run means no further request is
        // answered, so the clock strip fills but the message still shows the raw sender id.
        synchronized (server) {
            Backend.await(() -> shows(clockHeader(chat), "每日阅读打卡"));
            assertTrue(shows(conversation, "s2: 群里的作业什么时候交？"));
        }
        // Once the lock is released, the member lookup is answered and the sender id gives way to
        // the member's name.
        Backend.await(() -> shows(conversation, "马小二: 群里的作业什么时候交？"));
        assertTrue(shows(clockHeader(chat), "运动打卡"));
        assertFalse(shows(clockHeader(chat), "暑期计划"));

        send(chat, "今天大家都打卡了吗");
        Backend.await(() -> shows(chat.findViewById(R.id.conversation), "今天大家都打卡了吗"));

        // The main screen is paused and resumed before the message tab is checked for the sent
        // text and the group's name.
        mainScreen.pause().resume();
        ((ViewPager) main.findViewById(R.id.vpFragmentContainer)).setCurrentItem(MainActivity.Tab.MESSAGE.getValue());
        Backend.await(() -> shows(main, "今天大家都打卡了吗"));
        assertTrue(shows(main, "春季一班家长群"));

        // Clicking a clock's background in the strip starts ClockDetailActivity, with the clock's
        // id, ck2 for this one, in the clockId extra.
        click(row((ViewGroup) clockHeader(chat), "运动打卡").findViewById(R.id.ll_bg));
        assertEquals("ck2", started(ClockDetailActivity.class).getStringExtra("clockId"));
    }

    @Test
    public void job68_groupSettingsShowMembersAndDoNotDisturb() {
        ConversationActivity chat = groupChat(main());
        GroupMembActivity members = groupSettings(chat);
        assertTrue(shows(members, "刘一一"));
        Switch dnd = members.findViewById(R.id.toggle_ban);
        // The switch is toggled only once it has a click listener or already reads unchecked, so
        // setChecked(true) below changes it either way.
        Backend.await(() -> dnd.hasOnClickListeners() || !dnd.isChecked());
        dnd.setChecked(true);
        // Runs what the toggle posted before the settings screen is reopened.
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh settings screen must read the switch back as on, which shows the choice was
        // stored and not only shown.
        GroupMembActivity again = groupSettings(chat);
        Switch dnd2 = again.findViewById(R.id.toggle_ban);
        Backend.await(dnd2::isChecked);
    }

    @Test
    public void job69_searchGroupHistoryAndMemberMessages() {
        ConversationActivity chat = groupChat(main());
        // One message from a member and one from the coach, both containing the search word, so
        // the search must return both.
        incoming("s1", Conversation.ConversationType.GROUP, "ig1", "老师好，作业交了");
        send(chat, "明天记得交作业");
        GroupMembActivity members = groupSettings(chat);
        press(members.findViewById(R.id.tv_seatch));
        SearchChatActivity search = next(SearchChatActivity.class);
        EditText box = search.findViewById(R.id.search);
        // Focus is given to the box before the keyboard action is pressed on it.
        shadowOf(search).setCurrentFocus(box);
        type(box, "作业");
        pressKeyboardAction(box);
        Backend.await(() -> shows(search, "明天记得交作业"));
        assertTrue(shows(search, "老师好，作业交了"));

        click(search.findViewById(R.id.btn_group));
        SearchGroupActivity group = next(SearchGroupActivity.class);
        RecyclerView rv = group.findViewById(R.id.recycler_view);
        Backend.await(() -> shows(rv, "刘一一"));
        // Members are listed under their initial.
        assertTrue(shows(rv, "L"));
        click(row(rv, "刘一一"));
        MemberRecordActivity record = next(MemberRecordActivity.class);
        Backend.await(() -> shows(record, "老师好，作业交了"));
        // A member's record lists only that member's messages, so the coach's message is absent.
        assertFalse(shows(record, "明天记得交作业"));
        press(record.findViewById(R.id.text_right));
        // The right toolbar action must start the date-selection screen.
        started(SelectDateActivity.class);
    }

    @Test
    public void job70_complainAboutGroup() {
        GroupMembActivity members = groupSettings(groupChat(main()));
        click(members.findViewById(R.id.tv_complain));
        ComplainActivity complain = next(ComplainActivity.class);
        click(complain.findViewById(R.id.btn_commit));
        // An empty reason is refused with a toast and the screen stays open.
        assertEquals("请说明投诉原因", ShadowToast.getTextOfLatestToast());
        ((EditText) complain.findViewById(R.id.et_content)).setText("有人发广告");
        click(complain.findViewById(R.id.btn_commit));
        Backend.await(complain::isFinishing);
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job71_deleteClockLeavesList() {
        ConversationActivity chat = groupChat(main());
        ClockListActivity list = clockList(chat);
        assertTrue(shows(list, "进行中"));
        assertTrue(shows(list, "未开始"));
        assertTrue(shows(list, "暑期计划"));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        click(row(rv, "运动打卡").findViewById(R.id.tv_del));
        Backend.await(() -> !shows(list, "运动打卡"));

        // A fresh ClockListActivity built from the same intent must still lack the deleted clock,
        // so the deletion is not only local.
        ClockListActivity again = Robolectric.buildActivity(ClockListActivity.class, list.getIntent()).setup().get();
        Backend.await(() -> shows(again, "每日阅读打卡"));
        assertFalse(shows(again, "运动打卡"));
    }

    @Test
    public void job72_createClockShowsInList() {
        ConversationActivity chat = groupChat(main());
        ClockListActivity list = clockList(chat);
        click(list.findViewById(R.id.img_right));
        ListView options = PopupWindowManager.create(list).getPopupWindow().getContentView().findViewById(R.id.list_view_options);
        // Item 0 of the right-image popup starts clock creation.
        options.performItemClick(null, 0, 0);
        CreateClockActivity create = next(CreateClockActivity.class);
        View submit = create.findViewById(R.id.tool_right_txt);

        ((EditText) create.findViewById(R.id.et_content)).setText("每天背十个单词");
        click(create.findViewById(R.id.rl_clock_repeat));
        // The repeat popup and the time dialog are each confirmed with their defaults; the repeat
        // label then reads the daily value.
        click(PopupWindowManager.create(create).getPopupWindow().getContentView().findViewById(R.id.tv_confirm));
        click(create.findViewById(R.id.rl_clock_time));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("submit"));
        assertEquals("每日", text(create, R.id.tv_clock_repeat));
        // Submit stays disabled with content, repeat and time set, and becomes enabled once a
        // title is entered.
        assertFalse(submit.isEnabled());
        ((EditText) create.findViewById(R.id.et_title)).setText("单词打卡");
        assertTrue(submit.isEnabled());
        click(submit);
        Backend.await(create::isFinishing);

        // The list screen left behind must show the new clock.
        Backend.await(() -> shows(list, "单词打卡"));
    }

    @Test
    public void job73_clockDetailShowsWhoClockedIn() {
        ClockListActivity list = clockList(groupChat(main()));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Child 1 of a clock row is the part that opens its detail.
        click(((ViewGroup) row(rv, "三月读书会")).getChildAt(1));
        ClockDetailActivity detail = next(ClockDetailActivity.class);
        Backend.await(() -> "三月读书会".equals(text(detail, R.id.tv_title)));
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        Backend.await(() -> tabs.getTabCount() == 2);
        // Both tab labels carry counts, two clocked in and two not.
        assertEquals("已打卡2", tabs.getTabAt(0).getText().toString());
        assertEquals("未打卡2", tabs.getTabAt(1).getText().toString());
        RecyclerView users = detail.findViewById(R.id.rv_user_view);
        Backend.await(() -> shows(users, "刘一一"));
        click(row(users, "刘一一"));
        UserClockDetailActivity user = next(UserClockDetailActivity.class);
        assertTrue(shows(user, "读完了《小王子》"));

        // A daily clock steps by day from its start up to its last day, today while it runs.
        click(((ViewGroup) row(rv, "每日阅读打卡")).getChildAt(1));
        ClockDetailActivity daily = next(ClockDetailActivity.class);
        TabLayout dailyTabs = daily.findViewById(R.id.tab_layout);
        Backend.await(() -> dailyTabs.getTabCount() == 2);
        TextView day = daily.findViewById(R.id.tv_clock_time);
        String today = day.getText().toString();
        click(daily.findViewById(R.id.iv_left));
        // Stepping left moves off today and stepping right returns; a further right is refused
        // with a toast, since today is the last day, and the date stays.
        Backend.await(() -> !today.contentEquals(day.getText()));
        click(daily.findViewById(R.id.iv_right));
        Backend.await(() -> today.contentEquals(day.getText()));
        click(daily.findViewById(R.id.iv_right));
        assertEquals("已到打卡最后日期", ShadowToast.getTextOfLatestToast());
        assertEquals(today, day.getText().toString());
    }

    @Test
    public void job74_editThenCloseClock() {
        ConversationActivity chat = groupChat(main());
        ClockListActivity list = clockList(chat);
        click(((ViewGroup) row((RecyclerView) list.findViewById(R.id.recycler_view), "运动打卡")).getChildAt(1));
        ClockDetailActivity detail = next(ClockDetailActivity.class);
        Backend.await(() -> "运动打卡".equals(text(detail, R.id.tv_title)));
        press(detail.findViewById(R.id.text_right));
        ClockEditActivity leave = next(ClockEditActivity.class);
        press(leave.findViewById(R.id.tool_right_img));
        // Leaving through the right image does not save, and the edit screen must be finishing at
        // once.
        assertTrue(leave.isFinishing());
        press(detail.findViewById(R.id.text_right));
        ClockEditActivity edit = next(ClockEditActivity.class);
        EditText title = edit.findViewById(R.id.et_title);
        Backend.await(() -> "运动打卡".equals(title.getText().toString()));
        type(title, "户外运动打卡");
        press(edit.findViewById(R.id.tool_right_txt));
        Backend.await(edit::isFinishing);
        // The new title must reach both the open detail and the list under it.
        Backend.await(() -> "户外运动打卡".equals(text(detail, R.id.tv_title)));
        Backend.await(() -> shows(list, "户外运动打卡"));

        press(detail.findViewById(R.id.text_right));
        ClockEditActivity edit2 = next(ClockEditActivity.class);
        Backend.await(() -> "户外运动打卡".equals(((EditText) edit2.findViewById(R.id.et_title)).getText().toString()));
        click(edit2.findViewById(R.id.layout_close_clock));
        // Closing asks for confirmation through a DialogFragment found by an empty tag; its right
        // button confirms, and both the edit screen and the detail then finish.
        DialogFragment confirm = (DialogFragment) edit2.getSupportFragmentManager().findFragmentByTag("");
        click(confirm.getView().findViewById(R.id.right_btn));
        Backend.await(edit2::isFinishing);
        Backend.await(detail::isFinishing);
        // The closed clock stays in the list, marked as closed.
        Backend.await(() -> shows(list, "已关闭"));
    }

    @Test
    public void job74_editingTitleKeepsClockVideo() throws Exception {
        // Camera and storage are granted up front so the cover click can start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ClockListActivity list = clockList(groupChat(main()));
        click(((ViewGroup) row((RecyclerView) list.findViewById(R.id.recycler_view), "运动打卡")).getChildAt(1));
        ClockDetailActivity detail = next(ClockDetailActivity.class);
        Backend.await(() -> "运动打卡".equals(text(detail, R.id.tv_title)));
        // A video is picked for the clock and saved with it.
        ClockEditActivity edit = editClock(detail, "运动打卡");
        // A small temporary .mp4 file is what the picker hands back.
        File video = File.createTempFile("clock", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        click(Screens.row((RecyclerView) edit.findViewById(R.id.rv_pic_content), 0).findViewById(R.id.iv_cover));
        // The cover click starts an activity for result, and that intent is answered with the
        // file's Uri.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // As the user waits for the upload ring to finish.
        Backend.await(() -> edit.uploadCall == null && !edit.isUploading);
        press(edit.findViewById(R.id.tool_right_txt));
        Backend.await(edit::isFinishing);
        // Only the title is changed next; the clock keeps its video.
        ClockEditActivity edit2 = editClock(detail, "运动打卡");
        // The play icon on the first cell shows the saved clock still has its video.
        assertTrue(Screens.row((RecyclerView) edit2.findViewById(R.id.rv_pic_content), 0).findViewById(R.id.iv_play).isShown());
        type(edit2.findViewById(R.id.et_title), "户外运动打卡");
        press(edit2.findViewById(R.id.tool_right_txt));
        Backend.await(edit2::isFinishing);
        ClockEditActivity edit3 = editClock(detail, "户外运动打卡");
        assertTrue("the clock's video is gone", Screens.row((RecyclerView) edit3.findViewById(R.id.rv_pic_content), 0).findViewById(R.id.iv_play).isShown());
    }

    /**
     * Opens the edit screen from the detail and waits until its title field holds the expected
     * title, so callers get a screen whose clock has loaded.
     */
    private static ClockEditActivity editClock(ClockDetailActivity detail, String title) {
        press(detail.findViewById(R.id.text_right));
        ClockEditActivity edit = next(ClockEditActivity.class);
        Backend.await(() -> title.equals(((EditText) edit.findViewById(R.id.et_title)).getText().toString()));
        return edit;
    }

    @Test
    public void job75_clockRecordsScreenOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClockRecordActivity.class);
        intent.putExtra("groupId", "ig1");
        ClockRecordActivity record = Robolectric.buildActivity(ClockRecordActivity.class, intent).setup().get();
        // The screen is built straight from an intent carrying groupId ig1, and only its title is
        // checked.
        assertTrue(shows(record, "打卡记录"));
    }
}
