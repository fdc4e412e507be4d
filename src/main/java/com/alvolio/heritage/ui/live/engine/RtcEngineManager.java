/*
 * Holds one AliRtcEngine in a static field and offers the live screens null-guarded calls on it.
 * init creates and configures the engine. joinChannel enters a channel with capture, playback and
 * video publishing stopped. publish then switches audio and video publishing on or off.
 * leaveChannel tears the engine down and sets the field to null, after which every guarded method
 * does nothing until init runs again. backgroundMusic is a static setting that changes how
 * enableVoice mutes the microphone.
 */
package com.alvolio.heritage.ui.live.engine;

import android.content.Context;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.google.gson.JsonObject;
import com.alvolio.heritage.model.LiveMusic;
import com.alvolio.heritage.utils.LogUtils;

/**
 * RTC操作类
 */
public class RtcEngineManager {
    private static RtcEngineManager instance;
    /**
     * Static, so it is shared by every caller of getInstance and outlives any single screen; it is
     * null before init and after leaveChannel.
     */
    private static AliRtcEngine engine;
    /**
     * Set through setBackgroundMusic; when non-null, enableVoice keeps the mic unmuted and
     * silences it only through the recording volume.
     */
    private static LiveMusic backgroundMusic;

    private RtcEngineManager() {
    }

    public static RtcEngineManager getInstance() {
        if (instance == null) {
            synchronized (RtcEngineManager.class) {
                if (instance == null) {
                    instance = new RtcEngineManager();
                }
            }
        }
        return instance;
    }

    public void setChannelId(String channelId) {
        if (engine == null) {

        }
    }


    /**
     * 停止推流
     */
    public void unpublishStreams() {
        LogUtils.logError("ALiRTC unpublish");
        if (engine == null) {
            return;
        }
        // Stops publishing both streams, then local audio capture and playback, but does not leave
        // the channel.
        engine.publishLocalVideoStream(false);//停止推视频流
        engine.publishLocalAudioStream(false);//停止推音频流
        engine.stopAudioCapture();//停止音频采集
        engine.stopAudioPlayer();
    }


    /**
     * 开启语音
     */
    public void enableVoice(boolean enable) {
        LogUtils.logError("ALiRTC enableVoice:" + enable);
        if (engine == null) {
            return;
        }
        // Volume is 160 when enabled and 0 when disabled in both branches; the mic is actually
        // muted only when no background music is set.
        if (backgroundMusic == null) {
            //如果没有伴奏
            engine.muteLocalMic(!enable, AliRtcEngine.AliRtcMuteLocalAudioMode.AliRtcMuteAudioModeDefault);//给服务器发静音信号，所有人听不到你说话
            engine.setRecordingVolume(enable ? 160 : 0);
        } else {
            //如果有伴奏
            engine.muteLocalMic(false, AliRtcEngine.AliRtcMuteLocalAudioMode.AliRtcMuteAudioModeDefault);
            engine.setRecordingVolume(enable ? 160 : 0);
        }
    }





    /**
     * 停止本地预览
     */
    public void stopPreview() {
        if (engine == null) {
            return;
        }
        engine.stopPreview();
    }

    public AliRtcEngine getEngine() {
        return engine;
    }

