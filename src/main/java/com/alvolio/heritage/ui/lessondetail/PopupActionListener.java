package com.alvolio.heritage.ui.lessondetail;

/**
 * Callback order follows ActionPopupWindow.onClick: first is tv_take_photo, second tv_select,
 * third tv_take_video.
 */
public interface PopupActionListener {
    void onFirstItemClick();

    void onSecondItemClick();

    void onThirdItemClick();
}
