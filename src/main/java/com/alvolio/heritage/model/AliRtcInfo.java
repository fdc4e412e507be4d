/*
 * Groups an app id, channel id, user id, nonce, numeric timestamp, token and an array of gslb
 * strings, each with a getter and setter; it only stores the values.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class AliRtcInfo implements Serializable {
    private String appId;
    private String channelId;
    private String userId;
    private String nonce;
    /**
     * timestamp is held as a long while the other values are strings, and this class fixes no unit
     * for it.
     */
    private long timestamp;
    private String token;
    /**
     * getGslb returns the stored array itself and setGslb keeps the caller's array, so element
     * changes made on either side show up in this object.
     */
    private String[] gslb;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String[] getGslb() {
        return gslb;
    }

    public void setGslb(String[] gslb) {
        this.gslb = gslb;
    }

}
