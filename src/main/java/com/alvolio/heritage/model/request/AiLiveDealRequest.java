package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Asks the server to generate the AI summary and notes of one live.
 */
public class AiLiveDealRequest extends RequestBase {
    private String liveId;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    @Override
    public String getUrl() {
        return "/api/live/ai/summary/deal";
    }
}
