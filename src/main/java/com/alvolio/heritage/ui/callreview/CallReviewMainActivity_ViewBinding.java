/*
 * Binds six view fields of CallReviewMainActivity to views under the given source view and sets
 * them all to null again in unbind; it sets up no click handlers. Each lookup is required and
 * throws, naming the quoted field, if the view is absent or of the wrong type.
 */
package com.alvolio.heritage.ui.callreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class CallReviewMainActivity_ViewBinding implements Unbinder {
    @UiThread
    public CallReviewMainActivity_ViewBinding(CallReviewMainActivity target, View source) {
        this.target = target;

        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.tl_stars_tabs = Utils.findRequiredViewAsType(source, R.id.tl_stars_tabs, "field 'tl_stars_tabs'", TabLayout.class);
        target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
        target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
        // Looked up without a type check, because the field holds a plain View.
        target.v_tab_divider = Utils.findRequiredView(source, R.id.v_tab_divider, "field 'v_tab_divider'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CallReviewMainActivity target = this.target;
        // unbind can run only once; calling it again throws because target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
        target.tl_stars_tabs = null;
        target.tv_clear = null;
        target.rl_empty_view = null;
        target.v_tab_divider = null;
        target.refreshLayout = null;
    }

    private CallReviewMainActivity target;

}
