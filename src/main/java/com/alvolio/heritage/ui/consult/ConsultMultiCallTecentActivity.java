/*
 * Runs the screen for a multi-party audio/video consultation call on the TRTC engine. Depending on
 * the call type extra, it shows one of three screens: an incoming-call prompt, an outgoing wait
 * screen, or a call that is already running. Setup runs from refreshData into initData, which
 * registers this activity as ConsultCallManager2's message and timer listener; startCall or
 * showWaitingUi then registers it as the room listener, and startCall joins the room.
 * ConsultCallManager2 holds the shared participant list, and room, message and timer callbacks
 * update or read it and push it into ConsultMultiCallListTecentAdapter on the UI thread. Call
 * state goes to the server through requestCallOperation and mute state through requestVoiceStatus,
 * while onDestroy stops the ringtone and wait timer and detaches the message and room listeners.
 */
package com.alvolio.heritage.ui.consult;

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

import butterknife.BindView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;
import com.alvolio.heritage.R;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.live.FloatWindowManager;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.request.ConsultCallOperationRequest;
import com.alvolio.heritage.model.request.ConsultCallVoiceSetRequest;
import com.alvolio.heritage.model.response.ConsultRecordIdModel;
import com.alvolio.heritage.model.response.RecordIdModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.consult.call.ConsultCallManager2;
import com.alvolio.heritage.ui.live.engine.RoomCallback;
import com.alvolio.heritage.ui.live.engine.TRTCEngine;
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

import jp.wasabeef.glide.transformations.BlurTransformation;


import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import com.jaeger.library.StatusBarUtil;

/**
 * Acts as click handler, room callback, call-time listener and call-state listener at once, so
 * ConsultCallManager2 and the engine report straight into this activity.
 */
