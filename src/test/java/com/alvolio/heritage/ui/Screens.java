package com.alvolio.heritage.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.heritage.Backend;
import com.alvolio.heritage.R;
import com.alvolio.heritage.model.CoachInfoModel;
import com.alvolio.heritage.model.ContactInfoModel;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseAdapter;
import com.alvolio.heritage.ui.main.MainActivity;
import com.alvolio.heritage.ui.main.fragments.ContactFragment;
import com.alvolio.heritage.utils.ClickFilter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the screens: clicks as a user makes them, what the screens show and the screens they open. */
public final class Screens {
    private Screens() {
    }

    /** Clicks without idling, as a user taps after the double-tap windows have passed; whether a listener took the click. */
    public static boolean tap(View v) {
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
        return v.performClick();
    }

    /** Taps and lets the main looper handle what the tap posted. */
    public static void click(View v) {
        tap(v);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a control as a user can only tap what is on screen and shows a readable word or an image. */
    public static void press(View v) {
        if (!seen(v)) {
            throw new AssertionError(name(v) + " shows no word or image a user can see");
        }
        click(v);
    }

    /** Types into a field as a user can only type into an editable field on screen. */
    public static void type(View field, String text) {
        if (!(field instanceof EditText) || !field.isShown() || !field.isEnabled()) {
            throw new AssertionError(name(field) + " is no field a user can type into");
        }
        ((EditText) field).setText(text);
    }

    /** Presses the action key the keyboard shows for a field (a multi-line field's keyboard has only a new-line key). */
    public static void pressKeyboardAction(TextView field) {
        EditorInfo info = new EditorInfo();
        field.onCreateInputConnection(info);
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            throw new AssertionError(name(field) + "'s keyboard shows no action key");
        }
        field.onEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the view is on screen and shows, itself or in what it holds, a word or hint in a colour other than its background's, or an image. */
    public static boolean seen(View v) {
        if (!v.isShown()) {
            return false;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            boolean hinted = t.length() == 0 && t.getHint() != null && t.getHint().length() > 0;
            if ((t.length() > 0 || hinted) && (hinted ? t.getCurrentHintTextColor() : t.getCurrentTextColor()) != background(t)) {
                return true;
            }
            for (Drawable d : t.getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
        }
        if (v instanceof CompoundButton && ((CompoundButton) v).getButtonDrawable() != null) {
            return true;
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (seen(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The colour of the nearest plain-colour background behind a view (0 if none). */
    private static int background(View v) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.getBackground() instanceof ColorDrawable) {
                return ((ColorDrawable) at.getBackground()).getColor();
            }
        }
        return 0;
    }

    private static String name(View v) {
        return v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
    }

    /** The row at an adapter position, once the list has laid it out. */
    public static View row(RecyclerView rv, int position) {
        Backend.await(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 5000);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A row built and bound by the list's adapter, for rows the test layout does not reach. */
    @SuppressWarnings("unchecked")
    public static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The items a list holds (-1 while it has no adapter). */
    public static int dataCount(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter() instanceof BaseAdapter
                ? ((BaseAdapter<?>) rv.getAdapter()).getDataCount() : rv.getAdapter().getItemCount();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Whether a TextView under the view that is shown on screen shows the text. */
    public static boolean shows(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** The first dialog the screen shows. */
    public static DialogFragment dialog(FragmentActivity activity) {
        return fragment(activity, DialogFragment.class);
    }

    /** The screen's first fragment of the type, once the main looper has shown it. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The view of the screen's first page of a kind whose "type" argument matches (0 = any). */
    public static View page(FragmentActivity screen, Class<? extends Fragment> kind, int type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && f.getView() != null && (type == 0 || f.getArguments().getInt("type") == type)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " page " + type);
    }

    public static View page(FragmentActivity screen, Class<? extends Fragment> kind) {
        return page(screen, kind, 0);
    }

    /** Opens the app's main screen and waits until its contacts tab has listed the contacts. */
    public static View contactTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment contacts = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactFragment) {
                contacts = f;
            }
        }
        View view = contacts.getView();
        RecyclerView list = view.findViewById(R.id.recycler_view);
        Backend.await(() -> list.getAdapter() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return view;
    }

    /** The names the contacts list shows, in its order. */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object o : ((BaseAdapter<?>) list.getAdapter()).getAllData()) {
            names.add(o instanceof ContactInfoModel ? ((ContactInfoModel) o).getContactName() : ((CoachInfoModel) o).getContactName());
        }
        return names;
    }

    /** The next activity the app started, unchecked (null if none). */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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

    /** The activity the app starts once an answer from the server has been handled, checked to be of the given class. */
    public static Intent awaitStarted(Class<? extends Activity> screen) {
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return started(screen);
    }

    /** The activity an activity starts once an answer from the server has been handled, checked to be of the given class. */
    public static Intent awaitStartedBy(Activity from, Class<? extends Activity> screen) {
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return startedBy(from, screen);
    }

    /** Opens the next activity the app started, checked to be of the given class. */
    public static <T extends Activity> T next(Class<T> screen) {
        return open(screen, started(screen));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
