/*
 * Drives the bulk-send history under Robolectric against a backend session that is logged in and
 * has IM. openHistory reaches the history screen through the first contacts row. chooseTwo ticks
 * the first two contacts in the chooser and moves on to the send screen, and sendText types a text
 * there and sends it. Both tests keep one GroupHistoryActivity controller and cycle it through
 * pause, stop, restart and resume so the history is shown again after each send. messages reads
 * the adapter's data list, so the waits can check its size, order and content.
 */
package com.alvolio.heritage.ui.msg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.MultiItemModel;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseAdapter;
import com.alvolio.heritage.ui.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.List;

import sj.keyboard.XhsEmoticonsKeyBoard;

import static com.alvolio.heritage.ui.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 38: bulk-send a text and an image to chosen contacts, see them in the history, clear it. */
@RunWith(RobolectricTestRunner.class)
public class BulkMessageJobsTest {
    /**
     * The builder calls give each test a session that is logged in and has IM, which the contacts
     * tab, chooser and history all depend on.
     */
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().withIm();

    /** Picks the first two contacts of the chooser and opens the send screen. */
    private static MultiMsgSendActivity chooseTwo(GroupHistoryActivity history) {
        click(history.findViewById(R.id.tv_new_msg));
        ChooseMemberActivity choose = Screens.next(ChooseMemberActivity.class);
        RecyclerView list = choose.findViewById(R.id.recycler_view);
        // The adapter fills in asynchronously, so the rows are touched only once it exists and
        // holds at least two items; row 1 below needs the second one.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        Screens.row(list, 0).findViewById(R.id.checkbox).performClick();
        Screens.row(list, 1).findViewById(R.id.checkbox).performClick();
        // The next label carries the count of ticked rows, here 2, which proves both checkbox
        // clicks registered before the screen is left.
        assertEquals("下一步(2)", ((TextView) choose.findViewById(R.id.tv_next)).getText().toString());
        click(choose.findViewById(R.id.send));
        return Screens.next(MultiMsgSendActivity.class);
    }

    /** Sends a text to the first two contacts through the send screen. */
    private static void sendText(GroupHistoryActivity history, String text) {
        MultiMsgSendActivity send = chooseTwo(history);
        XhsEmoticonsKeyBoard keyboard = send.findViewById(R.id.ek_bar);
        keyboard.getEtChat().setText(text);
        keyboard.getBtnSend().performClick();
        // Returns only once the send screen is finishing, so callers can chain sends, each
        // starting again from the history.
        Backend.await(send::isFinishing);
    }

    /** Opens the bulk-send history from the contacts tab. */
    private static ActivityController<GroupHistoryActivity> openHistory() {
        RecyclerView contacts = Screens.contactTab().findViewById(R.id.recycler_view);
        Screens.row(contacts, 0).findViewById(R.id.rl_grp_mgr).performClick();
        // The click only starts an intent, which is read back from the shadow application and
        // built by hand, so the test owns the lifecycle and can cycle it later.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<GroupHistoryActivity> historyScreen = Robolectric.buildActivity(GroupHistoryActivity.class, open).setup();
        RecyclerView rows = historyScreen.get().findViewById(R.id.rv_content);
        // The history's adapter is set asynchronously, and messages below would fail on a null
        // adapter.
        Backend.await(() -> rows.getAdapter() != null);
        return historyScreen;
    }

    @SuppressWarnings("unchecked")
    private static List<MultiItemModel> messages(RecyclerView rows) {
        // The cast assumes the history adapter is a BaseAdapter of MultiItemModel rows; getAllData
        // exposes its list, so the waits see it grow as pages load.
        return (List<MultiItemModel>) ((BaseAdapter<?>) rows.getAdapter()).getAllData();
    }

