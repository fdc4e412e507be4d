/*
 * Tests the student profile jobs 39 to 45, plus one check that another coach's service record
 * offers no edit or share. Each test starts from profile, which taps a student's row in the
 * contacts tab and returns the StudentInfoActivity that opens; CallJobsTest reuses it too.
 * serviceList finds the profile's service-record page and waits for its data. Several tests then
 * open a record to reach the detail, edit, share and poster screens. Lists fill after asynchronous
 * loads, so checks wait through Backend.await before reading the counts and texts kept for 刘一一 and
 * 马小二.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.StudentTestDetailItem;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseAdapter;
import com.alvolio.heritage.ui.Screens;
import com.alvolio.heritage.ui.studentdetail.fragments.ServiceRecordFragment;
import com.alvolio.heritage.ui.studentdetail.fragments.StudyTaskFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.alvolio.heritage.ui.Screens.dataCount;
import static com.alvolio.heritage.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 39-45: the student profile reached from the contacts tab, and what it leads to. */
@RunWith(RobolectricTestRunner.class)
public class StudentJobsTest {
    /**
     * Logged in and with IM, but without the call permissions CallJobsTest's session adds.
     */
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().withIm();

    /** Opens 刘一一's profile by tapping the student in the contacts tab. */
    static StudentInfoActivity profile() {
        // 刘一一 is the student most tests start from.
        return profile("刘一一");
    }

    static StudentInfoActivity profile(String name) {
        RecyclerView contacts = Screens.contactTab().findViewById(R.id.recycler_view);
        // A name missing from the list gives -1 here, which becomes row 0 once shifted below.
        int index = Screens.names(contacts).indexOf(name);
        // The tapped row sits one position after the name's index, e.g. a name at index 0 is row
        // 1.
        Screens.row(contacts, index + 1).performClick();
        return Screens.next(StudentInfoActivity.class);
    }

    static RecyclerView serviceList(StudentInfoActivity info) {
        // The service-record page's view inside the profile; its records arrive after the page is
        // built, so the wait needs a non-empty adapter.
        RecyclerView list = Screens.page(info, ServiceRecordFragment.class).findViewById(R.id.recycle_content);
        Backend.await(() -> list.getAdapter() != null && dataCount(list) > 0);
        return list;
    }

    @Test
    public void job39_studentProfileShowsServicesAndOpensChat() {
        StudentInfoActivity info = profile();
        // Looking up from the decor view searches the whole window.
        assertEquals("刘一一", text(info.getWindow().getDecorView(), R.id.tv_username));
        RecyclerView services = serviceList(info);
        // 刘一一 starts with two records; job 42 adds a third.
        assertEquals(2, dataCount(services));
        assertTrue(text(Screens.row(services, 0), R.id.tv_content).contains("春季一班"));
        Screens.click(info.findViewById(R.id.btn_communion));
        // The chat opens by a URI whose targetId query parameter names the student, here s1.
        assertEquals("s1", Screens.nextStarted().getData().getQueryParameter("targetId"));
    }

