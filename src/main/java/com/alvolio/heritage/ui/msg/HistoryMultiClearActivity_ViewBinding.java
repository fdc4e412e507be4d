/*
 * Butter Knife binder for HistoryMultiClearActivity. The constructor assigns the title bar and the
 * clear view from the inflated layout to the activity's fields, and unbind sets them back to null.
 */
package com.alvolio.heritage.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseTitleBar;

public class HistoryMultiClearActivity_ViewBinding implements Unbinder {
  private HistoryMultiClearActivity target;

  @UiThread
  public HistoryMultiClearActivity_ViewBinding(HistoryMultiClearActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BaseTitleBar.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryMultiClearActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tv_clear = null;
  }
}
