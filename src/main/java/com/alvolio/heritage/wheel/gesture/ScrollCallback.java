package com.alvolio.heritage.wheel.gesture;

public interface ScrollCallback {

    /**
     * Called with the selected item's position once the wheel settles.
     */
    void onScroll(int position);
}
