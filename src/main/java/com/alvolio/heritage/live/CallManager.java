package com.alvolio.heritage.live;

import android.content.Context;
import android.content.Intent;

import com.alvolio.heritage.FloatWindow.service.FloatMonkService;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.response.LiveRoomDetailContent;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;

/**
 * Whether a live or a call is running, and the float window that holds it while its screen is
 * closed. IS_ALIED is the app-wide "in a live or call" flag; this class adds which live or call
 * the float window holds. A room or call screen hands its session over with showFloatingWindow /
 * showFloatWindow (starting FloatMonkService), and whatever screen takes the session back calls
 * one of the onEnter / onCallStarted / leaveRoom / close methods, which close the window.
 */
public class CallManager {

    private static CallManager instance;
    /** The live held in the float window, or null. */
    private LiveRoomDetailContent liveData;
    /** The call held in the float window, or null. */
    private String callId;

    private CallManager() {
    }

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    public static CallManager get() {
        return getInstance();
    }

    private static boolean isAlied() {
        return (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
    }

    /** A live is running and held in the float window. */
    public boolean isLiving() {
        return isAlied() && liveData != null;
    }

    public boolean isLive() {
        return isLiving();
    }

    /** Read by the live lists as "in a live session". */
    public boolean isInCall() {
        return isLiving();
    }

    /** A live or a call is running. */
    public boolean isLiveOrCalling() {
        return isAlied();
    }

    public boolean isCalling() {
        return isLiveOrCalling();
    }

    public LiveRoomDetailContent getLiveData() {
        return liveData;
    }

    public LiveRoomDetailContent getRoomDetail() {
        return liveData;
    }

    public LiveRoomDetailContent getLiveContent() {
        return liveData;
    }

    public LiveRoomDetailContent getLiveRoomDetail() {
        return liveData;
    }

    /** rtcType of the held live (1 Ali, 2 Tencent), 0 without one. */
    public int getRtcType() {
        return liveData == null ? 0 : liveData.getRtcType();
    }

    /** A live room is minimised: its live goes to the float window. */
    public void showFloatingWindow(Context context, LiveRoomDetailContent roomDetail) {
        liveData = roomDetail;
        callId = null;
        Intent intent = new Intent(context, FloatMonkService.class);
        intent.putExtra("live_detail", roomDetail);
        context.startService(intent);
    }

    /**
     * A call goes to the float window. callType is FloatMonkService's: 1 student Ali, 2 student
     * Tencent, 3 consult Ali, 4 guard Ali, 5 consult Tencent, 6 guard Tencent.
     */
    public void showFloatWindow(Context context, String callId, int callType) {
        liveData = null;
        this.callId = callId;
        Intent intent = new Intent(context, FloatMonkService.class);
        intent.putExtra("call_id", callId);
        intent.putExtra("call_type", callType);
        context.startService(intent);
    }

    public void showFloatingCall(Context context, String callId, int callType) {
        showFloatWindow(context, callId, callType);
    }

    /** Leaves the call screen for the float window; the call itself goes on. */
    public void endCall(Context context, String callId, int callType) {
        showFloatWindow(context, callId, callType);
    }

    /** A room or call screen takes the session back: the float window closes. */
    public void onEnterRoom(Context context) {
        FloatWindowManager.getInstance().dismissFloatWindow(context);
    }

    public void onEnterLiveRoom(Context context) {
        onEnterRoom(context);
    }

    public void onReturnToRoom(Context context) {
        onEnterRoom(context);
    }

    public void init(Context context) {
        onEnterRoom(context);
    }

    public void leaveRoom(Context context) {
        onEnterRoom(context);
    }

    public void onCallStarted(Context context) {
        onEnterRoom(context);
    }

    public void close(Context context) {
        onEnterRoom(context);
    }

    /** Drops a held session (a stale call before a new one starts, or on log-out). */
    public void reset(Context context) {
        FloatWindowManager.getInstance().dismissFloatWindow(context);
    }

    public void release(Context context) {
        reset(context);
    }

    public void logout(Context context) {
        reset(context);
    }

    /** The camera is in use (photo or video): the float window steps aside until resume. */
    public void pause() {
        FloatWindowManager.getInstance().hideWindow();
    }

    public void resume() {
        FloatWindowManager.getInstance().showFloatWindow();
    }

    public void enterCaptureMode() {
        pause();
    }

    public void exitCaptureMode() {
        resume();
    }

    boolean holdsCall() {
        return callId != null;
    }

    void clearHeld() {
        liveData = null;
        callId = null;
    }
}
