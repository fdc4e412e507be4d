/*
 * Runs the app as a plain Java program. main hands Launch to JUnit so the Robolectric runner
 * builds the Android environment, then exits with 0 or 1 from the result. Launch starts the
 * backend replacement, opens the launcher activity, then repeatedly calls next. next polls for a
 * newly started activity while answering dialogs, and the walk stops once 5 seconds pass with no
 * new screen. The server is stopped in a finally block.
 */
package com.alvolio.heritage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app under Robolectric, its Android host, with the backend
 * replacement running and pointed at. It launches App and the manifest's launcher, answers the
 * consent dialog (agree) and the overlay prompt (not now) as a user would, and prints each screen
 * it reaches.
 */
public class Start {
    public static void main(String[] args) {
        // Going through JUnitCore lets the RobolectricTestRunner declared on Launch set up the
        // sandbox; calling launch directly would run without it.
        Result result = new JUnitCore().run(Launch.class);
        result.getFailures().forEach(failure -> System.out.println("start failed: " + failure.getTrace()));
        // The process exit code reports success (0) or any failure (1) to the shell.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() {
            BackendServer server = Backend.start();
            try {
                launchFromLauncher();
            } finally {
                server.stop();
            }
        }

        /** Launches the manifest's launcher and follows the screens it opens. */
        private void launchFromLauncher() {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = open(launcher);
            Activity next;
            // Each screen is handed to next only while it is the current one; the loop ends when
            // next returns null.
            while ((next = next(screen)) != null) {
                screen = next;
            }
        }

        private Activity open(Intent intent) {
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() drives the activity through create, start and resume until it is
                // visible, as a real launch would.
                Activity screen = Robolectric.buildActivity(type, intent).setup().get();
                System.out.println("screen: " + type.getSimpleName());
                return screen;
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Answers the dialogs a user meets on the way and opens the next screen, or null when none comes. */
        private Activity next(Activity from) {
            // The 5-second window restarts for every screen, so a slow flow only has to open each
            // next screen within 5 s.
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end) {
                // Idling runs the work queued on the main thread, so posted dialogs and
                // startActivity calls have happened before the checks below.
                shadowOf(Looper.getMainLooper()).idle();
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // An intent with no component cannot be built here, so it is only printed, and
                // polling continues on the same screen.
                if (started != null && started.getComponent() == null) {
                    System.out.println("intent to the system: " + started.getAction());
                } else if (started != null) {
                    return open(started);
                }
                if (from instanceof FragmentActivity) {
                    for (android.support.v4.app.Fragment fragment : ((FragmentActivity) from).getSupportFragmentManager().getFragments()) {
                        // A visible DialogFragment whose view has right_btn counts as the consent
                        // dialog. Clicking that button answers it as agree.
                        if (fragment instanceof DialogFragment && fragment.getView() != null
                                && fragment.getView().findViewById(R.id.right_btn) != null && fragment.isVisible()) {
                            System.out.println("dialog: " + fragment.getClass().getSimpleName() + " (agree)");
                            fragment.getView().findViewById(R.id.right_btn).performClick();
                        }
                    }
                }
                AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
                // Only a dialog that is still showing is answered, so one that was already
                // dismissed is not clicked again on later polls.
                if (alert != null && alert.isShowing()) {
                    System.out.println("dialog: " + shadowOf(alert).getMessage() + " (not now)");
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupt ends the walk as if no further screen had come.
                    return null;
                }
            }
            return null;
        }
    }
}
