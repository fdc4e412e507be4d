/*
 * Shows a non-cancelable privacy notice whose message has one clickable, colored link. Below it
 * are refuse and agree buttons. onCreateView binds the views and initView builds the spanned text.
 * Link taps report onLinkClick(2) to the listener, filtered by ClickFilter; the buttons report
 * onRefuse or onAgree and then dismiss the dialog. show and back-key handling match the other
 * warning dialogs.
 */
package com.alvolio.heritage.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.alvolio.heritage.utils.ClickFilter;

public class PrivacyTipDialog extends DialogFragment implements View.OnClickListener,DialogInterface.OnKeyListener {

    @BindView(R.id.tv_msg)
    TextView msgTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.left_btn)
    Button leftBtn;
    @BindView(R.id.right_btn)
    Button rightBtn;
    private PolicyListener listener;
    private View rootView;

    private void initView() {
        setCancelable(false);

        // The span offsets below are fixed character indices into this exact string, so any edit
        // to the text must move them too.
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("请你务必审慎阅读、充分理解“隐私政策”各条款，包括但不限于：为了向你提供即使通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。\n你可阅读《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");

        // 106..112 为文中的《隐私政策》
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // ClickFilter.isFastClick drops rapid repeat taps on the link, so the listener is
                // not called twice in a burst.
                if (ClickFilter.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onLinkClick(2);
                }
            }
        },106, 112,android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        msgTv.setText(text);

        // The color span is added to the same builder after the first setText, so the second
        // setText below is what makes the link both colored and clickable.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#576A94")),
                106, 112, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the TextView does not pass touches to the ClickableSpan, and
        // the link would not respond.
        msgTv. setMovementMethod(LinkMovementMethod.getInstance());

        msgTv.setText(text);
    }

    @OnClick({R.id.left_btn, R.id.right_btn})
    @Override
    public void onClick(View view) {
        // With no listener both buttons are ignored, and because setCancelable(false) is set, the
        // dialog then cannot be closed.
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.left_btn:
                listener.onRefuse();
                dismissAllowingStateLoss();
                break;
            case R.id.right_btn:
                listener.onAgree();
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_privacy_tip, null);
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

    public void setListener(PolicyListener thisListener) {
        this.listener = thisListener;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true for BACK, which consumes that key wherever this object is registered as the
        // dialog's key listener.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    public interface PolicyListener {
        void onAgree();
        void onLinkClick(int linkType);
        void onRefuse();
    }
}
