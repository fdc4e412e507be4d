/*
 * Runs job 83 with privacy consent stored as false, so the session starts without IM. Consent is
 * then granted through the mine tab, and IM must connect as the coach. A keep choice in the
 * withdrawal dialog must leave the consent stored. The preference is written before MainActivity
 * is built, and the button label and stored value are checked after each dialog choice.
 */
package com.alvolio.heritage.ui.main.fragments;

import android.Manifest;
import android.os.Looper;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.dialog.ConfirmDialog;
import com.alvolio.heritage.dialog.PrivacyTipDialog;
import com.alvolio.heritage.ui.main.MainActivity;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;

import static com.alvolio.heritage.ui.Screens.click;
import static com.alvolio.heritage.ui.Screens.fragment;
import static com.alvolio.heritage.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 83 from a start without consent, so without IM, as App.onCreate leaves it then. */
@RunWith(RobolectricTestRunner.class)
public class MineConsentJobsTest {
    @Rule
    public final Backend.Session backend = Backend.session().loggedIn();

    @Test
    public void job83_grantConsentStartsImAndOffersWithdrawal() {
        // Written before MainActivity is built, so the app starts as one without consent.
        SharedPrefUtils.putSharedValue(RuntimeEnvironment.getApplication(), PreferenceKey.PRIVATE_READ.name(), false);
        // The phone permission MainActivity asks for was given at an earlier start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = fragment(main, MineFragment.class);
        // The phone number shows that the mine tab's profile has loaded before its consent button
        // is read.
        Backend.await(() -> text(mine.getView(), R.id.tv_phone).length() > 0);
        assertEquals("同意", text(mine.getView(), R.id.tv_privacy_btn));
        click(mine.getView().findViewById(R.id.tv_privacy_btn));
        PrivacyTipDialog tip = fragment(main, PrivacyTipDialog.class);
        // right_btn accepts; performClick runs its handler at once, so the checks below need no
        // wait.
        tip.getView().findViewById(R.id.right_btn).performClick();

        // The default false makes a missing value fail this check.
        assertEquals(Boolean.TRUE, SharedPrefUtils.getSharedValue(main, PreferenceKey.PRIVATE_READ.name(), false));
        assertEquals("撤回", text(mine.getView(), R.id.tv_privacy_btn));
        // IM connecting as this coach shows that the grant started it.
        Backend.await(() -> Backend.COACH_ID.equals(RongIMClient.getInstance().getCurrentUserId()));

        // Withdrawing asks first; "继续授权" keeps the consent (confirming ends the process).
        click(mine.getView().findViewById(R.id.tv_privacy_btn));
        ConfirmDialog confirm = fragment(main, ConfirmDialog.class);
        assertEquals("继续授权", text(confirm.getView(), R.id.left_btn));
        confirm.getView().findViewById(R.id.left_btn).performClick();
        // Still true after choosing to keep consent.
        assertEquals(Boolean.TRUE, SharedPrefUtils.getSharedValue(main, PreferenceKey.PRIVATE_READ.name(), false));
        // Runs main-looper work left queued by the clicks, so none is pending when the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
