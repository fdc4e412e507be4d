/*
 * Call-message events, keyed by call id: a call ending, a participant's audio status changing, and
 * updates to a call record or a consult record.
 */
package com.alvolio.heritage.ui.studentdetail;

import com.alvolio.heritage.model.response.ConsultRecordIdModel;
import com.alvolio.heritage.model.response.RecordIdModel;

public interface CallStateListener {
    void onCallEnded(String callId);

    void onAudioStatusChanged(String callId, String userId, int audioStatus);

    void onRecordUpdate(RecordIdModel recordIdModel);

    void onConsultRecordUpdate(ConsultRecordIdModel recordIdModel);
}
