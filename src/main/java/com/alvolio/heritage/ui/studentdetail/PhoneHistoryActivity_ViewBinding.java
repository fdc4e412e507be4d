/*
 * Assigns PhoneHistoryActivity's recycle_history field from the view with id recycle_history, and
 * clears it on unbind.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class PhoneHistoryActivity_ViewBinding implements Unbinder {
  private PhoneHistoryActivity target;

  @UiThread
  public PhoneHistoryActivity_ViewBinding(PhoneHistoryActivity target, View source) {
    this.target = target;

    target.recycle_history = Utils.findRequiredViewAsType(source, R.id.recycle_history, "field 'recycle_history'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneHistoryActivity target = this.target;
    // Clearing twice throws, because the first unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_history = null;
  }
}
