/*
 * Pairs a call identifier with a class count and returns the count-submit path from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Counts consultation call callId as count classes.
 */
public class IndividualCountSubmitRequest extends RequestBase {
    private String callId;
    /**
     * A float, so fractional counts such as 0.5 fit; it is 0.0 when never set.
     */
    private float count;

    public String getCallId() {
        return callId;
    }

    public float getCount() {
        return count;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCount(float count) {
        this.count = count;
    }

    @Override
    public String getUrl() {
        return "/api/individual/class/count/submit";
    }
}
