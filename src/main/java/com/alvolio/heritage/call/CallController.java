package com.alvolio.heritage.call;

import android.content.Context;

import com.alvolio.heritage.live.CallManager;

/**
 * Drops the call held in the float window before a new consult call starts.
 */
public class CallController {

    private static CallController instance;

    public static synchronized CallController getInstance() {
        if (instance == null) {
            instance = new CallController();
        }
        return instance;
    }

    public void release(Context context) {
        CallManager.getInstance().release(context);
    }
}
