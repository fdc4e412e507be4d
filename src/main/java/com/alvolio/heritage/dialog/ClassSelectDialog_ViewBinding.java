/*
 * Attaches the class-selection dialog's list, title bar and confirm text to its fields by id; the
 * constructor fails with an exception if any view is missing, and unbind clears them.
 */
package com.alvolio.heritage.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseTitleBar;


public class ClassSelectDialog_ViewBinding implements Unbinder {
  private ClassSelectDialog target;

  /**
   * Runs on the UI thread, once the dialog's layout has been inflated.
   */
  @UiThread
  public ClassSelectDialog_ViewBinding(ClassSelectDialog target, View source) {
    this.target = target;

    target.classContent = Utils.findRequiredViewAsType(source, R.id.classContent, "field 'classContent'", RecyclerView.class);
    target.baseTitleBar = Utils.findRequiredViewAsType(source, R.id.baseTitleBar, "field 'baseTitleBar'", BaseTitleBar.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassSelectDialog target = this.target;
    // A second unbind throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classContent = null;
    target.baseTitleBar = null;
    target.tv_confirm = null;
  }
}
