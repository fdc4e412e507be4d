/*
 * Asks for the audio status of one mic-linked parent in a live class, through the fixed audio
 * status path. The parent is named by speakUserId, while the invite requests use parentUserId.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class LiveUserStatusModel extends RequestBase {


    /**
     * 当前直播开课消息id，开课消息id:直播详情中返回的Id字段
     */
    private String id;

    /**
     * 连麦家长id
     */
    private String speakUserId;

    public String getId() {
        return id;
    }

    public String getSpeakUserId() {
        return speakUserId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * id and speakUserId are both plain Strings and are not checked here. Both stay null until
     * set.
     */
    public void setSpeakUserId(String speakUserId) {
        this.speakUserId = speakUserId;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/audio/status/get";
    }
}
