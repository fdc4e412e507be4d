/*
 * Assigns the four views that ServiceClassDialog declares with @BindView from the source view, and
 * nulls them again in unbind. No listeners are attached here; the dialog wires its own clicks in
 * onStart and showClasses.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class ServiceClassDialog_ViewBinding implements Unbinder {
  private ServiceClassDialog target;

  @UiThread
  public ServiceClassDialog_ViewBinding(ServiceClassDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view found has a different type.
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceClassDialog target = this.target;
    // A second call finds target already null and throws, so unbinding happens once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_complete = null;
    target.tv_title = null;
    target.rv_content = null;
    target.iv_back = null;
  }
}
