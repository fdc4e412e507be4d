/*
 * Carries a record id, a speaking user's id and an int status, and reports the fixed path
 * "/api/live/room/speak/user" through getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class UserSpeakStatusOpRequest extends RequestBase {

    private String id;
    private String speakUserId;
    /**
     * Primitive int, so a request whose status was never set holds 0 rather than null; no range
     * check is applied.
     */
    private int userStatus;

    public String getId() {
        return id;
    }

    public String getSpeakUserId() {
        return speakUserId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSpeakUserId(String speakUserId) {
        this.speakUserId = speakUserId;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/speak/user";
    }
}
