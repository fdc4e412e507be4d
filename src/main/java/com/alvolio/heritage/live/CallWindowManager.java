package com.alvolio.heritage.live;

import android.content.Context;

/**
 * The student call screen's way of leaving a running call for the float window.
 */
public class CallWindowManager {

    private static CallWindowManager instance;

    public static synchronized CallWindowManager getInstance() {
        if (instance == null) {
            instance = new CallWindowManager();
        }
        return instance;
    }

    /** callType as in CallManager.showFloatWindow. */
    public void showCallWindow(Context context, String callId, int callType) {
        CallManager.getInstance().showFloatWindow(context, callId, callType);
    }
}
