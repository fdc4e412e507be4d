/*
 * Pairs a user id and name with that user's two video view objects and camera and audio on/off
 * flags, all as public mutable fields.
 */
package com.alvolio.heritage.model;

import com.tencent.rtmp.ui.TXCloudVideoView;

import org.webrtc.sdk.SophonSurfaceView;

public class VideoUserInfoModel {
    public SophonSurfaceView mCameraSurface;
    public String mUserId;
    public TXCloudVideoView mVideoView;
    public String mUserName;
    public boolean isOpenCamera;
    public boolean isOpenAudio;
}
