/*
 * Walks the consult feature through the screens a coach uses, against the Backend rule (logged in
 * and connected). It covers the consult list as the contacts tab opens it, case detail, booking
 * and teacher choice, call records and summaries, purchase and deduction records, manual
 * deductions and extensions, and calls in which direct HTTP posts and a joined RTC engine play the
 * student's side. Navigation is checked rather than assumed: clickOpens clicks a visible control
 * that has a listener and takes the intent the app started, and the test builds the next activity
 * from exactly that intent. The helpers build on each other: openPersonal goes through
 * openConsult, and startCallWithFirstStudent goes through openPersonal. tearDown clears app-wide
 * singletons so each test starts without leftover activities or calls.
 */
package com.alvolio.heritage.ui.consult;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.dialog.ConsultEvaluteDialog;
import com.alvolio.heritage.model.response.ConsultRecordIdModel;
import com.alvolio.heritage.ui.consult.call.ConsultCallManager;
import com.alvolio.heritage.ui.main.fragments.ContactFragment;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alivc.rtc.AliRtcEngine;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static com.alvolio.heritage.ui.Screens.contactTab;
import static com.alvolio.heritage.ui.Screens.dialog;
import static com.alvolio.heritage.ui.Screens.page;
import static com.alvolio.heritage.ui.Screens.row;
import static com.alvolio.heritage.ui.Screens.seen;
import static com.alvolio.heritage.ui.Screens.shows;
import static com.alvolio.heritage.ui.Screens.tap;
import static com.alvolio.heritage.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consult (个案咨询) jobs 48-59, through the screens the app opens them from. */
@RunWith(RobolectricTestRunner.class)
public class ConsultJobsTest {
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().connected();

    /**
     * No activity is an instance of Void, so passing Void.class asks the stack to drop every
     * activity. Releasing the call manager ends any call a call test left running.
     */
    @After
    public void tearDown() {
        // The activity stack and the call manager are app-wide singletons that outlive a test.
        ActivityManager2.getInstance().removeAllActivitiesExcept(Void.class);
        ConsultCallManager.getInstance().release();
    }

    @Test
    public void job48_consultStudentListFromContacts() {
        // The contacts tab's header row 个案咨询 starts the consult screen.
        RecyclerView list = contactTab().findViewById(R.id.recycler_view);
        // Row 0 of the contacts list is the header that holds rl_consult.
        Intent intent = clickOpens(row(list, 0).findViewById(R.id.rl_consult));
        // Only the component is compared, so the test fixes which screen opens without depending
        // on the intent's extras.
        assertEquals(new Intent(RuntimeEnvironment.getApplication(), ConsultActivity.class).getComponent(), intent.getComponent());

        ConsultActivity consult = openConsult();
        RecyclerView rv = consult.findViewById(R.id.rv_content);
        // The seed puts the booked student in row 0 and the unbooked one in row 1.
        assertEquals("马小二", text(row(rv, 1), R.id.tv_username));
        assertEquals("已预约", text(row(rv, 0), R.id.tv_reservation));
        assertEquals("无预约", text(row(rv, 1), R.id.tv_reservation));
        // waitCount is not -1: the deduction page and its tab are there, the badge counts the waiting call.
        assertEquals(View.VISIBLE, consult.findViewById(R.id.tabGroupView).getVisibility());
        // Tab index 1 is the deductions tab; shows() searches its whole subtree for the badge
        // text.
        View badgeTab = ((com.alvolio.heritage.view.TabGroupView) consult.findViewById(R.id.tabGroupView)).getTabView(1);
        assertTrue(shows(badgeTab, "1"));

        // Searching by pinyin initial keeps the matching student only.
        EditText search = consult.findViewById(R.id.et_title);
        search.setText("ma");
        // The search runs on the keyboard's send action rather than on every typed character. The
        // pinyin initials "ma" match one student.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        assertEquals(1 + 1, rv.getAdapter().getItemCount()); // 马小二 and the footer
        assertEquals("马小二", text(row(rv, 0), R.id.tv_username));
    }

