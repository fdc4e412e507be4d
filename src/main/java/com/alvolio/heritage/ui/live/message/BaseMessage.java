package com.alvolio.heritage.ui.live.message;

import io.rong.imlib.model.MessageContent;

/**
 * Base of the chat room messages that carry the common routing fields.
 * sendCount 1 addresses everyone in the room, 2 only the user whose id is sendUserId.
 * Each subclass encodes and decodes these fields itself, together with its own userId.
 */
public abstract class BaseMessage extends MessageContent {
    protected int sendCount;
    protected String sendUserId;

    public abstract String getUserId();

    public abstract void setUserId(String userId);

    public int getSendCount() {
        return sendCount;
    }

    public String getSendUserId() {
        return sendUserId;
    }
}
