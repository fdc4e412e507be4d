/*
 * Runs a floating call and live-room widget as a started service and routes taps on it back to the
 * right full-screen activity. onCreate makes the service the FloatWindowManager callback,
 * registers a HomeWatcherReceiver for close-system-dialogs broadcasts, and has AliyunHelper create
 * the widget. Each onStartCommand stores the call id and a numeric call type from the intent, or a
 * live-room detail when there is no call id. For a call it attaches a CallTimeListener to one of
 * six call managers, picked by type 1 to 6, and the IS_ALIED preference decides whether ticks are
 * shown. onClick then either posts a detail request and opens a call or live screen from the
 * reply, or reopens a call a manager already holds; the request callbacks write IS_ALIED back for
 * later starts and clicks. onDestroy clears all six listeners, releases the widget and receiver,
 * and nulls the handler so late callbacks return early.
 */
package com.alvolio.heritage.FloatWindow.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.alvolio.heritage.FloatWindow.receiver.HomeWatcherReceiver;
import com.alvolio.heritage.R;
import com.alvolio.heritage.live.FloatWindowCallback;
import com.alvolio.heritage.live.FloatWindowManager;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.CallDetailRequest;
import com.alvolio.heritage.model.request.ConsultCallDetailRequest;
import com.alvolio.heritage.model.request.GuardCallDetailRequest;
import com.alvolio.heritage.model.request.LiveRoomDetailRequest;
import com.alvolio.heritage.model.response.ConsultRecordIdModel;
import com.alvolio.heritage.model.response.LiveRoomDetailContent;
import com.alvolio.heritage.model.response.RecordIdModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.consult.ConsultMultiCallActivity;
import com.alvolio.heritage.ui.consult.ConsultMultiCallTecentActivity;
import com.alvolio.heritage.ui.consult.call.ConsultCallManager;
import com.alvolio.heritage.ui.consult.call.ConsultCallManager2;
import com.alvolio.heritage.ui.guard.GuardMultiCallActivity;
import com.alvolio.heritage.ui.guard.GuardMultiCallTecentActivity;
import com.alvolio.heritage.ui.guard.GuardCallManager;
import com.alvolio.heritage.ui.guard.VideoCallManager;
import com.alvolio.heritage.ui.live.room.LiveRoomActivity;
import com.alvolio.heritage.ui.live.room.TecentLiveRoomActivity;
import com.alvolio.heritage.ui.studentdetail.MultiCallActivity;
import com.alvolio.heritage.ui.studentdetail.MultiCallTecentActivity;
import com.alvolio.heritage.ui.studentdetail.CallStatusManager;
import com.alvolio.heritage.ui.studentdetail.CallRoomManager;
import com.alvolio.heritage.ui.studentdetail.CallTimeListener;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PermissionHelper;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.live.AliyunHelper;

import okhttp3.Call;

public class FloatMonkService extends Service implements FloatWindowCallback {

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it lives exactly as
     * long as the service.
     */
    private HomeWatcherReceiver homeWatcherReceiver;
    /**
     * Set from the "call_type" extra on every call start, defaulting to 0. Values 1 to 6 choose
     * the manager in onStartCommand. onClick sends 3 and 5 to requestConsultCallDetail, 4 and 6 to
     * requestGuardCallDetail, and every other value, 0 included, to requestCallDetail.
     */
    private int callType;
    /**
     * Main-looper handler created in onCreate and set to null in onDestroy; every listener
     * callback checks it for null first, so ticks or finish events that arrive after teardown are
     * dropped instead of posted.
     */
    private Handler handler;
    /**
     * Overwritten by each start intent, and may become null. Non-null means onClick follows the
     * call path; null means it follows the live-room path through liveRoomDetail. The request
     * callbacks also use it as their log tag.
     */
    private String callId;
    /**
     * Assigned only when a start intent carries no "call_id"; it stays null if the "live_detail"
     * extra is absent, and a null value makes a tap in the live-room path do nothing.
     */
    private LiveRoomDetailContent liveRoomDetail;

