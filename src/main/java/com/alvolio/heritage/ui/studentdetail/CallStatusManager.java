/*
 * Keeps one shared call session: it joins the RTC channel from a call record, tracks participants
 * in a list plus an id-keyed map, and turns engine callbacks into participant status changes and
 * calls on the optional RtcCallback, CallTimeListener and CallStateListener. register makes it
 * App's receiver for call messages, and their handlers act only when the message's callId matches
 * the current one. After a successful join, a one-second wait timer can end the call after sixty
 * ticks unless a known remote user comes online first, which sets connected and starts the
 * elapsed-time timer. release cancels both timers, leaves the channel and drops the singleton.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.text.TextUtils;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.AliRtcInfo;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.model.response.ConsultRecordIdModel;
import com.alvolio.heritage.model.response.RecordIdModel;
import com.alvolio.heritage.ui.live.engine.RtcEngineManager;
import com.alvolio.heritage.utils.NetworkUtils2;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.utils.LogUtils;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 拨打电话控制器
 */

public class CallStatusManager implements CallStateListener {

    /**
     * Lazily created by getInstance and set back to null by release, so the next getInstance after
     * a release starts with empty participants, zeroed counters and fresh timers.
     */
    private static CallStatusManager instance;
    private CallTimeListener timeListener;
    private RecordIdModel recordInfo;
    private String callId;
    private RtcCallback rtcCallback;
    private CallStateListener callStateListener;
    /**
     * callUsers and callUserMap are filled together by setCallUsers and addCallUser; the map keeps
     * the same objects keyed by id, in insertion order, so status changes made through the map
     * show up in the list.
     */
    private List<CallUserInfoModel> callUsers = new ArrayList<>();
    private Map<String, CallUserInfoModel> callUserMap = new LinkedHashMap<>();
    /**
     * Ticks once a second while a call is connected; each tick adds one to elapsedSeconds.
     */
    private Timer timer = new Timer();
    private long elapsedSeconds = 0;
    /**
     * Counts one-second ticks of waitTimer after a successful join; it is reset to 0 when the wait
     * ends either way.
     */
    private int waitSeconds = 0;
    private Timer waitTimer = new Timer();
    /**
     * Becomes true the first time a user already in callUserMap comes online remotely and is never
     * set back to false on this instance.
     */
    private boolean connected = false;

    private CallStatusManager() {
    }

    public static CallStatusManager getInstance() {
        if (instance == null) {
            instance = new CallStatusManager();
        }
        return instance;
    }

    /**
     * Makes this instance App's call-message listener, so onCallEnded, onAudioStatusChanged and
     * onRecordUpdate start receiving messages; it should be called again on the new instance after
     * a release.
     */
    public void register() {
        App.setCallMsgUpdateListener(this);
    }

