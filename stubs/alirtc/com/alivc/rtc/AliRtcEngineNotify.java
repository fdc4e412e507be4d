// Stand-in for Alibaba RTC's com.alivc.rtc.AliRtcEngineNotify (not served by Maven Central; no media):
// the engine's callbacks about other users in the channel; all no-ops here.
package com.alivc.rtc;

public abstract class AliRtcEngineNotify {

    public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack,
                                             AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onRemoteUserOnLineNotify(String uid, int elapsed) {
    }

    public void onRemoteUserOffLineNotify(String uid, AliRtcEngine.AliRtcUserOfflineReason reason) {
    }

    public void onUserAudioMuted(String uid, boolean isMute) {
    }

    public void onBye(int code) {
    }
}
