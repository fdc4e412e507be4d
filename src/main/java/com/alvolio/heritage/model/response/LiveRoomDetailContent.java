/*
 * Full state of one live room: identity and time, a set of int status codes, the coach, two sets
 * of RTC join data and three beauty levels. The int codes (liveStatus, createStatus, outStatus,
 * lockStatus, mirrorStatus, sayStatus, speakStatus, shadeStatus) carry no meaning in this class
 * and default to 0. Most of them, the coach fields and the beauty levels have setters, so the room
 * can be updated in place; createStatus, outStatus, userCount, roleName, playUrl and the RTC
 * fields are read-only.
 */
package com.alvolio.heritage.model.response;

import com.alvolio.heritage.model.AliRtcInfo;

import java.io.Serializable;

public class LiveRoomDetailContent implements Serializable {
    private String id;
    private String name;
    private String liveTimeStr;
    private int liveStatus;
    private int createStatus;
    private int outStatus;
    private int lockStatus;
    private int mirrorStatus;
    private int sayStatus;
    private int speakStatus;
    private int shadeStatus;
    /**
     * Read-only count; no setter, so it only changes when the whole object is refilled.
     */
    private int userCount;
    private String coachId;
    private String coachName;
    private String coachImage;
    private String roleName;
    /**
     * Sits beside both RTC sets below; this class does not tie it to either one.
     */
    private int rtcType;
    /**
     * With txUserSign, one of the two RTC join sets; both are read-only.
     */
    private int txRtcAppId;
    private String txUserSign;
    /**
     * The other RTC join set, a separate object that stays null unless filled.
     */
    private AliRtcInfo aliRtcInfo;
    /**
     * Playback address kept as a String with no setter.
     */
    private String playUrl;
    /**
     * Beauty, ruddy and whiteness levels are plain ints with no range check here; their setters
     * accept any int.
     */
    private int beautyLevel;
    private int ruddyLevel;
    private int whitenessLevel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLiveTimeStr() {
        return liveTimeStr;
    }

    public void setLiveTimeStr(String liveTimeStr) {
        this.liveTimeStr = liveTimeStr;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getCreateStatus() {
        return createStatus;
    }

    public int getOutStatus() {
        return outStatus;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public int getMirrorStatus() {
        return mirrorStatus;
    }

    public void setMirrorStatus(int mirrorStatus) {
        this.mirrorStatus = mirrorStatus;
    }

    public int getSayStatus() {
        return sayStatus;
    }

    public void setSayStatus(int sayStatus) {
        this.sayStatus = sayStatus;
    }

    public int getSpeakStatus() {
        return speakStatus;
    }

    public void setSpeakStatus(int speakStatus) {
        this.speakStatus = speakStatus;
    }

    public int getShadeStatus() {
        return shadeStatus;
    }

    public void setShadeStatus(int shadeStatus) {
        this.shadeStatus = shadeStatus;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getCoachId() {
        return coachId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRtcType() {
        return rtcType;
    }

    public int getTxRtcAppId() {
        return txRtcAppId;
    }

    public String getTxUserSign() {
        return txUserSign;
    }

    public AliRtcInfo getAliRtcInfo() {
        return aliRtcInfo;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public int getRuddyLevel() {
        return ruddyLevel;
    }

    public void setRuddyLevel(int ruddyLevel) {
        this.ruddyLevel = ruddyLevel;
    }

    public int getWhitenessLevel() {
        return whitenessLevel;
    }

    public void setWhitenessLevel(int whitenessLevel) {
        this.whitenessLevel = whitenessLevel;
    }

}
