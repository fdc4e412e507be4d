/*
 * Serializable pair of strings, an action and a time. Both are null until set and are stored
 * without parsing.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

/**
 * 实体对象聊天过程中保存的时间和操作
 */
public class LiveActionModel implements Serializable{
    /**
     * 操作event
     */
    private String liveAction;
    /**
     * 时间
     */
    private String liveTime;

    public String getLiveAction() {
        return liveAction;
    }

    public String getLiveTime() {
        return liveTime;
    }

    /**
     * Accepts any string, including null, as is.
     */
    public void setLiveAction(String liveAction) {
        this.liveAction = liveAction;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }
}
