/*
 * Receives the result of an update check: cancel, skip, download URL or error.
 */
package com.alvolio.heritage.dialog.update;

public interface UpdateCallback {
    void onCancel();
    void onSkip();
    void onDownload(String url);
    void onError();
}
