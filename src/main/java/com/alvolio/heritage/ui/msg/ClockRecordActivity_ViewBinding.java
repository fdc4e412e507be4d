/*
 * Fills the title bar and RecyclerView fields of ClockRecordActivity from the inflated source view
 * and nulls them in unbind. A missing view fails at construction, and a second unbind throws
 * because target is already null.
 */
package com.alvolio.heritage.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseTitleBar;

public class ClockRecordActivity_ViewBinding implements Unbinder {
  private ClockRecordActivity target;

  @UiThread
  public ClockRecordActivity_ViewBinding(ClockRecordActivity target, View source) {
    this.target = target;

    // Each lookup also checks the view's type against the given class, so a layout that uses
    // another widget type fails here.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", BaseTitleBar.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.recycler_view = null;
  }
}
