/*
 * Describes one media item as serializable fields: its name, time, url, start, play text and an
 * int rate, each with an unchecked getter and setter.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class SpaceTaskMideaModel implements Serializable{
    private String mideaName;
    private String mideaTime;
    private String mideaUrl;
    /**
     * mideaStart, mideaPlay and mideaTime are strings, not numbers, so this class neither parses
     * them nor checks that they agree with each other.
     */
    private String mideaStart;
    private String mideaPlay;
    /**
     * mideaRate is a bare int with no range check; unset it reads as 0.
     */
    private  int  mideaRate;

    public String getMideaName() {
        return mideaName;
    }

    public String getMideaPlay() {
        return mideaPlay;
    }

    public int getMideaRate() {
        return mideaRate;
    }

    public String getMideaStart() {
        return mideaStart;
    }

    public String getMideaTime() {
        return mideaTime;
    }

    public String getMideaUrl() {
        return mideaUrl;
    }

    public void setMideaName(String mideaName) {
        this.mideaName = mideaName;
    }

    public void setMideaPlay(String mideaPlay) {
        this.mideaPlay = mideaPlay;
    }

    public void setMideaRate(int mideaRate) {
        this.mideaRate = mideaRate;
    }

    public void setMideaStart(String mideaStart) {
        this.mideaStart = mideaStart;
    }

    public void setMideaTime(String mideaTime) {
        this.mideaTime = mideaTime;
    }

    public void setMideaUrl(String mideaUrl) {
        this.mideaUrl = mideaUrl;
    }
}
