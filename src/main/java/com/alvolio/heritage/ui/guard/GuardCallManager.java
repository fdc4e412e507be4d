/*
 * Keeps one process-wide video call session on the TRTC engine: it joins a room from a consult
 * record, caches the call's participants, and turns room events into status changes and listener
 * callbacks. App call messages arrive through the CallStateListener methods after register(), and
 * engine events arrive through the inner CallRoomListener after joinVideoRoom(). Both paths update
 * the shared participant list and map, then forward to the state, time and room listeners that the
 * screen sets. Once a remote user enters, a one-second timer reports elapsed time; before that, a
 * 60-tick timeout may hang up. clearCall() stops both timers, leaves the room and drops the
 * singleton so the next getInstance() starts fresh.
 */
package com.alvolio.heritage.ui.guard;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.request.GuardCallOperationRequest;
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

public class GuardCallManager implements CallStateListener {

    /**
     * Created lazily by getInstance() and set back to null by clearCall(), so each call after a
     * clear gets a new manager and a new tickTimer.
     */
    private static GuardCallManager instance;
    private CallTimeListener timeListener;
    private RoomCallback roomListener;
    private Timer timeoutTimer;
    private String callId;
    private CallStateListener stateListener;
    private boolean inRoom;
    /**
     * Created once per instance in the constructor; clearCall() cancels it, and a cancelled
     * java.util.Timer cannot schedule again, which is why the instance is discarded afterwards.
     */
    private Timer tickTimer;
    private ConsultRecordIdModel consultRecord;
    /**
     * Becomes true when the first remote user enters the room and is never set back to false on
     * this instance; it gates the elapsed timer and stops the no-answer timeout.
     */
    private boolean callConnected;
    /**
     * Ordered participant list; callUserMap holds the same objects keyed by id, and both are
     * changed together by updateCallUsers, addCallUser and clearCall.
     */
    private List<CallUserInfoModel> callUsers = new ArrayList<>();
    private Map<String, CallUserInfoModel> callUserMap = new LinkedHashMap<>();
    private long elapsedSeconds = 0;
    /**
     * Counts one-second ticks of the no-answer timeout; at 60 the call is given up.
     */
    private int timeoutCounter = 0;

    private GuardCallManager() {
        tickTimer = new Timer();
        callConnected = false;
    }

    public static GuardCallManager getInstance() {
        if (instance == null) {
            instance = new GuardCallManager();
        }
        return instance;
    }

