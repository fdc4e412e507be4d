/*
 * Connects ConsultChooseTeacherActivity to its layout by looking up the list, the confirm button
 * and the back icon and storing them in the activity's fields. unbind() clears those fields and
 * refuses a second call. No click listeners are set here, because the activity attaches its own in
 * initViews.
 */
package com.alvolio.heritage.ui.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class ConsultChooseTeacherActivity_ViewBinding implements Unbinder {
  private ConsultChooseTeacherActivity target;

  @UiThread
  public ConsultChooseTeacherActivity_ViewBinding(ConsultChooseTeacherActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultChooseTeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.tv_confirm = null;
    target.iv_back = null;
  }
}
