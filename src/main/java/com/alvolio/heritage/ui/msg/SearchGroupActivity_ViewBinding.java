/*
 * Binds SearchGroupActivity's view fields for Butterknife. The constructor looks up six views by
 * id in the given source view and stores each one, cast to its type, in the matching activity
 * field. unbind nulls the same fields and drops the activity. The constructor is marked for the UI
 * thread, and unbind may run only once.
 */
package com.alvolio.heritage.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.SideBarView;

public class SearchGroupActivity_ViewBinding implements Unbinder {
    private SearchGroupActivity target;

    @UiThread
    public SearchGroupActivity_ViewBinding(SearchGroupActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, and the quoted field name appears in that error.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBarView.class);
        target.tv_letter_show = Utils.findRequiredViewAsType(source, R.id.tv_letter_show, "field 'tv_letter_show'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SearchGroupActivity target = this.target;
        // A second unbind throws IllegalStateException, because the first call sets target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.recycler_view = null;
        target.sidebar = null;
        target.tv_letter_show = null;
        target.search = null;
        target.refreshLayout = null;
    }
}
