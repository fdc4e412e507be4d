/*
 * Drives three live-room flows against the Backend test session: a host starting a live, seeing a
 * co-host's camera and ending it; a viewer chatting, applying to co-host and being taken onto the
 * mic; and a host muting and removing a member. Rooms are opened through openRoom, which clicks a
 * list row, takes the intent that click started, builds LiveRoomActivity from it and advances the
 * main looper past the room's delayed permission check. Steps that depend on the server are polled
 * with Backend.await, and private room state such as roomDetail, connectState and popupManager is
 * read by reflection. Server changes persist within a test, so later steps reopen screens to read
 * them back.
 */
package com.alvolio.heritage.ui.live.room;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.PopupWindowManager;
import com.alvolio.heritage.model.response.LiveRoomDetailContent;
import com.alvolio.heritage.ui.main.LiveWatchActivity;
import com.alvolio.heritage.ui.main.MyLiveActivity;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alivc.rtc.AliRtcEngine;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static com.alvolio.heritage.ui.Screens.awaitStarted;
import static com.alvolio.heritage.ui.Screens.click;
import static com.alvolio.heritage.ui.Screens.dataCount;
import static com.alvolio.heritage.ui.Screens.press;
import static com.alvolio.heritage.ui.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 25-27: host a live, watch a live and apply to co-host, manage the room's members. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobsTest {
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().connected().withCallPermissions();

    @After
    public void tearDown() {
        App.setChatroomListener(null);
    }

    /** Opens the room the way the list screens do: the row's click fetches the room and starts the screen. */
    private static LiveRoomActivity openRoom(RecyclerView list, int position) {
        click(row(list, position));
        // The row's click fetches the room before starting it, so the start intent is awaited
        // rather than read at once.
        Intent intent = awaitStarted(LiveRoomActivity.class);
        // Robolectric only records the start, so the activity is built here from the captured
        // intent.
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        // The permission check runs 100 ms after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return room;
    }

    @Test
    public void job25_hostStartsAndEndsLive() {
        // rv_content on this screen lists the lives that have not started; the test data has one.
        MyLiveActivity mine = Robolectric.buildActivity(MyLiveActivity.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView waiting = mine.findViewById(R.id.rv_content);
        Backend.await(() -> dataCount(waiting) == 1);
        LiveRoomActivity room = openRoom(waiting, 0);
        View start = room.findViewById(R.id.btn_start_live);
        // Before the live starts, the host sees the start button.
        assertEquals(View.VISIBLE, start.getVisibility());

        press(start);
        View end = room.findViewById(R.id.btn_end);
        // Both the end button and the mic toggle must show before the live counts as started on
        // screen.
        Backend.await(() -> end.getVisibility() == View.VISIBLE && room.findViewById(R.id.iv_micro).getVisibility() == View.VISIBLE);
        // The room's own copy of the detail must report status 2 before its channel id is read for
        // the guest below.
        Backend.await(() -> ((LiveRoomDetailContent) ReflectionHelpers.getField(room, "roomDetail")).getLiveStatus() == 2);
        // A co-host's device joins and turns its camera on: the host's grid shows that camera.
        AliRtcEngine guest = Backend.joinAs("c2", ((LiveRoomDetailContent) ReflectionHelpers.getField(room, "roomDetail")).getAliRtcInfo().getChannelId());
        guest.publishLocalVideoStream(true);
        RecyclerView grid = room.findViewById(R.id.rv_video_grid);
        // Two tiles: the host's own and the guest's.
        Backend.await(() -> dataCount(grid) == 2);
        // Tile 1 is the guest's; its camera container shows once the guest publishes video.
        Backend.await(() -> row(grid, 1).findViewById(R.id.camera_container).getVisibility() == View.VISIBLE);
        guest.leaveChannel();
        // The live has started on the server: My lives shows it as live.
        MyLiveActivity again = Robolectric.buildActivity(MyLiveActivity.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView history = again.findViewById(R.id.rv_content_his);
        // The history list now holds three lives, and the one just started is first.
        Backend.await(() -> dataCount(history) == 3);
        assertEquals("直播中", ((TextView) row(history, 0).findViewById(R.id.tv_isbegin)).getText().toString());

        press(end);
        // The confirm dialog is looked up by the empty tag it is shown under; it is polled because
        // the press shows it asynchronously.
        Backend.await(() -> room.getSupportFragmentManager().findFragmentByTag("") != null);
        DialogFragment confirm = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("");
        click(confirm.getView().findViewById(R.id.f_warning_confirm));
        // Confirming ends the live and finishes the room.
        Backend.await(room::isFinishing);
    }

    @Test
    public void job26_viewerWatchesAndAppliesToCoHost() throws Exception {
        LiveWatchActivity watch = Robolectric.buildActivity(LiveWatchActivity.class).setup().get();
        // The list view and its adapter are null-checked because both appear only once the watch
        // screen has loaded its data.
        Backend.await(() -> {
            RecyclerView live = watch.findViewById(R.id.recycler_view);
            return live != null && live.getAdapter() != null && dataCount(live) == 1;
        });
        LiveRoomActivity room = openRoom(watch.findViewById(R.id.recycler_view), 0);
        // A viewer gets no settings, no host controls and, with co-hosting open, the apply icon.
        assertEquals(View.GONE, room.findViewById(R.id.iv_setting).getVisibility());
        for (int id : new int[]{R.id.btn_start_live, R.id.btn_end, R.id.iv_micro, R.id.iv_camera}) {
            assertFalse(room.findViewById(id).isShown());
        }
        View connect = room.findViewById(R.id.iv_connect);
        // The apply icon's visibility comes from data loaded after setup, so it is awaited.
        Backend.await(() -> connect.getVisibility() == View.VISIBLE);

        // Chat: the message icon opens the input, the line sent reaches the room's message list.
        press(room.findViewById(R.id.iv_msg));
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_edit).getVisibility());
        ((TextView) room.findViewById(R.id.et_msg)).setText("老师好");
        RecyclerView messages = room.findViewById(R.id.recycler_view);
        // The count is taken before sending, so the line sent shows as growth by exactly one.
        int before = messages.getAdapter().getItemCount();
        click(room.findViewById(R.id.btn_send));
        Backend.await(() -> messages.getAdapter().getItemCount() == before + 1);

        click(connect);
        // The popup manager is read from the room, and its content is awaited because the popup
        // fills only after the click.
        PopupWindowManager popup = ReflectionHelpers.getField(room, "popupManager");
        Backend.await(() -> popup.getContentView() != null && popup.getContentView().findViewById(R.id.btn_confirm) != null);
        click(popup.getContentView().findViewById(R.id.btn_confirm));
        // Applied: the room now waits in the host's queue.
        Backend.await(() -> (int) ReflectionHelpers.getField(room, "connectState") == 2);

        // The host (c2) takes the viewer onto the mic; the viewer's end button cannot end the host's live.
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.server().port() + "/api/live/room/speak/user").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("{\"userId\":\"c2\",\"id\":\"l2\",\"speakUserId\":\"c1\",\"userStatus\":2}".getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and returns the status; 200 only means the server
        // accepted it, so the button change is awaited separately.
        assertEquals(200, post.getResponseCode());
        View end = room.findViewById(R.id.btn_end);
        // The end button appears for the viewer once they are on the mic.
        Backend.await(() -> end.getVisibility() == View.VISIBLE);
        click(end);
        Backend.await(() -> room.getSupportFragmentManager().findFragmentByTag("") != null);
        click(((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.f_warning_confirm));
        // A fresh watch screen still lists the one live, so the viewer's confirm did not end the
        // host's live.
        LiveWatchActivity still = Robolectric.buildActivity(LiveWatchActivity.class).setup().get();
        Backend.await(() -> {
            RecyclerView live = still.findViewById(R.id.recycler_view);
            return live != null && live.getAdapter() != null && dataCount(live) == 1;
        });
        // The viewer's room also stays open after confirming.
        assertFalse(room.isFinishing());
    }

    @Test
    public void job27_hostMutesAndRemovesMember() {
        // The member screen is opened for live l1 with the coach as creator.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnLineMemberActivity.class)
                .putExtra(PreferenceKey.LIVE_ID.name(), "l1").putExtra("create_id", Backend.COACH_ID);
        OnLineMemberActivity members = Robolectric.buildActivity(OnLineMemberActivity.class, intent).setup().get();
        RecyclerView tree = members.findViewById(R.id.recycler_view);
        // Only the group row shows until it is expanded.
        Backend.await(() -> tree.getAdapter() != null && tree.getAdapter().getItemCount() == 1);
        // The text is in-room count over total, as the reread below confirms: both members are in
        // the room here.
        assertEquals("2/2", ((TextView) row(tree, 0).findViewById(R.id.tv_children_num)).getText().toString());
        click(row(tree, 0));
        // Expanding adds the group's two members: 1 + 2 = 3 rows.
        Backend.await(() -> tree.getAdapter().getItemCount() == 3);
        View s1 = row(tree, 1);
        assertEquals("刘一一", ((TextView) s1.findViewById(R.id.tv_user_name)).getText().toString());
        TextView mute = s1.findViewById(R.id.tv_ban_speak);
        click(mute);
        // The label changes only after the server confirms the mute, so it is awaited.
        Backend.await(() -> "解除禁言".contentEquals(mute.getText()));

        click(s1.findViewById(R.id.btn_on));
        // Idling runs the pending fragment transaction, so the confirm dialog can be found by its
        // empty tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) members.getSupportFragmentManager().findFragmentByTag("");
        click(confirm.getView().findViewById(R.id.right_btn));
        // Either count passes: 2 is the expanded group minus the removed member, and 1 is the
        // group collapsed. The test does not depend on which the list does.
        Backend.await(() -> tree.getAdapter().getItemCount() == 1 || tree.getAdapter().getItemCount() == 2);

        // The read that lists the room's members: one of the two is still in the room.
        OnLineMemberActivity again = Robolectric.buildActivity(OnLineMemberActivity.class, intent).setup().get();
        RecyclerView reread = again.findViewById(R.id.recycler_view);
        Backend.await(() -> reread.getAdapter() != null && reread.getAdapter().getItemCount() == 1);
        // After the removal, one of the two members is in the room: 1/2.
        assertEquals("1/2", ((TextView) row(reread, 0).findViewById(R.id.tv_children_num)).getText().toString());
        click(row(reread, 0));
        Backend.await(() -> reread.getAdapter().getItemCount() == 3);
        assertEquals("刘一一", ((TextView) row(reread, 1).findViewById(R.id.tv_user_name)).getText().toString());
        // The member is still listed, but with the not-entered status.
        assertEquals("未进入", ((TextView) row(reread, 1).findViewById(R.id.tv_status)).getText().toString());

        // A search counts who of those found is in the room.
        EditText search = again.findViewById(R.id.search);
        search.setText("马");
        // The search runs on the keyboard's search action, not on each typed character.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.await(() -> "搜索结果".contentEquals(((TextView) row(reread, 0).findViewById(R.id.id_tree_tv_profession_name)).getText()));
        // The search header row counts 1 of 1 found members in the room.
        assertEquals("1/1", ((TextView) row(reread, 0).findViewById(R.id.tv_children_num)).getText().toString());
    }
}
