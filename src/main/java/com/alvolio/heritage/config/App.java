/*
 * Sets up process-wide services at startup and turns incoming RongIM system messages into call
 * screens, call-state updates and rating dialogs. onCreate stores the application context,
 * configures the OkHttp client, starts the audio service and opens the DAO session in every
 * process. It initialises analytics, RongIM and the ExoPlayer backend only in the main process.
 * Each system message is posted to the main thread, where the IS_ALIED preference flag and checks
 * for open call activities decide what happens: fetch call details over HTTP and then launch a
 * call activity, start a floating call, or notify the registered CallStateListener. Screens talk
 * back through static slots for a chat-room listener, a call-state listener and a loading dialog,
 * and each slot holds one value that the last setter replaces.
 */
package com.alvolio.heritage.config;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.umeng.commonsdk.UMConfigure;
import com.alvolio.heritage.live.AliyunHelper;
import com.alvolio.heritage.call.CallLauncher;
import com.alvolio.heritage.live.FloatWindowManager;
import com.alvolio.heritage.dialog.ConsultEvaluteDialog;
import com.alvolio.heritage.callback.Hideable;
import com.alvolio.heritage.callback.MessageListener;
import com.alvolio.heritage.model.CallUserInfoModel;
import com.alvolio.heritage.model.CallingModel;
import com.alvolio.heritage.model.ConsultEvaluteModel;
import com.alvolio.heritage.model.DaoMaster;
import com.alvolio.heritage.model.DaoSession;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.CallDetailRequest;
import com.alvolio.heritage.model.request.CallingDetailRequest;
import com.alvolio.heritage.model.request.ConsultCallDetailRequest;
import com.alvolio.heritage.model.request.ConsultCallEvaluteRequest;
import com.alvolio.heritage.model.request.ConsultCallingDetailRequest;
import com.alvolio.heritage.model.request.GuardCallDetailRequest;
import com.alvolio.heritage.model.request.GuardCallEvaluteRequest;
import com.alvolio.heritage.model.request.GuardCallingDetailRequest;
import com.alvolio.heritage.model.response.ConsultRecordIdModel;
import com.alvolio.heritage.model.response.RecordIdModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.consult.ConsultMultiCallActivity;
import com.alvolio.heritage.ui.consult.ConsultMultiCallTecentActivity;
import com.alvolio.heritage.ui.consult.ConsultSummaryActivity;
import com.alvolio.heritage.ui.consult.call.ConsultCallManager;
import com.alvolio.heritage.ui.consult.call.ConsultCallManager2;
import com.alvolio.heritage.ui.guard.GuardMultiCallActivity;
import com.alvolio.heritage.ui.guard.GuardMultiCallTecentActivity;
import com.alvolio.heritage.ui.guard.GuardSummaryActivity;
import com.alvolio.heritage.ui.guard.GuardCallManager;
import com.alvolio.heritage.ui.guard.VideoCallManager;
import com.alvolio.heritage.ui.lessondetail.TakeVideoActivity;
import com.alvolio.heritage.ui.live.engine.RoomManager;
import com.alvolio.heritage.ui.live.message.Beauty;
import com.alvolio.heritage.ui.live.message.CallAgain;
import com.alvolio.heritage.ui.live.message.CallAudio;
import com.alvolio.heritage.ui.live.message.CallOver;
import com.alvolio.heritage.ui.live.message.CallRefresh;
import com.alvolio.heritage.ui.live.message.CallStart;
import com.alvolio.heritage.ui.live.message.ChatroomApplyNotify;
import com.alvolio.heritage.ui.live.message.ChatroomEnd;
import com.alvolio.heritage.ui.live.message.ChatroomLive;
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
import com.alvolio.heritage.ui.live.message.ConsultAudio;
import com.alvolio.heritage.ui.live.message.ConsultCallAgain;
import com.alvolio.heritage.ui.live.message.ConsultCallEvalute;
import com.alvolio.heritage.ui.live.message.ConsultCallOver;
import com.alvolio.heritage.ui.live.message.ConsultCallRefresh;
import com.alvolio.heritage.ui.live.message.ConsultCallStart;
import com.alvolio.heritage.ui.live.message.EmojoMessage;
import com.alvolio.heritage.ui.live.message.EmotionMessage;
import com.alvolio.heritage.ui.live.message.GuardAudio;
import com.alvolio.heritage.ui.live.message.GuardCallAgain;
import com.alvolio.heritage.ui.live.message.GuardCallEvalute;
import com.alvolio.heritage.ui.live.message.GuardCallOver;
import com.alvolio.heritage.ui.live.message.GuardCallRefresh;
import com.alvolio.heritage.ui.live.message.GuardCallStart;
import com.alvolio.heritage.ui.live.message.WaitMicMessage;
import com.alvolio.heritage.ui.live.room.LiveRoomActivity;
import com.alvolio.heritage.ui.msg.ChatroomMessageTemplate;
import com.alvolio.heritage.ui.msg.SystemMessageTemplate;
import com.alvolio.heritage.ui.service.AudioPlayerService;
import com.alvolio.heritage.ui.studentdetail.CallRoomManager;
import com.alvolio.heritage.ui.studentdetail.CallStatusManager;
import com.alvolio.heritage.ui.studentdetail.CallStateListener;
import com.alvolio.heritage.ui.studentdetail.MultiCallActivity;
import com.alvolio.heritage.ui.studentdetail.MultiCallTecentActivity;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PermissionHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * The static instance, appContext and daoSession fields are filled only during onCreate, so
 * getInstance, getAppContext and getDaoSession return null before it runs. The listener and dialog
 * slots stay null until a screen calls the matching setter.
 */
public class App extends Application {

    /**
     * Set in onCreate and passed to HttpManager.getInstance by every request method in this class,
     * so all of those methods rely on onCreate having run first.
     */
    private static App instance;
    /**
     * Read only by initRongIM to choose the RongIM app key. A value of 1 picks the first key and
     * any other value picks the second. The field is public and mutable, so a change only takes
     * effect if it is made before initRongIM runs.
     */
    public static int serverEnv = 1;

