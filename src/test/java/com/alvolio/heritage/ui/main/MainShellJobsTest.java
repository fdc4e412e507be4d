package com.alvolio.heritage.ui.main;

import android.Manifest;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.view.MainBottomTabGroupView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the main shell switches tabs, connects IM with its unread badge and reports the wake-up. */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobsTest {
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().withIm();

    @After
    public void tearDown() {
        // Runs what clicks left queued (ButterKnife re-enables its clicks from the looper).
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job04_tabsSwitchImConnectsAndWakeUpIsReported() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainBottomTabGroupView tabs = main.findViewById(R.id.tabGroupView);
        ViewPager pager = main.findViewById(R.id.vpFragmentContainer);

        tabs.getTabView(MainActivity.Tab.CONTACT.getValue()).performClick();
        assertEquals(MainActivity.Tab.CONTACT.getValue(), pager.getCurrentItem());
        // The chosen tab's icon shows its selected colour, the others their unselected one.
        assertEquals(0xFF2C8BFF, iconColour(tabs, MainActivity.Tab.CONTACT));
        assertEquals(0xFF999999, iconColour(tabs, MainActivity.Tab.HOME));
        tabs.getTabView(MainActivity.Tab.MINE.getValue()).performClick();
        assertEquals(MainActivity.Tab.MINE.getValue(), pager.getCurrentItem());
        pager.setCurrentItem(MainActivity.Tab.MESSAGE.getValue());
        assertEquals(MainActivity.Tab.MESSAGE.getValue(), tabs.getSelectedItemId());

        Backend.await(() -> Backend.COACH_ID.equals(RongIMClient.getInstance().getCurrentUserId()));
        Message message = Message.obtain(Backend.COACH_ID, Conversation.ConversationType.PRIVATE, TextMessage.obtain("老师好"));
        message.setSenderUserId("s1");
        RongIMClient.getInstance().sendMessage(message, null, null, null);
        ViewGroup messageTab = tabs.getTabView(MainActivity.Tab.MESSAGE.getValue());
        TextView badge = (TextView) ((ViewGroup) messageTab.getChildAt(0)).getChildAt(1);
        Backend.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        Backend.await(() -> !awakenings().isEmpty());
        Map<?, ?> report = (Map<?, ?>) awakenings().get(0);
        assertEquals(Backend.COACH_ID, report.get("userId"));
        assertTrue(!String.valueOf(report.get("appVersion")).isEmpty());
    }

    private static int iconColour(MainBottomTabGroupView tabs, MainActivity.Tab tab) {
        ViewGroup tabView = tabs.getTabView(tab.getValue());
        ImageView icon = (ImageView) ((ViewGroup) tabView.getChildAt(0)).getChildAt(0);
        return ((GradientDrawable) icon.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    /** The wake-up reports the backend replacement kept. */
    private List<?> awakenings() {
        try {
            Field routes = BackendServer.class.getDeclaredField("routes");
            routes.setAccessible(true);
            Method c = Class.forName("stubserver.Store").getDeclaredMethod("c", String.class);
            c.setAccessible(true);
            synchronized (routes.get(backend.server())) {
                return (List<?>) c.invoke(routes.get(backend.server()), "awakenings");
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
