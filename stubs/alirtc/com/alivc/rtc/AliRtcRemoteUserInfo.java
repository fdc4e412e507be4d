// Stand-in for Alibaba RTC's com.alivc.rtc.AliRtcRemoteUserInfo (not served by Maven Central; no media):
// what the engine knows of another user in the channel: id, name, the canvas set for its camera.
package com.alivc.rtc;

public class AliRtcRemoteUserInfo {
    String userID;
    String displayName;
    AliRtcEngine.AliRtcVideoCanvas cameraCanvas;
    boolean muteAudioPlaying;

    public String getUserID() {
        return userID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public AliRtcEngine.AliRtcVideoCanvas getCameraCanvas() {
        return cameraCanvas;
    }

    public boolean isMuteAudioPlaying() {
        return muteAudioPlaying;
    }
}
