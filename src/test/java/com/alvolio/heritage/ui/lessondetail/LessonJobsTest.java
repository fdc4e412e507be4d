/*
 * Robolectric tests that drive the lesson and job screens against the logged-in `Backend` session,
 * using the `Screens` helpers to open activities, click rows and read text. Each check waits until
 * a `RecyclerView` holds an expected number of rows, then compares a row's text or its
 * `TaskDetailModel` content type. `replyScreenOfNewestRepliedJob` and `replies` are shared:
 * `LessonCameraReplyJobTest` calls them too. Results between screens are handed back by hand
 * through `receiveResult`. Several tests then open a second reply screen from the same intent, to
 * check that a reply was stored and not only added to the first screen's list.
 */
package com.alvolio.heritage.ui.lessondetail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.JobModel;
import com.alvolio.heritage.model.TaskDetailModel;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseAdapter;
import com.alvolio.heritage.ui.main.LessonPlanActivity;
import com.alvolio.heritage.ui.main.WorkCorrectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import static com.alvolio.heritage.ui.Screens.click;
import static com.alvolio.heritage.ui.Screens.dataCount;
import static com.alvolio.heritage.ui.Screens.next;
import static com.alvolio.heritage.ui.Screens.open;
import static com.alvolio.heritage.ui.Screens.press;
import static com.alvolio.heritage.ui.Screens.row;
import static com.alvolio.heritage.ui.Screens.shows;
import static com.alvolio.heritage.ui.Screens.started;
import static com.alvolio.heritage.ui.Screens.startedBy;
import static com.alvolio.heritage.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 and 12: a lesson or a student's job opened from the home tab's lists, and the coach's replies. */
@RunWith(RobolectricTestRunner.class)
public class LessonJobsTest {
    /**
     * Each test gets its own session, logged in and built with `withIm()`, so the replies sent by
     * one test do not show up in another test's row counts.
     */
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().withIm();

    /** The reply screen of the second newest student job (uj6, two replies), as the correction list opens it. */
    static Intent replyScreenOfNewestRepliedJob() {
        WorkCorrectActivity correct = open(WorkCorrectActivity.class, new Intent(RuntimeEnvironment.getApplication(), WorkCorrectActivity.class));
        RecyclerView jobs = correct.findViewById(R.id.rv_content);
        // Waits for at least two rows, because the click below targets row 1 and waiting for any
        // row at all could leave that row missing.
        Backend.await(() -> dataCount(jobs) > 1);
        click(row(jobs, 1));
        return started(LessonReplyActivity.class);
    }

    /**
     * Opens a reply screen from the given intent and waits until its list holds exactly `count`
     * rows. A fresh screen loads from the backend, so reopening the same intent with a larger
     * count shows that a reply was stored.
     */
    static LessonReplyActivity replies(Intent intent, int count) {
        LessonReplyActivity reply = open(LessonReplyActivity.class, intent);
        RecyclerView rv = reply.findViewById(R.id.rv_content);
        Backend.await(() -> dataCount(rv) == count);
        return reply;
    }

    @Test
    public void job10_lessonOpensFromPlanAndQuickReplyReachesTheJob() {
        LessonPlanActivity plans = open(LessonPlanActivity.class, new Intent(RuntimeEnvironment.getApplication(), LessonPlanActivity.class));
        RecyclerView planList = plans.findViewById(R.id.rv_content);
        Backend.await(() -> dataCount(planList) > 0);
        click(row(planList, 0));
        LessonDetailActivity lesson = next(LessonDetailActivity.class);
        RecyclerView content = lesson.findViewById(R.id.rv_content);
        Backend.await(() -> dataCount(content) == 2);
        // Row 0 of the plan's lesson is checked against the expected text, once both of its rows
        // have loaded.
        assertEquals("每天陪孩子读绘本十五分钟，记录孩子的提问。", text(row(content, 0), R.id.tv_text_content));

        // The job's own detail, opened from its reply screen, answers in one line.
        Intent replyIntent = replyScreenOfNewestRepliedJob();
        LessonReplyActivity reply = replies(replyIntent, 2);
        click(reply.findViewById(R.id.ll_tv_change));
        // `peek` leaves the started intent queued on the reply screen, so the same intent can be
        // taken later with `getNextStartedActivityForResult` to deliver the result.
        LessonDetailActivity job = open(LessonDetailActivity.class, shadowOf(reply).peekNextStartedActivityForResult().intent);
        RecyclerView jobContent = job.findViewById(R.id.rv_content);
        Backend.await(() -> dataCount(jobContent) == 3);
        assertEquals("真棒，记得及时表扬。", text(row(jobContent, 2), R.id.tv_text_content));
        ((EditText) job.findViewById(R.id.et_input)).setText("周末再试一次");
        click(job.findViewById(R.id.btn_send));
        // Sending from the detail screen must finish it with `RESULT_OK`, because that result is
        // what makes the reply screen reload.
        Backend.await(() -> job.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(job).getResultCode());

        // Back on the reply screen, which reloads its list on that result.
        Intent forResult = shadowOf(reply).getNextStartedActivityForResult().intent;
        // The result is delivered by hand. The reloaded list has one more row than before, with
        // the new text at row 0, so the newest reply comes first.
        shadowOf(reply).receiveResult(forResult, Activity.RESULT_OK, null);
        RecyclerView rv = reply.findViewById(R.id.rv_content);
        Backend.await(() -> dataCount(rv) == 3);
        assertEquals("周末再试一次", text(row(rv, 0), R.id.tv_text_content));
    }

