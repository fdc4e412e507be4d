package com.alvolio.heritage.ui.studentdetail.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

/**
 * Fills ServiceRecordFragment's recycle_content and rl_personal_record fields from the inflated
 * layout by id. It nulls both fields on unbind so the fragment holds no views afterwards.
 */
public class ServiceRecordFragment_ViewBinding implements Unbinder {
  private ServiceRecordFragment target;

  @UiThread
  public ServiceRecordFragment_ViewBinding(ServiceRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // stated class, so a layout mismatch shows up when the views are bound.
    target.recycle_content = Utils.findRequiredViewAsType(source, R.id.recycle_content, "field 'recycle_content'", RecyclerView.class);
    target.rl_personal_record = Utils.findRequiredViewAsType(source, R.id.rl_personal_record, "field 'rl_personal_record'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_content = null;
    target.rl_personal_record = null;
  }
}
