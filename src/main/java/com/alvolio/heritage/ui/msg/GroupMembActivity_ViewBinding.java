/*
 * Butter Knife binder for GroupMembActivity. The constructor finds the grid, the switch and three
 * text views in the inflated view and assigns them to the activity's fields, and unbind nulls them
 * again. No click listeners are set here, because the activity attaches them itself in initViews.
 */
package com.alvolio.heritage.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class GroupMembActivity_ViewBinding implements Unbinder {
    private GroupMembActivity target;

    @UiThread
    public GroupMembActivity_ViewBinding(GroupMembActivity target, View source) {
        this.target = target;

        target.grid_content = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'grid_content'", GridView.class);
        target.toggle_ban = Utils.findRequiredViewAsType(source, R.id.toggle_ban, "field 'toggle_ban'", Switch.class);
        target.tv_seatch = Utils.findRequiredViewAsType(source, R.id.tv_seatch, "field 'tv_seatch'", TextView.class);
        target.tv_complain = Utils.findRequiredViewAsType(source, R.id.tv_complain, "field 'tv_complain'", TextView.class);
        target.tv_clock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'tv_clock'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupMembActivity target = this.target;
        // Nulling target first makes a second unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.grid_content = null;
        target.toggle_ban = null;
        target.tv_seatch = null;
        target.tv_complain = null;
        target.tv_clock = null;
    }
}
