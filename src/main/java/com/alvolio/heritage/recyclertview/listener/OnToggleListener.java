/*
 * Single-method callback passed one boolean flag, isOffScreen, per invocation.
 */
package com.alvolio.heritage.recyclertview.listener;

public interface OnToggleListener {

    void onToggle(boolean isOffScreen);
}
