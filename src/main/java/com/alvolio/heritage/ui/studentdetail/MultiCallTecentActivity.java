/*
 * Runs a multi-party voice and video call screen in one of three modes, chosen by the CALL_TYPE
 * intent extra. Mode 1 joins the room at once as an outgoing call. Mode 2 shows an incoming-call
 * screen with a ringtone and a 55-second unanswered timeout. Mode 3 rebuilds the in-call controls
 * from the call already held by CallRoomManager. The CallRoomManager singleton holds the shared
 * call state: participants, record and listeners. This activity registers itself on it during
 * setup and clears those listeners on each exit path. Room, timer and call-state callbacks are
 * mostly posted to the UI thread and passed on to the participant adapter, while the inCall flag
 * gates the in-call buttons.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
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

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.live.FloatWindowManager;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.request.CallOperationRequest;
import com.alvolio.heritage.model.request.CallVoiceSetRequest;
import com.alvolio.heritage.model.response.ConsultRecordIdModel;
import com.alvolio.heritage.model.response.RecordIdModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.live.engine.RoomCallback;
import com.alvolio.heritage.ui.live.engine.TRTCEngine;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.view.CircleImageView;


import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;
import okhttp3.Call;
import com.jaeger.library.StatusBarUtil;

/**
 * Implements the room, timer and call-state listener interfaces so CallRoomManager can push events
 * straight into this activity once it is registered in initData, startCall or showWaitingUi.
 */
public class MultiCallTecentActivity extends BaseActivity implements View.OnClickListener, RoomCallback, CallTimeListener, CallStateListener {
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    /**
     * Incoming-call layout built by showCoachCall. startCall drops it from ll_container when the
     * call is accepted.
     */
    RelativeLayout coachLayout;
    /**
     * In-call layout holding the control buttons and the participant grid. It is rebuilt by
     * startCall or showWaitingUi each time they run.
     */
    LinearLayout waitingLayout;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    RecyclerView userList;
    /**
     * Stays null until an in-call layout exists, which is why every room callback checks it before
     * updating participants.
     */
    MultiCallListTecentAdapter adapter;