    @Test
    public void job49_caseDetailThenCancelBooking() {
        // Position 0 is the seeded student who has a booking with a teacher.
        ConsultPersonalActivity personal = openPersonal(0);
        assertEquals("刘一一", text(personal, R.id.tv_student_name));
        assertEquals("已预约", text(personal, R.id.tv_info));
        assertEquals("王老师", text(personal, R.id.tv_teacher_name));

        // Cancelling asks first; the booking is cancelled only from the dialog's confirm.
        click(personal.findViewById(R.id.tv_cancel));
        DialogFragment dialog = dialog(personal);
        click(dialog.getView().findViewById(R.id.f_warning_confirm));
        // Once the server answer is handled, the info reads "no booking", and the booking action
        // must then show.
        Backend.await(() -> "暂无预约".equals(text(personal, R.id.tv_info)));
        assertEquals(View.VISIBLE, personal.findViewById(R.id.tv_booking).getVisibility());
        // 李老师, a 导师 (coachStatus 2), is offered no booking on the same case.
        com.alvolio.heritage.utils.SharedPrefUtils.putSharedValue(RuntimeEnvironment.getApplication(), PreferenceKey.USER_ID.name(), "c2");
        // Only the stored USER_ID changes. The case detail opened next is built for c2, who as the
        // comment above states is offered no booking action.
        assertEquals(View.GONE, openPersonal(0).findViewById(R.id.tv_booking).getVisibility());
    }

    @Test
    public void job50_bookConsultWithTeacherAndTime() {
        // Position 1 is the student without a booking, so the case detail offers tv_booking.
        ConsultPersonalActivity personal = openPersonal(1);
        Backend.await(() -> "暂无预约".equals(text(personal, R.id.tv_info)));
        ConsultBookingActivity booking = Robolectric.buildActivity(ConsultBookingActivity.class, clickOpens(personal.findViewById(R.id.tv_booking))).setup().get();
        assertEquals("马小二", text(booking, R.id.tv_student_name));

        ConsultChooseTeacherActivity choose = Robolectric.buildActivity(ConsultChooseTeacherActivity.class, clickOpens(booking.findViewById(R.id.rl_teacher))).setup().get();
        RecyclerView rv = choose.findViewById(R.id.recycler_view);
        // More than four rows must exist, because the search below looks only at the first four.
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 4);
        View zhang = null;
        // Scans rows 0 to 3 for the teacher by name; the last match wins.
        for (int i = 0; i < 4; i++) {
            if ("张老师".equals(text(row(rv, i), R.id.tv_user))) {
                zhang = row(rv, i);
            }
        }
        click(zhang.findViewById(R.id.item_checkbox));
        click(choose.findViewById(R.id.tv_confirm));
        // Confirming the choice hands the teacher back to the booking screen, which is still open.
        assertEquals("张老师", text(booking, R.id.tv_teacher));

        click(booking.findViewById(R.id.rl_time));
        // The picker is accepted with its preselected values. The regex then requires a yyyy-MM-dd
        // HH:mm time.
        submitPicker();
        assertTrue(text(booking, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        click(booking.findViewById(R.id.tv_confirm));
        // The case detail built before booking must refresh itself to the booked state once the
        // server has answered.
        Backend.await(() -> "已预约".equals(text(personal, R.id.tv_info)));
        assertEquals("张老师", text(personal, R.id.tv_teacher_name));
    }

    @Test
    public void job50_rescheduleChangesTeacher() {
        ConsultPersonalActivity personal = openPersonal(0);
        ConsultBookingActivity booking = Robolectric.buildActivity(ConsultBookingActivity.class, clickOpens(personal.findViewById(R.id.tv_change))).setup().get();
        // Rescheduling starts from the existing booking: the teacher and time are prefilled from
        // the server.
        Backend.await(() -> "王老师".equals(text(booking, R.id.tv_teacher)));
        assertEquals("2099-04-01 10:00", text(booking, R.id.tv_time));
        ConsultChooseTeacherActivity choose = Robolectric.buildActivity(ConsultChooseTeacherActivity.class, clickOpens(booking.findViewById(R.id.rl_teacher))).setup().get();
        RecyclerView rv = choose.findViewById(R.id.recycler_view);
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 4);
        // Picks whichever teacher comes first and reads the name back, so the test does not depend
        // on the list's order.
        click(row(rv, 0).findViewById(R.id.item_checkbox));
        click(choose.findViewById(R.id.tv_confirm));
        String teacher = text(booking, R.id.tv_teacher);
        click(booking.findViewById(R.id.tv_confirm));
        // The case detail must show the newly chosen teacher after the server accepts the change.
        Backend.await(() -> teacher.equals(text(personal, R.id.tv_teacher_name)));
        assertEquals("已预约", text(personal, R.id.tv_info));
    }