    @Test
    public void job38_bulkSendTextAndImageShowInHistoryUntilCleared() throws IOException {
        ActivityController<GroupHistoryActivity> historyScreen = openHistory();
        GroupHistoryActivity history = historyScreen.get();
        RecyclerView rows = history.findViewById(R.id.rv_content);

        sendText(history, "本周作业请按时提交");

        // A second pass through the chooser; the recipient line joins the two chosen names with a
        // slash.
        MultiMsgSendActivity send = chooseTwo(history);
        assertEquals("刘一一/马小二", ((TextView) send.findViewById(R.id.tv_all_user)).getText().toString());
        // An 8x8 JPEG is written to the cache directory, so the Uri handed back points at a real,
        // decodable image file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The system picker hands back the chosen picture (request 0, AvatarPicker.startGallery).
        send.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        MultiMsgSendActivity imageSend = send;
        Backend.await(() -> imageSend.isFinishing());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // The full lifecycle cycle is what the test relies on to make the history show the two new
        // sends.
        historyScreen.pause().stop().restart().start().resume();
        // More than two rows means the sends joined the seeded records, and the newest, at index
        // 0, must carry content type 2, the value expected for the image send.
        Backend.await(() -> messages(rows).size() > 2 && messages(rows).get(0).getContentType() == 2);
        View newest = Screens.row(rows, 0);
        assertEquals(View.VISIBLE, newest.findViewById(R.id.iv_content).getVisibility());
        View text = Screens.row(rows, 1);
        assertEquals("本周作业请按时提交", ((TextView) text.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("刘一一/马小二", ((TextView) text.findViewById(R.id.tv_member_list)).getText().toString());
        // Row 2 is the newest seeded record, and its time is expected at 09:00 on the day the test
        // runs.
        assertEquals(LocalDate.now() + " 09:00", ((TextView) Screens.row(rows, 2).findViewById(R.id.tv_time)).getText().toString());

        history.findViewById(R.id.img_right).performClick();
        HistoryMultiClearActivity clear = Screens.next(HistoryMultiClearActivity.class);
        clear.findViewById(R.id.tv_clear).performClick();
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view_options);
        // Item 0 of the clear screen's popup is taken as the confirming choice.
        options.performItemClick(null, 0, 0);
        Backend.await(() -> "清空成功".equals(ShadowToast.getTextOfLatestToast()));
        historyScreen.pause().stop().restart().start().resume();
        // After another restart, the reloaded history must have no rows at all.
        Backend.await(() -> messages(rows).isEmpty());
    }

    @Test
    public void job38_historyReachedToItsEndLoadsTheRecordASendPushesOntoPageTwo() {
        ActivityController<GroupHistoryActivity> historyScreen = openHistory();
        GroupHistoryActivity history = historyScreen.get();
        RecyclerView rows = history.findViewById(R.id.rv_content);
        // Eight sends and the two seeded records: ten, one page.
        for (int i = 1; i <= 8; i++) {
            sendText(history, "第" + i + "条通知");
        }
        historyScreen.pause().stop().restart().resume();
        // Ten rows with the last send on top fill the first page exactly.
        Backend.await(() -> messages(rows).size() == 10 && "第8条通知".equals(messages(rows).get(0).getContent()));
        // Reaching the footer asks for the second page, which is empty: the footer goes.
        assertTrue(Screens.shows(Screens.row(rows, 10), "加载中..."));
        // The count falls back to 10 once the loading footer at position 10 has been removed.
        Backend.await(() -> rows.getAdapter().getItemCount() == 10);
        assertFalse(Screens.shows(rows, "加载中..."));

        // An eleventh send; back on the history, its end loads the oldest record.
        sendText(history, "第9条通知");
        historyScreen.pause().stop().restart().resume();
        // The ninth send is now the first row, so the oldest record has moved off page one.
        Backend.await(() -> "第9条通知".equals(messages(rows).get(0).getContent()));
        Backend.await(() -> {
            // Scrolling to the last item on each poll keeps asking for the end-of-list load until
            // the eleventh record arrives; a single scroll could come before the adapter grows.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return messages(rows).size() == 11;
        });
        // Index 10 is the oldest seeded record, loaded back from page two.
        assertEquals("本周作业已发布，请按时完成。", messages(rows).get(10).getContent());
    }
}
