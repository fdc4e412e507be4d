/*
 * Shows a non-cancelable two-button confirm dialog, with title, message and button labels set by
 * the caller before it is shown. onCreateView inflates and binds the views, then initView copies
 * the stored strings onto them. Each button click goes to the listener's onCancel or onConfirm and
 * then dismisses the dialog. The show override and back-key handling match LiveClose2Dialog.
 */
package com.alvolio.heritage.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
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

public class LiveCloseDialog extends DialogFragment implements View.OnClickListener,DialogInterface.OnKeyListener{

    @BindView(R.id.f_warning_tv)
    TextView msgTv;
    @BindView(R.id.f_warning_title)
    TextView titleTv;
    @BindView(R.id.f_warning_cancel)
    Button leftBtn;
    @BindView(R.id.f_warning_confirm)
    Button rightBtn;
    private ActionListener listener;
    private String message;
    private String title;
    private String leftText;
    private String rightText;
    private View rootView;

    /**
     * Reads only the stored fields, so setTitle, setMessage and setButtonTexts take effect only if
     * called before onCreateView. Empty or null strings keep the layout defaults, except the
     * message, whose view is hidden.
     */
    private void initView() {
        setCancelable(false);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            msgTv.setText(message);
            // A message containing this fixed substring is centered both ways. Any other message
            // is centered only vertically, so it stays left-aligned.
            if(message.contains("缺席")){
                msgTv.setGravity(Gravity.CENTER);
            }else {
                msgTv.setGravity(Gravity.CENTER_VERTICAL);
            }

            msgTv.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the title and buttons close up the space.
            msgTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftBtn.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.setText(rightText);

        }
    }
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @OnClick({R.id.f_warning_cancel, R.id.f_warning_confirm})
    @Override
    public void onClick(View view) {
        // Unlike LiveClose2Dialog, a null listener makes both buttons do nothing, so the dialog
        // stays open and, being non-cancelable, cannot be closed.
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.f_warning_cancel:
                listener.onCancel(this);
                this.dismissAllowingStateLoss();
                break;
            case R.id.f_warning_confirm:
                listener.onConfirm(this);
                this.dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_close_live, null);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager.isDestroyed()) {
            return;
        }

        try {
            super.show(manager, tag);
        } catch (Exception e) {

        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Either value may be null or empty to keep that button's layout label.
     */
    public void setButtonTexts(String leftText, String rightText) {
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true for BACK, which consumes that key wherever this object is registered as the
        // dialog's key listener.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public interface ActionListener {
        void onConfirm(DialogFragment dialogFragment);
        void onCancel(DialogFragment dialogFragment);
    }
}
