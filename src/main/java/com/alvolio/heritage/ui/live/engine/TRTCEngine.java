/*
 * Wraps one shared TRTCCloud instance and the chosen background music in static fields behind a
 * singleton. initSDK must run first: it replaces any earlier SDK instance and attaches the
 * listener, and until then methods that touch the engine return early. joinRTCChannel or
 * joinChatRTCChannel then enter a room as anchor with different scene and encoder settings, and
 * leaveRTCChannel stops capture, exits and forgets the music. The rest adjust audio route, mute
 * state, beauty filters and the name watermark on the running engine.
 */
package com.alvolio.heritage.ui.live.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.LiveMusic;
import com.alvolio.heritage.utils.ScreenUtils;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.BitmapUtils;
import com.alvolio.heritage.utils.LogUtils;

public class TRTCEngine {
    /**
     * Static, so it is shared by every caller; RoomManager's play and stop return early when it is
     * null, and enableVoice reads it to keep audio publishing.
     */
    private static LiveMusic bgMusic;
    private static TRTCEngine instance;
    private static TRTCCloud engine;//负责RTS交互的引擎类
    /**
     * Last route requested through enableSpeakerphone, not read back from the device.
     */
    private boolean speakerOn = false;

    public static void setBgMusic(LiveMusic bgMusic) {
        TRTCEngine.bgMusic = bgMusic;
    }

    public static LiveMusic getBgMusic() {
        return bgMusic;
    }

