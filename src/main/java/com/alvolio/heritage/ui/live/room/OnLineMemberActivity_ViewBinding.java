/*
 * Wires the four views that OnLineMemberActivity uses into its fields and clears them again on
 * unbind. The constructor looks up each view by id in source and fails if one is missing or has
 * another type; unbind sets the fields to null so the activity no longer refers to them.
 */
package com.alvolio.heritage.ui.live.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class OnLineMemberActivity_ViewBinding implements Unbinder {
    private OnLineMemberActivity target;

    @UiThread
    public OnLineMemberActivity_ViewBinding(OnLineMemberActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnLineMemberActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.recycler_view = null;
        target.search = null;
        target.refreshLayout = null;
    }
}
