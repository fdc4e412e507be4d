// Stand-in for Alibaba RTC's com.alivc.rtc.AliRtcEngine (not served by Maven Central; no media):
// a device with no camera, microphone or network. It keeps the state the app reads (joined channel,
// local user, mute, speaker, camera direction, published tracks, view canvases) and calls the
// listeners from what was called, on the main thread. Each getInstance call is one device; devices
// that join the same channelId in this process see each other as remote users (online, offline,
// tracks, mute), so a second engine can stand for the other party of a call.
package com.alivc.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliRtcEngine {

    public enum AliRtcVideoTrack {
        AliRtcVideoTrackNo, AliRtcVideoTrackCamera, AliRtcVideoTrackScreen, AliRtcVideoTrackBoth
    }

    public enum AliRtcAudioTrack {
        AliRtcAudioTrackNo, AliRtcAudioTrackMic
    }

    public enum AliRtcNetworkQuality {
        AliRtcNetworkExcellent(0), AliRtcNetworkGood(1), AliRtcNetworkPoor(2), AliRtcNetworkBad(3),
        AliRtcNetworkVeryBad(4), AliRtcNetworkDisconnected(5), AliRtcNetworkUnknow(6);

        private final int value;

        AliRtcNetworkQuality(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AliRtcPublishState {
        AliRtcStatsNoPublish, AliRtcStatsPublished
    }

    public enum AliRtcUserOfflineReason {
        AliRtcUserOfflineQuit
    }

    public enum AliRTCSdkClientRole {
        AliRTCSdkInteractive
    }

    public enum AliRtcCameraDirection {
        CAMERA_REAR, CAMERA_FRONT
    }

    public enum AliRtcRenderMode {
        AliRtcRenderModeAuto, AliRtcRenderModeClip
    }

    public enum AliRtcRenderMirrorMode {
        AliRtcRenderMirrorModeOnlyFront, AliRtcRenderMirrorModeAllEnabled
    }

    public enum AliRtcVideoEncoderMirrorMode {
        AliRtcVideoEncoderMirrorModeDisabled, AliRtcVideoEncoderMirrorModeEnabled
    }

    public enum AliRtcCaptureOutputPreference {
        ALIRTC_CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE
    }

    public enum AliRtcMuteLocalAudioMode {
        AliRtcMuteAudioModeDefault
    }

    public enum AliRtcLogLevel {
        AliRtcLogLevelNone
    }

    public enum AliRtcAudioEffectReverbParamType {
        AliRtcSdk_AudioEffect_Reverb_Hf_Damping
    }

    public static class AliRtcStats {
    }

    public static class AliRtcVideoCanvas {
        public SurfaceView view;
        public AliRtcRenderMode renderMode = AliRtcRenderMode.AliRtcRenderModeAuto;
        public AliRtcRenderMirrorMode mirrorMode = AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;
    }

    public static class AliRtcVideoDimensions {
        public int width;
        public int height;

        public AliRtcVideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class AliRtcVideoEncoderConfiguration {
        public AliRtcVideoDimensions dimensions = new AliRtcVideoDimensions(640, 480);
        public int frameRate = 15;
        public AliRtcVideoEncoderMirrorMode mirrorMode = AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeDisabled;
    }

    public static class AliEngineCameraCapturerConfiguration {
        public AliRtcCaptureOutputPreference preference;
    }

    /** channelId -> the engines joined to it, in join order. */
    private static final Map<String, List<AliRtcEngine>> CHANNELS = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AliRtcEngineEventListener eventListener;
    private AliRtcEngineNotify engineNotify;

    private String channelId;
    private String userId;
    private String displayName;
    private boolean publishVideo;
    private boolean publishAudio;
    private boolean micMuted;
    private boolean speakerOn;
    private AliRtcCameraDirection cameraDirection = AliRtcCameraDirection.CAMERA_FRONT;
    private final Map<String, AliRtcVideoCanvas> remoteCanvases = new HashMap<>();

    private AliRtcEngine() {
    }

    /**
     * Context and extras are ignored here; the SDK uses them to set up its engine.
     */
    public static AliRtcEngine getInstance(Context context, String extras) {
        return new AliRtcEngine();
    }

    public static void setLogLevel(AliRtcLogLevel level) {
    }

    // Audio capture and playback, accompaniment, effects, encoding and preview have no media to
    // act on here: those calls only answer 0.

    public static String getSdkVersion() {
        // A fixed text, not the SDK's version string.
        return "stand-in";
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        eventListener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        engineNotify = notify;
    }

    public int enableEarBack(boolean enable) {
        return 0;
    }

    public int setVideoEncoderConfiguration(AliRtcVideoEncoderConfiguration configuration) {
        return 0;
    }

    public int setCameraCapturerConfiguration(AliEngineCameraCapturerConfiguration configuration) {
        return 0;
    }

    /**
     * Joins at once with result 0; without a channel or user id the result is -1. The same user on
     * another engine in the channel is put out of it first (onBye), as a second login would be.
     */
    public int joinChannel(AliRtcAuthInfo authInfo, String displayName) {
        if (authInfo == null || authInfo.channelId == null || authInfo.userId == null) {
            final String channel = authInfo == null ? null : authInfo.channelId;
            post(new Runnable() {
                @Override
                public void run() {
                    if (eventListener != null) eventListener.onJoinChannelResult(-1, channel, 0);
                }
            });
            return -1;
        }
        if (channelId != null) {
            leave();
        }
        List<AliRtcEngine> others;
        synchronized (CHANNELS) {
            List<AliRtcEngine> members = CHANNELS.get(authInfo.channelId);
            if (members != null) {
                for (AliRtcEngine member : new ArrayList<>(members)) {
                    if (authInfo.userId.equals(member.userId)) {
                        member.leave();
                        member.post(member.byeTask(1));
                    }
                }
            }
            channelId = authInfo.channelId;
            userId = authInfo.userId;
            this.displayName = displayName;
            others = membersBesidesMe();
            members = CHANNELS.get(channelId);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelId, members);
            }
            members.add(this);
        }
        final String channel = channelId;
        post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onJoinChannelResult(0, channel, 0);
                    // Link quality is always reported as excellent here, on join and for each
                    // remote user, where the SDK reports measured quality.
                    eventListener.onNetworkQualityChanged("", AliRtcNetworkQuality.AliRtcNetworkExcellent,
                            AliRtcNetworkQuality.AliRtcNetworkExcellent);
                }
            }
        });
        for (AliRtcEngine other : others) {
            post(onlineTask(other.userId, other.audioTrack(), other.videoTrack()));
            other.post(other.onlineTask(userId, audioTrack(), videoTrack()));
        }
        return 0;
    }

    public int leaveChannel() {
        if (channelId == null) {
            return 0;
        }
        leave();
        post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) eventListener.onLeaveChannelResult(0, new AliRtcStats());
            }
        });
        return 0;
    }

    public void destroy() {
        leave();
        eventListener = null;
        engineNotify = null;
    }

    public boolean isInCall() {
        return channelId != null;
    }

    public int publishLocalVideoStream(boolean enable) {
        if (publishVideo != enable) {
            publishVideo = enable;
            publishChanged(true);
        }
        return 0;
    }

    public int publishLocalAudioStream(boolean enable) {
        if (publishAudio != enable) {
            publishAudio = enable;
            publishChanged(false);
        }
        return 0;
    }

    public int publishLocalDualStream(boolean enable) {
        return 0;
    }

    public int startAudioCapture() {
        return 0;
    }

    public int stopAudioCapture() {
        return 0;
    }

    public int startAudioPlayer() {
        return 0;
    }

    public int stopAudioPlayer() {
        return 0;
    }

    public int abandonAudioFocus() {
        return 0;
    }

    public int muteLocalMic(final boolean mute, AliRtcMuteLocalAudioMode mode) {
        if (micMuted != mute) {
            micMuted = mute;
            final String uid = userId;
            for (final AliRtcEngine other : membersBesidesMe()) {
                other.post(new Runnable() {
                    @Override
                    public void run() {
                        if (other.engineNotify != null) other.engineNotify.onUserAudioMuted(uid, mute);
                    }
                });
            }
        }
        return 0;
    }

    public int setRecordingVolume(int volume) {
        return 0;
    }

    public int enableSpeakerphone(boolean enable) {
        speakerOn = enable;
        return 0;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public int setAudioEffectReverbParamType(AliRtcAudioEffectReverbParamType type, int value) {
        return 0;
    }

    public int startAudioAccompany(String url, boolean onlyLocalPlay, boolean replaceMic, int loopCycles) {
        return 0;
    }

    public int stopAudioAccompany() {
        return 0;
    }

    public int setAudioAccompanyVolume(int volume) {
        return 0;
    }

    public int setLocalViewConfig(AliRtcVideoCanvas canvas, AliRtcVideoTrack track) {
        return 0;
    }

    public int setRemoteViewConfig(AliRtcVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
        // Only stores the canvas for getUserInfo to hand back; nothing is drawn into its view,
        // unlike the SDK, which renders remote video there.
        if (uid != null) {
            remoteCanvases.put(uid, canvas);
        }
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        cameraDirection = cameraDirection == AliRtcCameraDirection.CAMERA_FRONT
                ? AliRtcCameraDirection.CAMERA_REAR : AliRtcCameraDirection.CAMERA_FRONT;
        return 0;
    }

    public AliRtcCameraDirection getCurrentCameraDirection() {
        return cameraDirection;
    }

    /** The remote user in the same channel, or null when no such user is in it. */
    public AliRtcRemoteUserInfo getUserInfo(String uid) {
        for (AliRtcEngine other : membersBesidesMe()) {
            if (other.userId.equals(uid)) {
                AliRtcRemoteUserInfo info = new AliRtcRemoteUserInfo();
                info.userID = other.userId;
                info.displayName = other.displayName;
                info.cameraCanvas = remoteCanvases.get(uid);
                return info;
            }
        }
        return null;
    }

    public boolean isUserOnline(String uid) {
        return getUserInfo(uid) != null;
    }

    private AliRtcAudioTrack audioTrack() {
        return publishAudio ? AliRtcAudioTrack.AliRtcAudioTrackMic : AliRtcAudioTrack.AliRtcAudioTrackNo;
    }

    private AliRtcVideoTrack videoTrack() {
        return publishVideo ? AliRtcVideoTrack.AliRtcVideoTrackCamera : AliRtcVideoTrack.AliRtcVideoTrackNo;
    }

    private List<AliRtcEngine> membersBesidesMe() {
        List<AliRtcEngine> others = new ArrayList<>();
        synchronized (CHANNELS) {
            List<AliRtcEngine> members = channelId == null ? null : CHANNELS.get(channelId);
            if (members != null) {
                for (AliRtcEngine member : members) {
                    if (member != this) others.add(member);
                }
            }
        }
        return others;
    }

    /** Leaves the channel without a callback of its own; the others see this user go offline. */
    private void leave() {
        if (channelId == null) {
            return;
        }
        List<AliRtcEngine> others = membersBesidesMe();
        synchronized (CHANNELS) {
            List<AliRtcEngine> members = CHANNELS.get(channelId);
            if (members != null) {
                members.remove(this);
                if (members.isEmpty()) CHANNELS.remove(channelId);
            }
        }
        final String uid = userId;
        for (final AliRtcEngine other : others) {
            other.remoteCanvases.remove(uid);
            other.post(new Runnable() {
                @Override
                public void run() {
                    if (other.engineNotify != null) {
                        other.engineNotify.onRemoteUserOffLineNotify(uid, AliRtcUserOfflineReason.AliRtcUserOfflineQuit);
                    }
                }
            });
        }
        channelId = null;
        remoteCanvases.clear();
    }

    private void publishChanged(final boolean video) {
        if (channelId == null) {
            return;
        }
        final String channel = channelId;
        final boolean published = video ? publishVideo : publishAudio;
        post(new Runnable() {
            @Override
            public void run() {
                if (eventListener == null) return;
                AliRtcPublishState oldState = published ? AliRtcPublishState.AliRtcStatsNoPublish : AliRtcPublishState.AliRtcStatsPublished;
                AliRtcPublishState newState = published ? AliRtcPublishState.AliRtcStatsPublished : AliRtcPublishState.AliRtcStatsNoPublish;
                if (video) {
                    eventListener.onVideoPublishStateChanged(oldState, newState, 0, channel);
                } else {
                    eventListener.onAudioPublishStateChanged(oldState, newState, 0, channel);
                }
            }
        });
        final String uid = userId;
        final AliRtcAudioTrack audio = audioTrack();
        final AliRtcVideoTrack videoTrack = videoTrack();
        for (final AliRtcEngine other : membersBesidesMe()) {
            other.post(new Runnable() {
                @Override
                public void run() {
                    if (other.engineNotify != null) other.engineNotify.onRemoteTrackAvailableNotify(uid, audio, videoTrack);
                }
            });
        }
    }

    /** Tells this engine that uid is in its channel, with the tracks uid publishes. */
    private Runnable onlineTask(final String uid, final AliRtcAudioTrack audio, final AliRtcVideoTrack video) {
        return new Runnable() {
            @Override
            public void run() {
                if (engineNotify != null) {
                    engineNotify.onRemoteUserOnLineNotify(uid, 0);
                    if (audio != AliRtcAudioTrack.AliRtcAudioTrackNo || video != AliRtcVideoTrack.AliRtcVideoTrackNo) {
                        engineNotify.onRemoteTrackAvailableNotify(uid, audio, video);
                    }
                }
                if (eventListener != null) {
                    eventListener.onNetworkQualityChanged(uid, AliRtcNetworkQuality.AliRtcNetworkExcellent,
                            AliRtcNetworkQuality.AliRtcNetworkExcellent);
                }
            }
        };
    }

    private Runnable byeTask(final int code) {
        return new Runnable() {
            @Override
            public void run() {
                if (engineNotify != null) engineNotify.onBye(code);
            }
        };
    }

    private void post(Runnable task) {
        mainHandler.post(task);
    }
}
