/*
 * A single-button DialogFragment that tells the user a submission failed. onCreateView inflates
 * the layout, binds the views and applies an optional button label in initView. The right button
 * dismisses the dialog and then calls the SubmitFailListener's onConfirm if one is set. The dialog
 * can't be cancelled, and show returns silently if the manager is destroyed or showing fails.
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

public class InvdividualSumbitFailDialog extends DialogFragment implements Button.OnClickListener, DialogInterface.OnKeyListener {

    @BindView(R.id.msg_tv)
    TextView msgTv;
    @BindView(R.id.right_btn)
    Button rightBtn;
    private View contentView;

    public interface SubmitFailListener {
        void onConfirm(DialogFragment currentFragment);

    }

    private SubmitFailListener listener;

    private String buttonText;

    private void initView() {
        // An empty buttonText keeps the label from the layout. msgTv is bound but not written
        // here, so the message text comes from the layout itself.
        setCancelable(false);

        if (!TextUtils.isEmpty(buttonText)) {
            rightBtn.setText(buttonText);
        }

    }

    @Override
    @OnClick({R.id.right_btn})
    public void onClick(View view) {


        switch (view.getId()) {

            case R.id.right_btn:
                // Unlike ConfirmDialog, this one dismisses even when no listener is set, and it
                // does so before the listener is called.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onConfirm(this);
                }
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.dialog_sumbit_fail, null);
        ButterKnife.bind(this, contentView);
        initView();
        return contentView;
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
        } catch (Exception ignored) {
        }

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true only for the back key, so that key counts as consumed wherever this is
        // installed as a key listener.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
