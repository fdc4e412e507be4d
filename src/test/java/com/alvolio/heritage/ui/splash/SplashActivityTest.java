/*
 * Takes two launches through SplashActivity under a backend session, logged out in the first and
 * logged in in the second. The first accepts the consent fragment, waits for the overlay alert,
 * declines it and expects LoginActivity to start. The second starts logged in, waits for the same
 * overlay alert, declines it and expects MainActivity. In both, declining is followed by idling
 * the main looper so the next screen is started before the check.
 */
package com.alvolio.heritage.ui.splash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.ui.login.LoginActivity;
import com.alvolio.heritage.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the launch goes through consent, the update check and the overlay prompt to Login or Main. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final Backend.Session backend = Backend.session();

    @Test
    public void firstLaunchAsksConsentThenOverlayThenOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a first launch the consent dialog is the first fragment attached.
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().getFragments().get(0);
        consent.getView().findViewById(R.id.right_btn).performClick();

        // The alert appears only after the update check, hence the wait rather than a direct read.
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog overlay = ShadowAlertDialog.getLatestAlertDialog();
        overlay.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the navigation posted after the button click.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInLaunchOpensMain() {
        // The login is set before the splash is built, so the launch sees a logged-in user.
        Backend.loggedIn();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
