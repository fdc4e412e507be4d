/*
 * Non-cancelable two-button confirmation dialog. Callers set the title, message, button texts and
 * listener before showing it, because initView copies those fields into the views only once, when
 * onCreateView binds the layout. Each button tap reaches onClick, which calls the listener's
 * onConfirm or onCancel and then dismisses the dialog.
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

/**
 * 确认弹窗
 */
public class AuthorityComfirmDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    @BindView(R.id.msgTv)
    TextView msgTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.leftBtn)
    Button leftBtn;
    @BindView(R.id.rightBtn)
    Button rightBtn;
    /**
     * Null or empty texts leave the button labels from the layout unchanged.
     */
    private String leftText;
    private String rightText;

    private View contentView;
    private ConfirmListener listener;
    private String title;
    private String message;

    private void initView() {
        setCancelable(false);

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            msgTv.setText(message);
            msgTv.setVisibility(View.VISIBLE);

            // Messages containing this phrase are left-aligned; all others keep the gravity set in
            // the layout.
            if (message.contains("放弃")) {
                msgTv.setGravity(Gravity.LEFT);
            }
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
        this.title = title;
    }

    @OnClick({R.id.leftBtn, R.id.rightBtn})
    @Override
    public void onClick(View v) {
        // With no listener set, taps do nothing and the dialog is not dismissed.
        if (null == listener) {
            return;
        }
        switch (v.getId()) {
            case R.id.leftBtn:
                listener.onCancel(this);
                // The listener runs before dismissal, so it still sees the dialog attached;
                // dismissAllowingStateLoss avoids an exception when the host state has already
                // been saved.
                this.dismissAllowingStateLoss();
                break;
            case R.id.rightBtn:
                listener.onConfirm(this);
                this.dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating without a parent means the root layout parameters from the XML are not
        // applied.
        contentView = inflater.inflate(R.layout.dialog_authority_comfirm, null);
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
        // A destroyed manager cannot host the dialog, and any exception from show is swallowed, so
        // in both cases the dialog is simply not displayed.
        if (manager.isDestroyed()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (Exception ignored) {

        }
    }

    /**
     * Both callbacks receive this dialog, which is dismissed as soon as the callback returns.
     */
    public interface ConfirmListener {
        void onConfirm(DialogFragment dialog);

        void onCancel(DialogFragment dialog);

    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setButtonTexts(String leftText, String rightText) {
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 消费返回键以阻止关闭
            return true; // 禁用返回键
        }
        return false; // 允许默认处理其它按键
    }
}
