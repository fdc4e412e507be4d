/*
 * Keeps the app's view of a TRTC live room: who is present, a video model per user and their
 * display order, with the coach first. joinVideoRoom reinitialises the shared TRTCEngine with an
 * inner RoomListener and enters using ids from the room detail. The SDK then reports to that
 * listener, which updates userModels, userOrder and inRoom and forwards each event to the single
 * registered RoomCallback. setRoomDetail must be called before joining. Background music and
 * microphone toggles pass through to TRTCEngine.
 */
package com.alvolio.heritage.ui.live.engine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.LiveMusic;
import com.alvolio.heritage.model.VideoUserInfoModel;
import com.alvolio.heritage.model.response.LiveRoomDetailContent;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomManager implements Serializable {
    /**
     * True only between a successful onEnterRoom and the next error or exit; joinVideoRoom checks
     * it to avoid entering twice.
     */
    private boolean inRoom;

    private static RoomManager instance;

    private String userId;
    private RoomCallback callback;
    private Map<String, VideoUserInfoModel> userModels;
    /**
     * The coach uid is inserted at index 0 and everyone else is appended.
     */
    private List<String> userOrder;//展示的视频顺序
    /**
     * Must be set before joinVideoRoom, since joining, local setup and ordering read the app id,
     * signature, room id and coach id from it.
     */
    private LiveRoomDetailContent roomDetail;

    public List<String> getUserOrder() {
        return userOrder;
    }

    public Map<String, VideoUserInfoModel> getUserModels() {
        return userModels;
    }

    private RoomManager() {
        userModels = new LinkedHashMap<>();
        new Handler(Looper.getMainLooper());
        userOrder = new ArrayList<>();
        inRoom = false;
    }

    public static RoomManager getInstance() {
        if (instance == null) {
            synchronized (RoomManager.class) {
                if (instance == null) {
                    instance = new RoomManager();
                }
            }
        }
        return instance;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    /**
     * Entering is asynchronous: the outcome arrives in RoomListener.onEnterRoom. When already in
     * the room it only asks the UI to redraw, which needs a callback to be set.
     */
    public void joinVideoRoom() {
        LogUtils.logError("TecentRTCClient joinVideoRoom... , isInRoom: " + inRoom);
        if (!inRoom) {
            TRTCEngine.getInstance().initSDK(App.getAppContext(), new RoomListener());
            TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
            trtcParams.sdkAppId = roomDetail.getTxRtcAppId();
            trtcParams.userId = getUserId();
            trtcParams.userSig = roomDetail.getTxUserSign();
            trtcParams.strRoomId = roomDetail.getId();
            TRTCEngine.getInstance().joinRTCChannel(trtcParams);
        } else {
            callback.onDataChanged(null);
        }
    }

    /**
     * stopBgMusic must run before leaveRTCChannel, because leaving clears the static music field
     * and stopBgMusic returns early when it is null. The list is cleared and the UI notified at
     * once, before onExitRoom arrives.
     */
    public void leaveVideoRoom() {
        LogUtils.logError("离开房间leaveVideoRoom。。。");
        clearUsers();
        stopBgMusic();
        TRTCEngine.getInstance().leaveRTCChannel();
    }

    /**
     * Registered with the SDK in joinVideoRoom; it writes straight into the outer manager's
     * collections and flag before forwarding to the callback.
     */
    public class RoomListener extends TRTCCloudListener {

        @Override
        public void onMicDidReady() {
            super.onMicDidReady();
        }

        @Override
        public void onCameraDidReady() {
            super.onCameraDidReady();
            LogUtils.logError("摄像头准备好了。。。");
        }


        @Override
        public void onTryToReconnect() {
            LogUtils.logError("Tecent onTryToReconnect ");
        }

        @Override
        public void onConnectionRecovery() {
            LogUtils.logError("Tecent onConnectionRecovery ");
        }

        @Override
        public void onSendFirstLocalAudioFrame() {
            super.onSendFirstLocalAudioFrame();
        }

        @Override
        public void onSendFirstLocalVideoFrame(int streamType) {
            super.onSendFirstLocalVideoFrame(streamType);
            LogUtils.logError("发送视频数据 onSendFirstLocalVideoFrame : " + streamType);
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            super.onNetworkQuality(trtcQuality, arrayList);
        }

        /**
         * Any SDK error drops the state to not-in-room, so the next joinVideoRoom reinitialises
         * and re-enters.
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            super.onError(errCode, errMsg, extraInfo);
            LogUtils.logError("Tecent onError " + errCode);
            // The lists are cleared without onDataChanged, so the UI learns of it only through
            // onError.
            userModels.clear();
            userOrder.clear();
            inRoom = false;
            if (callback != null) {
                callback.onError(errCode, errMsg, extraInfo);
            }

        }

        /**
         * A positive result means entry succeeded, and then the local user is set up and added to
         * the list. Zero or negative leaves inRoom false, and the raw result is forwarded either
         * way.
         */
        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            LogUtils.logError("Tecent onEnterRoom " + result);
            if (result > 0) {
                inRoom = true;
                updateUserData(createLocalData(getUserId()), true);
            } else {
                inRoom = false;
            }
            if (callback != null) {
                callback.onEnterRoom(result);
            }
        }

        /**
         * The model and its remote view are created first, then the uid is added to the order,
         * which fires onDataChanged before onRemoteUserEnter. Every entering user, coach or not,
         * is also reported to onCoachStateChanged with isLeave false.
         */
        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            LogUtils.logError("Tecent onRemoteUserLeaveRoom uid = " + userId);
            updateUserData(getOrCreateUserData(userId), true);
            if (callback != null) {
                callback.onRemoteUserEnter(userId);
            }
            if (callback != null) {
                callback.onCoachStateChanged(userId, false);
            }
        }

        /**
         * Non-coach users are removed from the list; the coach's tile is kept and only
         * onCoachStateChanged(true) is sent. With no roomDetail neither branch runs, but
         * onRemoteUserLeave is still forwarded.
         */
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
            LogUtils.logError("Tecent onRemoteUserLeaveRoom uid = " + userId + ", reason=" + reason);
            if (roomDetail != null &&
                    !TextUtils.equals(userId, roomDetail.getCoachId())) {
                removeUserData(userId);
                //主播离开
            } else if (roomDetail != null && TextUtils.equals(userId, roomDetail.getCoachId())) {
                if (callback != null) {
                    callback.onCoachStateChanged(userId, true);
                }
            }
            if (callback != null) {
                callback.onRemoteUserLeave(userId, reason);
            }
        }

        /**
         * The model is updated and its view rebound first; the callback is forwarded even when the
         * uid is not in the list.
         */
        @Override
        public void onUserVideoAvailable(String uid, boolean available) {
            super.onUserVideoAvailable(uid, available);
            LogUtils.logError("Tecent onUserVideoAvailable uid = " + uid + ", available=" + available);
            notifyVideoAvailable(uid, available);
            if (callback != null) {
                callback.onUserVideoAvailable(uid, available);
            }
        }

        /**
         * Audio changes for a uid not yet in the list are dropped and never reach the callback.
         */
        @Override
        public void onUserAudioAvailable(String uid, boolean available) {
            super.onUserAudioAvailable(uid, available);
            VideoUserInfoModel model = userModels.get(uid);
            if (model == null) {
                return;
            }
            model.isOpenAudio = available;
            LogUtils.logError("Tecent onUserAudioAvailable uid = " + uid + ", available=" + available);
            if (callback != null) {
                callback.onUserAudioAvailable(uid, available);
            }
        }

        /**
         * Clears users without onDataChanged, unlike clearUsers; the UI learns of the reset only
         * through onExitRoom.
         */
        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
            userModels.clear();
            userOrder.clear();
            inRoom = false;
            LogUtils.logError("离开房间 onExitRoom: " + reason);
            if (callback != null) {
                callback.onExitRoom(reason);
            }
        }

    }

    /**
     * Camera preview starts but outgoing video is muted straight after, so remote users see the
     * image set by setVideoMute until video is unmuted. That is why setVideoMute runs before
     * muteLocalVideo. The tile starts with isOpenCamera false and audio on.
     */
    private VideoUserInfoModel createLocalData(String userId) {
        VideoUserInfoModel model = getOrCreateUserData(userId);
        model.mUserId = userId;
        model.mUserName = roomDetail.getCoachName();
        model.isOpenCamera = false;
        model.isOpenAudio = true;

        if (model.mVideoView == null) {
            model.mVideoView = new TXCloudVideoView(App.getAppContext());
        }
        TRTCEngine.getInstance().getEngine().startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
        TRTCEngine.getInstance().getEngine().startLocalPreview(true, model.mVideoView);
        setVideoMute(roomDetail.getRoleName());
        //静音
        TRTCEngine.getInstance().getEngine().muteLocalVideo(true);
        LogUtils.logError("创建自己。。。");
        return model;
    }

    public VideoUserInfoModel getLocalUserData() {
        return userModels.get(getUserId());
    }

    public LiveMusic getBgMusic() {
        LogUtils.logError("获取背景音乐getBgMusic。。。");
        return TRTCEngine.getBgMusic();
    }

    /**
     * Id 1000 must match the one stopBgMusic stops. publish sends the music to remote users and
     * the loop count keeps it repeating; nothing plays unless setBgMusic chose a track.
     */
    public void playBgMusic() {
        if (TRTCEngine.getBgMusic() == null) return;
        LogUtils.logError("播放playBgMusic。。。");
        TXAudioEffectManager.AudioMusicParam audioMusicParam = new TXAudioEffectManager.AudioMusicParam(1000, TRTCEngine.getBgMusic().getUrl());
        //是否将该音乐信号传输到远端
        audioMusicParam.publish = true;
        //指定循环播放的次数
        audioMusicParam.loopCount = 1000;
        TRTCEngine.getInstance().getEngine().getAudioEffectManager().startPlayMusic(audioMusicParam);
    }

    public void stopBgMusic() {
        if (TRTCEngine.getBgMusic() == null) return;
        LogUtils.logError("停止stopBgMusic。。。");
        TRTCEngine.getInstance().getEngine().getAudioEffectManager().stopPlayMusic(1000);
    }

    /**
     * Does nothing before initSDK has created an engine or for a uid with no model; otherwise
     * notifies the UI with that uid.
     */
    private void notifyVideoAvailable(String uid, boolean available) {
        if (TRTCEngine.getInstance().getEngine() == null) {
            return;
        }
        VideoUserInfoModel videoUserInfoModel = showRemoteUser(uid, available);
        if (videoUserInfoModel == null) {
            return;
        }
        if (callback != null) {
            callback.onDataChanged(uid);
        }
    }

    /**
     * The host flag is true only when the local user is the coach, which makes TRTCEngine cut the
     * name at its '('.
     */
    public void setVideoMute(String roleName) {
        LogUtils.logError("视频禁止setMuteVideo...");
        TRTCEngine.getInstance().setWatermark(App.getAppContext(), roleName, TextUtils.equals(getUserId(), roomDetail.getCoachId()));
    }

    public void setRoomDetail(LiveRoomDetailContent roomDetail) {
        this.roomDetail = roomDetail;
    }

    public void setCallback(RoomCallback callback) {
        this.callback = callback;
    }

    /**
     * A new model comes with its view already bound to that uid's remote stream but is not put in
     * the map; the caller must pass it to updateUserData or addUserData.
     */
    public VideoUserInfoModel getOrCreateUserData(String userId) {
        VideoUserInfoModel model = userModels.get(userId);
        if (model == null) {
            LogUtils.logError("新用户重新创建。。。");
            model = new VideoUserInfoModel();
            model.mUserId = userId;
            if (model.mVideoView == null) {
                model.mVideoView = new TXCloudVideoView(App.getAppContext());
                TRTCEngine.getInstance().getEngine().startRemoteView(userId, model.mVideoView);
            }
        }
        return model;
    }

    /**
     * Uids not in userOrder are ignored, so a repeated leave notifies the UI only once.
     */
    public void removeUserData(String userId) {
        int index = userOrder.indexOf(userId);
        LogUtils.logError("用户 removeData:" + userId + ", index: " + index);
        if (index < 0) {
            return;
        }
        userOrder.remove(userId);
        userModels.remove(userId);
        if (callback != null) {
            callback.onDataChanged(null);
        }
    }

    /**
     * Stopping then restarting rebinds the existing view after the availability change. Returns
     * null for unknown uids, which callers treat as nothing to show.
     */
    private VideoUserInfoModel showRemoteUser(String uid, boolean available) {
        VideoUserInfoModel model = userModels.get(uid);

        if (model == null) {
            LogUtils.logError(" 用户为空。。。");
            return null;
        }
        model.mUserId = uid;
        model.isOpenCamera = available;
        if (model.mVideoView == null) {
            model.mVideoView = new TXCloudVideoView(App.getAppContext());
            TRTCEngine.getInstance().getEngine().startRemoteView(uid, model.mVideoView);
        } else {
            TRTCEngine.getInstance().getEngine().stopRemoteView(uid);
            TRTCEngine.getInstance().getEngine().startRemoteView(uid, model.mVideoView);
        }

        LogUtils.logError("用户 Tecent createUserData isOpenAudio: " + model.isOpenAudio + ", isOpenCamera:" + model.isOpenCamera);
        return model;
    }

    /**
     * Read from preferences once and cached; an empty stored value is re-read on every call.
     */
    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        }
        return userId;
    }

    /**
     * A known uid has its model replaced without moving in the order, and the UI is told only when
     * sort is true. An unknown uid goes to addUserData, which always notifies.
     */
    public void updateUserData(VideoUserInfoModel model, boolean sort) {
        LogUtils.logError("用户 Tecent updateData:" + model.mUserId);
        if (userOrder.contains(model.mUserId)) {
            int index = userOrder.indexOf(model.mUserId);
            userModels.put(model.mUserId, model);
            if (sort) {
                if (callback != null) {
                    callback.onDataChanged(null);
                }
            }

        } else {
            addUserData(model);
        }

    }

    /**
     * No duplicate check here; updateUserData does it first. Example: with [A], coach C joins
     * giving [C, A], then B joins giving [C, A, B].
     */
    public void addUserData(VideoUserInfoModel userInfo) {
        if (TextUtils.equals(userInfo.mUserId, roomDetail.getCoachId())) {
            userOrder.add(0, userInfo.mUserId);
        } else {
            userOrder.add(userInfo.mUserId);
        }

        userModels.put(userInfo.mUserId, userInfo);
        if (callback != null) {
            callback.onDataChanged(null);
        }
    }

    public void clearUsers() {
        userOrder.clear();
        userModels.clear();
        LogUtils.logError("清除数据。。。");
        if (callback != null) {
            callback.onDataChanged(null);
        }
    }

    public void setBgMusic(LiveMusic bank) {
        LogUtils.logError("设置setBgMusic。。。");
        TRTCEngine.setBgMusic(bank);
    }

    /**
     * Records the flag on the local model, if present, so the UI reflects it, then applies it
     * through TRTCEngine, which keeps background music flowing.
     */
    public void enableVoice(boolean check) {
        LogUtils.logError("麦克风enableVoice：" + check);
        VideoUserInfoModel videoUserInfoModel = RoomManager.getInstance().getUserModels().get(getUserId());
        if (videoUserInfoModel != null) {
            videoUserInfoModel.isOpenAudio = check;
        }
        TRTCEngine.getInstance().enableVoice(check);
    }
}
