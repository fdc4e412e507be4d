/*
 * Connects LiveNoteFragment's view fields to the inflated layout by id and sends clicks on
 * tv_action_1 to clickEvent. The constructor looks up each view and fails if one is missing or has
 * the wrong type. unbind clears the fields and the click listener, and a second unbind throws
 * IllegalStateException.
 */
package com.alvolio.heritage.ui.callreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class LiveNoteFragment_ViewBinding implements Unbinder {
    private LiveNoteFragment target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View viewAction;

    @UiThread
    public LiveNoteFragment_ViewBinding(final LiveNoteFragment target, View source) {
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", RelativeLayout.class);
        target.iv_reload = Utils.findRequiredViewAsType(source, R.id.iv_reload, "field 'iv_reload'", ImageView.class);
        target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_action_1, "field 'tv_action_1' and method 'clickEvent'");
        target.tv_action_1 = Utils.castView(view, R.id.tv_action_1, "field 'tv_action_1'", TextView.class);
        viewAction = view;
        // The debouncing listener lets a rapid second tap through to clickEvent only after the
        // first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEvent(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveNoteFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any further unbind call fail the null check above.
        this.target = null;

        target.rv_list = null;
        target.ll_empty = null;
        target.iv_reload = null;
        target.tv_prompt = null;
        target.tv_action_1 = null;

        viewAction.setOnClickListener(null);
        viewAction = null;
    }
}
