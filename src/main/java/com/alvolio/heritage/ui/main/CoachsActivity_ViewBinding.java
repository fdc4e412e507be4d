/*
 * Binds the search box, list and back button of CoachsActivity from a source view by id, and
 * releases them again. The constructor looks up each required view with its expected type and
 * stores it in the activity's field. unbind clears those fields and the stored target. unbind
 * works only once; a second call finds no target and throws IllegalStateException.
 */
package com.alvolio.heritage.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class CoachsActivity_ViewBinding implements Unbinder {
    private CoachsActivity target;

    @UiThread
    public CoachsActivity_ViewBinding(CoachsActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent from the layout or the view has
        // another type.
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoachsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields marks this binding as spent for any later unbind
        // call.
        this.target = null;

        target.et_title = null;
        target.rv_content = null;
        target.iv_back = null;
    }
}