    public void init(Context context, AliRtcEngineEventListener eventListener, AliRtcEngineNotify notify) {
        JsonObject extras = new JsonObject();
        // The engine and scene modes reach the SDK as a JSON string given to getInstance.
        extras.addProperty("user_specified_engine_mode", "ENGINE_BASIC_QUALITY_MODE");
        extras.addProperty("user_specified_scene_mode", "SCENE_EDUCATION_MODE");

        // Each call replaces the static engine with the SDK's instance without leaving any channel
        // joined before.
        engine = AliRtcEngine.getInstance(context, extras.toString());
        engine.enableEarBack(false);
        engine.setRtcEngineEventListener(eventListener);
        engine.setRtcEngineNotify(notify);

        //设置SDK日志级别
        AliRtcEngine.setLogLevel(AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelNone);
        //设置视频编码参数
        AliRtcEngine.AliRtcVideoEncoderConfiguration configuration = new AliRtcEngine.AliRtcVideoEncoderConfiguration();
        // 高宽的设置，在使用不同的reslution分辨率下也需要更改
        configuration.dimensions = new AliRtcEngine.AliRtcVideoDimensions(480,640);
        // The encoder is set to 480 by 640 at 15 frames per second, and the camera capture favours
        // performance.
        configuration.frameRate = 15;
        engine.setVideoEncoderConfiguration(configuration);

        //摄像头采集配置
        AliRtcEngine.AliEngineCameraCapturerConfiguration capturerConfiguration = new AliRtcEngine.AliEngineCameraCapturerConfiguration();
        capturerConfiguration.preference = AliRtcEngine.AliRtcCaptureOutputPreference.ALIRTC_CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE;
        engine.setCameraCapturerConfiguration(capturerConfiguration);
    }

    public void leaveChannel() {
        LogUtils.logError("leaveRTCChannel..." );
        if (engine != null) {
            LogUtils.logError("ALiRTC leaveRTCChannel mEngine:" + engine + "， isInCall:" + engine.isInCall());
            engine.stopAudioCapture();//停止音频采集
            engine.stopAudioPlayer();
            engine.abandonAudioFocus();//放弃音频焦点
            engine.leaveChannel();
            // The exception from destroy is ignored so that engine is still set to null and later
            // calls become no-ops.
            try {
                engine.destroy();
            } catch (Exception e) {
            }
            engine = null;
        }
    }

    public void joinChannel(AliRtcAuthInfo authInfo, String userName) {
        if (engine == null) {
            return;
        }
        // The channel is joined with the speakerphone on and nothing captured, played or
        // video-published; publish is the step that starts them.
        engine.enableSpeakerphone(true);//设置是否使用扬声器
        engine.stopAudioCapture();//停止音频采集
        engine.stopAudioPlayer();
        engine.publishLocalVideoStream(false);
        engine.joinChannel(authInfo, userName);
    }

    public static void setBackgroundMusic(LiveMusic backgroundMusic) {
        LogUtils.logError("背景音乐：" + backgroundMusic);
        RtcEngineManager.backgroundMusic = backgroundMusic;
    }

    public static LiveMusic getBackgroundMusic() {
        return backgroundMusic;
    }



    /**
     * isCreator is only logged; the engine calls depend on enableVoice and enableVideo.
     */
    public void publish(boolean isCreator, boolean enableVoice, boolean enableVideo) {
        LogUtils.logError("ALiRTC publish enableVoice:" + enableVoice + ", isCreator:" + isCreator + ", enableVideo:" + enableVideo);
        if (engine == null) {
            return;
        }
        if (enableVoice) {
            engine.startAudioCapture();//开启采集
            // Enabling voice here sets recording volume 150, while enableVoice uses 160.
            engine.setRecordingVolume(150);
        } else {
            engine.stopAudioCapture();//停止音频采集
        }

        if (enableVoice) {
            engine.startAudioPlayer();//开启播放
        } else {
            engine.stopAudioPlayer();
        }
        // Audio is published exactly when capture and playback were started, video follows
        // enableVideo alone, and dual stream is always turned off.
        engine.publishLocalAudioStream(enableVoice);//推流
        engine.publishLocalVideoStream(enableVideo);//是否推流
        engine.publishLocalDualStream(false);//是否开启双流，直播场景暂不用
    }

    public void setCallId(String callId) {
        if (engine == null) {

        }
    }

    /**
     * 启用扬声器
     *
     * @param enable
     */
    public void enableSpeaker(boolean enable) {
        if (engine == null) return;
        engine.enableSpeakerphone(enable);
        // Each call also sets the reverb HF damping parameter to 90, whether the speaker is being
        // enabled or disabled.
        engine.setAudioEffectReverbParamType(AliRtcEngine.AliRtcAudioEffectReverbParamType.AliRtcSdk_AudioEffect_Reverb_Hf_Damping,90);
    }
}
