/*
 * Holds a consult call's record: its callId and callStatus, an rtcType code, two sets of RTC join
 * data (txRtcAppId with txUserSign, and an AliRtcInfo object), the CallUserInfoModel participants
 * and the creator's id, name, image and audio status. Only callId, callStatus and callUserList
 * have setters, so those three are the parts a caller can change in place; every other field is
 * read-only through this class.
 */
package com.alvolio.heritage.model.response;

import com.alvolio.heritage.model.AliRtcInfo;
import com.alvolio.heritage.model.CallUserInfoModel;

import java.io.Serializable;
import java.util.List;

public class ConsultRecordIdModel implements Serializable {
    private String callId;
    private int callStatus;
    private int rtcType;
    private int txRtcAppId;
    private String txUserSign;
    private AliRtcInfo aliRtcInfo;
    private List<CallUserInfoModel> callUserList;
    private String createId;
    private String createName;
    private String createImage;
    private int createAudioStatus;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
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

    /**
     * Returns the stored list itself, so edits through it change this record.
     */
    public List<CallUserInfoModel> getCallUserList() {
        return callUserList;
    }

    public void setCallUserList(List<CallUserInfoModel> callUserList) {
        this.callUserList = callUserList;
    }

    public String getCreateId() {
        return createId;
    }

    public String getCreateName() {
        return createName;
    }

    public String getCreateImage() {
        return createImage;
    }

    public int getCreateAudioStatus() {
        return createAudioStatus;
    }

}
