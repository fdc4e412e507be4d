/*
 * Coordinates one multi-party video call as a process-wide singleton: it keeps the participant
 * list and an id-keyed map in step, joins the RTC channel with credentials taken from a consult
 * record, and applies both app-level call messages (as a CallStateListener) and RTC engine events
 * (through the two inner handlers) to that participant state before passing them on to the
 * attached listener and callback. A typical order is getInstance, register, setCallUsers, then
 * joinVideoRoom, with setListener, setTimeView and setCallback attached by the UI. Two timers run
 * off engine events: a wait timer that ends the call if nobody joins within 60 seconds, and a
 * duration timer that reports elapsed time as mm:ss. release tears all of this down and drops the
 * singleton, so the next getInstance starts with empty state.
 */
package com.alvolio.heritage.ui.guard;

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
import com.alvolio.heritage.ui.studentdetail.CallStateListener;
import com.alvolio.heritage.ui.studentdetail.CallTimeListener;
import com.alvolio.heritage.ui.studentdetail.RtcCallback;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.NetworkUtils2;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频通话管理类
 */
public class VideoCallManager implements CallStateListener {
    /**
     * Created lazily by getInstance and set back to null by release, which is what resets every
     * other field for the next call.
     */
    private static VideoCallManager instance;
    /**
     * Holds the same users as callUserMap; every method that adds, removes or replaces users
     * updates both, so list order drives display while the map gives lookup by id.
     */
    private List<CallUserInfoModel> callUsers = new ArrayList<>();
    /**
     * If setCallUsers gets two models with the same id, the list keeps both but the map keeps only
     * the later one.
     */
    private Map<String, CallUserInfoModel> callUserMap = new LinkedHashMap<>();    //通话用户Map容器，key-id
    private ConsultRecordIdModel consultRecord;
    private CallTimeListener timeView;
    private RtcCallback callback;
    /**
     * Built once per instance; after release or restartDurationTimer cancels it, scheduling on the
     * old object throws IllegalStateException, which is why a new Timer is created on restart.
     */
    private Timer durationTimer = new Timer(); //通话时间的定时器
    private Timer waitTimer;  //等待其他用户上线的定时器
    /**
     * Kept across restartDurationTimer, so the shown time carries on instead of going back to
     * 00:00; only a new instance resets it.
     */
    private long durationSeconds = 0; //通话时长
    /**
     * Incremented once per wait-timer tick and reset to 0 when the wait ends, so it counts seconds
     * since the channel was joined.
     */
    private int waitSeconds = 0;  //等待其他用户上线的时长
    private String callId;   //记录的id
    private CallStateListener listener;
    /**
     * Set to true only when a user already in callUserMap comes online; it gates both
     * duration-timer methods and stops the wait timer on its next tick.
     */
    private boolean connected = false;  //是否连接成功

    private VideoCallManager() {
    }

    public static VideoCallManager getInstance() {
        if (instance == null) {
            instance = new VideoCallManager();
        }
        return instance;
    }

    public void register() {
        App.setCallMsgUpdateListener(this);
    }

