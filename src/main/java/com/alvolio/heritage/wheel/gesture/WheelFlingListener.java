/*
 * Turns a fling gesture into wheel scrolling by passing the vertical velocity to
 * WheelView.scrollBy. Horizontal velocity is ignored.
 */
package com.alvolio.heritage.wheel.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alvolio.heritage.WheelView.view.WheelView;

/**
 * @description 选取器滑动监听
 */
public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {

    private final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                 float velocityY) {
        wheelView.scrollBy(velocityY);
        // Returning true marks the fling as consumed.
        return true;
    }
}
