/*
 * Opens the teaching screens with hand-built intents and checks them against the backend's fixed
 * data: lesson parts and their audio, video, quiz and homework, class pass progress, the Q&A list
 * and detail with praise and replies, and the praise rankings. lesson builds a
 * FamousTeacherVideoActivity intent from an id, a name and a type. firstQuestion opens the Q&A
 * list, checks its first category and taps the first question, returning the detail intent it
 * started. detail opens such an intent and waits for the share list, so job 17 can reopen the same
 * question and see what the backend kept. Several waits catch the AssertionError thrown while a
 * pager fragment is not yet there, and retry.
 */
package com.alvolio.heritage.ui.teaching;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.video.StandardLayoutVideo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.alvolio.heritage.ui.Screens.click;
import static com.alvolio.heritage.ui.Screens.dataCount;
import static com.alvolio.heritage.ui.Screens.next;
import static com.alvolio.heritage.ui.Screens.open;
import static com.alvolio.heritage.ui.Screens.page;
import static com.alvolio.heritage.ui.Screens.press;
import static com.alvolio.heritage.ui.Screens.row;
import static com.alvolio.heritage.ui.Screens.shows;
import static com.alvolio.heritage.ui.Screens.started;
import static com.alvolio.heritage.ui.Screens.tap;
import static com.alvolio.heritage.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14-18: continuing education and the Hundred-Q&A, opened from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class TeachingJobsTest {
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().withIm();

    /** The lesson screen as a page of the home tab's lesson pager opens it. */
    private static FamousTeacherVideoActivity lesson(String id, String name, int type) {
        // The tests pass type 1 for the audio and quiz lessons cl1 and cl2, and 2 for the video
        // lesson cl3.
        return open(FamousTeacherVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), FamousTeacherVideoActivity.class)
                .putExtra("lesson_id", id).putExtra("lesson_name", name).putExtra("lesson_type", type));
    }

    /** The detail of the first question of the first category, opened as the Q&A list opens it. */
    private static Intent firstQuestion() {
        HundredQAActivity qa = open(HundredQAActivity.class, new Intent(RuntimeEnvironment.getApplication(), HundredQAActivity.class));
        // Catching AssertionError turns a missing first page into a retry instead of a failed
        // test.
        Backend.await(() -> {
            try {
                return dataCount(page(qa, HundredQAFragment.class, 0).findViewById(R.id.rc_content)) > 0;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        RecyclerView asks = page(qa, HundredQAFragment.class, 0).findViewById(R.id.rc_content);
        // The first category holds two questions.
        assertEquals(2, dataCount(asks));
        assertEquals("孩子发脾气怎么办？", text(row(asks, 0), R.id.tv_qa_name));
        // Two shares; the reply to one of them is no share of its own.
        assertEquals("2人写下了分享", text(row(asks, 0), R.id.tv_share_count));
        click(row(asks, 0));
        // The detail screen is not built here; its intent is returned so tests can open it, alter
        // it or open it again.
        return started(HundredQADetailActivity.class);
    }

    private static View shareRow(RecyclerView shares, String content) {
        // Matches tv_content text exactly over every adapter position; rows without tv_content are
        // skipped.
        for (int i = 0; i < shares.getAdapter().getItemCount(); i++) {
            View row = row(shares, i);
            TextView tv = row.findViewById(R.id.tv_content);
            if (tv != null && content.equals(tv.getText().toString())) {
                return row;
            }
        }
        // Fails the test, naming the share that was not found.
        throw new AssertionError("no share " + content);
    }

    private static HundredQADetailActivity detail(Intent intent) {
        HundredQADetailActivity detail = open(HundredQADetailActivity.class, intent);
        RecyclerView shares = detail.findViewById(R.id.rv_share);
        // The share list's adapter is set only after the detail loads.
        Backend.await(() -> shares.getAdapter() != null);
        return detail;
    }

    @Test
    public void job14_lessonVideoListsItsPartsAndOpensTheQuiz() {
        FamousTeacherVideoActivity video = lesson("cl1", "儿童心理发展", 1);
        RecyclerView parts = video.findViewById(R.id.rv_list);
        Backend.await(() -> dataCount(parts) == 2);
        assertEquals("第一讲 依恋关系", text(row(parts, 0), R.id.tv_title));
        // An audio lesson's part plays the audio file its url names.
        click(video.findViewById(R.id.iv_play));
        Backend.await(() -> {
            // Each poll lets the main looper run 10 ms of posted work; the wait ends once the
            // player is playing or has already ended.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return AudioPlayer2.get().isPlaying() || AudioPlayer2.get().isEnd();
        });
        assertTrue(AudioPlayer2.get().getPlayMusic().getJobContent().endsWith("/audio/ci1.mp3"));
        // An audio part offers no test.
        assertFalse(video.findViewById(R.id.iv_test).isShown());

        // A test part opens its quiz, and the test panel then shown opens it again.
        FamousTeacherVideoActivity other = lesson("cl2", "正面管教实务", 1);
        RecyclerView otherParts = other.findViewById(R.id.rv_list);
        Backend.await(() -> dataCount(otherParts) == 2);
        // Row 1 of cl2 is its test part.
        click(row(otherParts, 1));
        FamousWorkActivity quiz = next(FamousWorkActivity.class);
        TextView total = quiz.findViewById(R.id.tv_total);
        Backend.await(() -> total.length() > 0);
        assertEquals("共1题", total.getText().toString());
        // The test panel, now shown, starts the quiz again; only the started intent is checked.
        press(other.findViewById(R.id.iv_test));
        started(FamousWorkActivity.class);

        // A video lesson's part plays from its url; a part with homework offers it.
        FamousTeacherVideoActivity videoLesson = lesson("cl3", "沟通技巧测验", 2);
        RecyclerView videoParts = videoLesson.findViewById(R.id.rv_list);
        Backend.await(() -> dataCount(videoParts) == 2);
        StandardLayoutVideo player = videoLesson.findViewById(R.id.detail_player);
        click(player.getStartButton());
        // Waits for the player to reach a playing state after the start button.
        Backend.await(player::isInPlayingState);
        // Only the second part has homework; the first shows no homework badge.
        assertFalse(row(videoParts, 0).findViewById(R.id.fl_workstatus).isShown());
        press(row(videoParts, 1).findViewById(R.id.fl_workstatus));
        FamousWorkActivity homework = next(FamousWorkActivity.class);
        TextView questions = homework.findViewById(R.id.tv_total);
        Backend.await(() -> questions.length() > 0);
        assertEquals("共1题", questions.getText().toString());
        assertTrue(shows(homework, "作业"));
        assertTrue(shows(homework, "孩子说话时家长应当？"));
    }

    @Test
    public void job15_classPassProgressShowsWhoPassed() {
        FamousTeacherVideoActivity video = lesson("cl3", "沟通技巧测验", 2);
        Backend.await(() -> dataCount(video.findViewById(R.id.rv_list)) == 2);
        // The student count opens the class's pass progress.
        click(video.findViewById(R.id.tv_student_count));
        StudentProgressActivity progress = next(StudentProgressActivity.class);
        RecyclerView parts = progress.findViewById(R.id.rv_content);
        Backend.await(() -> dataCount(parts) == 2);
        click(row(parts, 0));

        ClassPassDetailActivity pass = next(ClassPassDetailActivity.class);
        Backend.await(() -> {
            try {
                // Any loaded count passes >= 0, so this waits only until page 0 can be found; page
                // 1 then holds the students who passed.
                return dataCount(page(pass, ClassPassDetailFragment.class, 0).findViewById(R.id.recycler_view)) >= 0;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        // Three of the five students passed the quiz ci4.
        assertEquals(3, dataCount(page(pass, ClassPassDetailFragment.class, 1).findViewById(R.id.recycler_view)));
    }

    @Test
    public void job16_hundredQaListsQuestionsByCategory() {
        Intent detail = firstQuestion();
        // The first question of the first category is a1, in 情绪管理.
        assertEquals("a1", detail.getStringExtra("qaId"));
        assertEquals("情绪管理", detail.getStringExtra("typeName"));
    }

    @Test
    public void job17_readQaReplyToAShareAndPraiseIt() {
        Intent intent = firstQuestion();
        HundredQADetailActivity detail = detail(intent);
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.tv_share_count));
        RecyclerView shares = detail.findViewById(R.id.rv_share);

        View cool = shareRow(shares, "可以试试冷静角。");
        // Share times show as elapsed years.
        assertTrue(text(cool, R.id.tv_time).endsWith("年前"));
        click(cool.findViewById(R.id.tv_good));
        // The praise count reads 3 at once after the tap, before the toast appears.
        assertEquals("3", text(cool, R.id.tv_good));
        Backend.await(() -> ShadowToast.getLatestToast() != null
                && "你嘉许了TA".equals(text(ShadowToast.getLatestToast().getView(), R.id.text_toast)));
        click(cool.findViewById(R.id.tv_reply));
        ((EditText) detail.findViewById(R.id.et_input)).setText("我也试过，很有效");
        click(detail.findViewById(R.id.btn_send));

        // Opening the same intent again builds a new screen from a fresh load, so the praise
        // count, the selected state and the new reply below were kept by the backend.
        HundredQADetailActivity again = detail(intent);
        RecyclerView reread = again.findViewById(R.id.rv_share);
        View coolAgain = shareRow(reread, "可以试试冷静角。");
        assertEquals("3", text(coolAgain, R.id.tv_good));
        assertTrue(coolAgain.findViewById(R.id.tv_good).isSelected());
        shareRow(reread, "我也试过，很有效");
    }

    @Test
    public void job17_sendWithNothingTypedPostsNoReplyToAReply() {
        Intent intent = firstQuestion();
        HundredQADetailActivity detail = detail(intent);
        RecyclerView shares = detail.findViewById(R.id.rv_share);
        // Row count before the empty send, for comparison after reopening.
        int rows = shares.getAdapter().getItemCount();
        click(shareRow(shares, "同意，先处理情绪再处理事情。").findViewById(R.id.tv_reply));
        click(detail.findViewById(R.id.btn_send));
        // Reopening shows the same number of rows: sending with nothing typed posted no reply.
        assertEquals(rows, detail(intent).<RecyclerView>findViewById(R.id.rv_share).getAdapter().getItemCount());
    }

    @Test
    public void job17_failedDetailLoadClosesTheLoadingDialog() {
        // The first question's intent with qaId set to removed, for which the detail load fails.
        open(HundredQADetailActivity.class, firstQuestion().putExtra("qaId", "removed"));
        Backend.await(() -> "获取详情内容失败".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog is the latest dialog, and it has been dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void job18_rankingsShowCoachesByPraise() {
        HundredQAActivity qa = open(HundredQAActivity.class, new Intent(RuntimeEnvironment.getApplication(), HundredQAActivity.class));
        click(qa.findViewById(R.id.tv_rank));
        HundredQARankActivity rank = next(HundredQARankActivity.class);
        // Waits until the ranking pager's page 1 fragment exists.
        Backend.await(() -> {
            try {
                return page(rank, HundredQARankFragment.class, 1) != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        // Tapping tv_zan_count selects the praise ranking, read from page 3.
        click(rank.findViewById(R.id.tv_zan_count));
        RecyclerView goods = page(rank, HundredQARankFragment.class, 3).findViewById(R.id.recycler_view);
        // Four coaches are ranked by praise.
        assertEquals(4, dataCount(goods));
        // 陈老师's share has two praises, more than anyone else's.
        assertEquals("陈老师", text(row(goods, 0), R.id.tv_user_name));
        assertEquals("2次嘉许", text(row(goods, 0), R.id.tv_count));
        // Second and third places show their own rank icons.
        assertEquals(R.drawable.icon_rank_2, shadowOf(((ImageView) row(goods, 1).findViewById(R.id.iv_sort_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_rank_3, shadowOf(((ImageView) row(goods, 2).findViewById(R.id.iv_sort_icon)).getDrawable()).getCreatedFromResId());

        // Filtered to the group 春季一班A组: only its coaches 王老师 and 李老师 are ranked.
        Backend.await(() -> tap(rank.findViewById(R.id.ll_reset)) && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        RecyclerView groups = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_group);
        // Row 1 of the group list is 春季一班A组.
        click(row(groups, 1));
        Backend.await(() -> {
            try {
                // The ranking reloads for the group; it is done once two coaches remain.
                return dataCount(page(rank, HundredQARankFragment.class, 3).findViewById(R.id.recycler_view)) == 2;
            } catch (AssertionError notYet) {
                return false;
            }
        });
    }
}
