/*
 * Runs one TRTC video call. joinVideoRoom keeps the call record and id, initialises the engine
 * with the inner RoomEventListener and joins the room named by the call id. Engine callbacks then
 * update the call, audio and camera state of the users in callUsers and callUserMap and pass each
 * event on to the view listener. Once registerCallListener has run, call messages from App are
 * filtered by callId and passed to the event listener. A wait countdown gives up after 60 seconds
 * without a remote user, and a duration clock starts once a remote user enters. cleanup stops
 * both, leaves the room and drops the shared instance.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.model.response.ConsultRecordIdModel;
import com.alvolio.heritage.model.response.RecordIdModel;
import com.alvolio.heritage.ui.live.engine.RoomCallback;
import com.alvolio.heritage.ui.live.engine.TRTCEngine;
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

/**
 * 通话房间管理者
 */
public class CallRoomManager implements CallStateListener {

    // 通话列表
    private List<CallUserInfoModel> callUsers = new ArrayList<CallUserInfoModel>();
    /**
     * Index of callUsers by user id; setCallUserList, addCallUser and cleanup keep it in step with
     * the list, and all lookups by id go through it.
     */
    private Map<String, CallUserInfoModel> callUserMap = new LinkedHashMap<String, CallUserInfoModel>();

    /**
     * Set true after a successful room entry (positive elapsed) and false on exit.
     */
    private boolean inRoom;
    /**
     * Id of the current call; call messages carrying a different id are ignored by the
     * CallStateListener methods.
     */
    private String callId;
    private RecordIdModel record;

    private CallStateListener eventListener;
    private CallTimeListener timeListener;
    private RoomCallback viewListener;

    // 应用层做个计时
    private Timer durationTimer = new Timer();
    // 总的通话时长
    private long durationSeconds = 0;
    /**
     * Created on a successful room entry while no remote user has connected; the task nulls it
     * once the call connects or after 60 ticks.
     */
    private Timer countdownTimer;
    /**
     * Ticks counted by countdownTimer, about one per second; reset to 0 whenever that timer stops
     * itself.
     */
    private int waitSeconds = 0;
    /**
     * Only ever set true, by the first remote user entering; a fresh instance after cleanup starts
     * at false again.
     */
    private boolean callConnected = false;

    private static CallRoomManager instance;

    private CallRoomManager() {

    }

    /**
     * Creates the shared manager on first use; because cleanup sets instance back to null, the
     * next call gets a new manager with new timers and empty lists.
     */
    public static CallRoomManager getInstance() {
        if (instance==null) {
            instance = new CallRoomManager();
        }
        return instance;
    }

