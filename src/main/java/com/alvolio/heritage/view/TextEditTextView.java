/*
 * An edit text that reports a release of the back key to a listener set through
 * setOnKeyBoardHideListener. The release is caught before the input method handles it.
 */
package com.alvolio.heritage.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.alvolio.heritage.utils.LogUtils;

/**
 * description：监听键盘隐藏状态的自定义 EditText
 */

public class TextEditTextView extends AppCompatEditText {
    KeyBoardHideListener keyBoardHideListener;
    public TextEditTextView(Context context) {
        super(context);
    }

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        LogUtils.logError("keyCode:" + keyCode);
        LogUtils.logError("KeyEvent:" + event.getKeyCode());
        // The back key arrives here on release, before the input method closes. The method
        // returns false so the event still goes on to hide the keyboard.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // The superclass result is discarded here. The listener is called right after, so a
            // listener has to be set before the back key is released.
            super.onKeyPreIme(keyCode, event);
            keyBoardHideListener.onKeyBoardHide(keyCode,event);
            return false;
        } else {
            // Back presses and every other key get the default handling and its result.
            return super.onKeyPreIme(keyCode, event);
        }
    }

    public interface KeyBoardHideListener {
        void onKeyBoardHide(int keyCode, KeyEvent event);
    }

    public void setOnKeyBoardHideListener(KeyBoardHideListener listener){
        keyBoardHideListener = listener;
    }
}