    /**
     * Does nothing until callConnected is true; each call schedules another task, so it is reached
     * only from the first remote entry, which flips callConnected first.
     */
    public void startElapsedTimer() {
        if (callConnected && tickTimer != null) {
            tickTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Seconds are counted only while a time listener is set, so the shown time
                    // pauses while none is registered.
                    CallTimeListener listener = timeListener;
                    if (listener != null) {
                        elapsedSeconds += 1;
                        long minute = elapsedSeconds / 60;
                        long second = elapsedSeconds % 60;

                        // Pads each part to two digits: 75 seconds gives minute 1 and second 15,
                        // shown as "01:15"; 6000 seconds gives "100:00", since minutes are not
                        // capped.
                        String timeCount = (minute < 10 ? "0" + minute : minute) + ":" +
                                (second < 10 ? "0" + second : second);

                        listener.onTimeUpdate(timeCount);
                    }
                }
            }, 1000, 1000);
        }
    }

    public List<CallUserInfoModel> getCallUsers() {
        return callUsers;
    }

    public ConsultRecordIdModel getConsultRecord() {
        return consultRecord;
    }

    public boolean isCallConnected() {
        return callConnected;
    }

    public void leaveVideoRoom() {
        LogUtils.logError("通话 leaveVideoRoom...");
        TRTCEngine.getInstance().leaveRTCChannel();
    }

    /**
     * Makes this manager the App's call message listener so onCallEnded, onAudioStatusChanged and
     * onConsultRecordUpdate reach it.
     */
    public void register() {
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
     * The SDK is initialised with a new room listener even when model is null; only the join is
     * skipped, with a toast asking the user to dial again.
     */
    public void joinVideoRoom(ConsultRecordIdModel model) {
        LogUtils.logError("joinVideoRoom ");
        consultRecord = model;
        TRTCEngine.getInstance().initSDK(App.getAppContext(), new CallRoomListener());
        if (model != null) {
            callId = model.getCallId();
            TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
            trtcParams.sdkAppId = model.getTxRtcAppId();
            // The local user id comes from shared preferences and defaults to an empty string when
            // none is stored.
            trtcParams.userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
            trtcParams.userSig = model.getTxUserSign();
            // The room is addressed by the call id as a string room id, so every party joining
            // with the same call id meets in one room.
            trtcParams.strRoomId = model.getCallId();
            TRTCEngine.getInstance().joinChatRTCChannel(trtcParams);
        } else
            ToastUtils.showShort(App.getAppContext(), "信息缺失，请重新拨打");
    }

    public void setStateListener(CallStateListener callStateListener) {
        stateListener = callStateListener;
    }

    public void setTimeListener(CallTimeListener callTimeListener) {
        timeListener = callTimeListener;
    }

    public void setRoomListener(RoomCallback listener) {
        roomListener = listener;
    }

    /**
     * Replaces the whole cache; if two users share an id, the list keeps both but the map keeps
     * only the later one.
     */
    public void updateCallUsers(List<CallUserInfoModel> callUsers) {
        this.callUsers.clear();
        this.callUserMap.clear();
        this.callUsers.addAll(callUsers);
        for (CallUserInfoModel user : this.callUsers) {
            callUserMap.put(user.getId(), user);
        }
    }

    /**
     * Adds without a duplicate check, so callers such as onConsultRecordUpdate test getCallUser
     * first.
     */
    public void addCallUser(CallUserInfoModel user) {
        this.callUsers.add(user);
        callUserMap.put(user.getId(), user);
    }

    /**
     * Ignores events for any other call id; for the current call it notifies the state listener,
     * then the time listener, resets the IS_ALIED flag, tears down through clearCall and
     * unregisters from App.
     */
    @Override
    public void onCallEnded(String callId) {
        if (TextUtils.equals(callId, this.callId)) {
            LogUtils.logError("测试 mMsgUpdate callover:" + stateListener);
            if (stateListener != null) {
                stateListener.onCallEnded(callId);
            }
            LogUtils.logError("测试 mTimeCountUpdate:" + timeListener);
            if (timeListener != null) {
                timeListener.onCallFinished();
            }
            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
            clearCall();
            App.setCallMsgUpdateListener(null);
        }
    }

    public boolean hasCallUser(String userId) {
        return callUserMap.containsKey(userId);
    }

    /**
     * The App message listener is unregistered here only when the local user created the call.
     * stateListener, callId and consultRecord are not cleared; the discarded
     * instance just keeps them.
     */
    public void clearCall() {
        LogUtils.logError("CallTecentManager清理...");
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        if (consultRecord != null &&
                TextUtils.equals(consultRecord.getCreateId(), userId))
            App.setCallMsgUpdateListener(null);
        // Called unconditionally, so clearCall relies on tickTimer having been made in the
        // constructor.
        tickTimer.cancel();
        if (timeoutTimer != null) timeoutTimer.cancel();
        leaveVideoRoom();
        callUsers.clear();
        callUserMap.clear();
        timeListener = null;
        roomListener = null;
        // Dropping the singleton here means later getInstance() calls, including those made from
        // the old CallRoomListener, return a new manager with an empty cache.
        instance = null;
        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
    }

    /**
     * Updates the cached user's audio status first, so the forwarded state listener reads the new
     * value.
     */
    @Override
    public void onAudioStatusChanged(String callId, String userId, int audioStatus) {

        if (TextUtils.equals(callId, this.callId)) {
            CallUserInfoModel callUser = getCallUser(userId);
            if (callUser != null) callUser.setAudioStatus(audioStatus);
            LogUtils.logError("测试 voiceSet:" + stateListener);
            if (stateListener != null) {
                stateListener.onAudioStatusChanged(callId, userId, audioStatus);
            }
        }
    }

    /**
     * model must be non-null, as its call id is read before any check; only users whose id is not
     * yet cached are added, and existing entries keep their state.
     */
    @Override
    public void onConsultRecordUpdate(ConsultRecordIdModel model) {
        LogUtils.logError("refreshCall RecordIdModel:" + model.getCallId());
        if (TextUtils.equals(model.getCallId(), callId)) {
            if (model.getCallUserList() != null && model.getCallUserList().size() != 0) {
                for (CallUserInfoModel userInfoModel : model.getCallUserList()) {
                    if (getCallUser(userInfoModel.getId()) == null) {
                        addCallUser(userInfoModel);
                    }
                }
            }
            LogUtils.logError("测试 mMsgUpdate refreshCall:" + stateListener);
            if (stateListener != null) {
                stateListener.onConsultRecordUpdate(model);
            }
        }
    }

    /**
     * Posts the local user's call status change and only logs the result; a response status of 1
     * counts as success, and no retry is made on failure.
     */
    private void updateCallStatus(final String callId, final int status) {
        GuardCallOperationRequest request = new GuardCallOperationRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setStatus(status);
        request.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(request,
                new ResponseCallback<ResponseBase>(App.getAppContext(), "通话接通/取消/挂断接口") {
                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        if (response == null || response.getStatus() != 1)
                            LogUtils.logErrorWithTag(tag, "出错了。。。");
                        else
                            LogUtils.logErrorWithTag(tag, "操作成功");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    /**
     * Record updates are ignored by this manager.
     */
    @Override
    public void onRecordUpdate(RecordIdModel itemData) {
    }

    /**
     * Non-static, so it reads and writes the enclosing manager's fields; some handlers instead go
     * through getInstance(), which is the same object until clearCall resets the singleton.
     */
    class CallRoomListener extends TRTCCloudListener {
        @Override
        public void onCameraDidReady() {
            super.onCameraDidReady();
        }

        @Override
        public void onConnectionRecovery() {
            LogUtils.logError("ALiRTC onConnectionRecovery ");
        }

        /**
         * TRTC reports a positive result for a successful entry and a negative error code
         * otherwise, so the steps below run only after a successful join.
         */
        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            LogUtils.logError("onEnterRoom: " + result);
            if (roomListener != null) roomListener.onEnterRoom(result);
            if (result > 0) {
                String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
                if (hasCallUser(userId))
                    GuardCallManager.getInstance().getCallUser(userId).setCallStatus(1);//已接听

                inRoom = true;

                // Starts the no-answer timeout only while no remote user has joined; it ticks
                // every second after a one-second delay.
                if (!callConnected) {
                    timeoutTimer = new Timer();
                    timeoutTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timeoutCounter += 1;
                            // A remote user joined, so the timeout stops itself and resets its
                            // counter.
                            if (callConnected) {
                                timeoutCounter = 0;
                                timeoutTimer.cancel();
                                timeoutTimer.purge();
                                timeoutTimer = null;
                            } else {
                                if (timeoutCounter == 60) {
                                    timeoutTimer.cancel();
                                    timeoutTimer.purge();
                                    timeoutTimer = null;
                                    timeoutCounter = 0;
                                    // Hangs up only when there is no record, the local user
                                    // created the call, or the record lists at least three users;
                                    // a callee in a two-person call just stops the timer and stays
                                    // in the room.
                                    if (consultRecord == null ||
                                            (TextUtils.equals(consultRecord.getCreateId(), userId) ||
                                                    (consultRecord.getCallUserList() != null &&
                                                            consultRecord.getCallUserList().size() >= 3))) {
                                        if (timeListener != null)
                                            timeListener.onCallFinished();
                                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                                        if (consultRecord != null) {
                                            // Status 0 is sent to the server as the hang-up for
                                            // this call.
                                            updateCallStatus(consultRecord.getCallId(), 0);
                                        }
                                        // Leaves the room without calling clearCall, so the cached
                                        // users and listeners stay until the call-ended message
                                        // arrives.
                                        TRTCEngine.getInstance().leaveRTCChannel();
                                    }
                                }
                            }
                        }
                    }, 1000, 1000);
                }
            }
        }

        @Override
        public void onError(int code, String msg, Bundle bundle) {
            super.onError(code, msg, bundle);
            LogUtils.logError("ALiRTC onOccurError " + code);
            if (roomListener != null)
                roomListener.onError(code, msg, bundle);
        }

        /**
         * Marks the local user as hung up in the cache before forwarding the exit reason.
         */
        @Override
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
            String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
            if (hasCallUser(userId))
                GuardCallManager.getInstance().getCallUser(userId).setCallStatus(0);//已挂断
            inRoom = false;
            if (roomListener != null) roomListener.onExitRoom(reason);
        }

        @Override
        public void onMicDidReady() {
            super.onMicDidReady();
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            super.onNetworkQuality(trtcQuality, arrayList);
            if (roomListener != null) roomListener.onNetworkQuality(trtcQuality, arrayList);
        }

        /**
         * The first remote arrival marks the call as connected and starts the elapsed timer; the
         * pending timeout task sees callConnected on its next tick and stops.
         */
        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            LogUtils.logError("onRemoteUserEnterRoom userId:" + userId);
            // 远程用户进房后修改接听状态
            CallUserInfoModel callUser = getCallUser(userId);
            if (callUser != null) callUser.setCallStatus(1);

            if (roomListener != null)
                roomListener.onRemoteUserEnter(userId);
            if (!callConnected) {
                callConnected = true;
                startElapsedTimer();
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
            LogUtils.logError("onRemoteUserLeaveRoom userId:" + userId);
            // 远程用户离房后修改接听状态
            CallUserInfoModel callUser = getCallUser(userId);
            if (callUser != null) callUser.setCallStatus(0);

            if (roomListener != null) roomListener.onRemoteUserLeave(userId, reason);
        }

        @Override
        public void onSendFirstLocalAudioFrame() {
            super.onSendFirstLocalAudioFrame();
        }

        /**
         * Stores 0 when audio is available and 1 when it is not, the opposite order to the
         * boolean.
         */
        @Override
        public void onUserAudioAvailable(String userId, boolean isAvailable) {
            super.onUserAudioAvailable(userId, isAvailable);
            LogUtils.logError("onUserAudioAvailable userId:" + userId + ", available:" + isAvailable);
            if (GuardCallManager.getInstance().hasCallUser(userId))
                GuardCallManager.getInstance().getCallUser(userId).setAudioStatus(isAvailable ? 0 : 1);

            if (roomListener != null) roomListener.onUserAudioAvailable(userId, isAvailable);
        }

        /**
         * Mirrors the video flag straight into the cached user's camera state before forwarding
         * it.
         */
        @Override
        public void onUserVideoAvailable(String userId, boolean isAvailable) {
            super.onUserVideoAvailable(userId, isAvailable);
            LogUtils.logError("onUserAudioAvailable userId:" + userId + ", available:" + isAvailable);
            if (GuardCallManager.getInstance().hasCallUser(userId))
                GuardCallManager.getInstance().getCallUser(userId).setOpenCamera(isAvailable);

            if (roomListener != null) roomListener.onUserVideoAvailable(userId, isAvailable);
        }

        /**
         * Reconnect attempts are not acted on; only a successful recovery is logged.
         */
        @Override
        public void onTryToReconnect() {
        }
    }
}
