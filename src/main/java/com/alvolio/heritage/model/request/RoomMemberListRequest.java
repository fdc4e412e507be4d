/*
 * Request for the letter-grouped member list of live room id; getUrl overrides RequestBase with
 * the fixed member-list path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Members of live room id, grouped by letter.
 */
public class RoomMemberListRequest extends RequestBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/member/list";
    }
}
