/*
 * Looks up eleven views in the connection screen's layout by id and stores them on the activity's
 * fields. These are the list, side bar, letter indicator, background, back button, four user
 * images, search box and group label. unbind sets every field back to null and drops the activity
 * reference. A second unbind throws, so each instance can release its bindings only once.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.SideBarView;

public class MultiConnActivity_ViewBinding implements Unbinder {
    private MultiConnActivity target;

    @UiThread
    public MultiConnActivity_ViewBinding(MultiConnActivity target, View source) {
        this.target = target;

        // Every lookup here is required: a missing id or a view of another type fails at this
        // point instead of leaving a null field.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBarView.class);
        target.tv_letter_show = Utils.findRequiredViewAsType(source, R.id.tv_letter_show, "field 'tv_letter_show'", TextView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // Four separate image slots are bound one by one, each to its own id.
        target.user_one = Utils.findRequiredViewAsType(source, R.id.user_one, "field 'user_one'", ImageView.class);
        target.user_two = Utils.findRequiredViewAsType(source, R.id.user_two, "field 'user_two'", ImageView.class);
        target.user_three = Utils.findRequiredViewAsType(source, R.id.user_three, "field 'user_three'", ImageView.class);
        target.user_four = Utils.findRequiredViewAsType(source, R.id.user_four, "field 'user_four'", ImageView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        target.tv_group = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tv_group'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiConnActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so that any later unbind hits the check
        // above.
        this.target = null;

        // Nulling the fields lets the activity drop its view references after unbind.
        target.recycler_view = null;
        target.sidebar = null;
        target.tv_letter_show = null;
        target.iv_bg = null;
        target.iv_back = null;
        target.user_one = null;
        target.user_two = null;
        target.user_three = null;
        target.user_four = null;
        target.search = null;
        target.tv_group = null;
    }
}
