/*
 * Checks that a chat-room text message sent through the RongIM client ends up as a new row in the
 * live room's message list. The test first fetches room l1's detail through HttpManager, waiting
 * on an AtomicReference that the callback fills. It then starts LiveRoomActivity with that detail
 * as an extra and idles the main looper so the room's delayed setup can run. Next it records the
 * list's item count, sends one message from s1 to chat room l1, and waits for exactly one more row
 * that holds the message text. tearDown clears the static listener App keeps, since it outlives
 * each test's activity.
 */
package com.alvolio.heritage.ui.live.room;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.LiveRoomDetailRequest;
import com.alvolio.heritage.model.response.LiveRoomDetailContent;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.Screens;
import com.alvolio.heritage.utils.PreferenceKey;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import okhttp3.Call;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A chat-room message reaches the live room's listener (through App) and shows in the room's message list. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomChatTest {
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().connected().withCallPermissions();

    @After
    public void tearDown() {
        App.setChatroomListener(null);
    }

    @Test
    public void chatRoomMessageReachesRoomList() {
        LiveRoomDetailRequest request = new LiveRoomDetailRequest();
        request.setId("l1");
        // An AtomicReference is used because the anonymous callback can only capture effectively
        // final locals, and the await below reads what the callback wrote.
        AtomicReference<LiveRoomDetailContent> detail = new AtomicReference<>();
        HttpManager.getInstance(App.getInstance()).getLiveRoomDetail(request, new ResponseCallback<ResultObjectResponse<LiveRoomDetailContent>>(App.getAppContext(), "room") {
            @Override
            public void onResponse(ResultObjectResponse<LiveRoomDetailContent> response, int id) {
                detail.set(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed fetch is reported as an assertion error instead of leaving detail null
                // for the await to poll.
                throw new AssertionError(e);
            }
        });
        Backend.await(() -> detail.get() != null);
        Intent intent = new Intent(App.getAppContext(), LiveRoomActivity.class);
        // The extra key is the enum constant's name, the same key form the other room tests pass.
        intent.putExtra(PreferenceKey.LIVE_DATA.name(), detail.get());
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // its permission check, then its data and the chat room
        RecyclerView messages = room.findViewById(R.id.recycler_view);
        // The count is taken after the room has loaded, so messages already in the room don't
        // affect the check; only growth by one is asserted.
        int before = messages.getAdapter().getItemCount();

        // The target id l1 is the id of the room fetched above, so the message goes to the chat
        // room this screen joined.
        Message message = Message.obtain("l1", Conversation.ConversationType.CHATROOM, TextMessage.obtain("老师好，听得很清楚"));
        message.setSenderUserId("s1");
        // No callbacks are passed; the outcome is observed only through the list.
        RongIMClient.getInstance().sendMessage(message, null, null, null);

        // Waiting for exactly before + 1 makes position before the new row, which the assertion
        // then reads.
        Backend.await(() -> messages.getAdapter().getItemCount() == before + 1);
        // The texts of all the row's TextViews are joined, so the check holds whichever child view
        // shows the message.
        assertTrue(texts(Screens.row(messages, before)).toString().contains("老师好，听得很清楚"));
    }

    /**
     * Walks the tree depth first and collects the text of every TextView in child order, including
     * EditText and Button, which are TextViews. Views that are neither TextView nor ViewGroup add
     * nothing, so an empty row gives an empty list.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