    /**
     * Does nothing until a remote user has connected; then ticks on the Timer's background thread,
     * first after 1000 ms and every 1000 ms after that.
     */
    public void startDurationTimer() {
        if (callConnected && durationTimer != null) {
            durationTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Read once into a local so a listener cleared between the check and the call
                    // is never dereferenced; seconds are counted only while a listener is set.
                    CallTimeListener listener = timeListener;
                    if (listener != null) {
                        durationSeconds++;
                        // Minutes and seconds, e.g. 75 seconds gives "01:15"; minutes are not
                        // wrapped into hours, so 3725 seconds gives "62:05".
                        String time = String.format("%02d:%02d", durationSeconds / 60, durationSeconds % 60);
                        listener.onTimeUpdate(time);
                    }
                }
            }, 1000, 1000);
        }
    }

    /**
     * Returns the internal list itself, not a copy, so later changes made here are visible to the
     * caller.
     */
    public List<CallUserInfoModel> getCallUsers() {
        return callUsers;
    }

    public RecordIdModel getRecord() {
        return record;
    }

    public boolean isCallConnected() {
        return callConnected;
    }

    public void leaveVideoRoom() {
        LogUtils.logError("通话 leaveVideoRoom...");
        TRTCEngine.getInstance().leaveRTCChannel();
    }

    /**
     * Makes this manager App's call-message listener so onCallEnded, onAudioStatusChanged and
     * onRecordUpdate reach it; onCallEnded removes it again.
     */
    public void registerCallListener() {
        App.setCallMsgUpdateListener(this);
    }

    public CallUserInfoModel getCallUser(String userId) {
        return callUserMap.get(userId);
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallId() {
        return callId;
    }

    /**
     * The engine is initialised even when the record is null; only the join is skipped, and a
     * toast asks the user to call again.
     */
    public void joinVideoRoom(RecordIdModel recordIdModel) {
        LogUtils.logError("joinVideoRoom ");
        record = recordIdModel;
        callId = record != null ? record.getCallId() : null;

        TRTCEngine.getInstance().initSDK(App.getAppContext(), new RoomEventListener());

        if (record!=null) {
            TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
            params.sdkAppId = record.getTxRtcAppId();
            // The local user id comes from shared preferences, defaulting to an empty string; the
            // room joined is the record's call id.
            params.userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
            params.userSig = record.getTxUserSign();
            params.strRoomId = record.getCallId();
            TRTCEngine.getInstance().joinChatRTCChannel(params);
        } else {
            ToastUtils.showShort(App.getAppContext(), "信息缺失，请重新拨打");
        }
    }

    public void setEventListener(CallStateListener listener) {
        eventListener = listener;
    }

    public void setTimeListener(CallTimeListener listener) {
        this.timeListener = listener;
    }

    public void setViewListener(RoomCallback listener) {
        this.viewListener = listener;
    }

    /**
     * Replaces both collections; with duplicate ids the list keeps every entry while the map keeps
     * only the last one.
     */
    public void setCallUserList(List<CallUserInfoModel> list) {
        callUsers.clear();
        callUserMap.clear();
        callUsers.addAll(list);
        for (CallUserInfoModel user : callUsers) {
            callUserMap.put(user.getId(), user);
        }
    }

    /**
     * Appends without a duplicate check; onRecordUpdate calls getCallUser first to avoid adding an
     * id twice.
     */
    public void addCallUser(CallUserInfoModel user) {
        callUsers.add(user);
        callUserMap.put(user.getId(), user);
    }


    public boolean containsCallUser(String id) {
        return callUserMap.containsKey(id);
    }

    @Override
    public void onCallEnded(String callId) {
        // Only the current call's end is handled; TextUtils.equals treats two nulls as equal, so a
        // null id matches while no call id is set.
        if (TextUtils.equals(callId, this.callId)) {
            LogUtils.logError("测试 mMsgUpdate callover:" + eventListener);
            // Listeners are notified before cleanup, which nulls timeListener and would otherwise
            // stop onCallFinished from being delivered.
            if (eventListener!=null) {
                eventListener.onCallEnded(callId);
            }
            LogUtils.logError("测试 mTimeCountUpdate:" + timeListener);
            if (timeListener!=null) {
                timeListener.onCallFinished();
            }

            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
            cleanup();

            // 通话结束
            App.setCallMsgUpdateListener(null);
        }
    }

    /**
     * Cancels both timers, leaves the room, empties the user collections and clears the time and
     * view listeners; eventListener is left in place.
     */
    public void cleanup() {
        LogUtils.logError("CallTecentManager清理...");
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        // The listener is detached only when the stored user created the call (the record's
        // coachId is the creator).
        if (record!=null && TextUtils.equals(record.getCoachId(), userId)) {
            App.setCallMsgUpdateListener(null);
        }
        // A cancelled Timer accepts no new tasks; dropping the singleton below lets the next
        // manager start with a fresh one.
        if (durationTimer != null) {
            durationTimer.cancel();
        }
        // Copied to a local because the countdown task may null the field from its own thread.
        Timer waitTimer = countdownTimer;
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        leaveVideoRoom();
        callUsers.clear();
        callUserMap.clear();
        timeListener = null;
        viewListener = null;
        instance = null;
        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
    }

    @Override
    public void onAudioStatusChanged(String callId, String userId, int status) {
        // The stored user's audio status is updated when that user is known; the change is
        // forwarded to the event listener either way.
        if (TextUtils.equals(callId, this.callId)) {
            CallUserInfoModel user = getCallUser(userId);
            if (user!=null) {
                user.setAudioStatus(status);
            }
            LogUtils.logError("测试 voiceSet:" + eventListener);
            if (eventListener!=null) {
                eventListener.onAudioStatusChanged(callId, userId, status);
            }
        }
    }

    @Override
    public void onRecordUpdate(RecordIdModel recordIdModel) {
        LogUtils.logError("refreshCall RecordIdModel:" + recordIdModel.getCallId());
        // 刷新记录里的用户信息
        if (TextUtils.equals(recordIdModel.getCallId(), this.callId)) {
            // Only users not yet in the map are added; existing entries stay as they are and are
            // not replaced by the record's copies.
            if (recordIdModel.getCallUserList()!=null && recordIdModel.getCallUserList().size()!=0) {
                for (CallUserInfoModel user : recordIdModel.getCallUserList()) {
                    if (getCallUser(user.getId()) == null) {
                        addCallUser(user);
                    }
                }
            }
            LogUtils.logError("测试 mMsgUpdate refreshCall:" + eventListener);
            if (eventListener!=null) {
                eventListener.onRecordUpdate(recordIdModel);
            }
        }
    }

    @Override
    public void onConsultRecordUpdate(ConsultRecordIdModel consultRecord) {

    }

    /**
     * Inner, non-static class, so each callback reads and writes the enclosing manager's fields
     * directly; joinVideoRoom creates it and hands it to the engine.
     */
    class RoomEventListener extends TRTCCloudListener {

        public RoomEventListener() {
            super();
        }

        @Override
        public void onCameraDidReady() {
            super.onCameraDidReady();
        }

        @Override
        public void onConnectionRecovery() {
            LogUtils.logError("ALiRTC onConnectionRecovery ");
        }

        // 加入房间
        @Override
        public void onEnterRoom(long elapsed) {
            super.onEnterRoom(elapsed);
            LogUtils.logError("onEnterRoom: " + elapsed);
            if (viewListener!=null) {
                viewListener.onEnterRoom(elapsed);
            }
            // Only a positive elapsed value is treated as a successful entry; any other value just
            // reaches the view listener.
            if (elapsed > 0) {
                String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
                // Marks the local user, if listed, as in the call (status 1).
                if (containsCallUser(userId)) {
                    CallRoomManager.getInstance().getCallUser(userId).setCallStatus(1);
                }

                inRoom = true;

                // The wait countdown starts only if no remote user has joined yet; its task runs
                // on the timer's own thread.
                if (!callConnected) {
                    countdownTimer = new Timer();
                    countdownTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            waitSeconds++;
                            // A remote user connected during the wait, so the countdown stops
                            // itself and resets its counter.
                            if (callConnected) {
                                waitSeconds = 0;
                                countdownTimer.cancel();
                                countdownTimer.purge();
                                countdownTimer = null;
                                return;
                            }

                            // 等待一分钟默认对方忙释放资源
                            if (waitSeconds == 60) {
                                countdownTimer.cancel();
                                countdownTimer.purge();
                                countdownTimer = null;
                                waitSeconds = 0;
                                // When a record exists whose coach is not the local user and whose
                                // type is 2, the countdown just stops; in every other case,
                                // including a null record, the time listener hears the call
                                // finished, the flag is cleared and the room is left.
                                if (record != null && !TextUtils.equals(record.getCoachId(), userId) && record.getType() == 2) {

                                } else {
                                    // 通话结束
                                    if (timeListener != null) {
                                        timeListener.onCallFinished();
                                    }
                                    SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                                    TRTCEngine.getInstance().leaveRTCChannel();
                                }
                            }
                        }
                    }, 1000, 1000);
                }
            }
        }

        // 遇到问题
        @Override
        public void onError(int errorCode, String errorMsg, Bundle bundle) {
            super.onError(errorCode, errorMsg, bundle);
            LogUtils.logError("ALiRTC onOccurError " + errorCode);
            if (viewListener!=null) {
                viewListener.onError(errorCode, errorMsg, bundle);
            }
        }

        // 退出房间
        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
            String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
            // Marks the local user, if listed, as out of the call (status 0).
            if (containsCallUser(userId)) {
                CallRoomManager.getInstance().getCallUser(userId).setCallStatus(0);
            }

            inRoom = false;
            if (viewListener!=null) {
                viewListener.onExitRoom(reason);
            }
        }

        @Override
        public void onMicDidReady() {
            super.onMicDidReady();
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
            super.onNetworkQuality(localQuality, remoteQuality);
            if (viewListener!=null) {
                viewListener.onNetworkQuality(localQuality, remoteQuality);
            }
        }

        // 远端用户有音视频流
        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            LogUtils.logError("onRemoteUserEnterRoom userId:" + userId);
            // Marks the remote user as in the call; the first remote user to arrive also connects
            // the call and starts the duration clock.
            CallUserInfoModel user = getCallUser(userId);
            if (user!=null) {
                user.setCallStatus(1);
            }
            if (viewListener!=null) {
                viewListener.onRemoteUserEnter(userId);
            }
            // Ensures the duration timer is scheduled only once per manager.
            if (!callConnected) {
                callConnected = true;
                startDurationTimer();
            }
        }

        // 远端用户音视频流退出
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
            LogUtils.logError("onRemoteUserLeaveRoom userId:" + userId);
            CallUserInfoModel user = getCallUser(userId);
            if (user!=null) {
                user.setCallStatus(0);
            }
            if (viewListener!=null) {
                viewListener.onRemoteUserLeave(userId, reason);
            }
        }

        // 第一帧
        @Override
        public void onSendFirstLocalAudioFrame() {
            super.onSendFirstLocalAudioFrame();
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            super.onUserAudioAvailable(userId, available);
            LogUtils.logError("onUserAudioAvailable userId:" + userId + ", available:" + available);
            if (CallRoomManager.getInstance().containsCallUser(userId)) {
                CallUserInfoModel user = CallRoomManager.getInstance().getCallUser(userId);
                user.setCallStatus(1);
                // Audio status 0 means the user's audio is available and 1 means it is not; any
                // audio event also marks the user as in the call.
                user.setAudioStatus(available?0:1);
            }
            if (viewListener!=null) {
                viewListener.onUserAudioAvailable(userId, available);
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            super.onUserVideoAvailable(userId, available);
            LogUtils.logError("onUserAudioAvailable userId:" + userId + ", available:" + available);
            if (CallRoomManager.getInstance().containsCallUser(userId)) {
                CallUserInfoModel user = CallRoomManager.getInstance().getCallUser(userId);
                user.setCallStatus(1);
                // The camera flag follows video availability; like the audio event, this also
                // marks the user as in the call.
                user.setOpenCamera(available);
            }
            if (viewListener!=null) {
                viewListener.onUserVideoAvailable(userId, available);
            }
        }

        @Override
        public void onTryToReconnect() {

        }
    }
}
