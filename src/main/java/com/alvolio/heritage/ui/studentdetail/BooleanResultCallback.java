/*
 * Callback that receives a single boolean outcome through onResult.
 */
package com.alvolio.heritage.ui.studentdetail;

public interface BooleanResultCallback {
    void onResult(boolean result);
}
