/*
 * Sets the speak status for one live room entry, named by id.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class ConnectSpeakStatusRequest extends RequestBase {
    private String id;
    /**
     * An int with no meaning given here; it reads 0 if never set.
     */
    private int speakStatus;

    public String getId() {
        return this.id;
    }

    public int getSpeakStatus() {
        return this.speakStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSpeakStatus(int speakStatus) {
        this.speakStatus = speakStatus;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/speak/set";
    }
}
