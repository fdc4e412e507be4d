/*
 * Connects the four view fields of AuthorityStatusActivity to views found under the given root,
 * and clears them again in unbind. The constructor has to run before the activity touches any of
 * those fields.
 */
package com.alvolio.heritage.ui.live.authority;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class AuthorityStatusActivity_ViewBinding implements Unbinder
{
    private AuthorityStatusActivity target;

    @UiThread
    public AuthorityStatusActivity_ViewBinding(AuthorityStatusActivity target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the stated
        // class. A layout change therefore breaks binding at once rather than at first use.
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.tv_dec = Utils.findRequiredViewAsType(source, R.id.tv_dec, "field 'tv_dec'", TextView.class);
        target.tv_apply_again = Utils.findRequiredViewAsType(source, R.id.tv_apply_again, "field 'tv_apply_again'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        AuthorityStatusActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind call throw instead of running
        // twice.
        this.target = null;

        target.iv_icon = null;
        target.tv_tip = null;
        target.tv_dec = null;
        target.tv_apply_again = null;
    }
}
