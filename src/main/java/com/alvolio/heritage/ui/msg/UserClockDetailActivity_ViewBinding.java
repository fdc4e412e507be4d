/*
 * Binds UserClockDetailActivity's five view fields. The constructor finds each view by id in the
 * source view, casts it and stores it on the activity. unbind nulls all five fields and drops the
 * activity, so any later unbind throws IllegalStateException.
 */
package com.alvolio.heritage.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseTitleBar;
import com.alvolio.heritage.view.CircleImageView;

public class UserClockDetailActivity_ViewBinding implements Unbinder {
    private UserClockDetailActivity target;

    @UiThread
    public UserClockDetailActivity_ViewBinding(UserClockDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has another type,
        // and names the field in the error message.
        target.baseTitleBar = Utils.findRequiredViewAsType(source, R.id.baseTitleBar, "field 'baseTitleBar'", BaseTitleBar.class);
        target.civ_user_head = Utils.findRequiredViewAsType(source, R.id.civ_user_head, "field 'civ_user_head'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_set_time = Utils.findRequiredViewAsType(source, R.id.tv_set_time, "field 'tv_set_time'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserClockDetailActivity target = this.target;
        // target also marks whether binding is live: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.baseTitleBar = null;
        target.civ_user_head = null;
        target.tv_name = null;
        target.tv_set_time = null;
        target.tv_content = null;
    }
}
