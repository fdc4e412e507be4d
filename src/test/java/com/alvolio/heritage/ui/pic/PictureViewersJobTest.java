/*
 * Walks a lesson's image through to the full-screen viewer. The test starts LessonDetailActivity
 * from a bare host for a plan and builds that screen from the intent it recorded. It waits for the
 * backend to fill the content list, lays the list out so rows exist, and clicks the first visible
 * clickable image. It then builds PictureListActivity from the intent that click produced and
 * checks the title, the page count and the image URL it carried.
 */
package com.alvolio.heritage.ui.pic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.PlanModel;
import com.alvolio.heritage.ui.lessondetail.LessonDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 85: a lesson's image opens the full-screen viewer. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewersJobTest {
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn();

    @Test
    public void job85_lessonImageOpensFullScreenViewer() {
        // A bare Activity acts as the caller, so start() has a context whose started intents
        // shadowOf can read back.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PlanModel plan = new PlanModel();
        plan.setGroupId("g1");
        plan.setJobId("j1");
        plan.setJobName("亲子共读");
        plan.setWeekNum(1);
        LessonDetailActivity.start(host, plan, null, 1);
        // Robolectric only records the started intent; the lesson screen is built from it so that
        // its extras are exactly what start() packed.
        Intent lessonIntent = shadowOf(host).getNextStartedActivity();
        LessonDetailActivity lesson = Robolectric.buildActivity(LessonDetailActivity.class, lessonIntent).setup().get();
        RecyclerView list = lesson.findViewById(R.id.rv_content);
        // The list is filled from the backend asynchronously; without this wait the layout below
        // would bind no rows.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // RecyclerView makes child views only during layout, which Robolectric does not run here;
        // an exact 1080 by 4000 pass binds every row that fits in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View image = null;
        // The loop stops at the first match, skipping rows with no image, a hidden image or an
        // image with no click listener.
        for (int i = 0; i < list.getChildCount() && image == null; i++) {
            View v = list.getChildAt(i).findViewById(R.id.iv_image);
            if (v != null && v.getVisibility() == View.VISIBLE && v.hasOnClickListeners()) {
                image = v;
            }
        }
        assertNotNull(image);
        image.performClick();

        Intent viewerIntent = shadowOf(lesson).getNextStartedActivity();
        PictureListActivity viewer = Robolectric.buildActivity(PictureListActivity.class, viewerIntent).setup().get();
        // The title counts position over total, so a single image gives 1/1, which agrees with the
        // one pager page checked next.
        assertEquals("查看大图(1/1)", ((TextView) viewer.findViewById(R.id.title_bar_tv)).getText().toString());
        assertEquals(1, viewer.mViewPager.getAdapter().getCount());
        List<String> urls = (List<String>) viewerIntent.getSerializableExtra("IMG_URL");
        // Only the path suffix is checked, so the host part of the URL may change.
        assertTrue(urls.get(0).endsWith("/files/image/img_j1a.jpg"));
    }
}
