/*
 * Covers logging in and resetting a password, with a Backend session built without the logged-in
 * option. login() builds LoginActivity and fills the phone and password fields without clicking.
 * Success is judged by three things: the login screen starting MainActivity, the IS_LOGIN and
 * USER_ID preferences, and the login screen finishing. The reset test walks ResetPwActivity's
 * three steps (phone, SMS code, new password) and then logs in with the new password. tearDown
 * idles the main looper so clicks a test left queued run before the next test.
 */
package com.alvolio.heritage.ui.login;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.ui.main.MainActivity;
import com.alvolio.heritage.ui.resetpw.ResetPwActivity;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.alvolio.heritage.ui.Screens.awaitStartedBy;
import static com.alvolio.heritage.ui.Screens.press;
import static com.alvolio.heritage.ui.Screens.seen;
import static com.alvolio.heritage.ui.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 3: log in with phone and password; reset the password by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Rule
    public final Backend.Session backend = Backend.session();

    @After
    public void tearDown() {
        // Runs what clicks left queued (ButterKnife re-enables its clicks from the looper).
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        return login;
    }

    /**
     * Reads a preference with an empty-string default, so an unset key compares as "".
     */
    private static Object pref(PreferenceKey key) {
        return SharedPrefUtils.getSharedValue(RuntimeEnvironment.getApplication(), key.name(), "");
    }

    @Test
    public void job02_loginWithPhoneAndPasswordOpensMain() {
        LoginActivity login = login(Backend.COACH_PHONE, Backend.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();

        // Waits until this login screen, not some other, has started MainActivity.
        awaitStartedBy(login, MainActivity.class);
        // The default is false, so TRUE shows the flag was actually stored.
        assertEquals(Boolean.TRUE, SharedPrefUtils.getSharedValue(login, PreferenceKey.IS_LOGIN.name(), false));
        assertEquals(Backend.COACH_ID, pref(PreferenceKey.USER_ID));
        assertTrue(login.isFinishing());
    }

    @Test
    public void job02_wrongPasswordShowsServerMessage() {
        LoginActivity login = login(Backend.COACH_PHONE, "654321");
        login.findViewById(R.id.btn_login).performClick();

        Backend.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login starts no activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        // getSharedValue returns Object, hence the cast; the default false stands in for an unset
        // flag.
        assertFalse((Boolean) SharedPrefUtils.getSharedValue(login, PreferenceKey.IS_LOGIN.name(), false));
    }

    @Test
    public void job02_passwordUnderSixCharactersKeepsLoginDisabled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        ((EditText) login.findViewById(R.id.phone)).setText(Backend.COACH_PHONE);
        ((EditText) login.findViewById(R.id.password)).setText("12345");
        // Five characters keep the button disabled even with a valid phone.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        ((EditText) login.findViewById(R.id.password)).setText(Backend.PASSWORD);
        // The test's password is long enough, so the same form now enables login.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void job02_passwordTypedBeforePhoneEnablesLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.findViewById(R.id.password), Backend.PASSWORD);
        // Filling the phone last still enables the button, so both fields' changes recheck it.
        type(login.findViewById(R.id.phone), Backend.COACH_PHONE);
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        press(login.findViewById(R.id.btn_login));
        awaitStartedBy(login, MainActivity.class);
    }

    @Test
    public void job03_resetPasswordBySmsCodeThenLogInWithIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_reset_password).performClick();
        Intent toReset = shadowOf(login).getNextStartedActivity();
        // The reset link opens ResetPwActivity, checked by class name.
        assertEquals(ResetPwActivity.class.getName(), toReset.getComponent().getClassName());
        ResetPwActivity reset = Robolectric.buildActivity(ResetPwActivity.class, toReset).setup().get();

        // Each step shows only its own fields.
        assertFalse(reset.findViewById(R.id.wiv_sms).isShown());
        assertFalse(reset.findViewById(R.id.et_new_password).isShown());
        type(reset.findViewById(R.id.et_phone), Backend.COACH_PHONE);
        press(reset.findViewById(R.id.btn_next));
        Backend.await(() -> reset.findViewById(R.id.rl_veri).getVisibility() == View.VISIBLE);
        // The second step shows the number entered, prefixed with +86.
        assertEquals("+86 " + Backend.COACH_PHONE, ((TextView) reset.findViewById(R.id.tv_user_phone)).getText().toString());
        assertFalse(reset.findViewById(R.id.et_phone).isShown());
        assertTrue(seen(reset.findViewById(R.id.tv_vali_code)));

        // The backend replacement "sends" the phone number's last six digits as the code.
        type(reset.findViewById(R.id.wiv_sms), "000000");
        // Entering all six digits moves to the password step with no button press; going by the
        // comment above, the coach phone ends in 000000.
        Backend.await(() -> reset.findViewById(R.id.ll_reset_password).getVisibility() == View.VISIBLE);
        assertFalse(reset.findViewById(R.id.wiv_sms).isShown());

        type(reset.findViewById(R.id.et_new_password), "abc789");
        type(reset.findViewById(R.id.et_vali_password), "abc789");
        // ClickFilter drops a tap within 500 ms (wall clock) of the last one it let through.
        Thread.sleep(550);
        press(reset.findViewById(R.id.btn_reset));
        // Resetting finishes the screen.
        Backend.await(reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password shows the server stored it.
        LoginActivity again = login(Backend.COACH_PHONE, "abc789");
        again.findViewById(R.id.btn_login).performClick();
        awaitStartedBy(again, MainActivity.class);
    }
}
