/*
 * Checks the live screens reached from the home tab, using a logged-in Backend session whose rule
 * does not start IM. Each screen is built directly with Robolectric and the extras its caller
 * passes. Its lists are read once Backend.await sees the expected row counts, and each click is
 * checked through the intent it starts. Job 23 and job 33 share replayReview, which walks from the
 * replays list to the AI review and returns that screen set up.
 */
package com.alvolio.heritage.ui.main;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.response.LiveRoomDetailContent;
import com.alvolio.heritage.ui.callreview.CallReviewLiveBackActivity;
import com.alvolio.heritage.ui.callreview.LiveNoteFragment;
import com.alvolio.heritage.ui.live.VideoActivity;
import com.alvolio.heritage.ui.live.authority.AuthorityActivity;
import com.alvolio.heritage.ui.live.create.LiveCreateActivity;
import com.alvolio.heritage.ui.live.room.LiveRoomActivity;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.video.StandardLayoutVideo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static com.alvolio.heritage.ui.Screens.awaitStarted;
import static com.alvolio.heritage.ui.Screens.click;
import static com.alvolio.heritage.ui.Screens.dataCount;
import static com.alvolio.heritage.ui.Screens.nextStarted;
import static com.alvolio.heritage.ui.Screens.page;
import static com.alvolio.heritage.ui.Screens.press;
import static com.alvolio.heritage.ui.Screens.pressKeyboardAction;
import static com.alvolio.heritage.ui.Screens.row;
import static com.alvolio.heritage.ui.Screens.text;
import static com.alvolio.heritage.ui.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's live entries, and jobs 23, 24, 31, 32, 33: my lives and replays, lives to watch, featured replays, video, AI review of a replay. */
@RunWith(RobolectricTestRunner.class)
public class LiveListJobsTest {
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn();

    @Test
    public void homeLiveEntriesOpenTheLiveScreens() {
        // The rule here has no withIm, so IM is set up by hand before MainActivity is built.
        App.getInstance().initRongIM();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Each row holds a view id, the activity its click must start and the expected type extra,
        // where -1, getIntExtra's default, means no extra: e.g. tv_live_record must start
        // MyLiveActivity with type 2, and tv_my_live the same screen with type 1.
        Object[][] entries = {{R.id.tv_live_authority, AuthorityActivity.class, -1}, {R.id.tv_create_live, LiveCreateActivity.class, -1},
                {R.id.tv_my_live, MyLiveActivity.class, 1}, {R.id.tv_live_record, MyLiveActivity.class, 2},
                {R.id.tv_watch_live, LiveWatchActivity.class, -1}, {R.id.tv_fine_live, FineLiveActivity.class, -1}};
        for (Object[] entry : entries) {
            click(main.findViewById((int) entry[0]));
            // Each click's intent is taken and checked before the next click.
            Intent started = nextStarted();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            assertEquals(entry[2], started.getIntExtra("type", -1));
        }
    }

    @Test
    public void job23_myLivesAndReplayOpensAiReview() {
        // type 1 is the my-lives list; the same screen with type 2 is the replays list used in
        // replayReview.
        MyLiveActivity mine = Robolectric.buildActivity(MyLiveActivity.class, new Intent().putExtra("type", 1)).setup().get();
        RecyclerView waiting = mine.findViewById(R.id.rv_content);
        RecyclerView history = mine.findViewById(R.id.rv_content_his);
        // The live not yet started is listed once, among those waiting; the history has the other two.
        Backend.await(() -> dataCount(waiting) == 1 && dataCount(history) == 2);
        assertEquals("如何培养阅读习惯", text(row(waiting, 0), R.id.tv_title));
        assertEquals("情绪管理公开课", text(row(history, 0), R.id.tv_title));
        assertEquals("开学第一课", text(row(history, 1), R.id.tv_title));
        // The search field searches on the keyboard's search key.
        EditText search = mine.findViewById(R.id.search);
        type(search, "开学");
        pressKeyboardAction(search);
        // Only the history list is waited on; from two rows the search leaves one.
        Backend.await(() -> dataCount(history) == 1);
        assertEquals("开学第一课", text(row(history, 0), R.id.tv_title));

        // Job 33 goes on from here: the replay's AI review shows the transcript of this live.
        CallReviewLiveBackActivity back = replayReview();
        assertEquals("开学第一课", text(back.getWindow().getDecorView(), R.id.tv_title));
        // The transcript list is looked up inside the wait, so the null checks cover its not being
        // there yet; three rows are expected.
        Backend.await(() -> {
            RecyclerView transcript = back.findViewById(R.id.rv_list);
            return transcript != null && transcript.getAdapter() != null && dataCount(transcript) == 3;
        });
    }