    public static TRTCEngine getInstance() {
        if (instance == null) {
            synchronized (TRTCEngine.class) {
                if (instance == null) {
                    instance = new TRTCEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Returns silently unless initSDK ran. Enters the live scene as anchor so the user can
     * publish; encoding is 960x720 portrait at 15 fps, 1000 kbps target and 100 kbps floor.
     */
    public void joinRTCChannel(TRTCCloudDef.TRTCParams trtcParams) {
        if (engine == null) return;
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;
        engine.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
        engine.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        TRTCCloudDef.TRTCVideoEncParam videoParams = new TRTCCloudDef.TRTCVideoEncParam();
        videoParams.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_720;
        videoParams.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        videoParams.videoFps = 15;
        videoParams.videoBitrate = 1000;
        //当前视频分辨率的最低码率
        videoParams.minVideoBitrate = 100;
        engine.setVideoEncoderParam(videoParams);
        LogUtils.logError("加入频道joinRTCChannel。。。");
    }

    /**
     * With background music set, local audio stays unmuted so the music keeps publishing and only
     * mic capture volume drops to 0; without music the whole local stream is muted as well.
     */
    public void enableVoice(boolean check) {
        LogUtils.logError("ALiRTC enableVoice:" + check);
        if (engine == null) {
            return;
        }
        TXAudioEffectManager audioEffectManager = engine.getAudioEffectManager();
        if (bgMusic == null) {
            engine.muteLocalAudio(!check);
            audioEffectManager.setVoiceCaptureVolume(!check ? 0 : 100);
        } else {
            engine.muteLocalAudio(false);
            audioEffectManager.setVoiceCaptureVolume(!check ? 0 : 100);
        }
        LogUtils.logError("开关声音enableVoice: " + check);
    }

    public void setVideoMirror(boolean isMirror) {
        if (engine == null) {
            return;
        }
        engine.setVideoEncoderMirror(isMirror);
    }

    public TRTCCloud getEngine() {
        return engine;
    }

    /**
     * Destroying the previous shared instance first means the new listener alone receives events
     * and no earlier settings carry over. Remote audio and video are auto-subscribed, and QoS
     * prefers clarity over smoothness.
     */
    public void initSDK(Context mContext, TRTCCloudListener listener) {
        LogUtils.logError("初始化initSDK。。。");
        //销毁实例
        TRTCCloud.destroySharedInstance();
        engine = TRTCCloud.sharedInstance(mContext);
        engine.setListener(listener);
        // 设置默认订阅模式――自动订阅模式
        engine.setDefaultStreamRecvMode(true, true);
        TRTCCloudDef.TRTCNetworkQosParam trtcNetworkQosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        trtcNetworkQosParam.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR;
        engine.setNetworkQosParam(trtcNetworkQosParam);
    }

    /**
     * Forgets the background music before exiting, so callers must stop playback first. The exit
     * completes asynchronously through the listener's onExitRoom.
     */
    public void leaveRTCChannel() {
        LogUtils.logError("离开频道leaveRTCChannel...");
        if (engine != null) {
            bgMusic = null;

            LogUtils.logError("ALiRTC leaveRTCChannel mEngine:" + engine);
            engine.stopLocalAudio();
            engine.stopLocalPreview();
            engine.exitRoom();
        }
    }

    public boolean isSpeakerOn() {
        if (engine == null) return false;
        LogUtils.logError("是否外放isSpeakerOn：" + speakerOn);
        return speakerOn;
    }

    public void setBeautyParams(int beautyLevel, int ruddyLevel, int whtenessLevel) {
        if (engine == null) return;
        //磨皮
        engine.getBeautyManager().setBeautyLevel(beautyLevel);
        //红润
        engine.getBeautyManager().setRuddyLevel(ruddyLevel);
        //美白
        engine.getBeautyManager().setWhitenessLevel(whtenessLevel);
    }

    /**
     * When isHost, the name is cut at its first '(' and so must contain one; it is then capped at
     * 10 characters plus '...', and the prefix is added after the cap. Example: 12 characters
     * become 13; at a 78 px text size on a 1080 px screen the width ratio is 13*78/1080 ≈ 0.94.
     * The small bitmap is the watermark at 4% across, 90% down on the main stream; double-size
     * text over the background image is sent at 10 fps while local video is muted.
     */
    public void setWatermark(Context context, String roleName, boolean isHost) {
        if (engine == null) {
            return;
        }
        LogUtils.logError("roleName: " + roleName);
        int textSize = DensityUtils.dp2px(App.getAppContext(), 26f);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        String text = roleName;
        //去掉机构
        if (isHost) {
            text = text.substring(0, text.indexOf("("));
        }
        if (text.length() > 10) {
            text = text.substring(0, 10) + "...";
        }
        if (isHost) {
            text = "主持人:" + text;
        }
        float widthRatio = (float) (text.length() * textSize * 1.0 / screenWidth);
        LogUtils.logError("textLength:" + text + ", textsize:" + textSize + ", v2:" + widthRatio + ", screenWidth:" + screenWidth);

        Bitmap textBitmap = BitmapUtils.createTextBitmap(text, textSize);
        engine.setWatermark(textBitmap, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, 0.04f, 0.9f, widthRatio);

        Bitmap largeTextBitmap = BitmapUtils.createTextBitmap(text, textSize * 2);

        Bitmap bitmapborder = BitmapFactory.decodeResource(App.getAppContext().getResources(), R.mipmap.bg_live_occupied);
        bitmapborder = BitmapUtils.overlayBitmap(bitmapborder, largeTextBitmap, (int) (bitmapborder.getWidth() * 0.04), (int) (bitmapborder.getHeight() * 0.9f));

        engine.setVideoMuteImage(bitmapborder, 10);
        LogUtils.logError("设置setMuteVideo");
    }

    /**
     * Call variant: videocall scene, 480x480 at 350 kbps, and it starts local audio itself,
     * whereas after joinRTCChannel RoomManager starts it.
     */
    public void joinChatRTCChannel(TRTCCloudDef.TRTCParams trtcParams) {
        if (engine == null) return;
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;
        engine.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        engine.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        TRTCCloudDef.TRTCVideoEncParam videoParams = new TRTCCloudDef.TRTCVideoEncParam();
        videoParams.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_480_480;
        videoParams.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        videoParams.videoFps = 15;
        videoParams.videoBitrate = 350;
        //当前视频分辨率的最低码率
        videoParams.minVideoBitrate = 100;
        engine.setVideoEncoderParam(videoParams);
        //开启音频采集
        engine.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
        LogUtils.logError("加入频道joinChatRTCChannel。。。");
    }

    /**
     * Applies the same name trimming as setWatermark but returns the composed bitmap, with text at
     * twice the 20 dp size placed 10% across and 90% down, instead of handing it to the engine.
     */
    public Bitmap createUserNameBitmap(Context context, String userName, boolean isHost) {
        LogUtils.logError("userName: " + userName);
        int textSize = DensityUtils.dp2px(App.getAppContext(), 20f);
        ScreenUtils.getScreenWidth(context);
        String text = userName;
        //去掉机构
        if (isHost) {
            text = text.substring(0, text.indexOf("("));
        }
        if (text.length() > 10) {
            text = text.substring(0, 10) + "...";
        }
        if (isHost) {
            text = "主持人:" + text;
        }
        Bitmap textBitmap = BitmapUtils.createTextBitmap(text, textSize * 2);
        Bitmap bitmapborder = BitmapFactory.decodeResource(App.getAppContext().getResources(), R.mipmap.bg_live_occupied);
        bitmapborder = BitmapUtils.overlayBitmap(bitmapborder, textBitmap, (int) (bitmapborder.getWidth() * 0.1), (int) (bitmapborder.getHeight() * 0.9f));
        return bitmapborder;
    }

    public boolean isFrontCamera() {
        if (engine == null) {
            return false;
        }
        return engine.getDeviceManager().isFrontCamera();
    }

    /**
     * Switches between speaker and earpiece and records the choice for isSpeakerOn.
     */
    public void enableSpeakerphone(boolean enable) {//外放
        if (engine == null) return;
        LogUtils.logError("开关外放enableSpeakerphone：" + enable);
        this.speakerOn = enable;
        engine.setAudioRoute(enable ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    /**
     * Mutes the whole local audio stream whether or not background music is set, unlike
     * enableVoice.
     */
    public void enableLocalVoice(boolean check) {
        LogUtils.logError("ALiRTC enableVoice:" + check);
        if (engine == null) {
            return;
        }
        LogUtils.logError("开关声音enableVoice: " + check);
        engine.muteLocalAudio(!check);
    }

}
