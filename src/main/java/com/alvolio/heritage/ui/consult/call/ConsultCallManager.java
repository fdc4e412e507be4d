/*
 * Tracks one RTC call: joinVideoRoom stores the record and call id, sets up the engine with the
 * two inner handlers and joins the channel. Engine events then update users held in a list and an
 * id map, and go on to the optional RtcCallback. Once register hands this object to App, the
 * CallStateListener callbacks ignore other call ids. A wait timer started on joining can end the
 * call after 60 one-second ticks, and a duration timer started when a remote user comes online
 * sends mm:ss text to the CallTimeListener.
 */
package com.alvolio.heritage.ui.consult.call;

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
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.utils.NetworkUtils2;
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
 * Process-wide holder of one call's state: users, timers, record, callbacks and call id. It
 * receives call events from App after register. release() drops the instance, so
 * the next getInstance builds a fresh manager.
 */
public class ConsultCallManager implements CallStateListener {

    /**
     * Engine-level listener handed to RtcEngineManager.init by joinVideoRoom; its callbacks log,
     * update the manager's users and timers, and forward to mRtcUpdate where one is set.
     */
    class AliRtcEventHandler extends AliRtcEngineEventListener {
        @Override
        public void onOccurError(int error, String msg) {
            LogUtils.logError("ALiRTC onOccurError " + error);
            if (null != mRtcUpdate) {
                mRtcUpdate.onOccurError(error);
            }
            // For these three error codes the call is finished only when the device has no
            // network, a CallTimeListener is set and no RtcCallback is registered; with an
            // RtcCallback present, that callback alone gets the error.
            if (16908812 == error ||
                    16974340 == error ||
                    33620229 == error) {
                //网络不可用且没有RTC回调时结束通话
                if ((!NetworkUtils2.isNetworkConnected(App.getAppContext())) && mTimeCountUpdate != null && null == mRtcUpdate) {
                    mTimeCountUpdate.onCallFinished();
                }
            }
        }

        @Override
        public void onOccurWarning(int warn, String msg) {
            LogUtils.logError("ALiRTC onOccurWarning：" + msg);
        }

