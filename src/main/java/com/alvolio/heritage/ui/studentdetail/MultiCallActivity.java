/*
 * Runs the screen for a multi-party call, from ringing through the live call to hang-up. initViews
 * asks for permissions, and setup continues only through startInit into initData. initData picks a
 * path from the CALL_TYPE extra: type 1 joins at once via startCall, type 2 shows a ringing view
 * with accept/reject and a 55-tick countdown, and type 3 rebuilds the controls from a call
 * CallStatusManager already holds. The CallStatusManager singleton holds the call id, the user
 * list and the listeners; this activity registers as state, time and RTC callback and detaches on
 * its exit paths. RTC callbacks are moved onto the UI thread and turned into MultiCallListAdapter
 * updates, while sendCallOperation and setCallVoice report changes to the server.
 */
package com.alvolio.heritage.ui.studentdetail;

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
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.live.FloatWindowManager;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.request.CallOperationRequest;
import com.alvolio.heritage.model.request.CallVoiceSetRequest;
import com.alvolio.heritage.model.response.ConsultRecordIdModel;
import com.alvolio.heritage.model.response.RecordIdModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.live.engine.RtcEngineManager;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.ui.service.VideoPlayerService;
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

public class MultiCallActivity extends BaseActivity
    implements View.OnClickListener, RtcCallback, CallTimeListener, CallStateListener {

  @BindView(R.id.iv_bg) ImageView iv_bg;
  @BindView(R.id.iv_back) ImageView iv_back;
  @BindView(R.id.iv_add) ImageView iv_add;
  @BindView(R.id.ll_container) LinearLayout ll_container;
  @BindView(R.id.tv_title) TextView tv_title;

  /**
   * Cache for getCurrentUserId, filled from the USER_ID preference; while it is empty the
   * preference is read again on each call.
   */
  private String userId;

  /**
   * Set only by playRingtone, which runs for the ringing view; accept, reject, call end and
   * onDestroy stop it if it is non-null.
   */
  private Ringtone ringtone;
  /**
   * Created only on the type 2 path, so it stays null for types 1 and 3; that is why every cancel
   * site checks for null first.
   */
  private Timer waitTimer;
  /**
   * Written on the UI thread for each Timer tick and reset to 0 whenever the countdown stops.
   */
  private int waitSeconds;

  /**
   * Ringing layout from showCallingView; startCall's removeAllViews on ll_container drops it once
   * the call is accepted.
   */
  RelativeLayout callView;
  /**
   * The controls and member list below are assigned only by startCall or showWaitingView, so they
   * stay null until one of those has run.
   */
  LinearLayout controlsView;
  RecyclerView memberList;
  MultiCallListAdapter memberAdapter;
  Button micButton, answerButton, speakerButton, cameraButton;
  ImageView cameraPreview;

  /**
   * Taken from the CALL_TYPE extra, with 1 as the default when the extra is missing.
   */
  private int callType;

  /**
   * Comes from the intent for types 1 and 2 and from CallStatusManager.getRecordId for type 3; it
   * supplies the call id, the coach fields and the initial user list.
   */
  private RecordIdModel callInfo;
  /**
   * Gates the mic, camera, speaker and back clicks. The ring countdown also reads it to end the ring
   * countdown.
   */
  private boolean inCall;

  /**
   * Starts false; camera_btn sets it to true and preview_view flips it.
   */
  private boolean isFrontCamera;

  /**
   * Paired with isServiceBound: each unbind site checks both, then nulls the connection and clears
   * the flag, so the service is unbound at most once.
   */
  private VoiceServiceConnection serviceConnection;
  private boolean isServiceBound = false;
  /**
   * Set by rejoinCall and cleared by a successful onJoinChannelResult; onLeaveChannel rejoins only
   * while it is true.
   */
  private boolean isRejoining = false;
  /**
   * Set once the binder connects; used only to update the service notification.
   */
  private VideoPlayerService playerService;

  @Override public int getLayoutId() {
    return R.layout.activity_multicall;
  }

  /**
   * Only styles the status bar and requests permissions. The call setup in initData runs later,
   * through startInit.
   */
  @Override protected void initViews() {
    StatusBarUtil.setTransparent(this);
    MultiCallPermissions.requestPermissions(this);
  }

  /**
   * Listeners are attached and register() runs before any branch joins or rings, so callbacks
   * raised by those steps find this activity as receiver.
   */
  private void initData() {
    iv_back.setOnClickListener(this);
    iv_back.setKeepScreenOn(true);
    iv_add.setOnClickListener(this);
    callType = getIntent().getIntExtra(PreferenceKey.CALL_TYPE.name(), 1);
    CallStatusManager.getInstance().setCallStateListener(this);
    CallStatusManager.getInstance().setTimeListener(this);
    // Pauses the shared audio player so that it does not play over the call.
    AudioPlayer2.get().pausePlayer();
    CallStatusManager.getInstance().register();
    if (callType == 1) {
      callInfo = (RecordIdModel) getIntent().getSerializableExtra(PreferenceKey.CALL_INFO.name());
      // The call id goes into CallStatusManager before startCall joins the room with callInfo.
      CallStatusManager.getInstance().setCallId(callInfo.getCallId());
      startCall();
    } else if (callType == 2) {
      callInfo = (RecordIdModel) getIntent().getSerializableExtra(PreferenceKey.CALL_INFO.name());
      waitTimer = new Timer();
      waitSeconds = 0;
      // Ticks every 1000 ms, starting after 1000 ms, and handles each tick on the UI thread. At the 55th tick without
      // inCall (about 55 s) it clears IS_ALIED, stops itself and closes the screen. A successful
      // join ends the countdown early.
      waitTimer.schedule(new TimerTask() {
        @Override public void run() {
          runOnUiThread(new Runnable() {
            @Override public void run() {
          waitSeconds = waitSeconds + 1;
          LogUtils.logDebug("waitTime:" + waitSeconds);
          if (inCall) {
            waitSeconds = 0;
            waitTimer.cancel();
          } else {
            if (waitSeconds == 55) {
              SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
              waitTimer.cancel();
              waitSeconds = 0;
              String currentUserId =
                  (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
              LogUtils.logDebug("coachId:" + callInfo.getCoachId() + ", currentUserId:" + currentUserId);
              // Only the coach reports the timeout. For example, if the coach id and the stored
              // user id are both "A", status 0 is posted for the call id; any other user closes
              // the screen without a request.
              if (TextUtils.equals(callInfo.getCoachId(), currentUserId)) {
                sendCallOperation(callInfo.getCallId(), 0);
              }
              // Unbinds before the activity is removed so that the connection does not outlive it.
              if (serviceConnection != null && isServiceBound) {
                unbindService(serviceConnection);
                serviceConnection = null;
                isServiceBound = false;
              }
              ActivityManager2.getInstance().removeActivity(MultiCallActivity.this);
            }
          }
            }
          });
        }
      }, 1000, 1000);
      // The countdown is already running when the ringing view appears; accepting leads through
      // startCall to onJoinChannel, which sets inCall and so ends the countdown on its next tick.
      CallStatusManager.getInstance().setCallId(callInfo.getCallId());
      showCallingView();
    } else if (callType == 3) {
      // No call info comes with the intent here; showWaitingView reads the record kept by
      // CallStatusManager.
      showWaitingView();
    }
    // Checks the float window permission 1000 ms after setup, on the main handler.
    mainHandler.postDelayed(new Runnable() {
      @Override public void run() {
        FloatWindowManager.getInstance().checkPermission(MultiCallActivity.this);
      }
    }, 1000);
    //绑定服务
    Intent serviceIntent = new Intent(this, VideoPlayerService.class);
    serviceConnection = new VoiceServiceConnection();
    // Keeps the result of bindService; when it is false, every later unbind is skipped.
    isServiceBound = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
  }

  /**
   * Builds the incoming-call screen: blurred coach background, coach avatar and name, an optional
   * row of other members, accept and reject buttons, and the ringtone. It also seeds
   * CallStatusManager with the users and the coach.
   */
  private void showCallingView() {
    tv_title.setVisibility(View.GONE);
    iv_add.setVisibility(View.GONE);
    callView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_call_layout, null);
    CircleImageView civ_coach = callView.findViewById(R.id.civ_coach);
    Glide.with(App.getAppContext()).load(callInfo.getCoachImage()).placeholder(R.drawable.placeholder_bg)
        .transform(new BlurTransformation()).into(iv_bg);
    Glide.with(App.getAppContext()).load(callInfo.getCoachImage()).placeholder(R.drawable.placeholder_icon)
        .into(civ_coach);
    TextView tv_name = callView.findViewById(R.id.tv_name);
    tv_name.setText(callInfo.getCoachName());
    // A second load into the same iv_bg with BlurTransformation(25, 3); in Glide, a new into() on
    // a target replaces the request pending on it.
    Glide.with(App.getAppContext())
        .load(callInfo.getCoachImage())
        .placeholder(R.drawable.placeholder_bg)
        .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
        .into(iv_bg);
    RelativeLayout rl_group = callView.findViewById(R.id.rl_group);
    // The member row appears only for more than one call user. tv_more shows the size minus one,
    // so a list of 3 users displays 2.
    if (callInfo.getCallUserList() != null && callInfo.getCallUserList().size() > 1) {
      rl_group.setVisibility(View.VISIBLE);
      CircleImageView civ_member1 = callView.findViewById(R.id.civ_member1);
      CircleImageView civ_member2 = callView.findViewById(R.id.civ_member2);
      TextView tv_more = callView.findViewById(R.id.tv_more);
      List<CallUserInfoModel> callUserInfoList = callInfo.getCallUserList();
      tv_more.setText("还有" + (callUserInfoList.size() - 1) + "人参与聊天");
      // The current user is skipped. While civ_member1 is not visible, the next member fills it
      // and civ_member2 is hidden; after that, each further member loads into civ_member2, so the
      // last one processed stays shown there.
      for (CallUserInfoModel model : callUserInfoList) {
        if (TextUtils.equals(getCurrentUserId(), model.getId())) continue;
        if (civ_member1.getVisibility() == View.VISIBLE) {
          civ_member2.setVisibility(View.VISIBLE);
          Glide.with(App.getAppContext()).load(model.getUserImage()).placeholder(R.drawable.placeholder_icon)
              .into(civ_member2);
        } else {
          civ_member1.setVisibility(View.VISIBLE);
          Glide.with(App.getAppContext()).load(model.getUserImage()).placeholder(R.drawable.placeholder_icon)
              .into(civ_member1);
          civ_member2.setVisibility(View.GONE);
        }
      }
    } else {
      rl_group.setVisibility(View.GONE);
    }
    ll_container.addView(callView);
    CircleImageView btn_accept = callView.findViewById(R.id.btn_accept);
    btn_accept.setOnClickListener(this);
    CircleImageView btn_reject = callView.findViewById(R.id.btn_reject);
    btn_reject.setOnClickListener(this);
    playRingtone();
    // The user list is copied into the manager only when it is non-empty; the coach is then added
    // with call status 0, the camera off and the audio status from callInfo.
    if (callInfo.getCallUserList() != null && callInfo.getCallUserList().size() != 0) {
      CallStatusManager.getInstance().setCallUsers(callInfo.getCallUserList());
    }
    CallUserInfoModel coachCallUser = new CallUserInfoModel();
    coachCallUser.setId(callInfo.getCoachId());
    coachCallUser.setUserName(callInfo.getCoachName());
    coachCallUser.setUserImage(callInfo.getCoachImage());
    coachCallUser.setAudioStatus(callInfo.getCoachAudioStatus());
    coachCallUser.setCallStatus(0);
    coachCallUser.setOpenCamera(false);
    CallStatusManager.getInstance().addCallUser(coachCallUser);
  }

  /**
   * False when the engine has not been created yet. The RTC callbacks below use it as a guard
   * before they touch memberAdapter.
   */
  private boolean isEngineInCall() {
    return RtcEngineManager.getInstance().getEngine() != null
        && RtcEngineManager.getInstance().getEngine().isInCall();
  }

  private boolean isNetworkConnected() {
    return NetworkUtils2.isConnected(this);
  }

  /**
   * The flag is set before leaving so that onLeaveChannel, fired by the leave, joins the room
   * again with callInfo.
   */
  private void rejoinCall() {
    isRejoining = true;
    CallStatusManager.getInstance().leaveVideoRoom();
  }

  /**
   * Rebuilds the in-call controls for a call already running (type 3) without joining: callInfo
   * and the users come from CallStatusManager, the timer restarts, and the buttons take their
   * state from the engine and the stored entry for this user.
   */
  private void showWaitingView() {
    callInfo = CallStatusManager.getInstance().getRecordId();
    Glide.with(App.getAppContext())
        .load(callInfo.getCoachImage())
        .placeholder(R.drawable.placeholder_bg)
        .transform(new BlurTransformation())
        .into(iv_bg);
    tv_title.setText("等待接听");
    tv_title.setVisibility(View.VISIBLE);
    CallStatusManager.getInstance().setTimeListener(this);
    CallStatusManager.getInstance().restartTimer();
    ll_container.removeAllViews();
    controlsView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_controls, null);
    ll_container.addView(controlsView);
    cameraPreview = controlsView.findViewById(R.id.preview_view);
    answerButton = controlsView.findViewById(R.id.answer_btn);
    speakerButton = controlsView.findViewById(R.id.speaker_btn);
    cameraButton = controlsView.findViewById(R.id.camera_btn);
    micButton = controlsView.findViewById(R.id.mic_btn);
    memberList = controlsView.findViewById(R.id.member_list);
    StaggeredGridLayoutManager layoutManager =
        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    memberList.setLayoutManager(layoutManager);
    memberAdapter = new MultiCallListAdapter(this, memberList);
    memberList.setAdapter(memberAdapter);
    memberAdapter.updateUserList(CallStatusManager.getInstance().getCallUsers());
    // The add button shows only with exactly 3 call users and when the current user is the coach;
    // with 2 or 4 users it is hidden.
    if (CallStatusManager.getInstance().getCallUsers().size() == 3) {
      if (callInfo != null && TextUtils.equals(getCurrentUserId(), callInfo.getCoachId())) {
        iv_add.setVisibility(View.VISIBLE);
      } else {
        iv_add.setVisibility(View.GONE);
      }
    } else {
      iv_add.setVisibility(View.GONE);
    }
    if (RtcEngineManager.getInstance().getEngine() != null) {
      speakerButton.setSelected(RtcEngineManager.getInstance().getEngine().isSpeakerOn());
      CallUserInfoModel mCallUser = CallStatusManager.getInstance().getCallUser(getCurrentUserId());
      if (mCallUser != null) {
        // A selected mic button means muted (see mic_btn), so an audio status of 1 maps to
        // selected.
        micButton.setSelected(1 == mCallUser.getAudioStatus());
        cameraButton.setSelected(mCallUser.isOpenCamera());
        cameraPreview.setVisibility(mCallUser.isOpenCamera() ? View.VISIBLE : View.GONE);
      }
    }
    cameraPreview.setOnClickListener(this);
    answerButton.setOnClickListener(this);
    speakerButton.setOnClickListener(this);
    micButton.setOnClickListener(this);
    cameraButton.setOnClickListener(this);
    // Set directly because the call is already live; this enables the mic, camera, speaker and
    // back handlers at once.
    inCall = true;
    CallStatusManager.getInstance().setRtcCallback(this);
  }

  /**
   * Builds the controls view and joins the room. inCall stays false until onJoinChannel reports
   * success, so the mic, camera, speaker and back clicks do nothing until then.
   */
  private void startCall() {
    LogUtils.logDebug("startCall...");
    tv_title.setText("等待接听");
    tv_title.setVisibility(View.VISIBLE);
    Glide.with(App.getAppContext())
        .load(callInfo.getCoachImage())
        .placeholder(R.drawable.placeholder_bg)
        .transform(new BlurTransformation())
        .into(iv_bg);
    // Only type 1 seeds users here; type 2 already seeded them in showCallingView before accept
    // called this method.
    if (callType == 1) {
      if (callInfo.getCallUserList() != null && callInfo.getCallUserList().size() != 0) {
        CallStatusManager.getInstance().setCallUsers(callInfo.getCallUserList());
      }
      CallUserInfoModel coachCallUser = new CallUserInfoModel();
      coachCallUser.setId(callInfo.getCoachId());
      coachCallUser.setUserName(callInfo.getCoachName());
      coachCallUser.setUserImage(callInfo.getCoachImage());
      coachCallUser.setAudioStatus(callInfo.getCoachAudioStatus());
      coachCallUser.setCallStatus(0);
      coachCallUser.setOpenCamera(false);
      CallStatusManager.getInstance().addCallUser(coachCallUser);
    }
    // Clears ll_container, which removes the ringing view when coming from accept.
    ll_container.removeAllViews();
    controlsView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_controls, null);
    ll_container.addView(controlsView);
    cameraPreview = controlsView.findViewById(R.id.preview_view);
    answerButton = controlsView.findViewById(R.id.answer_btn);
    speakerButton = controlsView.findViewById(R.id.speaker_btn);
    // The speaker starts selected; onJoinChannel passes this state to enableSpeaker once the join
    // succeeds.
    speakerButton.setSelected(true);
    cameraButton = controlsView.findViewById(R.id.camera_btn);
    micButton = controlsView.findViewById(R.id.mic_btn);
    memberList = controlsView.findViewById(R.id.member_list);
    StaggeredGridLayoutManager layoutManager =
        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    memberList.setLayoutManager(layoutManager);
    memberAdapter = new MultiCallListAdapter(this, memberList);
    memberList.setAdapter(memberAdapter);
    memberAdapter.updateUserList(CallStatusManager.getInstance().getCallUsers());
    if (CallStatusManager.getInstance().getCallUsers().size() == 3) {
      if (callInfo != null && TextUtils.equals(getCurrentUserId(), callInfo.getCoachId())) {
        iv_add.setVisibility(View.VISIBLE);
      } else {
        iv_add.setVisibility(View.GONE);
      }
    } else {
      iv_add.setVisibility(View.GONE);
    }
    cameraPreview.setOnClickListener(this);
    answerButton.setOnClickListener(this);
    speakerButton.setOnClickListener(this);
    micButton.setOnClickListener(this);
    cameraButton.setOnClickListener(this);
    // The RTC callback is registered before joinVideoRoom so that the join results reach this
    // activity.
    CallStatusManager.getInstance().setRtcCallback(this);
    CallStatusManager.getInstance().joinVideoRoom(callInfo);
  }

  public String getCurrentUserId() {
    if (TextUtils.isEmpty(userId)) {
      userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
    }
    return userId;
  }

  /**
   * getRingtone can return null, for example when no default ringtone exists; nothing then plays,
   * and the later stop calls are skipped.
   */
  public void playRingtone() {
    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
    ringtone = RingtoneManager.getRingtone(App.getAppContext(), notification);
    if (ringtone != null) ringtone.play();
  }

  /**
   * Closes the screen before any call setup has run.
   */
  public void onPermissionDenied() {
    ToastUtils.showShort(this, "为保证功能完整，请允许相关权限");
    ActivityManager2.getInstance().removeActivity(this);
  }

  @Override public void onClick(View v) {
    // ClickFilter drops rapid repeat clicks for all buttons handled here.
    if (ClickFilter.isFastClick()) {
      return;
    }
    switch (v.getId()) {
      case R.id.btn_accept:
        if (ringtone != null) ringtone.stop();
        startCall();
        break;
      case R.id.btn_reject:
        if (ringtone != null) ringtone.stop();
        // Rejecting needs the overlay permission. Without it only a toast appears, and the
        // ringtone, already stopped, stays off.
        if (FloatWindowManager.getInstance().checkPermission(this)) {
          if (serviceConnection != null && isServiceBound) {
            unbindService(serviceConnection);
            serviceConnection = null;
            isServiceBound = false;
          }
          ToastUtils.showShort(App.getAppContext(), "已挂断");
          sendCallOperation(callInfo.getCallId(), 0);
          SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
          CallStatusManager.getInstance().setTimeListener(null);
          ActivityManager2.getInstance().removeActivity(MultiCallActivity.this);
          CallStatusManager.getInstance().setCallStateListener(null);
          CallStatusManager.getInstance().setRtcCallback(null);
          if (waitTimer != null) waitTimer.cancel();
        } else {
          ToastUtils.showShort(App.getAppContext(), "请打开悬浮窗权限来接听电话");
        }
        break;
      case R.id.iv_back:
        // Does nothing until the call is joined; then, with the overlay permission, the call moves
        // into a floating window via CallManager.showFloatWindow with the call id and 1.
        if (!inCall) return;

        if (FloatWindowManager.getInstance().checkPermission(this)) {
          if (serviceConnection != null && isServiceBound) {
            unbindService(serviceConnection);
            serviceConnection = null;
            isServiceBound = false;
          }
          // Removing the time listener stops the timer updates from reaching tv_title on this
          // closing screen.
          CallStatusManager.getInstance().setTimeListener(null);
          CallStatusManager.getInstance().setRtcCallback(null);
          String callId = callInfo.getCallId();
          CallManager.getInstance().showFloatWindow(this, callId, 1);
          ActivityManager2.getInstance().removeActivity(MultiCallActivity.this);
          CallStatusManager.getInstance().setCallStateListener(null);
          CallStatusManager.getInstance().setRtcCallback(null);
          if (waitTimer != null) waitTimer.cancel();
        }
        break;
      case R.id.iv_add:
        // Opens MultiConnActivity with SHOW_TYPE 2; the button is visible only under the
        // three-user coach rule.
        Intent intent = new Intent(this, MultiConnActivity.class);
        intent.putExtra(PreferenceKey.SHOW_TYPE.name(), 2);
        startActivity(intent);
        break;
      case R.id.mic_btn:
        if (!inCall) return;
        // Selected means muted. From unselected, a click selects the button, posts 1 to the
        // server, calls enableVoice(false) and marks this user muted in the list.
        micButton.setSelected(!micButton.isSelected());
        setCallVoice(callInfo.getCallId(), micButton.isSelected() ? 1 : 0);
        RtcEngineManager.getInstance().enableVoice(!micButton.isSelected());
        memberAdapter.updateLocalVoiceStatus(getCurrentUserId(), micButton.isSelected());
        break;
      case R.id.camera_btn:
        if (!inCall) return;
        // Each camera toggle forces isFrontCamera back to true. Only a preview click flips it.
        isFrontCamera = true;
        cameraButton.setSelected(!cameraButton.isSelected());
        memberAdapter.updateCameraStatus(getCurrentUserId(), cameraButton.isSelected(), isFrontCamera);
        // The preview is visible only while the camera button is selected.
        cameraPreview.setVisibility(cameraButton.isSelected() ? View.VISIBLE : View.GONE);
        break;
      case R.id.speaker_btn:
        if (!inCall) return;
        speakerButton.setSelected(!speakerButton.isSelected());
        RtcEngineManager.getInstance().enableSpeaker(speakerButton.isSelected());
        break;
      case R.id.answer_btn:
        // Ends the call from the controls view: posts 2 if CallStatusManager reports a connection
        // and 0 otherwise, releases the manager and closes. Without the overlay permission only a
        // toast appears.
        if (FloatWindowManager.getInstance().checkPermission(this)) {
          if (serviceConnection != null && isServiceBound) {
            unbindService(serviceConnection);
            serviceConnection = null;
            isServiceBound = false;
          }
          App.hideLoading();
          sendCallOperation(callInfo.getCallId(), CallStatusManager.getInstance().isConnected() ? 2 : 0);
          SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
          CallStatusManager.getInstance().release();
          CallStatusManager.getInstance().setTimeListener(null);
          ActivityManager2.getInstance().removeActivity(MultiCallActivity.this);
        } else {
          ToastUtils.showShort(App.getAppContext(), "请打开悬浮窗权限来接听电话");
        }
        break;
      case R.id.preview_view:
        // Keeps the camera shown as on and only switches the facing flag passed to the adapter.
        isFrontCamera = !isFrontCamera;
        memberAdapter.updateCameraStatus(getCurrentUserId(), true, isFrontCamera);
        break;
    }
  }

  @Override protected void onStart() {
    super.onStart();
    // Hides the floating action bar view while this screen is visible.
    floatActionBarManager.hideView();
  }

  /**
   * Once the service binds, it updates the service notification with 2 and an in-call text.
   */
  private class VoiceServiceConnection implements ServiceConnection {
    @Override public void onServiceConnected(ComponentName name, IBinder binder) {
      LogUtils.logErrorWithTag("LiveRoomActivity", "bind_connected_videooPlayer2Service");
      playerService = ((VideoPlayerService.VideoPlayerBinder) binder).getService();
      if (playerService != null) {
        playerService.updateNotifi(2, "电话正在进行中");
      }
    }

    @Override public void onServiceDisconnected(ComponentName name) {
      LogUtils.logErrorWithTag("LiveRoomActivity", "disconnected_AudioPlayer2Service");
    }
  }

  /**
   * The empty body does not call super, so the back key never closes this screen; it is left
   * through the on-screen buttons or the call callbacks.
   */
  @Override public void onBackPressed() {

  }

  /**
   * Repeats the cleanup for paths that closed without it; the null and bound checks skip steps
   * already done.
   */
  @Override protected void onDestroy() {
    LogUtils.logDebug("onDestroy...");
    if (ringtone != null) ringtone.stop();
    if (waitTimer != null) waitTimer.cancel();
    if (serviceConnection != null && isServiceBound) {
      unbindService(serviceConnection);
      serviceConnection = null;
      isServiceBound = false;
    }
    CallStatusManager.getInstance().setCallStateListener(null);
    CallStatusManager.getInstance().setRtcCallback(null);
    super.onDestroy();
  }

  @Override public void onPause() {
    super.onPause();
    // Calls FloatWindowManager.release on every pause.
    FloatWindowManager.getInstance().release();
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The permission helper receives the result.
    MultiCallPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
  }

  /**
   * Entry point into initData.
   */
  public void startInit() {
    initData();
  }

  @Override public void onOccurError(final int error) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        LogUtils.logDebug("ALiRTC onOccurError " + error);
        // Listed codes are ignored. Codes strictly between 16908801 and 16908834 show a network
        // toast, except 16908812; for example, 16908820 shows the toast, while 16908812 goes to
        // the reconnect branch. Other codes are only logged.
        if (-1 == error || 17105409 == error || 17105410 == error || 16909313 == error) {
          return;
        } else if (error > 16908801 && error < 16908834 && error != 16908812) {
          ToastUtils.showShort(MultiCallActivity.this, "请检查网络连接是否正常");
        } else if (error == 16908812
            || 16974340 == error
            || 33620229 == error || 16974338 == error) {
          // With a network, the call leaves the room and joins again with callInfo 200 ms later.
          // Without one, this user is shown offline and an exit dialog opens.
          if (isNetworkConnected()) {
            CallStatusManager.getInstance().leaveVideoRoom();
            mainHandler.postDelayed(new Runnable() {
              @Override public void run() {
                CallStatusManager.getInstance().joinVideoRoom(callInfo);
              }
            }, 200);
          } else {
            memberAdapter.updateOtherCameraStatus(getCurrentUserId(),
                AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
            memberAdapter.updateLoadingStatus(getCurrentUserId(), false);
            // The dialog cannot be cancelled, so only the exit button closes it; that button posts
            // 2 if connected and 0 otherwise, then runs the usual teardown.
            final AlertDialog dialog = new AlertDialog.Builder(MultiCallActivity.this).setCancelable(false)
                .setTitle("")
                .setMessage("电话连接失败，请退出重新拨打")
                .setPositiveButton("退出",
                    new DialogInterface.OnClickListener() {
                      @Override public void onClick(DialogInterface dialogInterface, int i) {
                        sendCallOperation(callInfo.getCallId(),
                            CallStatusManager.getInstance().isConnected() ? 2 : 0);
                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                        CallStatusManager.getInstance().setTimeListener(null);
                        if (serviceConnection != null && isServiceBound) {
                          unbindService(serviceConnection);
                          serviceConnection = null;
                          isServiceBound = false;
                        }
                        ActivityManager2.getInstance().removeActivity(MultiCallActivity.this);
                        CallStatusManager.getInstance().setCallStateListener(null);
                        CallStatusManager.getInstance().setRtcCallback(null);
                        if (waitTimer != null) waitTimer.cancel();
                        dialogInterface.dismiss();
                      }
                    })
                .create();
            dialog.show();
            // getButton returns the button only after show(), so the text color is set afterwards.
            Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positive.setTextColor(getResources().getColor(R.color.theme_title_color));
          }
        }
      }
    });
  }

  @Override public void onJoinChannelResult(final int result) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        // On 0 the rejoin flag is cleared and the stream is published. On any other result a toast
        // appears and rejoinCall starts another leave-and-join cycle, which repeats until a join
        // succeeds.
        if (result == 0) {
          isRejoining = false;
          RtcEngineManager.getInstance().publish(false, true, false);
        } else {
          ToastUtils.showShort(App.getAppContext(), "加入通话失败,正在重试");
          rejoinCall();
        }
      }
    });
  }

  @Override public void onJoinChannel(final int result, String channel) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        // On success the engine gets the speaker state from the button. inCall becomes true, which
        // enables the controls and ends the ring countdown. Non-coach users post status 1, and
        // this user is shown as loaded.
        if (result == 0) {
          RtcEngineManager.getInstance().enableSpeaker(speakerButton.isSelected());
          inCall = true;
          if (!TextUtils.equals(getCurrentUserId(), callInfo.getCoachId())) {
            sendCallOperation(callInfo.getCallId(), 1);
          }
          memberAdapter.updateLoadingStatus(getCurrentUserId(), true);
        } else {
          ToastUtils.showShort(App.getAppContext(), "加入电话失败,正在重试");
          RtcEngineManager.getInstance().publish(false, true, false);
        }
      }
    });
  }

  @Override public void onLeaveChannel(final int result, final AliRtcEngine.AliRtcStats stats) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        // A leave that is not part of a rejoin needs no action here.
        if (isRejoining) {
          CallStatusManager.getInstance().joinVideoRoom(callInfo);
        }
      }
    });
  }

  @Override public void onUserOnline(final String uid, int elapsed, final AliRtcEngine.AliRtcVideoTrack videoTrack,
      AliRtcEngine.AliRtcAudioTrack audioTrack) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        // Ignored until the engine is in a call, because before then the member list may not match
        // the room.
        if (isEngineInCall()) {
          memberAdapter.updateLoadingStatus(uid, true);
          memberAdapter.updateOtherCameraStatus(uid, videoTrack);
        }
      }
    });
  }

  @Override public void onUserOffline(final AliRtcEngine engine, final String uid) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        if (isEngineInCall()) {
          memberAdapter.updateOtherCameraStatus(uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
          memberAdapter.updateLoadingStatus(uid, false);
        }
      }
    });
  }

  @Override public void onConnectionLost() {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        LogUtils.logDebug("ALiRTC onConnectionLost ");
        ToastUtils.showLong(MultiCallActivity.this, "电话网络断开，请确认网络正常");
        // Runs without the in-call guard: this user is shown with no video, not loaded, and with
        // the network tip.
        memberAdapter.updateOtherCameraStatus(getCurrentUserId(), AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
        memberAdapter.updateLoadingStatus(getCurrentUserId(), false);
        memberAdapter.updateTipStatus(getCurrentUserId(), true);
      }
    });
  }

  @Override
  public void onNetworkQualityChanged(final String uid, final AliRtcEngine.AliRtcNetworkQuality upQuality,
      final AliRtcEngine.AliRtcNetworkQuality downQuality) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        if (isEngineInCall()) {
          // For this user the up quality drives both flags: a value of 4 shows the tip and keeps
          // loading true, and 5 shows the tip and sets loading false. For other users the tip
          // follows the down quality, and users who are not online are shown as not loaded.
          if (TextUtils.equals(uid, getCurrentUserId())) {
            memberAdapter.updateTipStatus(uid, upQuality.getValue() > 3);
            memberAdapter.updateLoadingStatus(uid, upQuality.getValue() < 5);
          } else {
            memberAdapter.updateTipStatus(uid, downQuality.getValue() > 3);
            if (RtcEngineManager.getInstance().getEngine().isUserOnline(uid)) {
              memberAdapter.updateLoadingStatus(uid, upQuality.getValue() < 5);
            } else {
              memberAdapter.updateLoadingStatus(uid, false);
            }
          }
        }
      }
    });
  }

  @Override
  public void onRemoteTrackAvailable(final String uid, final AliRtcEngine.AliRtcAudioTrack audioTrack,
      final AliRtcEngine.AliRtcVideoTrack videoTrack) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        if (isEngineInCall()) {
          memberAdapter.updateOtherCameraStatus(uid, videoTrack);
        }
      }
    });
  }

  /**
   * The toast depends on inCall, which tells apart a live call that ended from a ring that was
   * hung up.
   */
  @Override public void onCallEnded(final String callId) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        if (inCall) {
          ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
        } else {
          ToastUtils.showShort(App.getAppContext(), "已挂断");
        }
        if (ringtone != null) ringtone.stop();
        if (serviceConnection != null && isServiceBound) {
          unbindService(serviceConnection);
          serviceConnection = null;
          isServiceBound = false;
        }
        ActivityManager2.getInstance().removeActivity(MultiCallActivity.this);
        CallStatusManager.getInstance().setCallStateListener(null);
        CallStatusManager.getInstance().setRtcCallback(null);
        if (waitTimer != null) waitTimer.cancel();
      }
    });
  }

  /**
   * Unlike onCallEnded, this also clears the IS_ALIED preference before closing.
   */
  @Override public void onCallFinished() {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        if (serviceConnection != null && isServiceBound) {
          unbindService(serviceConnection);
          serviceConnection = null;
          isServiceBound = false;
        }
        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
        ActivityManager2.getInstance().removeActivity(MultiCallActivity.this);
        CallStatusManager.getInstance().setCallStateListener(null);
        CallStatusManager.getInstance().setRtcCallback(null);
        if (waitTimer != null) waitTimer.cancel();
      }
    });
  }

  @Override public void onAudioStatusChanged(String callId, final String uid, final int audioStatus) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        if (isEngineInCall()) {
          // An audio status of 1 marks the user as muted, matching the mic button mapping.
          memberAdapter.updateLocalVoiceStatus(uid, 1 == audioStatus);
        }
      }
    });
  }

  /**
   * Refreshes the member list. Here the add button follows the three-user count and the coach
   * check.
   */
  @Override public void onRecordUpdate(RecordIdModel recordIdModel) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        // Skipped until the engine is in a call, so updates that arrive during ringing leave the
        // list unchanged.
        if (isEngineInCall()) {
          memberAdapter.updateUserList(CallStatusManager.getInstance().getCallUsers());
          if (CallStatusManager.getInstance().getCallUsers().size() == 3 && callInfo != null
              && TextUtils.equals(getCurrentUserId(), callInfo.getCoachId())) {
            iv_add.setVisibility(View.VISIBLE);
          } else {
            iv_add.setVisibility(View.GONE);
          }
        }
      }
    });
  }

  @Override public void onTimeUpdate(final String time) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        // The "00:01" tick comes once, at the start, so the connected toast shows once; every tick
        // also writes the elapsed time into the title.
        if (TextUtils.equals("00:01", time)) {
          ToastUtils.showShort(App.getAppContext(), "已接通");
        }
        tv_title.setText(time);
      }
    });
  }

  /**
   * This screen does not react to consult record updates.
   */
  @Override public void onConsultRecordUpdate(ConsultRecordIdModel consultRecordIdModel) {

  }

  /**
   * Posts the call id, the given status and the stored user id. Callers use 0 for reject, timeout
   * or no connection, 1 when a non-coach joins, and 2 when connected. A response status of 1
   * counts as success, and 2 then shows a toast. Status 4900 shows the server message, clears
   * IS_ALIED, releases the manager, unbinds and closes the screen. Other failures are only logged.
   */
  private void sendCallOperation(final String callId, final int status) {
    CallOperationRequest request = new CallOperationRequest();
    request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
    request.setStatus(status);
    request.setCallId(callId);
    HttpManager.getInstance(App.getInstance())
        .postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "通话接通/取消/挂断接口") {
          @Override public void onResponse(ResponseBase response, int id) {
            if (response != null && response.getStatus() == 1) {
              LogUtils.logErrorWithTag(tag, "操作成功");
              if (status == 2) {
                ToastUtils.showShort(App.getAppContext(), "已挂断");
              }
            } else {
              if (response != null) {
                LogUtils.logErrorWithTag(tag, response.getMessage());
                if (4900 == response.getStatus()) {
                  ToastUtils.showShort(App.getAppContext(), response.getMessage());
                  SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                  CallStatusManager.getInstance().release();
                  if (serviceConnection != null && isServiceBound) {
                    unbindService(serviceConnection);
                    serviceConnection = null;
                    isServiceBound = false;
                  }
                  ActivityManager2.getInstance().removeActivity(MultiCallActivity.this);
                }
              } else {
                LogUtils.logErrorWithTag(tag, "出错了。。。");
              }
            }
          }

          @Override public void onError(Call call, Exception e, int id) {
            LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
          }
        });
  }

  /**
   * Reports the mic state; the result is only logged, so a failed request does not roll back the
   * button or the engine voice state.
   */
  private void setCallVoice(final String callId, final int status) {
    CallVoiceSetRequest request = new CallVoiceSetRequest();
    request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
    request.setStatus(status);
    request.setCallId(callId);

    HttpManager.getInstance(App.getInstance())
        .postRequest(request,
            new ResponseCallback<ResponseBase>(App.getAppContext(), "通话音频状态设置接口") {
              @Override public void onResponse(ResponseBase response, int id) {
                if (response != null && response.getStatus() == 1) {
                  LogUtils.logErrorWithTag(tag, "操作成功");
                } else {
                  if (response != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                  } else {
                    LogUtils.logErrorWithTag(tag, "出错了。。。");
                  }
                }
              }

              @Override public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
              }
            });
  }

}
