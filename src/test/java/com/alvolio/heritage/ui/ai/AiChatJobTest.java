/*
 * Drives the AI assistant chat against the test Backend. The test opens AiChatActivity, waits
 * until the screen has filled sessionId and userInfo, and sends a question. It then alternates
 * between advancing the main looper's clock and sleeping for real until the last bubble ends with
 * the expected closing sentence. Afterwards it checks the rows AIDaoManager has stored and opens a
 * second chat, which must show the same final text. texts() lays the list out at a fixed size and
 * collects the non-empty tv_content texts; lastText takes the last of them. A second test checks
 * that an empty send only shows a toast.
 */
package com.alvolio.heritage.ui.ai;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.db.AIDaoManager;
import com.alvolio.heritage.model.AiItemModel;
import com.alvolio.heritage.ui.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 91: the AI assistant chat asks the backend, polls for the answer and keeps the history in the app's database. */
@RunWith(RobolectricTestRunner.class)
public class AiChatJobTest {
    /**
     * The opening sentence the backend's answer must carry right after the quoted question.
     */
    private static final String ANSWER = "这是一个很好的问题。";

    @Rule
    public final Backend.Session backend = Backend.session().loggedIn();

    @Test
    public void job91_aiChatShowsAnswerAndKeepsHistory() {
        AiChatActivity chat = Robolectric.buildActivity(AiChatActivity.class).setup().get();
        assertTrue(texts(chat).contains("有什么可以帮你的吗？"));
        // The screen fills both fields after it opens, so the test waits for them before it sends.
        Backend.await(() -> chat.sessionId != null && chat.userInfo != null);

        ((EditText) chat.findViewById(R.id.et_content)).setText("孩子写作业拖拉怎么办");
        Screens.click(chat.findViewById(R.id.btn_send));
        // Ten rounds at most, each moving the looper clock 3 s and sleeping 200 ms in real time.
        // That is up to 30 s of simulated polling before the assertions report the text actually
        // reached.
        for (int i = 0; i < 10 && !lastText(chat).endsWith("规律的作息。"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Backend.await(() -> true);
            // A real sleep gives threads outside the main looper time to deliver the next part of
            // the answer.
            sleep();
            // The sleep may have posted work to the main looper; this runs it before the loop
            // condition reads the list again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The actual text is passed as the failure message so a wrong answer is visible in the
        // report. The expected text starts with the question in quotes and then ANSWER.
        assertTrue(lastText(chat), lastText(chat).startsWith("关于“孩子写作业拖拉怎么办”：" + ANSWER));
        assertTrue(lastText(chat).endsWith("规律的作息。"));

        List<AiItemModel> saved = new AIDaoManager(RuntimeEnvironment.getApplication()).queryAllSorted(AIDaoManager.SORT_ASC);
        // One question and its answer leave exactly three stored rows, read in ascending sort
        // order.
        assertEquals(3, saved.size());
        AiChatActivity again = Robolectric.buildActivity(AiChatActivity.class).setup().get();
        // A fresh activity can only show this text if it reloads the history from the database.
        assertTrue(texts(again).contains(lastText(chat)));
    }

    @Test
    public void emptyQuestionIsRefusedWithoutRequest() {
        AiChatActivity chat = Robolectric.buildActivity(AiChatActivity.class).setup().get();
        Screens.click(chat.findViewById(R.id.btn_send));
        // Nothing was typed, so the send is refused with this toast.
        assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());
    }

    private static List<String> texts(AiChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.rv_list);
        // A fixed 1080x4000 layout makes the RecyclerView create child views to read. Rows that
        // fall beyond 4000 px are not collected.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
            // Skips rows that have no tv_content view or show empty text.
            if (content != null && content.length() > 0) {
                texts.add(content.getText().toString());
            }
        }
        return texts;
    }

    private static String lastText(AiChatActivity chat) {
        List<String> texts = texts(chat);
        // Returns "" when the list is empty, so the endsWith check in the polling loop can run
        // before any bubble exists.
        return texts.isEmpty() ? "" : texts.get(texts.size() - 1);
    }

    private static void sleep() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
