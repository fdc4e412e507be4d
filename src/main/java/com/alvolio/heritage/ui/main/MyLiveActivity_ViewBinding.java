/*
 * Binds six view fields of MyLiveActivity to views found by id in source: a refresh layout, two
 * lists with their title TextViews, and a search box. unbind clears them again. The constructor is
 * annotated @UiThread, and every id must exist in the layout with the listed type or its lookup
 * fails. After unbind the stored target is null, so a second call throws IllegalStateException,
 * and the activity's six fields are null as well.
 */
package com.alvolio.heritage.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

/**
 * @class MyLiveActivity_ViewBinding
 * @describe 直播ActivityBinding
 */
public class MyLiveActivity_ViewBinding implements Unbinder {
    private MyLiveActivity target;

    @UiThread
    public MyLiveActivity_ViewBinding(MyLiveActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view has a different type; the quoted
        // string names the field in that error.
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.tv_content_title = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tv_content_title'", TextView.class);
        // A second list and its title, bound the same way as rv_content and tv_content_title.
        target.rv_content_his = Utils.findRequiredViewAsType(source, R.id.rv_content_his, "field 'rv_content_his'", RecyclerView.class);
        target.tv_content_his_title = Utils.findRequiredViewAsType(source, R.id.tv_content_his_title, "field 'tv_content_his_title'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyLiveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the fields lets the check above catch a repeated call.
        this.target = null;

        target.srl_refresh = null;
        target.rv_content = null;
        target.tv_content_title = null;
        target.rv_content_his = null;
        target.tv_content_his_title = null;
        target.search = null;

    }
}
