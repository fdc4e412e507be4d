/*
 * Binds GuardPhoneHistoryActivity's one RecyclerView field by resource id in the constructor,
 * which throws if the id is missing, and nulls it in unbind; a second unbind throws
 * IllegalStateException because the stored activity is already null.
 */
package com.alvolio.heritage.ui.guard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class GuardPhoneHistoryActivity_ViewBinding implements Unbinder {
  private GuardPhoneHistoryActivity activity;

  @UiThread
  public GuardPhoneHistoryActivity_ViewBinding(GuardPhoneHistoryActivity activity, View source) {
    this.activity = activity;

    activity.recycle_history = Utils.findRequiredViewAsType(source, R.id.recycle_history, "field 'recycle_history'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardPhoneHistoryActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.recycle_history = null;
  }
}
