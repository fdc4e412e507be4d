/*
 * Callback contract for objects that can be told to hide their interface.
 */
package com.alvolio.heritage.callback;

/**
 * Hideable
 * 隐藏界面
 */
public interface Hideable {
    void hide();
}
