/*
 * Dialog fragment with a title, a message and two buttons, whose texts are set through setters
 * before it is shown. onCreateView inflates the layout, binds the views and copies the stored
 * strings into them. Button clicks go to onClick, which passes them to whichever listener subtype
 * was registered. show() is overridden so that a destroyed fragment manager makes the call do
 * nothing.
 */
package com.alvolio.heritage.dialog.update;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alvolio.heritage.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class Dialog2Btn  extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    @BindView(R.id.dialog_2_btn_btn_left)
    Button leftBtn;
    @BindView(R.id.dialog_2_btn_btn_right)
    Button rightBtn;
    @BindView(R.id.dialog_2_btn_tv_msg)
    TextView msgTv;
    @BindView(R.id.dialog_2_btn_tv_title)
    TextView titleTv;

    /**
     * Message, title and button texts are read only once, in initView during onCreateView. Calling
     * a setter after the dialog is shown does not change the views on screen.
     */
    private String message;
    private String title;
    private String leftText;
    private String rightText;
    /**
     * No setter is shown for this flag, so it stays at its initial value unless changed elsewhere
     * in the class.
     */
    private boolean leftHidden = false;
    private boolean backDisabled = false;
    private View rootView;
    private DialogListener listener;

    /**
     * Must run after ButterKnife.bind, because it writes to the bound views. A null or empty
     * string leaves the text the layout already has.
     */
    private void initView() {
        // A non-cancelable DialogFragment is not dismissed by the back key or by a touch outside,
        // so the listener has to call dismiss itself.
        setCancelable(false);

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            msgTv.setText(message);
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftBtn.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.setText(rightText);
        }
        // GONE hides the left button and also frees its layout space, so the right button is the
        // only one laid out.
        if (leftHidden)
            leftBtn.setVisibility(View.GONE);
    }

    public void setBackDisabled(boolean backDisabled) {
        this.backDisabled = backDisabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @OnClick({R.id.dialog_2_btn_btn_left, R.id.dialog_2_btn_btn_right})
    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing and the dialog stays open, because dismissal is
        // left to the listener.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.dialog_2_btn_btn_left:
                // DialogListener has no methods, so the runtime type of the listener decides which
                // callback runs.
                if (leftHidden && listener instanceof SingleButtonListener) {
                    ((SingleButtonListener) listener).onSingleClick(this);
                    return;
                }
                if (!leftHidden && listener instanceof DialogButtonListener) {
                    ((DialogButtonListener) listener).onLeftClick(this);
                }
                break;
            case R.id.dialog_2_btn_btn_right:
                if (!leftHidden && listener instanceof DialogButtonListener) {
                    ((DialogButtonListener) listener).onRightClick(this);
                }
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params on the layout root are not applied.
        rootView = inflater.inflate(R.layout.dialog_two_btn, null);
        // Binding has to happen before initView, which would otherwise find null view fields.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backDisabled) {
                return false;
            }
            return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // Showing commits a fragment transaction, which a destroyed manager cannot run, so the
        // call returns quietly instead.
        if (manager.isDestroyed()) {
            return;
        }
        super.show(manager, tag);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setButtonTexts(String left, String right) {
        this.leftText = left;
        this.rightText = right;
    }

    /**
     * Marker type with no methods. Callers register one of its two subinterfaces, and onClick
     * checks which one it got.
     */
    public interface DialogListener {
    }

    public interface DialogButtonListener extends DialogListener{
        void onLeftClick(DialogFragment fragment);

        void onRightClick(DialogFragment fragment);
    }

    public interface SingleButtonListener extends  DialogListener {
        void onSingleClick(DialogFragment fragment);
    }
}