    /**
     * Selected state mirrors each setting: audio selected means muted, speaker selected means
     * speakerphone on, camera selected means camera on.
     */
    Button audioButton;
    Button answerButton;
    Button speakerButton;
    Button cameraButton;
    ImageView flipCameraView;
    /**
     * Starts false. It is forced to true on each camera toggle and flipped by the flip button.
     */
    private boolean isFrontCamera;
    /**
     * 1 = outgoing call, 2 = incoming call, 3 = return to a running call. It defaults to 1 when
     * the extra is absent.
     */
    private int callType;
    /**
     * Set true by showWaitingUi or by a successful onEnterRoom. It gates the back, camera, audio
     * and speaker actions, stops the wait timer on its next tick, and picks the toast text in
     * onCallEnded.
     */
    private boolean inCall;
    /**
     * Cache for getCurrentUserId, filled lazily from preferences.
     */
    private String userId;
    /**
     * Set only by playRingtone, so it is null outside the incoming-call flow. Every stop call
     * checks for that.
     */
    private Ringtone ringtone;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_add)
    ImageView iv_add;

    /**
     * Created only for incoming calls (mode 2). Its task runs on the Timer's own background
     * thread, not the UI thread.
     */
    private Timer waitTimer;
    private int waitSeconds;
    /**
     * For modes 1 and 2 this comes from the intent; for mode 3 showWaitingUi takes it from
     * CallRoomManager.getRecord().
     */
    private RecordIdModel callInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_multi_tecent;

    }

    @Override
    protected void initViews() {
        StatusBarUtil.setTransparent(this);
        MultiCallTecentPermissions.requestPermissions(this);
    }

    /**
     * Registers this activity on CallRoomManager before any room is joined, so the first room and
     * timer events already reach it. It then branches on callType to build the matching screen.
     */
    private void initData() {
        iv_back.setOnClickListener(this);
        iv_back.setKeepScreenOn(true);
        iv_add.setOnClickListener(this);
        callType = getIntent().getIntExtra(PreferenceKey.CALL_TYPE.name(), 1);
        CallRoomManager.getInstance().setEventListener(this);
        CallRoomManager.getInstance().setTimeListener(this);
        CallRoomManager.getInstance().registerCallListener();
        // Pauses the app's AudioPlayer2 playback before any call audio or ringtone starts.
        AudioPlayer2.get().pausePlayer();
        if (callType == 1) {
            callInfo = (RecordIdModel) getIntent().getSerializableExtra(PreferenceKey.CALL_INFO.name());
            // The call id must be set on the manager before startCall joins the room.
            CallRoomManager.getInstance().setCallId(callInfo.getCallId());
            startCall();
        } else if (callType == 2) {
            callInfo = (RecordIdModel) getIntent().getSerializableExtra(PreferenceKey.CALL_INFO.name());
            waitTimer = new Timer();
            waitSeconds = 0;
            // Counts seconds from one second after launch. If the call is still not accepted on
            // the 55th tick, it clears the IS_ALIED flag, reports status 0 (cancel) and closes the
            // screen.
            waitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    waitSeconds++;
                    LogUtils.logError("waitTime:" + waitSeconds);
                    // Once the call is accepted, the next tick resets the count and stops the
                    // timer, so the timeout can no longer fire.
                    if (inCall) {
                        waitSeconds = 0;
                        waitTimer.cancel();
                        return;
                    }
                    if (waitSeconds == 55) {
                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                        waitTimer.cancel();
                        waitSeconds = 0;
                        sendCallOperation(callInfo.getCallId(), 0);
                        ActivityManager2.getInstance().removeActivity(MultiCallTecentActivity.this);
                    }
                }
            }, 1000, 1000);

            // Set before the accept button exists, so a later accept, hang-up or timeout all use
            // the same id.
            CallRoomManager.getInstance().setCallId(callInfo.getCallId());
            showCoachCall();
        } else if (callType == 3) {
            // Mode 3 reads everything from CallRoomManager and does not touch the intent's
            // CALL_INFO.
            showWaitingUi();
        }
        // Runs one second after setup on the main handler, checking the floating-window permission
        // after the screen is built.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FloatWindowManager.getInstance().checkPermission(MultiCallTecentActivity.this);
            }
        }, 1000);
    }

    /**
     * Builds the incoming-call screen: a blurred coach background, the coach's avatar and name, up
     * to two other caller avatars, and accept and hang-up buttons. It then seeds CallRoomManager
     * with the participants, so that accepting goes straight to startCall.
     */
    private void showCoachCall() {
        tv_title.setVisibility(View.GONE);
        iv_add.setVisibility(View.GONE);
        coachLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_coach_call, null);

        CircleImageView iv_head = (CircleImageView) coachLayout.findViewById(R.id.iv_head);
        Glide.with(App.getAppContext())
                .load(callInfo.getCoachImage())
                .placeholder(R.drawable.bg_default)
                .transform(new BlurTransformation()).into(iv_bg);
        Glide.with(App.getAppContext())
                .load(callInfo.getCoachImage())
                .placeholder(R.drawable.default_icon_avatar).into(iv_head);
        TextView tv_call_name = (TextView) coachLayout.findViewById(R.id.tv_call_name);
        tv_call_name.setText(callInfo.getCoachName());
        // Loads the same image into iv_bg a second time with explicit blur settings (radius 25,
        // sampling 3). Glide replaces the earlier request on that view, so this one decides the
        // background.
        Glide.with(App.getAppContext())
                .load(callInfo.getCoachImage())
                .placeholder(R.drawable.bg_default)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                .into(iv_bg);

        RelativeLayout callers = (RelativeLayout) coachLayout.findViewById(R.id.other_call_layout);
        // The other-callers strip shows only when the list has more than one entry. The tip shows
        // size minus one, so a list of 3 reads as 2 more people.
        if (callInfo.getCallUserList() != null && callInfo.getCallUserList().size() > 1) {
            callers.setVisibility(View.VISIBLE);
            ImageView ivUser = (CircleImageView) coachLayout.findViewById(R.id.iv_other_caller1);
            ImageView ivUser2 = (CircleImageView) coachLayout.findViewById(R.id.iv_other_caller2);
            TextView tvTip = (TextView) coachLayout.findViewById(R.id.tv_other_call_tip);

            List<CallUserInfoModel> callUserList = callInfo.getCallUserList();
            tvTip.setText("还有" + (callUserList.size() - 1) + "人参与聊天");

            // The current user is skipped. Which avatar slot a caller fills depends on whether
            // ivUser is visible at that moment. For example, with [me, A, B] and ivUser hidden at
            // the start, A fills ivUser and B then fills ivUser2. Any later caller keeps
            // overwriting ivUser2.
            for (CallUserInfoModel callUserInfoModel : callUserList) {
                if (TextUtils.equals(getCurrentUserId(), callUserInfoModel.getId())) {
                    continue;
                }

                if (ivUser.getVisibility() == View.VISIBLE) {
                    ivUser2.setVisibility(View.VISIBLE);
                    Glide.with(App.getAppContext())
                            .load(callUserInfoModel.getUserImage())
                            .placeholder(R.drawable.default_icon_avatar)
                            .into(ivUser2);
                } else {
                    ivUser.setVisibility(View.VISIBLE);
                    Glide.with(App.getAppContext())
                            .load(callUserInfoModel.getUserImage())
                            .placeholder(R.drawable.default_icon_avatar)
                            .into(ivUser);
                    ivUser2.setVisibility(View.GONE);
                }
            }
        } else {
            callers.setVisibility(View.GONE);
        }


        // Added only after its views are filled, and it sits in ll_container until startCall
        // clears it on accept.
        ll_container.addView(coachLayout);

        CircleImageView callAccept = (CircleImageView) coachLayout.findViewById(R.id.iv_call_accept);
        CircleImageView callHangup = (CircleImageView) coachLayout.findViewById(R.id.iv_call_hangup);


        callAccept.setOnClickListener(this);
        callHangup.setOnClickListener(this);

        // Keeps ringing until accept, hang-up, onCallEnded or onDestroy stops it.
        playRingtone();
        //创建加入房间的人员
        if (callInfo.getCallUserList() != null && callInfo.getCallUserList().size() != 0) {
            CallRoomManager.getInstance().setCallUserList(callInfo.getCallUserList());
        }
        // The coach is added as a separate participant with callStatus 0 and the coach's own audio
        // status from the record.
        CallUserInfoModel coachModel = new CallUserInfoModel();
        coachModel.setId(callInfo.getCoachId());
        coachModel.setUserName(callInfo.getCoachName());
        coachModel.setUserImage(callInfo.getCoachImage());
        coachModel.setAudioStatus(callInfo.getCoachAudioStatus());
        coachModel.setCallStatus(0);
        if(coachModel.videoView == null) {
            // Each participant model carries its own video render view, created with the
            // application context.
            coachModel.videoView = new TXCloudVideoView(App.getAppContext());
        }
        CallRoomManager.getInstance().addCallUser(coachModel);


    }

    /**
     * Reads USER_ID from preferences on first use and caches it. While the stored value is empty,
     * each call reads preferences again.
     */
    public String getCurrentUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        }
        return userId;
    }

    /**
     * Treats the presence of a TRTCEngine instance as "call running". The adapter-updating
     * callbacks use this to skip events before the engine exists.
     */
    private boolean isCallActive() {
        return TRTCEngine.getInstance().getEngine() != null;
    }

    /**
     * Rebuilds the in-call screen for an existing call. Button states are taken from the running
     * engine and the current user's participant model, and inCall is set right away because no
     * room join is pending.
     */
    private void showWaitingUi() {
        callInfo = CallRoomManager.getInstance().getRecord();
        Glide.with(App.getAppContext())
                .load(callInfo.getCoachImage())
                .placeholder(R.drawable.bg_default)
                .transform(new BlurTransformation())
                .into(iv_bg);
        tv_title.setText("等待接听");
        tv_title.setVisibility(View.VISIBLE);
        // Clears the container first, so calling this again replaces the old controls instead of
        // stacking them.
        ll_container.removeAllViews();
        waitingLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fragment_call_video_waiting, null);
        ll_container.addView(waitingLayout);
        flipCameraView = (ImageView) waitingLayout.findViewById(R.id.btn_flip_camera);
        answerButton = (Button) waitingLayout.findViewById(R.id.btn_call_answer);
        speakerButton = (Button) waitingLayout.findViewById(R.id.btn_speaker);
        cameraButton = (Button) waitingLayout.findViewById(R.id.btn_camera_switch);
        audioButton = (Button) waitingLayout.findViewById(R.id.btn_audio);
        userList = (RecyclerView) waitingLayout.findViewById(R.id.rv_user_list);
        // Participants are laid out in a two-column vertical staggered grid.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        userList.setLayoutManager(manager);

        // The add button shows only when there are exactly three participants and the current user
        // is the coach. With 2 or 4 participants it stays hidden.
        if (CallRoomManager.getInstance().getCallUsers().size() == 3) {
            if (callInfo != null && (TextUtils.equals(getCurrentUserId(), callInfo.getCoachId()))) {
                iv_add.setVisibility(View.VISIBLE);
            } else {
                iv_add.setVisibility(View.GONE);
            }
        } else {
            iv_add.setVisibility(View.GONE);
        }
        // Without an engine, the buttons keep their layout defaults. With one, the speaker, mute
        // and camera states are copied from the live call. The flip button is visible only while
        // the camera is on.
        if (TRTCEngine.getInstance().getEngine() != null) {
            speakerButton.setSelected(TRTCEngine.getInstance().isSpeakerOn());
            CallUserInfoModel callUser = CallRoomManager.getInstance().getCallUser(getCurrentUserId());
            if (callUser != null) {
                audioButton.setSelected(callUser.getAudioStatus() == 1);
                cameraButton.setSelected(callUser.isOpenCamera());
                flipCameraView.setVisibility(callUser.isOpenCamera() ? View.VISIBLE : View.GONE);
            }
        }

        flipCameraView.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        inCall = true;
        // Registered before the adapter is filled, so view events from the manager reach this
        // activity for the rebuilt screen.
        CallRoomManager.getInstance().setViewListener(this);

        adapter = new MultiCallListTecentAdapter(this, userList);
        userList.setAdapter(adapter);
        adapter.setData(CallRoomManager.getInstance().getCallUsers());


    }


    /**
     * Shared by outgoing calls and by accepting an incoming call. It swaps in the in-call layout,
     * hooks up the controls and then asks CallRoomManager to join the room. The join result comes
     * back through onEnterRoom.
     */
    private void startCall() {
        LogUtils.logError("startCall...");
        tv_title.setText("等待接听");
        tv_title.setVisibility(View.VISIBLE);
        Glide.with(App.getAppContext())
                .load(callInfo.getCoachImage())
                .placeholder(R.drawable.bg_default)
                .transform(new BlurTransformation())
                .into(iv_bg);
        // Only outgoing calls seed participants here. Incoming calls already did so in
        // showCoachCall, so repeating it would add the coach a second time.
        if (callType == 1) {
            if (callInfo.getCallUserList() != null && callInfo.getCallUserList().size() != 0) {
                CallRoomManager.getInstance().setCallUserList(callInfo.getCallUserList());
            }
            //创建加入房间的人员
            CallUserInfoModel coachModel = new CallUserInfoModel();
            coachModel.setId(callInfo.getCoachId());
            coachModel.setUserName(callInfo.getCoachName());
            coachModel.setUserImage(callInfo.getCoachImage());
            coachModel.setAudioStatus(callInfo.getCoachAudioStatus());
            coachModel.setCallStatus(0);
            if(coachModel.videoView == null) {
                coachModel.videoView = new TXCloudVideoView(App.getAppContext());
            }
            CallRoomManager.getInstance().addCallUser(coachModel);
        }


        // Removing all views drops the incoming-call layout when this runs after accept.
        ll_container.removeAllViews();
        waitingLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fragment_call_video_waiting, null);
        ll_container.addView(waitingLayout);
        flipCameraView = (ImageView) waitingLayout.findViewById(R.id.btn_flip_camera);
        answerButton = (Button) waitingLayout.findViewById(R.id.btn_call_answer);
        speakerButton = (Button) waitingLayout.findViewById(R.id.btn_speaker);
        // Speaker starts marked on. onEnterRoom reads this state and turns the speakerphone on
        // once the room is entered.
        speakerButton.setSelected(true);
        cameraButton = (Button) waitingLayout.findViewById(R.id.btn_camera_switch);
        audioButton = (Button) waitingLayout.findViewById(R.id.btn_audio);
        userList = (RecyclerView) waitingLayout.findViewById(R.id.rv_user_list);

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        userList.setLayoutManager(manager);

        adapter = new MultiCallListTecentAdapter(this, userList);
        userList.setAdapter(adapter);
        adapter.setData(CallRoomManager.getInstance().getCallUsers());

        // Same add-button rule as showWaitingUi: exactly three participants and the current user
        // is the coach.
        if (CallRoomManager.getInstance().getCallUsers().size() == 3) {
            if (callInfo != null && (TextUtils.equals(getCurrentUserId(), callInfo.getCoachId()))) {
                iv_add.setVisibility(View.VISIBLE);
            } else {
                iv_add.setVisibility(View.GONE);
            }
        } else {
            iv_add.setVisibility(View.GONE);
        }

        flipCameraView.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        CallRoomManager.getInstance().setViewListener(this);
        // Joining is the last step, after the view listener and adapter exist, so that room
        // callbacks find a ready adapter.
        CallRoomManager.getInstance().joinVideoRoom(callInfo);

    }


    /**
     * Plays the device's default incoming-call ringtone. The Ringtone is kept in a field so later
     * handlers can stop it.
     */
    public void playRingtone() {

        /*获取系统来电铃声的Uri*/
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        /*根据Uri来获取到Ringtone*/
        ringtone = RingtoneManager.getRingtone(App.getAppContext(), uri);
        ringtone.play();

    }

    public void showPermissionDenied() {
        // Shown when permissions are refused; the call screen then closes without starting any
        // call setup.
        ToastUtils.showShort(this, "为保证功能完整，请允许相关权限");
        ActivityManager2.getInstance().removeActivity(this);
    }

    /**
     * 通话接通/取消/挂断 (status 1 接通, 0 取消, 2 挂断)
     */
    private void sendCallOperation(String callId, final int status) {
        CallOperationRequest request = new CallOperationRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setStatus(status);
        request.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "通话接通/取消/挂断接口") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(this.tag, "操作成功");
                    if (status == 2) {
                        ToastUtils.showShort(App.getAppContext(), "已挂断");
                    }

                } else if (response != null) {
                    LogUtils.logErrorWithTag(this.tag, response.getMessage());
                    if (4900 == response.getStatus()) {
                        ToastUtils.showShort(App.getAppContext(), response.getMessage());
                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                        CallRoomManager.getInstance().cleanup();
                        ActivityManager2.getInstance().removeActivity(MultiCallTecentActivity.this);
                    }
                } else {
                    LogUtils.logErrorWithTag(this.tag, "出错了。。。");
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(this.tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * 发送通话的音频静音状态
     *
     * @param status 1关闭语音,0 开启语音
     */
    private void sendVoiceSetting(String callId, final int status) {
        CallVoiceSetRequest request = new CallVoiceSetRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setStatus(status);
        request.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "通话音频状态设置接口") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(this.tag, "操作成功");

                } else if (response != null) {
                    LogUtils.logErrorWithTag(this.tag, response.getMessage());

                } else {
                    LogUtils.logErrorWithTag(this.tag, "出错了。。。");
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(this.tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped before any button is handled.
        if (ClickFilter.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                // Leaving from the back icon works only during a call and only when the
                // floating-window check passes. It ends the call through CallManager with status 2
                // and closes the screen. The time listener is cleared first so no more ticks
                // arrive.
                if (inCall) {
                    if (FloatWindowManager.getInstance().checkPermission(this)) {
                        CallRoomManager.getInstance().setTimeListener(null);
                        CallManager.getInstance().endCall(this, callInfo.getCallId(), 2);
                        ActivityManager2.getInstance().removeActivity(this);
                        CallRoomManager.getInstance().setEventListener(null);
                        CallRoomManager.getInstance().setViewListener(null);
                        if (waitTimer != null) {
                            waitTimer.cancel();
                        }
                    }
                }
                break;
            case R.id.btn_camera_switch:
                if (inCall) {
                    // Any camera toggle resets isFrontCamera to true.
                    isFrontCamera = true;
                    // Toggles the local camera in the adapter and shows the flip button only while
                    // the camera is marked on.
                    cameraButton.setSelected(!cameraButton.isSelected());
                    adapter.updateCameraStatus(getCurrentUserId(), cameraButton.isSelected(), isFrontCamera);
                    flipCameraView.setVisibility(cameraButton.isSelected() ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.btn_audio:
                if (inCall) {
                    // Selected means muted. For example, tapping while unmuted selects the button,
                    // sends status 1 (voice off), disables the local voice in the engine and shows
                    // the user as silent in the grid.
                    audioButton.setSelected(!audioButton.isSelected());
                    sendVoiceSetting(callInfo.getCallId(), audioButton.isSelected() ? 1 : 0);
                    TRTCEngine.getInstance().enableLocalVoice(!audioButton.isSelected());
                    adapter.updateLocalVoiceStatus(getCurrentUserId(), !audioButton.isSelected());
                }
                break;
            case R.id.iv_add:
                // Opens MultiConnActivity with SHOW_TYPE 3. The button is only visible under the
                // three-participant coach rule.
                Intent i = new Intent(this, MultiConnActivity.class);
                i.putExtra(PreferenceKey.SHOW_TYPE.name(), 3);
                startActivity(i);
                break;
            case R.id.btn_call_answer:
                // This button leaves the call, and only with floating-window permission; without
                // it, a toast appears and nothing is ended.
                if (!FloatWindowManager.getInstance().checkPermission(this)) {
                    ToastUtils.showShort(App.getAppContext(), "请打开悬浮窗权限来接听电话");
                    return;
                }
                App.hideLoading();
                // Reports status 2 (hang up) when the call is connected and 0 (cancel) otherwise,
                // then clears the flag and manager state and closes the screen.
                sendCallOperation(callInfo.getCallId(), CallRoomManager.getInstance().isCallConnected() ? 2 : 0);
                SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                CallRoomManager.getInstance().cleanup();
                CallRoomManager.getInstance().setTimeListener(null);
                ActivityManager2.getInstance().removeActivity(this);
                if (waitTimer != null) {
                    waitTimer.cancel();
                }
                break;
            case R.id.btn_speaker:
                if (inCall) {
                    // Flips the speaker state and applies it to the engine right away.
                    speakerButton.setSelected(!speakerButton.isSelected());
                    TRTCEngine.getInstance().enableSpeakerphone(speakerButton.isSelected());
                }
                break;

            // Accepting stops the ringtone before startCall replaces the incoming screen and joins
            // the room. inCall stays false until onEnterRoom succeeds.
            case R.id.iv_call_accept://接收
                if (ringtone != null) {
                    ringtone.stop();
                }
                startCall();
                break;
            case R.id.iv_call_hangup:
                // The ringtone stops even when the permission check below then returns without
                // hanging up.
                if (ringtone != null) {
                    ringtone.stop();
                }
                if (!FloatWindowManager.getInstance().checkPermission(this)) {
                    ToastUtils.showShort(App.getAppContext(), "请打开悬浮窗权限来接听电话");
                    return;
                }
                ToastUtils.showShort(App.getAppContext(), "已挂断");
                // Declining an incoming call reports status 0 (cancel). The "hung up" toast is
                // shown before the request is sent, whatever its result.
                sendCallOperation(callInfo.getCallId(), 0);

                SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                CallRoomManager.getInstance().setTimeListener(null);
                ActivityManager2.getInstance().removeActivity(this);
                CallRoomManager.getInstance().setEventListener(null);
                CallRoomManager.getInstance().setViewListener(null);
                if (waitTimer != null) {
                    waitTimer.cancel();
                }
                break;
            case R.id.btn_flip_camera://前后摄像头
                // Flipping keeps the camera marked on and only toggles isFrontCamera.
                isFrontCamera = !isFrontCamera;
                adapter.updateCameraStatus(getCurrentUserId(), true, isFrontCamera);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        if (ringtone != null) {
            ringtone.stop();
        }
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        CallRoomManager.getInstance().setEventListener(null);
        CallRoomManager.getInstance().setViewListener(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to MultiCallTecentPermissions.
        MultiCallTecentPermissions.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    /**
     * Entry point for call setup; it runs the mode-specific initialisation in initData.
     */
    public void begin() {
        initData();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the floating action bar view each time this screen becomes visible.
        floatActionBarManager.hideView();
    }

    @Override
    public void onUserAudioAvailable(final String userId, final boolean available) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCallActive() && adapter != null) {
                    adapter.updateLocalVoiceStatus(userId, available);
                }
            }
        });
    }


    @Override
    public void onError(int what, String error, Bundle extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CallRoomManager.getInstance().leaveVideoRoom();
                mainHandler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                CallRoomManager.getInstance().joinVideoRoom(callInfo);
                            }
                        },
                        200);
            }
        });
    }

    @Override
    public void onEnterRoom(final long result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result > 0) {
                    TRTCEngine.getInstance().enableSpeakerphone(speakerButton.isSelected());
                    inCall = true;
                    // Only non-coach participants report status 1 (connected); the coach sends
                    // nothing here.
                    if (!TextUtils.equals(getCurrentUserId(), callInfo.getCoachId())) {
                        sendCallOperation(callInfo.getCallId(), 1);
                    }
                    if (adapter != null) {
                        // Marks the local user as loaded in the grid.
                        adapter.updateLoadingStatus(getCurrentUserId(), true);
                    }
                } else {
                    ToastUtils.showShort(App.getAppContext(), "加入通话失败,正在重试");
                    CallRoomManager.getInstance().joinVideoRoom(callInfo);
                }
            }
        });
    }

    @Override
    public void onExitRoom(int reason) {

    }


    @Override
    public void onCallEnded(String callId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (inCall) {
                    ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
                } else {
                    ToastUtils.showShort(App.getAppContext(), "已挂断");
                }
                if (ringtone != null) {
                    ringtone.stop();
                }
                ActivityManager2.getInstance().removeActivity(MultiCallTecentActivity.this);
                CallRoomManager.getInstance().setEventListener(null);
                CallRoomManager.getInstance().setViewListener(null);
                if (waitTimer != null) {
                    waitTimer.cancel();
                }
            }
        });

    }


    @Override
    public void onRemoteUserEnter(final String userId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logError("ALiRTC onRemoteUserEnterRoom uid = " + userId);
                if (adapter != null) {
                    adapter.updateLoadingStatus(userId, true);
                }


            }
        });

    }

    @Override
    public void onRemoteUserLeave(final String userId, final int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logError("ALiRTC onRemoteUserLeaveRoom uid = " + userId + ", reason=" + reason);
                if (adapter != null) {
                    adapter.updateLoadingStatus(userId, false);
                }

            }
        });
    }

    @Override
    public void onCoachStateChanged(String userId, boolean active) {
    }


    @Override
    public void onAudioStatusChanged(String callId, final String userId, final int status) {//status 音频状态 0-开启 1-静音

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCallActive() && adapter != null) {
                    adapter.updateLocalVoiceStatus(userId, status == 0);
                }
            }
        });

    }

    @Override
    public void onRecordUpdate(RecordIdModel callInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCallActive() && adapter != null) {
                    adapter.setData(CallRoomManager.getInstance().getCallUsers());
                    if (CallRoomManager.getInstance().getCallUsers().size() == 3 && MultiCallTecentActivity.this.callInfo != null
                            && TextUtils.equals(getCurrentUserId(), MultiCallTecentActivity.this.callInfo.getCoachId())) {
                        iv_add.setVisibility(View.VISIBLE);
                    } else {
                        iv_add.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onConsultRecordUpdate(ConsultRecordIdModel consultCallInfo) {

    }


    @Override
    public void onNetworkQuality(final TRTCCloudDef.TRTCQuality localQuality, final ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    if (!TextUtils.isEmpty(localQuality.userId)) {
                        adapter.updateCaptionVisibility(localQuality.userId, localQuality.quality > 3);
                    }
                    for (TRTCCloudDef.TRTCQuality quality : remoteQuality) {
                        if (!TextUtils.isEmpty(quality.userId)) {
                            adapter.updateCaptionVisibility(quality.userId, quality.quality > 3);
                        }
                    }
                    ;
                }
            }
        });
    }

    @Override
    public void onUserVideoAvailable(final String userId, final boolean isVideoAvailable) {
        if (isCallActive() && adapter != null) {
            adapter.updateRemoteCameraStatus(userId, isVideoAvailable);
        }
    }

    @Override
    public void onTimeUpdate(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("00:01".equals(s)) {
                    ToastUtils.showShort(App.getAppContext(), "已接通");
                }
                tv_title.setText(s);
            }
        });

    }



    @Override
    public void onDataChanged(String data) {
    }

    @Override
    public void onCallFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                ActivityManager2.getInstance().removeActivity(MultiCallTecentActivity.this);
                CallRoomManager.getInstance().setEventListener(null);
                CallRoomManager.getInstance().setViewListener(null);
                if (waitTimer != null) {
                    waitTimer.cancel();
                }
            }
        });

    }
}
