/*
 * Listener interface with a start hook and a hook that receives a Bitmap result.
 */
package com.alvolio.heritage.utils;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onStart();
    void onResult(Bitmap bitmap);
}
