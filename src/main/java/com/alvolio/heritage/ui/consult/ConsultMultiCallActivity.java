/*
 * Runs one multi-party consult call screen. initData reads CALL_TYPE and picks an entry view: 1
 * joins the RTC room at once, 2 rings with answer and reject on a header view, and 3 rebuilds the
 * grid from the record and users ConsultCallManager already holds. It also binds
 * VideoPlayerService for the call notification and registers this activity as the manager's state,
 * timer and RTC listener. Engine and manager callbacks are posted to the main thread, where they
 * update ConsultMultiCallListAdapter by user id. Call status goes to the server through
 * requestCallOperation and requestVoiceSetting, and the exit paths and onDestroy unbind the
 * service, cancel waitTimer and clear the manager's listeners.
 */
package com.alvolio.heritage.ui.consult;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

import butterknife.BindView;

import com.alivc.rtc.AliRtcEngine;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.live.FloatWindowManager;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.request.ConsultCallOperationRequest;
import com.alvolio.heritage.model.request.ConsultCallVoiceSetRequest;
import com.alvolio.heritage.model.response.ConsultRecordIdModel;
import com.alvolio.heritage.model.response.RecordIdModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.consult.call.ConsultCallManager;
import com.alvolio.heritage.ui.live.engine.RtcEngineManager;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.ui.service.VideoPlayerService;
import com.alvolio.heritage.ui.studentdetail.CallStateListener;
import com.alvolio.heritage.ui.studentdetail.CallTimeListener;
import com.alvolio.heritage.ui.studentdetail.RtcCallback;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.NetworkUtils2;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;


import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import com.bumptech.glide.Glide;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.jaeger.library.StatusBarUtil;

