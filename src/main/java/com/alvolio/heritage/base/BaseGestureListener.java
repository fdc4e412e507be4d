package com.alvolio.heritage.base;

import android.view.GestureDetector;

/**
 * base 滑动监听器
 *
 */
class BaseGestureListener extends GestureDetector.SimpleOnGestureListener {


}
