/*
 * Runs one consultation video call: it keeps the participant list, relays call-state messages and
 * real-time room events to listeners, and counts call time. A caller gets the shared instance,
 * sets the users and listeners, calls register so App routes call messages here, then
 * joinVideoRoom to enter the TRTC room. TrtcEventHandler then updates each participant's call,
 * audio and camera state and forwards events to the RoomCallback. The first remote user to enter
 * sets connecting and starts the elapsed-time timer; otherwise a 60-tick wait timer may end the
 * call and report it to the server. onCallEnded or release tears everything down and drops the
 * singleton.
 */
package com.alvolio.heritage.ui.consult.call;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.request.ConsultCallOperationRequest;
import com.alvolio.heritage.model.response.ConsultRecordIdModel;
import com.alvolio.heritage.model.response.RecordIdModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.live.engine.RoomCallback;
import com.alvolio.heritage.ui.live.engine.TRTCEngine;
import com.alvolio.heritage.ui.studentdetail.CallStateListener;
import com.alvolio.heritage.ui.studentdetail.CallTimeListener;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * <p>Title: ConsultCallManager2</p>
 * <p>Description:咨询通话管理器 </p>
 */
public class ConsultCallManager2 implements CallStateListener {
    /**
     * Shared instance; release sets it back to null so the next getInstance builds a manager with
     * fresh timers and empty lists.
     */
    private static ConsultCallManager2 instance;

    /**
     * Holds participants in order; callUserMap below indexes the same objects by getId(), and
     * every mutator updates both so list and lookups agree.
     */
    private List<CallUserInfoModel> callUsers = new ArrayList<>();
    private Map<String, CallUserInfoModel> callUserMap = new LinkedHashMap<>();
    /**
     * Set by joinVideoRoom; release and the wait timer compare its creator id with the stored user
     * id.
     */
    private ConsultRecordIdModel consultRecord;
    //消息监听器
    private CallStateListener msgListener;
    //时间流逝监听
    private CallTimeListener timeCountListener;

    /**
     * A cancelled Timer cannot schedule again, so after release this manager cannot restart its
     * call timer; a new instance is needed.
     */
    private Timer timer = new Timer();
    /**
     * Seconds since the call timer started, advanced on the timer thread only while a time
     * listener is attached.
     */
    private long callSeconds = 0;

    private String callId;

    private RoomCallback roomListener;

    /**
     * Counts one-second wait-timer ticks; reset to 0 when the wait ends either way.
     */
    private int waitTime = 0;
    /**
     * Becomes true on the first remote user entering and is not reset anywhere in this class.
     */
    private boolean connecting = false;
    private Timer waitTimer;
    private boolean joined;

    /**
     * Created lazily on first use, and again after release has nulled the instance.
     */
    public static ConsultCallManager2 getInstance() {
        if (instance == null) {
            instance = new ConsultCallManager2();
        }
        return instance;
    }

    private ConsultCallManager2() {
    }