public class ConsultMultiCallTecentActivity extends BaseActivity implements View.OnClickListener, RoomCallback, CallTimeListener, CallStateListener {


    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_add)
    ImageView iv_add;

    @BindView(R.id.ll_container)
    LinearLayout ll_container;

    /**
     * Flag passed to the adapter with the local camera state; the camera button sets it true on
     * every toggle and the switch icon flips it.
     */
    private boolean cameraSwitched;
    LinearLayout callingLayout;
    RelativeLayout callerLayout;


    /**
     * Call record that supplies the call ID, the creator and the participants; it comes from the
     * intent for call types 1 and 2 and from ConsultCallManager2 for type 3, and every click or
     * callback that reads it relies on one of those having run.
     */
    private ConsultRecordIdModel consultRecord;

    ConsultMultiCallListTecentAdapter adapter;
    RecyclerView recyclerView;
    Button speakerButton;
    Button micButton;
    /**
     * True once the room has been entered or a running call has been resumed; while it is false
     * the mic, camera, speaker and back controls do nothing, and it also stops the wait timer and
     * picks the toast in onCallEnded.
     */
    private boolean connected;
    private Timer waitTimer; // 接听计时器
    private int waitSeconds; // 计时器记数
    private String currentUserId;
    private Ringtone alertRingtone; // 响铃声音播放

    ImageView switchCameraView;

    private int callType; // 1 拨号（呼出） 2 邀请（接听） 3 返回进行中的通话

    Button cameraButton;
    Button answerButton;


    @Override
    public int getLayoutId() {
        return R.layout.tec_activity_consult_multi_call;
    }

    /**
     * Only asks for permissions here; none of the call views are set up until refreshData runs
     * initData.
     */
    @Override
    protected void initViews() {
        StatusBarUtil.setTransparent(this);
        TecentCallPermissionHelper.checkAndRequest(this);
    }

    /**
     * Reads the call type, which defaults to 1 when the extra is missing, then registers the
     * message and timer listeners and pauses the app's audio player. Type 1 starts the call at
     * once, type 2 shows the incoming prompt with a timeout, and type 3 reopens a running call.
     */
    private void initData() {
        iv_back.setOnClickListener(this);
        iv_back.setKeepScreenOn(true);//屏幕常亮
        iv_add.setOnClickListener(this);
        callType = getIntent().getIntExtra(PreferenceKey.CALL_TYPE.name(), 1);
        ConsultCallManager2.getInstance().setMsgListener(this);
        ConsultCallManager2.getInstance().setTimeCountListener(this);
        ConsultCallManager2.getInstance().register();
        AudioPlayer2.get().pausePlayer();

        if (callType == 1) { // 主动呼叫
            consultRecord = (ConsultRecordIdModel) getIntent().getSerializableExtra(PreferenceKey.CALL_INFO.name());
            // The manager gets the call ID before startCall joins the room.
            ConsultCallManager2.getInstance().setCallId(consultRecord.getCallId());
            startCall();
        } else if (callType == 2) { // 成员响应通话
            consultRecord = (ConsultRecordIdModel) getIntent().getSerializableExtra(PreferenceKey.CALL_INFO.name());
            // The first tick comes after 1 s and then every 1 s on the Timer's own thread, with
            // waitSeconds counting ticks. It reaches 55 after about 55 s unless connected turns
            // true first, in which case the task cancels its own timer.
            waitTimer = new Timer();
            waitSeconds = 0;
            waitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    waitSeconds++;
                    LogUtils.logError("waitTime:" + waitSeconds);
                    if (connected) {
                        waitSeconds = 0;
                        waitTimer.cancel();
                    } else if (waitSeconds == 55) { // 55秒后退出
                        LogUtils.logError("退出...");
                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                        waitTimer.cancel();
                        waitSeconds = 0;
                        // The timeout reports status 0, the same status the decline button sends.
                        requestCallOperation(consultRecord.getCallId(), 0);
                        ActivityManager2.getInstance().removeActivity(ConsultMultiCallTecentActivity.this);
                    }
                }
            }, 1000, 1000);
            ConsultCallManager2.getInstance().setCallId(consultRecord.getCallId());
            // The incoming prompt is shown first; answering goes through the reply button into
            // startCall.
            showCallerLayout();
        } else if (callType == 3) {
            showWaitingUi();
        }

        // One second after setup the floating-window permission is checked, because the decline,
        // back and hang-up handlers refuse to act without it.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FloatWindowManager.getInstance().checkPermission(ConsultMultiCallTecentActivity.this);
            }
        }, 1000);

    }

    /**
     * 弹出通话界面
     */
    private void showCallerLayout() {
        tv_title.setVisibility(View.GONE);
        iv_add.setVisibility(View.GONE);
        callerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_caller_live, null);
        CircleImageView civHeadImg = callerLayout.findViewById(R.id.civ_headImg_caller);

        // The background is requested twice on iv_bg with different blur settings; the later Glide
        // request on the same target replaces this one.
        Glide.with(App.getAppContext())
                .load(consultRecord.getCreateImage())
                .placeholder(R.drawable.img_sign)
                .transform(new BlurTransformation())
                .into(iv_bg);

        Glide.with(App.getAppContext())
                .load(consultRecord.getCreateImage())
                .placeholder(R.drawable.mine_profile_def_avatar)
                .into(civHeadImg);

        TextView tvCallerName = callerLayout.findViewById(R.id.tv_caller_name);
        tvCallerName.setText(consultRecord.getCreateName());

        Glide.with(App.getAppContext())
                .load(consultRecord.getCreateImage())
                .placeholder(R.drawable.img_sign)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                .into(iv_bg);

        RelativeLayout layout_avater = callerLayout.findViewById(R.id.layout_head);
        // The avatar row appears only with more than two participants, and the tip shows how many
        // are not pictured. For example, five users give 5 - 2 = 3.
        if (consultRecord.getCallUserList() != null && consultRecord.getCallUserList().size() > 2) {
            layout_avater.setVisibility(View.VISIBLE);
            CircleImageView headImg1 = callerLayout.findViewById(R.id.civ_head1);
            CircleImageView headImg2 = callerLayout.findViewById(R.id.civ_head2);
            TextView tv_caller_tip = callerLayout.findViewById(R.id.tv_caller_tip);
            List<CallUserInfoModel> callUsers = consultRecord.getCallUserList();
            tv_caller_tip.setText("还有" + (callUsers.size() - 2) + "人参与聊天");
            // The current user and the creator are skipped. While the first slot is hidden, the
            // next user fills it; once it is visible, each later user reloads the second slot, so
            // that slot ends with the last remaining user in list order.
            for (CallUserInfoModel userInfoModel : callUsers) {
                if (TextUtils.equals(getCurrentUserId(), userInfoModel.getId()) || TextUtils.equals(userInfoModel.getId(), consultRecord.getCreateId())) {
                    continue;
                }
                if (headImg1.getVisibility() == View.VISIBLE) {
                    headImg2.setVisibility(View.VISIBLE);
                    Glide.with(App.getAppContext())
                            .load(userInfoModel.getUserImage())
                            .placeholder(R.drawable.mine_profile_def_avatar)
                            .into(headImg2);
                } else {
                    headImg1.setVisibility(View.VISIBLE);
                    Glide.with(App.getAppContext())
                            .load(userInfoModel.getUserImage())
                            .placeholder(R.drawable.mine_profile_def_avatar)
                            .into(headImg1);
                    headImg2.setVisibility(View.GONE);
                }

            }
        } else {
            layout_avater.setVisibility(View.GONE);
        }
        ll_container.addView(callerLayout);
        CircleImageView cancelBtn = callerLayout.findViewById(R.id.btn_cancel);
        CircleImageView replyBtn = callerLayout.findViewById(R.id.btn_reply);
        cancelBtn.setOnClickListener(this);
        replyBtn.setOnClickListener(this);
        // The ringtone starts with the prompt and is stopped by reply, cancel, onCallEnded or
        // onDestroy.
        playRingtone();
        // A missing or empty list leaves the manager's participant list unchanged.
        if (consultRecord.getCallUserList() != null && consultRecord.getCallUserList().size() != 0)
            ConsultCallManager2.getInstance().setCallUsers(consultRecord.getCallUserList());
    }


    private void showWaitingUi() {
        // Rebuilds the in-call screen for a call that is already running, so the record and
        // participants come from ConsultCallManager2 rather than the intent.
        consultRecord = ConsultCallManager2.getInstance().getConsultRecord();

        Glide.with(App.getAppContext())
                .load(consultRecord.getCreateImage())
                .placeholder(R.drawable.img_sign)
                .transform(new BlurTransformation())
                .into(iv_bg);
        tv_title.setText("等待接听");
        tv_title.setVisibility(View.VISIBLE);
        ll_container.removeAllViews();

        callingLayout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.activity_audio_call_layout, null);
        ll_container.addView(callingLayout);
        switchCameraView = callingLayout.findViewById(R.id.iv_camera_switch);

        answerButton = callingLayout.findViewById(R.id.audio_conn_btn_call);
        speakerButton = callingLayout.findViewById(R.id.audio_conn_btn_speaker);
        cameraButton = callingLayout.findViewById(R.id.audio_conn_btn_camera);
        micButton = callingLayout.findViewById(R.id.audio_conn_btn_mic);
        recyclerView = callingLayout.findViewById(R.id.callsRv);
        StaggeredGridLayoutManager sgl = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(sgl);
        // The add button is hidden at four or more participants and shown at three or fewer. For
        // example, 4 users hide it and 3 show it.
        if (ConsultCallManager2.getInstance().getCallUsers().size() > 3) {
            iv_add.setVisibility(View.GONE);
        } else {
            iv_add.setVisibility(View.VISIBLE);
        }

        // Buttons mirror the engine and the local participant only when the engine exists;
        // otherwise they keep the layout's defaults. A selected mic means muted, which matches
        // audio status 1.
        if (isEngineReady()) {
            speakerButton.setSelected(TRTCEngine.getInstance().isSpeakerOn());
            CallUserInfoModel userInfoModel = ConsultCallManager2.getInstance().getCallUser(getCurrentUserId());
            if (userInfoModel != null) {
                micButton.setSelected(userInfoModel.getAudioStatus() == 1);
                cameraButton.setSelected(userInfoModel.isOpenCamera());
                switchCameraView.setVisibility(userInfoModel.isOpenCamera() ? View.VISIBLE : View.GONE);
            }
        }
        switchCameraView.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);

        // Set without waiting for onEnterRoom, since this path resumes a call that is already
        // connected.
        connected = true;
        ConsultCallManager2.getInstance().setRoomListener(this);
        adapter = new ConsultMultiCallListTecentAdapter(ConsultMultiCallTecentActivity.this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setData(ConsultCallManager2.getInstance().getCallUsers());

    }

    /**
     * Builds the in-call screen and joins the room; it is used for outgoing calls and again when
     * an incoming call is answered through the reply button.
     */
    private void startCall() {

        LogUtils.logError("startCall...");
        tv_title.setText("等待接听");
        tv_title.setVisibility(View.VISIBLE);
        Glide.with(App.getAppContext())
                .load(consultRecord.getCreateImage())
                .placeholder(R.drawable.img_sign)
                .transform(new BlurTransformation())
                .into(iv_bg);
        // Only outgoing calls copy the participant list here, because on the answer path
        // showCallerLayout has already done so.
        if (callType == 1 && consultRecord.getCallUserList() != null && consultRecord.getCallUserList().size() != 0)
            ConsultCallManager2.getInstance().setCallUsers(consultRecord.getCallUserList());
        ll_container.removeAllViews();
        callingLayout = (LinearLayout) LayoutInflater.from(ConsultMultiCallTecentActivity.this).inflate(
                R.layout.activity_audio_call_layout, null);
        ll_container.addView(callingLayout);
        switchCameraView = callingLayout.findViewById(R.id.iv_camera_switch);

        answerButton = callingLayout.findViewById(R.id.audio_conn_btn_call);
        speakerButton = callingLayout.findViewById(R.id.audio_conn_btn_speaker);
        // The speaker starts selected, and onEnterRoom applies this selection to the engine once
        // the room is joined.
        speakerButton.setSelected(true);
        cameraButton = callingLayout.findViewById(R.id.audio_conn_btn_camera);
        micButton = callingLayout.findViewById(R.id.audio_conn_btn_mic);
        recyclerView = callingLayout.findViewById(R.id.callsRv);
        StaggeredGridLayoutManager sgl = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(sgl);
        adapter = new ConsultMultiCallListTecentAdapter(ConsultMultiCallTecentActivity.this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setData(ConsultCallManager2.getInstance().getCallUsers());
        if (ConsultCallManager2.getInstance().getCallUsers().size() > 3) {
            iv_add.setVisibility(View.GONE);
        } else {
            iv_add.setVisibility(View.VISIBLE);
        }

        switchCameraView.setOnClickListener(this);

        answerButton.setOnClickListener(this);
        speakerButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        // The room listener is set before joinVideoRoom so that the onEnterRoom result reaches
        // this activity.
        ConsultCallManager2.getInstance().setRoomListener(ConsultMultiCallTecentActivity.this);
        ConsultCallManager2.getInstance().joinVideoRoom(consultRecord);
    }


    /**
     * Removes a participant from the manager and redraws the list on the UI thread. When the
     * engine or adapter is missing, the whole step is skipped and the manager keeps the user.
     */
    public void removeRemoteUser(String userId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isEngineReady() || adapter == null) return;
                ConsultCallManager2.getInstance().removeCallUser(userId);
                adapter.setData(ConsultCallManager2.getInstance().getCallUsers());
                if (ConsultCallManager2.getInstance().getCallUsers().size() > 3) {
                    iv_add.setVisibility(View.GONE);
                } else {
                    iv_add.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * Caches the stored user ID after the first non-empty read; an empty value is read from
     * preferences again on every call.
     */
    public String getCurrentUserId() {
        if (TextUtils.isEmpty(currentUserId)) {
            currentUserId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        }
        return currentUserId;
    }


    /**
     * Plays the device's default ringtone through the app context and keeps it in alertRingtone so
     * that later handlers can stop it.
     */
    public void playRingtone() {
        // 响铃
        Uri notification = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        alertRingtone = RingtoneManager.getRingtone(App.getAppContext(),
                notification);
        alertRingtone.play();
    }

    /**
     * Denied permissions end the screen right after a toast.
     */
    public void showPermissionDenied() {
        ToastUtils.showShort(this, "为保证功能完整，请允许相关权限");
        ActivityManager2.getInstance().removeActivity(this);
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any action runs.
        if (ClickFilter.isFastClick()) return;
        switch (v.getId()) {
            case R.id.btn_reply:
                if (alertRingtone != null) {
                    alertRingtone.stop();
                }
                startCall();
                break;
            // Declining needs the floating-window permission; without it only the ringtone stops
            // and the screen stays with a toast. With the permission, status 0 is sent, the
            // IS_ALIED preference is set false, the screen is removed, and the listeners and timer
            // are detached.
            case R.id.btn_cancel:
                if (alertRingtone != null) {
                    alertRingtone.stop();
                }
                if (!FloatWindowManager.getInstance().checkPermission(this)) {
                    ToastUtils.showShort(App.getAppContext(), "请打开悬浮窗权限来接听电话");
                } else {
                    ToastUtils.showShort(App.getAppContext(), "已挂断");
                    requestCallOperation(consultRecord.getCallId(), 0);
                    SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                    ConsultCallManager2.getInstance().setTimeCountListener(null);
                    ActivityManager2.getInstance().removeActivity(this);
                    ConsultCallManager2.getInstance().setMsgListener(null);
                    ConsultCallManager2.getInstance().setRoomListener(null);
                    if (waitTimer != null)
                        waitTimer.cancel();
                }
                break;
            // The back icon leaves only when connected and the floating-window permission is
            // granted. It ends the call through CallManager.endCall with code 5 and detaches the
            // listeners.
            case R.id.iv_back:
                if (connected) {
                    if (FloatWindowManager.getInstance().checkPermission(this)) {
                        ConsultCallManager2.getInstance().setTimeCountListener(null);
                        CallManager.getInstance().endCall(ConsultMultiCallTecentActivity.this, consultRecord.getCallId(), 5);
                        ActivityManager2.getInstance().removeActivity(this);
                        ConsultCallManager2.getInstance().setMsgListener(null);
                        ConsultCallManager2.getInstance().setRoomListener(null);
                        if (waitTimer != null)
                            waitTimer.cancel();

                    }
                }
                break;
            // Starts ConsultMultiConnActivity with show type 3 and this call's ID under the key
            // call_id.
            case R.id.iv_add:
                Intent intent = new Intent(ConsultMultiCallTecentActivity.this, ConsultMultiConnActivity.class);
                intent.putExtra(PreferenceKey.SHOW_TYPE.name(), 3);
                intent.putExtra("call_id", consultRecord.getCallId());
                startActivity(intent);
                break;
            // A selected mic means muted: muting sends status 1 and disables local voice, and the
            // adapter gets the inverse as audio-on. For example, tapping while unmuted selects the
            // button, posts 1, calls enableLocalVoice(false) and marks the local audio off.
            case R.id.audio_conn_btn_mic://静音按钮
                if (connected) {
                    micButton.setSelected(!micButton.isSelected());
                    requestVoiceStatus(consultRecord.getCallId(), micButton.isSelected() ? 1 : 0);//音频状态设置：0、开启；1、静音
                    TRTCEngine.getInstance().enableLocalVoice(!micButton.isSelected());
                    adapter.updateLocalAudioStatus(getCurrentUserId(), !micButton.isSelected());

                }
                break;
            // Each camera toggle forces cameraSwitched to true before passing it to the adapter;
            // the switch icon is visible only while the camera button is selected.
            case R.id.audio_conn_btn_camera://摄像头按钮
                if (connected) {
                    cameraSwitched = true;
                    cameraButton.setSelected(!cameraButton.isSelected());
                    adapter.updateLocalCameraStatus(getCurrentUserId(), cameraButton.isSelected(), cameraSwitched);
                    switchCameraView.setVisibility(cameraButton.isSelected() ? View.VISIBLE : View.GONE);
                }
                break;
            // The speaker button's new selection becomes the speakerphone state directly.
            case R.id.audio_conn_btn_speaker://扬声器
                if (connected) {
                    speakerButton.setSelected(!speakerButton.isSelected());
                    TRTCEngine.getInstance().enableSpeakerphone(speakerButton.isSelected());
                }
                break;
            // Not gated by connected: it flips cameraSwitched and tells the adapter the local
            // camera is on, along with the new flag.
            case R.id.iv_camera_switch:
                cameraSwitched = !cameraSwitched;
                adapter.updateLocalCameraStatus(getCurrentUserId(), true, cameraSwitched);
                break;
            // Hanging up sends status 2 while the manager reports connecting and 0 otherwise, so
            // only the first case shows the hang-up toast in requestCallOperation. The manager is
            // released before the screen is removed.
            case R.id.audio_conn_btn_call:
                if (!FloatWindowManager.getInstance().checkPermission(this)) {
                    ToastUtils.showShort(App.getAppContext(), "请打开悬浮窗权限来接听电话");
                } else {
                    App.hideLoading();
                    requestCallOperation(consultRecord.getCallId(), ConsultCallManager2.getInstance().isConnecting() ? 2 : 0);
                    SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                    ConsultCallManager2.getInstance().release();
                    ConsultCallManager2.getInstance().setTimeCountListener(null);
                    ActivityManager2.getInstance().removeActivity(this);
                }
                break;

        }

    }

    @Override
    protected void onDestroy() {
        // Runs on every way out of the screen and stops anything left running from the prompt or
        // wait phase.
        if (alertRingtone != null) {
            alertRingtone.stop();
        }
        if (waitTimer != null)
            waitTimer.cancel();
        ConsultCallManager2.getInstance().setMsgListener(null);
        ConsultCallManager2.getInstance().setRoomListener(null);
        super.onDestroy();

    }

    /**
     * The back key does nothing, so leaving goes through the decline, back-icon or hang-up
     * handlers.
     */
    @Override
    public void onBackPressed() {
        // 通话界面屏蔽返回键
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TecentCallPermissionHelper.handleResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the floating action bar while the call screen is in front.
        floatActionBarManager.hideView();
    }

    /**
     * Public entry to initData, which is the only place the call screen gets built; each call
     * re-reads the intent and runs the whole setup again.
     */
    public void refreshData() {
        initData();
    }

    /**
     * Engine audio availability for any user, remote or local, goes through the adapter's
     * updateLocalAudioStatus with the flag unchanged.
     */
    @Override
    public void onUserAudioAvailable(String userId, boolean isAvailable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isEngineReady() || adapter == null) return;
                adapter.updateLocalAudioStatus(userId, isAvailable);
            }
        });
    }

    @Override
    public void onRemoteUserEnter(String userId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logError("ALiRTC onRemoteUserEnterRoom uid = " + userId);
                //refresh recyclerView data and update ui
                addRemoteUser(userId);
            }
        });
    }

    /**
     * A user the manager already knows is only marked as loaded. Otherwise a new entry is added
     * with the entering user's ID and call status 0.
     */
    private void addRemoteUser(final String userId) {
        CallUserInfoModel callUserInfoModel = ConsultCallManager2.getInstance().getCallUser(userId);
        if (callUserInfoModel != null) {
            if (adapter != null) {
                adapter.updateLoadingStatus(userId, true);
            }
            return;
        }
        CallUserInfoModel temp = new CallUserInfoModel();
        temp.setId(userId); // 用户ID
        temp.setCallStatus(0); // 用户在线状态
        if (temp.videoView == null) {
            temp.videoView = new TXCloudVideoView(App.getAppContext());
        }
        // The new user is stored in the manager even when the engine or adapter is missing, so the
        // list is complete once the screen is built later.
        ConsultCallManager2.getInstance().addCallUser(temp);
        if (!isEngineReady() || adapter == null) return;
        adapter.setData(ConsultCallManager2.getInstance().getCallUsers());
        if (ConsultCallManager2.getInstance().getCallUsers().size() > 3) {
            iv_add.setVisibility(View.GONE);
        } else {
            iv_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts this user's status for the call. The screen sends 0 on decline, timeout or a hang-up
     * while not connecting, 1 when a non-creator enters the room, and 2 on a hang-up while
     * connecting; server status 1 means success.
     */
    private void requestCallOperation(String callId, final int status) {
        ConsultCallOperationRequest request = new ConsultCallOperationRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setStatus(status);
        request.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "通话接通/取消/挂断接口") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, "操作成功");
                    if (status == 2) ToastUtils.showShort(App.getAppContext(), "已挂断");
                } else if (response != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // Status 4900 is the one server reply that ends the call locally: the server
                    // message is toasted, IS_ALIED is set false, the manager is released and the
                    // screen is removed. Other statuses and network errors are only logged.
                    if (4900 == response.getStatus()) {
                        ToastUtils.showShort(App.getAppContext(), response.getMessage());
                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                        ConsultCallManager2.getInstance().release();
                        ActivityManager2.getInstance().removeActivity(ConsultMultiCallTecentActivity.this);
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
     * Posts the mute state for the call, 0 for open and 1 for muted; replies are only logged and
     * never change the button or engine state.
     */
    private void requestVoiceStatus(String callId, final int status) {
        ConsultCallVoiceSetRequest request = new ConsultCallVoiceSetRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setStatus(status);
        request.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "通话音频状态设置接口") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                if (response != null && response.getStatus() == 1) {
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
     * Left empty, so record updates change nothing on this screen.
     */
    @Override
    public void onRecordUpdate(RecordIdModel recordIdModel) {

    }

    /**
     * The engine's presence stands for readiness, and several callbacks skip their adapter updates
     * while it is null.
     */
    private boolean isEngineReady() {
        return TRTCEngine.getInstance().getEngine() != null;
    }

    /**
     * A positive result counts as success: the engine gets the speaker selection, connected turns
     * true, non-creators report status 1 and the local tile leaves loading. Any other result shows
     * a toast and calls joinVideoRoom again right away with the same record.
     */
    @Override
    public void onEnterRoom(long result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result > 0) {
                    TRTCEngine.getInstance().enableSpeakerphone(speakerButton.isSelected());
                    connected = true;
                    if (!TextUtils.equals(getCurrentUserId(), consultRecord.getCreateId())) { // 成员主动进入
                        requestCallOperation(consultRecord.getCallId(), 1);
                    }
                    if (adapter != null) {
                        adapter.updateLoadingStatus(getCurrentUserId(), true);
                    }
                } else {
                    ToastUtils.showShort(App.getAppContext(), "加入通话失败,正在重试");
                    ConsultCallManager2.getInstance().joinVideoRoom(consultRecord);
                }
            }
        });
    }

    @Override
    public void onExitRoom(int reason) {

    }


    /**
     * Passes remote video availability to the adapter once both the engine and the adapter exist.
     */
    @Override
    public void onUserVideoAvailable(String uid, boolean available) {
        if (!isEngineReady() || adapter == null) return;
        adapter.updateRemoteCameraStatus(uid, available);
    }

    /**
     * Entries with quality above 3 on the TRTC scale, that is poor or worse, get the subtitle flag
     * set. The local entry is marked first, then each remote entry that carries a user ID.
     */
    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.updateSubtitleStatus(getCurrentUserId(), trtcQuality.quality > 3);
                    for (TRTCCloudDef.TRTCQuality quality : arrayList) {
                        if (!TextUtils.isEmpty(quality.userId)) {
                            adapter.updateSubtitleStatus(quality.userId, quality.quality > 3);
                        }
                    }
                }
            }
        });
    }

    /**
     * When the call ends from outside, the toast depends on connected and the screen closes after
     * the ringtone stops; msgType is not read.
     */
    @Override
    public void onCallEnded(String msgType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (connected) {
                    ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
                } else {
                    ToastUtils.showShort(App.getAppContext(), "已挂断");
                }
                if (alertRingtone != null) {
                    alertRingtone.stop();
                }
                ActivityManager2.getInstance().removeActivity(ConsultMultiCallTecentActivity.this);
                ConsultCallManager2.getInstance().setMsgListener(null);
                ConsultCallManager2.getInstance().setRoomListener(null);
                if (waitTimer != null)
                    waitTimer.cancel();
            }
        });
    }

    /**
     * Any engine error triggers a leave, followed by a rejoin with the same record 200 ms later on
     * the main handler.
     */
    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ConsultCallManager2.getInstance().leaveVideoRoom();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ConsultCallManager2.getInstance().joinVideoRoom(consultRecord);
                    }
                }, 200);
            }
        });
    }

    /**
     * removeRemoteUser posts to the UI thread once more, so the list updates one message later.
     */
    @Override
    public void onRemoteUserLeave(final String userId, int reason) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.logError("ALiRTC onRemoteUserLeaveRoom uid = " + userId + ", reason=" + reason);
                if (adapter != null) removeRemoteUser(userId);
            }
        });
    }

    @Override
    public void onDataChanged(String roomId) {

    }

    /**
     * Status 0 means audio on, matching the 0-open, 1-muted values that requestVoiceStatus sends.
     */
    @Override
    public void onAudioStatusChanged(String roomId, final String uid, final int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isEngineReady() || adapter == null) return;
                adapter.updateLocalAudioStatus(uid, status == 0);
            }
        });
    }

    @Override
    public void onCoachStateChanged(String userId, boolean closed) {

    }

    /**
     * The model argument is not read; the list comes from ConsultCallManager2, and the add button
     * follows the same more-than-three rule as elsewhere.
     */
    @Override
    public void onConsultRecordUpdate(ConsultRecordIdModel model) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isEngineReady() || adapter == null) return;
                adapter.setData(ConsultCallManager2.getInstance().getCallUsers());
                if (ConsultCallManager2.getInstance().getCallUsers().size() > 3) {
                    iv_add.setVisibility(View.GONE);
                } else {
                    iv_add.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The first elapsed-time tick, 00:01, doubles as the connected notice, and every tick replaces
     * the title, which showed the waiting text until then.
     */
    @Override
    public void onTimeUpdate(final String timeStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals("00:01", timeStr)) {
                    ToastUtils.showShort(App.getAppContext(), "已接通");
                }
                tv_title.setText(timeStr);
            }
        });
    }

    /**
     * Closes the screen when the manager reports the call finished, setting IS_ALIED to false
     * first; the ringtone is left for onDestroy to stop.
     */
    @Override
    public void onCallFinished() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                ActivityManager2.getInstance().removeActivity(ConsultMultiCallTecentActivity.this);
                ConsultCallManager2.getInstance().setMsgListener(null);
                ConsultCallManager2.getInstance().setRoomListener(null);
                if (waitTimer != null)
                    waitTimer.cancel();
            }
        });
    }

}
