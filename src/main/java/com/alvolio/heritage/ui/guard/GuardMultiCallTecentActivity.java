/*
 * Runs a multi-party audio/video call screen on top of GuardCallManager and the TRTC engine. After
 * the permission check, initCallPage calls initData, which registers this activity for call state
 * and timer events and picks one of three entries from the CALL_TYPE extra: 1 joins the room at
 * once, 2 shows an incoming-call screen with a ringtone and a 55-tick wait timer, and 3 rebuilds
 * the grid for a call already in progress. Room and manager callbacks update a per-user grid
 * adapter, and most of them are posted to the UI thread first. The connected flag gates the
 * control buttons and stops the wait timer. Status changes are reported to the server as 0, 1 or 2
 * through requestCallOperation.
 */
package com.alvolio.heritage.ui.guard;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.jaeger.library.StatusBarUtil;

import butterknife.BindView;

import com.tencent.trtc.TRTCCloudDef;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.live.FloatWindowManager;
import com.alvolio.heritage.ui.live.engine.RoomCallback;
import com.alvolio.heritage.ui.live.engine.TRTCEngine;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.request.GuardCallOperationRequest;
import com.alvolio.heritage.model.request.GuardCallVoiceSetRequest;
import com.alvolio.heritage.model.response.ConsultRecordIdModel;
import com.alvolio.heritage.model.response.RecordIdModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.ui.studentdetail.CallStateListener;
import com.alvolio.heritage.ui.studentdetail.CallTimeListener;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;


import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;

/**
 * Description : 代表监护人多人音视频通话页面（腾讯云）
 */

public class GuardMultiCallTecentActivity extends BaseActivity implements View.OnClickListener, RoomCallback, CallTimeListener, CallStateListener {

    /**
     * Holds whichever content layout is current (incoming-call view or in-call grid);
     * startCallView and initWaitingView clear it before adding their own layout.
     */
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    /**
     * The grid views and control buttons are looked up again each time a call layout is inflated,
     * so they refer only to the most recently inflated layout.
     */
    RecyclerView recyclerView;
    LinearLayout waitingView;
    RelativeLayout callView;
    /**
     * Comes from the CALL_INFO extra for types 1 and 2 and from GuardCallManager for type 3;
     * nearly every handler reads its call id or creator id, so it must be set before any button or
     * room callback runs.
     */
    private ConsultRecordIdModel callRecord;
    ImageView localVideoView;
    Button answerButton;//挂断
    Button speakerButton;//免提
    Button audioButton;//静音
    Button cameraButton;//开关摄像头
    /**
     * 1 means join now, 2 means incoming and waiting to answer, and 3 means returning to a running
     * call; it defaults to 1 when the extra is absent.
     */
    private int callType;
    GuardMultiCallListTecentAdapter adapter;
    /**
     * Becomes true once the room is entered, or at once for type 3; until then the speaker,
     * camera, audio and back buttons do nothing, and the wait timer checks it on each tick to stop
     * itself.
     */
    private boolean connected;
    /**
     * Mirror state of the local preview, passed to the adapter; turning the camera on through
     * camera_btn resets it to true.
     */
    private boolean mirrored;
    /**
     * Only created for callType 2, so every cancel call is guarded by a null check.
     */
    private Timer waitTimer;//通话前等待倒计时器
    private Ringtone ringtone;
    /**
     * Lazily cached copy of the USER_ID preference; see getLocalUserId.
     */
    private String userId;
    /**
     * Counts wait-timer ticks; each tick is about one second, so the value is roughly the seconds
     * spent ringing.
     */
    private int waitSeconds;//等待时长

    @Override
    public int getLayoutId() {
        return R.layout.activity_callee_call;
    }


    /**
     * Only sets the status bar and starts the permission check; views are not filled until
     * initCallPage runs initData.
     */
    @Override
    protected void initViews() {
        StatusBarUtil.setTransparent(this);
        GuardMultiCallTecentPermissions.checkAndRequestPermissions(this);
    }


