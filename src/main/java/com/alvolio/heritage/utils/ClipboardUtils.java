/*
 * Copies plain text to the system clipboard through the application context from App, so callers
 * need no Context. Any exception is logged and reported as false instead of being thrown.
 */
package com.alvolio.heritage.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alvolio.heritage.config.App;

/**
 * 剪切板工具
 */
public class ClipboardUtils {

    /**
     * 复制文本到剪切板
     *
     * @return 是否复制成功
     */
    public static boolean copyToClipboard(String label, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) App.getAppContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
            return false;
        }
    }
}
