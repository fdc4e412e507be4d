/*
 * Finds the grid, title bar and confirm text view in the root view, stores them on
 * WeekendSelectDialog, and clears them in unbind. No click listeners are attached here; the dialog
 * sets its own in onStart.
 */
package com.alvolio.heritage.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseTitleBar;

public class WeekendSelectDialog_ViewBinding implements Unbinder {
  private WeekendSelectDialog target;

  @UiThread
  public WeekendSelectDialog_ViewBinding(WeekendSelectDialog target, View source) {
    this.target = target;

    target.classContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'classContent'", GridView.class);
    target.baseTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'baseTitleBar'", BaseTitleBar.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekendSelectDialog target = this.target;
    // Unbinding twice throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classContent = null;
    target.baseTitleBar = null;
    target.tv_confirm = null;
  }
}