    @Test
    public void job12_replyToStudentJobShowsInItsReplies() {
        Intent replyIntent = replyScreenOfNewestRepliedJob();
        LessonReplyActivity reply = replies(replyIntent, 2);
        EditText input = reply.findViewById(R.id.et_input);
        input.setText("做得很好");
        click(reply.findViewById(R.id.btn_send));
        RecyclerView rv = reply.findViewById(R.id.rv_content);
        Backend.await(() -> dataCount(rv) == 3);
        assertEquals("做得很好", text(row(rv, 0), R.id.tv_text_content));

        // A second screen opened from the same intent settles at three rows, so the reply reached
        // the backend and did not stay only in the first screen's adapter.
        LessonReplyActivity again = replies(replyIntent, 3);
        assertEquals("做得很好", text(row(again.findViewById(R.id.rv_content), 0), R.id.tv_text_content));
    }

    @Test
    public void job12_recordedVideoReplyUploadsAndShows() throws Exception {
        Intent replyIntent = replyScreenOfNewestRepliedJob();
        // Type 4 is passed as it stands; the type-2 case is covered in the next test.
        replyWithRecordedVideo(replyIntent, 4);

        LessonReplyActivity again = replies(replyIntent, 3);
        RecyclerView rv = again.findViewById(R.id.rv_content);
        // Row 0 is the newest reply, so it holds the uploaded video. The content type is read from
        // the adapter's model, not from a view.
        assertEquals(34, ((TaskDetailModel) ((BaseAdapter<?>) rv.getAdapter()).getItem(0)).getJobContentType());
    }

    @Test
    public void job12_recordedVideoIsNotSentAgainWhenRepliesReload() throws Exception {
        Intent replyIntent = replyScreenOfNewestRepliedJob();
        // Type 2: the job's detail was opened from a student's task list.
        LessonReplyActivity reply = replyWithRecordedVideo(replyIntent, 2);
        RecyclerView rv = reply.findViewById(R.id.rv_content);

        // A text sent from the job's detail reloads the list on return; the video is not uploaded again.
        click(reply.findViewById(R.id.ll_tv_change));
        LessonDetailActivity detail = open(LessonDetailActivity.class, shadowOf(reply).peekNextStartedActivityForResult().intent);
        Backend.await(() -> dataCount(detail.findViewById(R.id.rv_content)) > 0);
        ((EditText) detail.findViewById(R.id.et_input)).setText("视频收到了吗");
        click(detail.findViewById(R.id.btn_send));
        Backend.await(detail::isFinishing);
        shadowOf(reply).receiveResult(shadowOf(reply).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Waits for four or more rows and for `uploading` to clear, so that any second video
        // upload would have finished before the count is checked.
        Backend.await(() -> dataCount(rv) >= 4 && !reply.uploading);

        LessonReplyActivity again = open(LessonReplyActivity.class, replyIntent);
        Backend.await(() -> dataCount(again.findViewById(R.id.rv_content)) >= 4);
        // The assert is strict: a re-upload of the video on reload would add a fifth row.
        assertEquals("replies: two before, the video, the text", 4, dataCount(again.findViewById(R.id.rv_content)));
    }

    /** What LessonDetailActivity does with the file TakeVideoActivity hands back; returns once it is uploaded. */
    private static LessonReplyActivity replyWithRecordedVideo(Intent replyIntent, int type) throws Exception {
        // The job travels in the reply intent under `PreferenceKey.JOB_DETAIL`, and the same key
        // is used to hand it to the detail screen below.
        JobModel job = (JobModel) replyIntent.getSerializableExtra(PreferenceKey.JOB_DETAIL.name());
        // The temporary file gets a small fixed byte sequence, so an existing file with content
        // stands for a recorded take.
        File video = File.createTempFile("reply", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // A real `LessonDetailActivity` is needed as the caller of `LessonReplyActivity.start`, so
        // that `startedBy` can find the intent it started.
        LessonDetailActivity from = open(LessonDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), LessonDetailActivity.class)
                .putExtra(PreferenceKey.JOB_DETAIL.name(), job));
        LessonReplyActivity.start(from, job, video.getAbsolutePath(), type);
        LessonReplyActivity reply = open(LessonReplyActivity.class, startedBy(from, LessonReplyActivity.class));
        // Three rows are the two earlier replies plus the video. `uploading` must be false before
        // returning, so callers never see an upload still in progress.
        Backend.await(() -> dataCount(reply.findViewById(R.id.rv_content)) == 3 && !reply.uploading);
        return reply;
    }

