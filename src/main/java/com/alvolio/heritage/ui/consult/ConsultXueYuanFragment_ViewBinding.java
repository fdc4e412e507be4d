/*
 * Assigns the three required views of a ConsultXueYuanFragment layout to its fields and clears
 * them on unbind. No click listeners are set, so unbind only nulls fields. Calling unbind twice
 * throws IllegalStateException, because target is null after the first call.
 */
package com.alvolio.heritage.ui.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class ConsultXueYuanFragment_ViewBinding implements Unbinder {
    private ConsultXueYuanFragment target;

    @UiThread
    public ConsultXueYuanFragment_ViewBinding(ConsultXueYuanFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not of the given
        // class.
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
        target.tv_call_tip = Utils.findRequiredViewAsType(source, R.id.tv_call_tip, "field 'tv_call_tip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultXueYuanFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled before the fields so that any later unbind fails the check above.
        this.target = null;

        target.rv_content = null;
        target.rl_empty_view = null;
        target.tv_call_tip = null;
    }
}
