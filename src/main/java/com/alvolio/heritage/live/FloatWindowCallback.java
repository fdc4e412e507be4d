package com.alvolio.heritage.live;

/**
 * What the float window's owner (FloatMonkService) does when FloatWindowManager shows or hides the
 * window, or the user taps it. id is the one given to AliyunHelper.createFloatWindow.
 */
public interface FloatWindowCallback {

    void hide();

    void show();

    void onClick(String id);
}
