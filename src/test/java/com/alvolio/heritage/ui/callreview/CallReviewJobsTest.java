package com.alvolio.heritage.ui.callreview;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

import static com.alvolio.heritage.ui.Screens.click;
import static com.alvolio.heritage.ui.Screens.open;
import static com.alvolio.heritage.ui.Screens.row;
import static com.alvolio.heritage.ui.Screens.started;
import static org.junit.Assert.assertEquals;

/** Job 13: the AI review of a recorded call (content, notes, summary), opened from the home tab's call-review list. */
@RunWith(RobolectricTestRunner.class)
public class CallReviewJobsTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        Backend.loggedIn();
        App.getInstance().initRongIM();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int dataCount(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : ((BaseAdapter<?>) rv.getAdapter()).getDataCount();
    }

    private static View page(CallReviewActivity review, Class<? extends Fragment> type) {
        for (Fragment f : review.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void job13_callReviewShowsContentAndGeneratesSummary() {
        CallReviewMainActivity list = open(CallReviewMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), CallReviewMainActivity.class));
        RecyclerView calls = list.findViewById(R.id.rv_list);
        // The list opens filtered to calls longer than 20 minutes: only the 25-minute call rc3.
        Backend.await(() -> dataCount(calls) == 1);
        assertEquals("刘一一", ((TextView) row(calls, 0).findViewById(R.id.tv_title)).getText().toString());
        click(row(calls, 0));

        CallReviewActivity review = open(CallReviewActivity.class, started(CallReviewActivity.class));
        RecyclerView content = page(review, ContentFragment.class).findViewById(R.id.rv_list);
        Backend.await(() -> dataCount(content) == 3);

        View summary = page(review, SummaryFragment.class);
        View generate = summary.findViewById(R.id.tv_action_1);
        Backend.await(() -> generate.getVisibility() == View.VISIBLE);
        click(generate);
        TextView text = summary.findViewById(R.id.tv_content);
        Backend.await(() -> text.length() > 0);
        assertEquals("家长反映孩子作业拖拉，教练建议拆分任务并及时鼓励。", text.getText().toString());
        // The same request also makes the notes, which the notes page reloads.
        RecyclerView notes = page(review, NoteFragment.class).findViewById(R.id.rv_list);
        Backend.await(() -> dataCount(notes) == 2);
        assertEquals("问题了解", ((TextView) row(notes, 0).findViewById(R.id.tv_title)).getText().toString());
    }
}
