/*
 * Robolectric tests for three screens that are started directly, each built from an intent
 * carrying the extras it reads. The web screen is checked for its title bar text and the URL its
 * `WebView` loaded. The room-name screen is checked for refusing an empty name and for returning a
 * trimmed name with `RESULT_OK`. The live member list is checked for its rows grouped under letter
 * headers, before and after a search filter. That check uses the `rows` helper, which lays out the
 * list and reads each visible row.
 */
package com.alvolio.heritage.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseTitleBar;
import com.alvolio.heritage.ui.lessondetail.WebviewActivity;
import com.alvolio.heritage.ui.live.create.LiveNameActivity;
import com.alvolio.heritage.ui.live.setting.LiveMemberActivity;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.ViewUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 92-94: screens nothing in the app starts, started by the host with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensJobsTest {
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn();

    @Test
    public void job92_webLinkOpensUnderItsTitle() {
        // The link and its title travel as the plain-string extras `link` and `link_title`.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("link", "http://www.example.com/lesson.html").putExtra("link_title", "课程资料");
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        // The title is read from the first title bar found in the window's view tree.
        BaseTitleBar title = (BaseTitleBar) ViewUtils.findTitleBars(web.getWindow().getDecorView()).get(0);
        assertEquals("课程资料", title.getTitleView().getText().toString());
        assertEquals("http://www.example.com/lesson.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void job93_liveNameIsReturnedTrimmed() {
        LiveNameActivity name = Robolectric.buildActivity(LiveNameActivity.class).setup().get();
        // Clicking with an empty name shows a toast and leaves the screen open.
        name.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入房间名称", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        // Runs pending main-looper work left by the first click before the name is typed.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) name.findViewById(R.id.et_name)).setText("  周末答疑  ");
        // The clear icon appears once the field holds text.
        assertEquals(View.VISIBLE, name.findViewById(R.id.iv_clear).getVisibility());
        name.findViewById(R.id.tv_confirm).performClick();
        assertTrue(name.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        // The blanks around the typed name are removed from the `room_name` extra.
        assertEquals("周末答疑", shadowOf(name).getResultIntent().getStringExtra("room_name"));
    }

    @Test
    public void job94_liveMembersListedByLetterAndFiltered() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMemberActivity.class)
                .putExtra(PreferenceKey.LIVE_ID.name(), "l1");
        LiveMemberActivity members = Robolectric.buildActivity(LiveMemberActivity.class, intent).setup().get();
        RecyclerView list = members.findViewById(R.id.recycler_view);
        Backend.await(() -> list.getAdapter() != null);
        // Each letter header comes just before the first name in its group, and the names are
        // grouped under their letter.
        assertEquals(Arrays.asList("L", "刘一一", "李老师", "M", "马小二", "Z", "周五"), rows(list));

        ((EditText) members.findViewById(R.id.search)).setText("老师");
        // Filtering by a substring keeps only the matching name, and its letter header stays above
        // it.
        assertEquals(Arrays.asList("L", "李老师"), rows(list));
    }

    /** The letter headers shown and the member names, top to bottom. */
    private static List<String> rows(RecyclerView list) {
        // A `RecyclerView` creates child views only during layout, so it is measured and laid out
        // at a fixed 1080×4000 size. Only rows that fit in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row adds its header letter before its name only when its `ll_letter_index` is
            // visible, so the result interleaves headers and names in screen order.
            if (row.findViewById(R.id.ll_letter_index).getVisibility() == View.VISIBLE) {
                rows.add(((TextView) row.findViewById(R.id.tv_letter)).getText().toString());
            }
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return rows;
    }
}
