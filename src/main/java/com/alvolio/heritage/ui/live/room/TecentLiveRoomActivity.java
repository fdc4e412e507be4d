/*
 * Runs one live room screen in two roles, chosen by the room detail's createStatus: the creator
 * (1) publishes through the RTC room held by RoomManager, while other users watch the stream URL
 * in an AliPlayer on a SurfaceView. The room detail arrives as an Intent extra, and the chat
 * room's messages then drive most state changes, reaching handleChatMessage on the main thread
 * through handler. A viewer moves into the RTC room when a ChatroomUpMic names their own id and
 * moves back to the player when the mic ends or leaveMic succeeds. roomDetail, onMic,
 * connectStatus, waitCount, keepInRoom and isDestroyed are shared by the click handlers, the RTC
 * callback and the chat handler. initViews must run before initData, because initData uses
 * msgAdapter, which initViews creates.
 */
package com.alvolio.heritage.ui.live.room;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jaeger.library.StatusBarUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.trtc.TRTCCloudDef;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.LiveBgMusicPopupWindow;
import com.alvolio.heritage.dialog.LiveClose2Dialog;
import com.alvolio.heritage.dialog.LiveCloseDialog;
import com.alvolio.heritage.dialog.PopupWindowManager;
import com.alvolio.heritage.callback.MessageListener;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.model.LiveMusic;
import com.alvolio.heritage.model.VideoUserInfoModel;
import com.alvolio.heritage.model.base.RequestBase;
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
import com.alvolio.heritage.ui.live.engine.ChatRoomManager;
import com.alvolio.heritage.ui.live.engine.RoomCallback;
import com.alvolio.heritage.ui.live.engine.RoomManager;
import com.alvolio.heritage.ui.live.engine.TRTCEngine;
import com.alvolio.heritage.ui.live.message.Beauty;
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
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.NetworkUtils2;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.ScreenUtils;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;
import com.alvolio.heritage.view.TextEditTextView;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 直播房间
 */

public class TecentLiveRoomActivity extends BaseActivity {
    @BindView(R.id.cir_user)
    CircleImageView cir_user;                       // 讲师头像
    @BindView(R.id.tv_name)
    TextView tv_name;                               // 讲师名称
    @BindView(R.id.tv_num)
    TextView tv_num;                                // 在线人数
    @BindView(R.id.tv_show_time)
    TextView tv_show_time;                          // 开播时间或直播结束提示
    @BindView(R.id.btn_start_live)
    Button btn_start_live;                          // 开始直播按钮，仅老师身份可见且未直播显示
    @BindView(R.id.btn_end)
    Button btn_end;                                 // 结束直播/下麦按钮
    @BindView(R.id.iv_small)
    ImageView iv_small;                             // 缩到最小的按钮
    @BindView(R.id.iv_close)
    ImageView iv_close;                             // 关闭窗口

    @BindView(R.id.iv_setting)
    ImageView iv_setting;                           // 直播设置
    @BindView(R.id.iv_msg)
    ImageView iv_msg;                               // 显示/隐藏消息列表
    @BindView(R.id.btn_send)
    Button btn_send;                                // 发送评论内容的按钮
    @BindView(R.id.iv_micro)
    ImageView iv_micro;                               // 麦克风开关
    @BindView(R.id.iv_camera)
    ImageView iv_camera;                               // 摄像头开关
    @BindView(R.id.iv_connect)
    ImageView iv_connect;                           // 连麦请求按钮

    /**
     * Root background; initStatusBar sets the pre-live drawable, and updateBackground,
     * updateLiveView and showPlayer switch it to the live drawable.
     */
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    @BindView(R.id.root_layout)
    ConstraintLayout root_layout;
    /**
     * Its top margin is computed in initViews so the list starts below the video area; iv_msg
     * toggles whether it is shown.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;                     // 消息列表
    @BindView(R.id.rv_video_grid)
    RecyclerView rv_video_grid;                     // 视频列表
    /**
     * Gets the same layout manager type and the same computed margins as recycler_view in
     * initViews.
     */
    @BindView(R.id.rv_view)
    RecyclerView rv_view;
    @BindView(R.id.et_msg)
    TextEditTextView et_msg;                        // 聊天输入框
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;                           // 聊天输入框容器
    @BindView(R.id.ll_function)
    LinearLayout ll_function;                       // 底部功能区域
    /**
     * Display surface for the AliPlayer; stopVideo detaches it from its parent, and showPlayer
     * adds it back to root_layout at child index 1.
     */
    @BindView(R.id.video_view)
    SurfaceView video_view;
    /**
     * Background music entry point; it is made visible only on the creator's path, and a tap opens
     * the music list through loadMusicList.
     */
    @BindView(R.id.ll_music_tip)
    LinearLayout ll_music_tip;
    /**
     * Shows an animated gif while background music is set and a static card drawable otherwise.
     */
    @BindView(R.id.iv_live_music_tip)
    ImageView iv_live_music_tip;

    /**
     * Holds the chat list's data and is handed to msgAdapter in initViews; after each
     * msgAdapter.addMessage the code scrolls to messages.size() - 1, so this list is expected to
     * be the adapter's own backing list.
     */
    private List<io.rong.imlib.model.Message> messages;                 // 消息集合

    /**
     * Created by showLoading; the first of the chat room join callbacks, onEnterRoom or showPlayer
     * to run dismisses it and sets it to null, so the later null checks make further dismissals
     * no-ops.
     */
    private ProgressDialog loadingDialog;           // 进房间的等待进度提示逻辑

    /**
     * Exists only for viewers: it is built in initData or lazily in showPlayer, stopped by
     * stopVideo, and released and cleared in onDestroy.
     */
    private AliPlayer player;