    @Test
    public void job39_studyTasksShowOneCountFooterForEachPickedWeek() {
        StudentInfoActivity info = profile();
        ((TabLayout) info.findViewById(R.id.tablayout)).getTabAt(3).select();
        View tasks = Screens.page(info, StudyTaskFragment.class);
        RecyclerView list = tasks.findViewById(R.id.rv_content);
        Backend.await(() -> list.getAdapter() != null);
        // A one-element array lets the observer bump the count; each onChanged is one full redraw
        // of the task list.
        int[] shown = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown[0]++;
            }
        });
        // Picks the first and then the second week from the week popup, waiting after each pick
        // for the label and a fresh redraw.
        for (int week = 0; week < 2; week++) {
            Screens.press(tasks.findViewById(R.id.tv_week));
            // The popup is opened again on each pass, so its list comes from the latest popup
            // window.
            RecyclerView weeks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_list);
            String picked = text(Screens.row(weeks, week), R.id.tv_title);
            // Read before the click, so the wait below needs a redraw caused by this pick rather
            // than an earlier one.
            int before = shown[0];
            Screens.row(weeks, week).performClick();
            // The week's tasks are shown.
            Backend.await(() -> picked.equals(text(tasks, R.id.tv_week)) && shown[0] > before);
        }
        // The footer row, after the tasks: one count line.
        View footer = Screens.row(list, list.getAdapter().getItemCount() - 1);
        Backend.await(() -> Screens.shows(footer, "个学习任务"));
        // After two picks the footer still has a single child, so a new pick replaces the count
        // line instead of adding one.
        assertEquals(1, ((ViewGroup) footer).getChildCount());
    }

    @Test
    public void job40_stageTestEvaluations() {
        StudentInfoActivity info = profile();
        Screens.click(info.findViewById(R.id.btn_evalution));
        StudentEvalutionActivity list = Screens.next(StudentEvalutionActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The evaluation list loads asynchronously; row 0 can only be tapped once it has items.
        Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        Screens.row(rows, 0).performClick();
        StudentEvalutionDetailActivity detail = Screens.next(StudentEvalutionDetailActivity.class);
        RecyclerView answers = detail.findViewById(R.id.recycler_view);
        Backend.await(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() > 0);
        List<String> shown = new java.util.ArrayList<>();
        // Names are read from the adapter's data, not from laid-out rows, so questions that are
        // off screen count as well.
        for (Object item : ((BaseAdapter<?>) answers.getAdapter()).getAllData()) {
            shown.add(((StudentTestDetailItem) item).getName());
        }
        assertTrue(shown.contains("孩子每天阅读时间"));
        // The second test shows its own questions.
        Screens.row(rows, 1).performClick();
        RecyclerView second = Screens.next(StudentEvalutionDetailActivity.class).findViewById(R.id.recycler_view);
        Backend.await(() -> second.getAdapter() != null && ((BaseAdapter<?>) second.getAdapter()).getAllData().stream()
                .anyMatch(item -> "孩子能否按时完成作业".equals(((StudentTestDetailItem) item).getName())));
    }

    @Test
    public void job41_ordersAndWorkshopEvaluation() {
        StudentInfoActivity info = profile();
        Screens.click(info.findViewById(R.id.tv_order));
        StudentOrderActivity orders = Screens.next(StudentOrderActivity.class);
        android.view.ViewGroup rows = orders.findViewById(R.id.ll_content);
        // ll_content is a plain ViewGroup with one child view per order, filled after the load.
        Backend.await(() -> rows.getChildCount() > 0);
        assertEquals("春季一班", text(rows.getChildAt(0), R.id.tv_name));
        View workshop = rows.getChildAt(1);
        assertEquals("亲子工作坊", text(workshop, R.id.tv_name));
        // A four-digit year, two-digit month and day, then hours and minutes.
        assertTrue(text(workshop, R.id.tv_orign).matches("报名时间：\\d{4}年\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));
        workshop.findViewById(R.id.tv_evalution).performClick();
        WorkShopEvaluateActivity evaluation = Screens.next(WorkShopEvaluateActivity.class);
        assertEquals("老师讲解很细致，孩子回家后主动分享。", text(evaluation.getWindow().getDecorView(), R.id.tv_evaluate));
        // 马小二 shows the orders kept for 马小二.
        Screens.click(profile("马小二").findViewById(R.id.tv_order));
        android.view.ViewGroup other = Screens.next(StudentOrderActivity.class).findViewById(R.id.ll_content);
        Backend.await(() -> other.getChildCount() > 0);
        assertEquals("寒假亲子营", text(other.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void job42_addedServiceRecordShowsInTheList() {
        StudentInfoActivity info = profile();
        RecyclerView services = serviceList(info);
        Screens.click(info.findViewById(R.id.tv_addService));
        ServiceAddActivity add = Screens.next(ServiceAddActivity.class);
        Screens.type(add.findViewById(R.id.et_week), "4");
        Screens.type(add.findViewById(R.id.et_point), "亲子沟通技巧");
        // Submitting needs a class too.
        assertFalse(add.findViewById(R.id.tv_confirm).isEnabled());
        Screens.press(add.findViewById(R.id.tv_class_choose));
        ServiceClassDialog dialog = (ServiceClassDialog) add.getSupportFragmentManager().findFragmentByTag("");
        RecyclerView classes = dialog.getView().findViewById(R.id.rv_content);
        Backend.await(() -> classes.getAdapter() != null);
        // Row 0 of the class dialog is 春季一班, which the choose field then shows.
        Screens.row(classes, 0).performClick();
        assertEquals("春季一班", text(add.getWindow().getDecorView(), R.id.tv_class_choose));
        Screens.press(add.findViewById(R.id.tv_confirm));
        Backend.await(() -> add.isFinishing());
        // The profile's list behind the add screen grows from 2 to 3 without being reopened.
        Backend.await(() -> dataCount(services) == 3);
        // The new record comes first, and its week 4 shows as 第4周.
        assertTrue(text(Screens.row(services, 0), R.id.tv_content).contains("第4周"));
    }

    @Test
    public void job43_editServiceRecordShowsTheChange() {
        StudentInfoActivity info = profile();
        RecyclerView services = serviceList(info);
        Screens.row(services, 0).performClick();
        ServiceDetailActivity detail = Screens.next(ServiceDetailActivity.class);
        // tv_edit shows once this coach's record has loaded; for 马小二's record it stays hidden, as
        // the test below checks.
        Backend.await(() -> detail.findViewById(R.id.tv_edit).isShown());
        Screens.click(detail.findViewById(R.id.tv_edit));
        ServiceEditActivity edit = Screens.next(ServiceEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_point)).setText("改为情绪疏导");
        Screens.click(edit.findViewById(R.id.tv_confirm));
        Backend.await(() -> edit.isFinishing());
        // The profile's first row shows the edited point as its remark once the edit screen
        // closes.
        Backend.await(() -> "改为情绪疏导".equals(text(Screens.row(services, 0), R.id.tv_remark)));
    }

    @Test
    public void serviceRecordOfAnotherCoachOffersNoEditOrShare() {
        StudentInfoActivity info = profile("马小二");
        RecyclerView services = serviceList(info);
        Screens.row(services, 0).performClick();
        ServiceDetailActivity detail = Screens.next(ServiceDetailActivity.class);
        // Waiting for 阅读指导 makes the visibility checks run after the detail has loaded.
        Backend.await(() -> "阅读指导".equals(text(detail.getWindow().getDecorView(), R.id.tv_point)));
        assertFalse(detail.findViewById(R.id.tv_edit).isShown());
        assertFalse(detail.findViewById(R.id.tv_share).isShown());
    }

    @Test
    public void job44_shareServiceRecordAsPoster() {
        StudentInfoActivity info = profile();
        RecyclerView services = serviceList(info);
        Screens.row(services, 0).performClick();
        ServiceDetailActivity detail = Screens.next(ServiceDetailActivity.class);
        Backend.await(() -> detail.findViewById(R.id.tv_share).isShown());
        Screens.click(detail.findViewById(R.id.tv_share));
        ServiceRecordShareActivity share = Screens.next(ServiceRecordShareActivity.class);
        Screens.click(share.findViewById(R.id.rl_share));
        // With nothing ticked, share only shows this toast; the poster screen opens once
        // cb_point_select is ticked.
        assertEquals("请先勾选需要分享的内容", ShadowToast.getTextOfLatestToast());
        Backend.await(() -> text(share.getWindow().getDecorView(), R.id.tv_point).length() > 0);
        // The point text is read only after it has loaded, so the poster can be compared with it.
        String point = text(share.getWindow().getDecorView(), R.id.tv_point);
        Screens.click(share.findViewById(R.id.cb_point_select));
        Screens.click(share.findViewById(R.id.rl_share));
        ServicePostersActivity poster = Screens.next(ServicePostersActivity.class);
        assertEquals(point, text(poster.getWindow().getDecorView(), R.id.tv_point));
        // The poster's share button is tapped with no check after it.
        Screens.click(poster.findViewById(R.id.iv_wx));
    }

    @Test
    public void job45_callHistoryWithRecordings() {
        StudentInfoActivity info = profile();
        Screens.click(info.findViewById(R.id.tv_history));
        PhoneHistoryActivity history = Screens.next(PhoneHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.recycle_history);
        // Waits on the adapter's data count, so the two calls are counted once loaded.
        Backend.await(() -> rows.getAdapter() != null && ((BaseAdapter<?>) rows.getAdapter()).getDataCount() > 0);
        List<?> calls = ((BaseAdapter<?>) rows.getAdapter()).getAllData();
        assertEquals(2, calls.size());
        View latest = Screens.row(rows, 0);
        // The latest call's recording length, 25 minutes.
        assertEquals("00:25:00", text(latest, R.id.local_phone_history_record_text));
        latest.findViewById(R.id.local_phone_history_record_text).performClick();
        // Tapping the recording length shows the player row inside the same item.
        assertEquals(View.VISIBLE, latest.findViewById(R.id.record_play_layout).getVisibility());
    }
}