    /**
     * Does nothing until connected is true. Timer.schedule throws IllegalStateException if this
     * timer was cancelled or is already running a task, and the catch turns that into a no-op.
     */
    public void startTimer() {
        if (connected && timer != null) {
            try {
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        CallTimeListener listener = timeListener;
                        if (listener != null) {
                            // The count only advances while a time listener is set, so seconds
                            // without a listener are not counted.
                            elapsedSeconds++;
                            long minute = elapsedSeconds / 60;
                            long second = elapsedSeconds % 60;
                            // Builds mm:ss with at least two digits per part; for example, 125
                            // seconds gives minute 2 and second 5, so the text is "02:05", and
                            // 6000 seconds gives "100:00".
                            String timeStr = minute < 10 ? "0" + minute : minute + "";
                            timeStr += ":";
                            timeStr += second < 10 ? "0" + second : second + "";
                            listener.onTimeUpdate(timeStr);
                            LogUtils.logError("mTimer.schedule... timeStr:" + timeStr);
                        }
                    }
                }, 1000, 1000);
            } catch (Exception e) {
            }
        }
    }


    public List<CallUserInfoModel> getCallUsers() {
        return callUsers;
    }

    public RecordIdModel getRecordId() {
        return recordInfo;
    }

    public boolean isConnected() {
        return connected;
    }

    public void leaveVideoRoom() {
        LogUtils.logError("通话 leaveVideoRoom...");
        RtcEngineManager.getInstance().leaveChannel();
    }

    /**
     * Cancels the current timer and schedules the same one-second task on a new Timer.
     * elapsedSeconds is not reset, so the shown time continues from where it was.
     */
    public void restartTimer() {
        if (connected && timer != null) {
            try {
                timer.cancel();
            } catch (Exception e) {
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    CallTimeListener listener = timeListener;
                    if (listener != null) {
                        elapsedSeconds++;
                        long minute = elapsedSeconds / 60;
                        long second = elapsedSeconds % 60;
                        String timeStr = minute < 10 ? "0" + minute : minute + "";
                        timeStr += ":";
                        timeStr += second < 10 ? "0" + second : second + "";
                        listener.onTimeUpdate(timeStr);
                        LogUtils.logError("mTimer.schedule... timeStr:" + timeStr);
                    }
                }
            }, 1000, 1000);
        }
    }

    public String getCallId() {
        return callId;
    }

    /**
     * Returns null for an id that was never added.
     */
    public CallUserInfoModel getCallUser(String id) {
        return callUserMap.get(id);
    }


    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * Stores the record and its callId, sets up the engine with this manager's two listeners, and
     * then joins with auth data copied from the record's AliRtcInfo. A null record or missing RTC
     * info only shows a toast.
     */
    public void joinVideoRoom(RecordIdModel recordResponse) {
        if (recordResponse == null) {
            ToastUtils.showShort(App.getAppContext(), "房间信息不完整，请退出重新获取");
            return;
        }
        LogUtils.logError("joinVideoRoom ");
        recordInfo = recordResponse;
        callId = recordResponse.getCallId();
        // The engine has to be initialised with the listeners before joinChannel, or join and user
        // callbacks would not reach this manager.
        RtcEngineManager.getInstance().init(App.getAppContext(), new RtcEngineListener(), new RtcNotifyListener());

        if (recordResponse != null && recordResponse.getAliRtcInfo() != null) {
            AliRtcInfo aliRtcInfo = recordResponse.getAliRtcInfo();
            AliRtcAuthInfo aliRtcAuthInfo = new AliRtcAuthInfo();
            aliRtcAuthInfo.channelId = aliRtcInfo.getChannelId();
            aliRtcAuthInfo.appId = aliRtcInfo.getAppId();
            aliRtcAuthInfo.setNonce(aliRtcInfo.getNonce());
            aliRtcAuthInfo.setTimestamp(aliRtcInfo.getTimestamp());
            aliRtcAuthInfo.setUserId(aliRtcInfo.getUserId());
            aliRtcAuthInfo.setGslb(aliRtcInfo.getGslb());
            aliRtcAuthInfo.setToken(aliRtcInfo.getToken());
            // Uses the current chat user's name as the channel nickname, or an empty name when
            // there is none.
            UserInfo userInfo = RongContext.getInstance().getCurrentUserInfo();
            String nick = userInfo == null ? "" : userInfo.getName();
            RtcEngineManager.getInstance().joinChannel(aliRtcAuthInfo, nick);
            RtcEngineManager.getInstance().getEngine();
            LogUtils.logError("SDK Version:" + AliRtcEngine.getSdkVersion());

        } else {
            ToastUtils.showShort(App.getAppContext(), "信息缺失，请重新拨打");
        }
    }

    /**
     * Engine events: most are logged and forwarded to rtcCallback, and the join, network and error
     * events also update participants or end the call.
     */
    class RtcEngineListener extends AliRtcEngineEventListener {
        @Override
        public void onAudioPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
            super.onAudioPublishStateChanged(oldState, newState, elapseSinceLastState, channel);
        }

        @Override
        public void onConnectionLost() {
            LogUtils.logError("ALiRTC onConnectionLost ");
            if (rtcCallback != null) {
                rtcCallback.onConnectionLost();
            }

        }

        @Override
        public void onConnectionRecovery() {
            LogUtils.logError("ALiRTC onConnectionRecovery ");
        }

        //接入频道结果回调
        @Override
        public void onJoinChannelResult(int result, String channel, int elapsed) {
            LogUtils.logError("ALiRTC onJoinChannelResult " + result);
            if (rtcCallback != null) {
                rtcCallback.onJoinChannelResult(result);
            }
            //0代表成功,其他失败
            if (result == 0) {
                // On success, the local user, found by the stored USER_ID, is marked with status 1
                // if present in the participant map.
                String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
                if (containsUser(userId)) {
                    CallUserInfoModel model = CallStatusManager.getInstance().getCallUser(userId);
                    model.setCallStatus(1);
                }
                // The wait timer runs only if nobody has connected yet; a later remote online
                // event sets connected, and the next tick resets the count and cancels the timer.
                if (!connected) {
                    try {
                        // 一分钟内无人接通则离开频道
                        waitTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                waitSeconds += 1;
                                if (connected) {
                                    waitSeconds = 0;
                                    waitTimer.cancel();
                                    return;
                                }
                                // Sixty ticks at one-second intervals means about a minute without
                                // a connection. When the local user is the record's coach and the
                                // record type is 2, the timer stops but the call is neither
                                // finished nor left.
                                if (waitSeconds == 60) {
                                    waitTimer.cancel();
                                    waitSeconds = 0;
                                    if (recordInfo != null && TextUtils.equals(recordInfo.getCoachId(), userId) && recordInfo.getType() == 2) {
                                        return;
                                    }
                                    if (timeListener != null) {
                                        timeListener.onCallFinished();
                                    }
                                    // Clears the IS_ALIED flag before leaving the channel.
                                    SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                                    RtcEngineManager.getInstance().leaveChannel();
                                }
                            }
                        }, 1000, 1000);
                    } catch (Exception e) {
                    }
                }
            }
            // Sent for every join result, failures included, after onJoinChannelResult; the
            // channel argument is always null.
            if (rtcCallback != null) {
                rtcCallback.onJoinChannel(result, null);
            }

        }

        //离开频道回调
        @Override
        public void onLeaveChannelResult(int result, AliRtcEngine.AliRtcStats stats) {
            LogUtils.logError("ALiRTC onLeaveChannelResult " + result);
            if (rtcCallback != null) {
                rtcCallback.onLeaveChannel(result, stats);
            }
        }

        @Override
        public void onNetworkQualityChanged(String userId, AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality, AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality1) {
            LogUtils.logError("ALiRTC onNetworkQualityChanged:" + userId + ", upQuality:" + aliRtcNetworkQuality.getValue() +
                    ", downQuality:" + aliRtcNetworkQuality1.getValue());
            // An empty userId is read as the local user and replaced with the stored USER_ID
            // before the lookup and the forwarding.
            if (TextUtils.isEmpty(userId)) {
                userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
            }
            // Only the first quality value is checked: at 5 or above, a known participant is
            // marked with status 0. The status is not set back when the quality improves.
            if (aliRtcNetworkQuality.getValue() >= 5) {
                if (CallStatusManager.getInstance().containsUser(userId)) {
                    CallUserInfoModel model = CallStatusManager.getInstance().getCallUser(userId);
                    model.setCallStatus(0);
                }
            }
            LogUtils.logError("onNetworkQualityChanged mRtcUpdate:" + rtcCallback);

            if (rtcCallback != null) {
                rtcCallback.onNetworkQualityChanged(userId, aliRtcNetworkQuality, aliRtcNetworkQuality1);
            }
        }

        @Override
        public void onOccurError(int error, String msg) {
            LogUtils.logError("ALiRTC onOccurError " + error);
            if (rtcCallback != null) {
                rtcCallback.onOccurError(error);
            }
            //无网络且没有通话界面回调时结束通话
            if (error == 16908812 || 16974340 == error || 33620229 == error) {
                if (!NetworkUtils2.isNetworkConnected(App.getAppContext())) {
                    // For the three listed error codes, the call is finished only when there is no
                    // network and no call screen callback is set, so an open call screen handles
                    // the error itself.
                    if (timeListener != null && rtcCallback == null) {
                        timeListener.onCallFinished();
                    }
                }
            }
        }

        @Override
        public void onOccurWarning(int warn, String msg) {
            LogUtils.logError("ALiRTC onOccurWarning： " + msg);
        }

        @Override
        public void onTryToReconnect() {
            LogUtils.logError("ALiRTC onTryToReconnect ");
        }

        @Override
        public void onUpdateRoleNotify(AliRtcEngine.AliRTCSdkClientRole aliRTCSdkClientRole, AliRtcEngine.AliRTCSdkClientRole aliRTCSdkClientRole1) {
            LogUtils.logError("ALiRTC onUpdateRoleNotify ");
        }

        @Override
        public void onVideoPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapseSinceLastState, String channel) {
            super.onVideoPublishStateChanged(oldState, newState, elapseSinceLastState, channel);
        }

    }

    /**
     * Remote-user events: each updates the matching participant, if the id is known, before
     * forwarding to rtcCallback.
     */
    class RtcNotifyListener extends AliRtcEngineNotify {

        @Override
        public void onRemoteTrackAvailableNotify(String s, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            LogUtils.logError("ALiRTC onRemoteTrackAvailableNotify " + s + ", at:" + aliRtcAudioTrack + ", vt:" + aliRtcVideoTrack);
            if (CallStatusManager.getInstance().containsUser(s)) {
                CallUserInfoModel model = CallStatusManager.getInstance().getCallUser(s);
                model.setAliRtcVideoTrack(aliRtcVideoTrack);
                // The camera counts as open when the video track is camera-only or both; a
                // screen-only track or no track gives false.
                model.setOpenCamera(AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth == aliRtcVideoTrack ||
                        AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera == aliRtcVideoTrack);
            }
            if (rtcCallback != null) {
                rtcCallback.onRemoteTrackAvailable(s, aliRtcAudioTrack, aliRtcVideoTrack);
            }
        }

        @Override
        public void onRemoteUserOffLineNotify(String s, AliRtcEngine.AliRtcUserOfflineReason aliRtcUserOfflineReason) {
            LogUtils.logError("ALiRTC onRemoteUserOffLineNotify " + s);
            // A remote user going offline gets status 0 and a closed camera; the call itself
            // continues.
            if (CallStatusManager.getInstance().containsUser(s)) {
                CallUserInfoModel model = CallStatusManager.getInstance().getCallUser(s);
                model.setCallStatus(0);
                model.setOpenCamera(false);
            }
            if (rtcCallback != null) {
                rtcCallback.onUserOffline(null, s);
            }
        }

        @Override
        public void onRemoteUserOnLineNotify(String s, int i) {
            LogUtils.logError("ALiRTC onRemoteUserOnLineNotify " + s);
            // Only ids already in callUserMap can mark the call connected. The first such user
            // going online starts the elapsed-time timer, and later ones only get status 1.
            if (CallStatusManager.getInstance().containsUser(s)) {
                CallUserInfoModel model = CallStatusManager.getInstance().getCallUser(s);
                model.setAliRtcVideoTrack(AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
                model.setCallStatus(1);
                if (!connected) {
                    connected = true;
                    startTimer();
                }
            }
            if (rtcCallback != null) {
                // Forwarded with elapsed 0 and no video or audio track, whatever the engine
                // reported.
                rtcCallback.onUserOnline(s, 0, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo);
            }
        }
    }


    public void setCallStateListener(CallStateListener callStateListener) {
        this.callStateListener = callStateListener;
    }


    public void setTimeListener(CallTimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public void setRtcCallback(RtcCallback rtcCallback) {
        this.rtcCallback = rtcCallback;
    }

    /**
     * Replaces both collections with the given users. If two users share an id, the list keeps
     * both and the map keeps the later one.
     */
    public void setCallUsers(List<CallUserInfoModel> callUsers) {
        this.callUsers.clear();
        this.callUserMap.clear();
        this.callUsers.addAll(callUsers);
        for (CallUserInfoModel userInfo : this.callUsers) {
            this.callUserMap.put(userInfo.getId(), userInfo);
        }
    }

    /**
     * Appends without a duplicate check: an existing id gets a second list entry, and its map
     * entry is replaced.
     */
    public void addCallUser(CallUserInfoModel callUsers) {
        this.callUsers.add(callUsers);
        this.callUserMap.put(callUsers.getId(), callUsers);
    }

    public boolean containsUser(String userId) {
        return this.callUserMap.containsKey(userId);
    }

    /**
     * Leaves the channel, drops the participants and the singleton, and clears the listener in App
     * only when the local user created the call (the record's coachId is the creator).
     */
    public void release() {
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        if (recordInfo != null && TextUtils.equals(recordInfo.getCoachId(), userId)) {
            App.setCallMsgUpdateListener((CallStateListener) null);
        }
        // Both timers are cancelled, and this instance cannot schedule on them again; the fresh
        // instance made by getInstance has new timers.
        timer.cancel();
        waitTimer.cancel();
        leaveVideoRoom();
        callUsers.clear();
        callUserMap.clear();
        timeListener = null;
        rtcCallback = null;
        // Dropping the singleton means code still holding this object keeps a released session,
        // while getInstance returns a new one.
        CallStatusManager.instance = null;
        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
    }

    @Override
    public void onCallEnded(String callId) {
        // Messages for another callId are ignored. For the current call, listeners are told first,
        // then release runs, and the App listener is cleared whether or not the local user is the
        // coach.
        if (TextUtils.equals(callId, this.callId)) {
            if (callStateListener != null) {
                callStateListener.onCallEnded(callId);
            }
            LogUtils.logError("mTimeCountUpdate:" + timeListener);
            if (timeListener != null) {
                timeListener.onCallFinished();
            }
            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
            release();
            App.setCallMsgUpdateListener((CallStateListener) null);
        }
    }

    @Override
    public void onAudioStatusChanged(String callId, String userId, int audioStatus) {
        // The stored participant's audio status is updated before the listener is told; an unknown
        // userId is still forwarded.
        if (TextUtils.equals(callId, this.callId)) {
            CallUserInfoModel model = getCallUser(userId);
            if (model != null) {
                model.setAudioStatus(audioStatus);
            }
            if (callStateListener != null) {
                callStateListener.onAudioStatusChanged(callId, userId, audioStatus);
            }
        }
    }

    @Override
    public void onRecordUpdate(RecordIdModel recordIdModel) {
        // Only users whose id is not yet known are added; existing participant objects are left as
        // they are, and the record is then passed to the listener.
        if (TextUtils.equals(recordIdModel.getCallId(), this.callId)) {
            if (recordIdModel.getCallUserList() != null && recordIdModel.getCallUserList().size() != 0) {
                for (CallUserInfoModel infoModel : recordIdModel.getCallUserList()) {
                    if (getCallUser(infoModel.getId()) == null) {
                        addCallUser(infoModel);
                    }
                }
            }
            if (callStateListener != null) {
                callStateListener.onRecordUpdate(recordIdModel);
            }
        }
    }

    @Override
    public void onConsultRecordUpdate(ConsultRecordIdModel recordIdModel) {

    }

}
