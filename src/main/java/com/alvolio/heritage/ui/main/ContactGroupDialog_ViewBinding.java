/*
 * Binds the list, complete label and back button of ContactGroupDialog from the inflated view, and
 * clears them on unbind. Each lookup requires the view to exist with the given type. A second
 * unbind throws IllegalStateException because the target has already been cleared.
 */
package com.alvolio.heritage.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class ContactGroupDialog_ViewBinding implements Unbinder {
    private ContactGroupDialog target;

    @UiThread
    public ContactGroupDialog_ViewBinding(ContactGroupDialog target, View source) {
        this.target = target;

        target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
        // The layout id rv_group is bound to the field named rv_content.
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rv_content'", RecyclerView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactGroupDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call fail fast.
        this.target = null;

        target.tv_complete = null;
        target.rv_content = null;
        target.iv_back = null;
    }
}
