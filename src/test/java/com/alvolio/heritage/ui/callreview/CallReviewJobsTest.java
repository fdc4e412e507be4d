/*
 * Checks the call-review screens against a logged-in Backend session with withIm. The first test
 * opens the list, which shows only the one seeded call that passes the default filter, and opens
 * its review. It waits for the three content rows, then triggers the summary. It checks the
 * summary text, the notes the same request produced, and which note is highlighted for a given
 * playback time. The second test filters the list by student through the tab's popup search. Every
 * check on server-fed data waits through Backend.await, because the screens fill only after the
 * answers arrive.
 */
package com.alvolio.heritage.ui.callreview;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.alvolio.heritage.ui.Screens.bound;
import static com.alvolio.heritage.ui.Screens.click;
import static com.alvolio.heritage.ui.Screens.dataCount;
import static com.alvolio.heritage.ui.Screens.fragment;
import static com.alvolio.heritage.ui.Screens.next;
import static com.alvolio.heritage.ui.Screens.open;
import static com.alvolio.heritage.ui.Screens.page;
import static com.alvolio.heritage.ui.Screens.press;
import static com.alvolio.heritage.ui.Screens.row;
import static com.alvolio.heritage.ui.Screens.text;
import static com.alvolio.heritage.ui.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the AI review of a recorded call (content, notes, summary), opened from the home tab's call-review list. */
@RunWith(RobolectricTestRunner.class)
public class CallReviewJobsTest {
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().withIm();

    @Test
    public void job13_callReviewShowsContentAndGeneratesSummary() {
        // The list screen is opened directly with a plain intent rather than through the home tab.
        CallReviewMainActivity list = open(CallReviewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), CallReviewMainActivity.class));
        RecyclerView calls = list.findViewById(R.id.rv_list);
        // The list opens filtered to calls longer than 20 minutes: only the 25-minute call rc3.
        Backend.await(() -> dataCount(calls) == 1);
        assertEquals("刘一一", ((TextView) row(calls, 0).findViewById(R.id.tv_title)).getText().toString());
        // next() takes the intent this click started, checks that it targets CallReviewActivity
        // and builds that activity from it.
        click(row(calls, 0));

        CallReviewActivity review = next(CallReviewActivity.class);
        RecyclerView content = page(review, ContentFragment.class).findViewById(R.id.rv_list);
        // The content page loads on its own; three rows are the seeded transcript of this call.
        Backend.await(() -> dataCount(content) == 3);

        View summary = page(review, SummaryFragment.class);
        View generate = summary.findViewById(R.id.tv_action_1);
        // The generate action is shown only once the summary page has loaded. Clicking it earlier
        // would hit a hidden view, and click() would fail its visibility check.
        Backend.await(() -> generate.getVisibility() == View.VISIBLE);
        click(generate);
        TextView text = summary.findViewById(R.id.tv_content);
        // The summary arrives from the server, so the test waits for non-empty text before
        // comparing.
        Backend.await(() -> text.length() > 0);
        assertEquals("家长反映孩子作业拖拉，教练建议拆分任务并及时鼓励。", text.getText().toString());
        // The same request also makes the notes, which the notes page reloads.
        RecyclerView notes = page(review, NoteFragment.class).findViewById(R.id.rv_list);
        Backend.await(() -> dataCount(notes) == 2);
        assertEquals("问题了解", ((TextView) row(notes, 0).findViewById(R.id.tv_title)).getText().toString());
        // Playback 30 s in is in the second section (from 20 s), which the notes show selected.
        fragment(review, NoteFragment.class).onPlaybackTimeChanged(0, 30f);
        // bound() builds and binds a fresh holder from the adapter, so the selection comes from
        // the adapter's binding and not from a laid-out row.
        assertTrue(bound(notes, 1).isSelected());
        assertFalse(bound(notes, 0).isSelected());
    }

    @Test
    public void job13_callsFilterByStudent() {
        CallReviewMainActivity list = open(CallReviewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), CallReviewMainActivity.class));
        RecyclerView calls = list.findViewById(R.id.rv_list);
        Backend.await(() -> dataCount(calls) == 1);
        TabLayout.Tab studentTab = ((TabLayout) list.findViewById(R.id.tl_stars_tabs)).getTabAt(1);
        // The tab's custom view sits inside the tab's own view, which is the part that is pressed.
        // press() also requires it to be on screen and to show a word or image.
        press((View) studentTab.getCustomView().getParent());
        // The latest popup is the one the student tab has just opened.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        type(popup.findViewById(R.id.et_search), "刘一一");
        RecyclerView students = popup.findViewById(R.id.recyclerView);
        // Typing the full name narrows the student list to exactly one row.
        assertEquals(1, dataCount(students));
        press(row(students, 0));
        // The tab label changes to the chosen name, and only then is the list expected to reload.
        Backend.await(() -> "刘一一".equals(text(studentTab.getCustomView(), R.id.tv_tab_label)));
        Backend.await(() -> dataCount(calls) == 1);
        // The reloaded list keeps the one call, and it belongs to the chosen student.
        assertEquals("刘一一", text(row(calls, 0), R.id.tv_title));
    }
}
