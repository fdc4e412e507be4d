package com.alvolio.heritage.config;

import android.content.Intent;
import android.os.Looper;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.FloatWindow.service.FloatMonkService;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.live.FloatWindowManager;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.CallStartRequest;
import com.alvolio.heritage.model.response.RecordIdModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.studentdetail.CallStateListener;
import com.alvolio.heritage.ui.studentdetail.MultiCallActivity;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.RongIM;
import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM system messages App's listener acts on. Another coach (c2) starts a call to the
 * logged-in coach (c1) through the backend replacement, which sends CallStart through the IM
 * replacement (that it then opens the call screen is job 47's test, CallJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AppCallSignalTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Rule
    public final Backend.Session backend = Backend.session().loggedIn().withCallPermissions();

    @Before
    public void setUp() {
        ActivityManager2.getInstance().removeAllActivitiesExcept(Void.class);
        app.initRongIM();
        RongIM.connect(Backend.COACH_ID, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        ActivityManager2.getInstance().removeAllActivitiesExcept(Void.class);
        FloatWindowManager.getInstance().dismissFloatWindow(app);
        App.setCallMsgUpdateListener((CallStateListener) null);
    }

    /** No call screen opens while one is open or a call holds the RTC engine (in the float window). */
    @Test
    public void noCallWhileCallScreenOpenOrEngineActive() {
        MultiCallActivity open = Robolectric.buildActivity(MultiCallActivity.class).get();
        ActivityManager2.getInstance().addActivity(open);
        ringFromC2();
        awaitCallHandled();
        assertNull(shadowOf(app).getNextStartedActivity());

        ActivityManager2.getInstance().removeActivity(open);
        SharedPrefUtils.putSharedValue(app, PreferenceKey.IS_ALIED.name(), false);
        CallManager.getInstance().showFloatWindow(app, "held", 1);
        Intent window = shadowOf(app).getNextStartedService();
        while (!FloatMonkService.class.getName().equals(window.getComponent().getClassName())) {
            window = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(FloatMonkService.class, window).create().startCommand(0, 1);
        ringFromC2();
        awaitCallHandled();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Coach c2 calls c1, through the server, which signals CallStart to c1 over IM. */
    private void ringFromC2() {
        CallStartRequest request = new CallStartRequest();
        request.setUserId("c2");
        request.setCallUserIds(Backend.COACH_ID);
        AtomicReference<RecordIdModel> started = new AtomicReference<>();
        HttpManager.getInstance(app).postRequest(request, new ResponseCallback<ResultObjectResponse<RecordIdModel>>(app, "ring") {
            @Override
            public void onResponse(ResultObjectResponse<RecordIdModel> response, int id) {
                started.set(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                throw new AssertionError(e);
            }
        });
        Backend.await(() -> started.get() != null);
    }

    /** App marks the user as in a call once it has the call's detail, before its screen checks. */
    private void awaitCallHandled() {
        Backend.await(() -> (boolean) SharedPrefUtils.getSharedValue(app, PreferenceKey.IS_ALIED.name(), false));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
