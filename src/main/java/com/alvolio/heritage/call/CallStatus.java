package com.alvolio.heritage.call;

import com.alvolio.heritage.live.AliyunHelper;

/**
 * The call held in the float window, as the consult contact picker asks about it.
 */
public class CallStatus {

    public static boolean isInCall() {
        return AliyunHelper.isInCall();
    }

    /** The text the float window shows, "重新加入" while the held call is not joined. */
    public static String getStatusText() {
        return AliyunHelper.getCallStatus();
    }
}