    @Test
    public void job51_writeSummaryFromCallRecordsThenReadIt() {
        ConsultPhoneHistoryActivity history = openCallRecords();
        RecyclerView rv = history.findViewById(R.id.recycle_history);
        // Newest first: cc2 with 刘一一 has no summary yet; the coach who made it may write one.
        assertEquals("小结", text(row(rv, 0), R.id.tv_look));
        ConsultSummaryActivity summary = Robolectric.buildActivity(ConsultSummaryActivity.class, clickOpens(row(rv, 0).findViewById(R.id.tv_look))).setup().get();
        Backend.await(() -> "刘一一".equals(text(summary, R.id.tv_student_name)));
        // The confirm action starts disabled before anything is typed.
        assertTrue(!summary.findViewById(R.id.tv_confirm).isEnabled());
        ((EditText) summary.findViewById(R.id.et_summary)).setText("家长情绪稳定，沟通顺畅。");
        ((EditText) summary.findViewById(R.id.et_advise)).setText("每天记录孩子的情绪。");
        // afterAnswer is true because the detail screen opens only after the save request is
        // answered.
        Intent next = clickOpens(summary.findViewById(R.id.tv_confirm), true);
        assertEquals(ConsultSummaryDetailActivity.class.getName(), next.getComponent().getClassName());

        ConsultSummaryDetailActivity detail = Robolectric.buildActivity(ConsultSummaryDetailActivity.class, next).setup().get();
        Backend.await(() -> "家长情绪稳定，沟通顺畅。".equals(text(detail, R.id.tv_teacher_summary_content)));
        assertEquals("每天记录孩子的情绪。", text(detail, R.id.tv_advise_content));
        // The records list reads it back: the row now offers the detail.
        ConsultPhoneHistoryActivity again = openCallRecords();
        // The records screen is reopened so the row's label comes from the server, where "详情"
        // marks a summary that exists.
        assertEquals("详情", text(row(again.findViewById(R.id.recycle_history), 0), R.id.tv_look));
    }

