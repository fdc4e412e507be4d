/*
 * Runs the screen for a multi-person guard voice/video call, in one of three modes chosen by the
 * CALL_TYPE intent extra: 1 starts an outgoing call and joins the room at once, 2 shows an
 * incoming call with a ringtone and a 55-second timeout, and 3 returns to a call already held by
 * VideoCallManager. initViews only requests permissions; initData runs through initCallPage,
 * registers this activity with VideoCallManager as state, time and RTC listener, and binds
 * VideoPlayerService for the ongoing-call notification. RTC and call-state callbacks come off the
 * main thread and are posted with runOnUiThread, then forwarded to GuardMultiCallListAdapter
 * tiles. The boolean isCallJoined gates the in-call controls, and the timeout, hang-up and
 * end-of-call paths each repeat a teardown: unbind the service, remove the activity from
 * ActivityManager2, clear the manager listeners and cancel waitTimer.
 */
package com.alvolio.heritage.ui.guard;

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

import butterknife.BindView;

import com.alivc.rtc.AliRtcEngine;
import com.alvolio.heritage.R;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.live.FloatWindowManager;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.request.GuardCallOperationRequest;
import com.alvolio.heritage.model.request.GuardCallVoiceSetRequest;
import com.alvolio.heritage.model.response.ConsultRecordIdModel;
import com.alvolio.heritage.model.response.RecordIdModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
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
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;

/**
 * 守护者多人通话界面
 */
