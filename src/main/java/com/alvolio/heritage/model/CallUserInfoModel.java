/*
 * Tracks one call participant: id, name, image, int audio and call statuses, a camera-open flag, a
 * TXCloudVideoView and an AliRtcVideoTrack. Plain accessors read and write each field, and two
 * accessor pairs share the one track field.
 */
package com.alvolio.heritage.model;

import com.alivc.rtc.AliRtcEngine.AliRtcVideoTrack;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.Serializable;

public class CallUserInfoModel implements Serializable {
    private String id;
    private String userName;
    private String userImage;
    private int audioStatus;
    private int callStatus;
    /**
     * Transient and public: Java serialization skips it, so a deserialized copy has a null view
     * until setVideoView runs, and code can also read or write it without the accessors.
     */
    public transient TXCloudVideoView videoView;
    /**
     * Written by both setmAliRtcVideoTrack and setAliRtcVideoTrack and read by both matching
     * getters, so either pair sees the other's value.
     */
    private AliRtcVideoTrack mAliRtcVideoTrack;
    /**
     * False until setOpenCamera is called.
     */
    private boolean isOpenCamera;

    public boolean isOpenCamera() {
        return isOpenCamera;
    }

    public void setOpenCamera(boolean openCamera) {
        isOpenCamera = openCamera;
    }

    public void setmAliRtcVideoTrack(AliRtcVideoTrack mAliRtcVideoTrack) {
        this.mAliRtcVideoTrack = mAliRtcVideoTrack;
    }

    public AliRtcVideoTrack getmAliRtcVideoTrack() {
        return mAliRtcVideoTrack;
    }

    public String getId() {
        return id;
    }

    public int getAudioStatus() {
        return audioStatus;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAudioStatus(int audioStatus) {
        this.audioStatus = audioStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public TXCloudVideoView getVideoView() {
        return videoView;
    }

    public void setVideoView(TXCloudVideoView videoView) {
        this.videoView = videoView;
    }

    public AliRtcVideoTrack getAliRtcVideoTrack() {
        return mAliRtcVideoTrack;
    }

    public void setAliRtcVideoTrack(AliRtcVideoTrack mAliRtcVideoTrack) {
        this.mAliRtcVideoTrack = mAliRtcVideoTrack;
    }
}
