/*
 * Connects a Dialog2Btn to its layout. The constructor looks up the message, title and both
 * buttons in the given root view, stores them in the dialog's fields and routes clicks on both
 * buttons to the dialog's onClick. unbind undoes all of this, and it may be called only once.
 */
package com.alvolio.heritage.dialog.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvolio.heritage.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Dialog2Btn_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and the null value then marks the bindings as cleared.
     */
    private Dialog2Btn target;

    /**
     * The button views are kept here so unbind can remove their click listeners even after the
     * dialog's fields are nulled.
     */
    private View leftBtnView;
    private View rightBtnView;

    @UiThread
    public Dialog2Btn_ViewBinding(final Dialog2Btn target, View source) {
        this.target = target;

        View view;
        // findRequiredView-style lookups throw when the id is missing from the layout, and the
        // quoted text names the field in that error.
        target.msgTv = Utils.findRequiredViewAsType(source, R.id.dialog_2_btn_tv_msg, "field 'msgTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.dialog_2_btn_tv_title, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dialog_2_btn_btn_left, "field 'leftBtn' and method 'onClick'");
        target.leftBtn = Utils.castView(view, R.id.dialog_2_btn_btn_left, "field 'leftBtn'", Button.class);
        leftBtnView = view;
        // The debouncing listener drops taps that come in right after an accepted one, so a double
        // tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_2_btn_btn_right, "field 'rightBtn' and method 'onClick'");
        target.rightBtn = Utils.castView(view, R.id.dialog_2_btn_btn_right, "field 'rightBtn'", Button.class);
        rightBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        Dialog2Btn target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgTv = null;
        target.titleTv = null;
        target.leftBtn = null;
        target.rightBtn = null;

        // Removing the listeners drops the anonymous classes, which hold a reference to the
        // dialog.
        leftBtnView.setOnClickListener(null);
        leftBtnView = null;
        rightBtnView.setOnClickListener(null);
        rightBtnView = null;
    }
}
