/*
 * Connects ConsultMultiCallActivity to five views of its layout, namely a container, a title, two
 * icons and a background image, by assigning them to the activity's fields in the constructor.
 * unbind() nulls the same five fields and throws IllegalStateException if the binding was already
 * cleared, so it must run at most once. No listeners are attached.
 */
package com.alvolio.heritage.ui.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class ConsultMultiCallActivity_ViewBinding implements Unbinder {
  private ConsultMultiCallActivity target;

  @UiThread
  public ConsultMultiCallActivity_ViewBinding(ConsultMultiCallActivity target, View source) {
    this.target = target;

    // A lookup fails at once with an exception naming the field when an id is absent or the view
    // has a different class, so the layout and the fields must agree.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultMultiCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a repeated call is caught by the
    // check above.
    this.target = null;

    target.ll_container = null;
    target.tv_title = null;
    target.iv_add = null;
    target.iv_back = null;
    target.iv_bg = null;
  }
}
