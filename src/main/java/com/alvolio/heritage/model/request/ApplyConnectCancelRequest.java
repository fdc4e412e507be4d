/*
 * Carries the live room id and overrides getUrl from RequestBase with the fixed cancel path under
 * the speak apply endpoint.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Withdraws the mic application in live room id.
 */
public class ApplyConnectCancelRequest extends RequestBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/speak/apply/cancel";
    }
}