    //开始计时
    public void startCallTimer() {
        // Does nothing until a remote user has entered; each call schedules one more repeating
        // task on the same timer.
        if (connecting && timer != null) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    CallTimeListener listener = timeCountListener;
                    if (listener != null) {
                        // The counter only moves while a listener is set, so time passed with no
                        // listener is not counted.
                        callSeconds++;
                        long minute = callSeconds / 60;
                        long secondes = callSeconds % 60;
                        // Formats as mm:ss with zero padding, e.g. callSeconds 75 gives minute 1
                        // and seconds 15, so "01:15"; 6000 gives "100:00".
                        String time = (minute < 10 ? ("0" + minute) : minute) + ":" + (secondes < 10 ? ("0" + secondes) : secondes);
                        listener.onTimeUpdate(time);
                    }
                }
            }, 1000, 1000);
        }
    }

    /**
     * Returns the live list itself, so changes made by the caller affect the manager's state.
     */
    public List<CallUserInfoModel> getCallUsers() {
        return callUsers;
    }

    public ConsultRecordIdModel getConsultRecord() {
        return consultRecord;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void leaveVideoRoom() {
        LogUtils.logError("通话 leaveVideoRoom...");
        TRTCEngine.getInstance().leaveRTCChannel();
    }

    /**
     * Makes this manager App's call-message listener, so onConsultRecordUpdate,
     * onAudioStatusChanged and onCallEnded reach it.
     */
    public void register() {
        App.setCallMsgUpdateListener(this);
    }

    public CallUserInfoModel getCallUser(String userId) {
        return callUserMap.get(userId);
    }

    /**
     * Removes only the first entry with that id from both collections; the break is required
     * because removing from a list inside its for-each loop would throw
     * ConcurrentModificationException on the next step.
     */
    public void removeCallUser(String userId) {
        for (CallUserInfoModel model : callUsers) {
            if (TextUtils.equals(model.getId(), userId)) {
                callUsers.remove(model);
                callUserMap.remove(model.getId());
                break;
            }
        }
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallId() {
        return callId;
    }

    public void joinVideoRoom(ConsultRecordIdModel model) {
        LogUtils.logError("joinVideoRoom ");
        this.consultRecord = model;
        // Call id is stored before joining so incoming messages, which are filtered by callId,
        // match this call; a null model clears it.
        this.callId = model != null ? model.getCallId() : null;
        // The SDK is initialised with a fresh event handler even when the model is null; only the
        // join is skipped, and a toast asks the user to dial again.
        TRTCEngine.getInstance().initSDK(App.getAppContext(), new TrtcEventHandler());
        if (model != null) {
            TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
            trtcParams.sdkAppId = model.getTxRtcAppId();
            // Local user id comes from preferences, defaulting to an empty string.
            trtcParams.userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
            trtcParams.userSig = model.getTxUserSign();
            // The string room id is the call id, so everyone in the same call meets in the same
            // room.
            trtcParams.strRoomId = model.getCallId();
            TRTCEngine.getInstance().joinChatRTCChannel(trtcParams);
        } else {
            ToastUtils.showShort(App.getAppContext(), "信息缺失，请重新拨打");
        }

    }

    public void setMsgListener(CallStateListener listener) {
        this.msgListener = listener;
    }

    public void setTimeCountListener(CallTimeListener timeCountListener) {
        this.timeCountListener = timeCountListener;
    }

    public void setRoomListener(RoomCallback roomListener) {
        this.roomListener = roomListener;
    }

    /**
     * Replaces both collections; with duplicate ids the list keeps every entry while the map keeps
     * the last one.
     */
    public void setCallUsers(List<CallUserInfoModel> users) {
        callUsers.clear();
        callUserMap.clear();
        callUsers.addAll(users);
        for (CallUserInfoModel user : callUsers) {
            callUserMap.put(user.getId(), user);
        }
    }

    /**
     * No duplicate check: adding the same id twice lists it twice and the map points at the newer
     * object.
     */
    public void addCallUser(CallUserInfoModel userInfoModel) {
        callUsers.add(userInfoModel);
        callUserMap.put(userInfoModel.getId(), userInfoModel);
    }

    @Override
    public void onConsultRecordUpdate(ConsultRecordIdModel model) {
        // Model must not be null, since its call id is read before any check.
        LogUtils.logError("refreshConsultCall RecordIdModel:" + model.getCallId());
        if (TextUtils.equals(model.getCallId(), this.callId)) {
            List<CallUserInfoModel> newList = new ArrayList<>();
            // A null or empty user list leaves current participants unchanged, but the message
            // listener is still notified.
            if (model.getCallUserList() == null || model.getCallUserList().size() == 0) {
                //会议信息为空，则不用更新列表
            } else {
                // Known ids reuse the existing objects so their call, audio and camera states
                // survive; users absent from the new list are dropped.
                for (CallUserInfoModel user : model.getCallUserList()) {
                    CallUserInfoModel knownUser = getCallUser(user.getId());
                    if (knownUser != null) {
                        user = knownUser;
                    }
                    newList.add(user);
                }
                setCallUsers(newList);
                LogUtils.logError("测试 call user size: " + model.getCallUserList().size());
            }
            LogUtils.logError("测试 mMsgUpdate refreshConsultCall:" + this.msgListener);
            if (null != msgListener) {
                msgListener.onConsultRecordUpdate(model);
            }
        }
    }

    @Override
    public void onAudioStatusChanged(String callId, String openId, int status) {
        if (TextUtils.equals(callId, this.callId)) {
            CallUserInfoModel model = getCallUser(openId);
            if (model != null) {
                model.setAudioStatus(status);
            }
            LogUtils.logError("测试 voiceSet:" + this.msgListener);
            if (null != msgListener) {
                msgListener.onAudioStatusChanged(callId, openId, status);
            }
        }
    }

    @Override
    public void onCallEnded(String callId) {
        if (TextUtils.equals(callId, this.callId)) {
            LogUtils.logError("测试 mMsgUpdate callover:" + this.msgListener);
            if (null != msgListener) {
                msgListener.onCallEnded(callId);
            }
            LogUtils.logError("测试 mTimeCountUpdate:" + this.timeCountListener);
            if (this.timeCountListener != null) {
                timeCountListener.onCallFinished();
            }
            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
            release();
            // Unregisters unconditionally here, while release itself unregisters only when the
            // stored user created the call.
            App.setCallMsgUpdateListener(null);
        }
    }

    public boolean hasCallUser(String openID) {
        return callUserMap.containsKey(openID);
    }

    /**
     * Cancels both timers, leaves the room, clears participants and listeners, and drops the
     * singleton; msgListener and consultRecord stay on this object.
     */
    public void release() {
        LogUtils.logError("CallTecentManager清理...");
        String openid = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        // Unregisters the message listener here only when the stored user created the call.
        if (consultRecord != null && TextUtils.equals(consultRecord.getCreateId(), openid)) {
            App.setCallMsgUpdateListener(null);
        }
        timer.cancel();
        // Read into a local because the wait timer task nulls waitTimer from its own thread.
        Timer pendingWaitTimer = waitTimer;
        if (pendingWaitTimer != null) {
            pendingWaitTimer.cancel();
        }
        leaveVideoRoom();
        callUsers.clear();
        callUserMap.clear();
        timeCountListener = null;
        roomListener = null;
        instance = null;
        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
    }

    @Override
    public void onRecordUpdate(RecordIdModel model) {
    }


    /**
     * Mirrors SDK room callbacks into the participant models and forwards each to roomListener
     * when one is set.
     */
    class TrtcEventHandler extends TRTCCloudListener {

        @Override
        public void onCameraDidReady() {
            super.onCameraDidReady();
        }

        @Override
        public void onConnectionRecovery() {
            LogUtils.logError("ALiRTC onConnectionRecovery ");
        }

        @Override
        public void onEnterRoom(long elapsed) {
            super.onEnterRoom(elapsed);
            LogUtils.logError("onEnterRoom: " + elapsed);
            if (roomListener != null) {
                roomListener.onEnterRoom(elapsed);
            }
            // A positive elapsed means the room was entered; a failed entry reports a negative
            // error code and skips the rest.
            if (elapsed > 0) {
                String openid = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
                if (hasCallUser(openid)) {
                    // Call status 1 marks the local user as in the call; onExitRoom sets it back
                    // to 0.
                    ConsultCallManager2.getInstance().getCallUser(openid).setCallStatus(1);
                }
                joined = true;
                // The wait timer starts only if no remote user has entered yet.
                if (!connecting) {
                    // 等待对方接入，60 秒无人接入则退出
                    waitTimer = new Timer();
                    // Ticks once a second after a one-second delay and stops itself once
                    // connecting becomes true or at the 60th tick.
                    waitTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            waitTime++;
                            LogUtils.logError("退出..., waitTime:" + waitTime + ", isConnecting:" + connecting);
                            if (connecting) {
                                waitTime = 0;
                                waitTimer.cancel();
                                waitTimer.purge();
                                waitTimer = null;
                            } else if (waitTime == 60) {
                                waitTimer.cancel();
                                waitTimer.purge();
                                waitTimer = null;
                                waitTime = 0;
                                // A non-creator in a call listing fewer than three users returns
                                // here; the wait timer is already cancelled, so that user stays in
                                // the room with no further timeout.
                                if (consultRecord != null && !TextUtils.equals(consultRecord.getCreateId(), openid) &&
                                        (consultRecord.getCallUserList() == null || consultRecord.getCallUserList().size() < 3)) {
                                    return;
                                }
                                LogUtils.logError("退出 60秒");
                                if (timeCountListener != null) {
                                    timeCountListener.onCallFinished();
                                }
                                SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                                if (consultRecord != null) {
                                    // Reports status 0 for this call to the server, only when a
                                    // record exists.
                                    sendCallOperation(consultRecord.getCallId(), 0);
                                }
                                // Leaves the room directly instead of calling release, so the
                                // participant list and the singleton remain.
                                TRTCEngine.getInstance().leaveRTCChannel();
                            }
                        }
                    }, 1 * 1000, 1 * 1000);
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
            super.onError(errorCode, errorMsg, extraInfo);
            LogUtils.logError("ALiRTC onOccurError " + errorCode);
            if (roomListener != null) {
                roomListener.onError(errorCode, errorMsg, extraInfo);
            }
        }

        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
            String openid = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
            if (hasCallUser(openid)) {
                ConsultCallManager2.getInstance().getCallUser(openid).setCallStatus(0);
            }
            // Marks the local user out of the call and clears joined before forwarding the exit
            // reason.
            joined = false;
            if (roomListener != null) {
                roomListener.onExitRoom(reason);
            }
        }

        @Override
        public void onMicDidReady() {
            super.onMicDidReady();
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> array) {
            super.onNetworkQuality(trtcQuality, array);
            if (roomListener != null) {
                roomListener.onNetworkQuality(trtcQuality, array);
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userID) {
            super.onRemoteUserEnterRoom(userID);
            LogUtils.logError("onRemoteUserEnterRoom userId:" + userID);
            // Unknown ids are still forwarded to roomListener, but only known participants get
            // call status 1.
            CallUserInfoModel model = getCallUser(userID);
            if (model != null) {
                model.setCallStatus(1);
            }
            if (roomListener != null) {
                roomListener.onRemoteUserEnter(userID);
            }
            // Only the first remote entry starts the call timer; later entries leave it running as
            // is.
            if (!connecting) {
                connecting = true;
                startCallTimer();
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userID, int reason) {
            super.onRemoteUserLeaveRoom(userID, reason);
            LogUtils.logError("onRemoteUserLeaveRoom userId:" + userID);
            CallUserInfoModel model = getCallUser(userID);
            if (model != null) {
                model.setCallStatus(0);
            }
            if (roomListener != null) {
                roomListener.onRemoteUserLeave(userID, reason);
            }
        }

        @Override
        public void onSendFirstLocalAudioFrame() {
            super.onSendFirstLocalAudioFrame();
        }

        @Override
        public void onUserAudioAvailable(String userID, boolean available) {
            super.onUserAudioAvailable(userID, available);
            LogUtils.logError("onUserAudioAvailable userId:" + userID + ", available:" + available);
            if (ConsultCallManager2.getInstance().hasCallUser(userID)) {
                // Audio status is inverted from availability: available stores 0, unavailable
                // stores 1, the same field onAudioStatusChanged writes from server messages.
                ConsultCallManager2.getInstance().getCallUser(userID).setAudioStatus(available ? 0 : 1);
            }
            if (roomListener != null) {
                roomListener.onUserAudioAvailable(userID, available);
            }
        }

        @Override
        public void onUserVideoAvailable(String userID, boolean available) {
            super.onUserVideoAvailable(userID, available);
            LogUtils.logError("onUserAudioAvailable userId:" + userID + ", available:" + available);
            if (ConsultCallManager2.getInstance().hasCallUser(userID)) {
                // Camera flag follows video availability directly.
                ConsultCallManager2.getInstance().getCallUser(userID).setOpenCamera(available);
            }
            if (roomListener != null) {
                roomListener.onUserVideoAvailable(userID, available);
            }
        }

        @Override
        public void onTryToReconnect() {
        }

    }

    /**
     * Posts a call operation for the stored user; the outcome is only logged and never changes
     * local state.
     */
    private void sendCallOperation(String callId, int status) {
        ConsultCallOperationRequest request = new ConsultCallOperationRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setStatus(status);
        request.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "通话接通/取消/挂断接口") {

            @Override
            public void onResponse(ResponseBase response, int id) {
                // Only a non-null response with status 1 counts as success; anything else logs an
                // error.
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, "操作成功");
                } else {
                    LogUtils.logErrorWithTag(tag, "出错了。。。");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

}
