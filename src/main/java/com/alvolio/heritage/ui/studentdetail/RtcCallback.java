/*
 * Receives the call events that CallStatusManager forwards from the RTC engine: users coming
 * online or offline, remote track changes, network quality, join and leave results, errors and
 * connection loss. That manager passes null for the engine in onUserOffline and for the channel in
 * onJoinChannel.
 */
package com.alvolio.heritage.ui.studentdetail;

import com.alivc.rtc.AliRtcEngine;

public interface RtcCallback {
    public void onUserOnline(String uid, int elapsed, AliRtcEngine.AliRtcVideoTrack videoTrack, AliRtcEngine.AliRtcAudioTrack audioTrack);

    public void onUserOffline(AliRtcEngine aliRtcEngine, String uid);

    public void onRemoteTrackAvailable(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack);

    /**
     * 网络质量通知
     * <p>
     *
     * @param userId      用户ID
     * @param up_quality  上行网络质量
     * @param down_quality 下行网络质量
     */
    void onNetworkQualityChanged(String userId, AliRtcEngine.AliRtcNetworkQuality up_quality, AliRtcEngine.AliRtcNetworkQuality down_quality);

    void onJoinChannelResult(int result);

    void onOccurError(int error);

    void onLeaveChannel(int result, AliRtcEngine.AliRtcStats aliRtcStats);

    void onJoinChannel(int result, String channel);

    void onConnectionLost();
}
