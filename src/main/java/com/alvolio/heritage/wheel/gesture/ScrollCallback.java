package com.alvolio.heritage.wheel.gesture;

public interface ScrollCallback {

    /**
     * Called with each scroll step as an integer delta.
     */
    void onScroll(int delta);
}