    /**
     * The Application itself, assigned right after super.onCreate. The floating-call paths fall
     * back to the current activity only when this is still null.
     */
    private static Context appContext;
    /**
     * Single slot: setChatroomListener overwrites it. Every CHATROOM message goes to whichever
     * listener is set at that moment, or is dropped when none is.
     */
    private static MessageListener chatroomListener;
    /**
     * Receives call-ended and audio-status events from the system-message dispatcher, and record
     * updates from the state handlers when they run with status 2. Every use checks for null, so
     * when no screen has registered, those events are discarded.
     */
    private static CallStateListener callMsgUpdateListener;
    /**
     * Hidden when a call-over message arrives or when hideLoading is called. Nothing in this class
     * ever shows it.
     */
    private static Hideable loadingDialog;
    /**
     * Created in initDatabase during onCreate, which runs in every process of the app, not only
     * the main one.
     */
    private static DaoSession daoSession;

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that initialises
     * App; the framework creates the Application on the main thread. System messages are posted
     * through it so that activity launches, dialogs and listener calls all happen on the UI
     * thread.
     */
    private static Handler mainHandler = new Handler();

    public static App getInstance() {
        return instance;
    }

    /**
     * Asks the server which consult call the logged-in user is in right now, then passes that call
     * id to handleConsultCall. It is triggered by a ConsultCallAgain message sent today while
     * IS_ALIED is false. The user id is re-read from preferences on each call and is an empty
     * string when none is stored.
     */
    private void queryConsultCalling() {
        RequestBase requestBase = new ConsultCallingDetailRequest();
        requestBase.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(requestBase, new ResponseCallback<ResultObjectResponse<CallingModel>>(App.getAppContext(), "查询个案咨询用户正在通话的记录接口") {
            @Override
            public void onResponse(ResultObjectResponse<CallingModel> response, int id) {
                // Only status 1 with non-null data counts as success. Every other outcome is just
                // logged, so a failed lookup leaves the UI unchanged.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    handleConsultCall(response.getData().getCallId());
                } else if (response != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                } else {
                    LogUtils.logErrorWithTag(tag, "出错了。。。");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // e may be null, hence the conditional. Network failures end here with no retry
                // and no message to the user.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * Null until initDatabase has run inside onCreate.
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Guard-flow version of the same lookup, triggered by a GuardCallAgain message under the same
     * conditions. A hit is handed to handleGuardCall.
     */
    private void queryGuardCalling() {
        RequestBase requestBase = new GuardCallingDetailRequest();
        requestBase.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(requestBase, new ResponseCallback<ResultObjectResponse<CallingModel>>(App.getAppContext(), "查询守护计划用户正在通话的记录接口") {
            @Override
            public void onResponse(ResultObjectResponse<CallingModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    handleGuardCall(response.getData().getCallId());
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
     * Base-call version of the lookup, triggered by a CallAgain message. A hit goes to handleCall,
     * which also skips calls whose callStatus is 1.
     */
    private void queryCalling() {
        RequestBase requestBase = new CallingDetailRequest();
        requestBase.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(requestBase, new ResponseCallback<ResultObjectResponse<CallingModel>>(App.getAppContext(), "查询用户正在通话的记录接口") {
            @Override
            public void onResponse(ResultObjectResponse<CallingModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    handleCall(response.getData().getCallId());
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

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Reads the same USER_ID preference the request methods use, and returns an empty string when
     * none is stored.
     */
    public static String getLoginUserId() {
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        return userId;
    }

    /**
     * Does nothing when no dialog has been registered through setLoadingDialog.
     */
    public static void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    /**
     * Order matters here. The static context and instance are assigned first because every helper
     * reads them through getAppContext or getInstance. The HTTP client is then configured before
     * any request can be posted.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        instance = this;

        initHttpClient();

        // The audio service, the reserved hook and the database are set up in every process,
        // before the main-process check below.
        startAudioService();
        initReserved();
        initDatabase();
        // Android creates the Application once per process. Comparing the current process name
        // with the package name limits analytics, messaging and player setup to the main process.
        // If no name is found, getProcessName returns an empty string and this whole block is
        // skipped.
        if (TextUtils.equals(getProcessName(this), getPackageName())) {

            UMConfigure.setLogEnabled(false);
            // Umeng preInit runs on every main-process start. Full Umeng init waits for the
            // PRIVATE_READ flag below.
            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "Umeng");
            // RongIM and full Umeng init run only once PRIVATE_READ has been stored as true. Until
            // then no call or chat-room message reaches this class, because the receive listener
            // is installed inside initRongIM.
            if ((boolean) SharedPrefUtils.getSharedValue(appContext, PreferenceKey.PRIVATE_READ.name(), false)) {
                initRongIM();
                initUmeng();
            }

            // Selects the ExoPlayer-based backend for the video player library. This is a global
            // setting for the whole process.
            PlayerFactory.setPlayManager(Exo2PlayerManager.class);//配置exoplayer
        }

    }

    /**
     * Only logs. Android calls onTerminate only in emulated process environments, so cleanup
     * placed here would not run on devices.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtils.logError("APP onTerminate 销毁。。。");

    }

    /**
     * Fetches guard call details for a call id found by queryGuardCalling. If the user is not
     * already in a call, it starts a floating call through CallLauncher. Unlike
     * handleGuardCallState, it neither checks the call user list nor writes IS_ALIED.
     */
    private void handleGuardCall(String callId) {
        GuardCallDetailRequest recordIdRequest = new GuardCallDetailRequest();
        recordIdRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        recordIdRequest.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(recordIdRequest, new ResponseCallback<ResultObjectResponse<ConsultRecordIdModel>>(App.getAppContext(), "守护计划通话详情接口" + "接口") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultRecordIdModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // IS_ALIED is written to true by the state handlers once a call's details have
                    // been accepted. While it is true, nothing is started here.
                    if (!(boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
                        // The empty branch is the no-op case. Nothing starts if any of the six
                        // multi-call activities is open or the Aliyun engine is active.
                        if (ActivityManager2.getInstance().isActivityExist(MultiCallActivity.class) ||
                                ActivityManager2.getInstance().isActivityExist(ConsultMultiCallActivity.class) ||
                                ActivityManager2.getInstance().isActivityExist(ConsultMultiCallTecentActivity.class) ||
                                ActivityManager2.getInstance().isActivityExist(GuardMultiCallActivity.class) ||
                                ActivityManager2.getInstance().isActivityExist(GuardMultiCallTecentActivity.class) ||
                                ActivityManager2.getInstance().isActivityExist(MultiCallTecentActivity.class) ||
                                AliyunHelper.isEngineActive()) {
                        } else {
                            Context context;
                            if (appContext == null) {
                                context = ActivityManager2.getInstance().getCurrentActivity();
                            } else {
                                context = appContext;
                            }
                            // FloatWindowManager decides whether a floating window may be shown
                            // for this context. When it refuses, no call is started and nothing is
                            // logged.
                            if (FloatWindowManager.getInstance().canShow(context)) {
                                // rtcType 1 registers the id with VideoCallManager and starts mode
                                // 4. rtcType 2 registers it with GuardCallManager and starts mode
                                // 6. Any other rtcType starts nothing.
                                if (response.getData().getRtcType() == 1) {
                                    VideoCallManager.getInstance().setCallId(response.getData().getCallId());
                                    CallLauncher.getInstance().startCall(context, response.getData().getCallId(), 4);
                                } else if (response.getData().getRtcType() == 2) {
                                    GuardCallManager.getInstance().setCallId(response.getData().getCallId());
                                    CallLauncher.getInstance().startCall(context, response.getData().getCallId(), 6);
                                }
                            }
                        }
                    }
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
     * Triggered by every GuardCallEvalute message, with no IS_ALIED or date check. It asks the
     * server whether the user should rate the call and shows the dialog only when alertStatus is
     * 1; any other value is silently ignored.
     */
    private void queryGuardEvaluation(String callId) {
        GuardCallEvaluteRequest requestBase = new GuardCallEvaluteRequest();
        requestBase.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        requestBase.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(requestBase, new ResponseCallback<ResultObjectResponse<ConsultEvaluteModel>>(App.getAppContext(), "查询守护计划用户评价接口") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultEvaluteModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    if (response.getData().getAlertStatus() == 1) {
                        showGuardEvaluteDialog(response.getData());
                    }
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
     * Consult counterpart of queryGuardEvaluation. A positive answer opens the dialog that leads
     * to ConsultSummaryActivity.
     */
    private void queryConsultEvaluation(String callId) {
        ConsultCallEvaluteRequest requestBase = new ConsultCallEvaluteRequest();
        requestBase.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        requestBase.setCallId(callId);
        // App.this.getInstance() and App.this.getAppContext() are static calls made through the
        // instance. They resolve to the same values as App.getInstance() and App.getAppContext().
        HttpManager.getInstance(App.this.getInstance()).postRequest(requestBase, new ResponseCallback<ResultObjectResponse<ConsultEvaluteModel>>(App.this.getAppContext(), "查询个案咨询用户评价接口") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultEvaluteModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    if (response.getData().getAlertStatus() == 1) {
                        showConsultEvaluteDialog(response.getData());
                    }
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
     * Configures the vendor push channels, initialises RongIM with the key chosen by serverEnv,
     * installs the message dispatcher, and registers the custom message classes and templates.
     * onCreate calls it only in the main process and only after PRIVATE_READ is true.
     */
    public void initRongIM() {
        final String key;

        PushConfig config = new PushConfig.Builder().
                enableHWPush(true).
                enableMiPush("YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY").
                enableMeiZuPush("YOUR_MEIZU_PUSH_APP_ID", "YOUR_MEIZU_PUSH_APP_KEY").
                enableOppoPush("YOUR_OPPO_PUSH_APP_KEY", "YOUR_OPPO_PUSH_APP_SECRET").
                enableVivoPush(true).
                build();
        RongPushClient.setPushConfig(config);
        if (serverEnv == 1) {
            key = "YOUR_RONG_APP_KEY_1";
        } else {
            key = "YOUR_RONG_APP_KEY_2";
        }
        RongIM.init(this, key);
        // Runs for every received message. CHATROOM messages go straight to chatroomListener on
        // the receiving thread. SYSTEM messages are dispatched on the main thread. Both of these
        // return true, while any other conversation type returns false.
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() { // 接收实时消息
            @Override
            public boolean onReceived(Message message, int left) {
                // Declared final so the posted Runnable can still read it after onReceived has
                // returned.
                final MessageContent messageContent = message.getContent();
                LogUtils.logError("APP 收到的消息：" + messageContent.toString());
                LogUtils.logError("APP 收到的消息的ConversationType：" + message.getConversationType());
                // Chat-room messages are not posted to mainHandler, so a listener that touches
                // views has to switch threads itself.
                if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
                    if (chatroomListener != null) {
                        chatroomListener.onMessage(message);
                    }
                    return true;
                } else if (message.getConversationType() == Conversation.ConversationType.SYSTEM) {
                    // System messages are dropped while IS_LOGIN is false, so no call screen or
                    // dialog can open for a logged-out user.
                    if (!(boolean) SharedPrefUtils.getSharedValue(App.this.getAppContext(), PreferenceKey.IS_LOGIN.name(), false)) {
                        return true;
                    }
                    // Everything below runs on the main thread. The instanceof chain picks one
                    // branch per message, and content types not listed fall through with no
                    // effect.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            // A start message rings only when IS_ALIED is false and the message
                            // was sent today; a start delivered late from an earlier day is
                            // ignored. handleCallState with status 1 may then open the call
                            // activity.
                            if (messageContent instanceof CallStart) {
                                CallStart callStart = (CallStart) messageContent;
                                if (!(boolean) SharedPrefUtils.getSharedValue(App.this.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
                                    if (isMessageToday(callStart.getMsgTime())) {
                                        handleCallState(callStart.getCallId(), 1);
                                    }
                                }
                            } else if (messageContent instanceof CallOver) {
                                CallOver callOver = (CallOver) messageContent;
                                // While IS_ALIED is set and either a LiveRoomActivity is open or
                                // RoomManager reports being in a room, call-over messages are
                                // ignored entirely: no listener call, and the loading dialog
                                // stays. The consult and guard branches repeat this guard.
                                if ((boolean) SharedPrefUtils.getSharedValue(App.this.getAppContext(), PreferenceKey.IS_ALIED.name(), false) &&
                                        (ActivityManager2.getInstance().isActivityExist(LiveRoomActivity.class) || RoomManager.getInstance().isInRoom())) {
                                    LogUtils.logError("测试APP callover 当前直播中");
                                    return;
                                }
                                // Otherwise the call screen is told the call ended and any loading
                                // dialog is hidden, whatever date the message carries.
                                if (callMsgUpdateListener != null) {
                                    callMsgUpdateListener.onCallEnded(callOver.getCallId());
                                }
                                LogUtils.logError("测试APP mMsgUpdate callover：" + callMsgUpdateListener);
                                if (loadingDialog != null) {
                                    loadingDialog.hide();
                                }
                            } else if (messageContent instanceof CallAgain) {
                                // An again message is logged first. Under the same conditions as a
                                // start (IS_ALIED false, sent today), it triggers queryCalling,
                                // which looks up the user's current call on the server instead of
                                // trusting an id from the message.
                                CallAgain callAgain = (CallAgain) messageContent;
                                LogUtils.logError("callAgain msg:" + callAgain.getMsg() + ", time:" + callAgain.getMsgTime());
                                if (!(boolean) SharedPrefUtils.getSharedValue(App.this.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
                                    if (isMessageToday(callAgain.getMsgTime())) {
                                        queryCalling();
                                    }
                                }
                            } else if (messageContent instanceof CallAudio) {
                                // Audio-status changes are forwarded with the user id and status,
                                // with no flag or date check.
                                CallAudio callAudio = (CallAudio) messageContent;
                                if (callMsgUpdateListener != null) {
                                    callMsgUpdateListener.onAudioStatusChanged(callAudio.getCallId(), callAudio.getUserId(), callAudio.getAudioStatus());
                                }
                                LogUtils.logError("测试APP mMsgUpdate voiceSet：" + callMsgUpdateListener);
                            } else if (messageContent instanceof CallRefresh) {
                                // Refresh messages only matter once IS_ALIED is set. They call
                                // handleCallState with status 2, which updates the listener
                                // instead of launching anything.
                                if ((boolean) SharedPrefUtils.getSharedValue(App.this.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
                                    CallRefresh callRefresh = (CallRefresh) messageContent;
                                    handleCallState(callRefresh.getCallId(), 2);
                                }
                            } else if (messageContent instanceof ConsultCallStart) {
                                // The consult and guard branches below mirror the base branches,
                                // and each routes to its own state handler, lookup or evaluation
                                // query.
                                ConsultCallStart callStart = (ConsultCallStart) messageContent;
                                if (!(boolean) SharedPrefUtils.getSharedValue(App.this.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
                                    if (isMessageToday(callStart.getMsgTime())) {
                                        handleConsultCallState(callStart.getCallId(), 1);
                                    }
                                }
                            } else if (messageContent instanceof ConsultCallOver) {
                                ConsultCallOver callOver = (ConsultCallOver) messageContent;
                                if ((boolean) SharedPrefUtils.getSharedValue(App.this.getAppContext(), PreferenceKey.IS_ALIED.name(), false) &&
                                        (ActivityManager2.getInstance().isActivityExist(LiveRoomActivity.class) || RoomManager.getInstance().isInRoom())) {
                                    LogUtils.logError("测试APP callover 当前直播中");
                                    return;
                                }
                                if (callMsgUpdateListener != null) {
                                    callMsgUpdateListener.onCallEnded(callOver.getCallId());
                                }
                                LogUtils.logError("测试APP mMsgUpdate callover：" + callMsgUpdateListener);
                                if (loadingDialog != null) {
                                    loadingDialog.hide();
                                }
                            } else if (messageContent instanceof ConsultAudio) {
                                ConsultAudio callAudio = (ConsultAudio) messageContent;
                                if (callMsgUpdateListener != null) {
                                    callMsgUpdateListener.onAudioStatusChanged(callAudio.getCallId(), callAudio.getUserId(), callAudio.getAudioStatus());
                                }
                            } else if (messageContent instanceof ConsultCallEvalute) {
                                // Rating prompts go to queryConsultEvaluation with no IS_ALIED or
                                // date check.
                                ConsultCallEvalute callEvalute = (ConsultCallEvalute) messageContent;
                                queryConsultEvaluation(callEvalute.getCallId());
                            } else if (messageContent instanceof ConsultCallAgain) {
                                ConsultCallAgain callAgain = (ConsultCallAgain) messageContent;
                                LogUtils.logError("callAgain msg:" + callAgain.getMsg() + ", time:" + callAgain.getMsgTime());
                                if (!(boolean) SharedPrefUtils.getSharedValue(App.this.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
                                    if (isMessageToday(callAgain.getMsgTime())) {
                                        queryConsultCalling();
                                    }
                                }
                            } else if (messageContent instanceof ConsultCallRefresh) {
                                if ((boolean) SharedPrefUtils.getSharedValue(App.this.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
                                    ConsultCallRefresh callRefresh = (ConsultCallRefresh) messageContent;
                                    handleConsultCallState(callRefresh.getCallId(), 2);
                                }
                            } else if (messageContent instanceof GuardCallStart) {
                                GuardCallStart callStart = (GuardCallStart) messageContent;
                                if (!(boolean) SharedPrefUtils.getSharedValue(App.this.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
                                    if (isMessageToday(callStart.getMsgTime())) {
                                        handleGuardCallState(callStart.getCallId(), 1);
                                    }
                                }
                            } else if (messageContent instanceof GuardAudio) {
                                GuardAudio callAudio = (GuardAudio) messageContent;
                                if (callMsgUpdateListener != null) {
                                    callMsgUpdateListener.onAudioStatusChanged(callAudio.getCallId(), callAudio.getUserId(), callAudio.getAudioStatus());
                                }
                            } else if (messageContent instanceof GuardCallOver) {
                                GuardCallOver callOver = (GuardCallOver) messageContent;
                                if ((boolean) SharedPrefUtils.getSharedValue(App.this.getAppContext(), PreferenceKey.IS_ALIED.name(), false) &&
                                        (ActivityManager2.getInstance().isActivityExist(LiveRoomActivity.class) || RoomManager.getInstance().isInRoom())) {
                                    LogUtils.logError("测试APP callover 当前直播中");
                                    return;
                                }
                                if (callMsgUpdateListener != null) {
                                    callMsgUpdateListener.onCallEnded(callOver.getCallId());
                                }
                                LogUtils.logError("测试APP mMsgUpdate callover：" + callMsgUpdateListener);
                                if (loadingDialog != null) {
                                    loadingDialog.hide();
                                }
                            } else if (messageContent instanceof GuardCallEvalute) {
                                // Same as the consult rating branch, routed to
                                // queryGuardEvaluation.
                                GuardCallEvalute callEvalute = (GuardCallEvalute) messageContent;
                                queryGuardEvaluation(callEvalute.getCallId());
                            } else if (messageContent instanceof GuardCallRefresh) {
                                if ((boolean) SharedPrefUtils.getSharedValue(App.this.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
                                    GuardCallRefresh callRefresh = (GuardCallRefresh) messageContent;
                                    handleGuardCallState(callRefresh.getCallId(), 2);
                                }
                            } else if (messageContent instanceof GuardCallAgain) {
                                GuardCallAgain callAgain = (GuardCallAgain) messageContent;
                                LogUtils.logError("callAgain msg:" + callAgain.getMsg() + ", time:" + callAgain.getMsgTime());
                                if (!(boolean) SharedPrefUtils.getSharedValue(App.this.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
                                    if (isMessageToday(callAgain.getMsgTime())) {
                                        queryGuardCalling();
                                    }
                                }
                            }
                        }
                    });
                    // Returned as soon as the runnable is queued, before any of the branches above
                    // has run.
                    return true;
                }
                return false;
            }
        });
        // Custom content classes must be registered with RongIM so that incoming messages are
        // decoded into them. The instanceof checks in the dispatcher rely on that decoding.
        RongIM.registerMessageType(ChatroomEnd.class);
        RongIM.registerMessageType(ChatroomLive.class);
        RongIM.registerMessageType(ChatroomStart.class);
        RongIM.registerMessageType(ChatroomNotice.class);
        RongIM.registerMessageType(ChatroomUnMic.class);
        RongIM.registerMessageType(WaitMicMessage.class);
        RongIM.registerMessageType(ChatroomMic.class);
        RongIM.registerMessageType(ChatroomUnSay.class);
        RongIM.registerMessageType(ChatroomSay.class);
        RongIM.registerMessageType(ChatroomShadeNo.class);
        RongIM.registerMessageType(ChatroomShadeYes.class);
        RongIM.registerMessageType(ChatroomUpMic.class);
        RongIM.registerMessageType(ChatroomdownMic.class);
        RongIM.registerMessageType(ChatroomNum.class);
        RongIM.registerMessageType(ChatroomApplyNotify.class);
        RongIM.registerMessageType(CallStart.class);
        RongIM.registerMessageType(CallAgain.class);
        RongIM.registerMessageType(CallOver.class);
        RongIM.registerMessageType(CallAudio.class);
        RongIM.registerMessageType(CallRefresh.class);
        RongIM.registerMessageType(EmotionMessage.class);
        RongIM.registerMessageType(EmojoMessage.class);
        RongIM.registerMessageType(ChatroomNoSpeak.class);
        RongIM.registerMessageType(ChatroomSpeak.class);
        RongIM.registerMessageType(ChatroomOut.class);
        RongIM.registerMessageType(ChatroomMirror.class);
        RongIM.registerMessageType(ConsultCallStart.class);
        RongIM.registerMessageType(ConsultCallEvalute.class);
        RongIM.registerMessageType(ConsultCallOver.class);
        RongIM.registerMessageType(ConsultAudio.class);
        RongIM.registerMessageType(ConsultCallRefresh.class);
        RongIM.registerMessageType(ConsultCallAgain.class);
        RongIM.registerMessageType(GuardCallStart.class);
        RongIM.registerMessageType(GuardCallEvalute.class);
        RongIM.registerMessageType(GuardCallOver.class);
        RongIM.registerMessageType(GuardAudio.class);
        RongIM.registerMessageType(GuardCallRefresh.class);
        RongIM.registerMessageType(GuardCallAgain.class);
        RongIM.registerMessageType(Beauty.class);

        // Registers display templates for system and chat-room messages with RongIM's UI kit.
        RongIM.registerMessageTemplate(new SystemMessageTemplate());
        RongIM.registerMessageTemplate(new ChatroomMessageTemplate());
        // Stops RongIM from attaching the sender's user info to outgoing messages.
        RongIM.getInstance().setMessageAttachedUserInfo(false);
    }

    /**
     * Keeps one Hideable. A later call replaces it, and passing null turns hiding into a no-op.
     */
    public static void setLoadingDialog(Hideable loadingDialog) {
        App.loadingDialog = loadingDialog;
    }

    /**
     * Single slot; passing null stops chat-room forwarding.
     */
    public static void setChatroomListener(MessageListener listener) {
        chatroomListener = listener;
    }

    /**
     * Replaces the single call-state listener and logs it. Passing null causes later call events
     * to be discarded.
     */
    public static void setCallMsgUpdateListener(CallStateListener listener) {
        callMsgUpdateListener = listener;
        LogUtils.logError("测试APP setCallMsgUpdate：" + callMsgUpdateListener);
    }

    /**
     * Fetches guard call details for the id in a GuardCallStart (status 1) or GuardCallRefresh
     * (status 2) message. The logged-in user must appear in the call's user list. If so, IS_ALIED
     * is set; status 1 then opens a guard call activity when none is open, and status 2 passes the
     * record to the listener.
     */
    private void handleGuardCallState(String callId, int status) {
        GuardCallDetailRequest recordIdRequest = new GuardCallDetailRequest();
        // Declared final so the response callback can compare it with each member id.
        final String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        recordIdRequest.setUserId(userId);
        recordIdRequest.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(recordIdRequest, new ResponseCallback<ResultObjectResponse<ConsultRecordIdModel>>(App.getAppContext(), "守护计划通话详情接口" + "接口") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultRecordIdModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // A callStatus of 1 ends handling before anything is written.
                    if (response.getData().getCallStatus() == 1) {
                        return;
                    }
                    // Membership check: a null list, or one without this user id, returns
                    // silently. TextUtils.equals treats null as unequal to "", so a logged-out
                    // user with id "" matches only a member whose id is an empty string.
                    boolean isContain = false;
                    if (response.getData().getCallUserList() != null) {
                        for (CallUserInfoModel model : response.getData().getCallUserList()) {
                            if (TextUtils.equals(userId, model.getId())) {
                                isContain = true;
                                break;
                            }
                        }
                    }
                    if (!isContain) {
                        return;
                    }
                    // Written before the launch check, so it becomes true even when a call
                    // activity is already open and nothing is launched. Within this class it is
                    // set back to false only on handleCallState's missing-permission path.
                    SharedPrefUtils.putSharedValue(App.this.getAppContext(), PreferenceKey.IS_ALIED.name(), true);
                    // Status 1 launches only when none of the six multi-call activities is open
                    // and the Aliyun engine is idle. Status 1 with a call already open, or any
                    // status other than 1 and 2, does nothing further.
                    if (status == 1 &&
                            !ActivityManager2.getInstance().isActivityExist(MultiCallActivity.class) &&
                            !ActivityManager2.getInstance().isActivityExist(MultiCallTecentActivity.class) &&
                            !ActivityManager2.getInstance().isActivityExist(ConsultMultiCallActivity.class) &&
                            !ActivityManager2.getInstance().isActivityExist(ConsultMultiCallTecentActivity.class) &&
                            !ActivityManager2.getInstance().isActivityExist(GuardMultiCallTecentActivity.class) &&
                            !ActivityManager2.getInstance().isActivityExist(GuardMultiCallActivity.class) &&
                            !AliyunHelper.isEngineActive()) {
                        // Open TakeVideoActivity instances are removed only on this launch path,
                        // never for refreshes.
                        ActivityManager2.getInstance().removeActivitiesOfClass(TakeVideoActivity.class);
                        // rtcType 1 opens GuardMultiCallActivity and rtcType 2 opens
                        // GuardMultiCallTecentActivity. Both receive CALL_TYPE 2 and the whole
                        // details object as CALL_INFO. Any other rtcType launches nothing, though
                        // IS_ALIED stays true.
                        if (response.getData().getRtcType() == 1) {
                            Intent intent = new Intent(App.getAppContext(), GuardMultiCallActivity.class);
                            intent.putExtra(PreferenceKey.CALL_TYPE.name(), 2);
                            intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                            // NEW_TASK is required because the intent is started from the
                            // Application context rather than from an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.this.startActivity(intent);
                        } else if (response.getData().getRtcType() == 2) {
                            Intent intent = new Intent(App.getAppContext(), GuardMultiCallTecentActivity.class);
                            intent.putExtra(PreferenceKey.CALL_TYPE.name(), 2);
                            intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.this.startActivity(intent);
                        }
                    } else if (status == 2) {
                        // Status 2 hands the refreshed record to onConsultRecordUpdate, the same
                        // callback the consult handler uses.
                        if (callMsgUpdateListener != null) {
                            callMsgUpdateListener.onConsultRecordUpdate(response.getData());
                        }
                        LogUtils.logError("测试APP MsgUpdate refreshCall：" + callMsgUpdateListener);
                    }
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
     * Compares the calendar year and day of year of msgTime, given in epoch milliseconds, with the
     * current time; both use the device's default time zone. Example: a message sent at 23:50 and
     * checked at 00:10 the next day returns false even though it is only twenty minutes old. One
     * sent at 00:01 and checked at 23:59 the same day returns true.
     */
    private boolean isMessageToday(long msgTime) {
        Calendar msgCalendar = Calendar.getInstance();
        msgCalendar.setTimeInMillis(msgTime);
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTimeInMillis(System.currentTimeMillis());
        LogUtils.logError("msgTime: " + msgTime + ", todayCalendar:" + todayCalendar.getTime() + ", msgTime:" + msgCalendar.getTime());
        // The day-of-year difference must be exactly zero. The same day of a different year fails
        // the year test first.
        return msgCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR) &&
                (msgCalendar.get(Calendar.DAY_OF_YEAR) - todayCalendar.get(Calendar.DAY_OF_YEAR) == 0);
    }

    /**
     * Shows the rating dialog over the current activity only when one exists and no multi-call
     * activity is open. Otherwise the prompt is dropped, not queued for later. Confirming opens
     * ConsultSummaryActivity.
     */
    private void showConsultEvaluteDialog(ConsultEvaluteModel evaluteModel) {
        if (ActivityManager2.getInstance().getCurrentActivity() != null &&
                !ActivityManager2.getInstance().isActivityExist(MultiCallActivity.class) &&
                !ActivityManager2.getInstance().isActivityExist(MultiCallTecentActivity.class) &&
                !ActivityManager2.getInstance().isActivityExist(ConsultMultiCallActivity.class) &&
                !ActivityManager2.getInstance().isActivityExist(ConsultMultiCallTecentActivity.class) &&
                !ActivityManager2.getInstance().isActivityExist(GuardMultiCallActivity.class) &&
                !ActivityManager2.getInstance().isActivityExist(GuardMultiCallTecentActivity.class)) {
            new ConsultEvaluteDialog.Builder(ActivityManager2.getInstance().getCurrentActivity())
                    .setAvatar(evaluteModel.getUserImage())
                    .setName(evaluteModel.getUserName())
                    .setDescription(evaluteModel.getStartTime())
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The intent is built at click time from whatever activity is current
                            // then. The call id is sent under the USER_ID extra key, so the
                            // summary screen receives it under that key.
                            Intent intent = new Intent(ActivityManager2.getInstance().getCurrentActivity(), ConsultSummaryActivity.class);
                            intent.putExtra(PreferenceKey.USER_ID.name(), evaluteModel.getCallId());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.this.startActivity(intent);
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Base-call state handler for CallStart (status 1) and CallRefresh (status 2). It has no
     * membership check, but it adds a permission check before launching. Missing permissions show
     * a toast and reset IS_ALIED to false, so a later start message can ring again.
     */
    private void handleCallState(String callId, int status) {
        CallDetailRequest recordIdRequest = new CallDetailRequest();
        recordIdRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        recordIdRequest.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(recordIdRequest, new ResponseCallback<ResultObjectResponse<RecordIdModel>>(App.getAppContext(), "通话详情接口" + "接口") {
            @Override
            public void onResponse(ResultObjectResponse<RecordIdModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // callStatus 1 returns before IS_ALIED is touched.
                    if (response.getData().getCallStatus() == 1) {
                        return;
                    }
                    // Written before the launch checks, as in the guard and consult handlers.
                    SharedPrefUtils.putSharedValue(App.this.getAppContext(), PreferenceKey.IS_ALIED.name(), true);
                    if (status == 1 &&
                            !ActivityManager2.getInstance().isActivityExist(MultiCallActivity.class) &&
                            !ActivityManager2.getInstance().isActivityExist(MultiCallTecentActivity.class) &&
                            !ActivityManager2.getInstance().isActivityExist(ConsultMultiCallActivity.class) &&
                            !ActivityManager2.getInstance().isActivityExist(ConsultMultiCallTecentActivity.class) &&
                            !ActivityManager2.getInstance().isActivityExist(GuardMultiCallActivity.class) &&
                            !ActivityManager2.getInstance().isActivityExist(GuardMultiCallTecentActivity.class) &&
                            !AliyunHelper.isEngineActive()) {
                        // Checked only on the launch path. Refreshes (status 2) are still
                        // delivered even when permissions are missing.
                        if (PermissionHelper.hasMissingPermission(App.this.getAppContext())) {
                            ToastUtils.showShort(App.getAppContext(), "请先允许权限后再接听电话");
                            SharedPrefUtils.putSharedValue(App.this.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                            return;
                        }
                        ActivityManager2.getInstance().removeActivitiesOfClass(TakeVideoActivity.class);
                        // rtcType 1 opens MultiCallActivity and rtcType 2 opens
                        // MultiCallTecentActivity, with the same CALL_TYPE 2 and CALL_INFO extras
                        // as the other flows.
                        if (response.getData().getRtcType() == 1) {
                            Intent intent = new Intent(App.this.getAppContext(), MultiCallActivity.class);
                            intent.putExtra(PreferenceKey.CALL_TYPE.name(), 2);
                            intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.this.startActivity(intent);
                        } else if (response.getData().getRtcType() == 2) {
                            Intent intent = new Intent(App.this.getAppContext(), MultiCallTecentActivity.class);
                            intent.putExtra(PreferenceKey.CALL_TYPE.name(), 2);
                            intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.this.startActivity(intent);
                        }
                    } else if (status == 2) {
                        if (callMsgUpdateListener != null) {
                            // onRecordUpdate receives the RecordIdModel form, unlike the consult
                            // and guard paths, which pass a ConsultRecordIdModel.
                            callMsgUpdateListener.onRecordUpdate(response.getData());
                        }
                        LogUtils.logError("测试APP MsgUpdate refreshCall：" + callMsgUpdateListener);
                    }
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
     * Handles a call id found by queryCalling. It skips calls whose callStatus is 1. Otherwise,
     * when IS_ALIED is false, no multi-call activity is open, the Aliyun engine is idle and a
     * floating window may be shown, it starts a floating call through CallLauncher instead of
     * opening an activity.
     */
    private void handleCall(String callId) {
        CallDetailRequest recordIdRequest = new CallDetailRequest();
        recordIdRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        recordIdRequest.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(recordIdRequest, new ResponseCallback<ResultObjectResponse<RecordIdModel>>(App.getAppContext(), "通话详情类型接口") {
            @Override
            public void onResponse(ResultObjectResponse<RecordIdModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    if (response.getData().getCallStatus() == 1) {
                        return;
                    }
                    if (!(boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
                        if (ActivityManager2.getInstance().isActivityExist(MultiCallActivity.class) ||
                                ActivityManager2.getInstance().isActivityExist(MultiCallTecentActivity.class) ||
                                ActivityManager2.getInstance().isActivityExist(ConsultMultiCallActivity.class) ||
                                ActivityManager2.getInstance().isActivityExist(ConsultMultiCallTecentActivity.class) ||
                                ActivityManager2.getInstance().isActivityExist(GuardMultiCallActivity.class) ||
                                ActivityManager2.getInstance().isActivityExist(GuardMultiCallTecentActivity.class) ||
                                AliyunHelper.isEngineActive()) {
                        } else {
                            // Falls back to the current activity only if appContext is null.
                            Context context;
                            if (appContext == null) {
                                context = ActivityManager2.getInstance().getCurrentActivity();
                            } else {
                                context = appContext;
                            }
                            if (FloatWindowManager.getInstance().canShow(context)) {
                                // rtcType 1 hands the id to CallStatusManager, and every other value
                                // goes to CallRoomManager. The rtcType is also passed on unchanged
                                // as the startCall mode.
                                if (response.getData().getRtcType() == 1) {
                                    CallStatusManager.getInstance().setCallId(response.getData().getCallId());
                                } else {
                                    CallRoomManager.getInstance().setCallId(response.getData().getCallId());
                                }
                                CallLauncher.getInstance().startCall(context, response.getData().getCallId(), response.getData().getRtcType());
                            }
                        }
                    }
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

    private void initReserved() {
    }

    /**
     * Finds this process's name by matching its pid among the running app processes. It returns an
     * empty string when no entry matches, which makes onCreate treat the process as not the main
     * one.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    /**
     * Full Umeng init, called from onCreate only once PRIVATE_READ is true and after preInit has
     * run.
     */
    public void initUmeng() {
        UMConfigure.init(appContext, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * Started with startService in every process each time the Application is created.
     */
    private void startAudioService() {
        Intent intent = new Intent(this, AudioPlayerService.class);
        startService(intent);
    }

    /**
     * Opens the writable database file through DaoMaster.DevOpenHelper, creating it if needed, and
     * keeps one session for the whole process. This runs on the main thread during onCreate.
     */
    private void initDatabase() {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(this, "xzgzt.db", null)
                .getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
    }

    /**
     * 30000 ms is 30 seconds for both the connect and read timeouts; the write timeout keeps
     * OkHttp's default. The built client is installed into OkHttpUtils for its requests.
     */
    private void initHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Guard twin of showConsultEvaluteDialog, with the same activity checks. Confirming opens
     * GuardSummaryActivity with the call id under the USER_ID key.
     */
    private void showGuardEvaluteDialog(ConsultEvaluteModel evaluteModel) {
        if (ActivityManager2.getInstance().getCurrentActivity() != null &&
                !ActivityManager2.getInstance().isActivityExist(MultiCallActivity.class) &&
                !ActivityManager2.getInstance().isActivityExist(MultiCallTecentActivity.class) &&
                !ActivityManager2.getInstance().isActivityExist(ConsultMultiCallActivity.class) &&
                !ActivityManager2.getInstance().isActivityExist(ConsultMultiCallTecentActivity.class) &&
                !ActivityManager2.getInstance().isActivityExist(GuardMultiCallActivity.class) &&
                !ActivityManager2.getInstance().isActivityExist(GuardMultiCallTecentActivity.class)) {
            new ConsultEvaluteDialog.Builder(ActivityManager2.getInstance().getCurrentActivity())
                    .setAvatar(evaluteModel.getUserImage())
                    .setName(evaluteModel.getUserName())
                    .setDescription(evaluteModel.getStartTime())
                    .setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ActivityManager2.getInstance().getCurrentActivity(), GuardSummaryActivity.class);
                            intent.putExtra(PreferenceKey.USER_ID.name(), evaluteModel.getCallId());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.this.startActivity(intent);
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * Static, so it uses getAppContext instead of App.this. It still needs onCreate to have run
     * first, because appContext is null until then. The launch check here looks at the call
     * activities and at AliyunHelper.
     */
    public static void handleConsultCallState(String callId, int status) {
        ConsultCallDetailRequest recordIdRequest = new ConsultCallDetailRequest();
        // Captured as final so the response callback can check membership against it.
        final String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        recordIdRequest.setUserId(userId);
        recordIdRequest.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(recordIdRequest, new ResponseCallback<ResultObjectResponse<ConsultRecordIdModel>>(App.getAppContext(), "个案咨询通话详情接口" + "接口") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultRecordIdModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    if (response.getData().getCallStatus() == 1) {
                        return;
                    }
                    boolean isContain = false;
                    // Unlike the guard handler, a user who is not in the list gets a short toast
                    // before the method returns.
                    if (response.getData().getCallUserList() != null) {
                        for (CallUserInfoModel model : response.getData().getCallUserList()) {
                            if (TextUtils.equals(userId, model.getId())) {
                                isContain = true;
                                break;
                            }
                        }
                    }
                    if (!isContain) {
                        ToastUtils.showWithDuration(App.getAppContext(), "当前用户不在通话邀请成员内。", Toast.LENGTH_SHORT);
                        return;
                    }
                    SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), true);
                    if (status == 1 &&
                            !ActivityManager2.getInstance().isActivityExist(MultiCallActivity.class) &&
                            !ActivityManager2.getInstance().isActivityExist(MultiCallTecentActivity.class) &&
                            !ActivityManager2.getInstance().isActivityExist(ConsultMultiCallActivity.class) &&
                            !ActivityManager2.getInstance().isActivityExist(ConsultMultiCallTecentActivity.class) &&
                            !ActivityManager2.getInstance().isActivityExist(GuardMultiCallActivity.class) &&
                            !ActivityManager2.getInstance().isActivityExist(GuardMultiCallTecentActivity.class) &&
                            !AliyunHelper.isEngineActive()) {
                        ActivityManager2.getInstance().removeActivitiesOfClass(TakeVideoActivity.class);
                        // rtcType 1 opens ConsultMultiCallActivity and rtcType 2 opens
                        // ConsultMultiCallTecentActivity. Both are started through the application
                        // context because this method is static.
                        if (response.getData().getRtcType() == 1) {
                            Intent intent = new Intent(App.getAppContext(), ConsultMultiCallActivity.class);
                            intent.putExtra(PreferenceKey.CALL_TYPE.name(), 2);
                            intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.getAppContext().startActivity(intent);
                        } else if (response.getData().getRtcType() == 2) {
                            Intent intent = new Intent(App.getAppContext(), ConsultMultiCallTecentActivity.class);
                            intent.putExtra(PreferenceKey.CALL_TYPE.name(), 2);
                            intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.getAppContext().startActivity(intent);
                        }
                    } else if (status == 2) {
                        // callMsgUpdateListener is a static field, so this static method can
                        // notify it directly.
                        if (callMsgUpdateListener != null) {
                            callMsgUpdateListener.onConsultRecordUpdate(response.getData());
                        }
                        LogUtils.logError("测试APP MsgUpdate refreshCall：" + callMsgUpdateListener);
                    }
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
     * Consult counterpart of handleGuardCall, with the same IS_ALIED, activity, engine and
     * floating-window checks. rtcType 1 sets ConsultCallManager and starts mode 3. rtcType 2 sets
     * ConsultCallManager2 and starts mode 5. Other values do nothing.
     */
    private void handleConsultCall(String callId) {
        ConsultCallDetailRequest recordIdRequest = new ConsultCallDetailRequest();
        recordIdRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        recordIdRequest.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(recordIdRequest, new ResponseCallback<ResultObjectResponse<ConsultRecordIdModel>>(App.getAppContext(), "个案咨询通话详情接口" + "接口") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultRecordIdModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    if (!(boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
                        // The same six multi-call activities are checked as elsewhere, only listed
                        // in a different order.
                        if (ActivityManager2.getInstance().isActivityExist(MultiCallActivity.class) ||
                                ActivityManager2.getInstance().isActivityExist(ConsultMultiCallActivity.class) ||
                                ActivityManager2.getInstance().isActivityExist(ConsultMultiCallTecentActivity.class) ||
                                ActivityManager2.getInstance().isActivityExist(MultiCallTecentActivity.class) ||
                                ActivityManager2.getInstance().isActivityExist(GuardMultiCallActivity.class) ||
                                ActivityManager2.getInstance().isActivityExist(GuardMultiCallTecentActivity.class) ||
                                AliyunHelper.isEngineActive()) {
                        } else {
                            Context context;
                            if (appContext == null) {
                                context = ActivityManager2.getInstance().getCurrentActivity();
                            } else {
                                context = appContext;
                            }
                            if (FloatWindowManager.getInstance().canShow(context)) {
                                if (response.getData().getRtcType() == 1) {
                                    ConsultCallManager.getInstance().setCallId(response.getData().getCallId());
                                    CallLauncher.getInstance().startCall(context, response.getData().getCallId(), 3);
                                } else if (response.getData().getRtcType() == 2) {
                                    ConsultCallManager2.getInstance().setCallId(response.getData().getCallId());
                                    CallLauncher.getInstance().startCall(context, response.getData().getCallId(), 5);
                                }
                            }
                        }
                    }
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
}
