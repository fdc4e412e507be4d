package com.alvolio.heritage.utils;

import android.app.Activity;

/**
 * Names used by ConsultMultiConnActivity for the shared activity stack of ActivityManager2.
 */
public class AppActivityManager {

    private static final AppActivityManager instance = new AppActivityManager();

    public static AppActivityManager getInstance() {
        return instance;
    }

    /** Removes the activity from the stack and finishes it. */
    public void finishActivity(Activity activity) {
        ActivityManager2.getInstance().removeActivity(activity);
    }

    /** Finishes every open activity of this class. */
    public void finishActivityByClass(Class<?> cls) {
        ActivityManager2.getInstance().removeAllActivitiesOfClass(cls);
    }
}
