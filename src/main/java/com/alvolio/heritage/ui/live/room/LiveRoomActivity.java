/*
 * Runs one live-stream room screen for both the host and the viewers. It joins a Rong IM chat room
 * for text and signalling, plays the pulled stream in an AliPlayer for viewers, and joins an
 * AliRtc channel to publish when the host starts or a viewer is brought onto the mic. Chat-room
 * messages come through a listener registered after the chat room join succeeds, pass through
 * messageHandler as what 4, and handleChatMessage updates the shared roomDetail, connectState,
 * isOnMic and the views. RTC callbacks hop to the UI thread and drive the video grid adapter,
 * while HttpManager posts keep the server's view of live, mic, camera and voice state in step.
 */
package com.alvolio.heritage.ui.live.room;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.LiveBgMusicPopupWindow;
import com.alvolio.heritage.dialog.LiveClose2Dialog;
import com.alvolio.heritage.dialog.LiveCloseDialog;
import com.alvolio.heritage.dialog.PopupWindowManager;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.model.AliRtcInfo;
import com.alvolio.heritage.model.LiveMusic;
import com.alvolio.heritage.model.LiveOnlineMember;
import com.alvolio.heritage.model.VideoUserInfoModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ApplyConnectCancelRequest;
import com.alvolio.heritage.model.request.ApplyConnectRequest;
import com.alvolio.heritage.model.request.ConnectListRequest;
import com.alvolio.heritage.model.request.ConnectNumRequest;
import com.alvolio.heritage.model.request.LiveEndRequest;
import com.alvolio.heritage.model.request.LiveMicEndRequest;
import com.alvolio.heritage.model.request.LiveMusicModel;
import com.alvolio.heritage.model.request.LiveOnlineMemberModel;
import com.alvolio.heritage.model.request.LiveRoomDetailRequest;
import com.alvolio.heritage.model.request.LiveStartRequest;
import com.alvolio.heritage.model.request.LiveUserCameraModel;
import com.alvolio.heritage.model.request.LiveUserStatusModel;
import com.alvolio.heritage.model.request.LiveUserVoiceModel;
import com.alvolio.heritage.model.request.StreamRestartRequest;
import com.alvolio.heritage.model.request.UserSpeakStatusOpRequest;
import com.alvolio.heritage.model.response.ConnectListModel;
import com.alvolio.heritage.model.response.ConnectNumModel;
import com.alvolio.heritage.model.response.ConnectWaitNumModel;
import com.alvolio.heritage.model.response.LiveRoomDetailContent;
import com.alvolio.heritage.model.response.UserConnectStatusModel;
import com.alvolio.heritage.model.response.UserStatusResponse;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.callback.MessageListener;
import com.alvolio.heritage.ui.live.engine.ChatRoomManager;
import com.alvolio.heritage.ui.live.engine.RtcEngineManager;
import com.alvolio.heritage.ui.live.message.ChatroomApplyNotify;
import com.alvolio.heritage.ui.live.message.ChatroomEnd;
import com.alvolio.heritage.ui.live.message.ChatroomMic;
import com.alvolio.heritage.ui.live.message.ChatroomMirror;
import com.alvolio.heritage.ui.live.message.ChatroomNoSpeak;
import com.alvolio.heritage.ui.live.message.ChatroomNotice;
import com.alvolio.heritage.ui.live.message.ChatroomNum;
import com.alvolio.heritage.ui.live.message.ChatroomOut;
import com.alvolio.heritage.ui.live.message.ChatroomSay;
import com.alvolio.heritage.ui.live.message.ChatroomShadeNo;
import com.alvolio.heritage.ui.live.message.ChatroomShadeYes;
import com.alvolio.heritage.ui.live.message.ChatroomSpeak;
import com.alvolio.heritage.ui.live.message.ChatroomStart;
import com.alvolio.heritage.ui.live.message.ChatroomUnMic;
import com.alvolio.heritage.ui.live.message.ChatroomUnSay;
import com.alvolio.heritage.ui.live.message.ChatroomUpMic;
import com.alvolio.heritage.ui.live.message.ChatroomdownMic;
import com.alvolio.heritage.ui.live.message.WaitMicMessage;
import com.alvolio.heritage.ui.live.setting.LiveSettingActivity;
import com.alvolio.heritage.ui.service.VideoPlayerService;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.NetworkUtils2;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;
import com.alvolio.heritage.view.TextEditTextView;

import io.rong.imkit.RongContext;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.sdk.SophonSurfaceView;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

/**
 * 直播房间页
 */
