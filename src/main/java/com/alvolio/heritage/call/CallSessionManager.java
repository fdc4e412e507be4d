package com.alvolio.heritage.call;

import android.content.Context;

import com.alvolio.heritage.live.CallManager;

/**
 * Drops the call held in the float window before a new call starts.
 */
public class CallSessionManager {

    private static CallSessionManager instance;

    public static synchronized CallSessionManager getInstance() {
        if (instance == null) {
            instance = new CallSessionManager();
        }
        return instance;
    }

    public void reset(Context context) {
        CallManager.getInstance().reset(context);
    }
}
