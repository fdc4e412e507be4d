/*
 * Looks up the five views NewMyLiveActivity needs in the given root view by id and assigns them to
 * its fields; unbind later sets those fields back to null. Each lookup uses
 * findRequiredViewAsType, which fails when a view is missing or has the wrong type.
 */
package com.alvolio.heritage.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class NewMyLiveActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeat call is detected.
     */
    private NewMyLiveActivity target;

    @UiThread
    public NewMyLiveActivity_ViewBinding(NewMyLiveActivity target, View source) {
        this.target = target;

        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.tv_content_title = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tv_content_title'", TextView.class);
        target.rv_content_his = Utils.findRequiredViewAsType(source, R.id.rv_content_his, "field 'rv_content_his'", RecyclerView.class);
        target.tv_content_his_title = Utils.findRequiredViewAsType(source, R.id.tv_content_his_title, "field 'tv_content_his_title'", TextView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewMyLiveActivity target = this.target;
        // A second unbind throws because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_content = null;
        target.tv_content_title = null;
        target.rv_content_his = null;
        target.tv_content_his_title = null;
        target.search = null;
    }
}
