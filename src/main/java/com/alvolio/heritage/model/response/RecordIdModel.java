/*
 * Carries one call record from the server: the call id and status, the coach's id, image, name and
 * audio-button state, the call type, which RTC vendor to use along with that vendor's credentials,
 * and the participant list. Each field has only a plain getter and setter, and nothing here checks
 * that the vendor fields match rtcType.
 */
package com.alvolio.heritage.model.response;

import com.alvolio.heritage.model.AliRtcInfo;
import com.alvolio.heritage.model.CallUserInfoModel;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so every field type, including AliRtcInfo and CallUserInfoModel, must
 * also be serializable for the whole object to be written out.
 */
public class RecordIdModel implements Serializable {

    
    /**
     * 呼叫id
     */
    private String callId;

    /**
     * 0：拒绝，1：接受，2：等待
     */
    private int callStatus;

    /**
     *教练id
     */
    private String coachId;

    /**
     *教练头像
     */
    private String coachImage;
 /**
     *教练名字
     */
    private String coachName;

    /**
     * 教练音频按键状态，0：禁用，1：取消禁用
     */
    private int coachAudioStatus;


    /**
     * 呼叫类型：单聊视频，单聊语音，多人语音，多人视频
     */
    private int type;


    /**
     * 腾讯RTCAppID
     */
    private int txRtcAppId;

    /**
     * 腾讯IMUserSig
     */
    private String txUserSign;

    /**
     * 呼叫腾讯还是阿里：1：腾讯，2：阿里
     */
    private int rtcType;

    /**
     * 阿里realTimeToken
     */
    private AliRtcInfo aliRtcInfo;


    /**
     * The participants of the call. It stays null until setCallUserList is called, so readers
     * should handle null as well as an empty list.
     */
    private List<CallUserInfoModel> callUserList;

    public AliRtcInfo getAliRtcInfo() {
        return aliRtcInfo;
    }

    public String getCallId() {
        return callId;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public List<CallUserInfoModel> getCallUserList() {
        return callUserList;
    }

    public int getCoachAudioStatus() {
        return coachAudioStatus;
    }

    public String getCoachId() {
        return coachId;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public String getCoachName() {
        return coachName;
    }

    /**
     * Returns the raw code. Per the field comment, callers use it to choose between the tx fields
     * and aliRtcInfo, and any value other than 1 or 2 passes through unchecked.
     */
    public int getRtcType() {
        return rtcType;
    }

    public int getTxRtcAppId() {
        return txRtcAppId;
    }

    public String getTxUserSign() {
        return txUserSign;
    }

    public int getType() {
        return type;
    }

    public void setAliRtcInfo(AliRtcInfo aliRtcInfo) {
        this.aliRtcInfo = aliRtcInfo;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }


    public void setCallUserList(List<CallUserInfoModel> callUserList) {
        this.callUserList = callUserList;
    }

    public void setCoachAudioStatus(int coachAudioStatus) {
        this.coachAudioStatus = coachAudioStatus;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }
public void setRtcType(int rtcType) {
        this.rtcType = rtcType;
    }
    public void setTxRtcAppId(int txRtcAppId) {
        this.txRtcAppId = txRtcAppId;
    }
    public void setTxUserSign(String txUserSign) {
        this.txUserSign = txUserSign;
    }

    public void setType(int type) {
        this.type = type;
    }
}