    @Test
    public void job51_summaryClosedBeforeItsPrefillArrives() {
        ConsultPhoneHistoryActivity history = openCallRecords();
        Intent open = clickOpens(row(history.findViewById(R.id.recycle_history), 0).findViewById(R.id.tv_look));
        // The coach backs out at once; the answer that comes after binds nothing and crashes nothing.
        Robolectric.buildActivity(ConsultSummaryActivity.class, open).create().destroy();
        long end = System.currentTimeMillis() + 1500;
        // Keeps Backend.await pumping for 1.5 s of wall time so a late answer is delivered after
        // destroy. The test passes if nothing throws during that time.
        Backend.await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void job52_callRecordsListConsultCalls() {
        ConsultPhoneHistoryActivity history = openCallRecords();
        RecyclerView rv = history.findViewById(R.id.recycle_history);
        assertEquals(2 + 1, rv.getAdapter().getItemCount()); // the two ended consult calls and the footer
        assertTrue(text(row(rv, 0), R.id.tv_info).startsWith("王老师、刘一一 | 时长:"));
        assertTrue(text(row(rv, 1), R.id.tv_info).startsWith("王老师、马小二 | 时长:"));
        // cc1 has its summary: the row opens the read-only detail.
        Intent next = clickOpens(row(rv, 1).findViewById(R.id.tv_look), true);
        assertEquals(ConsultSummaryDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void job53_purchaseAndDeductionRecordsFilterByType() {
        ConsultPersonalActivity personal = openPersonal(0);
        // fl_call on the case detail opens the purchase and deduction records for that student.
        ConsultXiaoKeHistoryActivity records = Robolectric.buildActivity(ConsultXiaoKeHistoryActivity.class, clickOpens(personal.findViewById(R.id.fl_call))).setup().get();
        RecyclerView rv = records.findViewById(R.id.rv_list);
        // The list is shown only after loading, so the test waits for visibility as well as for at
        // least two rows.
        Backend.await(() -> rv.getAdapter().getItemCount() >= 2 && rv.getVisibility() == View.VISIBLE);
        assertEquals("购课-个案", text(row(rv, 0), R.id.tv_title));
        assertEquals("+10.0次", text(row(rv, 0), R.id.count));
        assertEquals("手动延长-个案咨询", text(row(rv, 1), R.id.tv_title));

        // Worked case: the unfiltered list holds the purchase and the manual extension. Filtering
        // to the extension type drops one row, so the count becomes before - 1.
        int before = rv.getAdapter().getItemCount();
        click(records.findViewById(R.id.tv_pick_type));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = popup.getContentView().findViewById(R.id.rv_list);
        // Option 3 is the type whose label, checked below, is 手动延长.
        click(row(options, 3));
        click(popup.getContentView().findViewById(R.id.tv_confirm));
        // The wait ends when the extension moves to row 0, which is also the sign that the
        // filtered answer has been shown.
        Backend.await(() -> "手动延长-个案咨询".equals(text(row(rv, 0), R.id.tv_title)));
        assertEquals("手动延长", text(records, R.id.tv_pick_type));
        assertEquals(before - 1, rv.getAdapter().getItemCount());
        assertEquals("+2.0次", text(row(rv, 0), R.id.count));
    }

    @Test
    public void job54_studentArchiveFromCaseDetail() {
        // s2 has had no consult yet, so its case detail hides the rating block; the archive stays reachable.
        ConsultPersonalActivity personal = openPersonal(1);
        Intent intent = clickOpens(personal.findViewById(R.id.tv_student_doc));
        // The archive intent carries the student's id under "studentId", here the second seeded
        // student s2.
        assertEquals("s2", intent.getStringExtra("studentId"));
        StudentDocActivity doc = Robolectric.buildActivity(StudentDocActivity.class, intent).setup().get();
        RecyclerView rv = doc.findViewById(R.id.rc_content);
        Backend.await(() -> rv.getAdapter() != null);
        // Row 0 is the archive header with the family's profile fields.
        View header = row(rv, 0);
        assertEquals("马妈妈", text(header, R.id.tv_name));
        assertEquals("三代同堂", text(header, R.id.tv_familyTypeView));
        // The text is trimmed before comparing, so whitespace around the value does not matter.
        assertEquals("注意力不集中", text(header, R.id.tv_studyQuestionView).trim());
        // 孙三 has not filled in a profile.
        Robolectric.buildActivity(StudentDocActivity.class, clickOpens(openPersonal(2).findViewById(R.id.tv_student_doc))).setup();
        Backend.await(() -> "学员尚未填写档案".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void job55_countWaitingCallThenSeeItProcessed() {
        // Every test that uses deductions reaches them through the consult screen's second page.
        View page = openDeductions(openConsult());
        RecyclerView rv = page.findViewById(R.id.rv_list);
        Backend.await(() -> rv.getAdapter().getItemCount() > 0 && rv.getVisibility() == View.VISIBLE);
        // Row 0 of the waiting list is the seeded call still to be counted.
        View waiting = row(rv, 0);
        assertEquals("刘一一/王老师", text(waiting, R.id.tv_users_name));
        click(waiting.findViewById(R.id.btn_count_add));
        // A single press of btn_count_add makes the count read 1.5.
        assertEquals("1.5", text(waiting, R.id.tv_count_add));
        click(waiting.findViewById(R.id.tv_action));
        // Submitting removes the only waiting row, so the empty view appearing shows that the
        // server accepted it.
        Backend.await(() -> page.findViewById(R.id.rl_empty_view).getVisibility() == View.VISIBLE);
        assertEquals("销课成功", ShadowToast.getTextOfLatestToast());

        // tv_yichuli switches the page to the list of processed calls.
        click(page.findViewById(R.id.tv_yichuli));
        // More than two rows is the test's sign that the processed list has loaded its seeded
        // entries as well as the new one.
        Backend.await(() -> rv.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() > 2);
        assertEquals("刘一一/王老师", text(row(rv, 0), R.id.tv_users_name));
        assertEquals("消耗次数：1.5次", text(row(rv, 0), R.id.tv_count));
        // The student's case detail counts it as used.
        ConsultPersonalActivity personal = openPersonal(0);
        // The case detail shows the counted 1.5 against the student's total of 12.0.
        assertEquals("个案咨询已消耗1.5次/共12.0次", text(personal, R.id.tv_case_content));
    }

    @Test
    public void job55_ignoredCallCanBeUndoneBackToWaiting() {
        View page = openDeductions(openConsult());
        RecyclerView rv = page.findViewById(R.id.rv_list);
        Backend.await(() -> rv.getAdapter().getItemCount() > 0 && rv.getVisibility() == View.VISIBLE);
        // Ignoring also empties the waiting list, in the same way as counting does.
        click(row(rv, 0).findViewById(R.id.tv_ignore));
        Backend.await(() -> page.findViewById(R.id.rl_empty_view).getVisibility() == View.VISIBLE);

        click(page.findViewById(R.id.tv_yichuli));
        Backend.await(() -> rv.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() > 2);
        assertEquals("消耗次数：已忽略", text(row(rv, 0), R.id.tv_count));
        // On a processed, ignored row, tv_action undoes the ignore; the toast confirms the undo.
        click(row(rv, 0).findViewById(R.id.tv_action));
        Backend.await(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        click(page.findViewById(R.id.tv_daichuli));
        // The adapter type is checked so that row 0 is read from the waiting list and not from a
        // processed list that is still showing.
        Backend.await(() -> rv.getVisibility() == View.VISIBLE && rv.getAdapter() instanceof ConsultXiaokeFragment.WaitAdapter
                && "刘一一/王老师".equals(text(row(rv, 0), R.id.tv_users_name)));
    }

    @Test
    public void job56_addManualDeduction() {
        ConsultActivity consult = openConsult();
        View page = openDeductions(consult);
        // tv_hand_individual switches the page to the manual deductions list.
        click(page.findViewById(R.id.tv_hand_individual));
        RecyclerView rv = page.findViewById(R.id.rv_list);
        Backend.await(() -> rv.getAdapter().getItemCount() > 2 && rv.getVisibility() == View.VISIBLE);
        assertEquals("马小二/李老师", text(row(rv, 0), R.id.txt_name));

        // tv_add on the manual list opens the empty add form.
        IndividualAddActivity add = Robolectric.buildActivity(IndividualAddActivity.class, clickOpens(page.findViewById(R.id.tv_add))).setup().get();
        click(add.findViewById(R.id.tv_item_content01));
        // The first field's picker is accepted with its preselected value.
        submitPicker();
        click(add.findViewById(R.id.tv_item_content0));
        // The teacher field's popup: row 0, which must be the teacher named here.
        pickPopupRow(0, "王老师");
        click(add.findViewById(R.id.tv_item_content1));
        // -1 makes pickPopupRow search the student popup by name.
        pickPopupRow(-1, "周五");
        click(add.findViewById(R.id.tv_item_content2));
        submitPicker();
        ((EditText) add.findViewById(R.id.tv_item_content34)).setText("电话");
        // One press of btn_plus leads to the 1.5 shown in the new row below.
        click(add.findViewById(R.id.btn_plus));
        click(add.findViewById(R.id.btn_submit));
        // The form closes itself once the server accepts it, and only then does the list below it
        // refresh.
        Backend.await(() -> add.isFinishing());
        // The new entry appears first, shown as student/teacher.
        Backend.await(() -> "周五/王老师".equals(text(row(rv, 0), R.id.txt_name)));
        assertEquals("消耗次数：1.5次", text(row(rv, 0), R.id.txt_numbe));
        assertEquals("咨询平台：电话", text(row(rv, 0), R.id.txt_platform));
    }

    @Test
    public void job56_editManualDeductionKeepsItsStudent() {
        View page = openDeductions(openConsult());
        click(page.findViewById(R.id.tv_hand_individual));
        RecyclerView rv = page.findViewById(R.id.rv_list);
        Backend.await(() -> rv.getAdapter().getItemCount() > 2 && rv.getVisibility() == View.VISIBLE);
        // A row's tv_action opens the same form to edit that entry.
        IndividualAddActivity edit = Robolectric.buildActivity(IndividualAddActivity.class, clickOpens(row(rv, 0).findViewById(R.id.tv_action))).setup().get();
        // The prefill comes from the server, so the test waits for both the student and the
        // teacher before changing anything.
        Backend.await(() -> "马小二".equals(text(edit, R.id.tv_item_content1)) && "李老师".equals(text(edit, R.id.tv_item_content0)));
        // One press of btn_plus on the loaded entry leads to the 2.0 in the row afterwards.
        click(edit.findViewById(R.id.btn_plus));
        click(edit.findViewById(R.id.btn_submit));
        Backend.await(() -> edit.isFinishing());
        Backend.await(() -> "消耗次数：2.0次".equals(text(row(rv, 0), R.id.txt_numbe)));
        // The edit keeps the entry's student and teacher.
        assertEquals("马小二/李老师", text(row(rv, 0), R.id.txt_name));
    }

    @Test
    public void job57_extendStudentCount() {
        ConsultActivity consult = openConsult();
        View page = openDeductions(consult);
        // tv_hand_delay switches the page to the list of extensions.
        click(page.findViewById(R.id.tv_hand_delay));
        RecyclerView rv = page.findViewById(R.id.rv_list);
        Backend.await(() -> rv.getAdapter().getItemCount() > 2 && rv.getVisibility() == View.VISIBLE);

        IndividualExtentActivity extend = Robolectric.buildActivity(IndividualExtentActivity.class, clickOpens(page.findViewById(R.id.tv_add))).setup().get();
        click(extend.findViewById(R.id.tv_item_content0));
        pickPopupRow(0, "王老师");
        click(extend.findViewById(R.id.tv_item_content1));
        pickPopupRow(-1, "孙三");
        // One press of increase leads to the 2.0 shown in the new row.
        click(extend.findViewById(R.id.increase));
        ((EditText) extend.findViewById(R.id.et_content)).setText("补偿课时");
        click(extend.findViewById(R.id.submit));
        Backend.await(() -> extend.isFinishing());
        Backend.await(() -> "孙三/王老师".equals(text(row(rv, 0), R.id.txt_name)));
        assertEquals("延长次数：2.0次", text(row(rv, 0), R.id.txt_extend));
        assertEquals("延长原因：补偿课时", text(row(rv, 0), R.id.txt_extend_cause));
    }

    @Test
    public void job58_consultCallThroughTheAlibabaTwin() throws Exception {
        ConsultMultiCallActivity call = startCallWithFirstStudent();
        // The call screen's intent carries the server's call record under CALL_INFO, and the call
        // id is read from it.
        String callId = ((ConsultRecordIdModel) call.getIntent().getSerializableExtra(PreferenceKey.CALL_INFO.name())).getCallId();
        // The student answers: the server marks the call connected, the student's engine joins the channel.
        assertEquals(1, postAs("s1", "/api/consult/call/status", "{\"callId\":\"" + callId + "\",\"status\":1}"));
        // The student's RTC engine joins the call's channel (the channel is the call id).
        AliRtcEngine student = Backend.joinAs("s1", callId);
        // The call manager counts as in a call only after the student's engine has joined.
        Backend.await(() -> ConsultCallManager.getInstance().isInCall());
        RecyclerView users = call.findViewById(R.id.rv_users_call);
        // Two people are listed: the coach and the student.
        assertEquals(2, users.getAdapter().getItemCount());
        // Meanwhile the consult list shows the ongoing call's tip.
        ConsultActivity consult = openConsult();
        // The consult list reads the ongoing call from the server and shows the tip only while the
        // call is up.
        Backend.await(() -> consult.findViewById(R.id.tv_call_tip).getVisibility() == View.VISIBLE);
        assertEquals("2人正在语音通话", text(consult, R.id.tv_call_tip));

        // Overlay permission is granted before btn_answer_call2 is clicked, and after that click
        // the call screen must finish.
        ShadowSettings.setCanDrawOverlays(true);
        click(call.findViewById(R.id.btn_answer_call2));
        Backend.await(() -> call.isFinishing());
        // The student's engine leaves the channel so it does not stay in it after this test.
        student.leaveChannel();
        // The ended call shows in the student's case detail as a connected call.
        ConsultPersonalActivity personal = openPersonal(0);
        // The newest call is the first child of ll_history.
        View newest = ((android.view.ViewGroup) personal.findViewById(R.id.ll_history)).getChildAt(0);
        assertTrue(text(newest, R.id.tv_status).startsWith("已接通"));
    }

    @Test
    public void job58_addCoachToOngoingCall() throws Exception {
        ConsultMultiCallActivity call = startCallWithFirstStudent();
        String callId = ((ConsultRecordIdModel) call.getIntent().getSerializableExtra(PreferenceKey.CALL_INFO.name())).getCallId();
        postAs("s1", "/api/consult/call/status", "{\"callId\":\"" + callId + "\",\"status\":1}");
        AliRtcEngine student = Backend.joinAs("s1", callId);
        Backend.await(() -> ConsultCallManager.getInstance().isInCall());

        // iv_add on the call screen opens the coach picker for this call.
        ConsultMultiConnActivity add = Robolectric.buildActivity(ConsultMultiConnActivity.class, clickOpens(call.findViewById(R.id.iv_add))).setup().get();
        RecyclerView coaches = add.findViewById(R.id.recycler_view);
        Backend.await(() -> coaches.getAdapter() != null && coaches.getAdapter().getItemCount() > 1);
        ((android.widget.CheckBox) row(coaches, 0).findViewById(R.id.user_checkbox)).setChecked(true);
        click(add.findViewById(R.id.tv_group));
        Backend.await(() -> add.isFinishing());
        // The invited coach (陈老师, first by letter) answers; the call screen then lists three people.
        assertEquals(1, postAs("c4", "/api/consult/call/status", "{\"callId\":\"" + callId + "\",\"status\":1}"));
        RecyclerView users = call.findViewById(R.id.rv_users_call);
        Backend.await(() -> users.getAdapter().getItemCount() == 3);
        student.leaveChannel();
    }

    @Test
    public void job59_evaluationPromptAfterCallOpensSummary() throws Exception {
        ConsultMultiCallActivity call = startCallWithFirstStudent();
        String callId = ((ConsultRecordIdModel) call.getIntent().getSerializableExtra(PreferenceKey.CALL_INFO.name())).getCallId();
        postAs("s1", "/api/consult/call/status", "{\"callId\":\"" + callId + "\",\"status\":1}");
        AliRtcEngine student = Backend.joinAs("s1", callId);
        Backend.await(() -> ConsultCallManager.getInstance().isInCall());
        ShadowSettings.setCanDrawOverlays(true);
        click(call.findViewById(R.id.btn_answer_call2));
        Backend.await(() -> call.isFinishing());
        student.leaveChannel();

        // After the call ends, the evaluation dialog is expected to appear and to be showing.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof ConsultEvaluteDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The name is read through the dialog's root view with the shared text helper.
        assertEquals("刘一一", text(prompt.findViewById(R.id.name_text).getRootView(), R.id.name_text));
        Intent next = clickOpens(prompt.findViewById(R.id.confirm_btn));
        assertEquals(ConsultSummaryActivity.class.getName(), next.getComponent().getClassName());
        // The extra stored under the USER_ID key carries the call id.
        assertEquals(callId, next.getStringExtra(PreferenceKey.USER_ID.name()));
    }

    // ------------------------------------------------------------------ helpers

    /** Case detail of the first student: tv_call opens the callee picker, whose confirm starts the call. */
    private ConsultMultiCallActivity startCallWithFirstStudent() {
        ConsultPersonalActivity personal = openPersonal(0);
        // tv_call on the case detail opens the callee picker for this student.
        ConsultMultiConnActivity conn = Robolectric.buildActivity(ConsultMultiConnActivity.class, clickOpens(personal.findViewById(R.id.tv_call))).setup().get();
        // afterAnswer is true: the call screen starts only after the server has created the call.
        Intent next = clickOpens(conn.findViewById(R.id.tv_group), true);
        assertEquals(ConsultMultiCallActivity.class.getName(), next.getComponent().getClassName());
        // The coach grants what the call screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        return Robolectric.buildActivity(ConsultMultiCallActivity.class, next).setup().get();
    }

    /** What the student's app sends: a request under the student's id; returns the answer's status. */
    private int postAs(String userId, String path, String json) throws Exception {
        // NO_PROXY connects straight to the Backend's port and ignores any http.proxy* system
        // properties set elsewhere.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + backend.server().port() + path).openConnection(java.net.Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Every "{" gains a userId field first. Worked case: {"callId":"x","status":1} becomes
        // {"userId":"s1","callId":"x","status":1}. The bodies used here are flat, so only the
        // outer object changes.
        c.getOutputStream().write(json.replace("{", "{\"userId\":\"" + userId + "\",").getBytes("UTF-8"));
        // The "\\A" delimiter reads the whole answer as one token.
        String body = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Only the answer's status is returned; callers compare it with 1.
        return new com.google.gson.JsonParser().parse(body).getAsJsonObject().get("status").getAsInt();
    }

    /** The second page of ConsultActivity (shown because waitCount is not -1): the deductions. */
    private static View openDeductions(ConsultActivity consult) {
        ((android.support.v4.view.ViewPager) consult.findViewById(R.id.vpFragmentContainer)).setCurrentItem(1);
        // Running the looper lets the pager create and attach the deductions page before page()
        // looks for it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return page(consult, ConsultXiaokeFragment.class);
    }

    /** Picks a row of XiaoKePopWindowManager's list popup (-1: the row with the name) and checks its name. */
    private static void pickPopupRow(int position, String name) {
        // The popup opens after the click has been handled, so the test waits until one is
        // showing.
        Backend.await(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        RecyclerView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_list);
        int at = position;
        // Searches only when position is negative, and stops at the first row whose title matches
        // the name.
        for (int i = 0; at < 0 && i < list.getAdapter().getItemCount(); i++) {
            if (name.equals(text(row(list, i), R.id.tv_title))) {
                at = i;
            }
        }
        // Whether the row was given or found by name, its title must equal the name.
        assertEquals(name, text(row(list, at), R.id.tv_title));
        click(row(list, at));
    }

    /** ConsultActivity's iv_add opens the call records with no extras. */
    private ConsultPhoneHistoryActivity openCallRecords() {
        ConsultActivity consult = openConsult();
        // iv_add on the consult screen opens the call records.
        ConsultPhoneHistoryActivity history = Robolectric.buildActivity(ConsultPhoneHistoryActivity.class, clickOpens(consult.findViewById(R.id.iv_add))).setup().get();
        RecyclerView rv = history.findViewById(R.id.recycle_history);
        // More than one row means at least one record besides the footer has loaded.
        Backend.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        return history;
    }

    /** ContactFragment's header row rl_consult starts the consult screen with a plain intent. */
    private ConsultActivity openConsult() {
        // A plain intent with no extras, like the one rl_consult starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultActivity.class);
        ConsultActivity consult = Robolectric.buildActivity(ConsultActivity.class, intent).setup().get();
        Backend.await(() -> {
            RecyclerView rv = consult.findViewById(R.id.rv_content);
            // More than three rows means the student list has loaded and not only the header or
            // footer.
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 3;
        });
        return consult;
    }

    /** The student row at the position (seed: 0 = s1 with a booking, 1 = s2 without, 2 = s3) opens the case detail. */
    private ConsultPersonalActivity openPersonal(int position) {
        ConsultActivity consult = openConsult();
        // The row's click starts the case detail, and that intent is used unchanged.
        Intent intent = clickOpens(row(consult.findViewById(R.id.rv_content), position));
        ConsultPersonalActivity personal = Robolectric.buildActivity(ConsultPersonalActivity.class, intent).setup().get();
        // && binds before ||, so the wait ends when the name is filled and the history is hidden
        // (no past calls), or when the history already has rows.
        Backend.await(() -> !"".equals(text(personal, R.id.tv_student_name)) && personal.findViewById(R.id.ll_history).getVisibility() != View.VISIBLE
                || ((android.view.ViewGroup) personal.findViewById(R.id.ll_history)).getChildCount() > 0);
        return personal;
    }

    /** Clicks as Screens.click does, on a control a user can see, checking that a listener took the click. */
    static void click(View view) {
        // Stricter than Screens.click: the control must show a word or image, so the test cannot
        // click something a user could not see.
        assertTrue(view + " shows no word or image a user can see", seen(view));
        boolean clicked = tap(view);
        // tap returns performClick's result, which is false when no click listener is set. The
        // message names the listener Robolectric sees.
        assertTrue("no listener on " + view + " " + shadowOf(view).getOnClickListener(), clicked);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static Intent clickOpens(View view) {
        return clickOpens(view, false);
    }

    /** Clicks and returns the started intent; afterAnswer: the start follows the server's answer. */
    static Intent clickOpens(View view, boolean afterAnswer) {
        // Starts go onto the app shadow's queue, which the lines below read.
        click(view);
        if (afterAnswer) {
            // When the start follows a server answer, the test waits until one is queued without
            // taking it off the queue.
            Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        }
        // getNextStartedActivity removes the intent from the queue, so the next clickOpens sees
        // only later starts.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("nothing started", next != null);
        return next;
    }

    /** Submits the picker dialog with its preselected options. */
    static void submitPicker() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The picker's confirm button is found by its "submit" tag in the latest dialog's window.
        View submit = d.getWindow().getDecorView().findViewWithTag("submit");
        click(submit);
    }
}
