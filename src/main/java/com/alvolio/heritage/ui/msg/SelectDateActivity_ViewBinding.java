/*
 * Binds SelectDateActivity's calendar field to the cv_date_select view in the source view and
 * clears it in unbind, which throws IllegalStateException if called a second time.
 */
package com.alvolio.heritage.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.CalendarView;

public class SelectDateActivity_ViewBinding implements Unbinder {
    private SelectDateActivity target;

    @UiThread
    public SelectDateActivity_ViewBinding(SelectDateActivity target, View source) {
        this.target = target;

        // Throws if the id is absent from the layout or the view is not a CalendarView.
        target.cvDateSelect = Utils.findRequiredViewAsType(source, R.id.cv_date_select, "field 'cvDateSelect'", CalendarView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectDateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cvDateSelect = null;
    }
}
