/*
 * A support-library DialogFragment that shows a title, an optional message and two buttons, and
 * reports which button was pressed to a ConfirmListener. Callers store the texts and the listener
 * through the setters before calling show. onCreateView then inflates the layout, binds the views
 * through ButterKnife and copies the stored strings into them in initView. Because of that, setter
 * calls made after the view exists don't change what is on screen. The left button maps to
 * onCancel and the right button to onConfirm, and each is followed by a dismissal.
 */
package com.alvolio.heritage.dialog;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvolio.heritage.R;

public class ConfirmDialog extends DialogFragment implements Button.OnClickListener, DialogInterface.OnKeyListener {

    @BindView(R.id.msg_tv)
    TextView msgTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.left_btn)
    Button leftBtn;
    @BindView(R.id.right_btn)
    Button rightBtn;
    private View contentView;

    public interface ConfirmListener {
        void onConfirm(DialogFragment currentFragment);

        void onCancel(DialogFragment currentFragment);
    }

    private ConfirmListener listener;

    private String titleText;// 标题
    private String messageText;// 消息
    private String leftText;
    private String rightText;

    /**
     * An empty title or button text keeps the text already set in the layout. An empty message
     * sets the message view to GONE, so it takes no space. setCancelable(false) stops the back key
     * and outside touches from closing the dialog.
     */
    private void initView() {
        setCancelable(false);
        if (!TextUtils.isEmpty(titleText)) {
            titleTv.setText(titleText);
        }
        if (!TextUtils.isEmpty(messageText)) {
            msgTv.setText(messageText);
            msgTv.setVisibility(View.VISIBLE);
        } else {
            msgTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftBtn.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.setText(rightText);
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.titleText = title;
    }

    @Override
    @OnClick({R.id.left_btn, R.id.right_btn})
    public void onClick(View view) {
        // With no listener set, neither button does anything, including dismissing. The dialog
        // then stays open until something else dismisses it.
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.left_btn:
                listener.onCancel(this);
                // dismissAllowingStateLoss lets the dismissal go through even after the host has
                // saved its state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
                break;
            case R.id.right_btn:
                listener.onConfirm(this);
                dismissAllowingStateLoss();
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_pay_confirm, null);
        // The bind must come before initView, because the annotated view fields stay null until it
        // runs.
        ButterKnife.bind(this,contentView);
        initView();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A destroyed manager and any exception from super.show both end silently, so the caller
        // cannot tell whether the dialog appeared.
        if (manager.isDestroyed()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (Exception ignored) {
        }

    }

    public void setMessage(String msg) {
        this.messageText = msg;
    }

    public void setButtonTexts(String left, String right) {
        this.leftText = left;
        this.rightText = right;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true only for the back key, which marks that key as consumed wherever this is
        // installed as the dialog's key listener.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
