/*
 * Carries one liveId and overrides getUrl from RequestBase with a fixed path, so every instance
 * targets the live AI summary endpoint.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * AI summary of one live.
 */
public class AiLiveSummaryRequest extends RequestBase {
    private String liveId;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    @Override
    public String getUrl() {
        return "/api/live/ai/summary";
    }
}