        @Override
        public void onJoinChannelResult(int result, String channel, int elapsed) {
            LogUtils.logError("ALiRTC onJoinChannelResult " + result);
            if (null != mRtcUpdate) {
                mRtcUpdate.onJoinChannelResult(result);
            }
            // On result 0 the local user, found by the id stored in preferences, gets call status
            // 1, and if no remote user has come online yet a wait timer starts.
            if (0 == result) {
                String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
                if (containsUser(userId)) {
                    getInstance().getCallUser(userId).setCallStatus(1);
                }
                if (!inCall) {
                    try {
                        //60秒之后如果不在通话状态的话，提示退出
                        waitTimer = new Timer();
                        // Ticks every second after a one-second delay, so the 60th tick falls
                        // about 60 seconds after the join result; as soon as inCall turns true the
                        // timer stops itself and resets its count.
                        waitTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                waitSeconds++;
                                if (inCall) {
                                    waitSeconds = 0;
                                    waitTimer.cancel();
                                    waitTimer.purge();
                                    waitTimer=null;
                                    return;
                                }
                                if (waitSeconds == 60) {
                                    waitTimer.cancel();
                                    waitTimer.purge();
                                    waitTimer=null;
                                    waitSeconds = 0;
                                    // A call created by the local user that lists more than two
                                    // users stays open: with 3 users the timer is already
                                    // cancelled and this returns, while a 2-user call falls
                                    // through to finish.
                                    if(null!=currentRecord && TextUtils.equals(currentRecord.getCreateId(),userId)){
                                        //自己发起的多人通话不需要结束
                                        List<CallUserInfoModel> joinUsers = currentRecord.getCallUserList();
                                        if(joinUsers != null && joinUsers.size()>2) {
                                            return;
                                        }
                                    }
                                    if (null != mTimeCountUpdate) {
                                        mTimeCountUpdate.onCallFinished();
                                    }
                                    // Unlike onCallEnded, this path does not call release, so
                                    // users, record and callbacks stay in place after leaving the
                                    // channel.
                                    SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                                    RtcEngineManager.getInstance().leaveChannel();
                                }
                            }
                        }, 1000L, 1000L);
                    } catch (Exception e) {
                    }
                }
            }
            // Forwarded for every result, failures included, after the local status and wait timer
            // are handled.
            if (null != mRtcUpdate) {
                mRtcUpdate.onJoinChannel(result, null);
            }

        }

        @Override
        public void onLeaveChannelResult(int result, AliRtcEngine.AliRtcStats aliRtcStats) {
            LogUtils.logError("ALiRTC onLeaveChannelResult " + result);
            if (null != mRtcUpdate) {
                mRtcUpdate.onLeaveChannel(result, aliRtcStats);
            }
        }

        @Override
        public void onAudioPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapsed, String channel) {
            super.onAudioPublishStateChanged(oldState, newState, elapsed, channel);
        }

        @Override
        public void onVideoPublishStateChanged(AliRtcEngine.AliRtcPublishState oldState, AliRtcEngine.AliRtcPublishState newState, int elapsed, String channel) {
            super.onVideoPublishStateChanged(oldState, newState, elapsed, channel);
        }

        @Override
        public void onNetworkQualityChanged(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {
            LogUtils.logError("ALiRTC onNetworkQualityChanged:"+uid+", upQuality:"+upQuality.getValue()+
                    ", downQuality:"+downQuality.getValue() );
            // An empty uid stands for the local user, so it is replaced by the stored own id
            // before both the lookup and the forwarding below.
            if (TextUtils.isEmpty(uid)) {
                //本地用户
                uid = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
            }
            // Only the uplink value is compared; downQuality is passed on but never changes
            // status, and nothing in this method sets status back to 1.
            if (upQuality.getValue() >= 5 ) {
                //上行网络质量差时标记为未连接
                if (getInstance().containsUser(uid)) {
                    getInstance().getCallUser(uid).setCallStatus(0);
                }
            }
            LogUtils.logError("onNetworkQualityChanged mRtcUpdate:"+mRtcUpdate);
            if (null != mRtcUpdate) {
                mRtcUpdate.onNetworkQualityChanged(uid, upQuality, downQuality);
            }
        }

        @Override
        public void onUpdateRoleNotify(AliRtcEngine.AliRTCSdkClientRole oldRole, AliRtcEngine.AliRTCSdkClientRole newRole) {
            LogUtils.logError("ALiRTC onUpdateRoleNotify ");
        }

        @Override
        public void onConnectionLost() {
            LogUtils.logError("ALiRTC onConnectionLost ");
            if (null != mRtcUpdate) {
                mRtcUpdate.onConnectionLost();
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


    }

    /**
     * Remote-user listener passed alongside the event handler; it keeps each known user's track,
     * camera flag and call status in step with the engine before notifying mRtcUpdate. Events for
     * uids not in userMap are still forwarded but change no state.
     */
    class AliRtcNotifyHandler extends AliRtcEngineNotify {

        @Override
        public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack at, AliRtcEngine.AliRtcVideoTrack vt) {
            LogUtils.logError("ALiRTC onRemoteTrackAvailableNotify " + uid + ", at:" + at + ", vt:" + vt);
            if (getInstance().containsUser(uid)) {
                CallUserInfoModel user = getInstance().getCallUser(uid);
                user.setAliRtcVideoTrack(vt);
                // Camera counts as open only for the camera and both tracks; any other track value
                // leaves it false.
                user.setOpenCamera(AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth == vt ||
                        AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera == vt);
            }
            if (null != mRtcUpdate) {
                mRtcUpdate.onRemoteTrackAvailable(uid, at, vt);
            }
        }

        @Override
        public void onRemoteUserOffLineNotify(String uid, AliRtcEngine.AliRtcUserOfflineReason reason) {
            LogUtils.logError("ALiRTC onRemoteUserOffLineNotify " + uid);
            if (getInstance().containsUser(uid)) {
                CallUserInfoModel user = getInstance().getCallUser(uid);
                user.setCallStatus(0);
                user.setOpenCamera(false);
            }
            if (null != mRtcUpdate) {
                // The first argument is always null here, so the callback gets only the uid.
                mRtcUpdate.onUserOffline(null, uid);
            }
        }

        @Override
        public void onRemoteUserOnLineNotify(String uid, int elapsed) {
            LogUtils.logError("ALiRTC onRemoteUserOnLineNotify " + uid);
            if (getInstance().containsUser(uid)) {
                CallUserInfoModel user = getInstance().getCallUser(uid);
                user.setAliRtcVideoTrack(AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
                user.setCallStatus(1);//成功加入
                // The first known remote user to come online flips inCall, which starts the
                // duration timer and makes a pending wait timer stop itself on its next tick;
                // unknown uids leave inCall unchanged.
                if (!inCall) {
                    inCall = true;
                    startTimer();
                }
            }
            if (null != mRtcUpdate) {
                // The callback always receives no-video and no-audio tracks and 0 elapsed,
                // whatever the engine reported; track state is reported separately by
                // onRemoteTrackAvailableNotify.
                mRtcUpdate.onUserOnline(uid, 0, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo,
                        AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo);
            }
        }

    }

    /**
     * Shared instance, created lazily by getInstance and set back to null by release.
     */
    private static ConsultCallManager instance;

    /**
     * callUsers keeps order for display and index-based removal while userMap gives lookup by id;
     * every add, remove and clear in this class updates both. If two models share an id, the list
     * holds both but the map keeps the last one.
     */
    private List<CallUserInfoModel> callUsers = new ArrayList<>();
    private Map<String, CallUserInfoModel> userMap = new LinkedHashMap<>();

    /**
     * Created with the manager; a cancelled Timer cannot schedule again, which is why resetTimer
     * replaces it with a new one.
     */
    private Timer timer = new Timer();
    /**
     * waitTimer exists from a successful join until it stops itself; waitSeconds counts its ticks
     * and is zeroed whenever it stops.
     */
    private Timer waitTimer;
    private int waitSeconds = 0;
    /**
     * Never reset in this class, so resetTimer continues from the current count; only a new
     * instance after release starts again at 0.
     */
    private long elapsedSeconds = 0;
    private String callId;
    private CallTimeListener mTimeCountUpdate;
    private CallStateListener callStateListener;
    private ConsultRecordIdModel currentRecord;
    private RtcCallback mRtcUpdate;

    /**
     * Set true by the first known remote user going online and never set back to false here;
     * startTimer and resetTimer do nothing while it is false.
     */
    private boolean inCall = false;

    private ConsultCallManager() {
    }

    /**
     * Called after release, this builds an empty manager with no users, record, call id or
     * callbacks.
     */
    public static ConsultCallManager getInstance() {
        if (instance == null) {
            instance = new ConsultCallManager();
        }
        return instance;
    }

    /**
     * Needed for App to deliver call messages to the CallStateListener methods below; release
     * clears that link only for the record's creator, while onCallEnded always clears it.
     */
    public void register() {
        App.setCallMsgUpdateListener(this);
    }

    /**
     * Schedules one-second ticks on the existing timer only when inCall is true; a tick counts
     * only while a CallTimeListener is set, so time with no listener is not added.
     */
    public void startTimer() {
        if (!inCall) {
            return;
        }
        if(null==timer){
            return;
        }
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    CallTimeListener listener = mTimeCountUpdate;
                    if (null != listener) {
                        elapsedSeconds++;
                        // Example: 75 seconds gives minute 1 and 15 left, shown as 01:15; past 99
                        // minutes the minute part simply grows, as in 100:00.
                        long minute = elapsedSeconds / 60;
                        long leftSeconds = elapsedSeconds % 60;
                        String timeStr = (minute < 10 ? "0" + minute : minute ) +
                                ":" + (leftSeconds < 10 ? "0" + leftSeconds : leftSeconds);
                        listener.onTimeUpdate(timeStr);
                        LogUtils.logError("mTimer.schedule... timeStr:" + timeStr);
                    }
                }
            }, 1000L, 1000L);
        } catch (Exception e) {
        }

    }

    /**
     * Returns the live list rather than a copy, so changes made by callers reach callUsers but not
     * userMap.
     */
    public List<CallUserInfoModel> getCallUsers() {
        return callUsers;
    }

    public ConsultRecordIdModel getConsultRecord(){
        return currentRecord;
    }

    public boolean isInCall() {
        return inCall;
    }

    /**
     * Only leaves the engine channel; users, timers and callbacks are kept, unlike release.
     */
    public void leaveVideoRoom() {
        LogUtils.logError("通话 leaveVideoRoom...");
        RtcEngineManager.getInstance().leaveChannel();
    }

    /**
     * Cancels the current duration timer and schedules the same tick on a new Timer, keeping
     * elapsedSeconds; before inCall is true it does nothing.
     */
    public void resetTimer() {
        if (!inCall) {
            return;
        }
        if(null==timer){
            return;
        }
        try {
            timer.cancel();
        } catch (Exception e) {

        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                CallTimeListener listener = mTimeCountUpdate;
                if (null != listener) {
                    elapsedSeconds++;
                    long minute = elapsedSeconds / 60;
                    long leftSeconds = elapsedSeconds % 60;
                    String timeStr = (minute < 10 ? "0" + minute : minute ) +
                            ":" + (leftSeconds < 10 ? "0" + leftSeconds : leftSeconds);
                    listener.onTimeUpdate(timeStr);
                    LogUtils.logError("mTimer.schedule... timeStr:" + timeStr);
                }
            }
        }, 1000, 1000);
    }

    public String getCallId() {
        return callId;
    }

    /**
     * Returns null for an unknown id; the handlers above check containsUser before calling this.
     */
    public CallUserInfoModel getCallUser(String uid) {
        return userMap.get(uid);
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * The list entry is removed by equals on the model, the map entry by the model's id.
     */
    public void removeCallUser(CallUserInfoModel model) {
        LogUtils.logError("删除 user:" + model.getId());
        callUsers.remove(model);
        userMap.remove(model.getId());
    }

    public void setCallStateListener(CallStateListener stateListener) {
        this.callStateListener = stateListener;
    }


    public void setTimeListener(CallTimeListener update) {
        mTimeCountUpdate = update;
    }

    /**
     * A null record is rejected with a toast before any state changes. Otherwise the record and
     * call id are stored and the engine is set up before the RTC info is checked, so a record
     * without it still replaces currentRecord and callId and then shows a second toast.
     */
    public void joinVideoRoom(ConsultRecordIdModel currentRecord) {
        if (null == currentRecord) {
            ToastUtils.showShort(App.getAppContext(), "房间信息不完整，请退出重新获取");
            return;
        }
        LogUtils.logError("joinVideoRoom ");
        this.currentRecord = currentRecord;
        this.callId = currentRecord.getCallId();
        RtcEngineManager.getInstance().init(App.getAppContext(), new ConsultCallManager.AliRtcEventHandler(), new ConsultCallManager.AliRtcNotifyHandler());
        if (null != currentRecord && null != currentRecord.getAliRtcInfo()) {
            AliRtcInfo aliRtcInfo = currentRecord.getAliRtcInfo();
            AliRtcAuthInfo authInfo = new AliRtcAuthInfo();
            authInfo.channelId = aliRtcInfo.getChannelId();
            authInfo.appId = aliRtcInfo.getAppId();
            authInfo.setNonce(aliRtcInfo.getNonce());
            authInfo.setTimestamp(aliRtcInfo.getTimestamp());
            authInfo.setUserId(aliRtcInfo.getUserId());
            authInfo.setGslb(aliRtcInfo.getGslb());
            authInfo.setToken(aliRtcInfo.getToken());
            // The display name comes from the current Rong IM user, or is empty when none is set.
            UserInfo userInfo = RongContext.getInstance().getCurrentUserInfo();
            RtcEngineManager.getInstance().joinChannel(authInfo, userInfo == null ? "" : userInfo.getName());
            RtcEngineManager.getInstance().getEngine();
            LogUtils.logError("SDK Version:" + AliRtcEngine.getSdkVersion());
        }else{
            ToastUtils.showShort(App.getAppContext(), "信息缺失，请重新拨打");
        }
    }

    public void setRtcCallback(RtcCallback rtcCallback) {
        this.mRtcUpdate = rtcCallback;
    }

    /**
     * Replaces both collections from the given list; the list object itself is not kept, only its
     * elements.
     */
    public void setCallUsers(List<CallUserInfoModel> callUserInfoModels) {
        callUsers.clear();
        userMap.clear();
        callUsers.addAll(callUserInfoModels);
        for (CallUserInfoModel userInfoModel : callUsers) {
            userMap.put(userInfoModel.getId(), userInfoModel);
        }
    }

    public void addCallUser(CallUserInfoModel userInfoModel) {
        callUsers.add(userInfoModel);
        userMap.put(userInfoModel.getId(), userInfoModel);
    }

    public boolean containsUser(String id) {
        return userMap.containsKey(id);
    }

    /**
     * 释放通话资源
     */
    public void release() {
        //释放对自己的callid的监听回调，将回调接口设置为空
        String ownerId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        // Only the record's creator detaches from App here, so for other users App keeps this
        // object as its listener after release.
        if(null!=currentRecord && TextUtils.equals(currentRecord.getCreateId(),ownerId)){
            App.setCallMsgUpdateListener(null);
        }
        if (null != waitTimer) {
            waitTimer.cancel();
        }
        // The duration timer is cancelled but kept; the next getInstance builds a manager with a
        // new Timer.
        timer.cancel();
        leaveVideoRoom();
        callUsers.clear();
        userMap.clear();

        mTimeCountUpdate = null;
        mRtcUpdate = null;
        // callStateListener, currentRecord and callId stay set on this object; only the static
        // reference is dropped.
        instance = null;
        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
    }

    /**
     * 会议结束
     */
    @Override
    public void onCallEnded(String callId) {
        // Events for other call ids are ignored; TextUtils.equals treats two nulls as equal, so
        // with no stored id a null callId still matches.
        if (TextUtils.equals(callId, this.callId)) {
            if (null != callStateListener) {
                //需要在callManager清除之前调用
                callStateListener.onCallEnded(callId);
            }
            LogUtils.logError("mTimeCountUpdate:"+mTimeCountUpdate);
            // release nulls mTimeCountUpdate, so this notification has to come before it.
            if (null != mTimeCountUpdate) {
                //需要在callManager清除之前调用
                mTimeCountUpdate.onCallFinished();
            }
            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
            release();
            App.setCallMsgUpdateListener(null);
        }
    }

    @Override
    public void onAudioStatusChanged(String callId, String userId, int audioStatus) {
        // The status is stored only for a known user, but the listener is told in either case.
        if (TextUtils.equals(callId, this.callId)) {
            CallUserInfoModel userInfoModel = getCallUser(userId);
            if (null != userInfoModel) {
                userInfoModel.setAudioStatus(audioStatus);
            }
            if (null != callStateListener) {
                //需要在callManager清除之前调用
                callStateListener.onAudioStatusChanged(callId, userId, audioStatus);
            }
        }
    }

    @Override
    public void onConsultRecordUpdate(ConsultRecordIdModel recordModel) {
        // Reconciles local users with the pushed record in two passes: remote users missing
        // locally are added, then local users absent from the record are removed.
        if (TextUtils.equals(recordModel.getCallId(), this.callId)) {
            if (null != recordModel.getCallUserList() && recordModel.getCallUserList().size() != 0) {
                //添加本地缺少的用户
                List<CallUserInfoModel> remoteUser = recordModel.getCallUserList();
                for (CallUserInfoModel thisUser : remoteUser) {
                    CallUserInfoModel localUser = getCallUser(thisUser.getId());
                    if (null == localUser) {
                        addCallUser(thisUser);
                    }
                }
            }
            //删除callManager中不存在于这个拉取下来的用户
            List<Integer> indexs = new ArrayList<>();
            // Indexes are collected in ascending order and removed from the highest down so
            // earlier removals don't shift later ones; stale users at 1 and 3 are removed as 3,
            // then 1.
            if (null != getCallUsers() && getCallUsers().size() != 0) {
                for (int i = 0; i < getCallUsers().size(); i++) {
                    if (!isUserInRecord(getCallUsers().get(i).getId(), recordModel)) {
                        indexs.add(i);
                        LogUtils.logError("删除用户坐标：" + i);
                    }
                }
            }
            if (indexs.size() != 0) {
                for (int i=indexs.size()-1;i>=0;i--) {
                    removeCallUser(getCallUsers().get(indexs.get(i)));
                }
            }
            if (null != callStateListener) {
                //需要在callManager清除之前调用
                callStateListener.onConsultRecordUpdate(recordModel);
            }
        }
    }

    /**
     * A null or empty user list counts as containing nobody, so such a record makes the second
     * pass above remove every local user.
     */
    private boolean isUserInRecord(String id, ConsultRecordIdModel recordModel) {
        if (null != recordModel.getCallUserList() && recordModel.getCallUserList().size() != 0) {
            for (CallUserInfoModel userInfoModel : recordModel.getCallUserList()) {
                if (TextUtils.equals(id, userInfoModel.getId())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * RecordIdModel updates are accepted but have no effect on this manager.
     */
    @Override
    public void onRecordUpdate(RecordIdModel recordModel) {
    }

}
