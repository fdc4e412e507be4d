// Stand-in for XhsEmoticonsKeyboard's sj.keyboard.XhsEmoticonsKeyBoard (not served by Maven
// Central): an input bar (text field, "+" button, send button) over a FuncLayout panel that holds
// the views given to addFuncView; "+" toggles the panel and hides the soft keyboard.
package sj.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import sj.keyboard.widget.FuncLayout;

public class XhsEmoticonsKeyBoard extends LinearLayout {

    protected EditText mEtChat;
    protected Button mBtnMultimedia;
    protected Button mBtnSend;
    protected FuncLayout mLyKvml;

    /**
     * The bar is built here from only a text field, a "+" button and a send button, while the
     * library's XhsEmoticonsKeyBoard also has voice and emoticon buttons with an emoticon panel.
     */
    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        mEtChat = new EditText(context);
        bar.addView(mEtChat, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mBtnMultimedia = new Button(context);
        mBtnMultimedia.setText("+");
        bar.addView(mBtnMultimedia, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mBtnSend = new Button(context);
        mBtnSend.setText("发送");
        bar.addView(mBtnSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mLyKvml = new FuncLayout(context, null);
        addView(mLyKvml, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mBtnMultimedia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mLyKvml.isFuncShown()) {
                    closeSoftKeyboard();
                }
                mLyKvml.toggleFuncView();
            }
        });
        // Touching the text field brings the soft keyboard back in place of the panel.
        mEtChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mLyKvml.hideAllFuncView();
                }
                return false;
            }
        });
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener l) {
        mLyKvml.addOnKeyBoardListener(l);
    }

    public void addFuncView(View view) {
        mLyKvml.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Closes the soft keyboard and the function panel. */
    public void reset() {
        closeSoftKeyboard();
        mLyKvml.hideAllFuncView();
    }

    public EditText getEtChat() {
        return mEtChat;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }

    private void closeSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEtChat.getWindowToken(), 0);
        }
    }
}