public class ConsultMultiCallActivity extends BaseActivity implements View.OnClickListener,
        RtcCallback, CallTimeListener, CallStateListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    /**
     * Record of the call on screen. Types 1 and 2 set it from the CALL_INFO extra and type 3 sets
     * it from ConsultCallManager.getConsultRecord. Click handlers and RTC callbacks read the call
     * id and creator id from it.
     */
    private ConsultRecordIdModel callInfo;
    /**
     * Set only by playRingtone, which only the ring view calls, so it stays null for types 1 and
     * 3. Answer, reject, onCallEnded and onDestroy stop it when it is non-null.
     */
    private Ringtone ringtone;

    /**
     * These views are inflated by showIncomingView, showWaitingView or showCallingView. Until one
     * of those runs they are null, and the click cases that use them can only fire once their
     * layout is on screen.
     */
    RelativeLayout callHeaderView;
    LinearLayout callContainerView;
    RecyclerView userRecyclerView;
    ConsultMultiCallListAdapter callListAdapter;
    /**
     * The Button field answerButton holds btn_answer_call2 in the grid layout. showIncomingView
     * declares a local CircleImageView with the same name for the ring header's btn_answer_call.
     */
    Button muteButton, answerButton, speakerButton, cameraButton;
    ImageView localVideoView;

    /**
     * playerConnection and isServiceBound are checked together before each unbindService. Each
     * site then sets them to null and false, so later exit paths and onDestroy skip a second
     * unbind.
     */
    private PlayerServiceConnection playerConnection;
    private boolean isServiceBound = false;
    /**
     * Filled in onServiceConnected from the binder, and only used there to update the
     * notification.
     */
    private VideoPlayerService playerService;
    /**
     * Defaults to 1 when the intent has no CALL_TYPE extra.
     */
    private int callType;
    /**
     * Becomes true on a successful onJoinChannel, or at once in showWaitingView. It gates the
     * speaker, mute and camera toggles and the back button. It also stops the type 2 wait timer
     * and chooses which toast onCallEnded shows.
     */
    private boolean isCallConnected;
    /**
     * Reset to true whenever the camera is toggled, and flipped by taps on the local preview. It
     * is only passed on to the adapter.
     */
    private boolean isFrontCamera;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    /**
     * Read only by onLeaveChannel. Set by retryJoin and cleared by a successful
     * onJoinChannelResult.
     */
    private boolean isReconnecting = false;
    /**
     * waitTimer exists only for callType 2. waitSeconds counts its one-second ticks on the Timer's
     * own thread.
     */
    private Timer waitTimer;
    private int waitSeconds;
    /**
     * Lazily filled from the USER_ID preference by getCurrentUserId.
     */
    private String cachedUserId;

    /**
     * Called once through initialize. It sets listeners and registers with ConsultCallManager
     * before choosing a view, so events from the manager reach this activity from the first view
     * onward.
     */
    private void initData() {
        iv_back.setOnClickListener(this);
        iv_back.setKeepScreenOn(true);
        iv_add.setOnClickListener(this);
        // An unknown value other than 1, 2 or 3 shows no call view, but the float-window check and
        // service binding below still run.
        callType = getIntent().getIntExtra(PreferenceKey.CALL_TYPE.name(), 1);
        ConsultCallManager.getInstance().setCallStateListener(this);
        ConsultCallManager.getInstance().setTimeListener(this);
        // Pauses the shared audio player so its playback does not overlap the call.
        AudioPlayer2.get().pausePlayer();
        ConsultCallManager.getInstance().register();
        if (callType == 1) {
            // For types 1 and 2, the call info extra must be present, because setCallId reads its
            // call id right away.
            callInfo = (ConsultRecordIdModel) getIntent().getSerializableExtra(PreferenceKey.CALL_INFO.name());
            //开启通话
            ConsultCallManager.getInstance().setCallId(callInfo.getCallId());
            showCallingView();
        } else if (callType == 2) {
            callInfo = (ConsultRecordIdModel) getIntent().getSerializableExtra(PreferenceKey.CALL_INFO.name());
            // The first tick comes one second after scheduling and then one per second, so
            // waitSeconds reaches 55 about 55 seconds after this screen opens if no join has
            // succeeded.
            waitTimer = new Timer();
            waitSeconds = 0;
            waitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    waitSeconds++;
                    LogUtils.logError("waitTime:" + waitSeconds);
                    // Once onJoinChannel or showWaitingView sets isCallConnected, the next tick
                    // resets the count and stops the timer.
                    if (isCallConnected) {
                        waitSeconds = 0;
                        waitTimer.cancel();
                    } else {
                        // On the 55th tick the IS_ALIED flag is cleared and the timer stops. Only
                        // when the record's createId equals the stored USER_ID is status 0 sent
                        // for the call. For example, creator "a" on a device whose user is "b"
                        // sends nothing and only closes.
                        if (waitSeconds == 55) {
                            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                            waitTimer.cancel();
                            waitSeconds = 0;
                            String coachId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
                            //超过55秒未接通,取消/拒绝通话接口调用
                            LogUtils.logError("coachId:" + callInfo.getCreateId() + ", currentUserId:" + coachId);
                            if (TextUtils.equals(callInfo.getCreateId(), coachId)) {
                                requestCallOperation(callInfo.getCallId(), 0);
                            }
                            // The timer thread cannot touch the service or the activity stack
                            // directly, so unbinding and removal are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != playerConnection && isServiceBound) {
                                        unbindService(playerConnection);
                                        playerConnection = null;
                                        isServiceBound = false;
                                    }
                                    ActivityManager2.getInstance().removeActivity(ConsultMultiCallActivity.this);
                                }
                            });
                        }
                    }
                }
            }, 1000, 1000);
            ConsultCallManager.getInstance().setCallId(callInfo.getCallId());
            showIncomingView();
        } else if (callType == 3) {
            showWaitingView();
        }
        // Runs one second after initData, once the chosen view has been set up.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FloatWindowManager.getInstance().checkPermission(ConsultMultiCallActivity.this);
            }
        }, 1000);
        //绑定服务
        Intent firstPlayIntent = new Intent(this, VideoPlayerService.class);
        playerConnection = new PlayerServiceConnection();
        isServiceBound = bindService(firstPlayIntent, playerConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Builds the ring header from callInfo. It shows the creator's avatar and name over a blurred
     * background, and the answer and reject buttons. Up to two other participants are shown when
     * the list has more than two users. It then starts the ringtone and saves the user list into
     * ConsultCallManager.
     */
    private void showIncomingView() {
        tv_title.setVisibility(View.GONE);
        iv_add.setVisibility(View.GONE);
        callHeaderView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.fragment_coach_release_call, null);
        CircleImageView ivCoachAvatar = (CircleImageView) callHeaderView.findViewById(R.id.iv_coach_avatar);
        Glide.with(App.getAppContext()).load(callInfo.getCreateImage()).placeholder(R.drawable.default_icon_round).transform(new BlurTransformation()).into(iv_bg);
        Glide.with(App.getAppContext()).load(callInfo.getCreateImage()).placeholder(R.drawable.default_avatar).into(ivCoachAvatar);
        TextView tvCoachNickname = (TextView) callHeaderView.findViewById(R.id.tv_coach_nickname);
        tvCoachNickname.setText(callInfo.getCreateName());
        // This is a second Glide load into iv_bg with explicit blur parameters. A newer request on
        // the same target replaces the earlier one from the line at 180.
        Glide.with(App.getAppContext()).load(callInfo.getCreateImage()).placeholder(R.drawable.default_icon_round).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(iv_bg);
        RelativeLayout bottomContainer= (RelativeLayout) callHeaderView.findViewById(R.id.rl_other);
        ImageView ivMemberFirst=(CircleImageView)  callHeaderView.findViewById(R.id.iv_member_first);
        ImageView ivMemberSecond=(CircleImageView)  callHeaderView.findViewById(R.id.iv_member_second);
        TextView tvParticipant= (TextView) callHeaderView.findViewById(R.id.tv_participant);
        // The extra-participant row appears only for more than two users, and its count is size
        // minus 2. For example, 5 users show 3. The loop skips the current user and the creator.
        // Once ivMemberFirst is visible, each further avatar goes into ivMemberSecond and replaces
        // the previous one there.
        if(null!=callInfo.getCallUserList() && callInfo.getCallUserList().size()>2){
            bottomContainer.setVisibility(View.VISIBLE);
            List<CallUserInfoModel> userList = callInfo.getCallUserList();
            tvParticipant.setText("还有"+(userList.size()-2)+"人参与聊天");
            for(CallUserInfoModel model:userList){
                if(TextUtils.equals(getCurrentUserId(),model.getId())){
                    continue;
                }else if(TextUtils.equals(model.getId(),callInfo.getCreateId())){
                    continue;
                }else{
                    if(ivMemberFirst.getVisibility()==View.VISIBLE){
                        ivMemberSecond.setVisibility(View.VISIBLE);
                        Glide.with(App.getAppContext()).load(model.getUserImage()).placeholder(R.drawable.default_avatar).into(
                                ivMemberSecond);
                    }else{
                        ivMemberFirst.setVisibility(View.VISIBLE);
                        Glide.with(App.getAppContext()).load(model.getUserImage()).placeholder(R.drawable.default_avatar).into(
                                ivMemberFirst);
                        ivMemberSecond.setVisibility(View.GONE);
                    }
                }
            }
        }else{
            bottomContainer.setVisibility(View.GONE);
        }
        // Added without clearing ll_container first. showCallingView later removes all views when
        // the call is answered.
        ll_container.addView(callHeaderView);
        CircleImageView answerButton = callHeaderView.findViewById(R.id.btn_answer_call);
        CircleImageView rejectButton = callHeaderView.findViewById(R.id.btn_reject_call);
        answerButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        //播放来电铃声
        playRingtone();
        // An empty or null list leaves whatever users the manager already holds.
        if (null != callInfo.getCallUserList() && callInfo.getCallUserList().size() != 0) {
            //保存数据
            ConsultCallManager.getInstance().setCallUsers(callInfo.getCallUserList());
        }
    }

    /**
     * The remote-event callbacks below check this so that late engine events after a leave or
     * release do not touch the grid.
     */
    private boolean isEngineInCall() {
        return null != RtcEngineManager.getInstance().getEngine() && RtcEngineManager.getInstance().getEngine().isInCall();
    }

    private boolean isNetworkConnected() {
        return NetworkUtils2.isNetworkConnected(this);
    }

    /**
     * The flag is set before leaveVideoRoom. onLeaveChannel checks it and rejoins through joinVideoRoom,
     * and onJoinChannelResult clears it only on success. Each failed join therefore leads to
     * another stop and rejoin, with no retry limit in this class.
     */
    private void retryJoin() {
        isReconnecting = true;
        ConsultCallManager.getInstance().leaveVideoRoom();
    }

    /**
     * Used for type 3. It does not join a room: it reads the record and users ConsultCallManager
     * already has and resets the manager's timer. It restores the speaker state from the engine,
     * and mute and camera from the current user's stored entry. It then marks the call connected
     * and registers the RTC callback.
     */
    private void showWaitingView() {
        callInfo = ConsultCallManager.getInstance().getConsultRecord();
        Glide.with(App.getAppContext()).load(callInfo.getCreateImage()).placeholder(R.drawable.default_icon_round).transform(new BlurTransformation()).into(iv_bg);
        tv_title.setText("等待接听");
        tv_title.setVisibility(View.VISIBLE);
        ConsultCallManager.getInstance().setTimeListener(this);
        ConsultCallManager.getInstance().resetTimer();
        ll_container.removeAllViews();
        callContainerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fragment_coach_multi_call, null);
        ll_container.addView(callContainerView);
        localVideoView = callContainerView.findViewById(R.id.iv_local_video);
        answerButton = callContainerView.findViewById(R.id.btn_answer_call2);
        speakerButton = callContainerView.findViewById(R.id.btn_speaker_call2);
        cameraButton = callContainerView.findViewById(R.id.btn_camera_call2);
        muteButton = callContainerView.findViewById(R.id.btn_mute_call2);
        userRecyclerView = callContainerView.findViewById(R.id.rv_users_call);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        userRecyclerView.setLayoutManager(manager);
        callListAdapter = new ConsultMultiCallListAdapter(this, userRecyclerView);
        userRecyclerView.setAdapter(callListAdapter);
        callListAdapter.replaceUsers(ConsultCallManager.getInstance().getCallUsers());
        // The add button shows for up to three users and hides from four. For example, 3 users
        // keep it and 4 hide it.
        if (ConsultCallManager.getInstance().getCallUsers().size() > 3) {
            iv_add.setVisibility(View.GONE);
        } else {
            iv_add.setVisibility(View.VISIBLE);
        }
        if (null != RtcEngineManager.getInstance().getEngine()) {
            speakerButton.setSelected(RtcEngineManager.getInstance().getEngine().isSpeakerOn());
            final CallUserInfoModel user = ConsultCallManager.getInstance().getCallUser(getCurrentUserId());
            if (user != null) {
                // An audioStatus of 1 selects the mute button, the same value requestVoiceSetting
                // sends when muting.
                muteButton.setSelected(user.getAudioStatus() == 1);
                cameraButton.setSelected(user.isOpenCamera());
                localVideoView.setVisibility(user.isOpenCamera() ? View.VISIBLE : View.GONE);
            }
        }
        localVideoView.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        isCallConnected = true;
        ConsultCallManager.getInstance().setRtcCallback(this);
    }

    /**
     * Builds the in-call grid. The speaker starts selected and is applied to the engine in
     * onJoinChannel. The RtcCallback is registered before joinVideoRoom so that join results from it
     * reach this activity.
     */
    private void showCallingView() {
        LogUtils.logError("startCall...");
        tv_title.setText("等待接听");
        tv_title.setVisibility(View.VISIBLE);
        Glide.with(App.getAppContext()).load(callInfo.getCreateImage()).placeholder(R.drawable.default_icon_round).transform(new BlurTransformation()).into(iv_bg);
        // Users are saved here only for callType 1. Arriving from the ring view (type 2),
        // showIncomingView has already stored them.
        if (callType == 1 && null != callInfo.getCallUserList() && callInfo.getCallUserList().size() != 0) {
            //保存数据
            ConsultCallManager.getInstance().setCallUsers(callInfo.getCallUserList());
        }
        // Removes the ring header when arriving from the answer button, so only the grid remains.
        ll_container.removeAllViews();
        callContainerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fragment_coach_multi_call, null);
        ll_container.addView(callContainerView);
        localVideoView = callContainerView.findViewById(R.id.iv_local_video);
        answerButton = callContainerView.findViewById(R.id.btn_answer_call2);
        speakerButton = callContainerView.findViewById(R.id.btn_speaker_call2);
        speakerButton.setSelected(true);
        cameraButton = callContainerView.findViewById(R.id.btn_camera_call2);
        muteButton = callContainerView.findViewById(R.id.btn_mute_call2);
        userRecyclerView = callContainerView.findViewById(R.id.rv_users_call);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        userRecyclerView.setLayoutManager(manager);
        callListAdapter = new ConsultMultiCallListAdapter(this, userRecyclerView);
        userRecyclerView.setAdapter(callListAdapter);
        callListAdapter.replaceUsers(ConsultCallManager.getInstance().getCallUsers());
        if (ConsultCallManager.getInstance().getCallUsers().size() > 3) {
            iv_add.setVisibility(View.GONE);
        } else {
            iv_add.setVisibility(View.VISIBLE);
        }
        localVideoView.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        ConsultCallManager.getInstance().setRtcCallback(this);
        // Join results come back through onJoinChannel and onJoinChannelResult, which the callback
        // registered just above routes here.
        ConsultCallManager.getInstance().joinVideoRoom(callInfo);
    }

    /**
     * An empty stored id is not kept, so each call reads the preference again until a non-empty id
     * is found.
     */
    public String getCurrentUserId() {
        if (TextUtils.isEmpty(cachedUserId)) {
            cachedUserId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        }
        return cachedUserId;
    }

    public void playRingtone() {
        // Uses the system default ringtone. getRingtone can return null, which leaves ringtone
        // null and plays nothing.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(App.getAppContext(), uri);
        if (null != ringtone) {
            ringtone.play();
        }
    }

    /**
     * Shows a toast, then removes this activity through ActivityManager2.
     */
    public void onPermissionDenied() {
        ToastUtils.showShort(this, "为保证功能完整，请允许相关权限");
        ActivityManager2.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps that ClickFilter flags are dropped before any case runs.
        if (ClickFilter.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // The button's selected state drives the engine. Toggling flips it and passes the new
            // value to enableSpeaker, and onJoinChannel applies the same state after a join.
            case R.id.btn_speaker_call2:
                if (isCallConnected) {
                    speakerButton.setSelected(!speakerButton.isSelected());
                    RtcEngineManager.getInstance().enableSpeaker(speakerButton.isSelected());
                }
                break;
            // Ring-header answer: stops the ring and switches to the grid, which joins the room.
            // waitTimer keeps counting until onJoinChannel sets isCallConnected.
            case R.id.btn_answer_call:
                if (null != ringtone) {
                    ringtone.stop();
                }
                showCallingView();
                break;
            // Ring-header reject. Without float-window permission it returns after stopping the
            // ring, and the screen stays open. Otherwise it unbinds, sends status 0, clears
            // IS_ALIED and the listeners, and closes.
            case R.id.btn_reject_call:
                if (null != ringtone) {
                    ringtone.stop();
                }
                if (!FloatWindowManager.getInstance().checkPermission(ConsultMultiCallActivity.this)) {
                    ToastUtils.showShort(App.getAppContext(), "请打开悬浮窗权限来接听电话");
                    return;
                }
                if (null != playerConnection && isServiceBound) {
                    unbindService(playerConnection);
                    playerConnection = null;
                    isServiceBound = false;
                }
                ToastUtils.showShort(App.getAppContext(), "已挂断");
                requestCallOperation(callInfo.getCallId(), 0);
                SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                ConsultCallManager.getInstance().setTimeListener(null);
                ActivityManager2.getInstance().removeActivity(ConsultMultiCallActivity.this);
                ConsultCallManager.getInstance().setCallStateListener(null);
                ConsultCallManager.getInstance().setRtcCallback(null);
                if (null != waitTimer) {
                    waitTimer.cancel();
                }
                break;
            // The grid's btn_answer_call2 leaves the call after the float-window check. It sends
            // status 2 when the manager reports being in a call and 0 otherwise, then releases the
            // manager and closes the screen.
            case R.id.btn_answer_call2:
                if (!FloatWindowManager.getInstance().checkPermission(ConsultMultiCallActivity.this)) {
                    ToastUtils.showShort(App.getAppContext(), "请打开悬浮窗权限来接听电话");
                    return;
                }
                if (null != playerConnection && isServiceBound) {
                    unbindService(playerConnection);
                    playerConnection = null;
                    isServiceBound = false;
                }
                App.hideLoading();
                requestCallOperation(callInfo.getCallId(), ConsultCallManager.getInstance().isInCall() ? 2 : 0);
                SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                ConsultCallManager.getInstance().release();
                ConsultCallManager.getInstance().setTimeListener(null);
                ActivityManager2.getInstance().removeActivity(ConsultMultiCallActivity.this);
                if (null != waitTimer) {
                    waitTimer.cancel();
                }
                break;
            // Selected means muted. The server gets 1 for muted and 0 for unmuted, the engine's
            // voice is enabled as the opposite of the selection, and the local tile shows the
            // muted state.
            case R.id.btn_mute_call2:
                if (isCallConnected) {
                    muteButton.setSelected(!muteButton.isSelected());
                    requestVoiceSetting(callInfo.getCallId(), muteButton.isSelected() ? 1 : 0);
                    RtcEngineManager.getInstance().enableVoice(!muteButton.isSelected());
                    callListAdapter.updateLocalVoiceStatus(getCurrentUserId(), muteButton.isSelected());
                }
                break;
            case R.id.btn_camera_call2:
                if (isCallConnected) {
                    // Turning the camera on or off always resets the front-camera flag to true
                    // before updating the adapter.
                    isFrontCamera = true;
                    cameraButton.setSelected(!cameraButton.isSelected());
                    callListAdapter.updateCameraStatus(getCurrentUserId(), cameraButton.isSelected(), isFrontCamera);
                    localVideoView.setVisibility(cameraButton.isSelected() ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.iv_local_video:
                // Tapping the local preview flips only the front-camera flag and reports the camera
                // as on.
                isFrontCamera = !isFrontCamera;
                callListAdapter.updateCameraStatus(getCurrentUserId(), true, isFrontCamera);
                break;
            // Back does nothing before connection or without float-window permission. Otherwise it
            // unbinds, clears the timer and RTC listeners, and passes the call id with 3 to
            // CallManager.endCall before closing.
            case R.id.iv_back:
                if (!isCallConnected) {
                    return;
                }
                if (!FloatWindowManager.getInstance().checkPermission(ConsultMultiCallActivity.this)) {
                    return;
                }
                if (null != playerConnection && isServiceBound) {
                    unbindService(playerConnection);
                    playerConnection = null;
                    isServiceBound = false;
                }
                ConsultCallManager.getInstance().setTimeListener(null);
                ConsultCallManager.getInstance().setRtcCallback(null);
                CallManager.getInstance().endCall(this,callInfo.getCallId(),3);

                ActivityManager2.getInstance().removeActivity(ConsultMultiCallActivity.this);
                ConsultCallManager.getInstance().setCallStateListener(null);
                ConsultCallManager.getInstance().setRtcCallback(null);
                if (null != waitTimer) {
                    waitTimer.cancel();
                }
                break;
            // Opens ConsultMultiConnActivity with SHOW_TYPE 2 and the call id. The button is
            // hidden once the call has more than three users.
            case R.id.iv_add:
                Intent intent = new Intent(this, ConsultMultiConnActivity.class);
                intent.putExtra(PreferenceKey.SHOW_TYPE.name(), 2);
                intent.putExtra("call_id", callInfo.getCallId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the local tile as having no video track, turns off its loading state and shows its
     * name.
     */
    @Override
    public void onConnectionLost() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logError("ALiRTC onConnectionLost ");
                ToastUtils.showLong(ConsultMultiCallActivity.this, "电话网络断开，请确认网络正常");
                callListAdapter.updateOtherCameraStatus(getCurrentUserId(), AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
                callListAdapter.updateLoadingStatus(getCurrentUserId(), false);
                callListAdapter.updateNameVisibility(getCurrentUserId(), true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_consult_multi_call;
    }

    /**
     * Left empty so system back does not leave the call. Leaving goes through the on-screen
     * buttons or call-end callbacks.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Last cleanup. The null and flag checks skip steps an exit path has already done, such as an
     * earlier unbind.
     */
    @Override
    protected void onDestroy() {
        LogUtils.logError("onDestroy...");
        if (null != ringtone) {
            ringtone.stop();
        }
        if (null != waitTimer) {
            waitTimer.cancel();
        }
        if (null != playerConnection && isServiceBound) {
            unbindService(playerConnection);
            playerConnection = null;
            isServiceBound = false;
        }
        ConsultCallManager.getInstance().setCallStateListener(null);
        ConsultCallManager.getInstance().setRtcCallback(null);
        super.onDestroy();
    }

    /**
     * Each time the activity pauses, FloatWindowManager is asked to show its floating window.
     * onStart hides floatActionBarManager's view again.
     */
    @Override
    public void onPause() {
        super.onPause();
        FloatWindowManager.getInstance().showFloatWindow();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission grants and denials are handled by CallPermissionHelper, which initViews also
        // uses to request them.
        CallPermissionHelper.handleResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        //隐藏悬浮窗
        super.onStart();
        floatActionBarManager.hideView();
    }

    /**
     * Entry point that runs initData.
     */
    public void initialize() {
        initData();
    }

    /**
     * Sorts engine error codes into branches by value only. -1 and three listed codes are ignored.
     * Codes strictly between 16908801 and 16908834, except 16908812, show a network toast; for
     * example 16908820 does. 16908812 and three other listed codes restart or end the call, and
     * any other code does nothing.
     */
    @Override
    public void onOccurError(int error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logError("ALiRTC onOccurError " + error);
                if (-1 == error) {
                    return;
                } else if (17105409 == error || 17105410 == error || 16909313 == error) {
                    //这几个错误码不做处理
                } else if (error > 16908801
                        && error < 16908834
                        && error != 16908812
                ) {
                    ToastUtils.showShort(ConsultMultiCallActivity.this, "请检查网络连接是否正常");
                } else if (error == 16908812
                        || 16974340 == error
                        || 33620229 == error
                        || 16974338 == error
                ) {
                    // Without a connection, the user gets a dialog that can't be cancelled and can
                    // only exit. With a connection, the call is restarted in place.
                    if (!isNetworkConnected()) {
                        callListAdapter.updateOtherCameraStatus(getCurrentUserId(), AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
                        callListAdapter.updateLoadingStatus(getCurrentUserId(), false);
                        // The dialog cannot be cancelled and its only button is exit. Exit sends
                        // status 2 if the manager is in a call and 0 otherwise, clears IS_ALIED,
                        // unbinds, closes and clears the listeners. Unlike btn_answer_call2 it
                        // does not call release.
                        AlertDialog alertDialog = new AlertDialog.Builder(ConsultMultiCallActivity.this).setCancelable(false).setTitle("").setMessage("电话连接失败，请退出重新拨打").setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestCallOperation(callInfo.getCallId(), ConsultCallManager.getInstance().isInCall() ? 2 : 0);
                                SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                                ConsultCallManager.getInstance().setTimeListener(null);
                                if (null != playerConnection && isServiceBound) {
                                    unbindService(playerConnection);
                                    playerConnection = null;
                                    isServiceBound = false;
                                }
                                ActivityManager2.getInstance().removeActivity(ConsultMultiCallActivity.this);
                                ConsultCallManager.getInstance().setCallStateListener(null);
                                ConsultCallManager.getInstance().setRtcCallback(null);
                                if (null != waitTimer) {
                                    waitTimer.cancel();
                                }
                                dialog.dismiss();
                            }
                        }).create();
                        alertDialog.show();
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.text_red));
                    } else {
                        // isReconnecting is not set here, so the delayed joinVideoRoom is the only
                        // rejoin for this error. The 200 ms delay puts the stop ahead of the new
                        // join.
                        ConsultCallManager.getInstance().leaveVideoRoom();
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ConsultCallManager.getInstance().joinVideoRoom(callInfo);
                            }
                        }, 200);
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        StatusBarUtil.setTransparent(this);
        CallPermissionHelper.checkAndRequest(this);
    }

    @Override
    public void onJoinChannelResult(int result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result == 0) {
                    isReconnecting = false;
                    //重连成功,打开相关开关
                    RtcEngineManager.getInstance().publish(false, true, false);
                } else {
                    ToastUtils.showShort(App.getAppContext(), "加入通话失败,正在重试");
                    retryJoin();
                }
            }
        });
    }

    /**
     * When the service binds, it updates the service notification with 2 and an in-call text. A
     * disconnect is only logged.
     */
    private class PlayerServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.logErrorWithTag("LiveRoomActivity", "bind_connected_videooPlayer2Service");
            //获取service
            playerService = ((VideoPlayerService.VideoPlayerBinder) service).getService();
            if (null != playerService) {
                //更改通知状态
                playerService.updateNotifi(2, "电话正在进行中");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.logErrorWithTag("LiveRoomActivity", "disconnected_AudioPlayer2Service");
        }
    }

    /**
     * Posts the call status for the stored user, using the values 0, 1 and 2 here and in the other
     * handlers. A response status of 1 is success, and only a request with status 2 then shows the
     * hang-up toast. A 4900 response shows the server message, clears IS_ALIED, releases the
     * manager, unbinds and closes the screen. Other failures and transport errors are only logged.
     */
    private void requestCallOperation(String callId, int status) {
        final ConsultCallOperationRequest request = new ConsultCallOperationRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        request.setStatus(status);
        request.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "通话接通/取消/挂断接口") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                if (null == response || response.getStatus() != 1) {
                    if (null != response) {
                        LogUtils.logErrorWithTag(tag, response.getMessage());
                        if (4900 == response.getStatus()) {
                            ToastUtils.showShort(App.getAppContext(), response.getMessage());
                            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                            ConsultCallManager.getInstance().release();
                            if (null != playerConnection && isServiceBound) {
                                unbindService(playerConnection);
                                playerConnection = null;
                                isServiceBound = false;
                            }
                            ActivityManager2.getInstance().removeActivity(ConsultMultiCallActivity.this);
                        }
                    } else {
                        LogUtils.logErrorWithTag(tag, "出错了。。。");
                    }
                } else {
                    LogUtils.logErrorWithTag(tag, "操作成功");
                    if (status == 2) {
                        ToastUtils.showShort(App.getAppContext(), "已挂断");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (null == e ? "" : e.getMessage()));
            }
        });
    }

    /**
     * Posts the mute state as 1 or 0 and only logs the outcome. The button, engine and tile were
     * already changed locally, so a failed request does not revert them.
     */
    private void requestVoiceSetting(String callId, int status) {
        final ConsultCallVoiceSetRequest request = new ConsultCallVoiceSetRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        request.setStatus(status);
        request.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "通话音频状态设置接口") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                if (null == response || response.getStatus() != 1) {
                    if (null != response) {
                        LogUtils.logErrorWithTag(tag, response.getMessage());
                    } else {
                        LogUtils.logErrorWithTag(tag, "出错了。。。");
                    }
                } else {
                    LogUtils.logErrorWithTag(tag, "操作成功");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (null == e ? "" : e.getMessage()));
            }
        });
    }

    @Override
    public void onLeaveChannel(int result, AliRtcEngine.AliRtcStats aliRtcStats) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isReconnecting) {
                    ConsultCallManager.getInstance().joinVideoRoom(callInfo);
                }
            }
        });
    }

    @Override
    public void onJoinChannel(int result, String channel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result == 0) {
                    RtcEngineManager.getInstance().enableSpeaker(speakerButton.isSelected());
                    isCallConnected = true;
                    //修改通话状态,变成已接通
                    if (!TextUtils.equals(getCurrentUserId(), callInfo.getCreateId())) {
                        requestCallOperation(callInfo.getCallId(), 1);
                    }
                    callListAdapter.updateLoadingStatus(getCurrentUserId(), true);
                } else {
                    ToastUtils.showShort(App.getAppContext(), "加入电话失败,正在重试");
                    RtcEngineManager.getInstance().publish(false, true, false);
                }
            }
        });
    }

    @Override
    public void onUserOnline(String uid, int elapsed, AliRtcEngine.AliRtcVideoTrack videoTrack, AliRtcEngine.AliRtcAudioTrack audioTrack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isEngineInCall()) {
                    callListAdapter.updateLoadingStatus(uid, true);
                    callListAdapter.updateOtherCameraStatus(uid, videoTrack);
                }
            }
        });
    }

    @Override
    public void onNetworkQualityChanged(String uid, AliRtcEngine.AliRtcNetworkQuality quality, AliRtcEngine.AliRtcNetworkQuality downQuality) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isEngineInCall()) {
                    if (!TextUtils.equals(uid, getCurrentUserId())) {
                        callListAdapter.updateNameVisibility(uid, downQuality.getValue() > 3);
                        if (RtcEngineManager.getInstance().getEngine().isUserOnline(uid)) {
                            callListAdapter.updateLoadingStatus(uid, quality.getValue() < 5);
                        } else {
                            callListAdapter.updateLoadingStatus(uid, false);
                        }
                    } else {
                        callListAdapter.updateNameVisibility(uid, quality.getValue() > 3);
                        callListAdapter.updateLoadingStatus(uid, quality.getValue() < 5);
                    }
                }
            }
        });
    }

    @Override
    public void onCallEnded(String callId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCallConnected) {
                    ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
                } else {
                    ToastUtils.showShort(App.getAppContext(), "已挂断");
                }
                if (ringtone != null) {
                    ringtone.stop();
                }
                if (null != playerConnection && isServiceBound) {
                    unbindService(playerConnection);
                    playerConnection = null;
                    isServiceBound = false;
                }
                ActivityManager2.getInstance().removeActivity(ConsultMultiCallActivity.this);
                ConsultCallManager.getInstance().setCallStateListener(null);
                ConsultCallManager.getInstance().setRtcCallback(null);
                if (null != waitTimer) {
                    waitTimer.cancel();
                }
            }
        });
    }

    @Override
    public void onUserOffline(AliRtcEngine aliRtcEngine, String uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isEngineInCall()) {
                    callListAdapter.updateOtherCameraStatus(uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
                    callListAdapter.updateLoadingStatus(uid, false);
                }
            }
        });
    }

    @Override
    public void onRemoteTrackAvailable(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isEngineInCall()) {
                    callListAdapter.updateOtherCameraStatus(uid, videoTrack);
                }
            }
        });
    }

    @Override
    public void onAudioStatusChanged(String callId, String userId, int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isEngineInCall()) {
                    callListAdapter.updateLocalVoiceStatus(userId, 1 == status);
                }
            }
        });
    }

    @Override
    public void onConsultRecordUpdate(ConsultRecordIdModel recordIdModel) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isEngineInCall()) {
                    callListAdapter.replaceUsers(ConsultCallManager.getInstance().getCallUsers());
                    if (ConsultCallManager.getInstance().getCallUsers().size() > 3) {
                        iv_add.setVisibility(View.GONE);
                    } else {
                        iv_add.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onRecordUpdate(RecordIdModel recordIdModel) {

    }

    @Override
    public void onTimeUpdate(String duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals("00:01", duration)) {
                    ToastUtils.showShort(App.getAppContext(), "已接通");
                }
                tv_title.setText(duration);
            }
        });
    }

    @Override
    public void onCallFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != playerConnection && isServiceBound) {
                    unbindService(playerConnection);
                    playerConnection = null;
                    isServiceBound = false;
                }
                SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                ActivityManager2.getInstance().removeActivity(ConsultMultiCallActivity.this);
                ConsultCallManager.getInstance().setCallStateListener(null);
                ConsultCallManager.getInstance().setRtcCallback(null);
                if (null != waitTimer) {
                    waitTimer.cancel();
                }
            }
        });
    }
}