    /**
     * Returning null means nothing can bind to this service; it is driven only through start
     * intents and the FloatWindowManager callback.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Android always runs onCreate before the first onStartCommand, so the handler exists before
     * onStartCommand posts to it. The callback is registered before the widget is created, which
     * makes this service the receiver of hide, show and click events from the start.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        FloatWindowManager.getInstance().setCallback(this);
        homeWatcherReceiver = new HomeWatcherReceiver();
        // The system sends ACTION_CLOSE_SYSTEM_DIALOGS when dialogs and panels are closed, for
        // example on a home key press; the receiver registered here is removed again in onDestroy.
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcherReceiver, homeFilter);
        handler = new Handler(Looper.getMainLooper());
        startFloatWindow();
    }

    /**
     * Part of FloatWindowCallback: the hide request goes straight to AliyunHelper, and this
     * service keeps no visibility state of its own.
     */
    @Override
    public void hide() {
        AliyunHelper.hideFloatWindow();
    }

    /**
     * Counterpart of hide: it forwards straight to AliyunHelper and changes no field here.
     */
    @Override
    public void show() {
        AliyunHelper.showFloatWindow();
    }


    /**
     * Called once, from onCreate; the widget gets this service as its context and is released in
     * onDestroy through AliyunHelper.releaseFloatWindow.
     */
    private void startFloatWindow() {
        AliyunHelper.createFloatWindow(this, "");
    }