    /**
     * Asks the server to end the live session; only status 1 counts as success, other replies show
     * a toast, and a transport error is only logged.
     */
    private void endLive() {
        LiveEndRequest request = new LiveEndRequest();
        // The user id comes from shared preferences, with an empty string as the default when none
        // is stored.
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        request.setId(roomDetail.getId());
        HttpManager.getInstance(App.getInstance()).postRequest(request,
                new ResponseCallback<ResponseBase>(App.getAppContext(), "结束直播") {
                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            // Clearing keepInRoom before removing the activity makes onDestroy
                            // leave the RTC room and the chat room instead of keeping them for a
                            // floating window.
                            keepInRoom = false;
                            ActivityManager2.getInstance().removeActivity(TecentLiveRoomActivity.this);
                        } else {
                            ToastUtils.showShort(getContext(), "直播失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    /**
     * Re-runs initData, which rebuilds the popup manager and dialogs, re-reads the Intent extra
     * and joins the chat room again; a viewer's existing player is kept because initData only
     * builds one when player is null.
     */
    public void reload() {
        initData();
    }

    /**
     * Background music currently chosen in this screen, with null meaning none; selections are
     * compared with it by URL to decide between stopping and switching.
     */
    private LiveMusic currentMusic;

    /**
     * A single dialog instance shared by every confirm prompt here; each caller sets its title,
     * message, button texts and listener right before showing it, so the most recent caller
     * decides what confirm does.
     */
    private LiveCloseDialog closeDialog;     // 关闭连麦或直播间的弹窗

    private PopupWindowManager popupManager;        // 连麦弹出列表

    private TecentVideoListAdapter videoAdapter;   // 讲师和连麦嘉宾数据容器

    /**
     * Created in initViews over the messages list; initData and the chat handlers use it without a
     * null check.
     */
    private TecentRoomMsgAdapter msgAdapter;


    /**
     * Hands chat room messages from the listener registered in registerMessageListener to the main
     * thread; onDestroy removes pending messages and then sets this field to null.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Code 4 is the only one registerMessageListener sends, and any other code is ignored.
            if (msg.what == 4) {
                io.rong.imlib.model.Message message = (io.rong.imlib.model.Message) msg.obj;
                handleChatMessage(message);
            }
        }
    };

    /**
     * Fetches the background music list and shows it in LiveBgMusicPopupWindow; picking an entry
     * toggles playback through RoomManager, and the actual play or stop plus the icon change run
     * later on mainHandler.
     */
    private void loadMusicList() {
        RequestBase body = new LiveMusicModel();
        body.setUserId(getLocalUserId());
        HttpManager.getInstance(App.getInstance()).postRequest(body,
                new ResponseCallback<ResultResponse<LiveMusic>>(App.getAppContext(), "获取直播的音乐列表") {
                    @Override
                    public void onResponse(ResultResponse<LiveMusic> response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            // The current music URL is passed, or an empty string when nothing is
                            // playing, so the popup can mark the active entry.
                            LiveBgMusicPopupWindow.create(TecentLiveRoomActivity.this).showMusicList(2, roomDetail.getId(),
                                    response.getData(), currentMusic == null ? "" : currentMusic.getUrl(),
                                    new LiveBgMusicPopupWindow.MusicSelectListener() {
                                        @Override
                                        public void onMusicSelected(final LiveMusic music) {
                                            LogUtils.logErrorWithTag("播放音乐：" + music.getName(), ", url:" + music.getUrl());
                                            LogUtils.logError("lastMusicUrl  equals:" + TextUtils.equals(music.getUrl(), currentMusic == null ? "" : currentMusic.getUrl()));
                                            boolean isPlay;
                                            // 再次选中正在播放的音乐则停止，否则切换到新的音乐
                                            if (currentMusic != null && (currentMusic == null || TextUtils.equals(music.getUrl(), currentMusic.getUrl()))) {
                                                isPlay = false;
                                                currentMusic = null;
                                            } else {
                                                currentMusic = music;
                                                // The new music is stored in RoomManager here,
                                                // before the posted runnable calls playBgMusic.
                                                RoomManager.getInstance().setBgMusic(music);
                                                isPlay = true;
                                            }
                                            // Refreshes the popup's highlighted URL to the new
                                            // state, using an empty string after a stop.
                                            LiveBgMusicPopupWindow.create(TecentLiveRoomActivity.this).setCurrentMusicUrl(currentMusic != null ? currentMusic.getUrl() : "");
                                            // Re-applies the microphone switch's current state to
                                            // the room after the music change.
                                            RoomManager.getInstance().enableVoice(iv_micro.isSelected());
                                            // A final copy of the decision is needed because the
                                            // Runnable below captures it.
                                            final boolean play = isPlay;
                                            mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (play) {
                                                        RoomManager.getInstance().playBgMusic();
                                                        Glide.with(TecentLiveRoomActivity.this).asGif().load(Integer.valueOf(R.drawable.iv_live_music_play))
                                                                .into(iv_live_music_tip);
                                                    } else {
                                                        // Stops playback and then clears the stored music,
                                                        // so a later updateLiveView finds getBgMusic() null
                                                        // and shows the static card.
                                                        RoomManager.getInstance().stopBgMusic();
                                                        RoomManager.getInstance().setBgMusic(null);
                                                        Glide.with(TecentLiveRoomActivity.this).load(Integer.valueOf(R.drawable.iv_live_music_card))
                                                                .into(iv_live_music_tip);
                                                    }
                                                }
                                            });
                                        }
                                    });
                        } else {
                            ToastUtils.showShort(TecentLiveRoomActivity.this, "获取背景音乐失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    /**
     * Applies the pre-live look: a transparent status bar, the default live color and the pre-live
     * background; it is used from initViews and again when the live session ends.
     */
    private void initStatusBar() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.live_status_bar_default), 0);
        rl_bg.setBackgroundResource(R.drawable.bg_live_room);
    }

    /**
     * Read from the Intent in initData, replaced entirely by loadRoomDetail with action 1, and
     * changed field by field by the chat handlers; most methods use it without a null check, while
     * the level and mirror getters return 0 while it is null.
     */
    private LiveRoomDetailContent roomDetail;


    /**
     * Builds a two-column vertical staggered grid for the video tiles; the adapter is told whether
     * the local user is the creator and gets the role name.
     */
    private void initVideoGrid() {
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_video_grid.setLayoutManager(gridLayoutManager);
        rv_video_grid.setBackgroundColor(getResources().getColor(R.color.divider_bg));
        videoAdapter = new TecentVideoListAdapter(this, rv_video_grid, roomDetail.getCreateStatus() == 1,
                roomDetail.getRoleName());
        rv_video_grid.setAdapter(videoAdapter);
    }

    /**
     * 网络是否可用
     */
    private boolean isNetworkAvailable() {
        return NetworkUtils2.isConnected(this);
    }

    /**
     * 判断是否在麦上,底部连麦图标是否显示
     */
    private void updateConnectIcon() {
        // Creator: the icon is always visible, showing the allow image when speakStatus is 1 and
        // the disallow image otherwise. Viewer: hidden when speakStatus is 0 or while onMic,
        // otherwise visible with the allow image. For example, a viewer with speakStatus 1 and
        // onMic false sees the allow icon.
        if (roomDetail.getCreateStatus() == 1) {
            iv_connect.setVisibility(View.VISIBLE);
            if (roomDetail.getSpeakStatus() == 1) {
                iv_connect.setImageResource(R.drawable.btn_allow_connect);
            } else {
                iv_connect.setImageResource(R.drawable.btn_disallow_connect);
            }
        } else {
            if (roomDetail.getSpeakStatus() == 0) {
                iv_connect.setVisibility(View.GONE);
            } else {
                if (onMic) {
                    iv_connect.setVisibility(View.GONE);
                } else {
                    iv_connect.setVisibility(View.VISIBLE);
                    iv_connect.setImageResource(R.drawable.btn_allow_connect);
                }
            }
        }
    }

    /**
     * True only while the local viewer holds a mic; set by ChatroomUpMic for the local id and
     * cleared by the down-mic message, leaveMic, ChatroomEnd and onExitRoom. It blocks iv_close
     * and suppresses the player error dialog.
     */
    private boolean onMic = false;

    /**
     * executePendingTransactions first lets isAdded() reflect earlier commits, so the dialog is
     * never added twice; commitAllowingStateLoss lets the add go through even after the activity
     * state was saved.
     */
    private void showExitDialog() {
        // 直播结束状态
        getSupportFragmentManager().executePendingTransactions();
        if (!exitDialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(exitDialog, "").commitAllowingStateLoss();
        }
    }

    /**
     * Shown when the live session ends; confirming finishes the activity and cancelling leaves the
     * user on the ended screen.
     */
    private LiveClose2Dialog exitDialog;

    /**
     * Tells the server the live session started; on status 1 liveStatus is set to 2 locally, and
     * on a failed reply or an error the start button that onClick hid is shown again.
     */
    private void startLive() {
        LiveStartRequest request = new LiveStartRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        request.setId(roomDetail.getId());
        HttpManager.getInstance(App.getInstance()).postRequest(request,
                new ResponseCallback<ResponseBase>(App.getAppContext(), "开始直播") {
                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            // Other callbacks, such as onEnterRoom and onDataChanged, act only
                            // while liveStatus is 2.
                            roomDetail.setLiveStatus(2);
                        } else {
                            btn_start_live.setVisibility(View.VISIBLE);
                            ToastUtils.showShort(getContext(), "直播失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        btn_start_live.setVisibility(View.VISIBLE);
                        ToastUtils.showShort(getContext(), "直播失败");
                    }
                });
    }


    /**
     * Reached from loadRoomDetail action 1 when the room uses rtcType 2; it switches to the live
     * background, and a viewer who is not on a mic starts the player.
     */
    private void updateBackground() {
        LogUtils.logError("updateBg");
        rl_bg.setBackgroundResource(R.drawable.bg_live_tecent);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.live_status_bar_live), 0);
        if (!(roomDetail.getCreateStatus() == 1) && !onMic) {
            // 非创建者，且不连麦者，打开直播播放器
            showPlayer();
            LogUtils.logError("用户下麦打开播放器。。。");
        }
    }

    /**
     * Sets up the in-room controls once the RTC room is entered or the creator starts: the creator
     * gets the music tip, end, minimize and connect buttons, and a viewer gets a "下麦" button.
     */
    private void updateLiveView() {
        LogUtils.logError("updateLiveView");
        rl_bg.setBackgroundResource(R.drawable.bg_live_tecent);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.live_status_bar_live), 0);
        updateConnectIcon();
        tv_show_time.setVisibility(View.GONE);
        if (roomDetail.getCreateStatus() == 1) {
            // 讲师显示结束、最小化和连麦按钮
            ll_music_tip.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.GONE);
            btn_end.setVisibility(View.VISIBLE);
            iv_small.setVisibility(View.VISIBLE);
            iv_connect.setVisibility(View.VISIBLE);
            ToastUtils.showIconToast(this, getResources().getString(R.string.live_start_tip), 1);
            // Restores the music icon from RoomManager, so a creator returning to the room sees
            // the gif if music was already set.
            if (RoomManager.getInstance().getBgMusic() != null) {
                currentMusic = RoomManager.getInstance().getBgMusic();
                Glide.with(this).asGif().load(Integer.valueOf(R.drawable.iv_live_music_play))
                        .into(iv_live_music_tip);
            } else {
                Glide.with(this).load(Integer.valueOf(R.drawable.iv_live_music_card))
                        .into(iv_live_music_tip);
            }
        } else {
            ll_music_tip.setVisibility(View.GONE);
            // 非创建者显示下麦按钮
            btn_end.setText("下麦");
            btn_end.setVisibility(View.VISIBLE);
            iv_connect.setVisibility(View.GONE);
        }
        iv_micro.setVisibility(View.VISIBLE);
        iv_camera.setVisibility(View.VISIBLE);

        // Uses the local user's model in RoomManager to mirror the real audio and camera state;
        // with no model both switches start selected, meaning on.
        VideoUserInfoModel model = RoomManager.getInstance().getUserModels().get(getLocalUserId());
        LogUtils.logError("用户 model:" + model);
        if (model == null) {
            iv_micro.setSelected(true);
            iv_camera.setSelected(true);
        } else {
            LogUtils.logError("用户 model isOpenAudio:" + model.isOpenAudio + ", isOpenCamera:" + model.isOpenCamera);
            iv_micro.setSelected(model.isOpenAudio);
            iv_camera.setSelected(model.isOpenCamera);
        }
    }

    /**
     * Builds the dialogs and popup, reads the room detail, fills the header, prepares a viewer's
     * player and the video grid, joins the chat room, then lays out by liveStatus: 0 or 1 waits
     * for the start, 2 is live, and any other value leaves the layout as initViews set it.
     */
    private void initData() {
        showLoading();
        popupManager = PopupWindowManager.create(this);
        closeDialog = new LiveCloseDialog();
        exitDialog = new LiveClose2Dialog();
        // Confirming the exit dialog finishes the activity; cancelling does nothing.
        exitDialog.setListener(new LiveClose2Dialog.ActionListener() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                finish();
            }

            @Override
            public void onCancel(DialogFragment dialog) {

            }
        });

        // The Intent must carry the LIVE_DATA extra, because the detail is used right after this
        // without a null check.
        roomDetail = (LiveRoomDetailContent) getIntent().getSerializableExtra(PreferenceKey.LIVE_DATA.name());
        String coachName = roomDetail.getCoachName();
        if (!TextUtils.isEmpty(coachName)) {
            // Names longer than five characters are cut. For example, "ABCDEFG" becomes
            // "ABCDE...", while "ABCDE" stays as it is.
            tv_name.setText(coachName.length() > 5 ? coachName.substring(0, 5) + "..." : coachName);
        }
        ((RequestBuilder) Glide.with(this).load(roomDetail.getCoachImage()).placeholder(R.drawable.img_default_user_head))
                .into(cir_user);

        // msgAdapter comes from initViews, which must therefore have run first.
        msgAdapter.setCurrentUserId(roomDetail.getCoachId());
        tv_num.setText(roomDetail.getUserCount() + "");

        // The null check keeps reload from creating a second player.
        if (!(roomDetail.getCreateStatus() == 1) && player == null) {
            // 非创建者，初始化直播播放器
            initAliPlayer();
        }

        initVideoGrid();
        joinChatRoom();

        if (roomDetail.getLiveStatus() == 0 || roomDetail.getLiveStatus() == 1) {
            // 未开始
            if (roomDetail.getCreateStatus() == 1) {
                // 教师身份
                btn_start_live.setVisibility(View.VISIBLE);
                tv_show_time.setVisibility(View.GONE);
            } else {
                // 观众身份
                btn_start_live.setVisibility(View.GONE);
                tv_show_time.setVisibility(View.VISIBLE);
                // 等待开播
                String desc = "直播时间为" + roomDetail.getLiveTimeStr() + "\n请耐心等待~";
                SpannableStringBuilder builder = new SpannableStringBuilder(desc);
                AbsoluteSizeSpan firstSizeSpan = new AbsoluteSizeSpan(DensityUtils.dp2px(this, 16f));
                builder.setSpan(firstSizeSpan, 0, desc.indexOf("请") - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(DensityUtils.dp2px(this, 13f));
                builder.setSpan(textSizeSpan, desc.indexOf("请") - 1, desc.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tv_show_time.setText(builder);
            }
        } else if (roomDetail.getLiveStatus() == 2) {
            // 直播中
            if (roomDetail.getCreateStatus() == 1) {
                // 讲师身份，加入视频房间
                joinVideoRoom();
                updateLiveView();
                ll_music_tip.setVisibility(View.VISIBLE);

                // After 400 ms, reloads the room detail with action 2 so the server's mirror and
                // beauty settings are applied to the local camera.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRoomDetail(2, roomDetail);
                    }
                }, 400);
            } else {
                // 学员身份，进入到播放页
                ll_music_tip.setVisibility(View.GONE);
                // A viewer entering a live room starts with the player, not the RTC room.
                showPlayer();
                LogUtils.logError("用户进入房间。。。");
            }
        }
        // Only the creator can open the live settings.
        if (roomDetail.getCreateStatus() == 1) {
            iv_setting.setVisibility(View.VISIBLE);
        } else {
            iv_setting.setVisibility(View.GONE);
        }
    }

    /**
     * 展示直播播放器
     */
    public void showPlayer() {
        // 显示播放器
        if (player == null) {
            // The player is created lazily, because the creator never builds one in initData and
            // stopVideo only stops it.
            initAliPlayer();
        }
        // The display surface becomes visible again, since stopVideo hides it.
        LogUtils.logError("用户展示播放器。。。");

        video_view.setVisibility(View.VISIBLE);
        // Entering via the player also ends the loading prompt.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // Refreshes the connect icon for the viewer's current state, with onMic off.
        updateConnectIcon();
        // 重新添加播放窗口
        if (isDestroyed) {
            // The re-add happens only once after stopVideo, and only if the view is still
            // detached, so calling this twice does not add the view twice.
            LogUtils.logError("Ali showAliView isDestory:" + isDestroyed);
            ViewParent parent = video_view.getParent();
            if (parent == null) {
                LogUtils.logError("Ali showAliView Parent:" + parent);
                // Inserting at index 1 keeps the video above the first child of root_layout and
                // below the others in drawing order.
                root_layout.addView(video_view, 1);
            }
            isDestroyed = false;
        }

        // Hides the waiting text and switches to the live background with the playing status bar
        // color.
        tv_show_time.setVisibility(View.GONE);
        rl_bg.setBackgroundResource(R.drawable.bg_live_tecent);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.live_status_bar_playing), 0);

        // A fresh source is built from the room's play URL on each call; with auto-play on,
        // prepare() starts playback once ready, since onPrepared only logs.
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(roomDetail.getPlayUrl());
        player.setDataSource(urlSource);
        player.setAutoPlay(true);
        player.prepare();
    }

    /**
     * Receives RTC room events; it is registered anew on each joinVideoRoom. Most handlers move UI
     * work onto the main thread with runOnUiThread, but onDataChanged and onCoachStateChanged call
     * the adapter on whatever thread they are called on.
     */
    public class TecentRoomCallback implements RoomCallback {
        @Override
        public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
            LogUtils.logError("界面 Tecent onError " + errorCode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    leaveMic();
                    ToastUtils.showShort(TecentLiveRoomActivity.this, "房间出错，正在下麦");
                    videoAdapter.setData(RoomManager.getInstance().getUserOrder());
                }
            });
        }

        @Override
        public void onExitRoom(int reason) {
            LogUtils.logError("离开房间 onExitRoom: " + reason);
            onMic = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btn_end.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onUserAudioAvailable(final String userId, final boolean available) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (videoAdapter != null) {
                        videoAdapter.updateRemoteAudio(userId, available);
                    }
                    LogUtils.logError("Tecent onUserAudioAvailable uid = " + userId + ", available=" + available);
                    updateConnectIcon();
                }
            });
        }

        @Override
        public void onDataChanged(String uid) {
            LogUtils.logError("刷新界面111");
            if (roomDetail.getLiveStatus() == 2 && videoAdapter != null) {
                if (!TextUtils.isEmpty(uid)) {
                    LogUtils.logError("刷新界面222");
                } else {
                    videoAdapter.setData(RoomManager.getInstance()
                            .getUserOrder());
                    LogUtils.logError("刷新界面333");
                }
            }
        }

        @Override
        public void onRemoteUserEnter(final String uid) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logError("Tecent onRemoteUserEnterRoom uid = " + uid);
                    updateConnectIcon();
                    updateAudioStatus(uid);
                }
            });
        }

        @Override
        public void onEnterRoom(final long result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // result大于0代表进房成功
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    LogUtils.logError("Tecent onEnterRoom " + result);
                    if (result > 0) {
                        // 直播中
                        if (roomDetail.getLiveStatus() == 2) {
                            // Compares ids instead of createStatus; for anyone but the coach,
                            // entering the room means the mic was granted, so the apply state goes
                            // back to 1 with a queue of 0 and the apply popup closes.
                            if (!TextUtils.equals(roomDetail.getCoachId(), getLocalUserId())) {
                                connectStatus = 1;
                                waitCount = 0;
                                popupManager.dismiss();
                            }
                            rv_video_grid.setVisibility(View.VISIBLE);
                            updateLiveView();
                        }
                    } else {
                        ToastUtils.showShort(App.getAppContext(), "加入房间失败，请退出重试");
                    }
                }
            });
        }

        @Override
        public void onRemoteUserLeave(final String uid, final int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logError("Tecent onRemoteUserLeaveRoom uid = " + uid + ", reason=" + reason);
                }
            });
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {

        }

        @Override
        public void onCoachStateChanged(String uid, boolean isShow) {
            if (roomDetail.getLiveStatus() == 2 && videoAdapter != null) {
                videoAdapter.showSnapshot(uid, isShow);
            }
        }

        @Override
        public void onUserVideoAvailable(final String userId, final boolean available) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.logError("Tecent onUserVideoAvailable uid = " + userId + ", available=" + available);
                    updateConnectIcon();
                    updateAudioStatus(userId);
                }
            });
        }
    }

    /**
     * This is set to true by stopVideo when video_view is detached from its parent.
     */
    private boolean isDestroyed = false;// 是否被销毁videoView

    /**
     * Set to true only by the minimize button. For the creator, onDestroy then keeps the RTC and
     * chat rooms and the IS_ALIED preference; for a viewer, onDestroy leaves both rooms regardless
     * of this flag.
     */
    private boolean keepInRoom = false;

    /**
     * Viewer's mic request state passed to popupManager.updateStatusView: 1 is reset or idle, 2 is
     * set after a successful apply, and 3 is set when a WaitMicMessage for this user arrives. Only
     * state 1 starts a new apply on a tap.
     */
    private int connectStatus = 1;
    /**
     * Queue count taken from WaitMicMessage, shown in the popup as a string; it is reset to 0
     * whenever connectStatus returns to 1.
     */
    private int waitCount = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001
                && resultCode == 1002) {
            // 重新启动流
            restartStream(roomDetail.getId());
        }
    }

    @OnClick({R.id.tv_help, R.id.iv_msg, R.id.rl_bg, R.id.btn_send, R.id.iv_close, R.id.tv_num, R.id.iv_setting, R.id.btn_start_live,
            R.id.iv_micro, R.id.iv_camera, R.id.iv_connect, R.id.btn_end, R.id.tv_show_time, R.id.iv_small, R.id.ll_music_tip})
    public void onClick(View view) {
        // Taps that come too soon after the previous one are dropped before any view is checked.
        if (ClickFilter.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_setting) {
            // 跳转到设置
            Intent intent = new Intent(this, LiveSettingActivity.class);
            // Settings receives the room id, the current liveStatus as SHOW_TYPE, and the fixed
            // status and rtcType extras, and is opened for a result handled in onActivityResult.
            intent.putExtra(PreferenceKey.LIVE_ID.name(), roomDetail.getId());
            intent.putExtra(PreferenceKey.SHOW_TYPE.name(), roomDetail.getLiveStatus());
            intent.putExtra("status", 1);
            intent.putExtra("rtcType", 2);
            startActivityForResult(intent, 1001);
        } else if (id == R.id.iv_msg) {
            // 消息列表切换
            iv_msg.setSelected(!iv_msg.isSelected());
            recycler_view.setVisibility(iv_msg.isSelected() ? View.GONE : View.VISIBLE);
        } else if (id == R.id.btn_send) {
            // Checked again at send time because chat messages can change lockStatus and sayStatus
            // after the editor is opened: a room-wide lock blocks only non-creators (createStatus
            // 0), while a personal mute blocks everyone.
            if (roomDetail.getCreateStatus() == 0 && roomDetail.getLockStatus() == 1) {
                ToastUtils.showShort(App.getAppContext(), "直播室已禁言");
                return;
            }
            if (roomDetail.getSayStatus() == 1) {
                ToastUtils.showShort(App.getAppContext(), "您已被禁言");
                return;
            }
            // 发送消息
            hideKeyboard(ll_edit);
            // The keyboard is closed first; the role name is sent as the sender's display name.
            sendMessage(roomDetail.getRoleName());
        } else if (id == R.id.iv_close) {
            // 连麦中不能直接退出房间
            if (onMic) {
                ToastUtils.showIconToast(this, "请先下麦再退出房间", 2);
                return;
            }
            // Closing normally clears keepInRoom so onDestroy leaves the rooms.
            keepInRoom = false;
            ActivityManager2.getInstance().removeActivity(this);
        } else if (id == R.id.tv_num) {
            // 在线人数
            Intent intent = new Intent(this, OnLineMemberActivity.class);
            intent.putExtra(PreferenceKey.LIVE_ID.name(), roomDetail.getId());
            intent.putExtra("create_id", roomDetail.getCoachId());
            startActivity(intent);
        } else if (id == R.id.btn_start_live) {
            // 开始直播
            btn_start_live.setVisibility(View.GONE);
            joinVideoRoom();
            updateLiveView();
            startLive();
        } else if (id == R.id.iv_micro) {
            // 麦克风开关
            if (!isNetworkAvailable()) {
                // 显示提示框
                ToastUtils.showShort(App.getAppContext(), "当前网络状态不佳，请确保网络正常后使用");
                return;
            }
            // The selected state means the mic is on. The server is sent the inverse: turning the
            // mic on sends 0 and turning it off sends 1.
            iv_micro.setSelected(!iv_micro.isSelected());
            RoomManager.getInstance().enableVoice(iv_micro.isSelected());
            videoAdapter.updateLocalAudio(iv_micro.isSelected());
            updateVoiceStatus(!iv_micro.isSelected() ? 1 : 0);
        } else if (id == R.id.iv_camera) {
            // 摄像头开关
            if (!isNetworkAvailable()) {
                // 显示提示框
                ToastUtils.showShort(App.getAppContext(), "当前网络状态不佳，请确保网络正常后使用");
                return;
            }
            // For the camera, selected means on, and the server gets 1 for on and 0 for off, the
            // opposite convention from the microphone.
            iv_camera.setSelected(!iv_camera.isSelected());
            LogUtils.logError("ALiRTC iv_camera:" + iv_camera.isSelected());
            // 改变本地摄像头状态
            videoAdapter.updateLocalCamera(iv_camera.isSelected(), true);
            updateCameraStatus(iv_camera.isSelected() ? 1 : 0);
        } else if (id == R.id.iv_connect) {
            // 讲师查看连麦列表；学员未申请时发起申请，否则显示当前申请状态
            updateConnectIcon();
            LogUtils.logError("连麦connectStatus:" + connectStatus);
            if (roomDetail.getCreateStatus() == 1) {
                // 显示弹窗，获取连麦信息
                loadConnectList(1, roomDetail.getId());
            } else {
                // 连麦申请
                if (connectStatus == 1) {
                    // 非连麦状态，进行连麦申请
                    fetchConnectNum(roomDetail.getId());
                } else {
                    popupManager.updateStatusView(connectStatus, waitCount + "");
                    if (popupManager.getPopupWindow() != null && !popupManager.getPopupWindow().isShowing()) {
                        popupManager.showAtBottom();
                    }
                }
            }
        } else if (id == R.id.btn_end) {
            // 结束直播按钮或下麦按钮
            if (closeDialog == null) {
                return;
            }
            // The button text alone picks the dialog: "结束" for the creator ending the session and
            // "下麦" for a viewer leaving the mic; any other text does nothing.
            if (TextUtils.equals("结束", btn_end.getText().toString().trim())) {
                closeDialog.setTitle("确定要结束直播？");
                closeDialog.setMessage("结束直播后，直播间将关闭");
                closeDialog.setButtonTexts("取消", "关闭直播");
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
            } else if (TextUtils.equals("下麦", btn_end.getText().toString().trim())) {
                showEndConnectDialog();
            }
        } else if (id == R.id.iv_small) {
            // 最小化房间，保持连麦状态
            keepInRoom = true;
            CallManager.getInstance().showFloatingWindow(TecentLiveRoomActivity.this, roomDetail);
            ActivityManager2.getInstance().removeActivity(TecentLiveRoomActivity.this);
        } else if (id == R.id.ll_music_tip) {
            // 弹出背景音乐框
            loadMusicList();
        } else if (id == R.id.tv_help) {
            // 显示聊天输入框
            if (roomDetail.getCreateStatus() == 0 && roomDetail.getLockStatus() == 1) {
                ToastUtils.showShort(App.getAppContext(), "直播室已禁言");
                return;
            }
            if (roomDetail.getSayStatus() == 1) {
                ToastUtils.showShort(App.getAppContext(), "您已被禁言");
                return;
            }
            ll_function.setVisibility(View.GONE);
            ll_edit.setVisibility(View.VISIBLE);
            et_msg.setFocusable(true);
            et_msg.setFocusableInTouchMode(true);
            et_msg.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et_msg, 0);
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.logError("onDestroy...");
        // Undoes the keep-screen-on flag set on tv_num in initViews.
        tv_num.setKeepScreenOn(false);
        App.setChatroomListener(null);
        handler.removeMessages(4);
        handler = null;
        // Viewers always stop and release the player and leave both rooms. Creators, and the case
        // where roomDetail is still null, leave only when keepInRoom is false, and quitting the
        // chat room then also needs roomDetail.
        if (roomDetail != null && roomDetail.getCreateStatus() != 1) {
            stopVideo();
            if (player != null) {
                // The display is detached before reset and release, and the field is cleared so
                // surface callbacks that come later see null.
                player.setDisplay(null);
                player.reset();
                player.release();
                player = null;
            }
            // 离开RTC房间和聊天室
            RoomManager.getInstance().leaveVideoRoom();
            ChatRoomManager.getInstance().quitChatRoom(roomDetail.getId());
        } else {
            if (!keepInRoom) {
                RoomManager.getInstance().leaveVideoRoom();
                if (roomDetail != null) {
                    ChatRoomManager.getInstance().quitChatRoom(roomDetail.getId());
                }
            }
        }
        // The IS_ALIED preference is cleared unless the room is being kept for the floating
        // window.
        if (!keepInRoom) {
            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
        }
        currentMusic = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LiveRoomPermissions2.onPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Hides the soft keyboard only when the input method is active, but always restores the
     * function bar and hides the input bar.
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        ll_function.setVisibility(View.VISIBLE);
        ll_edit.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides floatActionBarManager's view each time the activity becomes visible.
        floatActionBarManager.hideView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tecent_live_room;
    }

    /**
     * 获取红润等级
     *
     * @return the ruddy level
     */
    public int getRuddyLevel() {
        // Returns 0 until initData has set roomDetail.
        if (roomDetail == null) {
            return 0;
        }
        return roomDetail.getRuddyLevel();
    }

    /**
     * 获取美白等级
     *
     * @return the whiteness level
     */
    public int getWhitenessLevel() {
        if (roomDetail == null) {
            return 0;
        }
        return roomDetail.getWhitenessLevel();
    }

    /**
     * Creates the player with a 10-second network timeout (10 * 1000 ms) and 5 retries, shows a
     * replay-or-exit dialog on playback errors, and binds the player to video_view's surface as
     * the surface is created, changed or destroyed.
     */
    public void initAliPlayer() {
        LogUtils.logError("initAliPlay...");
        // 创建播放器
        player = AliPlayerFactory.createAliPlayer(getApplicationContext());
        // 设置连接超时时间
        PlayerConfig config = player.getConfig();
        config.mNetworkTimeout = 10 * 1000;
        // 设置重试次数
        config.mNetworkRetryCount = 5;
        player.setConfig(config);
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtils.logError("onError 播放出错" + errorInfo.getMsg());
                // Errors are ignored while on a mic, since the player was stopped for the RTC
                // session, and also before closeDialog exists.
                if (closeDialog == null || onMic) {
                    return;
                }
                closeDialog.setTitle("播放失败，请确认网络环境良好");
                closeDialog.setMessage("");
                // The first text labels cancel and the second labels confirm, so "退出" exits and
                // "重播" replays, matching the listener below.
                closeDialog.setButtonTexts("退出", "重播");
                closeDialog.setListener(new LiveCloseDialog.ActionListener() {
                    @Override
                    public void onConfirm(DialogFragment dialog) {
                        // 重播
                        if (player != null && !isDestroyed) {
                            // Replay resets first so the same source can be prepared again. It is
                            // skipped once stopVideo has detached the view.
                            player.reset();
                            UrlSource urlSource = new UrlSource();
                            urlSource.setUri(roomDetail.getPlayUrl());
                            player.setDataSource(urlSource);
                            player.setAutoPlay(true);
                            player.prepare();
                        }
                    }

                    @Override
                    public void onCancel(DialogFragment dialog) {
                        // Exiting removes the activity through ActivityManager2.
                        ActivityManager2.getInstance().removeActivity(TecentLiveRoomActivity.this);
                    }
                });
                showCloseDialog();
            }
        });
        // Only logs; playback starts by itself because auto-play is set before prepare().
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                LogUtils.logError("onPrepared 准备成功");

            }
        });
        // Registered each time a player is built; every callback checks for null because onDestroy
        // clears player while the surface may still report changes.
        video_view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    // A new surface must be bound to the player and redrawn, or playback would
                    // have nowhere to render.
                    player.setDisplay(holder);
                    player.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    // Unbinds the display when the surface goes away, for example when stopVideo
                    // removes video_view.
                    player.setDisplay(null);
                }

            }
        });
    }

    /**
     * Chat messages are handled only after the join succeeds, because the listener is registered
     * in onSuccess; either outcome ends the loading prompt, and a failure asks the user to leave
     * and retry.
     */
    public void joinChatRoom() {
        ChatRoomManager.getInstance().joinChatRoom(roomDetail.getId(), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LogUtils.logInfo("joinExistChatRoom onSuccess");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }

                // 注册接收消息事件
                registerMessageListener();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                ToastUtils.showShort(App.getAppContext(), "加入房间失败，请退出重试");
                LogUtils.logInfo("joinExistChatRoom onError" + errorCode.getMessage());
            }
        });
    }

    /**
     * The room detail and a new callback are handed to RoomManager before joining, so events from
     * this join reach a callback that sees the current state.
     */
    public void joinVideoRoom() {
        LogUtils.logError("界面 joinVideoRoom ");
        RoomManager.getInstance().setRoomDetail(roomDetail);
        RoomManager.getInstance().setCallback(new TecentRoomCallback());
        RoomManager.getInstance().joinVideoRoom();
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Wraps each incoming chat message as handler message 4, so handleChatMessage always runs on
     * the main thread whatever thread the listener is called on.
     */
    public void registerMessageListener() {
        // 聊天室消息转到主线程处理
        App.setChatroomListener(new MessageListener() {
            @Override
            public void onMessage(io.rong.imlib.model.Message message) {
                LogUtils.logError("收到的消息：" + message.getContent());
                LogUtils.logError("收到的消息的ConversationType：" + message.getConversationType());
                Message msg = handler.obtainMessage(4, message);
                handler.sendMessage(msg);
            }
        });
    }

    public void showEndConnectDialog() {
        // Confirming calls leaveMic, which tells the server and switches the viewer back to the
        // player; cancelling does nothing.
        if (closeDialog == null) {
            return;
        }
        closeDialog.setTitle("确定要结束连麦？");
        closeDialog.setMessage("");
        closeDialog.setButtonTexts("取消", "确定");
        closeDialog.setListener(new LiveCloseDialog.ActionListener() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                // 调用接口下麦
                leaveMic();
            }

            @Override
            public void onCancel(DialogFragment dialog) {

            }

        });
        showCloseDialog();
    }

    public void showLoading() {
        // Created lazily and reused until a dismissal sets the field back to null.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("正在进入房间,请稍等...");
        }
        loadingDialog.show();
    }

    public void showPermissionTip() {
        ToastUtils.showShort(App.getAppContext(), "为保证功能完整，请允许相关权限");
    }

    public void showCloseConnectDialog() {
        // Confirming resets the popup's connect list; cancelling calls
        // popupManager.checkSpeakSwitch.
        if (closeDialog == null) {
            return;
        }
        closeDialog.setTitle("确定要关闭连麦？");
        closeDialog.setMessage("关闭连麦后，用户将不能发起连麦，当前申请列表和连麦学员也将清空");
        closeDialog.setButtonTexts("取消", "关闭连麦");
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
     * Uses the same pending-transaction check as showExitDialog so a second tap cannot add the
     * dialog twice; here it is shown with show() rather than a state-loss commit.
     */
    private void showCloseDialog() {
        getSupportFragmentManager().executePendingTransactions();
        if (!closeDialog.isAdded()) {
            closeDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Reports the camera state to the server; the reply is ignored, and a transport error is only
     * logged.
     */
    private void updateCameraStatus(final int cameraStatus) {
        LiveUserCameraModel body = new LiveUserCameraModel();
        body.setUserId(getLocalUserId());
        body.setId(roomDetail.getId());
        body.setCameraStatus(cameraStatus);
        HttpManager.getInstance(App.getInstance()).postRequest(body,
                new ResponseCallback<ResultObjectResponse<UserStatusResponse>>(App.getAppContext(), "上传用户的摄像头状态") {
                    @Override
                    public void onResponse(ResultObjectResponse<UserStatusResponse> response, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    /**
     * Reports the microphone state to the server (0 for on, 1 for off, as passed by onClick); the
     * reply is ignored.
     */
    private void updateVoiceStatus(final int voiceStatus) {
        LiveUserVoiceModel body = new LiveUserVoiceModel();
        body.setUserId(getLocalUserId());
        body.setId(roomDetail.getId());
        body.setStatus(voiceStatus);
        HttpManager.getInstance(App.getInstance()).postRequest(body,
                new ResponseCallback<ResultObjectResponse<UserStatusResponse>>(App.getAppContext(), "上传用户的音频状态") {
                    @Override
                    public void onResponse(ResultObjectResponse<UserStatusResponse> response, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    /**
     * On status 1 with data, the request counts as placed: connectStatus becomes 2, and the popup
     * shows that state with a count of "0", opening if it is not already showing.
     */
    private void applyConnect(String liveId) {
        ApplyConnectRequest body = new ApplyConnectRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        body.setUserId(userId);
        body.setId(liveId);
        HttpManager.getInstance(App.getInstance()).postRequest(body,
                new ResponseCallback<ResultObjectResponse<ConnectWaitNumModel>>(App.getAppContext(), "用户申请连麦") {
                    @Override
                    public void onResponse(ResultObjectResponse<ConnectWaitNumModel> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            connectStatus = 2;
                            popupManager.updateStatusView(2, 0 + "");
                            if (popupManager.getPopupWindow() != null && !popupManager.getPopupWindow().isShowing()) {
                                popupManager.showAtBottom();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    /**
     * On status 1 the request is withdrawn: connectStatus goes back to 1 and the popup closes.
     */
    private void cancelApplyConnect(String liveId) {
        ApplyConnectCancelRequest body = new ApplyConnectCancelRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        body.setUserId(userId);
        body.setId(liveId);
        HttpManager.getInstance(App.getInstance()).postRequest(body,
                new ResponseCallback<ResponseBase>(App.getAppContext(), "用户取消申请连麦") {
                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            connectStatus = 1;
                            popupManager.dismiss();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    /**
     * Shows the apply dialog with the current applicant count and the coach's avatar; its connect
     * and cancel actions call applyConnect and cancelApplyConnect for this room.
     */
    private void fetchConnectNum(String liveId) {
        ConnectNumRequest body = new ConnectNumRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        body.setUserId(userId);
        body.setId(liveId);
        HttpManager.getInstance(App.getInstance()).postRequest(body,
                new ResponseCallback<ResultObjectResponse<ConnectNumModel>>(App.getAppContext(), "获取申请连麦人数") {
                    @Override
                    public void onResponse(ResultObjectResponse<ConnectNumModel> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            popupManager.setAvatarUrl(roomDetail.getCoachImage());
                            popupManager.showConnectDialog(response.getData().getApplyCount(), new PopupWindowManager.ConnectActionListener() {
                                @Override
                                public void connect() {
                                    // 调用连麦接口
                                    applyConnect(roomDetail.getId());
                                }

                                @Override
                                public void cancel() {
                                    // 调用取消接口
                                    cancelApplyConnect(roomDetail.getId());
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e .getMessage()));
                    }
                });
    }

    /**
     * Asks the server to restart the stream after the settings screen reports a change; status 1
     * shows a wait message, any other reply shows its message or a generic failure, and an error
     * shows the generic failure.
     */
    public void restartStream(String liveId) {
        StreamRestartRequest body = new StreamRestartRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), "");
        body.setUserId(userId);
        body.setId(liveId);
        HttpManager.getInstance(App.getInstance()).postRequest(body,
                new ResponseCallback<ResponseBase>(this, "重新推流") {
                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            ToastUtils.showShort(getContext(), "操作成功，请等待直播间恢复");
                            Long.valueOf(System.currentTimeMillis());
                        } else {
                            if (response != null) {
                                ToastUtils.showShort(getContext(), response.getMessage());
                            } else {
                                ToastUtils.showShort(getContext(), "操作失败，请重新刷新直播间");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e .getMessage()));
                        ToastUtils.showShort(getContext(), "操作失败，请重新刷新直播间");
                    }
                }
        );
    }

    /**
     * Type 1 opens the speaker list popup with the full reply; any other type, as used for request
     * notices, only refreshes the user list of a popup already shown.
     */
    private void loadConnectList(final int type, String liveId) {
        ConnectListRequest body = new ConnectListRequest();
        body.setUserId(getLocalUserId());
        body.setId(liveId);
        HttpManager.getInstance(App.getInstance()).postRequest(body,
                new ResponseCallback<ResultObjectResponse<ConnectListModel>>(App.getAppContext(), "获取连麦列表数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<ConnectListModel> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            if (type == 1) {
                                popupManager.showSpeakList(roomDetail.getId(), response.getData());
                            } else {
                                popupManager.refreshConnectList(response.getData().getUserList());
                            }
                        } else {
                            // The failure text depends on type, while a transport error uses its
                            // own text.
                            ToastUtils.showShort(App.getAppContext(), type == 1 ? "连麦列表失败" : "更新连麦列表失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e .getMessage()));
                        ToastUtils.showShort(App.getAppContext(), "获取连麦列表失败");
                    }
                });
    }

    /**
     * 获取镜像状态.
     *
     * @return the mirror status
     */
    public int getMirrorStatus() {
        if (roomDetail == null) {
            return 0;
        }
        return roomDetail.getMirrorStatus();
    }

    /**
     * 获取美颜等级
     *
     * @return the beauty level
     */
    public int getBeautyLevel() {
        if (roomDetail == null) {
            return 0;
        }
        return roomDetail.getBeautyLevel();
    }

    /**
     * The local user id, read from preferences on first use.
     */
    private String cachedUserId;

    public String getLocalUserId() {
        // An empty result is not treated as cached, so every call re-reads preferences until an id
        // is stored.
        if (TextUtils.isEmpty(cachedUserId)) {
            cachedUserId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        }
        return cachedUserId;
    }


    /**
     * Trims the input and ignores empty text; on success the input is cleared and the sent message
     * is added to the list on the UI thread, while a failure is only logged.
     */
    private void sendMessage(final String userName) {
        String content = et_msg.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ChatRoomManager.getInstance().sendTextMessageWithName(roomDetail.getId(), userName, content, new IRongCallback.ISendMessageCallback() {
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
                        // Scrolls to the last entry, read from messages after the adapter has
                        // added to it.
                        recycler_view.scrollToPosition(messages.size() - 1);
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
     * The creator asks the server to end another user's mic, sending that user as speakUserId with
     * userStatus 4; any failure shows a toast, except a failed reply that carries a message, which
     * is only logged.
     */
    public void closeSpeakerConnect(final String userId) {
        // 调用接口关闭用户连麦
        UserSpeakStatusOpRequest body = new UserSpeakStatusOpRequest();
        String currentUserId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        body.setUserId(currentUserId);
        body.setId(roomDetail.getId());
        body.setSpeakUserId(userId);
        body.setUserStatus(4);
        HttpManager.getInstance(App.getInstance()).postRequest(body,
                new ResponseCallback<ResultObjectResponse<UserConnectStatusModel>>(App.getAppContext(), "用户连麦操作") {
                    @Override
                    public void onResponse(ResultObjectResponse<UserConnectStatusModel> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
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
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e .getMessage()));
                        ToastUtils.showShort(App.getAppContext(), "关闭连麦操作失败");
                    }
                });

    }

    /**
     * 判断是否是点击输入框之外
     *
     * @param view
     * @param motionEvent
     * @return
     */
    private boolean isTouchOutside(View view, MotionEvent motionEvent) {
        if (view != null) {
            int[] coordinate = {0, 0};
            view.getLocationInWindow(coordinate);
            int left = coordinate[0];
            int top = coordinate[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth() + btn_send.getRight();
            // 返回true代表触摸在外，否则为内
            return !(motionEvent.getX() > left) || !(motionEvent.getX() < right)
                    || !(motionEvent.getY() > top) || !(motionEvent.getY() < bottom);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This matches a finger going down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {//点击
            // Only the focused view's bounds are tested, and only while the input bar is shown.
            View view = getCurrentFocus();
            if (ll_edit.getVisibility() == View.VISIBLE && isTouchOutside(view, ev)) {
                // 点击位置为软键盘之外，就进行键盘隐藏操作
                hideKeyboard(view);
                // Consuming the touch keeps the tap that closes the keyboard from also reaching
                // the view under it.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * 更新用户音频状态
     */
    private void updateAudioStatus(final String userId) {
        LiveUserStatusModel body = new LiveUserStatusModel();
        body.setUserId(getLocalUserId());
        body.setId(roomDetail.getId());
        body.setSpeakUserId(userId);
        HttpManager.getInstance(App.getInstance()).postRequest(body,
                new ResponseCallback<ResultObjectResponse<UserStatusResponse>>(App.getAppContext(), "获取音频用户的状态") {
                    @Override
                    public void onResponse(ResultObjectResponse<UserStatusResponse> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            videoAdapter.updateRemoteAudio(userId, response.getData().getAudioStatus() == 0);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e .getMessage()));
                    }
                });
    }

    /**
     * Action 1 replaces roomDetail with the server copy and picks the screen by rtcType: 1 opens
     * LiveRoomActivity, and 2 marks the session live here. Action 2 copies only the mirror and
     * beauty values and re-applies them to the local camera. The data argument supplies only the
     * room id.
     */
    private void loadRoomDetail(final int action, final LiveRoomDetailContent data) {
        // 刷新房间信息
        LiveRoomDetailRequest body = new LiveRoomDetailRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        body.setUserId(userId);
        body.setId(data.getId());
        HttpManager.getInstance(App.getInstance()).postRequest(body,
                new ResponseCallback<ResultObjectResponse<LiveRoomDetailContent>>(App.getAppContext(), "获取直播房间详情数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<LiveRoomDetailContent> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            if (action == 1) {
                                // The whole object is replaced, so flags changed locally by chat
                                // messages now take the server's values.
                                roomDetail = response.getData();
                                if (roomDetail.getRtcType() == 1) {
                                    // The current activity is removed before LiveRoomActivity
                                    // opens with the same detail.
                                    ActivityManager2.getInstance().removeActivity(TecentLiveRoomActivity.this);
                                    Intent intent = new Intent(App.getAppContext(), LiveRoomActivity.class);
                                    intent.putExtra(PreferenceKey.LIVE_DATA.name(), roomDetail);
                                    startActivity(intent);
                                } else if (roomDetail.getRtcType() == 2) {
                                    // liveStatus is set to 2 before updateBackground so the later
                                    // RTC callbacks, which check for 2, act.
                                    roomDetail.setLiveStatus(2);
                                    updateBackground();
                                }
                            } else if (action == 2) {
                                roomDetail.setMirrorStatus(response.getData().getMirrorStatus());
                                roomDetail.setBeautyLevel(response.getData().getBeautyLevel());
                                roomDetail.setRuddyLevel(response.getData().getRuddyLevel());
                                roomDetail.setWhitenessLevel(response.getData().getWhitenessLevel());
                                // 更新本地画面的镜像和美颜参数
                                if (videoAdapter != null) {
                                    // Re-applies the current camera switch and whether the front
                                    // camera is in use, so the new mirror and beauty values take
                                    // effect.
                                    videoAdapter.updateLocalCamera(iv_camera.isSelected(), TRTCEngine.getInstance().isFrontCamera());
                                }
                            }
                        } else {
                            ToastUtils.showShort(getContext(), "获取数据失败,请退出房间重进");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e .getMessage()));
                        ToastUtils.showShort(getContext(), "获取数据失败,请退出房间重进");
                    }
                });
    }

    /**
     * Most room messages use one filter: sendCount 1 is handled by every client, sendCount 2 only
     * by the client whose id equals sendUserId, and other values are dropped. For example, a
     * ChatroomMic with sendCount 2 for user "u1" changes only u1's state. WaitMicMessage matches
     * on getUserId instead, and text, mute and kick messages have no sendCount check.
     */
    private void handleChatMessage(io.rong.imlib.model.Message msg) {
        MessageContent content = msg.getContent();
        if (content instanceof ChatroomStart) {
            ChatroomStart message = (ChatroomStart) content;
            // The start message triggers a full detail reload, and action 1 decides the screen and
            // live state.
            if (message.getSendCount() == 1 || (message.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), message.getSendUserId()))) {
                // 开始直播
                loadRoomDetail(1, roomDetail);
            }
        } else if (content instanceof ChatroomMirror) {
            ChatroomMirror message = (ChatroomMirror) content;
            if (message.getSendCount() == 1 || (message.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), message.getSendUserId()))) {
                // Mirror and beauty changes both reload only the camera fields with action 2.
                loadRoomDetail(2, roomDetail);
            }
        } else if (content instanceof Beauty) {
            Beauty message = (Beauty) content;
            if (message.getSendCount() == 1 || (message.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), message.getSendUserId()))) {
                // 美颜参数变化，重新加载房间数据
                loadRoomDetail(2, roomDetail);
            }
        } else if (content instanceof ChatroomNotice) {
            ChatroomNotice message = (ChatroomNotice) content;
            if (message.getSendCount() == 1 || (message.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), message.getSendUserId()))) {
                // 添加消息到消息列表
                msgAdapter.addMessage(msg);
                recycler_view.scrollToPosition(messages.size() - 1);
            }
        } else if (content instanceof ChatroomUnMic) {
            // 关闭连麦
            ChatroomUnMic message = (ChatroomUnMic) content;
            if (message.getSendCount() == 1 || (message.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), message.getSendUserId()))) {
                // Turning mic requests off hides a viewer's icon and resets their request state
                // and popup.
                roomDetail.setSpeakStatus(0);
                updateConnectIcon();
                connectStatus = 1;
                waitCount = 0;
                if (popupManager != null) {
                    popupManager.dismiss();
                }
            }
        } else if (content instanceof ChatroomMic) {
            ChatroomMic message = (ChatroomMic) content;
            if (message.getSendCount() == 1 || (message.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), message.getSendUserId()))) {
                // 开启连麦
                roomDetail.setSpeakStatus(1);
                if (!onMic) {
                    updateConnectIcon();
                }
            }
        } else if (content instanceof ChatroomSay) {
            ChatroomSay message = (ChatroomSay) content;
            if (message.getSendCount() == 1 || (message.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), message.getSendUserId()))) {
                // Lifts the room-wide mute: lockStatus 0 lets non-creators send again.
                roomDetail.setLockStatus(0);
            }
        } else if (content instanceof ChatroomUnSay) {
            ChatroomUnSay message = (ChatroomUnSay) content;
            if (message.getSendCount() == 1 || (message.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), message.getSendUserId()))) {
                // Sets the room-wide mute: lockStatus 1 blocks non-creators at send time; only
                // they get the toast.
                roomDetail.setLockStatus(1);
                if (roomDetail.getCreateStatus() == 0) {
                    ToastUtils.showIconToast(TecentLiveRoomActivity.this, "房间已禁言，仅主持人和管理员可发言", 2);
                }
            }
        } else if (content instanceof ChatroomApplyNotify) {
            ChatroomApplyNotify message = (ChatroomApplyNotify) content;
            if (message.getSendCount() == 1 || (message.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), message.getSendUserId()))) {
                // 连麦申请通知，讲师身份下弹窗显示时刷新列表，否则更换图标
                if (roomDetail.getCreateStatus() == 1) {
                    if (popupManager.getContentView() != null && popupManager.getContentView().isShown()) {
                        loadConnectList(2, roomDetail.getId());
                    } else {
                        iv_connect.setImageResource(R.drawable.btn_allow_connect_tip);
                    }
                    iv_connect.setVisibility(View.VISIBLE);
                }
            }
        } else if (content instanceof ChatroomUpMic) {
            ChatroomUpMic message = (ChatroomUpMic) content;
            if (message.getSendCount() == 1 || (message.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), message.getSendUserId()))) {
                String userId = message.getUserId();
                String currentUserId = getLocalUserId();
                LogUtils.logError("用户上麦  userId: " + userId + ", currentUserId: " + currentUserId);
                // Only the named user acts: onMic is set before stopVideo and joinVideoRoom, so
                // callbacks from the join see the mic state, and onEnterRoom later shows the live
                // controls.
                if (TextUtils.equals(currentUserId, userId)) {
                    onMic = true;
                    // 自己上麦：停止播放器
                    stopVideo();
                    // 加入RTC房间，显示界面
                    joinVideoRoom();
                    connectStatus = 1;
                    waitCount = 0;
                }
            }
        } else if (content instanceof ChatroomdownMic) {
            ChatroomdownMic message = (ChatroomdownMic) content;
            if (message.getSendCount() == 1 || (message.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), message.getSendUserId()))) {
                String userId = message.getUserId();
                String currentUserId = getLocalUserId();
                LogUtils.logError("用户下麦 userId: " + userId + ", currentUserId: " + currentUserId);
                // For the local user, leave RTC and fall back to the player; for someone else,
                // their data is dropped from RoomManager unless they are the coach, whose entry is
                // never removed.
                if (TextUtils.equals(currentUserId, userId)) {
                    onMic = false;
                    // 离开RTC房间
                    RoomManager.getInstance().leaveVideoRoom();
                    rv_video_grid.setVisibility(View.GONE);
                    // liveStatus 3, set by ChatroomEnd, means the session is over, so the player
                    // is not restarted.
                    if (roomDetail.getLiveStatus() != 3) {
                        // 直播未结束，打开播放器
                        showPlayer();
                        updateConnectIcon();
                    }
                    // 设置按钮
                    iv_micro.setVisibility(View.GONE);
                    iv_camera.setVisibility(View.GONE);
                    LogUtils.logError("用户下麦打开播放器。。。");
                } else if (roomDetail != null && !TextUtils.equals(userId, roomDetail.getCoachId())) {
                    RoomManager.getInstance().removeUserData(userId);
                }
            }
        } else if (content instanceof ChatroomNum) {
            ChatroomNum message = (ChatroomNum) content;
            LogUtils.logError("在线人数：" + message.getCount());
            if (message.getSendCount() == 1 || (message.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), message.getSendUserId()))) {
                tv_num.setText(message.getCount() + "");
            }
        } else if (content instanceof ChatroomEnd) {
            ChatroomEnd message = (ChatroomEnd) content;
            if (message.getSendCount() == 1 || (message.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), message.getSendUserId()))) {
                // liveStatus is set to 3 before teardown so a later down-mic message does not
                // restart the player. RTC is left only if on a mic, and then the player is
                // stopped, the user list cleared, the controls hidden and the exit dialog shown.
                roomDetail.setLiveStatus(3);
                // 直播结束
                if (onMic) {
                    RoomManager.getInstance().leaveVideoRoom();
                }
                stopVideo();
                onMic = false;
                RoomManager.getInstance().clearUsers();
                iv_micro.setVisibility(View.GONE);
                iv_camera.setVisibility(View.GONE);
                iv_connect.setVisibility(View.GONE);
                btn_end.setVisibility(View.GONE);
                tv_show_time.setText("直播已结束");
                tv_show_time.setVisibility(View.VISIBLE);
                initStatusBar();
                // updateConnectIcon makes the icon visible on the creator's path, so it is hidden
                // again right after.
                updateConnectIcon();
                iv_connect.setVisibility(View.GONE);
                showExitDialog();
            }
        } else if (content instanceof WaitMicMessage) {
            WaitMicMessage message = (WaitMicMessage) content;
            LogUtils.logError("等待消息 sendcount:" + message.getSendCount() + ", userID:" + message.getUserId() + ", 当前用户id：" + getLocalUserId());
            // Filtered on the named user rather than the sender.
            if (message.getSendCount() == 1 || (message.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), message.getUserId()))) {
                LogUtils.logError("是否是自己：" + TextUtils.equals(getLocalUserId(), message.getUserId()));
                // Queue updates only apply to this user while not yet on a mic; they switch the
                // popup to state 3 with the new count.
                if (!onMic && TextUtils.equals(getLocalUserId(), message.getUserId())) {
                    connectStatus = 3;
                    waitCount = message.getCount();
                    popupManager.updateStatusView(3, waitCount + "");
                    LogUtils.logError("更新界面waitConnectNum：" + waitCount);
                }
            }
        } else if (content instanceof TextMessage) {
            // Plain text messages are always added, with no sendCount filter.
            msgAdapter.addMessage(msg);
            recycler_view.scrollToPosition(messages.size() - 1);
        } else if (content instanceof ChatroomShadeNo) {
            ChatroomShadeNo m = (ChatroomShadeNo) content;
            if ((m.getSendCount() == 1 || (m.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), m.getSendUserId())))
                    && (roomDetail.getCreateStatus() == 1 || onMic)) {
                return;
            }
        } else if (content instanceof ChatroomShadeYes) {
            ChatroomShadeYes m = (ChatroomShadeYes) content;
            if ((m.getSendCount() == 1 || (m.getSendCount() == 2 && TextUtils.equals(getLocalUserId(), m.getSendUserId())))
                    && (roomDetail.getCreateStatus() == 1 || onMic)) {
                return;
            }
        } else if (content instanceof ChatroomNoSpeak) {
            ChatroomNoSpeak m = (ChatroomNoSpeak) content;
            // A personal mute for the named user: sayStatus 1 blocks opening the editor and
            // sending.
            if (TextUtils.equals(getLocalUserId(), m.getUserId())) {
                roomDetail.setSayStatus(1);
            }
        } else if (content instanceof ChatroomSpeak) {
            ChatroomSpeak m = (ChatroomSpeak) content;
            // Lifts the personal mute for the named user.
            if (TextUtils.equals(getLocalUserId(), m.getUserId())) {
                roomDetail.setSayStatus(0);
            }
        } else if (content instanceof ChatroomOut) {
            ChatroomOut m = (ChatroomOut) content;
            // A kick for the local user closes the screen, and onDestroy then leaves the rooms.
            if (TextUtils.equals(getLocalUserId(), m.getUserId())) {
                ToastUtils.showShort(App.getAppContext(), "您已被踢出直播间");
                ActivityManager2.getInstance().removeActivity(this);
            }
        }
    }

    /**
     * Confirming ends the given user's mic through closeSpeakerConnect; cancelling does nothing.
     */
    public void showCloseSpeakerDialog(final String userId) {
        if (closeDialog == null) {
            return;
        }
        closeDialog.setTitle("确定要结束对方连麦？");
        closeDialog.setMessage("");
        closeDialog.setButtonTexts("取消", "确定");
        closeDialog.setListener(new LiveCloseDialog.ActionListener() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                closeSpeakerConnect(userId);
            }

            @Override
            public void onCancel(DialogFragment dialog) {

            }

        });
        showCloseDialog();
    }

    @Override
    protected void initViews() {
        initStatusBar();
        LogUtils.logError("tecent lincence:" + TXLiveBase.getInstance().getLicenceInfo(this));
        // 保持屏幕常亮
        tv_num.setKeepScreenOn(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(llm);
        LinearLayoutManager llm2 = new LinearLayoutManager(this);
        rv_view.setLayoutManager(llm2);
        // 消息列表显示在视频区域下方
        ConstraintLayout.LayoutParams msgListParams = (ConstraintLayout.LayoutParams) recycler_view.getLayoutParams();
        // The video area is taken as 8/9 of the width with integer division. For example, width
        // 1080 gives 960, so the list's top margin is 960 plus 49dp and its bottom margin is 60dp;
        // width 1000 gives 888.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int videoAreaHeight = screenWidth * 8 / 9;
        msgListParams.setMargins(0, videoAreaHeight + DensityUtils.dp2px(this, 49f), 0, DensityUtils.dp2px(this, 60f));
        recycler_view.setLayoutParams(msgListParams);

        ConstraintLayout.LayoutParams rvViewParams = (ConstraintLayout.LayoutParams) rv_view.getLayoutParams();
        int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        int videoHeight = displayWidth * 8 / 9;
        rvViewParams.setMargins(0, videoHeight + DensityUtils.dp2px(this, 49f), 0, DensityUtils.dp2px(this, 60f));
        rv_view.setLayoutParams(rvViewParams);

        ConstraintLayout.LayoutParams musicTipParams = (ConstraintLayout.LayoutParams) ll_music_tip.getLayoutParams();
        // The music tip sits 55dp below the video area, just under the list's top edge.
        musicTipParams.setMargins(0, videoAreaHeight + DensityUtils.dp2px(this, 55f), 0, 0);
        ll_music_tip.setLayoutParams(musicTipParams);

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) btn_start_live.getLayoutParams();

        int screenHeight = ScreenUtils.getScreenHeight(this);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // Places the start button a third of the way down the screen, less the status bar, plus
        // 20dp. For example, a height of 2340 and a bar of 72 give 708 plus 20dp.
        int margin = screenHeight / 3 - statusBarHeight + DensityUtils.dp2px(this, 20f);
        param.setMargins(0, margin, 0, 0);
        btn_start_live.setLayoutParams(param);
        btn_start_live.setVisibility(View.GONE);

        ConstraintLayout.LayoutParams videoParams = (ConstraintLayout.LayoutParams) video_view.getLayoutParams();
        videoParams.width = getWindowManager().getDefaultDisplay().getWidth();
        // The player surface is full width and 4:3 tall. For example, width 1080 gives a height of
        // 1440.
        videoParams.height = videoParams.width * 4 / 3;
        video_view.setLayoutParams(videoParams);
        video_view.setBackgroundColor(getResources().getColor(R.color.divider_bg));
        // Restores the function bar when the keyboard is closed from the input field.
        et_msg.setOnKeyBoardHideListener(new TextEditTextView.KeyBoardHideListener() {
            @Override
            public void onKeyBoardHide(int keyCode, KeyEvent event) {
                LogUtils.logError("keyCode:" + keyCode);
                LogUtils.logError("KeyEvent:" + event.getKeyCode());
                ll_function.setVisibility(View.VISIBLE);
                ll_edit.setVisibility(View.GONE);
            }
        });
        // The list and adapter are created here, so initViews must run before initData and the
        // chat handlers.
        messages = new ArrayList<>();
        msgAdapter = new TecentRoomMsgAdapter(this, messages, "");
        recycler_view.setAdapter(msgAdapter);
        recycler_view.scrollToPosition(messages.size() - 1);

        // The permission request is delayed by 100 ms; its result is handled in
        // onRequestPermissionsResult.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveRoomPermissions2.requestPermissions(TecentLiveRoomActivity.this);
            }
        }, 100);
    }

    /**
     * Stops playback without releasing the player, dismisses closeDialog if it is showing,
     * detaches and hides the surface, and sets isDestroyed so showPlayer re-adds it.
     */
    public void stopVideo() {
        // 停止播放器并移除播放窗口
        if (player != null) {
            LogUtils.logError("destoryAliVideo 销毁阿里");
            player.stop();
        }

        // Dismissing allows state loss, so this also works after the activity state was saved; it
        // closes whichever prompt closeDialog currently holds.
        if (closeDialog != null && closeDialog.isVisible()) {
            closeDialog.dismissAllowingStateLoss();
        }
        if (video_view != null) {
            ViewParent parent = video_view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(video_view);

            }
            video_view.setVisibility(View.GONE);
            LogUtils.logError("video_view visibility:" + video_view.getVisibility());
        }
        isDestroyed = true;
    }


    /**
     * Asks the server to end the local user's mic; on status 1 it leaves RTC, hides the grid,
     * restarts the player and hides the mic and camera switches, a failed reply shows a toast, and
     * a transport error is only logged.
     */
    public void leaveMic() {
        LiveMicEndRequest body = new LiveMicEndRequest();
        body.setUserId(getLocalUserId());
        body.setId(roomDetail.getId());
        HttpManager.getInstance(App.getInstance()).postRequest(body,
                new ResponseCallback<ResponseBase>(App.getAppContext(), "用户主动下麦") {
                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            // 下麦完毕
                            onMic = false;
                            // 离开RTC房间
                            RoomManager.getInstance().leaveVideoRoom();
                            rv_video_grid.setVisibility(View.GONE);
                            // 打开播放器
                            showPlayer();
                            LogUtils.logError("用户主动下麦打开播放器。。。");
                            // 设置按钮
                            iv_micro.setVisibility(View.GONE);
                            iv_camera.setVisibility(View.GONE);
                            //下麦完毕，更新连麦图标
                            updateConnectIcon();
                        } else {
                            ToastUtils.showShort(getContext(), "结束下麦失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }
}
