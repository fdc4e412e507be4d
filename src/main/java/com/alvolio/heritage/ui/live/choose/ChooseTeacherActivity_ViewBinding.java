/*
 * Connects ChooseTeacherActivity's view fields to views found under the given root. It also routes
 * taps on the back button and the save text to the activity's onClick. unbind clears the fields
 * and detaches both click listeners. The two clickable views are kept in fields here so unbind can
 * reach them after the activity's own references are cleared.
 */
package com.alvolio.heritage.ui.live.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.SideBarView;

public class ChooseTeacherActivity_ViewBinding implements Unbinder
{
    private ChooseTeacherActivity target;

    /**
     * The back button is held both here and in the activity's iv_back field. The save text has no
     * activity field, so this reference is the only way to detach its listener.
     */
    private View ivBackView;
    private View confirmView;

    @UiThread
    public ChooseTeacherActivity_ViewBinding(final ChooseTeacherActivity target, View source)
    {
        this.target = target;

        View view;
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBarView.class);
        target.tv_letter_show = Utils.findRequiredViewAsType(source, R.id.tv_letter_show, "field 'tv_letter_show'", TextView.class);
        // The view is looked up once and then used both as the activity field and as the click
        // source.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops a second click that arrives while the first is still
        // being handled. This works together with the ClickFilter check inside onClick.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        // tv_save only gets a click handler, with no activity field.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ChooseTeacherActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw instead of running twice.
        this.target = null;

        target.recycler_view = null;
        target.sidebar = null;
        target.tv_letter_show = null;
        target.iv_back = null;
        target.search = null;
        target.refreshLayout = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // reach it once unbound.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
