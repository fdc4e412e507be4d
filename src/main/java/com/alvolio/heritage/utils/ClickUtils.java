package com.alvolio.heritage.utils;

/**
 * Name used by ChooseMemberActivity for ClickFilter's 500 ms double-click guard.
 */
public class ClickUtils {

    public static boolean isFastDoubleClick() {
        return ClickFilter.isFastClick();
    }
}
