/*
 * Fills ConsultActivity's view fields by looking up each required id in the source view and
 * casting it to the field's type, and clears them again in unbind. It attaches no listeners.
 * unbind may run once per binding; a second call finds target null and throws.
 */
package com.alvolio.heritage.ui.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.MainBottomTabGroupView;

public class ConsultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ConsultActivity target;

  @UiThread
  public ConsultActivity_ViewBinding(ConsultActivity target, View source) {
    this.target = target;

    target.vpFragmentContainer = Utils.findRequiredViewAsType(source, R.id.vpFragmentContainer, "field 'vpFragmentContainer'", ViewPager.class);
    target.tabGroupView = Utils.findRequiredViewAsType(source, R.id.tabGroupView, "field 'tabGroupView'", MainBottomTabGroupView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpFragmentContainer = null;
    target.tabGroupView = null;
    target.et_title = null;
    target.iv_back = null;
    target.iv_add = null;
  }
}