    @Test
    public void job12_videoCanBeSentOnlyOnceRecorded() {
        TakeVideoActivity take = open(TakeVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), TakeVideoActivity.class));
        // Before recording, and after recording has only started, no send control is shown. It
        // appears only once `iv_recording` is pressed to stop the take.
        assertFalse(shows(take, "发送"));
        press(take.findViewById(R.id.iv_take_video));
        assertFalse(shows(take, "发送"));
        press(take.findViewById(R.id.iv_recording));
        assertTrue(shows(take, "发送"));
        // The take is named by its start time as yyyyMMddHHmmss, so no two takes share a name.
        press(take.findViewById(R.id.tv_send));
        // The recorded file's path comes back in the result intent's `path` extra.
        String path = shadowOf(take).getResultIntent().getStringExtra("path");
        // The pattern asks for a slash, exactly 14 digits and `.mp4` at the end. The path is the
        // failure message, so a mismatch shows the actual name.
        assertTrue(path, path.matches(".*/\\d{14}\\.mp4"));
    }

    @Test
    public void job12_takeCountsOnAfterTheAppComesBack() {
        // Registers a back-facing camera with `ShadowCamera`, which a plain Robolectric
        // environment does not have, before the take screen opens it.
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, new Camera.CameraInfo());
        TakeVideoActivity take = open(TakeVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), TakeVideoActivity.class));
        press(take.findViewById(R.id.iv_take_video));
        // The app goes to the background and returns: the preview surface goes and comes again.
        SurfaceView preview = take.findViewById(R.id.sf_content);
        // Every registered surface callback gets a destroy followed by a create, as a background
        // and foreground cycle would cause.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(preview.getHolder());
            callback.surfaceCreated(preview.getHolder());
        }
        // Advances the main looper's clock by 2.5 s and runs the tasks due in that time. The
        // expected timer text holds only if counting went on after the surface was recreated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("01:58", text(take, R.id.tv_time));
    }

    @Test
    public void job12_galleryPhotoReplyShows() throws Exception {
        // Camera and storage permissions are granted before the reply screen opens and the photo
        // is chosen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent replyIntent = replyScreenOfNewestRepliedJob();
        LessonReplyActivity reply = replies(replyIntent, 2);
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a small 8×8 JPEG that the picker result will point to.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        press(reply.findViewById(R.id.iv_func));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_select));
        Intent picker = shadowOf(reply).getNextStartedActivityForResult().intent;
        shadowOf(reply).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Backend.await(() -> dataCount(reply.findViewById(R.id.rv_content)) == 3);

        LessonReplyActivity again = replies(replyIntent, 3);
        RecyclerView rv = again.findViewById(R.id.rv_content);
        // As in the video test, row 0 of a freshly opened screen is the newest reply, and its
        // stored content type is checked.
        assertEquals(33, ((TaskDetailModel) ((BaseAdapter<?>) rv.getAdapter()).getItem(0)).getJobContentType());
    }

    @Test
    public void emptyReplyIsDroppedUnsent() {
        Intent replyIntent = replyScreenOfNewestRepliedJob();
        LessonReplyActivity reply = replies(replyIntent, 2);
        ((EditText) reply.findViewById(R.id.et_input)).setText("   ");
        click(reply.findViewById(R.id.btn_send));
        // A fresh screen must settle at the original two rows, so the blank reply was never
        // stored.
        replies(replyIntent, 2);
    }
}
