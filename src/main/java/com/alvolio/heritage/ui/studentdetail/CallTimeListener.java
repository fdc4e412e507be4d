/*
 * Receives call-duration text updates and notice that the call finished.
 */
package com.alvolio.heritage.ui.studentdetail;

public interface CallTimeListener {

    void onTimeUpdate(String time);

    void onCallFinished();
}
