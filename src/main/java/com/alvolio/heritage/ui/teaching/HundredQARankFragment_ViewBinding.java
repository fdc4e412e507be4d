/*
 * Links HundredQARankFragment to its layout. The constructor finds recycler_view and rl_empty_view
 * in source and casts them into the fragment's fields. unbind clears them once and throws
 * IllegalStateException if called again after the target was cleared.
 */
package com.alvolio.heritage.ui.teaching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class HundredQARankFragment_ViewBinding implements Unbinder {
    private HundredQARankFragment target;

    @UiThread
    public HundredQARankFragment_ViewBinding(HundredQARankFragment target, View source) {
        this.target = target;

        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HundredQARankFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, both of the fragment's view fields are null.
        target.recycler_view = null;
        target.rl_empty_view = null;
    }
}
