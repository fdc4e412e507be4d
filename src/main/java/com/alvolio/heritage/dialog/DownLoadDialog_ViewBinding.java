/*
 * Fills DownLoadDialog's progress bar and leave button fields from the inflated layout and routes
 * clicks on the button to DownLoadDialog.onClick. ButterKnife.bind in onCreateView creates this
 * object, and unbind clears the fields and the listener.
 */
package com.alvolio.heritage.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class DownLoadDialog_ViewBinding implements Unbinder {
    private DownLoadDialog target;

    private View leaveBtnView;

    @UiThread
    public DownLoadDialog_ViewBinding(final DownLoadDialog target, View source) {
        this.target = target;

        View view;
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        // findRequiredView throws if the layout lacks dialog_btn_leave, and castView throws if
        // that view isn't a Button.
        view = Utils.findRequiredView(source, R.id.dialog_btn_leave, "field 'dialog_btn_leave' and method 'onClick'");
        target.dialog_btn_leave = Utils.castView(view, R.id.dialog_btn_leave, "field 'dialog_btn_leave'", Button.class);
        leaveBtnView = view;
        // The debouncing listener drops rapid repeat taps. This comes on top of the ClickFilter
        // check in onClick.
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
        DownLoadDialog target = this.target;
        // unbind works once only. A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress_bar = null;
        target.dialog_btn_leave = null;

        leaveBtnView.setOnClickListener(null);
        leaveBtnView = null;
    }
}