    /**
     * 开启定时
     */
    public void startDurationTimer() {
        // Does nothing until a known remote user is online; the first tick comes after one second
        // and then one each second, and a cancelled timer makes schedule throw, which the catch
        // ignores.
        if (connected && durationTimer != null) {
            try {
                durationTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        CallTimeListener view = timeView;
                        if (view != null) {
                            // Seconds are only counted while a time view is attached, so time
                            // spent with no view set is not added to the total.
                            durationSeconds += 1;
                            long minute = durationSeconds / 60;
                            long seconds = durationSeconds % 60;
                            // Example: durationSeconds 75 gives minute 1 and seconds 15, padded to
                            // "01:15"; 605 gives "10:05" because values of 10 or more are not
                            // padded.
                            String timeStr = (minute >= 10 ? minute : "0" + minute) + ":" + (seconds >= 10 ? seconds : "0" + seconds);
                            view.onTimeUpdate(timeStr);
                            LogUtils.logError("mTimer.schedule... timeStr:" + timeStr);
                        }
                    }
                }, 1000, 1000);
            } catch (Exception e) {
                //IllegalStateException: Timer was canceled
            }
        }
    }

    /**
     * 获取callUsers数据
     */
    public List<CallUserInfoModel> getCallUsers() {
        // Returns the live list field itself, so callers see later changes and any change they
        // make bypasses callUserMap.
        return callUsers;
    }

    /**
     * 获取ConsultRecord数据
     */
    public ConsultRecordIdModel getConsultRecord() {
        return consultRecord;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * 离开频道
     */
    public void leaveVideoRoom() {
        LogUtils.logError("通话 leaveVideoRoom...");
        // Only leaves the channel; timers and participant state are left as they are, unlike
        // release.
        RtcEngineManager.getInstance().leaveChannel();
    }

    /**
     * Cancels the current timer and schedules the same one-second tick on a fresh Timer, because a
     * cancelled Timer cannot take new tasks.
     */
    public void restartDurationTimer() {
        if (connected && durationTimer != null) {
            try {
                durationTimer.cancel();
            } catch (Exception e) {
            }
            durationTimer = new Timer();
            durationTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    CallTimeListener view = timeView;
                    if (view != null) {
                        durationSeconds += 1;
                        long minute = durationSeconds / 60;
                        long seconds = durationSeconds % 60;
                        String timeStr = (minute >= 10 ? minute : "0" + minute) + ":" + (seconds >= 10 ? seconds : "0" + seconds);
                        view.onTimeUpdate(timeStr);
                        LogUtils.logError("mTimer.schedule... timeStr:" + timeStr);
                    }
                }
            }, 1000, 1000);
        }
    }


    /**
     * 获得通话ID
     */
    public String getCallId() {
        return callId;
    }


    /**
     * 根据用户ID获得通话数据
     */
    public CallUserInfoModel getCallUser(String id) {
        // Returns null for an id not in the call; the engine handlers check hasCallUser before
        // using the result.
        return callUserMap.get(id);
    }


    /**
     * 设置记录的ID
     */
    public void setCallId(String callId) {
        this.callId = callId;
    }


    /**
     * 删除用户
     */
    public void removeCallUser(CallUserInfoModel user) {
        // The user must be non-null; the list entry is removed by equals on the model and the map
        // entry by its id.
        LogUtils.logError("删除 user:" + user.getId());
        callUsers.remove(user);
        callUserMap.remove(user.getId());
    }

    public void setListener(CallStateListener listener) {
        this.listener = listener;
    }

    public void setTimeView(CallTimeListener timeView) {
        this.timeView = timeView;
    }

    /**
     * Needs a record whose RTC info is present; on a null record it only shows a toast and leaves
     * all state unchanged.
     */
    public void joinVideoRoom(final ConsultRecordIdModel record) {
        if (record == null) {
            ToastUtils.showShort(App.getAppContext(), "房间信息不完整，请退出重新获取");
            return;
        }

        LogUtils.logError("joinVideoRoom ");
        this.consultRecord = record;
        // This call id is what onCallEnded, onAudioStatusChanged and onConsultRecordUpdate compare
        // against, so messages for other calls are ignored.
        this.callId = record.getCallId();
        // The engine is set up with this manager's handlers before joining, so the join result and
        // later user events reach RtcEventHandler and RtcNotifyHandler.
        RtcEngineManager.getInstance().init(App.getAppContext(), new RtcEventHandler(), new RtcNotifyHandler());
        // Without RTC info the engine is still initialised but no channel is joined, and the user
        // only sees a toast.
        if (record != null && record.getAliRtcInfo() != null) {
            AliRtcInfo rtcInfo = record.getAliRtcInfo();
            // Copies each credential field from the server record into the SDK auth object that
            // joinChannel needs.
            AliRtcAuthInfo authInfo = new AliRtcAuthInfo();
            authInfo.channelId = rtcInfo.getChannelId();
            authInfo.appId = rtcInfo.getAppId();
            authInfo.setNonce(rtcInfo.getNonce());
            authInfo.setTimestamp(rtcInfo.getTimestamp());
            authInfo.setUserId(rtcInfo.getUserId());
            authInfo.setGslb(rtcInfo.getGslb());
            authInfo.setToken(rtcInfo.getToken());
            UserInfo userInfo = RongContext.getInstance().getCurrentUserInfo();
            // The display name falls back to an empty string when the IM layer has no current
            // user.
            RtcEngineManager.getInstance().joinChannel(authInfo, userInfo == null ? "" : userInfo.getName());
            RtcEngineManager.getInstance().getEngine();
            String sdk = AliRtcEngine.getSdkVersion();
            LogUtils.logError("SDK Version:" + sdk);
        } else {
            ToastUtils.showShort(App.getAppContext(), "信息缺失，请重新拨打");
        }
    }

    public void setCallback(RtcCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置通话用户
     */
    public void setCallUsers(List<CallUserInfoModel> callUsers) {
        // Replaces the whole participant set: both containers are cleared and the map is rebuilt
        // from the list so they hold the same users.
        this.callUsers.clear();
        this.callUserMap.clear();
        this.callUsers.addAll(callUsers);
        for (CallUserInfoModel user : this.callUsers) {
            callUserMap.put(user.getId(), user);
        }
    }

    /**
     * 添加用户
     */
    public void addCallUser(CallUserInfoModel user) {
        // Adds without checking for an existing id; onConsultRecordUpdate checks with getCallUser
        // before calling this.
        this.callUsers.add(user);
        callUserMap.put(user.getId(), user);
    }

    public boolean hasCallUser(String userId) {
        return callUserMap.containsKey(userId);
    }


    public void release() {
        String userId = (String) (SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        // The app-level listener is cleared here only when the stored user created the call.
        if (consultRecord != null && TextUtils.equals(consultRecord.getCreateId(), userId)) {
            App.setCallMsgUpdateListener(null);
        }

        // The duration timer is cancelled before leaving the channel so no tick runs against
        // cleared state; after release it cannot be rescheduled.
        durationTimer.cancel();
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        leaveVideoRoom();
        this.callUsers.clear();
        this.callUserMap.clear();
        this.timeView = null;
        callback = null;
        // Dropping the singleton makes the next getInstance return a fresh manager with empty
        // lists, zero counters and connected false.
        instance = null;
        // Clears the stored in-call flag; onCallEnded and the wait timeout also set it to false.
        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
    }

    @Override
    public void onCallEnded(String callId) {
        // Handles the end only for the current call id; the listener and time view are told before
        // release clears them.
        if (TextUtils.equals(callId, this.callId)) {
            if (listener != null) {
                listener.onCallEnded(callId);
            }
            LogUtils.logError("mTimeCountUpdate:" + timeView);
            if (timeView != null) {
                timeView.onCallFinished();
            }
            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
            release();
            // Cleared here unconditionally, unlike release, which clears it only for the creator.
            App.setCallMsgUpdateListener(null);
        }
    }

    @Override
    public void onAudioStatusChanged(String callId, String userId, int status) {
        // Stores the new audio status on the matching user, if known, and then forwards the event
        // whether or not the user was found.
        if (TextUtils.equals(callId, this.callId)) {
            CallUserInfoModel user = getCallUser(userId);
            if (user != null) {
                user.setAudioStatus(status);
            }
            if (listener != null) {
                listener.onAudioStatusChanged(callId, userId, status);
            }
        }
    }

    @Override
    public void onRecordUpdate(RecordIdModel record) {

    }

    @Override
    public void onConsultRecordUpdate(ConsultRecordIdModel record) {
        // Brings the local participant set in line with the server record: users new in the record
        // are appended, users missing from it are removed, then the listener is told.
        if (TextUtils.equals(record.getCallId(), callId)) {
            if (record.getCallUserList() != null && record.getCallUserList().size() != 0) {
                for (CallUserInfoModel user : record.getCallUserList()) {
                    if (getCallUser(user.getId()) == null) {
                        addCallUser(user);
                    }

                }
            }

            // Indices are gathered first and removed from the highest down so earlier indices stay
            // valid; for indices [1, 3], index 3 is removed before index 1.
            List<Integer> removeIndex = new ArrayList<>();
            if (getCallUsers() != null && getCallUsers().size() != 0) {
                for (int i = 0; i < getCallUsers().size(); i++) {
                    // When the record has no user list, containsCallUser is false for every id, so
                    // every local user is removed.
                    if (!containsCallUser(getCallUsers().get(i).getId(), record)) {
                        removeIndex.add(i);
                        LogUtils.logError("删除用户坐标：" + i);
                    }
                }
            }

            if (removeIndex.size() != 0) {
                for (int i = removeIndex.size() - 1; i >= 0; i--) {
                    removeCallUser(getCallUsers().get(removeIndex.get(i)));
                }
            }

            if (listener != null) {
                listener.onConsultRecordUpdate(record);
            }
        }
    }

    /**
     * Linear search by id; an empty or null user list in the record counts as not containing
     * anyone.
     */
    private boolean containsCallUser(String id, ConsultRecordIdModel record) {
        if (record.getCallUserList() == null || record.getCallUserList().size() == 0) {
            return false;
        }

        for (CallUserInfoModel user : record.getCallUserList()) {
            if (TextUtils.equals(id, user.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives engine callbacks, updates participant status and the wait timer, and forwards most
     * events to the RtcCallback when one is set.
     */
    class RtcEventHandler extends AliRtcEngineEventListener {
        @Override
        public void onJoinChannelResult(int result, String channel, int elapsed) {
            LogUtils.logError("ALiRTC onJoinChannelResult " + result);
            if (callback != null) {
                callback.onJoinChannelResult(result);
            }
            // Only result 0 marks the local user as in the call and starts the wait timer; every
            // result still reaches onJoinChannel below.
            if (result == 0) {
                String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
                if (hasCallUser(userId)) {
                    // Status 1 is the value also set when a remote user comes online, and 0 the
                    // value set on offline or poor uplink.
                    VideoCallManager.getInstance().getCallUser(userId).setCallStatus(1);
                }

                // Started only if no remote user has come online yet; each tick either stops once
                // connected or, after 60 ticks, ends the call.
                if (!connected) {
                    try {
                        waitTimer = new Timer();
                        waitTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // With ticks every second starting one second after joining, the
                                // 60th tick comes about 60 seconds after a successful join.
                                waitSeconds += 1;
                                if (connected) {
                                    waitSeconds = 0;
                                    waitTimer.cancel();
                                    waitTimer.purge();
                                    waitTimer = null;
                                } else {
                                    if (waitSeconds == 60) {
                                        waitTimer.cancel();
                                        waitTimer.purge();
                                        waitTimer = null;
                                        waitSeconds = 0;

                                        // The timer is already stopped at this point, so a creator
                                        // with more than two users stays in the channel with no
                                        // later timeout check.
                                        if (consultRecord != null && TextUtils.equals(consultRecord.getCreateId(), userId)) {//自己是创建者，此时三个人以上，不自动挂断
                                            if (consultRecord.getCallUserList() != null && consultRecord.getCallUserList().size() > 2) {
                                                return;
                                            }
                                        }

                                        if (timeView != null) {
                                            timeView.onCallFinished();
                                        }
                                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                                        // Ends the call by leaving the channel directly;
                                        // participant state and the duration counter remain until
                                        // release runs.
                                        RtcEngineManager.getInstance().leaveChannel();
                                    }
                                }
                            }
                        }, 1000, 1000);
                    } catch (Exception e) {
                    }
                }
            }
            // Sent for failures as well as success, after onJoinChannelResult has already been
            // sent.
            if (callback != null) {
                callback.onJoinChannel(result, null);
            }
        }

        @Override
        public void onLeaveChannelResult(int result, AliRtcEngine.AliRtcStats stats) {
            LogUtils.logError("ALiRTC onLeaveChannelResult " + result);
            if (callback != null) {
                callback.onLeaveChannel(result, stats);
            }
        }

        @Override
        public void onOccurError(int error, String message) {
            LogUtils.logError("ALiRTC onOccurError " + error);
            if (callback != null) {
                callback.onOccurError(error);
            }
            // For these three error codes, and only when the device reports no network, the call
            // is finished through the time view, and only if no callback is attached to handle the
            // error.
            if (error == 16908812 || 16974340 == error
                    || 33620229 == error) {
                if (!NetworkUtils2.isNetworkConnected(App.getAppContext())) {
                    if (timeView != null && callback == null) {
                        timeView.onCallFinished();
                    }
                }
            }
        }

        @Override
        public void onOccurWarning(int warning, String message) {
            LogUtils.logError("ALiRTC onOccurWarning： " + message);
        }

        @Override
        public void onConnectionLost() {
            LogUtils.logError("ALiRTC onConnectionLost ");
            if (callback != null) {
                callback.onConnectionLost();
            }
        }

        @Override
        public void onTryToReconnect() {
            LogUtils.logError("ALiRTC onTryToReconnect ");
        }

        @Override
        public void onConnectionRecovery() {
            LogUtils.logError("ALiRTC onConnectionRecovery ");
        }

        @Override
        public void onUpdateRoleNotify(AliRtcEngine.AliRTCSdkClientRole oldRole, AliRtcEngine.AliRTCSdkClientRole newRole) {
            LogUtils.logError("ALiRTC onUpdateRoleNotify ");
        }


        @Override
        public void onAudioPublishStateChanged(AliRtcEngine.AliRtcPublishState previousState, AliRtcEngine.AliRtcPublishState currentState, int elapseSinceLastState, String channel) {
            super.onAudioPublishStateChanged(previousState, currentState, elapseSinceLastState, channel);
        }

        @Override
        public void onVideoPublishStateChanged(AliRtcEngine.AliRtcPublishState previousState, AliRtcEngine.AliRtcPublishState currentState, int elapseSinceLastState, String channel) {
            super.onVideoPublishStateChanged(previousState, currentState, elapseSinceLastState, channel);
        }

        @Override
        public void onNetworkQualityChanged(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {
            // An empty uid is taken to mean the local user and is replaced with the stored user id
            // before the lookup.
            LogUtils.logError("ALiRTC onNetworkQualityChanged:" + uid + ", upQuality:" + upQuality.getValue() + ", downQuality:" + downQuality.getValue());
            if (TextUtils.isEmpty(uid)) {
                uid = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
            }
            // An uplink quality value of 5 or more marks that user with status 0; a better value
            // never sets the status back to 1 here.
            if (upQuality.getValue() >= 5 && VideoCallManager.getInstance().hasCallUser(uid)) {
                VideoCallManager.getInstance().getCallUser(uid).setCallStatus(0);
            }

            LogUtils.logError("onNetworkQualityChanged mRtcUpdate:" + callback);
            if (callback != null) {
                callback.onNetworkQualityChanged(uid, upQuality, downQuality);
            }
        }

    }

    class RtcNotifyHandler extends AliRtcEngineNotify {
        @Override
        public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
            LogUtils.logError("ALiRTC onRemoteTrackAvailableNotify " + uid + ", at:" + audioTrack + ", vt:" + videoTrack);
            // Records the track for known users; the camera counts as open only for the
            // camera-only or camera-plus-screen track values.
            if (VideoCallManager.getInstance().hasCallUser(uid)) {
                CallUserInfoModel user = VideoCallManager.getInstance().getCallUser(uid);
                user.setAliRtcVideoTrack(videoTrack);
                user.setOpenCamera(AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth == videoTrack
                        || AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera == videoTrack);
            }
            if (callback != null) {
                callback.onRemoteTrackAvailable(uid, audioTrack, videoTrack);
            }
        }

        @Override
        public void onRemoteUserOnLineNotify(String uid, int elapseSinceLastState) {
            LogUtils.logError("ALiRTC onRemoteUserOnLineNotify " + uid);
            // A known user coming online has the video track reset to none and status 1; the first
            // such user sets connected and starts the duration timer.
            if (VideoCallManager.getInstance().hasCallUser(uid)) {
                CallUserInfoModel user = VideoCallManager.getInstance().getCallUser(uid);
                user.setAliRtcVideoTrack(AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
                user.setCallStatus(1);

                // Checking connected first means later arrivals neither schedule a second task nor
                // reset the count.
                if (!connected) {
                    connected = true;
                    startDurationTimer();
                }
            }
            // The callback gets every online event, including uids not in callUserMap, always with
            // no audio or video track.
            if (callback != null) {
                callback.onUserOnline(uid, 0, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo);
            }
        }

        @Override
        public void onRemoteUserOffLineNotify(String uid, AliRtcEngine.AliRtcUserOfflineReason reason) {
            LogUtils.logError("ALiRTC onRemoteUserOffLineNotify " + uid);
            // A known user going offline gets status 0 and a closed camera; connected stays true,
            // so the duration timer keeps running.
            if (VideoCallManager.getInstance().hasCallUser(uid)) {
                CallUserInfoModel user = VideoCallManager.getInstance().getCallUser(uid);
                user.setCallStatus(0);
                user.setOpenCamera(false);
            }
            if (callback != null) {
                callback.onUserOffline(null, uid);
            }

        }
    }
}
