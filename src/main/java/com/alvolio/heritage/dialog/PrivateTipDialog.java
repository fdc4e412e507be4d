/*
 * Shows a consent dialog that can't be cancelled, with two tappable link ranges in its message and
 * two buttons. onCreateView inflates the layout, binds the views through ButterKnife and only then
 * runs initView, so msgTv is set before initView uses it. Link taps and button taps are forwarded
 * to a TipActionListener given through setListener. With no listener, taps do nothing and the
 * buttons don't close the dialog. The right button confirms and the left one cancels, and each
 * then dismisses with state loss allowed.
 */
package com.alvolio.heritage.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class PrivateTipDialog extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    /**
     * onLinkClick receives 1 for the first link range and 2 for the second range.
     */
    public interface TipActionListener {
        void onConfirm();

        void onCancel();

        void onLinkClick(int page);
    }

    private View rootView;
    @BindView(R.id.tv_msg)
    TextView msgTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.left_btn)
    Button leftBtn;
    @BindView(R.id.right_btn)
    Button rightBtn;
    private TipActionListener listener;

    private void initView() {
        // Back presses and touches outside the dialog no longer close it.
        setCancelable(false);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("请你务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为给您提供音视频服务,我们可能会申请手机存储权限、摄像头权限、麦克风权限；为了信息推送和账号安全，我们会申请系统设备权限收集设备信息、日志信息。\n你可阅读《用户协议》和《隐私协议》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        ClickableSpan userClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // When ClickFilter.isFastClick returns true, the tap is dropped before it reaches
                // the listener. The second span below does the same.
                if (ClickFilter.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onLinkClick(1);
                }
            }
        };
        // Offsets 114 to 120 index characters of the text appended above. If that text changes,
        // this range and the 121 to 127 range below must move with it to stay on the intended
        // words.
        ssb.setSpan(userClickableSpan, 114, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgTv.setText(ssb);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#576A94")), 114, 120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets taps on a ClickableSpan reach its onClick; without it
        // the spans are only drawn.
        msgTv.setMovementMethod(LinkMovementMethod.getInstance());
        msgTv.setText(ssb);
        ClickableSpan privateClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (ClickFilter.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onLinkClick(2);
                }
            }
        };
        ssb.setSpan(privateClickableSpan, 121, 127, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgTv.setText(ssb);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#576A94")), 121, 127, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgTv.setMovementMethod(LinkMovementMethod.getInstance());
        msgTv.setText(ssb);
    }


    @Override
    @OnClick({R.id.left_btn, R.id.right_btn})
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.right_btn:
                listener.onConfirm();
                dismissAllowingStateLoss();
                break;
            case R.id.left_btn:
                listener.onCancel();
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_private_tips, null);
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
        // Showing on a destroyed FragmentManager is skipped, and any exception from super.show is
        // caught, so a call to show never throws to its caller.
        if (manager.isDestroyed()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    public void setListener(TipActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns true only for the back key, which consumes it when this object is the dialog's
        // key listener. Other keys fall through to default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
