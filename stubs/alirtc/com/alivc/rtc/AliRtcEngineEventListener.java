// Stand-in for Alibaba RTC's com.alivc.rtc.AliRtcEngineEventListener (not served by Maven Central; no media):
// the engine's callbacks about the local user (join, leave, network, errors, publishing); all no-ops here.
package com.alivc.rtc;

/**
 * Gives every local-user callback an empty default body, so a subclass overrides only the channel,
 * network, role and publish events it handles.
 */
public abstract class AliRtcEngineEventListener {

    public void onJoinChannelResult(int result, String channel, int elapsed) {
    }

    public void onLeaveChannelResult(int result, AliRtcEngine.AliRtcStats stats) {
    }

    public void onNetworkQualityChanged(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality,
                                        AliRtcEngine.AliRtcNetworkQuality downQuality) {
    }

    public void onOccurError(int error, String message) {
    }

    public void onOccurWarning(int warn, String message) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionRecovery() {
    }

    public void onTryToReconnect() {
    }

    public void onUpdateRoleNotify(AliRtcEngine.AliRTCSdkClientRole oldRole, AliRtcEngine.AliRTCSdkClientRole newRole) {
    }

    public void onAudioPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState,
                                           int elapseSinceLastState, String channel) {
    }

    public void onVideoPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState,
                                           int elapseSinceLastState, String channel) {
    }
}
