/*
 * Drives the home tab's dashboard and the teaching screens it opens against the Backend session
 * rule, which logs a coach in and starts IM for each test. Most tests either build MainActivity
 * through openHome, or open the target screen straight away with the intent the home tab would
 * build. Views filled from the network are read only after Backend.await sees them filled. Each
 * click is checked through the intent it started, and only then is the next screen opened from
 * that intent.
 */
package com.alvolio.heritage.ui.main;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.response.TimeRankModel;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseAdapter;
import com.alvolio.heritage.ui.lessondetail.LessonDetailActivity;
import com.alvolio.heritage.ui.lessondetail.LessonReplyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import static com.alvolio.heritage.ui.Screens.awaitStarted;
import static com.alvolio.heritage.ui.Screens.click;
import static com.alvolio.heritage.ui.Screens.next;
import static com.alvolio.heritage.ui.Screens.open;
import static com.alvolio.heritage.ui.Screens.pressKeyboardAction;
import static com.alvolio.heritage.ui.Screens.row;
import static com.alvolio.heritage.ui.Screens.started;
import static com.alvolio.heritage.ui.Screens.tap;
import static com.alvolio.heritage.ui.Screens.text;
import static com.alvolio.heritage.ui.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5-9 and 11: the home tab's dashboard and the teaching screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * A fresh logged-in session with IM for each test; the names, call minutes and list sizes
     * asserted below come from its data.
     */
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().withIm();

    /**
     * Set by openHome; only the tests that call openHome use it.
     */
    private MainActivity main;

    /** The main screen as the app opens it after login, on its home tab. */
    private void openHome() {
        // setup() takes the activity through create, start and resume, so the home tab's loads
        // have begun when this returns.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Activities started during setup are dropped, so later checks see only what the test's
        // own clicks start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** A screen the home tab opens with a plain intent, as its click handler builds it. */
    private static <T extends android.app.Activity> T fromHome(Class<T> screen) {
        // The intent has only the component and no extras, so the screen runs on its defaults.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void job05_homeDashboardShowsProfileSummaryAndLessons() {
        openHome();
        TextView calls = main.findViewById(R.id.tv_phone_tracks);
        ViewPager lessons = main.findViewById(R.id.view_pager);
        // The name, the call figure and the lesson pager are waited on together, so no view is
        // read while it is still empty; the figure is 75 minutes / 60 = 1.25 hours.
        Backend.await(() -> "王老师".equals(text(main.getWindow().getDecorView(), R.id.tv_user_name)) && calls.length() > 0
                && lessons.getAdapter() != null);
        // This week (the first period): c1's calls of today, 75 minutes, shown in hours, and c1's one reply.
        assertEquals("1.25", calls.getText().toString());
        // The work total, checked once the figures above have arrived.
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tv_work_total));
        // The lesson pager must offer exactly three pages from the backend data.
        assertEquals(3, lessons.getAdapter().getCount());
    }

    @Test
    public void job06_workSummaryShowsFiguresAndRanking() {
        openHome();
        TextView calls = main.findViewById(R.id.tv_phone_tracks);
        // The period is changed only after this week's figure is shown.
        Backend.await(() -> calls.length() > 0);
        // Choosing "上周" (second entry) in the period popup sends period 2 on to the summary.
        click(main.findViewById(R.id.tv_choose_time));
        // The period list lives in a popup window, so it is reached through the application
        // shadow's latest popup rather than the activity's views.
        PopupWindow periods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = periods.getContentView().findViewById(R.id.grid_view);
        // Position 1 with id 1 is the second cell; the summary intent below carries it as
        // chooseTime 2.
        grid.performItemClick(null, 1, 1);
        assertEquals("上周", text(main.getWindow().getDecorView(), R.id.tv_choose_time));
        click(main.findViewById(R.id.ll_work_summary_1));
        // The click must start WorkSummaryActivity; its intent is kept so the period extra can be
        // checked and the screen opened from it.
        Intent opened = started(WorkSummaryActivity.class);
        // getIntExtra's default of 0 makes a missing extra fail here instead of passing.
        assertEquals(2, opened.getIntExtra("chooseTime", 0));
        WorkSummaryActivity summary = open(WorkSummaryActivity.class, opened);
        // The summary shows the period it was handed, with no popup choice of its own.
        assertEquals("上周", text(summary.getWindow().getDecorView(), R.id.tv_choose_time));
        // The call-rating filters show the entries picked before any tap.
        assertEquals("通话收获", text(summary.getWindow().getDecorView(), R.id.tv_evaluateType));
        assertEquals("五星好评", text(summary.getWindow().getDecorView(), R.id.tv_stars));
        LinearLayout rank = summary.findViewById(R.id.ll_rank);
        TextView total = summary.findViewById(R.id.tv_total_time);
        // The four ranking rows and the total arrive separately, so both are waited on.
        Backend.await(() -> rank.getChildCount() == 4 && total.length() > 0);
        // Last week's calls of c1 (62 minutes), not this week's 1.25 hours.
        assertEquals("1.03", total.getText().toString());
        // 62 / 60 = 1.0333…, shown with two decimals as 1.03; the same figure heads the ranking
        // with 小时 appended.
        assertEquals("王老师", text(rank.getChildAt(0), R.id.tv_name));
        assertEquals("1.03小时", text(rank.getChildAt(0), R.id.tv_rank_num));

        click(summary.findViewById(R.id.iv_more));
        // The more icon opens the full ranking, whose RecyclerView uses the app's BaseAdapter.
        MoreSummaryActivity list = next(MoreSummaryActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_content);
        BaseAdapter<?> adapter = (BaseAdapter<?>) rv.getAdapter();
        // Before any search, the full list has four rows, headed by the same coach as the summary.
        Backend.await(() -> adapter.getDataCount() == 4);
        assertEquals("王老师", ((TimeRankModel) adapter.getItem(0)).getUserName());
        // Searching by name from the keyboard's send key narrows the ranking to that coach.
        type(list.findViewById(R.id.search), "李");
        pressKeyboardAction(list.findViewById(R.id.search));
        // From four rows, the search for 李 leaves one.
        Backend.await(() -> adapter.getDataCount() == 1);
        assertEquals("李老师", ((TimeRankModel) adapter.getItem(0)).getUserName());
    }

    @Test
    public void job07_lessonLeadListsGuideQuestionsAndShowsAnswers() {
        // The screen is opened directly, with showType passed as the string "1".
        LessonLeadActivity lead = open(LessonLeadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LessonLeadActivity.class).putExtra("showType", "1"));
        RecyclerView rv = lead.findViewById(R.id.rv_content);
        Backend.await(() -> rv.getAdapter() != null);
        // Two guide questions are listed; the click below opens the one in row 1.
        assertEquals(2, ((BaseAdapter<?>) rv.getAdapter()).getDataCount());
        click(row(rv, 1));

        QuestionDetailActivity detail = next(QuestionDetailActivity.class);
        assertEquals("家长说孩子不听话，怎么回应？", text(detail.getWindow().getDecorView(), R.id.tv_question_title));
        click(detail.findViewById(R.id.next_button));
        // next_button moves to the following question, so both the title and the answer shown
        // change.
        assertEquals("家长焦虑孩子成绩，怎么安抚？", text(detail.getWindow().getDecorView(), R.id.tv_question_title));
        assertEquals("肯定关心，引导关注过程。", text(detail.getWindow().getDecorView(), R.id.tv_answer));
    }

    @Test
    public void job08_practiseRecordsAnAnswerAndOpensItsReview() {
        // Granted before the home screen opens, so the practise screen finds them already given.
        Backend.grantCallPermissions();
        openHome();
        click(main.findViewById(R.id.tv_question_practise));
        // The wait allows for the home tab starting the practise screen only after its question
        // arrives; the next test shows that leaving early starts nothing.
        Intent practiseIntent = awaitStarted(QuestionPractiseActivity.class);
        QuestionPractiseActivity practise = open(QuestionPractiseActivity.class, practiseIntent);
        String question = text(practise.getWindow().getDecorView(), R.id.tv_question);
        // The question is also the failure message, so a failure shows what was displayed.
        assertTrue(question, question.endsWith("？"));

        // While recording, the waveform task reposts itself at once, so the looper is not idled
        // between the two taps.
        tap(practise.findViewById(R.id.iv_start));
        // The second tap ends recording; mode 1 here contrasts with mode 2 in the video test.
        tap(practise.findViewById(R.id.iv_start));
        Intent review = started(QuestionResultActivity.class);
        assertEquals(1, review.getIntExtra("mode", 0));
        QuestionResultActivity result = open(QuestionResultActivity.class, review);
        // The review's title carries over the question the practise screen showed.
        assertEquals(question, text(result.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void job08_leavingBeforeTheQuestionArrivesOpensNothing() {
        // The controller is kept, not just the activity, so the screen can be paused, stopped and
        // destroyed right after the tap.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(home.get().findViewById(R.id.tv_question_practise));
        home.pause().stop().destroy();
        // The condition is only the clock, so the wait lasts 1.5 s, giving a late response time to
        // arrive after the screen is gone.
        long end = System.currentTimeMillis() + 1500;
        Backend.await(() -> System.currentTimeMillis() > end);
        // Null means no start was recorded since the clear above.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "h800dp") // a phone tall enough for a portrait preview
    public void job08_practiseInVideoModeRecordsFromTheCamera() {
        Backend.grantCallPermissions();
        // A front camera mounted at 0 degrees, so the preview needs no rotation.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Without this entry, the shadow reports no front camera for the screen to open.
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, front);
        openHome();
        click(main.findViewById(R.id.tv_question_practise));
        QuestionPractiseActivity practise = open(QuestionPractiseActivity.class, awaitStarted(QuestionPractiseActivity.class));
        // tv_video switches practising to video mode, which shows the sf_content preview.
        click(practise.findViewById(R.id.tv_video));
        // The preview surface appears, and the screen opens the front camera on it.
        SurfaceView preview = practise.findViewById(R.id.sf_content);
        // A width above 0 means layout has sized the preview.
        Backend.await(() -> preview.getWidth() > 0);
        // The shadow's fake holder creates no surface by itself, so the test calls surfaceCreated
        // on each registered callback, and the screen opens the camera from there.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }

        tap(practise.findViewById(R.id.iv_start));
        tap(practise.findViewById(R.id.iv_start));
        Intent review = started(QuestionResultActivity.class);
        // Mode 2 here against 1 in the audio test, and the recording's path ends in .mp4.
        assertEquals(2, review.getIntExtra("mode", 0));
        assertTrue(review.getStringExtra("path").endsWith(".mp4"));
    }

    @Test
    public void job09_lessonPlansShowTheFirstGroupsFirstWeek() {
        LessonPlanActivity plans = fromHome(LessonPlanActivity.class);
        RecyclerView rv = plans.findViewById(R.id.rv_content);
        Backend.await(() -> rv.getAdapter() != null && ((BaseAdapter<?>) rv.getAdapter()).getDataCount() > 0);
        // With no choice made, the first group and its week 1 are shown.
        assertEquals("春季一班A组", text(plans.getWindow().getDecorView(), R.id.tv_class));
        assertEquals("第1周", text(plans.getWindow().getDecorView(), R.id.tv_class_week));
        assertEquals("亲子共读", text(row(rv, 0), R.id.tv_job_name));
        click(row(rv, 0));
        // A plan row must start LessonDetailActivity.
        started(LessonDetailActivity.class);
    }

    @Test
    public void job11_workCorrectListsStudentJobsNewestFirst() {
        WorkCorrectActivity correct = fromHome(WorkCorrectActivity.class);
        RecyclerView rv = correct.findViewById(R.id.rv_content);
        BaseAdapter<?> adapter = (BaseAdapter<?>) rv.getAdapter();
        // Seven jobs from all groups are listed; row 0 is the newest.
        Backend.await(() -> adapter.getDataCount() == 7);
        assertEquals("全部", text(correct.getWindow().getDecorView(), R.id.tv_type));
        assertEquals("筛选周", text(correct.getWindow().getDecorView(), R.id.tv_class_week));
        assertEquals("规律作息", text(row(rv, 0), R.id.tv_class_name));
        click(row(rv, 0));
        // A job row must start LessonReplyActivity.
        started(LessonReplyActivity.class);

        // One group narrows to its current week; "全部" (no group id) brings back the weeks and jobs of all groups.
        click(correct.findViewById(R.id.tv_class));
        // The group list is a RecyclerView in a popup; row 0 is 全部, row 1 the first group.
        click(row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView), 1));
        // The week label and the job list come from separate loads, so the test waits for both:
        // week 3 and one job.
        Backend.await(() -> "第3周".equals(text(correct.getWindow().getDecorView(), R.id.tv_class_week)) && adapter.getDataCount() == 1);
        click(correct.findViewById(R.id.tv_class));
        click(row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView), 0));
        // Back to all seven jobs, with both labels reset.
        Backend.await(() -> adapter.getDataCount() == 7);
        assertEquals("全部", text(correct.getWindow().getDecorView(), R.id.tv_class));
        assertEquals("筛选周", text(correct.getWindow().getDecorView(), R.id.tv_class_week));
    }
}
