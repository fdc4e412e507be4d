/*
 * Debounces clicks with one static timestamp shared by all callers. A call within spaceTime ms of
 * the last accepted click returns true and leaves the timestamp unchanged; any other call records
 * the current time and returns false.
 */
package com.alvolio.heritage.utils;

/**
 * 防止快速点击,默认500ms内的重复点击会被过滤
 */
public class ClickFilter {

    private static long lastClickTime = 0;

    public synchronized static boolean isFastClick() {
        return isFastClick(500);
    }

    public synchronized static boolean isFastClick(int spaceTime) {
        long currentTime = System.currentTimeMillis();

        //避免系统中断修改了时间
        if (currentTime < lastClickTime)
            lastClickTime = 0;

        if ((currentTime - lastClickTime) < spaceTime)
            return true;
        else {
            lastClickTime = currentTime;
            return false;
        }
    }

}
