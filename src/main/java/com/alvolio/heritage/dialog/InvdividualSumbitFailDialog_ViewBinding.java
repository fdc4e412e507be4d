/*
 * Fills InvdividualSumbitFailDialog's message view and right button fields from the inflated
 * layout and routes button clicks to the dialog's onClick. ButterKnife.bind in onCreateView
 * creates this object. unbind clears both fields and the click listener.
 */
package com.alvolio.heritage.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class InvdividualSumbitFailDialog_ViewBinding implements Unbinder {
    private InvdividualSumbitFailDialog target;

    private View rightBtnView;

    @UiThread
    public InvdividualSumbitFailDialog_ViewBinding(final InvdividualSumbitFailDialog target, View source
    ) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if msg_tv is missing or is not a TextView.
        target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onClick'");
        target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
        rightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvdividualSumbitFailDialog target = this.target;
        // A second call to unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgTv = null;
        target.rightBtn = null;

        rightBtnView.setOnClickListener(null);
        rightBtnView = null;
    }
}
