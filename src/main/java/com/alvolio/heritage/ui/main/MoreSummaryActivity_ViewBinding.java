/*
 * Connects MoreSummaryActivity's four view fields to views in its layout and detaches them again.
 * The constructor looks up each id in source and assigns the view to the target's field. unbind
 * clears the stored target and then those fields, so only the first call succeeds. The views must
 * be bound before initViews dereferences them.
 */
package com.alvolio.heritage.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

/**
 * @class MoreSummaryActivity_ViewBinding
 * @describe 排行榜更多
 */
public class MoreSummaryActivity_ViewBinding implements Unbinder {
    private MoreSummaryActivity target;

    @UiThread
    public MoreSummaryActivity_ViewBinding(MoreSummaryActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing or the view has a different class; the
        // string names the field in that error.
        target.tabMenu = Utils.findRequiredViewAsType(source, R.id.tl_menu, "field 'tabMenu'", TabLayout.class);
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        target.tl_stars_tabs = Utils.findRequiredViewAsType(source, R.id.tl_stars_tabs, "field 'tl_stars_tabs'", TabLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MoreSummaryActivity target = this.target;
        // Because target is cleared next, a repeated unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabMenu = null;
        target.rv_content = null;
        target.search = null;
        target.tl_stars_tabs = null;

    }
}