public class GuardMultiCallActivity extends BaseActivity implements View.OnClickListener,
        RtcCallback, CallTimeListener, CallStateListener
{

    /**
     * Back arrow; once the call is joined and the overlay permission is granted, a click shrinks
     * the call into a floating window instead of ending it.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Opens GuardMultiConnActivity to add members; each screen hides it when VideoCallManager
     * holds more than three call users.
     */
    @BindView(R.id.iv_add)
    ImageView iv_add;
    /**
     * Full-screen background, loaded with a blurred copy of the call creator's image.
     */
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    /**
     * Holds exactly one call layout at a time: the incoming-call layout, or the waiting/grid
     * layout, which is added only after removeAllViews clears the previous one.
     */
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Incoming-call layout with accept/reject buttons; inflated only by showIncomingCall.
     */
    RelativeLayout callLayout;
    /**
     * Grid layout inflated by showOutgoingCall or showWaitingView; the button and grid fields
     * below are looked up from it, so they are null until one of those methods has run.
     */
    LinearLayout waitingLayout;
    RecyclerView recyclerView;
    /**
     * Adapter for the video tiles, keyed by user id; rebuilt each time the grid layout is
     * inflated.
     */
    GuardMultiCallListAdapter listAdapter;

    /**
     * Buttons of the grid layout whose selected state is the toggle state; btnAccept's click hangs
     * up and closes the screen rather than answering.
     */
    Button btnAudio;
    Button btnAccept;
    Button btnSpeaker;
    Button btnCamera;
    ImageView ivSwitchCamera;

    /**
     * Set only by playRingtone on the incoming path; stopped on accept, reject, call end and
     * destroy.
     */
    private Ringtone ringtone;
    /**
     * Becomes true when showWaitingView builds the grid or onJoinChannel reports 0; back, camera,
     * speaker and audio clicks do nothing while it is false, and the wait timer stops itself once
     * it is true.
     */
    private boolean isCallJoined;
    /**
     * 摄像头切换标记，传给列表适配器
     */
    private boolean isFrontCamera;

    /**
     * 通话类型
     */
    private int callType;

    /**
     * true表示正在重新加入通话
     */
    private boolean isReconnecting = false;

    /* 当前会话记录 */
    private ConsultRecordIdModel consultRecord;

    /**
     * Seconds elapsed while an incoming call waits, counted on the Timer thread.
     */
    private int waitTime;
    /**
     * Created only for callType 2; cancelled on join, on the 55-second timeout and in every
     * teardown path.
     */
    private Timer waitTimer;
    /**
     * Filled in by VideoServiceConnection once the bound service connects; used only to update its
     * notification.
     */
    private VideoPlayerService playerService;
    /**
     * User id read once from shared preferences by getLocalUserId and reused afterwards.
     */
    private String cachedUserId;
    /**
     * Every unbind path checks this flag together with serviceConnection and then resets both, so
     * unbindService runs at most once per binding.
     */
    private boolean isServiceBound = false; // 跟踪服务绑定状态
    /**
     * Connection object passed to bindService; set to null after unbinding so later paths skip it.
     */
    private VideoServiceConnection serviceConnection;


    /**
     * Reads the call mode, registers the listeners, builds the view for that mode, schedules the
     * overlay permission check and binds the player service; it must run after the permission step
     * because the mode branches join rooms and play sound.
     */
    private void initData()
    {
        iv_back.setOnClickListener(this);
        // Keeps the display on for as long as this view is shown, so the screen does not sleep
        // during a call.
        iv_back.setKeepScreenOn(true);
        iv_add.setOnClickListener(this);

        /* 初始化通话类型 */
        callType = getIntent().getIntExtra(PreferenceKey.CALL_TYPE.name(), 1);

        // State and time listeners are installed for every mode; the RTC callback is set later by
        // whichever method builds the grid layout.
        VideoCallManager.getInstance().setListener(this); // 设置通话状态监听
        VideoCallManager.getInstance().setTimeView(this); //设置通话时间监听
        AudioPlayer2.get().pausePlayer(); // 暂停播放
        VideoCallManager.getInstance().register();
        // Only values 1, 2 and 3 build a view; any other value still binds the service and
        // schedules the overlay check, but leaves the container empty.
        if (callType == 1)
        {
            // 创建并启动视频通话
            consultRecord = (ConsultRecordIdModel) getIntent().getSerializableExtra(PreferenceKey.CALL_INFO.name());
            // The call id is handed to the manager before showOutgoingCall joins the room for this
            // record.
            VideoCallManager.getInstance().setCallId(consultRecord.getCallId());
            showOutgoingCall();
        } else if (callType == 2)
        {
            // 加入视频通话
            consultRecord = (ConsultRecordIdModel) getIntent().getSerializableExtra(PreferenceKey.CALL_INFO.name());
            // Fires first after 1000 ms and then every 1000 ms, so the tick where waitTime reaches
            // 55 comes about 55 seconds after the incoming screen opened.
            waitTimer = new Timer();
            waitTime = 0;
            waitTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    // Runs on the Timer's own thread, not the UI thread.
                    waitTime = waitTime + 1;
                    LogUtils.logError("waitTime:" + waitTime);
                    // Once joined, the timer resets the counter and cancels itself; isCallJoined
                    // is written on the UI thread and read here without synchronisation.
                    if (isCallJoined)
                    {
                        waitTime = 0;
                        waitTimer.cancel();
                        return;
                    }
                    // Timeout path: clears the IS_ALIED flag, stops the timer and, when the
                    // current user created the record, posts operation 0 for the call; the other
                    // side simply closes.
                    if (waitTime == 55)
                    {
                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                        waitTimer.cancel();
                        waitTime = 0;
                        // Reads the user id straight from preferences instead of through
                        // getLocalUserId.
                        String coachId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
                        LogUtils.logError("coachId:" + consultRecord.getCreateId() + ", currentUserId:" + coachId);
                        // 如果当前用户是发起方，挂断这条记录
                        if (TextUtils.equals(consultRecord.getCreateId(), coachId))
                        {
                            requestCallOperation(consultRecord.getCallId(), 0);
                        }
                        // Unbinding and closing the activity are posted to the UI thread because
                        // this code runs on the Timer thread.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (serviceConnection != null && isServiceBound)
                                {
                                    unbindService(serviceConnection);
                                    serviceConnection = null;
                                    isServiceBound = false;
                                }
                                ActivityManager2.getInstance().removeActivity(GuardMultiCallActivity.this);
                            }
                        });
                    }
                }
            }, 1000, 1000);
            // Same as the outgoing branch, the call id is stored before the incoming view is
            // built.
            VideoCallManager.getInstance().setCallId(consultRecord.getCallId());
            showIncomingCall();
        } else if (callType == 3)
        {
            // Resume path: the record comes from VideoCallManager, not from the intent, and no
            // wait timer is started.
            showWaitingView();
        }

        // The overlay permission check is delayed by one second so it runs after the call view has
        // been built.
        mainHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                FloatWindowManager.getInstance().checkAndApplyPermission(GuardMultiCallActivity.this);
            }
        }, 1000);

        // The return value of bindService is kept, so a bind that fails is never unbound later.
        Intent serviceIntent = new Intent(this, VideoPlayerService.class);
        serviceConnection = new VideoServiceConnection();
        isServiceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Builds the incoming-call view from the intent's record: the creator's blurred background,
     * avatar and name, up to two other members, and accept/reject handlers; then starts the
     * ringtone and seeds the manager's member list.
     */
    private void showIncomingCall()
    {
        tv_title.setVisibility(View.GONE);
        iv_add.setVisibility(View.GONE);

        callLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_guard_call, null);
        CircleImageView iv_avatar_1 = (CircleImageView) callLayout.findViewById(R.id.iv_avatar_1);

        // Two loads target iv_bg; Glide cancels the earlier request for the same view, so the
        // BlurTransformation(25, 3) load below is the one that shows.
        Glide.with(App.getAppContext()).load(consultRecord.getCreateImage()).placeholder(R.drawable.img_rangle_default_user_head).transform(new BlurTransformation()).into(iv_bg);
        Glide.with(App.getAppContext()).load(consultRecord.getCreateImage()).placeholder(R.drawable.img_default_user_head).into(iv_avatar_1);
        TextView tv_name_1 = (TextView) callLayout.findViewById(R.id.tv_user_name);
        tv_name_1.setText(consultRecord.getCreateName());
        Glide.with(App.getAppContext()).load(consultRecord.getCreateImage()).placeholder(R.drawable.img_rangle_default_user_head).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(iv_bg);

        RelativeLayout rl_more = (RelativeLayout) callLayout.findViewById(R.id.rl_more);
        // The extra-member row appears only with more than two users; for five users the text
        // reads "还有3人参与聊天" (5 − 2).
        if (consultRecord.getCallUserList() == null || consultRecord.getCallUserList().size() <= 2)
        {
            rl_more.setVisibility(View.GONE);
        } else
        {
            rl_more.setVisibility(View.VISIBLE);
            CircleImageView iv_avatar_2 = (CircleImageView) callLayout.findViewById(R.id.iv_avatar_2);
            CircleImageView iv_avatar_3 = (CircleImageView) callLayout.findViewById(R.id.iv_avatar_3);
            TextView tv_more = (TextView) callLayout.findViewById(R.id.tv_more);
            List<CallUserInfoModel> callUserList = consultRecord.getCallUserList();
            tv_more.setText("还有" + (callUserList.size() - 2) + "人参与聊天");

            for (CallUserInfoModel callUserInfoModel : callUserList)
            {
                // getLocalUserId returns the current user id. The current user and the creator
                // are both skipped, so only other members fill the extra avatars.
                if (TextUtils.equals(getLocalUserId(), callUserInfoModel.getId()))
                {
                    continue;
                }
                if (TextUtils.equals(callUserInfoModel.getId(), consultRecord.getCreateId()))
                {
                    continue;
                }

                // Placement depends on iv_avatar_2's visibility: while it is not visible the user
                // goes there and avatar 3 is hidden; once it is visible every later user is loaded
                // into iv_avatar_3, so the last qualifying user in the list keeps that slot.
                if (iv_avatar_2.getVisibility() == View.VISIBLE)
                {
                    iv_avatar_3.setVisibility(View.VISIBLE);
                    Glide.with(App.getAppContext()).load(callUserInfoModel.getUserImage()).placeholder(R.drawable.img_default_user_head).into(iv_avatar_3);
                } else
                {
                    iv_avatar_2.setVisibility(View.VISIBLE);
                    Glide.with(App.getAppContext()).load(callUserInfoModel.getUserImage()).placeholder(R.drawable.img_default_user_head).into(iv_avatar_2);
                    iv_avatar_3.setVisibility(View.GONE);
                }

            }
        }
        // Added on top of whatever the container holds; showOutgoingCall clears it again when the
        // call is accepted.
        ll_container.addView(callLayout);
        CircleImageView iv_accept = (CircleImageView) callLayout.findViewById(R.id.iv_accept);
        CircleImageView iv_reject = (CircleImageView) callLayout.findViewById(R.id.iv_reject);
        iv_accept.setOnClickListener(this);
        iv_reject.setOnClickListener(this);

        // Plays the ringtone at once, before the accept/reject buttons have been used.
        playRingtone();
        /* 使用会话记录更新通话成员信息 */
        if (consultRecord.getCallUserList() != null && consultRecord.getCallUserList().size() != 0)
        {
            // Skipped for a null or empty list, which leaves whatever member list the manager
            // already holds.
            VideoCallManager.getInstance().setCallUsers(consultRecord.getCallUserList());
        }
    }

    /**
     * RTC callbacks use this to drop events when there is no engine or the engine reports no
     * active call.
     */
    private boolean isEngineInCall()
    {
        return (RtcEngineManager.getInstance().getEngine() != null) &&
                (RtcEngineManager.getInstance().getEngine().isInCall());
    }

    private boolean isNetworkConnected()
    {
        return NetworkUtils2.isNetworkConnected(this);
    }



    /**
     * Starts a rejoin cycle: the flag is set before leaving so onLeaveChannel sees it and calls
     * joinVideoRoom again; the flag is cleared only by a successful onJoinChannelResult.
     */
    private void retryJoin()
    {
        isReconnecting = true;
        VideoCallManager.getInstance().leaveVideoRoom();
    }


    // 显示等待画面
    private void showWaitingView()
    {
        // Replaces any record from the intent; the resume path depends on the manager still
        // holding one.
        consultRecord = VideoCallManager.getInstance().getConsultRecord();

        Glide.with(App.getAppContext()).load(consultRecord.getCreateImage()).placeholder(R.drawable.img_rangle_default_user_head).transform(new BlurTransformation()).into(iv_bg);

        tv_title.setText("等待接听");
        tv_title.setVisibility(View.VISIBLE);

        // 通知CallTimeListener恢复通话计时
        VideoCallManager.getInstance().setTimeView(this);
        // The time view is set before the restart so the restarted duration ticks reach this
        // activity's onTimeUpdate.
        VideoCallManager.getInstance().restartDurationTimer();

        // 切换到Waiting画面
        ll_container.removeAllViews();
        waitingLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_guard_call_waiting, null);
        ll_container.addView(waitingLayout);

        // 更新控件
        ivSwitchCamera = (ImageView) waitingLayout.findViewById(R.id.iv_switch_camera);
        btnAccept = (Button) waitingLayout.findViewById(R.id.btnAccept);
        btnSpeaker = (Button) waitingLayout.findViewById(R.id.btnSpeaker);
        btnCamera = (Button) waitingLayout.findViewById(R.id.btnCamera);
        btnAudio = (Button) waitingLayout.findViewById(R.id.btnAudio);

        recyclerView = (RecyclerView) waitingLayout.findViewById(R.id.rv_video_grid);
        // Two columns, vertical scrolling, for the member video tiles.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new GuardMultiCallListAdapter(this, recyclerView);
        recyclerView.setAdapter(listAdapter);
        listAdapter.replaceData(VideoCallManager.getInstance().getCallUsers());
        // Four or more members hide the add button; with three it stays visible.
        if (VideoCallManager.getInstance().getCallUsers().size() > 3)
        {
            iv_add.setVisibility(View.GONE);
        } else
        {
            iv_add.setVisibility(View.VISIBLE);
        }

        // Without an engine, the buttons keep the defaults from the layout.
        if (RtcEngineManager.getInstance().getEngine() != null)
        {
            // 初始化控制按钮状态
            btnSpeaker.setSelected(RtcEngineManager.getInstance().getEngine().isSpeakerOn());

            CallUserInfoModel userInfoModel = VideoCallManager.getInstance().getCallUser(getLocalUserId());
            if (userInfoModel != null)
            {
                // Audio status 1 counts as unmuted, matching the 1/0 values that btnAudio sends
                // through requestVoiceSetting.
                btnAudio.setSelected(userInfoModel.getAudioStatus() == 1);
                btnCamera.setSelected(userInfoModel.isOpenCamera());
                ivSwitchCamera.setVisibility(userInfoModel.isOpenCamera() ? View.VISIBLE : View.GONE);
            }
        }

        ivSwitchCamera.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        btnSpeaker.setOnClickListener(this);
        btnAudio.setOnClickListener(this);
        btnCamera.setOnClickListener(this);

        // This screen counts as joined at once, so the controls work without waiting for a join
        // callback.
        isCallJoined = true;
        VideoCallManager.getInstance().setCallback(this);
    }

    /**
     * Builds the grid and joins the room; used both for callType 1 and after iv_accept on an
     * incoming call. isCallJoined stays false until onJoinChannel reports 0.
     */
    private void showOutgoingCall()
    {
        LogUtils.logError("startCall...");

        tv_title.setText("等待接听");
        tv_title.setVisibility(View.VISIBLE);

        Glide.with(App.getAppContext()).load(consultRecord.getCreateImage()).placeholder(R.drawable.img_rangle_default_user_head).transform(new BlurTransformation()).into(iv_bg);

        /*拨打方，使用当前会话记录中的通话成员信息*/
        if (callType == 1 && consultRecord.getCallUserList() != null && consultRecord.getCallUserList().size() != 0)
        {
            VideoCallManager.getInstance().setCallUsers(consultRecord.getCallUserList());
        }

        // 更新等待画面
        ll_container.removeAllViews();
        waitingLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_guard_call_waiting, null);
        ll_container.addView(waitingLayout);

        // 更新控件
        ivSwitchCamera = (ImageView) waitingLayout.findViewById(R.id.iv_switch_camera);
        btnAccept = (Button) waitingLayout.findViewById(R.id.btnAccept);
        btnSpeaker = (Button) waitingLayout.findViewById(R.id.btnSpeaker);
        // The speaker starts selected; onJoinChannel later applies this state to the engine.
        btnSpeaker.setSelected(true);
        btnCamera = (Button) waitingLayout.findViewById(R.id.btnCamera);
        btnAudio = (Button) waitingLayout.findViewById(R.id.btnAudio);

        recyclerView = (RecyclerView) waitingLayout.findViewById(R.id.rv_video_grid);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new GuardMultiCallListAdapter(this, recyclerView);
        recyclerView.setAdapter(listAdapter);
        listAdapter.replaceData(VideoCallManager.getInstance().getCallUsers());
        // Same rule as in showWaitingView: more than three users hides the add button.
        if (VideoCallManager.getInstance().getCallUsers().size() > 3)
        {
            iv_add.setVisibility(View.GONE);
        } else
        {
            iv_add.setVisibility(View.VISIBLE);
        }
        ivSwitchCamera.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        btnSpeaker.setOnClickListener(this);
        btnAudio.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        VideoCallManager.getInstance().setCallback(this);

        // The RTC callback is registered on the line above, before the join, so join results can
        // be delivered here.
        VideoCallManager.getInstance().joinVideoRoom(consultRecord);
    }

    /**
     * 返回当前用户ID（首次读取后缓存）
     */
    public String getLocalUserId()
    {
        // An empty or null cache triggers a fresh read from preferences, so an id saved later is
        // picked up; with nothing stored it returns the default "".
        if (TextUtils.isEmpty(cachedUserId))
        {
            cachedUserId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        }
        return cachedUserId;
    }

    /**
     * 播放来电铃声
     */
    public void playRingtone()
    {
        // Uses the device's default ringtone; if RingtoneManager returns null, nothing plays and
        // the stop calls elsewhere skip it.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(App.getAppContext(), uri);
        if (ringtone != null)
        {
            ringtone.play();
        }
    }


    /**
     * Shows a toast asking for the permissions, then closes the screen without building any call
     * view.
     */
    public void onPermissionDenied()
    {
        ToastUtils.showShort(this, "为保证功能完整，请允许相关权限");
        ActivityManager2.getInstance().removeActivity(GuardMultiCallActivity.this);
    }


    @Override
    public void onClick(View view)
    {

        // Each fast repeated click is dropped before the switch, for every button here.
        if (ClickFilter.isFastClick())
        {
            return;
        }

        switch (view.getId())
        {
            case R.id.iv_back:
                // Before the join, back does nothing; without overlay permission the check asks
                // for it and the screen stays.
                if (!isCallJoined)
                {
                    return;
                }
                if (FloatWindowManager.getInstance().checkAndApplyPermission(this))
                {
                    if (serviceConnection != null && isServiceBound)
                    {
                        unbindService(serviceConnection);
                        serviceConnection = null;
                        isServiceBound = false;
                    }
                    VideoCallManager.getInstance().setTimeView(null);
                    VideoCallManager.getInstance().setCallback(null);
                    // The call moves to a floating window with its id and 4, and this activity
                    // detaches from VideoCallManager without ending the call.
                    CallManager.getInstance().showFloatingCall(this, consultRecord.getCallId(), 4);
                    ActivityManager2.getInstance().removeActivity(this);
                    VideoCallManager.getInstance().setListener(null);
                    VideoCallManager.getInstance().setCallback(null);
                    if (waitTimer != null)
                    {
                        waitTimer.cancel();
                    }
                }
                break;
            case R.id.iv_add:
                // Opens the member picker with SHOW_TYPE 2 and the current call id so new people
                // can be added to this call.
                Intent intent = new Intent(this, GuardMultiConnActivity.class);
                intent.putExtra(PreferenceKey.SHOW_TYPE.name(), 2);
                intent.putExtra("call_id", consultRecord.getCallId());
                startActivity(intent);
                break;


            case R.id.iv_accept:
                // 停止铃声
                if (ringtone != null)
                {
                    ringtone.stop();
                }

                // Accepting reuses the outgoing flow, which swaps in the grid and joins the room;
                // the wait timer keeps ticking until the join sets isCallJoined.
                showOutgoingCall();
                break;
            case R.id.iv_reject:
                // 停止铃声
                if (ringtone != null)
                {
                    ringtone.stop();
                }

                // Rejecting needs overlay permission too; without it only a toast appears, and
                // since the ringtone is already stopped the call stays open silently.
                if (FloatWindowManager.getInstance().checkAndApplyPermission(this))
                {
                    if (serviceConnection != null && isServiceBound)
                    {
                        unbindService(serviceConnection);
                        serviceConnection = null;
                        isServiceBound = false;
                    }
                    ToastUtils.showShort(App.getAppContext(), "已挂断");
                    // Operation 0 is posted for the call, the IS_ALIED flag is cleared and the
                    // screen is torn down.
                    requestCallOperation(consultRecord.getCallId(), 0);
                    SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                    VideoCallManager.getInstance().setTimeView(null);
                    ActivityManager2.getInstance().removeActivity(this);
                    VideoCallManager.getInstance().setListener(null);
                    VideoCallManager.getInstance().setCallback(null);
                    if (waitTimer != null)
                    {
                        waitTimer.cancel();
                    }
                } else
                {
                    ToastUtils.showShort(App.getAppContext(), "请打开悬浮窗权限来接听电话");
                }
                break;
            case R.id.iv_switch_camera:
                // Flips between cameras and tells the adapter the local camera is on, with the new
                // facing.
                isFrontCamera = !isFrontCamera;
                listAdapter.updateCameraStatus(getLocalUserId(), true, isFrontCamera);
                break;
            case R.id.btnAccept:
                // Hanging up also needs overlay permission; without it a toast appears and the
                // call continues.
                if (!FloatWindowManager.getInstance().checkAndApplyPermission(this))
                {
                    ToastUtils.showShort(App.getAppContext(), "请打开悬浮窗权限来接听电话");
                    return;
                }
                if (serviceConnection != null && isServiceBound)
                {
                    unbindService(serviceConnection);
                    serviceConnection = null;
                    isServiceBound = false;
                }
                App.hideLoading();
                // Sends operation 2 when the manager reports a connection and 0 otherwise, e.g.
                // hanging up before anyone joined sends 0.
                requestCallOperation(consultRecord.getCallId(), VideoCallManager.getInstance().isConnected() ? 2 : 0);
                SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                // 释放房间信息
                VideoCallManager.getInstance().release();
                VideoCallManager.getInstance().setTimeView(null);
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.btnCamera:
                if (isCallJoined)
                {
                    // The camera button always passes isFrontCamera as true. Only the switch icon
                    // flips it afterwards.
                    isFrontCamera = true;
                    // Toggles the camera, updates the local tile, and shows the switch-camera icon
                    // only while the camera is on.
                    btnCamera.setSelected(!btnCamera.isSelected());
                    listAdapter.updateCameraStatus(getLocalUserId(), btnCamera.isSelected(), isFrontCamera);
                    ivSwitchCamera.setVisibility(btnCamera.isSelected() ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.btnSpeaker:
                if (isCallJoined)
                {
                    // The button state is the value sent to the engine, so the two stay in step.
                    btnSpeaker.setSelected(!btnSpeaker.isSelected());
                    RtcEngineManager.getInstance().enableSpeaker(btnSpeaker.isSelected());
                }
                break;
            case R.id.btnAudio:
                if (isCallJoined)
                {
                    // The selection is toggled first, then sent to the server as 1 or 0, applied
                    // to the engine and shown on the local tile; a failed server call is only
                    // logged and does not undo the toggle.
                    btnAudio.setSelected(!btnAudio.isSelected());
                    requestVoiceSetting(consultRecord.getCallId(), btnAudio.isSelected() ? 1 : 0);
                    RtcEngineManager.getInstance().enableVoice(btnAudio.isSelected());
                    listAdapter.updateLocalVoiceStatus(getLocalUserId(), btnAudio.isSelected());
                }
                break;


        }

    }

    @Override
    public void onPause()
    {
        // Hides the floating window while this full screen is paused.
        super.onPause();
        // 隐藏悬浮窗
        FloatWindowManager.getInstance().hideWindow();
    }

    @Override
    protected void onDestroy()
    {
        // Final cleanup that repeats the teardown steps; the null and bound checks skip work
        // already done by an earlier exit path.
        LogUtils.logError("onDestroy...");
        if (ringtone != null)
        {
            ringtone.stop();
        }
        if (serviceConnection != null && isServiceBound)
        {
            unbindService(serviceConnection);
            serviceConnection = null;
            isServiceBound = false;
        }
        VideoCallManager.getInstance().setListener(null);
        VideoCallManager.getInstance().setCallback(null);
        if (waitTimer != null)
        {
            waitTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        //取消返回键的作用
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        // Permission results are forwarded to GuardMultiCallPermissions, which decides how the
        // screen continues.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GuardMultiCallPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Hides the base activity's floating action bar view whenever this screen starts.
        floatActionBarManager.hideView();
    }

    /**
     * Entry point that builds the call page; initViews only requests permissions and does not call
     * initData.
     */
    public void initCallPage()
    {
        initData();
    }

    @Override
    protected void initViews()
    {
        // Makes the status bar transparent so the blurred background fills the screen.
        StatusBarUtil.setTransparent(this);
        // Permissions are requested here. initData runs only through initCallPage.
        GuardMultiCallPermissions.checkAndRequestPermissions(this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_guard_multi_call;
    }


    @Override
    public void onJoinChannelResult(final int result)
    {
        GuardMultiCallActivity.this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (result == 0)
                {
                    /*重新加入会议成功*/
                    isReconnecting = false;
                    RtcEngineManager.getInstance().publish(false, true, false);
                } else
                {
                    ToastUtils.showShort(App.getAppContext(), "加入通话失败,正在重试");
                    retryJoin();
                }
            }
        });
    }


    @Override
    public void onJoinChannel(final int result, String channel)
    {
        GuardMultiCallActivity.this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (result == 0)
                {
                    // Reads btnSpeaker, so this callback assumes the grid layout has already been
                    // built.
                    RtcEngineManager.getInstance().enableSpeaker(btnSpeaker.isSelected());
                    isCallJoined = true;
                    if (!TextUtils.equals(getLocalUserId(), consultRecord.getCreateId())) // 不是发起方，加入成功
                    {
                        requestCallOperation(consultRecord.getCallId(), 1);
                    }
                    listAdapter.updateLoadingStatus(getLocalUserId(), true);
                } else
                {
                    ToastUtils.showShort(App.getAppContext(), "加入电话失败,正在重试");
                    RtcEngineManager.getInstance().publish(false, true, false);
                }
            }
        });
    }


    /**
     * Posts an operation status for the call under the user id stored in preferences; the response
     * is only logged, except that status 2 toasts a hang-up message on success and a server status
     * of 4900 closes the screen.
     */
    private void requestCallOperation(String callId, final int status)
    {
        GuardCallOperationRequest request = new GuardCallOperationRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setStatus(status);
        request.setCallId(callId);

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "通话接通/取消/挂断接口")
        {
            @Override
            public void onResponse(ResponseBase response, int id)
            {
                if (response != null && response.getStatus() == 1)
                {
                    LogUtils.logErrorWithTag(tag, "操作成功");
                    if (status == 2)
                    {
                        ToastUtils.showShort(App.getAppContext(), "已挂断");
                    }
                } else if (response != null)
                {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // On 4900 the server message is shown, the IS_ALIED flag is cleared, the room
                    // is released, the service is unbound and the activity is removed.
                    if (4900 == response.getStatus())
                    {
                        ToastUtils.showShort(App.getAppContext(), response.getMessage());
                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                        // 释放房间信息
                        VideoCallManager.getInstance().release();
                        if (serviceConnection != null && isServiceBound)
                        {
                            unbindService(serviceConnection);
                            serviceConnection = null;
                            isServiceBound = false;
                        }
                        ActivityManager2.getInstance().removeActivity(GuardMultiCallActivity.this);
                    }
                } else
                {
                    LogUtils.logErrorWithTag(tag, "出错了。。。");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }


    /**
     * Sends the local audio state (1 on, 0 off) for the call; the result and any errors are only
     * logged.
     */
    private void requestVoiceSetting(String callId, final int status)
    {
        GuardCallVoiceSetRequest request = new GuardCallVoiceSetRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setStatus(status);
        request.setCallId(callId);

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "通话音频状态设置接口")
        {
            @Override
            public void onResponse(ResponseBase response, int id)
            {
                if (response != null && response.getStatus() == 1)
                {
                    LogUtils.logErrorWithTag(tag, "操作成功");
                } else if (response != null)
                {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                } else
                {
                    LogUtils.logErrorWithTag(tag, "出错了。。。");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    @Override
    public void onLeaveChannel(int result, AliRtcEngine.AliRtcStats stats)
    {
        GuardMultiCallActivity.this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (isReconnecting)
                {
                    /*离开通话，重新加入通话*/
                    VideoCallManager.getInstance().joinVideoRoom(consultRecord);
                }
            }
        });
    }

    @Override
    public void onUserOnline(final String uid, int elapsed, final AliRtcEngine.AliRtcVideoTrack track, final AliRtcEngine.AliRtcAudioTrack audioTrack)
    {
        GuardMultiCallActivity.this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isEngineInCall())
                {
                    return;
                }
                listAdapter.updateLoadingStatus(uid, true);
                listAdapter.updateOtherCameraStatus(uid, track);
            }
        });
    }

    @Override
    public void onNetworkQualityChanged(final String uid, final AliRtcEngine.AliRtcNetworkQuality upQuality, final AliRtcEngine.AliRtcNetworkQuality downQuality)
    {
        GuardMultiCallActivity.this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isEngineInCall())
                {
                    return;
                }
                /*其他用户的网络状态*/
                if (!TextUtils.equals(uid, getLocalUserId()))
                {
                    // For other users the name flag follows downQuality while loading follows
                    // upQuality, and an offline user is never shown as loading.
                    listAdapter.updateNameStatus(uid, downQuality.getValue() > 3);
                    if (RtcEngineManager.getInstance().getEngine().isUserOnline(uid))
                    {
                        listAdapter.updateLoadingStatus(uid, upQuality.getValue() >= 5 ? false : true);
                    } else
                    {
                        listAdapter.updateLoadingStatus(uid, false);
                    }

                } else
                {
                    /*本地网络状态*/
                    listAdapter.updateNameStatus(uid, upQuality.getValue() > 3);
                    listAdapter.updateLoadingStatus(uid, upQuality.getValue() >= 5 ? false : true);
                }
            }
        });
    }

    @Override
    public void onConnectionLost()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                LogUtils.logError("ALiRTC onConnectionLost ");
                ToastUtils.showLong(GuardMultiCallActivity.this, "电话网络断开，请确认网络正常");

                listAdapter.updateOtherCameraStatus(getLocalUserId(), AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
                listAdapter.updateLoadingStatus(getLocalUserId(), false);
                listAdapter.updateNameStatus(getLocalUserId(), true);
            }
        });
    }

    @Override
    public void onOccurError(final int error)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                LogUtils.logError("ALiRTC onOccurError " + error);
                if (-1 == error)
                {
                    return;
                }

                if (17105409 == error)
                {
                    return;
                }

                if (17105410 == error)
                {
                    return;
                }

                if (16909313 == error)
                {
                    return;
                }

                // The range is exclusive at both ends and leaves out 16908812, e.g. 16908802 shows
                // the toast while 16908801 matches no branch and is ignored.
                if (error > 16908801 && error < 16908834 && error != 16908812)
                {
                    ToastUtils.showShort(GuardMultiCallActivity.this, "请检查网络连接是否正常");
                    return;
                }

                if (16908812 == error
                        || 16974340 == error
                        || 33620229 == error
                        || 16974338 == error)
                {
                    // With no network the local tile is cleared and an exit dialog is shown; with a
                    // network the room is left and joined again.
                    if (!isNetworkConnected())
                    {
                        listAdapter.updateOtherCameraStatus(getLocalUserId(), AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
                        listAdapter.updateLoadingStatus(getLocalUserId(), false);

                        // The dialog cannot be cancelled, so the user must press exit, which posts
                        // operation 2 or 0 and runs the full teardown.
                        AlertDialog dialog = new AlertDialog.Builder(GuardMultiCallActivity.this).setCancelable(false).setTitle("")
                                .setMessage("电话连接失败，请退出重新拨打")
                                .setPositiveButton("退出", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton)
                                    {
                                        requestCallOperation(consultRecord.getCallId(), VideoCallManager.getInstance().isConnected() ? 2 : 0);
                                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                                        VideoCallManager.getInstance().setTimeView(null);
                                        if (serviceConnection != null && isServiceBound)
                                        {
                                            unbindService(serviceConnection);
                                            serviceConnection = null;
                                            isServiceBound = false;
                                        }
                                        ActivityManager2.getInstance().removeActivity(GuardMultiCallActivity.this);
                                        VideoCallManager.getInstance().setListener(null);
                                        VideoCallManager.getInstance().setCallback(null);
                                        if (waitTimer != null)
                                        {
                                            waitTimer.cancel();
                                        }
                                        dialog.dismiss();
                                    }
                                }).create();
                        dialog.show();
                        // The button colour is set after show() because AlertDialog creates its
                        // buttons only when it is shown.
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialog_positive_text));
                    } else
                    {
                        /*网络正常时，离开后重新加入通话*/
                        VideoCallManager.getInstance().leaveVideoRoom();
                        // Rejoins after 200 ms without setting isReconnecting, so onLeaveChannel
                        // adds no second join unless a retry is already running.
                        mainHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                VideoCallManager.getInstance().joinVideoRoom(consultRecord);
                            }
                        }, 200);
                    }
                }
            }
        });
    }

    /**
     * 远端用户下线通知回调
     *
     * @param engine   AliRTCEngine实例
     * @param uid      下线的用户ID
     */
    @Override
    public void onUserOffline(AliRtcEngine engine, final String uid)
    {
        // Once the engine is confirmed in a call, the departed user's tile is set to no video and
        // not loading; the member stays in the list.
        GuardMultiCallActivity.this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isEngineInCall())
                {
                    return;
                }

                listAdapter.updateOtherCameraStatus(uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
                listAdapter.updateLoadingStatus(uid, false);
            }
        });
    }


    /**
     * Refreshes a member's tile with the video track they now publish, but only while the engine
     * is in a call.
     */
    @Override
    public void onRemoteTrackAvailable(final String uid, final AliRtcEngine.AliRtcAudioTrack audioTrack, final AliRtcEngine.AliRtcVideoTrack videoTrack)
    {
        GuardMultiCallActivity.this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isEngineInCall())
                {
                    return;
                }
                listAdapter.updateOtherCameraStatus(uid, videoTrack);
            }
        });
    }

    @Override
    public void onAudioStatusChanged(String channelId, final String uid, final int status)
    {
        GuardMultiCallActivity.this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isEngineInCall())
                {
                    return;
                }
                listAdapter.updateLocalVoiceStatus(uid, (1 == status ? true : false));
            }
        });
    }

    @Override
    public void onConsultRecordUpdate(ConsultRecordIdModel consultRecordIdModel)
    {
        GuardMultiCallActivity.this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isEngineInCall())
                {
                    return;
                }
                listAdapter.replaceData(VideoCallManager.getInstance().getCallUsers());
                if (VideoCallManager.getInstance().getCallUsers().size() > 3)
                {
                    iv_add.setVisibility(View.GONE);
                } else
                {
                    iv_add.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onTimeUpdate(final String time)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (TextUtils.equals("00:01", time))
                {
                    ToastUtils.showShort(App.getAppContext(), "已接通");
                }
                tv_title.setText(time);
            }
        });
    }

    /**
     * Once connected, the binder gives the service instance and its notification is updated with 2
     * and an in-call message; on disconnect it only logs and keeps the old reference.
     */
    private class VideoServiceConnection implements ServiceConnection
    {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            LogUtils.logErrorWithTag("LiveRoomActivity", "bind_connected_videooPlayer2Service");
            VideoPlayerService.VideoPlayerBinder binder = (VideoPlayerService.VideoPlayerBinder) service;
            GuardMultiCallActivity.this.playerService = binder.getService(); // 获取服务实例
            if (GuardMultiCallActivity.this.playerService != null)
            { // 更新通知
                GuardMultiCallActivity.this.playerService.updateNotifi(2, "电话正在进行中");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0)
        {
            LogUtils.logErrorWithTag("LiveRoomActivity", "disconnected_AudioPlayer2Service");
        }
    }

    @Override
    public void onCallEnded(String callId)
    {
        GuardMultiCallActivity.this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (isCallJoined)
                {
                    ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
                } else
                {
                    ToastUtils.showShort(App.getAppContext(), "已挂断");
                }

                // 停止铃声
                if (ringtone != null)
                {
                    ringtone.stop();
                }

                if (serviceConnection != null && isServiceBound)
                {
                    unbindService(serviceConnection);
                    serviceConnection = null;
                    isServiceBound = false;
                }
                ActivityManager2.getInstance().removeActivity(GuardMultiCallActivity.this);
                VideoCallManager.getInstance().setListener(null);
                VideoCallManager.getInstance().setCallback(null);
                if (waitTimer != null)
                {
                    waitTimer.cancel();
                }
            }
        });
    }

    @Override
    public void onCallFinished()
    {
        GuardMultiCallActivity.this.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (serviceConnection != null && isServiceBound)
                {
                    unbindService(serviceConnection);
                    serviceConnection = null;
                    isServiceBound = false;
                }
                SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                ActivityManager2.getInstance().removeActivity(GuardMultiCallActivity.this);
                VideoCallManager.getInstance().setListener(null);
                VideoCallManager.getInstance().setCallback(null);
                if (waitTimer != null)
                {
                    waitTimer.cancel();
                }
            }
        });
    }

    /**
     * Record updates for this callback are ignored on this screen.
     */
    @Override
    public void onRecordUpdate(RecordIdModel recordIdModel)
    {
    }


}