public class LiveRoomActivity extends BaseActivity {

    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Custom edit text whose keyboard-hide callback, set in initViews, swaps the input bar back
     * for the function bar.
     */
    @BindView(R.id.et_msg)
    TextEditTextView et_msg;
    @BindView(R.id.btn_send)
    Button btn_send;
    /**
     * Input bar that replaces ll_function while typing; dispatchTouchEvent checks its visibility
     * to decide whether a tap outside should close the keyboard.
     */
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    /**
     * Two-column staggered grid of RTC video tiles; it is made visible in updateLiveView and
     * hidden again whenever the local user leaves the channel.
     */
    @BindView(R.id.rv_video_grid)
    RecyclerView rv_video_grid;
    @BindView(R.id.ll_function)
    LinearLayout ll_function;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.cir_user)
    CircleImageView cir_user;
    @BindView(R.id.btn_start_live)
    Button btn_start_live;
    @BindView(R.id.btn_end)
    Button btn_end;
    /**
     * Shows the scheduled live time before the room goes live and is hidden once playback or
     * publishing begins.
     */
    @BindView(R.id.tv_show_time)
    TextView tv_show_time;
    @BindView(R.id.iv_small)
    ImageView iv_small;
    @BindView(R.id.root_layout)
    ConstraintLayout root_layout;
    @BindView(R.id.iv_live_music_tip)
    ImageView iv_live_music_tip;
    @BindView(R.id.iv_micro)
    ImageView iv_micro;
    @BindView(R.id.iv_camera)
    ImageView iv_camera;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    /**
     * Chat list backed by messageList; its height is recomputed from the screen size in initViews.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.iv_connect)
    ImageView iv_connect;
    @BindView(R.id.ll_music_tip)
    LinearLayout ll_music_tip;
    @BindView(R.id.iv_msg_no)
    ImageView iv_msg_no;
    /**
     * Cover layer laid over the video area when roomDetail's shade status is 1; initViews gives it
     * the same size as video_view so it covers the video exactly.
     */
    @BindView(R.id.ll_shape)
    LinearLayout ll_shape;
    /**
     * Surface the AliPlayer draws the pulled stream into for viewers; stopVideo detaches it from
     * its parent and playVideo puts it back into root_layout.
     */
    @BindView(R.id.video_view)
    SurfaceView video_view;


    /**
     * Adapter for rv_video_grid, created in setupVideoGrid; most RTC callbacks dereference it
     * without a null check, so setupVideoGrid must run before any channel join.
     */
    private VideoListAdapter videoAdapter;
    private RoomMsgAdapter msgAdapter;
    /**
     * Room data read from the intent in initData, then changed in place by chat signalling (lock,
     * say, speak, shade, mirror, live status) and replaced wholesale by refreshRoomDetail in mode
     * 1. Nearly every handler dereferences it.
     */
    private LiveRoomDetailContent roomDetail;
    /**
     * Single dialog instance reused for the error, end-live, end-connect and close-user flows;
     * each caller resets its title, message, button texts and listener before showing, so
     * whichever flow shows it last decides what its buttons do.
     */
    private LiveCloseDialog closeDialog;
    /**
     * Shown by showExitDialog after the live ends; confirming finishes the activity and cancelling
     * leaves the screen open.
     */
    private LiveClose2Dialog closeDialog2;
    private boolean isOnMic = false; //是否在麦上
    /**
     * Set by stopVideo after video_view is detached; playVideo uses it to put the view back, and
     * the player error retry is skipped while it is true.
     */
    private boolean isVideoDestroyed = false;//视频窗体是否销毁
    /**
     * Read in onDestroy: while true, the RTC channel and the IS_ALIED preference are left as they
     * are for the floating window.
     */
    private boolean isInSmallWindow = false;//是否在小窗口模式(即界面销毁调用，但是引擎仍不销毁)
    private AliPlayer aliPlayer;
    private ProgressDialog progressDialog;
    private PopupWindowManager popupManager;
    /**
     * States 2 and 3 are passed straight to popupManager.updateStatusView; state 1 makes the
     * connect icon start a new application.
     */
    private int connectState = 1;  //当前的连麦状态, 1：未连麦，2：未排麦（发起连麦），3：排麦中
    /**
     * Queue position taken from WaitMicMessage and shown alongside state 3; it is reset to 0
     * whenever the connect state is reset.
     */
    private int waitMicCount = 0;
    /**
     * The same list instance is handed to msgAdapter, so after each addMessage the code scrolls to
     * messageList.size() - 1 to show the newest entry.
     */
    private List<io.rong.imlib.model.Message> messageList;
    /**
     * Counts consecutive failed joins; onJoinChannelResult resets it to 0 on success and gives up
     * once it reaches 3.
     */
    private int joinRetryCount = 0; //加入频道次数
    /**
     * Set by leaveChannelForRejoin so the next onLeaveChannelResult joins again; cleared only when
     * a join result succeeds or the retries run out.
     */
    private boolean isRejoining = false;
    /**
     * True from joinVideoRoom until onJoinChannelResult; while true the close button is refused.
     */
    private boolean isJoiningRoom; //正在加入房间
    /**
     * Filled lazily by getLocalUserId from preferences and read again on each call until a
     * non-empty id is found.
     */
    private String cachedUserId;
    private VideoServiceConnection videoServiceConnection;
    /**
     * Set when the VideoPlayerService binding connects; it is not cleared when the service
     * disconnects.
     */
    private VideoPlayerService videoPlayerService;
    private LiveMusic bgMusic;//房间的背景音乐，加入房间后从全局拿上来，即静态属性
    /**
     * Cleared when the restartStream request completes or fails.
     */
    private boolean isRestarting;

    /**
     * Single click handler for every bound control; branches read roomDetail and popupManager, so
     * they rely on initData having run.
     */
    @OnClick({R.id.iv_msg, R.id.rl_bg, R.id.btn_send, R.id.iv_close, R.id.tv_num, R.id.iv_setting, R.id.btn_start_live,
            R.id.iv_micro, R.id.iv_camera, R.id.iv_connect, R.id.btn_end,
            R.id.tv_show_time, R.id.iv_small, R.id.ll_music_tip, R.id.iv_msg_no})
    public void onClick(View v) {
        // Taps that ClickFilter flags as too fast are dropped, so a double tap cannot open two
        // screens or send two requests.
        if (ClickFilter.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close:
                // Closing is refused while the user is on the mic or while an RTC join is still
                // pending; isJoiningRoom is cleared in onJoinChannelResult.
                if (isOnMic) {
                    ToastUtils.showIconToast(this, "请先下麦再退出房间", 2);
                    return;
                }
                if (isJoiningRoom) {
                    ToastUtils.showShort(this, "正在加入房间");
                    return;
                }
                // Clearing the flag before removal makes onDestroy leave the RTC channel and reset
                // IS_ALIED instead of keeping them for a floating window.
                isInSmallWindow = false;
                ActivityManager2.getInstance().removeActivity(LiveRoomActivity.this);
                break;
            case R.id.btn_send:
                // Viewers (create status 0) are blocked while the room is locked, and any user
                // whose sayStatus is 1 (set by ChatroomNoSpeak) is blocked on their own; the same
                // two checks guard opening the input bar below.
                if (roomDetail.getCreateStatus() == 0) {
                    if (roomDetail.getLockStatus() == 1) {
                        ToastUtils.showShort(App.getAppContext(), "直播室已禁言");
                        return;
                    }
                }
                if (roomDetail.getSayStatus() == 1) {
                    ToastUtils.showShort(App.getAppContext(), "");
                    return;
                }
                // The keyboard is closed before sending; sendTextMessage itself returns without
                // sending when the trimmed text is empty.
                hideKeyboard(ll_edit);
                sendTextMessage();
                break;
            case R.id.iv_small:
                // The flag must be set before removeActivity so onDestroy keeps the RTC channel
                // alive for the floating window that CallManager shows with the current
                // roomDetail.
                isInSmallWindow = true;
                CallManager.getInstance().showFloatingWindow(this, roomDetail);
                ActivityManager2.getInstance().removeActivity(LiveRoomActivity.this);
                break;
            case R.id.iv_connect: //连麦图标
                // The icon is refreshed first. The host (create status 1) opens the applicant list
                // with loadConnectList type 1; a viewer in state 1 starts an application through
                // fetchConnectNum, and in any other state sees the current status popup.
                updateConnectIcon();
                if (roomDetail.getCreateStatus() == 1) {
                    loadConnectList(1, roomDetail.getId());
                    return;
                }
                if (connectState == 1) { //当前没连麦，可申请
                    fetchConnectNum(roomDetail.getId());
                } else {
                    // For states 2 and 3 the popup shows the state and waitMicCount, and is shown
                    // at the bottom only when a popup window exists and is not already showing.
                    popupManager.updateStatusView(connectState, waitMicCount + "");
                    if (popupManager.getPopupWindow() != null && !popupManager.getPopupWindow().isShowing()) {
                        popupManager.showAtBottom();
                    }
                }
                break;
            case R.id.iv_setting:
                // Opened with request code 1001; onActivityResult restarts the stream when
                // settings return result code 1002.
                Intent intent = new Intent(this, LiveSettingActivity.class);
                intent.putExtra(PreferenceKey.LIVE_ID.name(), roomDetail.getId());
                intent.putExtra(PreferenceKey.SHOW_TYPE.name(), roomDetail.getLiveStatus());
                intent.putExtra("status", 1);
                intent.putExtra("", 1);
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_num:
                // The member list needs both the room id and the host's coach id.
                Intent memberIntent = new Intent(this, OnLineMemberActivity.class);
                memberIntent.putExtra(PreferenceKey.LIVE_ID.name(), roomDetail.getId());
                memberIntent.putExtra("create_id", roomDetail.getCoachId());
                startActivity(memberIntent);
                break;
            case R.id.btn_start_live: //开始直播
                // The start button is hidden before joining so it cannot be tapped twice;
                // startLive shows it again if the start request fails. The join result goes
                // through onJoinChannelResult and updateLiveView, which then calls startLive.
                btn_start_live.setVisibility(View.GONE);
                joinVideoRoom();
                RtcEngineManager.setBackgroundMusic(null);//开始直播后，就不再使用从全局拿上来的背景音乐了
                break;
            case R.id.ll_music_tip: //点击切换背景音乐
                // Fetches the music list from the server before showing the picker; see
                // showBgMusicPopup.
                showBgMusicPopup();
                break;
            case R.id.iv_msg: //打开输入框
                if (roomDetail.getCreateStatus() == 0) {
                    if (roomDetail.getLockStatus() == 1) {
                        ToastUtils.showShort(App.getAppContext(), "直播室已禁言");
                        return;
                    }
                }
                if (roomDetail.getSayStatus() == 1) {
                    ToastUtils.showShort(App.getAppContext(), "");
                    return;
                }
                // Swaps the function bar for the input bar and forces focus onto et_msg so the
                // soft keyboard opens on it straight away.
                ll_function.setVisibility(View.GONE);
                ll_edit.setVisibility(View.VISIBLE);
                et_msg.setFocusable(true);
                et_msg.setFocusableInTouchMode(true);
                et_msg.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et_msg, 0);
                break;
            case R.id.iv_msg_no:
                // Selected means the chat list is hidden; each tap flips both the icon state and
                // the list visibility.
                iv_msg_no.setSelected(!iv_msg_no.isSelected());
                recycler_view.setVisibility(iv_msg_no.isSelected() ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_micro: //开启麦克风
                // Mic changes need a network connection because each toggle is also reported to
                // the server.
                if (!isNetworkAvailable()) {
                    ToastUtils.showShort(App.getAppContext(), "当前网络状态不佳，请确保网络正常后使用");
                    return;
                }
                // Selected means the mic is on; the adapter tile, the engine and the server all
                // follow it, and the server voice status uses 0 for on and 1 for off.
                iv_micro.setSelected(!iv_micro.isSelected());
                videoAdapter.updateLocalAudioStatus(iv_micro.isSelected());
                RtcEngineManager.getInstance().enableVoice(iv_micro.isSelected());
                updateVoiceStatus(iv_micro.isSelected() ? 0 : 1);
                break;
            case R.id.iv_camera:
                if (!isNetworkAvailable()) {
                    ToastUtils.showShort(App.getAppContext(), "当前网络状态不佳，请确保网络正常后使用");
                    return;
                }
                // Selected means the camera is on; the server camera status uses 1 for open and 0
                // for closed, the opposite of the voice encoding.
                iv_camera.setSelected(!iv_camera.isSelected());
                LogUtils.logError(String.valueOf(iv_camera.isSelected()));
                videoAdapter.updateLocalStatus(iv_camera.isSelected(), true);
                updateCameraStatus(iv_camera.isSelected() ? 1 : 0);
                break;
            case R.id.btn_end: //结束直播
                // The trimmed label of btn_end decides which confirmation opens: ending the whole
                // live or leaving the mic.
                if (TextUtils.equals("", btn_end.getText().toString().trim())) {
                    showEndLiveDialog();
                } else if (TextUtils.equals("", btn_end.getText().toString().trim())) {
                    showCloseConnectDialogForEnd();
                }
                break;
        }
    }

    /**
     * The empty override swallows the back key, so leaving has to go through iv_close and its
     * on-mic and joining checks.
     */
    @Override
    public void onBackPressed() {
        //禁止返回键,退出要按"x"
    }

    /**
     * Only ACTION_DOWN is checked. While the input bar is showing, a touch outside the focused
     * view closes the keyboard and returns true, so that tap is consumed and does not also reach
     * the view underneath.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focusView = getCurrentFocus();
            //点击输入区域外时收起键盘
            if (ll_edit.getVisibility() == View.VISIBLE && isTouchOutsideEditArea(focusView, ev)) {
                hideKeyboard(focusView);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // On the settings result, the camera state is applied to the adapter and reported to the
        // server again before the restart, but only when the grid holds exactly one tile;
        // otherwise the stream is only restarted.
        super.onActivityResult(requestCode, resultCode, data);
        //设置页返回后重启推流
        if (requestCode == 1001 && resultCode == 1002) {
            if (videoAdapter.getDataCount() == 1) {
                videoAdapter.updateLocalStatus(iv_camera.isSelected(), true);
                updateCameraStatus(iv_camera.isSelected() ? 1 : 0);
                restartStream(roomDetail.getId());
            } else {
                restartStream(roomDetail.getId());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order matters: keep-screen-on and the chat listener are released first, pending
        // chat messages are dropped, then the player or the channel is released, the chat room is
        // left, and the service is unbound.
        LogUtils.logError("onDestroy...");
        tv_num.setKeepScreenOn(false);
        App.setChatroomListener(null);
        // Pending what 4 chat messages are removed before the handler reference is nulled; the
        // chat listener was cleared on the line above so that no new ones are queued.
        messageHandler.removeMessages(4);
        messageHandler = null;
        // Viewers (create status other than 1) stop and release the player, and leave the channel
        // only if on the mic and not moving to the small window. The host, or a missing
        // roomDetail, takes the else branch and leaves the channel unless the small window is in
        // use.
        if (roomDetail != null && roomDetail.getCreateStatus() != 1) {
            stopVideo();//停止播放

            if (aliPlayer != null) {
                aliPlayer.setDisplay(null);
                aliPlayer.reset();
                aliPlayer.release();
                aliPlayer = null;
            }
            if (isOnMic && !isInSmallWindow) { //麦上用户被回收后退出频道
                RtcEngineManager.getInstance().leaveChannel();
            }
        } else if (!isInSmallWindow) {
            RtcEngineManager.getInstance().leaveChannel();
        }
        if (roomDetail != null) {
            // The chat room is left even in small-window mode, so signalling stops when this
            // screen is destroyed.
            ChatRoomManager.getInstance().quitChatRoom(roomDetail.getId());
        }
        // IS_ALIED is reset to false only when the room is fully left, not when it continues in a
        // floating window.
        if (!isInSmallWindow) {
            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
        }
        // The reference is nulled after unbinding so the unbind runs at most once.
        if (videoServiceConnection != null) {
            unbindService(videoServiceConnection);
            videoServiceConnection = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The floating action bar from the base class is hidden each time this screen becomes
        // visible.
        floatActionBarManager.hideView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handed to LiveRoomPermissions, which pairs with the checkAndRequest call
        // posted from initViews.
        LiveRoomPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Handler created with the default constructor, so it runs on the looper of the thread that
     * builds the activity (the main thread). It receives chat messages as what 4 from
     * registerMessageListener, so handleChatMessage and its view updates always run on the UI
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                io.rong.imlib.model.Message message = (io.rong.imlib.model.Message) msg.obj;
                handleChatMessage(message);
            }
        }
    };

    @Override
    protected void initViews() {
        // isJoiningRoom starts false so the close button works until a join actually begins.
        isJoiningRoom = false;
        initStatusBar();

        // Keep-screen-on is attached to tv_num for as long as it is in the window; onDestroy turns
        // it off.
        tv_num.setKeepScreenOn(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LiveRoomActivity.this);
        recycler_view.setLayoutManager(linearLayoutManager);

        // The chat list spans the screen width and is 2/5 of the screen height minus 48dp, but
        // never less than 180dp. For example, on a 1920px-tall screen at density 3 this gives 768
        // - 144 = 624px, which is above the 540px floor.
        ConstraintLayout.LayoutParams newLayoutParams = (ConstraintLayout.LayoutParams) recycler_view.getLayoutParams();
        newLayoutParams.width = getWindowManager().getDefaultDisplay().getWidth();
        int height = ((getWindowManager().getDefaultDisplay().getHeight()) * 2 / 5)
                - DensityUtils.dp2px(this, 48);
        newLayoutParams.height = height < DensityUtils.dp2px(this, 180) ? DensityUtils.dp2px(this, 180) : height;
        recycler_view.setLayoutParams(newLayoutParams);//重新设置直播间消息列表高度

        // The music tip's top margin is 8/9 of the screen width plus 55dp; at 1080px wide and
        // density 3 that is 960 + 165 = 1125px.
        int vwHeight = getWindowManager().getDefaultDisplay().getWidth() * 8 / 9;
        ConstraintLayout.LayoutParams lpMusicTip = (ConstraintLayout.LayoutParams) ll_music_tip.getLayoutParams();
        lpMusicTip.setMargins(0, vwHeight + DensityUtils.dp2px(this, 55), 0, 0);//重新设置直播间直播时提示框位置
        ll_music_tip.setLayoutParams(lpMusicTip);

        // The video area is 3:4 portrait: with a width of 1080px the height is 1080 * 4 / 3 =
        // 1440px.
        ConstraintLayout.LayoutParams videoParams = (ConstraintLayout.LayoutParams) video_view.getLayoutParams();
        videoParams.width = getWindowManager().getDefaultDisplay().getWidth();
        videoParams.height = videoParams.width * 4 / 3;
        video_view.setLayoutParams(videoParams);//重新设置视频布局宽高
        video_view.setBackgroundColor(getResources().getColor(R.color.black));

        // The cover gets the same size as video_view so that showing it hides the whole video.
        ConstraintLayout.LayoutParams shapeParams = (ConstraintLayout.LayoutParams) ll_shape.getLayoutParams();
        shapeParams.width = getWindowManager().getDefaultDisplay().getWidth();
        shapeParams.height = shapeParams.width * 4 / 3;
        ll_shape.setLayoutParams(shapeParams);//重新设置遮挡布局宽高


        // When the keyboard is dismissed from the edit text, the function bar comes back and the
        // input bar is hidden, matching hideKeyboard.
        et_msg.setOnKeyBoardHideListener(new TextEditTextView.KeyBoardHideListener() {
            @Override
            public void onKeyBoardHide(int keyCode, KeyEvent event) {
                LogUtils.logError("keyCode:" + keyCode);
                LogUtils.logError("KeyEvent:" + event.getKeyCode());

                ll_function.setVisibility(View.VISIBLE);
                ll_edit.setVisibility(View.GONE);

            }
        });
        // The list is created empty and shared with msgAdapter, which appends to it.
        messageList = new ArrayList<>();
        msgAdapter = new RoomMsgAdapter(LiveRoomActivity.this, messageList, "");
        recycler_view.setAdapter(msgAdapter);
        recycler_view.scrollToPosition(messageList.size() - 1);

        // The permission check is posted 100ms later on the inherited mainHandler instead of
        // running inside initViews.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveRoomPermissions.checkAndRequest(LiveRoomActivity.this);
            }
        }, 100);
    }

    /**
     * Builds the room from the intent extra and wires up the player, grid, chat room and service;
     * the shown code reaches it only through reloadData. The progress dialog shown first is
     * dismissed by joinChatRoom, playVideo or the RTC join result, whichever comes first.
     */
    private void initData() {
        showProgress();
        popupManager = PopupWindowManager.create(this);
        closeDialog = new LiveCloseDialog();
        closeDialog2 = new LiveClose2Dialog();

        // Confirming the exit dialog finishes the activity; cancelling does nothing and leaves the
        // ended room open.
        closeDialog2.setListener(new LiveClose2Dialog.ActionListener() {
            @Override
            public void onConfirm(DialogFragment dialogFragment) {
                finish();
            }

            @Override
            public void onCancel(DialogFragment dialogFragment) {

            }
        });

        // The room detail is cast from the serializable extra without a null check, and the lines
        // below dereference it straight away.
        roomDetail = (LiveRoomDetailContent) getIntent().getSerializableExtra(PreferenceKey.LIVE_DATA.name());
        LogUtils.logError("roomDetailData:" + roomDetail);

        //老师名字过长后面展示...
        String coachName = roomDetail.getCoachName();
        if (!TextUtils.isEmpty(coachName)) {
            if (coachName.length() > 5) {
                coachName = coachName.substring(0, 5) + "...";
            }
            tv_name.setText(coachName);
        }
        Glide.with(this)
                .load(roomDetail.getCoachImage())
                .placeholder(R.drawable.default_logo)
                .into(cir_user);

        // msgAdapter is given the host's coach id.
        msgAdapter.setCurrentUserId(roomDetail.getCoachId());

        tv_num.setText(roomDetail.getUserCount() + "");

        // Only viewers get a player, and only if none exists yet, so calling this again through
        // reloadData does not create a second one.
        if (roomDetail.getCreateStatus() != 1 && aliPlayer == null) {//主播不需要播放
            initAliPlayer();
        }

        setupVideoGrid();

        joinChatRoom();//进入融云聊天室

        // Live status 0 or 1 means not live yet: the host sees the start button and viewers see
        // the scheduled time. Status 2 is live in progress.
        if (roomDetail.getLiveStatus() == 0 || roomDetail.getLiveStatus() == 1) {
            if (roomDetail.getCreateStatus() == 1) { //1:主播
                btn_start_live.setVisibility(View.VISIBLE);
                tv_show_time.setVisibility(View.GONE);
            } else {
                btn_start_live.setVisibility(View.GONE);
                tv_show_time.setVisibility(View.VISIBLE);
                tv_show_time.setText(roomDetail.getLiveTimeStr() + "");
            }
        } else if (roomDetail.getLiveStatus() == 2) {//直播中
            if (roomDetail.getCreateStatus() == 1) {
                // A host re-entering a running live leaves any existing channel, joins again 200ms
                // later and refreshes in mode 2 at 400ms to apply the mirror status; the delays
                // keep leave, join and refresh in that order on the main thread.
                RtcEngineManager.getInstance().leaveChannel();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        joinVideoRoom();//进入音视频频道
                    }
                }, 200);
                ll_music_tip.setVisibility(View.VISIBLE);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRoomDetail(2, roomDetail);//拉取数据
                    }
                }, 400);
            } else {
                // Viewers entering a running live start the pulled stream straight away and never
                // see the music tip.
                playVideo();
                ll_music_tip.setVisibility(View.GONE);
            }
        }

        if (roomDetail.getCreateStatus() == 1) { //1:主播
            iv_setting.setVisibility(View.VISIBLE);
        } else {
            iv_setting.setVisibility(View.GONE);
        }

        // The service is bound with BIND_AUTO_CREATE so it is created if needed; onDestroy unbinds
        // it.
        Intent intent = new Intent(this, VideoPlayerService.class);
        videoServiceConnection = new VideoServiceConnection();
        bindService(intent, videoServiceConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Switches to the dark live background and status bar. Viewers not on the mic start the pulled
     * stream here, while the host and on-mic viewers keep the RTC grid.
     */
    private void updateBg() {
        LogUtils.logError("updateBg");
        rl_bg.setBackgroundColor(getResources().getColor(R.color.black_rgb33));
        //设置沉浸式状态栏颜色
        StatusBarUtil.setColor(LiveRoomActivity.this,
                getResources().getColor(R.color.black_rgb33), 0);

        if (roomDetail.getCreateStatus() != 1) {
            if (isOnMic) {
                //连麦状态
            } else {
                playVideo();
            }
        }
    }

    /**
     * Runs after a successful RTC join. It sets up the live controls with the mic on and the
     * camera off, reports both to the server and turns on the engine voice.
     */
    private void updateLiveView() {
        LogUtils.logError("updateLiveView");
        updateBg();
        updateConnectIcon();
        tv_show_time.setVisibility(View.GONE);
        rv_video_grid.setVisibility(View.VISIBLE);
        iv_camera.setVisibility(View.VISIBLE);
        iv_micro.setVisibility(View.VISIBLE);
        iv_micro.setSelected(true);
        iv_camera.setSelected(false);

        // Host branch: shows end and small-window controls and the music tip, and resumes any
        // background music stored globally at the volume saved under the room id (50 if none is
        // saved).
        if (roomDetail.getCreateStatus() == 1) {
            iv_close.setVisibility(View.GONE);
            btn_end.setVisibility(View.VISIBLE);
            iv_small.setVisibility(View.VISIBLE);
            ll_music_tip.setVisibility(View.VISIBLE);
            ToastUtils.showIconToast(this, getResources().getString(R.string.live_start_tip), 1);
            if (RtcEngineManager.getBackgroundMusic() != null) {
                bgMusic = RtcEngineManager.getBackgroundMusic();
                RtcEngineManager.getInstance().getEngine().startAudioAccompany(bgMusic.getUrl(), false, false, -1);
                int savedVolu = (int) SharedPrefUtils.getSharedValue(App.getAppContext(), roomDetail.getId(), 50);
                RtcEngineManager.getInstance().getEngine().setAudioAccompanyVolume(savedVolu);
                Glide.with(LiveRoomActivity.this).asGif().load(R.drawable.ic_nor_live_music).into(iv_live_music_tip);
            }
        } else {
            // Viewer branch: the user is now on the mic, so the connect state and queue count are
            // reset and the status popup is dismissed.
            ll_music_tip.setVisibility(View.GONE);
            connectState = 1;
            waitMicCount = 0;
            btn_end.setText("");
            btn_end.setVisibility(View.VISIBLE);
            popupManager.dismiss(); //重置连麦状态
            ToastUtils.showIconToast(this, "你已成功上麦，请打开摄像头", 1);
        }
        // The local user's tile is added with the camera off and audio on, matching the defaults
        // set just above.
        if (videoAdapter != null) {
            videoAdapter.setHostOnline(true);
            videoAdapter.updateUserData(getLocalUserModel(getLocalUserId()), true);
        }
        updateCameraStatus(iv_camera.isSelected() ? 1 : 0);
        updateVoiceStatus(iv_micro.isSelected() ? 0 : 1);

        RtcEngineManager.getInstance().enableVoice(iv_micro.isSelected());
        // startLive is sent only when the host's room is not already at status 2, so rejoining a
        // running live does not start it again.
        if (roomDetail.getCreateStatus() == 1 && roomDetail.getLiveStatus() != 2) {
            startLive();
        }
    }

    //推流sdk
    class RtcEventListener extends AliRtcEngineEventListener {

        /**
         * Each engine callback that touches views is posted through runOnUiThread; this one only
         * shows a toast when the device reports no network.
         */
        @Override
        public void onTryToReconnect() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isNetworkAvailable()) {
                        ToastUtils.showShort(LiveRoomActivity.this, "");
                    }
                    LogUtils.logError("");
                }
            });
        }

        /**
         * Codes are filtered in order: -1 and three specific codes are ignored; codes strictly
         * between 16908801 and 16908834, except 16908812, only show a toast; of the rest, only
         * 16908812, 16974340 and 33620229 open the exit dialog, and any other code is ignored.
         */
        @Override
        public void onOccurError(final int error, final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logError(error + ", message: " + message);
                    if (-1 == error) {
                        return;
                    }
                    if (17105409 == error || 17105410 == error || 16909313 == error) {
                        return;
                    }
                    if (error > 16908801 && error < 16908834 && error != 16908812) {
                        ToastUtils.showShort(LiveRoomActivity.this, "");
                        return;
                    }
                    //以下错误需退出房间重新进入
                    if (error != 16908812
                            && 16974340 != error
                            && 33620229 != error) {
                        return;
                    }
                    // For these errors local publishing stops and closeDialog is reset. Confirming
                    // posts the integer 1022 on EventBus and closes the screen; cancelling only
                    // closes it.
                    videoAdapter.setLocalPublish(false);
                    closeDialog.setTitle("房间出错，退出直播重新进入？");
                    closeDialog.setMessage("");
                    closeDialog.setButtonTexts("", "");
                    closeDialog.setListener(new LiveCloseDialog.ActionListener() {
                        @Override
                        public void onConfirm(DialogFragment dialog) {//重新进入
                            EventBus.getDefault().post(1022);
                            ActivityManager2.getInstance().removeActivity(LiveRoomActivity.this);
                        }

                        @Override
                        public void onCancel(DialogFragment dialog) {//退出
                            ActivityManager2.getInstance().removeActivity(LiveRoomActivity.this);
                        }
                    });
                    showCloseDialog();
                }
            });
        }

        @Override
        public void onOccurWarning(int warn, String message) {
            LogUtils.logError("ALiRTC onOccurWarning：" + message + ", warn:" + warn);
        }

        /**
         * Network quality changes are only logged, on the UI thread.
         */
        @Override
        public void onNetworkQualityChanged(final String uid, final AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality, AliRtcEngine.AliRtcNetworkQuality networkQuality) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logError("ALiRTC onNetworkQualityChanged uid:" + uid + ", aliRtcNetworkQuality:" + aliRtcNetworkQuality.name());
                }
            });
        }

        /**
         * Connection loss only shows a toast; the engine's own reconnect callbacks follow.
         */
        @Override
        public void onConnectionLost() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logError("ALiRTC onConnectionLost ");
                    ToastUtils.showShort(LiveRoomActivity.this, "");
                }
            });
        }

        @Override
        public void onConnectionRecovery() {
            LogUtils.logError("ALiRTC onConnectionRecovery ");
        }

        /**
         * Runs on the UI thread. Whatever the result, it clears isJoiningRoom and dismisses the
         * progress dialog before branching.
         */
        @Override
        public void onJoinChannelResult(final int result, String channel, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isJoiningRoom = false;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    LogUtils.logError("ALiRTC onJoinChannelResult " + result);
                    // Result 0 is success: the retry state resets and the live view is built.
                    if (result == 0) {
                        joinRetryCount = 0;
                        isRejoining = false;
                        updateLiveView();
                    } else {
                        // On failure the count rises. At 1 or 2 the channel is left with
                        // isRejoining set, so onLeaveChannelResult joins again; the third failure
                        // gives up. That allows at most three join attempts in a row.
                        joinRetryCount++;
                        if (joinRetryCount < 3) {
                            if (roomDetail.getCreateStatus() == 1) {
                                ToastUtils.showShort(App.getAppContext(), "开播失败，正在重新开播");
                            } else {
                                ToastUtils.showShort(LiveRoomActivity.this, "");
                            }
                            videoAdapter.setLocalPublish(false);
                            leaveChannelForRejoin();
                        } else {
                            isRejoining = false;
                            // Giving up as host returns to the pre-live layout with the start
                            // button visible again; giving up as a viewer drops off the mic and
                            // falls back to the pulled stream through playVideo.
                            if (roomDetail.getCreateStatus() == 1) {
                                RtcEngineManager.getInstance().leaveChannel();
                                videoAdapter.setLocalPublish(false);
                                videoAdapter.clearData();
                                rv_video_grid.setVisibility(View.GONE);
                                btn_start_live.setVisibility(View.VISIBLE);
                                iv_micro.setVisibility(View.GONE);
                                iv_camera.setVisibility(View.GONE);
                                ll_music_tip.setVisibility(View.GONE);
                                iv_connect.setVisibility(View.GONE);//主播不显示申请连麦列表了
                                ToastUtils.showShort(LiveRoomActivity.this, "开播失败，请重新开播");
                            } else {
                                ToastUtils.showShort(LiveRoomActivity.this, "");
                                isOnMic = false;
                                videoAdapter.setLocalPublish(false);
                                videoAdapter.clearData();
                                rv_video_grid.setVisibility(View.GONE);
                                RtcEngineManager.getInstance().leaveChannel();
                                playVideo();
                                iv_micro.setVisibility(View.GONE);
                                iv_camera.setVisibility(View.GONE);
                                updateConnectIcon();
                            }
                        }
                    }
                    // After any result video_view is detached and hidden; unlike stopVideo, this
                    // path does not set isVideoDestroyed.
                    if (video_view != null) {
                        ViewParent parent = video_view.getParent();
                        if (parent != null) {
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(video_view);
                            }
                        }
                        video_view.setVisibility(View.GONE);
                        LogUtils.logError("video_view visibility:" + video_view.getVisibility());
                    }
                }
            });
        }

        /**
         * Hides btn_end after any leave. When a rejoin is pending it joins again and resets the
         * mic to on and the camera to off, reporting the voice status; isRejoining stays true
         * until the next join result.
         */
        @Override
        public void onLeaveChannelResult(final int result, AliRtcEngine.AliRtcStats aliRtcStats) {
            LogUtils.logError("ALiRTC onLeaveChannelResult " + result);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btn_end.setVisibility(View.GONE);
                    if (isRejoining) {
                        joinVideoRoom();
                        iv_micro.setSelected(true);
                        iv_camera.setSelected(false);
                        updateVoiceStatus(iv_micro.isSelected() ? 0 : 1);
                    }
                }
            });
        }
    }

    //离开频道后重新加入（用于开播或连麦，网络异常重连）
    private void leaveChannelForRejoin() {
        // The flag must be set before leaving so the leave callback knows to join again.
        isRejoining = true;
        RtcEngineManager.getInstance().leaveChannel();
    }

    //进入频道的信令监听
    class RtcNotifyListener extends AliRtcEngineNotify {

        /**
         * Ignores an empty uid and a user whose audio and video tracks are both absent. The host's
         * uid also marks the host online, then the tile is rebuilt and the server is asked for
         * that user's audio status.
         */
        @Override
        public void onRemoteTrackAvailableNotify(final String uid, final AliRtcEngine.AliRtcAudioTrack audioTrack, final AliRtcEngine.AliRtcVideoTrack videoTrack) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logError("ALiRTC onRemoteTrackAvailableNotify" + uid + "" + audioTrack + "" + videoTrack);
                    if (TextUtils.isEmpty(uid)) {
                        return;
                    }
                    if (audioTrack == AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo &&
                            videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
                        LogUtils.logError("");
                        return;
                    }

                    if (TextUtils.equals(uid, roomDetail.getCoachId())) {
                        videoAdapter.setHostOnline(true);
                    }
                    updateRemoteDisplay(uid, videoTrack);
                    fetchUserStatus(uid);
                }
            });

        }

        @Override
        public void onRemoteUserOnLineNotify(final String uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A remote user coming online is only logged; tiles are built when their
                    // tracks become available.
                    LogUtils.logError("ALiRTC onRemoteUserOnLineNotify userId: " + uid + ", currentUserId: " + getLocalUserId());
                }
            });

        }

        /**
         * Other users' tiles are removed, but the host's tile stays, marked offline and rebuilt
         * with no video track.
         */
        @Override
        public void onRemoteUserOffLineNotify(final String uid, AliRtcEngine.AliRtcUserOfflineReason reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logError("ALiRTC onRemoteUserOffLineNotify userId: " + uid + ", currentUserId: " + getLocalUserId());
                    if (videoAdapter != null) {
                        if (!TextUtils.equals(uid, roomDetail.getCoachId())) {
                            videoAdapter.removeData(uid);
                        } else {
                            videoAdapter.setHostOnline(false);
                            updateRemoteDisplay(uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
                        }
                    }
                }
            });

        }

        @Override
        public void onUserAudioMuted(final String uid, final boolean isMute) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The adapter takes an "audio open" flag, so the engine's mute flag is
                    // negated.
                    videoAdapter.updateUserAudio(uid, !isMute);
                }
            });

        }

        /**
         * The engine ended the session: the local user drops off the mic, the grid is cleared and
         * the channel left, and playback falls back to the pulled stream, the same teardown
         * ChatroomdownMic uses.
         */
        @Override
        public void onBye(final int resCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logError(resCode + "");
                    isOnMic = false;
                    videoAdapter.setLocalPublish(false);
                    videoAdapter.clearData();
                    rv_video_grid.setVisibility(View.GONE);
                    //结束通话
                    RtcEngineManager.getInstance().leaveChannel();
                    playVideo();
                    iv_micro.setVisibility(View.GONE);
                    iv_camera.setVisibility(View.GONE);
                    updateConnectIcon();
                }
            });

        }
    }

    /**
     * Asks the server for the applicant count and the user's apply status. Status 0 or 1 opens the
     * connect dialog, whose cancel and connect actions call cancelApplyConnect and applyConnect;
     * any other status shows an error toast. A failed or empty response does nothing beyond
     * logging.
     */
    private void fetchConnectNum(String id) {
        ConnectNumRequest request = new ConnectNumRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(id);

        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<ConnectNumModel>>(App.getAppContext(), "获取申请连麦人数") {
                    @Override
                    public void onResponse(ResultObjectResponse<ConnectNumModel> response, int id) {
                        if (response != null && response.getStatus() == 1
                                && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            if ((response.getData().getApplyStatus() == 0
                                    || response.getData().getApplyStatus() == 1)) {
                                popupManager.setAvatarUrl(roomDetail.getCoachImage());
                                popupManager.showConnectDialog(response.getData().getApplyCount(), new PopupWindowManager.ConnectActionListener() {
                                    @Override
                                    public void cancel() {
                                        cancelApplyConnect(roomDetail.getId());
                                    }

                                    @Override
                                    public void connect() {
                                        applyConnect(roomDetail.getId());
                                    }
                                });
                            } else {
                                ToastUtils.showShort(App.getAppContext(), "连麦状态出错，请稍后再试");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, (e == null) ? "" : e.getMessage());
                    }
                });
    }

    /**
     * Two columns, vertical; the adapter is told whether the local user is the host.
     */
    private void setupVideoGrid() {
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_video_grid.setLayoutManager(gridLayoutManager);
        rv_video_grid.setBackgroundColor(getResources().getColor(R.color.black));
        videoAdapter = new VideoListAdapter(this, rv_video_grid, roomDetail.getCreateStatus() == 1);
        rv_video_grid.setAdapter(videoAdapter);
    }

    private boolean isNetworkAvailable() {
        return NetworkUtils2.isNetworkConnected(this);
    }

    /**
     * The trimmed text is ignored when empty. On success the input is cleared and the sent message
     * is appended to the local list on the UI thread; send errors are only logged.
     */
    private void sendTextMessage() {
        String content = et_msg.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ChatRoomManager.getInstance().sendTextMessage(roomDetail.getId(), content, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {
                LogUtils.logInfo("msg:" + message.getContent());
            }

            @Override
            public void onSuccess(final io.rong.imlib.model.Message message) {
                et_msg.setText("");
                LogUtils.logInfo("msg:" + message.getContent());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        msgAdapter.addMessage(message);
                        recycler_view.scrollToPosition(messageList.size() - 1);
                    }
                });
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                LogUtils.logInfo("msg:" + message.getContent() + ", error:" + errorCode.getMessage());

            }
        });
    }

    /**
     * The host's icon is always visible and switches drawable on speakStatus 1. A viewer's icon is
     * hidden when speakStatus is 0 or when already on the mic, and shown otherwise.
     */
    private void updateConnectIcon() {
        if (roomDetail.getCreateStatus() == 1) { //主播的连麦图标显示申请连麦列表
            iv_connect.setVisibility(View.VISIBLE);
            if (roomDetail.getSpeakStatus() == 1) {
                iv_connect.setImageResource(R.drawable.ic_sel_urgent_to_connect);
            } else {
                iv_connect.setImageResource(R.drawable.ic_sel_urgent_to_connectpage);
            }
        } else {//观众端的连麦图标显示
            if (roomDetail.getSpeakStatus() == 0) {
                iv_connect.setVisibility(View.GONE);
            } else {
                if (isOnMic) {//上麦后不显示
                    iv_connect.setVisibility(View.GONE);
                } else {
                    iv_connect.setVisibility(View.VISIBLE);
                    iv_connect.setImageResource(R.drawable.ic_sel_urgent_to_connect);
                }
            }
        }
    }

    /**
     * Pending transactions are run first so isAdded reflects earlier commits and the dialog is not
     * added twice; commitAllowingStateLoss lets it show even after the activity state has been
     * saved.
     */
    private void showExitDialog() {
        getSupportFragmentManager().executePendingTransactions();
        if (!closeDialog2.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(closeDialog2, "").commitAllowingStateLoss();
        }
    }

    /**
     * Same isAdded guard as showExitDialog, so a second flow asking to show closeDialog only
     * replaces its listener and texts.
     */
    private void showCloseDialog() {
        getSupportFragmentManager().executePendingTransactions();
        if (!closeDialog.isAdded()) {
            closeDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Tells the server the host has started. Success marks the local room as status 2; any failure
     * shows the start button again so the host can retry.
     */
    private void startLive() {
        LiveStartRequest request = new LiveStartRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(roomDetail.getId());
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "") {
                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            roomDetail.setLiveStatus(2);
                        } else {
                            btn_start_live.setVisibility(View.VISIBLE);
                            ToastUtils.showShort(getContext(), "");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, (e == null) ? "" : e.getMessage());
                        //失败后重新显示开始直播按钮
                        btn_start_live.setVisibility(View.VISIBLE);
                        ToastUtils.showShort(getContext(), "");
                    }
                });
    }

    /**
     * Fetches participant counts before asking. The message shows inNum followed by allNum -
     * inNum; for example inNum 12 and allNum 20 give 12 and 8. Confirming calls endLive.
     */
    private void showEndLiveDialog() {
        LiveOnlineMemberModel request = new LiveOnlineMemberModel();
        request.setUserId(getLocalUserId());
        request.setId(roomDetail.getId());
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<LiveOnlineMember>>(App.getAppContext(), "结束直播人数数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<LiveOnlineMember> response, int id) {
                        if (response != null && response.getStatus() == 1
                                && response.getData() != null) {
                            if (closeDialog == null) {
                                return;
                            }
                            closeDialog.setTitle("确定要结束直播？");
                            closeDialog.setMessage(response.getData().getInNum()
                                    + "人参与直播，" + (response.getData().getAllNum() - response.getData().getInNum())
                                    + "");
                            closeDialog.setButtonTexts("", "");
                            closeDialog.setListener(new LiveCloseDialog.ActionListener() {
                                @Override
                                public void onConfirm(DialogFragment dialog) {
                                    endLive();
                                }

                                @Override
                                public void onCancel(DialogFragment dialog) {
                                }
                            });
                            showCloseDialog();
                        } else {
                            ToastUtils.showShort(LiveRoomActivity.this, "");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, (e == null) ? "" : e.getMessage());
                        ToastUtils.showShort(LiveRoomActivity.this, "");
                    }
                });
    }

    /**
     * On success the small-window flag and the global background music are cleared before removal,
     * so onDestroy leaves the RTC channel. A rejected response shows a toast; a network error is
     * only logged.
     */
    private void endLive() {
        LiveEndRequest request = new LiveEndRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(roomDetail.getId());
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "") {
                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            isInSmallWindow = false;
                            RtcEngineManager.setBackgroundMusic(null);
                            ActivityManager2.getInstance().removeActivity(LiveRoomActivity.this);
                        } else {
                            ToastUtils.showShort(getContext(), "");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, (e == null) ? "" : e.getMessage());
                    }
                });
    }

    /**
     * Fire-and-forget report: the response body is ignored and errors are only logged.
     */
    private void updateCameraStatus(int status) {
        LiveUserCameraModel request = new LiveUserCameraModel();
        request.setUserId(getLocalUserId());
        request.setId(roomDetail.getId());
        request.setCameraStatus(status); //0:关闭 1:打开
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<UserStatusResponse>>(App.getAppContext(), "上传用户的摄像头状态") {
                    @Override
                    public void onResponse(ResultObjectResponse<UserStatusResponse> response, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, (e == null) ? "" : e.getMessage());
                    }
                });
    }

    /**
     * Fire-and-forget report like updateCameraStatus, but with the reversed encoding noted on the
     * request.
     */
    private void updateVoiceStatus(int status) {
        LiveUserVoiceModel request = new LiveUserVoiceModel();
        request.setUserId(getLocalUserId());
        request.setId(roomDetail.getId());
        request.setStatus(status); //0:打开 1:关闭
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<UserStatusResponse>>(App.getAppContext(), "上传用户的音频状态") {
                    @Override
                    public void onResponse(ResultObjectResponse<UserStatusResponse> response, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, (e == null) ? "" : e.getMessage());
                    }
                });
    }

    /**
     * Public entry point that re-runs initData.
     */
    public void reloadData() {
        initData();
    }

    /**
     * Shown when permissions are refused; the screen keeps running without them.
     */
    public void showPermissionTip() {
        ToastUtils.showShort(App.getAppContext(), "为保证功能完整，请允许相关权限");
    }

    /**
     * On success the viewer moves to state 2 and the popup shows a queue count of 0 until a
     * WaitMicMessage moves it to state 3 with the real position.
     */
    private void applyConnect(String roomId) {
        ApplyConnectRequest request = new ApplyConnectRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(roomId);

        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<ConnectWaitNumModel>>(App.getAppContext(), "用户申请连麦") {
                    @Override
                    public void onResponse(ResultObjectResponse<ConnectWaitNumModel> response, int id) {
                        if (response != null && response.getStatus() == 1
                                && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            //排麦
                            connectState = 2;

                            popupManager.updateStatusView(2, "0");
                            if (popupManager.getPopupWindow() != null && !popupManager.getPopupWindow().isShowing()) {
                                popupManager.showAtBottom();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, (e == null) ? "" : e.getMessage());
                    }
                });

    }

    /**
     * On success the viewer returns to state 1 and the popup closes; a failure leaves the state
     * unchanged.
     */
    private void cancelApplyConnect(String roomId) {
        ApplyConnectCancelRequest request = new ApplyConnectCancelRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(roomId);

        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "用户取消申请连麦") {
                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            connectState = 1;
                            popupManager.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, (e == null) ? "" : e.getMessage());
                    }
                });
    }

    /**
     * Fills the adapter's model for this uid in place, labelling it with the coach name and the
     * camera-off, audio-on defaults used when going live.
     */
    private VideoUserInfoModel getLocalUserModel(String uid) {
        VideoUserInfoModel userModel = videoAdapter.getUserModel(uid);
        userModel.mUserId = uid;
        userModel.mUserName = roomDetail.getCoachName();
        userModel.isOpenCamera = false;
        userModel.isOpenAudio = true;
        return userModel;
    }

    /**
     * On success the current time in milliseconds is saved under "lastRestart". isRestarting is
     * cleared on every outcome.
     */
    public void restartStream(String liveRoomId) {
        StreamRestartRequest request = new StreamRestartRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(LiveRoomActivity.this, PreferenceKey.USER_ID.name(), ""));
        request.setId(liveRoomId);
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResponseBase>(LiveRoomActivity.this, "") {
                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            ToastUtils.showShort(getContext(), "操作成功，请等待直播间恢复");
                            Long lastRestartTime = System.currentTimeMillis();
                            SharedPrefUtils.putSharedValue(LiveRoomActivity.this, "lastRestart", lastRestartTime);
                        } else {
                            if(response != null){
                                ToastUtils.showShort(getContext(), response.getMessage());
                            }else{
                                ToastUtils.showShort(getContext(), "");
                            }

                        }
                        isRestarting = false;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, (e == null) ? "" : e.getMessage());
                        ToastUtils.showShort(getContext(), "");
                        isRestarting = false;
                    }
                });
    }

    /**
     * Uses the engine's user id when it is non-empty, otherwise the callback uid. The camera
     * counts as open only when a canvas was made (switched to clip render mode here), and audio
     * counts as open only when the engine knows the user id and is not muting playback.
     */
    private VideoUserInfoModel buildRemoteUserModel(String uid, AliRtcRemoteUserInfo remoteUserInfo, AliRtcEngine.AliRtcVideoCanvas videoCanvas) {
        String userId = (!TextUtils.isEmpty(remoteUserInfo.getUserID())) ? remoteUserInfo.getUserID() : uid;
        VideoUserInfoModel userModel = videoAdapter.getUserModel(userId);
        userModel.mUserId = userId;
        userModel.mUserName = remoteUserInfo.getDisplayName();

        if (videoCanvas != null) {
            videoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
        }
        userModel.mCameraSurface = (videoCanvas != null) ? (SophonSurfaceView) videoCanvas.view : null;
        userModel.isOpenCamera = videoCanvas != null;
        userModel.isOpenAudio = !TextUtils.isEmpty(remoteUserInfo.getUserID())
                && !remoteUserInfo.isMuteAudioPlaying();
        LogUtils.logError(userModel.isOpenAudio + ", isOpenCamera:" + userModel.isOpenCamera);
        return userModel;
    }

    /**
     * Registered only after the chat room join succeeds. Messages from the IM callback are wrapped
     * as what 4 and sent to messageHandler so they are handled on the UI thread.
     */
    public void registerMessageListener() {
        //消息接受
        App.setChatroomListener(new MessageListener() {
            @Override
            public void onMessage(io.rong.imlib.model.Message message) {
                LogUtils.logError("收到的消息：" + message.getContent());
                LogUtils.logError("收到的消息的ConversationType：" + message.getConversationType());
                android.os.Message msg = messageHandler.obtainMessage(4, message);
                messageHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Dispatches on the message content type. Most types pass the same filter: sendCount 1 applies
     * to every receiver, and sendCount 2 applies only when sendUserId equals the local user id.
     * For example, sendCount 2 addressed to another user is ignored here.
     */
    private void handleChatMessage(io.rong.imlib.model.Message message) {
        MessageContent messageContent = message.getContent();

        if (messageContent instanceof ChatroomStart) { //1:全部老师,2:指定老师
            // A start signal refreshes in mode 1, which replaces roomDetail and either switches to
            // the other room screen or switches to the live background.
            ChatroomStart chatroomStart = (ChatroomStart) messageContent;

            if (chatroomStart.getSendCount() == 1
                    || (chatroomStart.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), chatroomStart.getSendUserId()))) {
                refreshRoomDetail(1, roomDetail);//拉取数据
            }
        } else if (messageContent instanceof ChatroomMirror) { //1:全部老师,2:指定老师

            // A mirror signal refreshes in mode 2, which only re-applies the mirror status to the
            // local tile.
            ChatroomMirror chatroomMirror = (ChatroomMirror) messageContent;

            if (chatroomMirror.getSendCount() == 1
                    || (chatroomMirror.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), chatroomMirror.getSendUserId()))) {
                refreshRoomDetail(2, roomDetail);//拉取数据
            }
        } else if (messageContent instanceof ChatroomNotice) {
            //公告消息
            ChatroomNotice noticeMessage = (ChatroomNotice) messageContent;

            // Notices go into the chat list just like text messages.
            if (noticeMessage.getSendCount() == 1
                    || (noticeMessage.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), noticeMessage.getSendUserId()))) {
                msgAdapter.addMessage(message);
                recycler_view.scrollToPosition(messageList.size() - 1);
            }

        } else if (messageContent instanceof ChatroomUnMic) { //1:全部老师,2:指定老师
            //取消连麦消息
            ChatroomUnMic unMicMessage = (ChatroomUnMic) messageContent;

            if (unMicMessage.getSendCount() == 1
                    || (unMicMessage.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), unMicMessage.getSendUserId()))) {

                // Speaking is turned off for the room, so the icon is refreshed and any pending
                // application is dropped locally along with its popup.
                roomDetail.setSpeakStatus(0);
                //主播取消连麦，重新刷新直播间，隐藏连麦图标
                updateConnectIcon();
                //收到取消连麦消息，直接重置连麦状态
                connectState = 1;
                waitMicCount = 0;
                if (popupManager != null) {
                    popupManager.dismiss();
                }
            }

        } else if (messageContent instanceof ChatroomMic) { //1:全部老师,2:指定老师
            //允许连麦消息
            ChatroomMic micMessage = (ChatroomMic) messageContent;

            if (micMessage.getSendCount() == 1
                    || (micMessage.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), micMessage.getSendUserId()))) {

                // Speaking is turned on; a user already on the mic keeps the icon hidden.
                roomDetail.setSpeakStatus(1);
                if (!isOnMic) {
                    updateConnectIcon();
                }
            }

        } else if (messageContent instanceof ChatroomSay) {
            //解除禁言消息
            ChatroomSay chatroomSay = (ChatroomSay) messageContent;

            if (chatroomSay.getSendCount() == 1
                    || (chatroomSay.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), chatroomSay.getSendUserId()))) {
                // lockStatus is the room-wide lock checked for viewers when sending; 0 unlocks.
                roomDetail.setLockStatus(0);
            }

        } else if (messageContent instanceof ChatroomUnSay) {
            //禁言消息
            ChatroomUnSay chatroomUnSay = (ChatroomUnSay) messageContent;

            if (chatroomUnSay.getSendCount() == 1
                    || (chatroomUnSay.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), chatroomUnSay.getSendUserId()))) {
                // Locking applies to everyone, but only viewers (create status 0) are told about
                // it.
                roomDetail.setLockStatus(1);
                if (roomDetail.getCreateStatus() == 0) {
                    ToastUtils.showIconToast(this, "房间已禁言，仅主持人和管理员可发言", 2);
                }
            }

        } else if (messageContent instanceof ChatroomApplyNotify) { //1:全部老师,2:指定老师
            //收到申请连麦消息通知,只有主播才处理该消息
            ChatroomApplyNotify applyNotifyMessage = (ChatroomApplyNotify) messageContent;

            if (applyNotifyMessage.getSendCount() == 1
                    || (applyNotifyMessage.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), applyNotifyMessage.getSendUserId()))) {
                // Only the host reacts. If the applicant list is open it is reloaded in place with
                // type 2; otherwise the icon switches to the new-application drawable.
                if (roomDetail.getCreateStatus() == 1) {

                    if (popupManager.getContentView() != null && popupManager.getContentView().isShown()) {
                        loadConnectList(2, roomDetail.getId());//刷新列表
                    } else {
                        iv_connect.setImageResource(R.drawable.ic_sel_urgent_to_connect_new);//红点
                    }
                    iv_connect.setVisibility(View.VISIBLE);
                }
            }

        } else if (messageContent instanceof ChatroomUpMic) {
            //上麦消息,do 连麦操作
            ChatroomUpMic upMicMessage = (ChatroomUpMic) messageContent;

            if (upMicMessage.getSendCount() == 1
                    || (upMicMessage.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), upMicMessage.getSendUserId()))) {

                String userId = upMicMessage.getUserId();
                String currentUserId = getLocalUserId();
                LogUtils.logError("" + userId + ", currentUserId: " + currentUserId);
                // When the local user is picked, the player stops and the RTC join begins;
                // onJoinChannelResult then builds the live view. For another user the engine is
                // given that user id through setCallId.
                if (TextUtils.equals(currentUserId, userId)) {
                    isOnMic = true;
                    stopVideo();
                    joinVideoRoom();//进入音视频频道
                    connectState = 1;
                    waitMicCount = 0;
                } else {
                    RtcEngineManager.getInstance().setCallId(userId);
                }
            }
        } else if (messageContent instanceof ChatroomdownMic) {
            //下麦消息
            ChatroomdownMic downMicMessage = (ChatroomdownMic) messageContent;

            if (downMicMessage.getSendCount() == 1
                    || (downMicMessage.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), downMicMessage.getSendUserId()))) {

                String userId = downMicMessage.getUserId();
                String currentUserId = getLocalUserId();
                LogUtils.logError("" + userId + ", currentUserId: " + currentUserId);
                // When the local user is taken off, publishing stops, the grid clears, the channel
                // is left and playback falls back to the pulled stream. For another user their
                // tile is removed and setChannelId is called with that user id.
                if (TextUtils.equals(currentUserId, userId)) {
                    //结束通话
                    isOnMic = false;
                    videoAdapter.setLocalPublish(false);
                    videoAdapter.clearData();
                    rv_video_grid.setVisibility(View.GONE);
                    RtcEngineManager.getInstance().leaveChannel();
                    playVideo();
                    iv_micro.setVisibility(View.GONE);
                    iv_camera.setVisibility(View.GONE);
                    btn_end.setVisibility(View.GONE);
                    updateConnectIcon();
                } else {
                    if (videoAdapter != null) {
                        videoAdapter.removeData(userId);
                        RtcEngineManager.getInstance().setChannelId(userId);
                    }
                }
            }
        } else if (messageContent instanceof ChatroomNum) {
            ChatroomNum chatroomNum = (ChatroomNum) messageContent;
            LogUtils.logError(chatroomNum.getCount() + "");

            if (chatroomNum.getSendCount() == 1
                    || (chatroomNum.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), chatroomNum.getSendUserId()))) {
                // The online count is replaced with the count carried by the message.
                tv_num.setText(chatroomNum.getCount() + "");
            }

        } else if (messageContent instanceof ChatroomEnd) {
            //结束直播
            ChatroomEnd endMessage = (ChatroomEnd) messageContent;

            if (endMessage.getSendCount() == 1
                    || (endMessage.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), endMessage.getSendUserId()))) {

                // If the user is on the mic the preview stops and the channel is left before the
                // player stops; the controls are then cleared and the exit dialog offers to
                // finish.
                if (isOnMic) {//如果上麦后，在收到直播结束信令，应该同时退出云频道
                    RtcEngineManager.getInstance().stopPreview();
                    RtcEngineManager.getInstance().leaveChannel();
                }
                stopVideo();

                isOnMic = false;
                videoAdapter.clearData();
                iv_micro.setVisibility(View.GONE);
                iv_camera.setVisibility(View.GONE);
                iv_connect.setVisibility(View.GONE);
                btn_end.setVisibility(View.GONE);
                tv_show_time.setText("");
                tv_show_time.setVisibility(View.VISIBLE);
                initStatusBar();
                showExitDialog();
            }

        } else if (messageContent instanceof WaitMicMessage) { //1:全部老师,2:指定老师
            //排麦消息
            WaitMicMessage waitMicMessage = (WaitMicMessage) messageContent;

            if (waitMicMessage.getSendCount() == 1
                    || (waitMicMessage.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), waitMicMessage.getSendUserId()))) {
                // Queue updates apply only to the user they name; they move that user to state 3
                // with the given position.
                if (TextUtils.equals(getLocalUserId(), waitMicMessage.getUserId())) {
                    connectState = 3;
                    waitMicCount = waitMicMessage.getCount();
                    popupManager.updateStatusView(3, waitMicCount + "");
                }
            }

        } else if (messageContent instanceof TextMessage) {
            // Plain text messages skip the sendCount filter and are always appended.
            msgAdapter.addMessage(message);
            recycler_view.scrollToPosition(messageList.size() - 1);
        } else if (messageContent instanceof ChatroomShadeNo) {
            ChatroomShadeNo shadeNo = (ChatroomShadeNo) messageContent;

            if (shadeNo.getSendCount() == 1
                    || (shadeNo.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), shadeNo.getSendUserId()))) {
                // The host and on-mic users are watching the RTC grid, so only viewers on the
                // pulled stream get the shade switched on or off; roomDetail is updated for
                // everyone so a later playVideo applies it.
                roomDetail.setShadeStatus(0);
                if (roomDetail.getCreateStatus() == 1
                        || isOnMic) {
                } else {
                    video_view.setVisibility(View.VISIBLE);
                    ll_shape.setVisibility(View.GONE);
                }
            }

        } else if (messageContent instanceof ChatroomShadeYes) {
            ChatroomShadeYes shadeYes = (ChatroomShadeYes) messageContent;

            if (shadeYes.getSendCount() == 1
                    || (shadeYes.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), shadeYes.getSendUserId()))) {
                roomDetail.setShadeStatus(1);
                if (roomDetail.getCreateStatus() == 1
                        || isOnMic) {
                } else {
                    video_view.setVisibility(View.GONE);
                    ll_shape.setVisibility(View.VISIBLE);
                }

            }
        } else if (messageContent instanceof ChatroomNoSpeak) {
            // Per-user mute: sayStatus 1 blocks sending and opening the input bar for the named
            // user, and ChatroomSpeak sets it back to 0. Neither type goes through the sendCount
            // filter.
            ChatroomNoSpeak shutUpIt = (ChatroomNoSpeak) messageContent;
            if (TextUtils.equals(getLocalUserId(), shutUpIt.getUserId())) {
                roomDetail.setSayStatus(1);
            }
        } else if (messageContent instanceof ChatroomSpeak) {
            ChatroomSpeak speakIt = (ChatroomSpeak) messageContent;
            if (TextUtils.equals(getLocalUserId(), speakIt.getUserId())) {
                roomDetail.setSayStatus(0);
            }
        } else if (messageContent instanceof ChatroomOut) {
            ChatroomOut beReject = (ChatroomOut) messageContent;
            // Only the named user is removed from the room, through removeActivity.
            if (TextUtils.equals(getLocalUserId(), beReject.getUserId())) {
                ToastUtils.showShort(App.getAppContext(), "您已被踢出直播间");
                ActivityManager2.getInstance().removeActivity(LiveRoomActivity.this);
            }
        }
    }

    private void initStatusBar() {
        // Restores the light status bar and the picture background, undoing updateBg for the
        // not-live layout.
        StatusBarUtil.setTransparent(LiveRoomActivity.this);
        StatusBarUtil.setColor(LiveRoomActivity.this, getResources().getColor(R.color.white_f5f5f5), 0);
        rl_bg.setBackgroundResource(R.drawable.ic_live_pic_bg);
    }

    /**
     * Stops the player without releasing it, dismisses closeDialog if it is visible, detaches and
     * hides video_view and the cover, and sets isVideoDestroyed so the next playVideo puts the
     * view back.
     */
    public void stopVideo() {
        // 停止视频的播放
        if (aliPlayer != null) {
            LogUtils.logError("destoryAliVideo 销毁阿里");
            aliPlayer.stop();
        }
        if (this.closeDialog != null && this.closeDialog.isVisible()) {
            closeDialog.dismissAllowingStateLoss();
        }
        if (video_view != null) {
            //移除渲染视图
            ViewParent parent = video_view.getParent();
            if (parent != null) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(video_view);
                }
            }
            video_view.setVisibility(View.GONE);
            LogUtils.logError("video_view visibility:" + video_view.getVisibility());
        }
        ll_shape.setVisibility(View.GONE);
        isVideoDestroyed = true;
        LogUtils.logError("destoryAliVideo...");
    }

    /**
     * Only asks the server to end the mic; the local teardown in this file happens when
     * ChatroomdownMic for this user or onBye arrives.
     */
    public void leaveMic() {
        LiveMicEndRequest request = new LiveMicEndRequest();
        request.setUserId(getLocalUserId());
        request.setId(roomDetail.getId());
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "用户主动下麦") {
                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                        } else {
                            ToastUtils.showShort(getContext(), "结束下麦失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, (e == null) ? "" : e.getMessage());
                    }
                });
    }

    public String getCoachId() {
        // Returns null before roomDetail is set.
        return roomDetail == null ? null : roomDetail.getCoachId();
    }

    /**
     * The preference is read once a non-empty id is found and the cached value is returned after
     * that.
     */
    public String getLocalUserId() {
        if (TextUtils.isEmpty(cachedUserId)) {
            cachedUserId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        }
        return cachedUserId;
    }

    public int getMirrorStatus() {
        // Falls back to 0 when no room is loaded.
        return roomDetail == null ? 0 : roomDetail.getMirrorStatus();
    }

    /**
     * Keeps the bound VideoPlayerService instance obtained from the binder.
     */
    private class VideoServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.logErrorWithTag("LiveRoomActivity", "bind_connected_videooPlayer2Service");
            videoPlayerService = ((VideoPlayerService.VideoPlayerBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.logErrorWithTag("LiveRoomActivity", "disconnected_AudioPlayer2Service");
        }
    }

    /**
     * Creates the player with a 10000ms network timeout and 5 retries. Playback starts later in
     * playVideo, which sets the URL and prepares it.
     */
    public void initAliPlayer() {
        LogUtils.logError("initAliPlay...");
        aliPlayer = AliPlayerFactory.createAliPlayer(getApplicationContext());
        PlayerConfig config = aliPlayer.getConfig();
        config.mNetworkTimeout = 10000;
        config.mNetworkRetryCount = 5;

        aliPlayer.setConfig(config);
        aliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtils.logError(errorInfo.getMsg() + "");
                // Player errors are ignored while on the mic, since the RTC grid is showing then.
                // Otherwise the dialog's confirm resets the player and prepares roomDetail's play
                // URL again, unless the view was detached; cancel leaves the room.
                if (closeDialog == null || isOnMic) {
                    return;
                }
                closeDialog.setTitle("");
                closeDialog.setMessage("");
                closeDialog.setButtonTexts("", "");
                closeDialog.setListener(new LiveCloseDialog.ActionListener() {
                    @Override
                    public void onConfirm(DialogFragment dialog) {
                        if (aliPlayer != null && !isVideoDestroyed) {
                            aliPlayer.reset();
                            UrlSource urlSource = new UrlSource();
                            urlSource.setUri(roomDetail.getPlayUrl());
                            aliPlayer.setDataSource(urlSource);
                            aliPlayer.setAutoPlay(true);
                            aliPlayer.prepare();
                        }
                    }

                    @Override
                    public void onCancel(DialogFragment dialog) {
                        ActivityManager2.getInstance().removeActivity(LiveRoomActivity.this);
                    }
                });
                showCloseDialog();
            }
        });

        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                LogUtils.logError("");
            }
        });
        // The player's display follows the surface lifecycle: it is attached and redrawn on
        // create, redrawn on size change, and detached on destroy so it never draws into a
        // released surface.
        video_view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                if (aliPlayer != null) {
                    aliPlayer.setDisplay(surfaceHolder);
                    aliPlayer.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                if (aliPlayer != null) {
                    aliPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (aliPlayer != null) {
                    aliPlayer.setDisplay(null);
                }
            }
        });
    }

    /**
     * Creates the player if needed, dismisses the progress dialog and shows video_view. If
     * stopVideo detached the view and it has no parent, it is added back at index 1 of
     * root_layout. The cover follows the shade status, then the play URL is set and prepared with
     * autoplay.
     */
    public void playVideo() {
        if (aliPlayer == null) {
            initAliPlayer();
        }

        LogUtils.logError("");
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        video_view.setVisibility(View.VISIBLE);
        updateConnectIcon();
        tv_show_time.setVisibility(View.GONE);
        if (isVideoDestroyed) {
            LogUtils.logError("Ali showAliView isDestory:" + isVideoDestroyed);
            ViewParent parent = video_view.getParent();
            if (parent == null) {
                LogUtils.logError("Ali showAliView Parent:" + parent);
                root_layout.addView(video_view, 1);
            }
            isVideoDestroyed = false;
        }

        LogUtils.logError("Ali showAlivView ShadeStatus:" + roomDetail.getShadeStatus());
        if (roomDetail.getShadeStatus() == 1) {//遮挡
            ll_shape.setVisibility(View.VISIBLE);
        } else {
            ll_shape.setVisibility(View.GONE);
        }

        UrlSource video_url = new UrlSource();
        video_url.setUri(roomDetail.getPlayUrl());
        aliPlayer.setDataSource(video_url);
        aliPlayer.setAutoPlay(true);
        aliPlayer.prepare();
        LogUtils.logError("Ali showAliView start play");
    }

    /**
     * Both outcomes dismiss the progress dialog, but the message listener is registered only on
     * success, so a failed join leaves the room without signalling.
     */
    public void joinChatRoom() {
        ChatRoomManager.getInstance().joinChatRoom(roomDetail.getId(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtils.logInfo("joinExistChatRoom onSuccess");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                registerMessageListener();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                ToastUtils.showShort(App.getAppContext(), "");
                LogUtils.logInfo("joinExistChatRoom onError" + errorCode.getMessage());
            }
        });
    }

    /**
     * Needs the room's RTC credentials and shows a toast without joining when they are missing.
     * The engine is initialised with new listener instances on every call, the auth fields are
     * copied one by one, and the display name is the current Rong user's name or an empty name.
     */
    public void joinVideoRoom() {
        if (roomDetail.getAliRtcInfo() == null) {
            ToastUtils.showShort(this, "房间信息不完整，请退出重新获取");
            return;
        }
        isJoiningRoom = true;
        LogUtils.logError("joinVideoRoom ");

        RtcEngineManager.getInstance().init(App.getAppContext(), new RtcEventListener(), new RtcNotifyListener());
        AliRtcInfo aliRtcInfo = roomDetail.getAliRtcInfo();

        AliRtcAuthInfo authInfo = new AliRtcAuthInfo();
        authInfo.channelId = aliRtcInfo.getChannelId();
        authInfo.appId = aliRtcInfo.getAppId();
        authInfo.nonce = aliRtcInfo.getNonce();
        authInfo.timestamp = aliRtcInfo.getTimestamp();
        authInfo.userId = aliRtcInfo.getUserId();
        authInfo.gslb = aliRtcInfo.getGslb();
        authInfo.token = aliRtcInfo.getToken();
        UserInfo userInfo = RongContext.getInstance().getCurrentUserInfo();

        RtcEngineManager.getInstance().joinChannel(authInfo, userInfo == null ? "" : userInfo.getName());
        RtcEngineManager.getInstance().getEngine();
        LogUtils.logError("SDK Version:" + AliRtcEngine.getSdkVersion());
    }

    /**
     * Type 1 opens the applicant list for the first time; type 2 only replaces the rows of a list
     * that is already open.
     */
    private void loadConnectList(int type, String roomId) {
        ConnectListRequest request = new ConnectListRequest();
        request.setUserId(getLocalUserId());
        request.setId(roomId);

        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<ConnectListModel>>(App.getAppContext(), "")
                {
                    @Override
                    public void onResponse(ResultObjectResponse<ConnectListModel> response, int id) {
                        if (response != null && response.getStatus() == 1
                                && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            if (type == 1) { //1：第一次展示，走正常流程
                                popupManager.showSpeakList(roomDetail.getId(), response.getData());
                            } else { //2：非第一次展示，直接提交刷新列表
                                popupManager.refreshConnectList(response.getData().getUserList());
                            }
                        } else {
                            ToastUtils.showShort(App.getAppContext(), type == 1 ? "" : "");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, (e == null) ? "" : e.getMessage());
                        ToastUtils.showShort(App.getAppContext(), "");
                    }
                });
    }

    /**
     * Hides the soft keyboard when the input method is active, and always swaps the input bar back
     * for the function bar, even when no keyboard was open.
     */
    private void hideKeyboard(View view) {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        ll_function.setVisibility(View.VISIBLE);
        ll_edit.setVisibility(View.GONE);
    }

    /**
     * A null focus view counts as inside, so no keyboard is closed. The right edge is extended by
     * btn_send.getRight() so taps on the send button count as inside; for example, left 20, width
     * 800 and send-button right 1060 give a right edge of 1880.
     */
    private boolean isTouchOutsideEditArea(View etView, MotionEvent event) {
        if (etView == null) {
            return false;
        }
        int[] leftTop = new int[2];
        etView.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int right = left + etView.getWidth() + btn_send.getRight();
        int bottom = top + etView.getHeight();

        return !(event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom);
    }


    /**
     * Mode 1 replaces roomDetail with the server copy: rtcType 2 hands it to
     * TecentLiveRoomActivity and closes this screen, and rtcType 1 marks it live and switches the
     * background. Mode 2 only copies the mirror status and re-applies the local tile, treating the
     * camera as front-facing when no engine exists.
     */
    private void refreshRoomDetail(int operationMode, LiveRoomDetailContent detail) {
        LiveRoomDetailRequest request = new LiveRoomDetailRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(detail.getId());

        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<LiveRoomDetailContent>>(App.getAppContext(), "")
                {
                    @Override
                    public void onResponse(ResultObjectResponse<LiveRoomDetailContent> response, int id) {
                        if (response != null && response.getStatus() == 1
                                && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            if (operationMode == 1) {

                                roomDetail = response.getData();

                                if (roomDetail.getRtcType() == 2) {
                                    Intent intent = new Intent(App.getAppContext(), TecentLiveRoomActivity.class);
                                    intent.putExtra(PreferenceKey.LIVE_DATA.name(),
                                            roomDetail);
                                    startActivity(intent);
                                    ActivityManager2.getInstance().removeActivity(LiveRoomActivity.this);
                                } else if (roomDetail.getRtcType() == 1) {
                                    roomDetail.setLiveStatus(2);
                                    updateBg();
                                }
                            } else if (operationMode == 2) {
                                roomDetail.setMirrorStatus(response.getData().getMirrorStatus());
                                //翻转镜像
                                AliRtcEngine.AliRtcCameraDirection currentCameraDirection = AliRtcEngine.AliRtcCameraDirection.CAMERA_FRONT;
                                if (RtcEngineManager.getInstance().getEngine() != null) {
                                    currentCameraDirection = RtcEngineManager.getInstance().getEngine().getCurrentCameraDirection();
                                }
                                if (videoAdapter != null) {
                                    videoAdapter.updateLocalStatus(iv_camera.isSelected(),
                                            currentCameraDirection == AliRtcEngine.AliRtcCameraDirection.CAMERA_FRONT);
                                }
                            }
                        } else {
                            ToastUtils.showShort(getContext(), "");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, (e == null) ? "" : e.getMessage());
                        ToastUtils.showShort(getContext(), "");
                    }
                });
    }

    /**
     * Audio status 0 from the server means open, the same encoding used by updateVoiceStatus.
     */
    private void fetchUserStatus(String userId) {
        LiveUserStatusModel request = new LiveUserStatusModel();
        request.setUserId(getLocalUserId());
        request.setId(roomDetail.getId());
        request.setSpeakUserId(userId);

        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<UserStatusResponse>>(App.getAppContext(), "获取音频用户的状态") {
                    @Override
                    public void onResponse(ResultObjectResponse<UserStatusResponse> response, int id) {
                        if (response != null && response.getStatus() == 1
                                && response.getData() != null) {
                            videoAdapter.updateUserAudio(userId, response.getData().getAudioStatus() == 0);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, (e == null) ? "" : e.getMessage());
                    }
                });
    }

    /**
     * The host's confirmation before ending one user's mic; confirming calls closeUserConnect for
     * that user.
     */
    public void showCloseConnectDialog(final String userId) {
        if (closeDialog == null) {
            return;
        }
        closeDialog.setTitle("确定要结束对方连麦？");
        closeDialog.setMessage("");
        closeDialog.setButtonTexts("", "");
        closeDialog.setListener(new LiveCloseDialog.ActionListener() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                closeUserConnect(userId);
            }

            @Override
            public void onCancel(DialogFragment dialog) {
            }
        });
        showCloseDialog();
    }

    /**
     * Confirming clears the applicant list through popupManager; cancelling asks the popup to
     * check its speak switch again.
     */
    public void showDisconnectDialog() {
        if (closeDialog == null) {
            return;
        }
        closeDialog.setTitle("确定要关闭连麦？");
        closeDialog.setMessage("关闭连麦后，用户将不能发起连麦，当前申请列表和连麦学员也将清空");
        closeDialog.setButtonTexts("", "");
        closeDialog.setListener(new LiveCloseDialog.ActionListener() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                popupManager.resetConnectList();
            }

            @Override
            public void onCancel(DialogFragment dialog) {
                popupManager.checkSpeakSwitch();
            }
        });
        showCloseDialog();
    }

    /**
     * Sends user status 4 for the given user. The local tile is not changed here; in the shown
     * code tiles are removed when the engine or ChatroomdownMic reports the change.
     */
    public void closeUserConnect(String userId) {
        UserSpeakStatusOpRequest request = new UserSpeakStatusOpRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(roomDetail.getId());
        request.setSpeakUserId(userId);
        request.setUserStatus(4);

        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<UserConnectStatusModel>>(App.getAppContext(), "用户连麦操作") {
                    @Override
                    public void onResponse(ResultObjectResponse<UserConnectStatusModel> response, int id) {
                        if (response != null && response.getStatus() == 1
                                && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                        } else {
                            if (response != null) {
                                LogUtils.logErrorWithTag(tag, response.getMessage());
                            } else {
                                ToastUtils.showShort(App.getAppContext(), "关闭连麦操作失败");
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, (e == null) ? "" : e.getMessage());
                        ToastUtils.showShort(App.getAppContext(), "关闭连麦操作失败");
                    }
                });
    }

    /**
     * An on-mic viewer's confirmation: confirming asks the server to end the mic and stops local
     * publishing straight away.
     */
    public void showCloseConnectDialogForEnd() {
        if (closeDialog == null) {
            return;
        }
        closeDialog.setTitle("确定要结束连麦？");
        closeDialog.setMessage("");
        closeDialog.setButtonTexts("", "");
        closeDialog.setListener(new LiveCloseDialog.ActionListener() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                leaveMic();
                videoAdapter.setLocalPublish(false);
            }

            @Override
            public void onCancel(DialogFragment dialog) {

            }
        });
        showCloseDialog();

    }

    /**
     * Created lazily and reused; other code sets it to null after dismissing, so the next call
     * builds a new one.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(LiveRoomActivity.this);
            progressDialog.setMessage("");
        }
        progressDialog.show();
    }

    @Override
    public int getLayoutId() {
        // Layout that the @BindView ids above are bound from.
        return R.layout.activity_live_room;
    }

    /**
     * Needs an engine, a non-empty uid and engine user info for that uid. Camera or both tracks
     * get a camera canvas bound to the engine; no video or a screen track leaves the canvas null,
     * giving a tile without video. Any other value returns without changing the grid.
     */
    private void updateRemoteDisplay(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack) {
        if (RtcEngineManager.getInstance().getEngine() == null || TextUtils.isEmpty(uid)) {
            return;
        }

        AliRtcRemoteUserInfo remoteUserInfo = RtcEngineManager.getInstance().getEngine().getUserInfo(uid);
        if (remoteUserInfo == null) {
            LogUtils.logError("ALiRTC updateRemoteDisplay remoteUserInfo = null, uid = " + uid);
            return;
        }

        AliRtcEngine.AliRtcVideoCanvas cameraCanvas = remoteUserInfo.getCameraCanvas();
        AliRtcEngine.AliRtcVideoCanvas videoCanvas = null;
        if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
            LogUtils.logError("");
        } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
            LogUtils.logError("");
            videoCanvas = createCanvasIfNull(cameraCanvas);
            RtcEngineManager.getInstance().getEngine().setRemoteViewConfig(videoCanvas,
                    uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);

        } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
            LogUtils.logError("");
        } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
            LogUtils.logError("");
            videoCanvas = createCanvasIfNull(cameraCanvas);
            RtcEngineManager.getInstance().getEngine().setRemoteViewConfig(videoCanvas,
                    uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        } else {
            return;
        }
        LogUtils.logError("remoteUserInfo UserID：" + remoteUserInfo.getUserID());
        VideoUserInfoModel userModel = buildRemoteUserModel(uid, remoteUserInfo, videoCanvas);
        videoAdapter.updateUserData(userModel, true);
    }

    /**
     * Reuses a canvas that already has a view. Otherwise it builds one with a SophonSurfaceView
     * set to draw on top and as a media overlay, in auto render mode.
     */
    private AliRtcEngine.AliRtcVideoCanvas createCanvasIfNull(AliRtcEngine.AliRtcVideoCanvas videoCanvas) {
        LogUtils.logError("ALiRTC createCanvasIfNull ");
        if (videoCanvas == null || videoCanvas.view == null) {
            LogUtils.logError("ALiRTC createCanvasIfNull canvas:" + null);
            videoCanvas = new AliRtcEngine.AliRtcVideoCanvas();
            SophonSurfaceView surfaceView = new SophonSurfaceView(this);
            surfaceView.setZOrderOnTop(true);
            surfaceView.setZOrderMediaOverlay(true);
            videoCanvas.view = surfaceView;
            videoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        }
        return videoCanvas;
    }

    //背景音乐弹窗
    private void showBgMusicPopup() {
        // Fetches the music list and opens the picker with the current track's URL marked. Picking
        // the current track stops it; picking another starts it and stores it globally.
        LiveMusicModel request = new LiveMusicModel();
        request.setUserId(getLocalUserId());
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultResponse<LiveMusic>>(App.getAppContext(), "") {
                    @Override
                    public void onResponse(ResultResponse<LiveMusic> response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LiveBgMusicPopupWindow.create(LiveRoomActivity.this)
                                    .showMusicList(1, roomDetail.getId(), response.getData(), bgMusic == null ? "" : bgMusic.getUrl(), new LiveBgMusicPopupWindow.MusicSelectListener() {
                                        @Override
                                        public void onMusicSelected(final LiveMusic music) {

                                            LogUtils.logErrorWithTag("" + music.getName(), ", url:" + music.getUrl());

                                            LogUtils.logError("lastMusicUrl  equals:" + TextUtils.equals(music.getUrl(), bgMusic == null ? "" : bgMusic.getUrl()));
                                            boolean play;//是否播
                                            // Only true when music is playing and the picked URL
                                            // equals it. For example, with A playing, picking A
                                            // stops it and picking B plays B; with nothing playing
                                            // any pick plays.
                                            if (bgMusic != null && (bgMusic == null || TextUtils.equals(music.getUrl(), bgMusic.getUrl()))) {
                                                play = false;
                                                bgMusic = null;
                                            } else {
                                                play = true;
                                                bgMusic = music;
                                                RtcEngineManager.setBackgroundMusic(bgMusic);//更新到全局
                                            }
                                            LiveBgMusicPopupWindow.create(LiveRoomActivity.this).setCurrentMusicUrl(bgMusic != null ? bgMusic.getUrl() : "");

                                            // Engine calls are posted to the main handler.
                                            // Starting uses the volume saved under the room id (50
                                            // if none); stopping also clears the global music.
                                            // Either way the engine voice is set again from the
                                            // mic toggle.
                                            mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (play) {
                                                        //设置背景音乐
                                                        RtcEngineManager.getInstance().getEngine().startAudioAccompany(music.getUrl(), false, false, -1);
                                                        int savedVolu = (int) SharedPrefUtils.getSharedValue(App.getAppContext(), roomDetail.getId(), 50);
                                                        RtcEngineManager.getInstance().getEngine().setAudioAccompanyVolume(savedVolu);
                                                        Glide.with(LiveRoomActivity.this).asGif().load(R.drawable.ic_nor_live_music).into(iv_live_music_tip);
                                                    } else {
                                                        RtcEngineManager.getInstance().getEngine().stopAudioAccompany();
                                                        RtcEngineManager.setBackgroundMusic(null);//全局清掉歌曲
                                                        Glide.with(LiveRoomActivity.this).load(R.drawable.ic_nor_live_music_stop).into(iv_live_music_tip);
                                                    }
                                                    RtcEngineManager.getInstance().enableVoice(iv_micro.isSelected());
                                                }
                                            });
                                        }
                                    });
                        } else {
                            ToastUtils.showShort(LiveRoomActivity.this, "");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, (e == null) ? "" : e.getMessage());
                    }
                });
    }
}
