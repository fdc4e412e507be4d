/*
 * Binds the title bar, the RecyclerView and the empty-state layout of ClockListActivity from the
 * inflated source view, and nulls those three fields again in unbind. No listeners are attached,
 * so unbinding only clears references; calling unbind a second time throws IllegalStateException.
 */
package com.alvolio.heritage.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseTitleBar;

public class ClockListActivity_ViewBinding implements Unbinder {
  private ClockListActivity target;

  @UiThread
  public ClockListActivity_ViewBinding(ClockListActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", BaseTitleBar.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockListActivity target = this.target;
    // target doubles as the bound flag, which is why it is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.recycler_view = null;
    target.rl_empty_view = null;
  }
}
