/*
 * Connects fields of a GuardMultiConnActivity to views found by id in its layout: the list,
 * background, back button, four user images, the search box and the group label. The constructor
 * looks up each id with ButterKnife's required lookup and casts the view to the field's type.
 * unbind sets the same nine fields to null so the activity no longer refers to them, and works
 * only once.
 */
package com.alvolio.heritage.ui.guard;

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

public class GuardMultiConnActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards.
     */
    private GuardMultiConnActivity target;

    @UiThread
    public GuardMultiConnActivity_ViewBinding(GuardMultiConnActivity target, View source) {
        this.target = target;

        // Each lookup names the field in its description string, which ButterKnife uses in its
        // error when a view is missing or has the wrong type.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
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
        GuardMultiConnActivity target = this.target;
        // Calling unbind a second time throws, because the target was already cleared by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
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