    @Test
    public void job33_replayNotesAreGeneratedAndListed() {
        CallReviewLiveBackActivity back = replayReview();
        TabLayout tabs = back.findViewById(R.id.tab_layout);
        // The third tab is pressed through the tab strip, the TabLayout's first child, since the
        // tab views have no id.
        press(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        View notes = page(back, LiveNoteFragment.class);
        View generate = notes.findViewById(R.id.tv_action_1);
        // Waits until the generate action is on screen before pressing it.
        Backend.await(generate::isShown);
        press(generate);
        RecyclerView sections = notes.findViewById(R.id.rv_list);
        // Generating yields two note sections, the first titled 问题了解.
        Backend.await(() -> dataCount(sections) == 2);
        assertEquals("问题了解", text(row(sections, 0), R.id.tv_title));
    }

    /** Opens the AI review of the ended live from the replays list, as job 23 does. */
    private CallReviewLiveBackActivity replayReview() {
        // With type 2, only the ended live is listed.
        MyLiveActivity replays = Robolectric.buildActivity(MyLiveActivity.class, new Intent().putExtra("type", 2)).setup().get();
        RecyclerView ended = replays.findViewById(R.id.rv_content_his);
        Backend.await(() -> dataCount(ended) == 1);
        View l3 = row(ended, 0);
        assertEquals("开学第一课", text(l3, R.id.tv_title));
        // The 看回放 label marks the row as a replay, and its click starts the AI review.
        assertEquals("看回放", text(l3, R.id.tv_isbegin));
        click(l3);
        Intent review = nextStarted();
        assertEquals(CallReviewLiveBackActivity.class.getName(), review.getComponent().getClassName());
        // Built from the started intent, so the review gets the live's extras.
        return Robolectric.buildActivity(CallReviewLiveBackActivity.class, review).setup().get();
    }

    @Test
    public void job24_watchListOpensRoomAsViewer() {
        LiveWatchActivity watch = Robolectric.buildActivity(LiveWatchActivity.class).setup().get();
        // Looked up inside the wait with null checks, as for the transcript above.
        Backend.await(() -> {
            RecyclerView live = watch.findViewById(R.id.recycler_view);
            return live != null && live.getAdapter() != null && dataCount(live) == 1;
        });
        RecyclerView live = watch.findViewById(R.id.recycler_view);
        View l2 = row(live, 0);
        assertEquals("情绪管理公开课", text(l2, R.id.tv_title));
        assertEquals("直播中", text(l2, R.id.tv_type));
        click(l2);
        Intent room = awaitStarted(LiveRoomActivity.class);
        // The room detail travels as a Serializable under LIVE_DATA's name; for a viewer it must
        // carry createStatus 0 and rtcType 1.
        LiveRoomDetailContent detail = (LiveRoomDetailContent) room.getSerializableExtra(PreferenceKey.LIVE_DATA.name());
        assertEquals(0, detail.getCreateStatus());
        assertEquals(1, detail.getRtcType());
    }

    @Test
    public void job31_featuredLivesByTypeOpenVideo() {
        FineLiveActivity fine = Robolectric.buildActivity(FineLiveActivity.class).setup().get();
        RecyclerView list = fine.findViewById(R.id.rv_content);
        ViewGroup types = fine.findViewById(R.id.ll_type);
        // The lives and the three type entries are separate loads, so both counts are waited on.
        Backend.await(() -> dataCount(list) == 3 && types.getChildCount() == 3);
        // Picking the third type narrows the list to one live.
        click(types.getChildAt(2).findViewById(R.id.tv_group_name));
        Backend.await(() -> dataCount(list) == 1);
        View fl3 = row(list, 0);
        assertEquals("青春期沟通", text(fl3, R.id.tv_live_group_name));
        click(fl3);
        Intent video = nextStarted();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The video screen gets the live's name under LIVE_DATA and its recording URL under
        // LIVE_ID, the same extras job 32 builds.
        assertEquals("青春期沟通", video.getStringExtra(PreferenceKey.LIVE_DATA.name()));
        assertTrue(video.getStringExtra(PreferenceKey.LIVE_ID.name()).endsWith("fl3.mp4"));
    }

    @Test
    public void job32_videoPlaysTheRecordedUrl() {
        Intent intent = new Intent().putExtra(PreferenceKey.LIVE_ID.name(), "http://prod.example/files/video/fl1.mp4")
                .putExtra(PreferenceKey.LIVE_DATA.name(), "高质量陪伴");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // The screen's own title (the player holds another view with the same id).
        assertEquals("高质量陪伴", ((TextView) ReflectionHelpers.getField(video, "title")).getText().toString());
        StandardLayoutVideo player = video.findViewById(R.id.video_player);
        click(player.getStartButton());
        // Waits until the player reports playing after its start button is clicked.
        Backend.await(player::isInPlayingState);
    }
}