    /**
     * Tap handler for the widget. It stops at three gates in order: a fast-click filter, the
     * stored privacy consent flag, and a missing-permission check. After that it takes the call
     * path when callId is set and the live-room path otherwise. Nothing runs at once: each path
     * either posts an async detail request or starts an activity and dismisses the widget.
     */
    @Override
    public void onClick(String id) {
        if (ClickFilter.isFastClick()) {
            return;
        }

        // The preference defaults to false, so a user who has never stored consent gets a toast
        // and the tap goes no further.
        Boolean privateRead = (Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.PRIVATE_READ.name(), false);
        if (!privateRead) {
            ToastUtils.showShort(App.getAppContext(), "该功能需要获取用户信息，请先同意隐私政策");
            return;
        }
        // Any missing permission reported by PermissionHelper ends the tap after a toast, before
        // any network request or activity start.
        if (PermissionHelper.hasMissingPermission(App.getAppContext())) {
            ToastUtils.showShort(App.getAppContext(), "");
            return;
        }

        LogUtils.logError("onClick: " + callId);
        if (callId != null) {
            // IS_ALIED is true only after a detail request succeeded and, for requestCallDetail,
            // the call status was not 1. When true, the code first checks whether the manager for
            // this callType still has no call id or no record. If so it fetches again; if the
            // manager holds both, every branch below fails and the final else reopens the running
            // call.
            Boolean isAlied = (Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
            if (isAlied) {
                // Example: callType 5 and ConsultCallManager2 returns a null or empty call id, so
                // TextUtils.isEmpty is true and a consult request is posted. If it returns a call
                // id and a non-null record, this branch and all later ones are false for type 5,
                // and control falls to the resume branch.
                if (callType == 5 && (TextUtils.isEmpty(ConsultCallManager2.getInstance().getCallId()) || ConsultCallManager2.getInstance().getConsultRecord() == null)) {
                    requestConsultCallDetail(callId);
                } else if (callType == 6 && (TextUtils.isEmpty(GuardCallManager.getInstance().getCallId()) || GuardCallManager.getInstance().getConsultRecord() == null)) {
                    // Type 6 checks GuardCallManager in the same way and, when it lacks a call id
                    // or record, uses the same guard request that type 4 uses.
                    requestGuardCallDetail(callId);
                } else if (callType != 3 && callType != 4 && callType != 5 && callType != 6
                        && (TextUtils.isEmpty(CallStatusManager.getInstance().getCallId()) || CallStatusManager.getInstance().getRecordId() == null)
                        && (TextUtils.isEmpty(CallRoomManager.getInstance().getCallId()) || CallRoomManager.getInstance().getRecord() == null)) {
                    // Types other than 3 to 6 fetch again only when both CallStatusManager and
                    // CallRoomManager lack a call id or record. If either of them holds both, the
                    // condition fails and the call is resumed instead of fetched.
                    requestCallDetail(callId);
                } else if (callType == 3 && (TextUtils.isEmpty(ConsultCallManager.getInstance().getCallId()) || ConsultCallManager.getInstance().getConsultRecord() == null)) {
                    // Type 3 checks ConsultCallManager but shares requestConsultCallDetail with
                    // type 5.
                    requestConsultCallDetail(callId);
                } else if (callType == 4 && (TextUtils.isEmpty(VideoCallManager.getInstance().getCallId()) || VideoCallManager.getInstance().getConsultRecord() == null)) {
                    // Type 4 checks VideoCallManager and shares requestGuardCallDetail with type
                    // 6.
                    requestGuardCallDetail(callId);
                } else {
                    // A call is already running: bring its screen back to the front
                    if (CallStatusManager.getInstance().getRecordId() != null && CallStatusManager.getInstance().getRecordId().getRtcType() == 1) {
                        // The first match wins, in this order: CallStatusManager with rtcType 1,
                        // CallRoomManager with rtcType 2, ConsultCallManager, VideoCallManager,
                        // ConsultCallManager2, GuardCallManager. Each resumed screen gets
                        // CALL_TYPE 3, while a screen opened after a fresh fetch gets 1.
                        Intent intent = new Intent(App.getAppContext(), MultiCallActivity.class);
                        intent.putExtra(PreferenceKey.CALL_TYPE.name(), 3);
                        // Starting an activity from a Service context requires
                        // FLAG_ACTIVITY_NEW_TASK, because there is no calling activity task to put
                        // it in; every start in this class sets it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (CallRoomManager.getInstance().getRecord() != null && CallRoomManager.getInstance().getRecord().getRtcType() == 2) {
                        Intent intent = new Intent(App.getAppContext(), MultiCallTecentActivity.class);
                        intent.putExtra(PreferenceKey.CALL_TYPE.name(), 3);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (ConsultCallManager.getInstance().getConsultRecord() != null) {
                        Intent intent = new Intent(App.getAppContext(), ConsultMultiCallActivity.class);
                        intent.putExtra(PreferenceKey.CALL_TYPE.name(), 3);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (VideoCallManager.getInstance().getConsultRecord() != null) {
                        Intent intent = new Intent(App.getAppContext(), GuardMultiCallActivity.class);
                        intent.putExtra(PreferenceKey.CALL_TYPE.name(), 3);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (ConsultCallManager2.getInstance().getConsultRecord() != null) {
                        Intent intent = new Intent(App.getAppContext(), ConsultMultiCallTecentActivity.class);
                        intent.putExtra(PreferenceKey.CALL_TYPE.name(), 3);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (GuardCallManager.getInstance().getConsultRecord() != null) {
                        Intent intent = new Intent(App.getAppContext(), GuardMultiCallTecentActivity.class);
                        intent.putExtra(PreferenceKey.CALL_TYPE.name(), 3);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    // Runs after the resume chain whether or not a manager matched; when none
                    // matches, no screen opens but the widget is still dismissed.
                    FloatWindowManager.getInstance().dismissFloatWindow(App.getAppContext());
                }
            } else {
                // With IS_ALIED false no manager state is checked and the request is picked from
                // callType alone: 5 and 3 go to the consult request, 6 and 4 go to the guard
                // request, and everything else goes to requestCallDetail.
                if (callType == 5) {
                    requestConsultCallDetail(callId);
                } else if (callType == 6) {
                    requestGuardCallDetail(callId);
                } else if (callType == 3 || callType == 4) {
                    if (callType == 3) {
                        requestConsultCallDetail(callId);
                    } else if (callType == 4) {
                        requestGuardCallDetail(callId);
                    }
                } else {
                    requestCallDetail(callId);
                }
            }
        } else {
            // With no call id a tap uses the stored live-room detail; a null detail, or an rtcType
            // other than 1 or 2, makes the tap do nothing.
            if (liveRoomDetail != null) {
                if (liveRoomDetail.getRtcType() == 1) {
                    // For rtcType 1 the room is fetched again by id, and the activity opens with
                    // the fresh server data instead of the detail stored from the start intent.
                    requestLiveRoomDetail(liveRoomDetail);
                } else if (liveRoomDetail.getRtcType() == 2) {
                    if (liveRoomDetail.getRtcType() == 1) {
                        Intent intent = new Intent(App.getAppContext(), LiveRoomActivity.class);
                        intent.putExtra(PreferenceKey.LIVE_DATA.name(), liveRoomDetail);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        FloatWindowManager.getInstance().dismissFloatWindow(App.getAppContext());
                    } else if (liveRoomDetail.getRtcType() == 2) {
                        // Opens the Tecent live screen with the detail stored from the start
                        // intent, with no request, then removes the widget.
                        Intent intent = new Intent(App.getAppContext(), TecentLiveRoomActivity.class);
                        intent.putExtra(PreferenceKey.LIVE_DATA.name(), liveRoomDetail);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        FloatWindowManager.getInstance().dismissFloatWindow(App.getAppContext());
                    }
                }

            }
        }


    }

    /**
     * Posts a guard-call detail request with the stored USER_ID and the given call id. Success
     * needs a non-null response with status 1 and non-null data. Then IS_ALIED becomes true, the
     * screen matching rtcType 1 or 2 opens with CALL_TYPE 1 and the data as CALL_INFO, and the
     * widget is dismissed. That dismiss also happens for any other rtcType, even though no screen
     * opens then.
     */
    private void requestGuardCallDetail(String call_id) {
        GuardCallDetailRequest request = new GuardCallDetailRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setCallId(call_id);
        // postRequest is asynchronous: the method returns at once, and the widget stays visible
        // until onResponse decides.
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<ConsultRecordIdModel>>(App.getAppContext(), "") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultRecordIdModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {

                    LogUtils.logErrorWithTag(callId, response.getMessage());
                    SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), true);
                    if (response.getData().getRtcType() == 1) {
                        Intent intent = new Intent(App.getAppContext(), GuardMultiCallActivity.class);
                        intent.putExtra(PreferenceKey.CALL_TYPE.name(), 1);
                        intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (response.getData().getRtcType() == 2) {
                        Intent intent = new Intent(App.getAppContext(), GuardMultiCallTecentActivity.class);
                        intent.putExtra(PreferenceKey.CALL_TYPE.name(), 1);
                        intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    // The dismiss follows both activity starts, so the widget goes away once the
                    // call screen has taken over.
                    FloatWindowManager.getInstance().dismissFloatWindow(App.getAppContext());
                } else {
                    // A non-null but failed response shows the server message, resets IS_ALIED to
                    // false so the next start ignores ticks, and dismisses the widget. A null
                    // response only asks the user to retry and leaves the flag and the widget as
                    // they were.
                    if (response != null) {
                        LogUtils.logErrorWithTag(callId, response.getMessage());
                        ToastUtils.showShort(App.getAppContext(), response.getMessage());
                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                        FloatWindowManager.getInstance().dismissFloatWindow(App.getAppContext());
                    } else {
                        LogUtils.logErrorWithTag(callId, "出错了。。。");
                        ToastUtils.showShort(App.getAppContext(), "请求出错，请重试");
                    }
                }
            }

            // A transport error is only logged: IS_ALIED and the widget are left unchanged, so the
            // user can tap again.
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(callId, "" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * Mirrors requestGuardCallDetail step for step; only the request class and the two target
     * activities differ, the consult screens for rtcType 1 and 2. Success sets IS_ALIED true and
     * dismisses the widget. A failed response sets the flag false and dismisses it, a null
     * response only toasts, and onError only logs.
     */
    private void requestConsultCallDetail(String call_id) {
        ConsultCallDetailRequest request = new ConsultCallDetailRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setCallId(call_id);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<ConsultRecordIdModel>>(App.getAppContext(), "") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultRecordIdModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {

                    LogUtils.logErrorWithTag(callId, response.getMessage());
                    SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), true);
                    if (response.getData().getRtcType() == 1) {
                        Intent intent = new Intent(App.getAppContext(), ConsultMultiCallActivity.class);
                        intent.putExtra(PreferenceKey.CALL_TYPE.name(), 1);
                        intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (response.getData().getRtcType() == 2) {
                        Intent intent = new Intent(App.getAppContext(), ConsultMultiCallTecentActivity.class);
                        intent.putExtra(PreferenceKey.CALL_TYPE.name(), 1);
                        intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    // Dismissed on every successful reply, including an rtcType that matched
                    // neither screen.
                    FloatWindowManager.getInstance().dismissFloatWindow(App.getAppContext());
                } else {
                    // The same failure split as the guard request: a server-side failure clears
                    // IS_ALIED and removes the widget, and a null response keeps both.
                    if (response != null) {
                        LogUtils.logErrorWithTag(callId, response.getMessage());
                        ToastUtils.showShort(App.getAppContext(), response.getMessage());
                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                        FloatWindowManager.getInstance().dismissFloatWindow(App.getAppContext());
                    } else {
                        LogUtils.logErrorWithTag(callId, "出错了。。。");
                        ToastUtils.showShort(App.getAppContext(), "请求出错，请重试");
                    }
                }
            }

            // Only logs; the widget and IS_ALIED stay as they were.
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(callId, "" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * Generic call detail request. Unlike the other two requests, a successful reply is split
     * again by callStatus. Status 1 clears IS_ALIED and dismisses the widget without opening a
     * screen. Any other status sets the flag true and opens MultiCallActivity for rtcType 1 or
     * MultiCallTecentActivity for rtcType 2, with CALL_TYPE 1 and the record as CALL_INFO.
     */
    private void requestCallDetail(String call_id) {
        CallDetailRequest request = new CallDetailRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setCallId(call_id);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<RecordIdModel>>(App.getAppContext(), "") {
            @Override
            public void onResponse(ResultObjectResponse<RecordIdModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {

                    LogUtils.logErrorWithTag(callId, response.getMessage());
                    // Example: a reply with status 1 and data whose callStatus is 1 takes this
                    // branch, so the widget vanishes, nothing opens, and the next start treats
                    // IS_ALIED as false.
                    if (response.getData().getCallStatus() == 1) {
                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                        FloatWindowManager.getInstance().dismissFloatWindow(App.getAppContext());
                    } else {
                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), true);
                        if (response.getData().getRtcType() == 1) {
                            Intent intent = new Intent(App.getAppContext(), MultiCallActivity.class);
                            intent.putExtra(PreferenceKey.CALL_TYPE.name(), 1);
                            intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if (response.getData().getRtcType() == 2) {
                            Intent intent = new Intent(App.getAppContext(), MultiCallTecentActivity.class);
                            intent.putExtra(PreferenceKey.CALL_TYPE.name(), 1);
                            intent.putExtra(PreferenceKey.CALL_INFO.name(), response.getData());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        // Reached for any callStatus other than 1, even when rtcType matched
                        // neither activity.
                        FloatWindowManager.getInstance().dismissFloatWindow(App.getAppContext());
                    }
                } else {
                    // The failure handling matches the consult and guard requests: a non-null
                    // response clears the flag and dismisses the widget, and a null one only shows
                    // a retry toast.
                    if (response != null) {
                        LogUtils.logErrorWithTag(callId, response.getMessage());
                        ToastUtils.showShort(App.getAppContext(), response.getMessage());
                        SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                        FloatWindowManager.getInstance().dismissFloatWindow(App.getAppContext());
                    } else {
                        LogUtils.logErrorWithTag(callId, "出错了。。。");
                        ToastUtils.showShort(App.getAppContext(), "请求出错，请重试");
                    }

                }
            }

            // A network failure only writes a log entry; no toast, no flag change, and no dismiss.
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(callId, "" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * A null intent, which the system passes on a sticky restart, leaves callId, callType and
     * liveRoomDetail as they were. Otherwise each start replaces callId and callType and sets up
     * either call tracking or the live-room widget. The return value always comes from the super
     * implementation.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        } else {
            callId = intent.getStringExtra("call_id");
            // A missing "call_type" extra gives 0, which matches none of the six branches below,
            // so no listener is attached for that start.
            callType = intent.getIntExtra("call_type", 0);
            if (callId != null) {
                // IS_ALIED false: the time text is cleared by a posted task, the listener ignores
                // ticks and only stops the service on finish, and the manager's register method is
                // called here. IS_ALIED true: the time text is cleared at once, the listener
                // forwards every tick to the widget, and no register method is called from this
                // service.
                Boolean isAlied = (Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                if (!isAlied) {
                    // Lifecycle methods already run on the main thread, so this post only queues
                    // the clear until after onStartCommand returns.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AliyunHelper.updateTime("");
                        }
                    });
                    // Type 1 uses CallStatusManager; the listener replaces whatever listener that
                    // manager had before, since each setter takes a single listener.
                    if (callType == 1) {
                        CallStatusManager.getInstance().setTimeListener(new CallTimeListener() {
                            @Override
                            public void onTimeUpdate(String time) {

                            }

                            @Override
                            public void onCallFinished() {
                                // Null only after onDestroy; returning here keeps a finish event
                                // that arrives after teardown from posting or calling stopSelf
                                // again.
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
                                        LogUtils.logError("service stopSelf...");
                                        // Stopping the service triggers onDestroy, which removes
                                        // the listeners, the widget and the receiver.
                                        stopSelf();
                                    }
                                });
                            }
                        });
                        // Registration comes after setTimeListener, so the listener is already in
                        // place when the manager starts reporting.
                        CallStatusManager.getInstance().register();
                    } else if (callType == 2) {
                        CallRoomManager.getInstance().setTimeListener(new CallTimeListener() {
                            @Override
                            public void onTimeUpdate(String time) {

                            }

                            @Override
                            public void onCallFinished() {
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
                                        LogUtils.logError("CallTecentManager service stopSelf...");
                                        stopSelf();
                                    }
                                });
                            }
                        });
                        // As in the other branches, the listener is set before the manager is
                        // registered.
                        CallRoomManager.getInstance().registerCallListener();
                    } else if (callType == 3) {
                        ConsultCallManager.getInstance().setTimeListener(new CallTimeListener() {
                            @Override
                            public void onTimeUpdate(String time) {
                            }

                            @Override
                            public void onCallFinished() {
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
                                        LogUtils.logError("service stopSelf...");
                                        stopSelf();
                                    }
                                });
                            }
                        });
                        ConsultCallManager.getInstance().register();
                    } else if (callType == 4) {
                        // VideoCallManager takes its listener through setTimeView, which is also
                        // the setter onDestroy clears for type 4.
                        VideoCallManager.getInstance().setTimeView(new CallTimeListener() {

                            @Override
                            public void onTimeUpdate(String time) {
                            }

                            @Override
                            public void onCallFinished() {
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
                                        LogUtils.logError("service stopSelf...");
                                        stopSelf();
                                    }
                                });
                            }
                        });
                        VideoCallManager.getInstance().register();
                    } else if (callType == 5) {
                        // ConsultCallManager2 uses setTimeCountListener; onDestroy clears the same
                        // setter.
                        ConsultCallManager2.getInstance().setTimeCountListener(new CallTimeListener() {
                            @Override
                            public void onTimeUpdate(String time) {

                            }

                            @Override
                            public void onCallFinished() {
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
                                        LogUtils.logError("service stopSelf...");
                                        stopSelf();
                                    }
                                });
                            }
                        });
                        ConsultCallManager2.getInstance().register();
                    } else if (callType == 6) {
                        GuardCallManager.getInstance().setTimeListener(new CallTimeListener() {
                            @Override
                            public void onTimeUpdate(String time) {

                            }

                            @Override
                            public void onCallFinished() {
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
                                        LogUtils.logError("service stopSelf...");
                                        stopSelf();
                                    }
                                });
                            }
                        });
                        GuardCallManager.getInstance().register();
                    }

                } else {
                    // Called directly, not posted, because this branch attaches a listener that
                    // writes real ticks right away, and the clear has to come first.
                    AliyunHelper.updateTime("");
                    if (callType == 1) {
                        CallStatusManager.getInstance().setTimeListener(new CallTimeListener() {
                            @Override
                            public void onTimeUpdate(final String time) {
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AliyunHelper.updateTime(time);
                                        // Only the tick whose text equals "00:01" adds a toast;
                                        // every other tick just updates the widget's time.
                                        if (TextUtils.equals("00:01", time)) {
                                            ToastUtils.showShort(App.getAppContext(), "");
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onCallFinished() {
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
                                        LogUtils.logError("service stopSelf...");
                                        stopSelf();
                                    }
                                });
                            }
                        });
                    } else if (callType == 2) {
                        // Read once per start; USER_ID is the same stored value the detail
                        // requests send.
                        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
                        // The Tecent flag is set to true only when CallRoomManager finds a call
                        // user for the stored user id, and to false otherwise; this happens only
                        // for type 2 with IS_ALIED true.
                        AliyunHelper.setCallTecent(CallRoomManager.getInstance().getCallUser(userId) != null ? true : false);
                        CallRoomManager.getInstance().setTimeListener(new CallTimeListener() {
                            @Override
                            public void onTimeUpdate(final String time) {
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AliyunHelper.updateTime(time);
                                        if (TextUtils.equals("00:01", time)) {
                                            ToastUtils.showShort(App.getAppContext(), "");
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onCallFinished() {
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
                                        LogUtils.logError("CallTecentManager service stopSelf...");
                                        stopSelf();
                                    }
                                });
                            }
                        });
                    } else if (callType == 3) {
                        // Type 3 forwards ticks from ConsultCallManager exactly as type 1 does;
                        // note that in this branch no register call follows the listener.
                        ConsultCallManager.getInstance().setTimeListener(new CallTimeListener() {
                            @Override
                            public void onTimeUpdate(final String time) {
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AliyunHelper.updateTime(time);
                                        if (TextUtils.equals("00:01", time)) {
                                            ToastUtils.showShort(App.getAppContext(), "");
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCallFinished() {
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
                                        LogUtils.logError("service stopSelf...");
                                        stopSelf();
                                    }
                                });
                            }
                        });
                    } else if (callType == 4) {
                        // VideoCallManager again takes its listener through setTimeView; ticks and
                        // finish are handled like the other types.
                        VideoCallManager.getInstance().setTimeView(new CallTimeListener() {

                            @Override
                            public void onTimeUpdate(final String time) {
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AliyunHelper.updateTime(time);
                                        if (TextUtils.equals("00:01", time)) {
                                            ToastUtils.showShort(App.getAppContext(), "");
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCallFinished() {
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
                                        LogUtils.logError("service stopSelf...");
                                        stopSelf();
                                    }
                                });
                            }
                        });
                    } else if (callType == 5) {
                        // The type 5 listener goes through setTimeCountListener and forwards ticks
                        // with the same "00:01" toast rule.
                        ConsultCallManager2.getInstance().setTimeCountListener(new CallTimeListener() {
                            @Override
                            public void onTimeUpdate(final String time) {
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AliyunHelper.updateTime(time);
                                        if (TextUtils.equals("00:01", time)) {
                                            ToastUtils.showShort(App.getAppContext(), "");
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onCallFinished() {
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
                                        LogUtils.logError("service stopSelf...");
                                        stopSelf();
                                    }
                                });
                            }
                        });
                    } else if (callType == 6) {
                        // Type 6 forwards GuardCallManager ticks to the widget and stops the
                        // service when the call finishes.
                        GuardCallManager.getInstance().setTimeListener(new CallTimeListener() {
                            @Override
                            public void onTimeUpdate(final String time) {
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        AliyunHelper.updateTime(time);
                                        if (TextUtils.equals("00:01", time)) {
                                            ToastUtils.showShort(App.getAppContext(), "");
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onCallFinished() {
                                if (handler == null) {
                                    return;
                                }
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShort(App.getAppContext(), "语音通话已经结束");
                                        LogUtils.logError("service stopSelf...");
                                        stopSelf();
                                    }
                                });
                            }
                        });
                    }

                }

            } else {
                // With no call id this start is treated as a live room. The detail may be null
                // when the "live_detail" extra is absent, and onClick then ignores taps.
                liveRoomDetail= (LiveRoomDetailContent) intent.getSerializableExtra("live_detail");
                AliyunHelper.updateTime("");
                // The time text is cleared and a fixed app icon is set, since a live room has no
                // call timer to show.
                AliyunHelper.setIcon(getResources().getDrawable(R.drawable.ic_icon));
                // The Tecent flag is true only for a non-null detail whose rtcType is 2; a null
                // detail gives false without any dereference.
                AliyunHelper.setLiveTecent(liveRoomDetail!=null&&liveRoomDetail.getRtcType()==2?true:false);
            }
        }

        // The return value always comes from Service's default implementation, so the restart
        // policy is the platform default.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * All six manager listeners are cleared, not just the one for the current callType, because
     * several starts may have attached listeners of different types. The handler is nulled last,
     * so listener callbacks that are still pending see null and return.
     */
    @Override
    public void onDestroy() {
        LogUtils.logError("service onDestroy...");
        super.onDestroy();
        CallStatusManager.getInstance().setTimeListener(null);
        ConsultCallManager.getInstance().setTimeListener(null);
        VideoCallManager.getInstance().setTimeView(null);
        CallRoomManager.getInstance().setTimeListener(null);
        ConsultCallManager2.getInstance().setTimeCountListener(null);
        GuardCallManager.getInstance().setTimeListener(null);
        // Releases the widget created in onCreate; the FloatWindowManager callback set there is
        // not cleared here.
        AliyunHelper.releaseFloatWindow();
        if (homeWatcherReceiver != null) {
            // Unregisters the receiver registered in onCreate.
            unregisterReceiver(homeWatcherReceiver);
        }
        handler = null;
    }

    /**
     * Fetches the live room again by the id of the stored detail. On success with rtcType 1 or 2
     * it opens LiveRoomActivity or TecentLiveRoomActivity with the returned data and dismisses the
     * widget. Any other rtcType opens nothing and leaves the widget in place, and a failed or null
     * reply only shows a toast through the callback's context.
     */
    private void requestLiveRoomDetail(LiveRoomDetailContent liveRoomDetailBean){
            LiveRoomDetailRequest request = new LiveRoomDetailRequest();
            request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
            request.setId(liveRoomDetailBean.getId());
            HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<LiveRoomDetailContent>>(App.getAppContext(), "") {
                @Override
                public void onResponse(ResultObjectResponse<LiveRoomDetailContent> response, int id) {
                    if (response != null && response.getStatus() == 1 && response.getData() != null) {
                        LogUtils.logErrorWithTag(callId, response.getMessage());
                        // The fresh server record, not the detail from the start intent, is what
                        // goes to the activity as LIVE_DATA.
                        LiveRoomDetailContent data = response.getData();
                        if (response.getData().getRtcType() == 1) {
                            Intent intent = new Intent(App.getAppContext(), LiveRoomActivity.class);
                            intent.putExtra(PreferenceKey.LIVE_DATA.name(), data);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // The widget is dismissed only in the two branches that start an
                            // activity.
                            FloatWindowManager.getInstance().dismissFloatWindow(App.getAppContext());
                        } else if (response.getData().getRtcType() == 2) {
                            Intent intent = new Intent(App.getAppContext(), TecentLiveRoomActivity.class);
                            intent.putExtra(PreferenceKey.LIVE_DATA.name(), data);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            FloatWindowManager.getInstance().dismissFloatWindow(App.getAppContext());
                        }
                    } else {
                        // Covers a null response, a status other than 1, and missing data alike;
                        // the widget stays so the user can tap again.
                        ToastUtils.showShort(getContext(), "");
                    }

                }

                // A transport failure is logged and shown as a toast, and the widget and
                // liveRoomDetail are left unchanged.
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.logErrorWithTag(callId, "" + (e == null ? "" : e.getMessage()));
                    ToastUtils.showShort(getContext(), "");
                }
            });
        }
}
