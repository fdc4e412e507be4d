package com.alvolio.heritage.ui.lessondetail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;

import static com.alvolio.heritage.ui.Screens.click;
import static com.alvolio.heritage.ui.Screens.dataCount;
import static com.alvolio.heritage.ui.Screens.press;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12, a photo reply from the camera. A class of its own: AvatarPicker keeps the storage folder of
 * the first test that loads it, and Robolectric gives each test another one.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonCameraReplyJobTest {
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().withIm();

    /** The camera writes the photo where the app's FileProvider uri points; the app reads it back through it. */
    @Test
    public void job12_cameraPhotoReplyShows() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent replyIntent = LessonJobsTest.replyScreenOfNewestRepliedJob();
        LessonReplyActivity reply = LessonJobsTest.replies(replyIntent, 2);
        press(reply.findViewById(R.id.iv_func));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_take_photo));
        Intent camera = shadowOf(reply).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = reply.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(reply).receiveResult(camera, Activity.RESULT_OK, null);
        Backend.await(() -> dataCount(reply.findViewById(R.id.rv_content)) == 3);
    }
}
