/*
 * Keeps one process-wide stack of open activities so callers can look up the top one, close
 * activities by class, or close them all and end the process. Activities are pushed with
 * addActivity. removeActivity pops one and also finishes it, and the class-based removals likewise
 * finish whatever they remove. The stack is static and shared by every caller through the lazily
 * created singleton. No method locks it while reading or changing it. Class matching compares the
 * exact runtime class, so a subclass of cls is never matched.
 */
package com.alvolio.heritage.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity堆栈管理类
 */

public class ActivityManager2 {

    /**
     * The last element is the most recently added activity, and getCurrentActivity and exitApp
     * treat it as the top.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static ActivityManager2 instance;

    /** 获取单例 **/
    public static ActivityManager2 getInstance() {
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops a thread that waited on the lock from creating a second one.
        if (instance == null) {
            synchronized (ActivityManager2.class) {
                if (instance == null) {
                    instance = new ActivityManager2();
                }
            }

        }
        return instance;
    }

    /** 将当前Activity推入栈中 **/
    public void addActivity(Activity activity) {
        LogUtils.logInfoWithTag("ActivityManager-->>addActivity",
                activity != null ? activity.toString() : "");

        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // Null is accepted and stored, and an activity added twice sits in the stack twice, while
        // removeActivity drops only the first occurrence.
        activityStack.add(activity);
        LogUtils.logErrorWithTag("ActivityManager-->>addActivity-->>activityStack的size:",activityStack.size()+"");
    }

    /** 将当前Activity推出栈 **/
    public void removeActivity(Activity activity) {
        LogUtils.logInfoWithTag("ActivityManager-->>removeActivity",
                activity != null ? activity.toString() : "");

        // A null argument skips the removal, the finish and the size log.
        if (null != activity) {

            if (activityStack == null) {
                activityStack = new Stack<>();
            }
            // Only the first matching entry is removed, and finish() is still called even if the
            // activity was not in the stack.
            activityStack.remove(activity);

            if (null != activity) {
                activity.finish();
            }

            LogUtils.logErrorWithTag("ActivityManager-->>removeActivity-->>activityStack的size:",activityStack.size()+"");
        }
    }

    /** 退出除了cls之外的所有Activity **/
    public void removeAllActivitiesExcept(Class<?> cls) {

        if (null != activityStack && activityStack.size()>0) {
            // Matches are gathered first and removed after the loop, because removing from the
            // stack inside the for-each would make its iterator throw
            // ConcurrentModificationException.
            Stack<Activity> tempStack = new Stack<>();

            for (Activity act : activityStack) {
                if (null != act && !act.getClass().equals(cls)) {
                    tempStack.add(act);
                    act.finish();
                }
            }
            // removeAll drops every entry equal to a collected activity, including duplicates.
            activityStack.removeAll(tempStack);

            LogUtils.logErrorWithTag("ActivityManager-->>removeActivityExcept-->>activityStack的size:",activityStack.size()+"");
        }
        LogUtils.logInfoWithTag("ActivityManager-->>removeActivityExcept",
                "removeActivityExcept:" + activityStack.size());
    }

    /**
     * Returns true as soon as one entry's exact class equals cls; an empty stack or a null cls
     * gives false.
     */
    public boolean isActivityExist(Class<?> cls) {
        boolean isExist = false;

        if (null != activityStack  && activityStack.size()>0) {

            for (Activity act : activityStack) {
                if (null != act && act.getClass().equals(cls)) {
                    isExist = true;
                    break;
                }
            }
            LogUtils.logErrorWithTag("ActivityManager-->>existActitvity isExist:",isExist+"");
        }
        return isExist;
    }



    /** 退出第一个此cls的Activity */
    public void removeActivitiesOfClass(Class<?> cls) {

        if (null != activityStack && activityStack.size() > 0) {

            for (Activity act : activityStack) {
                if (null != act && act.getClass().equals(cls)) {
                    // Removing inside the for-each works here only because the loop breaks at
                    // once, before the iterator is asked for another element.
                    activityStack.remove(act);
                    act.finish();
                    break;
                }
            }
            LogUtils.logErrorWithTag("ActivityManager-->>removeActivity-->>activityStack的size:",activityStack.size()+"");
        }
        LogUtils.logInfoWithTag("ActivityManager-->>removeActivity",
                "removeActivity:" + activityStack.size());
    }

    /** 退出所有此cls的Activity */
    public void removeAllActivitiesOfClass(Class<?> cls) {

        if (null != activityStack && activityStack.size() > 0) {

            // Iterator.remove lets every match be dropped during the walk without
            // ConcurrentModificationException, and entries of other classes keep their order.
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity act = iterator.next();
                if (null != act && act.getClass().equals(cls)) {
                    iterator.remove();
                    act.finish();
                }
            }
            LogUtils.logErrorWithTag("ActivityManager-->>removeActivity-->>activityStack的size:",activityStack.size()+"");
        }
        LogUtils.logInfoWithTag("ActivityManager-->>removeActivity",
                "removeActivity:" + activityStack.size());
    }

    /** 获取当前的activity */
    public Activity getCurrentActivity() {
        Activity currentActivity = null;

        if (!activityStack.empty()) {
            // lastElement is the most recent push; on an empty stack the method returns null.
            currentActivity = activityStack.lastElement();
            LogUtils.logInfoWithTag("ActivityManager-->>currentActivity-->>size",""+ activityStack.size());
        }
        LogUtils.logInfoWithTag("ActivityManager-->>currentActivity", "" + currentActivity);
        return currentActivity;
    }

    /** 获取当前activity的name: */
    public String getCurrentActivityName() {
        String currentActivityName = "";

        if (!activityStack.empty()) {
            // This is the simple class name without the package, and the empty string when the
            // stack is empty.
            currentActivityName = activityStack.lastElement().getClass()
                    .getSimpleName();
        }
        LogUtils.logInfoWithTag("ActivityManager-->>getCurrentActivityName", currentActivityName
                + "");
        LogUtils.logInfoWithTag("ActivityManager-->>getCurrentActivityName-->>size",""+ activityStack.size());
        return currentActivityName;
    }

    /** 退出所有Activity */
    public void exitApp() {
        LogUtils.logInfoWithTag("ActivityManager-->>exitApp", "exitApp-->>占用内存："
                + Runtime.getRuntime().totalMemory());
        // Each pass finishes and removes the top activity, newest to oldest, until
        // getCurrentActivity returns null for the empty stack.
        while (true) {
            Activity currentActivity = getCurrentActivity();

            if (null == currentActivity) {
                break;
            }
            removeActivity(currentActivity);
        }
        System.gc();
        // Ends the process with status 0 once every activity has been finished.
        System.exit(0);
    }
}
