package com.alvolio.heritage.emoticonskeyboard;

import android.content.Context;
import android.util.AttributeSet;

import sj.keyboard.XhsEmoticonsKeyBoard;

/**
 * Input bar of the bulk-send screen: the XhsEmoticonsKeyBoard text field, "+" and send buttons
 * over the function panel that holds the app grid.
 */
public class SimpleUserdefEmoticonsKeyBoard extends XhsEmoticonsKeyBoard {

    public SimpleUserdefEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Closes the function panel, leaving the soft keyboard as it is. */
    public void hideFuncView() {
        mLyKvml.hideAllFuncView();
    }
}
