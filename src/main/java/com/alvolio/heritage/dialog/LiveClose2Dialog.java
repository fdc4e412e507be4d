/*
 * Shows a non-cancelable confirm dialog with a single bound button. onCreateView inflates the
 * layout, binds views through ButterKnife, then runs initView. A confirm click calls the
 * listener's onConfirm and then dismisses with state loss allowed. show is guarded so a destroyed
 * FragmentManager, or an exception from the base show, ends the call quietly.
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

public class LiveClose2Dialog extends DialogFragment implements View.OnClickListener,DialogInterface.OnKeyListener {

    @BindView(R.id.f_warning_tv)
    TextView msgTv;

    @BindView(R.id.f_warning_confirm)
    Button rightBtn;
    private ActionListener listener;
    private String rightText;
    private View rootView;

    /**
     * Must run after ButterKnife.bind, because it writes to rightBtn. setCancelable(false) stops
     * back-press and outside-tap dismissal. The button keeps its layout text unless rightText is
     * non-empty.
     */
    private void initView() {
        setCancelable(false);
        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.setText(rightText);
        }
    }
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is called before dismissAllowingStateLoss, so it still sees the dialog
     * attached. A null listener only closes the dialog.
     */
    @OnClick({R.id.f_warning_confirm})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.f_warning_cancel:
                if (listener != null) {
                    listener.onCancel(this);
                }
                this.dismissAllowingStateLoss();
                break;
            case R.id.f_warning_confirm:
                if (listener != null) {
                    listener.onConfirm(this);
                }
                this.dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Views are bound before initView runs, so the @BindView fields are non-null when initView
        // reads them.
        rootView = inflater.inflate(R.layout.dialog_close_live2, null);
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
        // Returning here skips showing on a torn-down manager, where the base show would otherwise
        // fail.
        if (manager.isDestroyed()) {
            return;
        }

        try {
            super.show(manager, tag);
        } catch (Exception e) {

        }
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
