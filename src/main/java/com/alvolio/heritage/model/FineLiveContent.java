/*
 * Serializable bean of six String fields, each with a direct getter and setter and no validation.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class FineLiveContent implements Serializable {
    private String backUrl;
    /**
     * All six fields read null until set, so readers must allow for any one being absent.
     */
    private String id;
    private String image;
    /**
     * liveTimeStr holds text exactly as assigned; nothing here formats or parses a time from it.
     */
    private String liveTimeStr;
    private String liveTypeName;
    private String name;

    public String getBackUrl() {
        return backUrl;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLiveTimeStr() {
        return liveTimeStr;
    }

    public String getLiveTypeName() {
        return liveTypeName;
    }

    public String getName() {
        return name;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLiveTimeStr(String liveTimeStr) {
        this.liveTimeStr = liveTimeStr;
    }

    public void setLiveTypeName(String liveTypeName) {
        this.liveTypeName = liveTypeName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
