/*
 * Receives the AppBean of a tapped function item.
 */
package com.alvolio.heritage.emoticonskeyboard;

/**
 * 功能点击监听
 */

public interface ChatFuncClickListener {
  void onClick(AppBean appBean);
}