    /**
     * Reads the entry type from the intent, attaches this activity to GuardCallManager and builds
     * the matching screen; it must run only once per activity, because each run registers
     * listeners and may start another timer.
     */
    private void initData() {
        iv_back.setOnClickListener(this);
        iv_back.setKeepScreenOn(true);
        iv_add.setOnClickListener(this);
        callType = getIntent().getIntExtra(PreferenceKey.CALL_TYPE.name(), 1);
        // Listeners are set before register() so that events raised during registration already
        // reach this activity.
        GuardCallManager.getInstance().setStateListener(this);
        GuardCallManager.getInstance().setTimeListener(this);
        GuardCallManager.getInstance().register();
        // Pauses the app's own audio player so it does not play over the call audio.
        AudioPlayer2.get().pausePlayer();
        if (callType == 1) {
            callRecord = (ConsultRecordIdModel) getIntent().getSerializableExtra(PreferenceKey.CALL_INFO.name());
            // The call id is handed to the manager before startCallView joins the room with the
            // same record.
            GuardCallManager.getInstance().setCallId(callRecord.getCallId());
            startCallView();//等待接听界面
        } else if (callType == 2) {
            callRecord = (ConsultRecordIdModel) getIntent().getSerializableExtra(PreferenceKey.CALL_INFO.name());
            // Fires first after 1000 ms and then every 1000 ms on the Timer's own thread. When the
            // counter reaches 55, about 55 seconds after the screen opened, the call is cancelled
            // with status 0 and the screen closes, unless connected became true first.
            waitTimer = new Timer();
            waitSeconds = 0;
            waitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    waitSeconds++;
                    LogUtils.logError("waitTime:" + waitSeconds);
                    // Once the call connects, the counter is reset and the timer cancels itself,
                    // so the 55-tick timeout can no longer fire.
                    if (connected) {
                        waitSeconds = 0;
                        waitTimer.cancel();
                        return;
                    }
                    if (waitSeconds == 55) {
                        // Clears the IS_ALIED preference before cancelling, the same way the
                        // hang-up and reject paths do.
                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                        waitTimer.cancel();
                        waitSeconds = 0;
                        requestCallOperation(callRecord.getCallId(), 0);
                        ActivityManager2.getInstance().removeActivity(GuardMultiCallTecentActivity.this);
                    }
                }
            }, 1000, 1000);
            GuardCallManager.getInstance().setCallId(callRecord.getCallId());
            initCallerView();
        } else if (callType == 3) {//回到进行中的通话
            // Type 3 takes the record and user list from GuardCallManager instead of from the
            // intent.
            initWaitingView();
        }
        // The overlay permission check runs one second after setup, once the first screen has been
        // built.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FloatWindowManager.getInstance().checkPermission(GuardMultiCallTecentActivity.this);//悬浮框
            }
        }, 1000);
    }

    /**
     * Builds the incoming-call screen for type 2: the caller's avatar and name over a blurred
     * background, an optional strip showing other participants, and answer and reject buttons,
     * while the ringtone plays.
     */
    private void initCallerView() {
        tv_title.setVisibility(View.GONE);
        iv_add.setVisibility(View.GONE);
        callView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.voip_video_out_layout, null);
        CircleImageView iv_coach_avatar = callView.findViewById(R.id.iv_coach_avatar);
        Glide
                .with(App.getAppContext())
                .load(callRecord.getCreateImage())
                .placeholder(R.drawable.teacher_avatar)
                .transform(new BlurTransformation())
                .into(iv_bg);
        Glide
                .with(App.getAppContext())
                .load(callRecord.getCreateImage())
                .placeholder(R.drawable.parent_avatar)
                .into(iv_coach_avatar);
        TextView tv_coach_name = callView.findViewById(R.id.tv_coach_name);
        tv_coach_name.setText(callRecord.getCreateName());
        // Glide replaces an earlier pending request on the same target, so iv_bg ends up with the
        // result of this load, which uses blur radius 25 and sampling 3.
        Glide
                .with(App.getAppContext())
                .load(callRecord.getCreateImage())
                .placeholder(R.drawable.teacher_avatar)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                .into(iv_bg);
        RelativeLayout rl_bottom = callView.findViewById(R.id.rl_bottom);
        // The strip appears only for more than two users. The text counts everyone beyond two; for
        // example, 5 users gives size - 2 = 3 in the message.
        if (callRecord.getCallUserList() != null && callRecord.getCallUserList().size() > 2) {
            rl_bottom.setVisibility(View.VISIBLE);
            CircleImageView iv_avatar1 = callView.findViewById(R.id.iv_avatar1);
            CircleImageView iv_avatar2 = callView.findViewById(R.id.iv_avatar2);
            TextView tv_group_text = callView.findViewById(R.id.tv_group_text);
            List<CallUserInfoModel> callUsers = callRecord.getCallUserList();
            tv_group_text.setText("还有" + (callUsers.size() - 2) + "人参与聊天");
            // Skips the local user and the caller. While avatar1 is not yet visible it takes the
            // next user and avatar2 is hidden; once avatar1 is visible, each later user is loaded
            // into avatar2, so avatar2 ends up showing the last eligible user.
            for (CallUserInfoModel model : callUsers) {
                if (TextUtils.equals(getLocalUserId(), model.getId()) ||
                        TextUtils.equals(model.getId(), callRecord.getCreateId())) {
                    continue;
                }
                if (iv_avatar1.getVisibility() == View.VISIBLE) {
                    iv_avatar2.setVisibility(View.VISIBLE);
                    Glide
                            .with(App.getAppContext())
                            .load(model.getUserImage())
                            .placeholder(R.drawable.parent_avatar)
                            .into(iv_avatar2);
                } else {
                    iv_avatar1.setVisibility(View.VISIBLE);
                    Glide
                            .with(App.getAppContext())
                            .load(model.getUserImage())
                            .placeholder(R.drawable.parent_avatar)
                            .into(iv_avatar1);
                    iv_avatar2.setVisibility(View.GONE);
                }
            }
        } else {
            rl_bottom.setVisibility(View.GONE);
        }
        ll_container.addView(callView);
        CircleImageView iv_recv_answer = callView.findViewById(R.id.iv_recv_answer);
        CircleImageView iv_recv_cancel = callView.findViewById(R.id.iv_recv_cancel);
        iv_recv_answer.setOnClickListener(this);
        iv_recv_cancel.setOnClickListener(this);
        // The ringtone is kept in a field so that answering, rejecting, the call ending or
        // onDestroy can stop it.
        playRingtone();
        // The manager's user list is replaced only when the record carries a non-empty list, so it
        // is left as it was otherwise.
        if (callRecord.getCallUserList() == null || callRecord.getCallUserList().size() == 0) {
            return;
        }
        GuardCallManager.getInstance().updateCallUsers(callRecord.getCallUserList());
    }


    /**
     * Reads USER_ID from preferences on first use and caches it. Because the default is empty and
     * an empty value is not cached, the preference is read again on every call until a non-empty
     * id is stored.
     */
    public String getLocalUserId() {//获取用户id
        if (TextUtils.isEmpty(userId)) {
            userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        }
        return userId;
    }


    /**
     * Uses the system's default ringtone URI and keeps the Ringtone in the field that the stop
     * paths check.
     */
    public void playRingtone() {
        Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(App.getAppContext(), ringUri);
        ringtone.play();
    }

    /**
     * Used as a guard in the callbacks, so adapter updates are skipped when the TRTC engine
     * instance is not present.
     */
    private boolean hasEngine() {
        return TRTCEngine.getInstance().getEngine() != null;
    }


    /**
     * Rebuilds the in-call grid for a call that is already running (type 3). It does not join the
     * room; it restores the button states from the engine and from the local user's model, then
     * re-attaches the room listener.
     */
    private void initWaitingView() {
        callRecord = GuardCallManager.getInstance().getConsultRecord();
        Glide
                .with(App.getAppContext())
                .load(callRecord.getCreateImage())
                .placeholder(R.drawable.teacher_avatar)
                .transform(new BlurTransformation())
                .into(iv_bg);
        tv_title.setText("等待接听");
        tv_title.setVisibility(View.VISIBLE);
        ll_container.removeAllViews();
        waitingView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.aliyun_video_layout, null);
        ll_container.addView(waitingView);
        localVideoView = waitingView.findViewById(R.id.local_view);
        answerButton = waitingView.findViewById(R.id.answer_btn);
        speakerButton = waitingView.findViewById(R.id.speaker_btn);
        cameraButton = waitingView.findViewById(R.id.camera_btn);
        audioButton = waitingView.findViewById(R.id.audio_btn);

        recyclerView = waitingView.findViewById(R.id.recyclerview);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The add-member button shows only when there are exactly 3 call users and the local user
        // created the call; every other case hides it.
        if (GuardCallManager.getInstance().getCallUsers().size() == 3) {
            if (callRecord != null && TextUtils.equals(getLocalUserId(), callRecord.getCreateId())) {
                iv_add.setVisibility(View.VISIBLE);
            } else {
                iv_add.setVisibility(View.GONE);
            }
        } else {
            iv_add.setVisibility(View.GONE);
        }
        if (hasEngine()) {
            speakerButton.setSelected(TRTCEngine.getInstance().isSpeakerOn());
            CallUserInfoModel infoModel = GuardCallManager.getInstance().getCallUser(getLocalUserId());
            if (infoModel != null) {
                // An audioStatus of 1 marks the audio button as selected, which in onClick means
                // the microphone is muted.
                audioButton.setSelected(infoModel.getAudioStatus() == 1);
                cameraButton.setSelected(infoModel.isOpenCamera());
                // The local preview is shown only while the local user's camera is marked open.
                localVideoView.setVisibility(infoModel.isOpenCamera() ? View.VISIBLE : View.GONE);
            }
        }
        localVideoView.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        // Set directly because no onEnterRoom will arrive for a room that was already joined.
        connected = true;
        GuardCallManager.getInstance().setRoomListener(this);//设置rtc监听
        adapter = new GuardMultiCallListTecentAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setData(GuardCallManager.getInstance().getCallUsers());
    }


    /**
     * Shows the in-call grid and joins the room. It runs straight away for type 1 and when the
     * user answers a type 2 call; connected stays false until onEnterRoom reports success.
     */
    private void startCallView() {//等待接听
        LogUtils.logError("startCall...");
        tv_title.setText("等待接听");
        tv_title.setVisibility(View.VISIBLE);
        Glide
                .with(App.getAppContext())
                .load(callRecord.getCreateImage())
                .placeholder(R.drawable.teacher_avatar)
                .transform(new BlurTransformation())
                .into(iv_bg);
        // Only type 1 pushes the record's users here, because for type 2 initCallerView has
        // already done it.
        if (callType == 1 && callRecord.getCallUserList() != null && callRecord.getCallUserList().size() != 0) {
            GuardCallManager.getInstance().updateCallUsers(callRecord.getCallUserList());
        }
        //视频效果展示
        ll_container.removeAllViews();
        waitingView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.aliyun_video_layout, null);
        ll_container.addView(waitingView);
        localVideoView = waitingView.findViewById(R.id.local_view);
        answerButton = waitingView.findViewById(R.id.answer_btn);
        speakerButton = waitingView.findViewById(R.id.speaker_btn);
        // The speaker starts selected; onEnterRoom applies this state to the engine once the room
        // is entered.
        speakerButton.setSelected(true);
        cameraButton = waitingView.findViewById(R.id.camera_btn);
        audioButton = waitingView.findViewById(R.id.audio_btn);
        recyclerView = waitingView.findViewById(R.id.recyclerview);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new GuardMultiCallListTecentAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setData(GuardCallManager.getInstance().getCallUsers());
        // Unlike the other two places that show iv_add, this shows it for up to 3 users and hides
        // it only for more than 3.
        if (GuardCallManager.getInstance().getCallUsers().size() > 3) {
            iv_add.setVisibility(View.GONE);
        } else {
            iv_add.setVisibility(View.VISIBLE);
        }
        localVideoView.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        GuardCallManager.getInstance().setRoomListener(this);//设置rtc监听
        // Joins last, after the room listener is set, so the onEnterRoom result for this join
        // reaches this activity.
        GuardCallManager.getInstance().joinVideoRoom(callRecord);
    }


    /**
     * Forwards a user's camera availability to the adapter. It returns early when there is no
     * engine or the grid has not been built yet.
     */
    @Override
    public void onUserVideoAvailable(final String userId, final boolean available) {
        if (!hasEngine()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        adapter.updateOtherCameraStatus(userId, available);
    }

    /**
     * Despite the adapter method's name, this is called with the remote user's id, so that user's
     * tile shows the voice state.
     */
    @Override
    public void onUserAudioAvailable(final String userId, final boolean available) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!hasEngine()) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                adapter.updateLocalVoiceStatus(userId, available);
            }
        });
    }

    /**
     * Marks the tile of the user who entered as loaded; the adapter finds the tile by user id.
     */
    @Override
    public void onRemoteUserEnter(final String userId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logError("ALiRTC onRemoteUserEnterRoom uid = " + userId);
                if (adapter == null) {
                    return;
                }
                adapter.updateLoadingStatus(userId, true);
            }
        });
    }

    @Override
    public void onRemoteUserLeave(final String userId, final int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logError("ALiRTC onRemoteUserLeaveRoom uid = " + userId + ", reason=" + reason);
                if (adapter == null) {
                    return;
                }
                adapter.updateLoadingStatus(userId, false);
            }
        });
    }


    /**
     * A result above 0 means the room was entered, and a value of 0 or less means it failed. On
     * success, non-creators report status 1 (connected) to the server and the caller does not. On
     * failure the join is retried at once, with no limit on retries.
     */
    @Override
    public void onEnterRoom(final long result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result > 0) {
                    // Applies the speaker choice made before joining, which is on by default from
                    // startCallView.
                    TRTCEngine.getInstance().enableSpeakerphone(speakerButton.isSelected());
                    connected = true;
                    if (!TextUtils.equals(getLocalUserId(), callRecord.getCreateId())) {
                        requestCallOperation(callRecord.getCallId(), 1);
                    }
                    if (adapter == null) {
                        return;
                    }
                    adapter.updateLoadingStatus(getLocalUserId(), true);

                } else {
                    ToastUtils.showShort(App.getAppContext(), "加入通话失败,正在重试");
                    GuardCallManager.getInstance().joinVideoRoom(callRecord);
                }
            }
        });
    }


    /**
     * Exiting the room does nothing here; the screen is closed by onCallEnded, onCallFinished or
     * the buttons.
     */
    @Override
    public void onExitRoom(int reason) {

    }

    /**
     * Any engine error leads to leaving the room, then rejoining with the same record after 200 ms
     * on the main handler.
     */
    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GuardCallManager.getInstance().leaveVideoRoom();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GuardCallManager.getInstance().joinVideoRoom(callRecord);
                    }
                }, 200);
            }
        });
    }


    /**
     * Taps that ClickFilter sees as too fast are dropped before any button is handled.
     */
    @Override
    public void onClick(View v) {
        if (ClickFilter.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // This is the hang-up button on the grid. It reports 2 if the manager says the call is
            // connected and 0 otherwise, then clears the call and closes the screen. Without
            // overlay permission it only shows a toast and the call stays up.
            case R.id.answer_btn://挂断
                if (!FloatWindowManager.getInstance().checkPermission(this)) {
                    ToastUtils.showShort(App.getAppContext(), "请打开悬浮窗权限来接听电话");
                    return;
                }
                App.hideLoading();
                requestCallOperation(callRecord.getCallId(),
                        GuardCallManager.getInstance().isCallConnected() ? 2 : 0);
                SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                GuardCallManager.getInstance().clearCall();
                GuardCallManager.getInstance().setTimeListener(null);
                ActivityManager2.getInstance().removeActivity(GuardMultiCallTecentActivity.this);
                break;
            case R.id.speaker_btn:
                if (!connected) {
                    return;
                }
                speakerButton.setSelected(!speakerButton.isSelected());
                TRTCEngine.getInstance().enableSpeakerphone(speakerButton.isSelected());
                break;
            case R.id.camera_btn:
                if (!connected) {
                    return;
                }
                // Turning the camera on or off resets mirroring to true, so the preview starts
                // mirrored each time.
                mirrored = true;
                cameraButton.setSelected(!cameraButton.isSelected());
                adapter.updateCameraStatus(getLocalUserId(), cameraButton.isSelected(), mirrored);
                localVideoView.setVisibility(cameraButton.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.audio_btn:
                if (!connected) {
                    return;
                }
                // Selected means muted: the server gets status 1, local voice is turned off, and
                // the tile shows voice off. Deselecting sends 0 and turns voice back on.
                audioButton.setSelected(!audioButton.isSelected());
                requestVoiceSetting(callRecord.getCallId(), audioButton.isSelected() ? 1 : 0);
                TRTCEngine.getInstance().enableLocalVoice(!audioButton.isSelected());
                adapter.updateLocalVoiceStatus(getLocalUserId(), !audioButton.isSelected());
                break;
            case R.id.iv_add:
                // Opens the add-member screen with SHOW_TYPE 3 and the current call id under the
                // "call_id" key.
                Intent intent = new Intent(this, GuardMultiConnActivity.class);//代表监护人添加成员界面
                intent.putExtra(PreferenceKey.SHOW_TYPE.name(), 3);
                intent.putExtra("call_id", callRecord.getCallId());
                startActivity(intent);
                break;
            // A tap on the preview only flips mirroring, and the camera is passed as on.
            case R.id.local_view:
                mirrored = !mirrored;
                adapter.updateCameraStatus(getLocalUserId(), true, mirrored);
                break;
            // Answering stops the ringtone and goes through startCallView, which joins the room;
            // the wait timer stops on its next tick after connected turns true.
            case R.id.iv_recv_answer://接听
                if (ringtone != null)//停止播放手机铃声
                    ringtone.stop();
                startCallView();
                break;
            // Moves the call into a floating window (type 6) and closes this screen without ending
            // the call. This happens only when the call is connected and overlay permission is
            // granted; otherwise the tap does nothing.
            case R.id.iv_back:
                if (!connected) {
                    return;
                }
                if (FloatWindowManager.getInstance().checkPermission(this)) {
                    GuardCallManager.getInstance().setTimeListener(null);
                    CallManager.getInstance().showFloatWindow(GuardMultiCallTecentActivity.this, callRecord.getCallId(), 6);
                    ActivityManager2.getInstance().removeActivity(GuardMultiCallTecentActivity.this);
                    GuardCallManager.getInstance().setStateListener(null);
                    GuardCallManager.getInstance().setRoomListener(null);
                    if (waitTimer != null) {
                        waitTimer.cancel();
                    }
                }
                break;
            // The ringtone stops even when the missing overlay permission then blocks the
            // rejection. Rejecting reports status 0, detaches all listeners and cancels the wait
            // timer.
            case R.id.iv_recv_cancel://拒绝
                if (ringtone != null)//停止播放手机铃声
                    ringtone.stop();
                if (!FloatWindowManager.getInstance().checkPermission(this)) {
                    ToastUtils.showShort(App.getAppContext(), "请打开悬浮窗权限来接听电话");
                    return;
                }
                ToastUtils.showShort(App.getAppContext(), "已挂断");
                requestCallOperation(callRecord.getCallId(), 0);
                SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                GuardCallManager.getInstance().setTimeListener(null);
                ActivityManager2.getInstance().removeActivity(GuardMultiCallTecentActivity.this);
                GuardCallManager.getInstance().setStateListener(null);
                GuardCallManager.getInstance().setRoomListener(null);
                if (waitTimer != null) {
                    waitTimer.cancel();
                }
                break;
        }
    }

    /**
     * Stops the ringtone and the timer and detaches the state and room listeners. The time
     * listener is cleared only on the paths that call setTimeListener(null) themselves.
     */
    @Override
    protected void onDestroy() {
        if (ringtone != null) {
            ringtone.stop();
        }
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        GuardCallManager.getInstance().setStateListener(null);
        GuardCallManager.getInstance().setRoomListener(null);
        super.onDestroy();
    }

    /**
     * An empty body turns off the back key, so the screen can only be left through the call
     * buttons or call events.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Hands the permission result to GuardMultiCallTecentPermissions, which decides whether to
     * continue with the call screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GuardMultiCallTecentPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Shows a toast asking for the permissions and closes the screen.
     */
    public void showPermissionTip() {
        ToastUtils.showShort(GuardMultiCallTecentActivity.this, "为保证功能完整，请允许相关权限");
        ActivityManager2.getInstance().removeActivity(GuardMultiCallTecentActivity.this);
    }

    /**
     * Hides the floating call bar whenever this screen becomes visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //悬浮框消失
        floatActionBarManager.hideView();
    }

    /**
     * The public entry that builds the call screen; setup does not start until this is called.
     */
    public void initCallPage() {
        initData();
    }


    /**
     * The status sent is 1 for connected, 2 for hung up and 0 for cancelled. The user id is read
     * fresh from preferences rather than from the cache.
     */
    private void requestCallOperation(String callId, final int status) {//status：1：接通；2：挂断；0：取消
        GuardCallOperationRequest guardCallOperationRequest = new GuardCallOperationRequest();
        guardCallOperationRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        guardCallOperationRequest.setStatus(status);
        guardCallOperationRequest.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(guardCallOperationRequest, new ResponseCallback<ResponseBase>(App.getAppContext(),
                "通话接通/取消/挂断接口") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                // A response status of 1 counts as success, and only a successful hang-up (2)
                // shows a toast.
                if (!(response == null || response.getStatus() != 1)) {
                    LogUtils.logErrorWithTag(tag, "操作成功");
                    if (status == 2) {
                        ToastUtils.showShort(App.getAppContext(), "已挂断");
                    }
                } else if (response != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // A status of 4900 is handled as final for this call: the server message is
                    // shown, IS_ALIED is cleared, the call is cleared and the screen closes. Other
                    // failures are only logged.
                    if (4900 == response.getStatus()) {
                        ToastUtils.showShort(App.getAppContext(), response.getMessage());
                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                        GuardCallManager.getInstance().clearCall();
                        ActivityManager2.getInstance().removeActivity(GuardMultiCallTecentActivity.this);
                    }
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

    /**
     * Reports the mute state as 1 for muted and 0 for unmuted, as set from the audio button. The
     * result is only logged, so the local mute state stays in place even if the request fails.
     */
    private void requestVoiceSetting(String callId, final int status) {
        GuardCallVoiceSetRequest voiceSetRequest = new GuardCallVoiceSetRequest();
        voiceSetRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        voiceSetRequest.setStatus(status);
        voiceSetRequest.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(voiceSetRequest, new ResponseCallback<ResponseBase>(App.getAppContext(),
                "通话音频状态设置接口") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                if (!(response == null || response.getStatus() != 1)) {
                    LogUtils.logErrorWithTag(tag, "操作成功");
                } else if (response != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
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

    /**
     * The toast depends on whether the call ever connected. After it, the ringtone and timer stop,
     * the screen closes and the listeners are detached.
     */
    @Override
    public void onCallEnded(String callId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
                } else {
                    ToastUtils.showShort(App.getAppContext(), "已挂断");
                }
                if (ringtone != null) //停止播放手机铃声
                    ringtone.stop();
                ActivityManager2.getInstance().removeActivity(GuardMultiCallTecentActivity.this);
                GuardCallManager.getInstance().setStateListener(null);
                GuardCallManager.getInstance().setRoomListener(null);
                if (waitTimer != null) {
                    waitTimer.cancel();
                }
            }
        });
    }

    @Override
    public void onRecordUpdate(RecordIdModel model) {

    }

    @Override
    public void onCoachStateChanged(String userId, boolean status) {

    }

    @Override
    public void onDataChanged(String callId) {

    }

    /**
     * Tiles show their name when the quality value is above 3. Entries with an empty user id are
     * skipped, both for the local quality and in the remote list.
     */
    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    if (!TextUtils.isEmpty(localQuality.userId)) {
                        adapter.updateNameVisibility(localQuality.userId, localQuality.quality > 3);
                    }
                    for (TRTCCloudDef.TRTCQuality quality : remoteQuality) {
                        if (!TextUtils.isEmpty(quality.userId)) {
                            adapter.updateNameVisibility(quality.userId, quality.quality > 3);
                        }
                    }
                }
            }
        });
    }

    /**
     * A status of 0 is shown as voice on, which matches the 0 that requestVoiceSetting sends when
     * unmuted.
     */
    @Override
    public void onAudioStatusChanged(String callId, final String userId, final int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasEngine()) {
                    if (adapter != null) {
                        adapter.updateLocalVoiceStatus(userId, status == 0);
                    }
                }
            }
        });
    }

    /**
     * Clears IS_ALIED, closes the screen, detaches the listeners and cancels the timer, all
     * without any toast.
     */
    @Override
    public void onCallFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                ActivityManager2.getInstance().removeActivity(GuardMultiCallTecentActivity.this);
                GuardCallManager.getInstance().setStateListener(null);
                GuardCallManager.getInstance().setRoomListener(null);
                if (waitTimer != null) {
                    waitTimer.cancel();
                }
            }
        });
    }

    /**
     * Ignores the record passed in and reloads users from GuardCallManager. iv_add is shown for
     * exactly 3 users here, without the creator check used in initWaitingView.
     */
    @Override
    public void onConsultRecordUpdate(final ConsultRecordIdModel callRecord) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (hasEngine()) {
                    if (adapter != null) {
                        adapter.setData(GuardCallManager.getInstance().getCallUsers());
                        if (GuardCallManager.getInstance().getCallUsers().size() == 3) {
                            iv_add.setVisibility(View.VISIBLE);
                        } else {
                            iv_add.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }


    /**
     * Puts the call timer text in the title in place of "等待接听"; the "00:01" tick also shows a
     * connected toast.
     */
    @Override
    public void onTimeUpdate(final String time) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals("00:01", time)) {
                    ToastUtils.showShort(App.getAppContext(), "已接通");
                }
                tv_title.setText(time);
            }
        });
    }
}
