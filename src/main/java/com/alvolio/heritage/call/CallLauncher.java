package com.alvolio.heritage.call;

import android.content.Context;

import com.alvolio.heritage.live.CallManager;

/**
 * Puts up a call the user may join again (after an *Again message) as the float window. Tapping
 * it fetches the call's detail and opens the call screen (FloatMonkService.onClick). mode picks
 * the screen family: 1 student Ali, 2 student Tencent, 3 consult Ali, 4 guard Ali, 5 consult
 * Tencent, 6 guard Tencent.
 */
public class CallLauncher {

    private static CallLauncher instance;

    public static synchronized CallLauncher getInstance() {
        if (instance == null) {
            instance = new CallLauncher();
        }
        return instance;
    }

    public void startCall(Context context, String callId, int mode) {
        CallManager.getInstance().showFloatWindow(context, callId, mode);
    }
}
