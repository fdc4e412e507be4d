/*
 * Listener through which RoomManager passes TRTC room events and changes to its user list on to
 * the UI.
 */
package com.alvolio.heritage.ui.live.engine;

import android.os.Bundle;

import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

public interface RoomCallback {

    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onRemoteUserEnter(String uid);

    void onRemoteUserLeave(String uid, int reason);

    /**
     * changeUid is null when the whole list changed, or the uid whose video availability was just
     * updated.
     */
    void onDataChanged(String changeUid);

    void onCoachStateChanged(String userId, boolean isLeave);

    void onUserAudioAvailable(String uid, boolean available);

    /**
     * 画面发生变化
     *
     * @param uid
     */
    void onUserVideoAvailable(String uid, boolean available);


    void onEnterRoom(long result);

    void onExitRoom(int reason);

    void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList);

}
