package com.alvolio.heritage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.utils.ClickFilter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the teaching-work jobs: clicks as a user makes them and the screens they open. */
public final class Screens {
    private Screens() {
    }

    /** Clicks without idling, as a user taps after the double-tap windows have passed. */
    public static void tap(View v) {
        try {
            // The app's shared 500 ms window and ButterKnife's one-click-per-frame flag.
            Field last = ClickFilter.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    /** Taps and lets the main looper handle what the tap posted. */
    public static void click(View v) {
        tap(v);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at an adapter position, once the list has laid it out. */
    public static View row(RecyclerView rv, int position) {
        Backend.await(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next activity the app started, checked to be of the given class. */
    public static Intent started(Class<? extends Activity> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity started, expected " + screen.getSimpleName());
        }
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The next activity an activity started (startActivity or startActivityForResult). */
    public static Intent startedBy(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity started, expected " + screen.getSimpleName());
        }
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
