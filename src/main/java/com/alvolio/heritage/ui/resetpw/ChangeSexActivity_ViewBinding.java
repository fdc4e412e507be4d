/*
 * Connects ChangeSexActivity to its layout. The constructor fills the two check-mark ImageView
 * fields and routes clicks on the ll_man_click and ll_woman_click rows to target.onClick, keeping
 * those rows so unbind can detach their listeners. Missing ids throw during construction; unbind
 * nulls the fields and throws if called a second time.
 */
package com.alvolio.heritage.ui.resetpw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class ChangeSexActivity_ViewBinding implements Unbinder {
  private ChangeSexActivity target;

  private View manClickView;

  private View womanClickView;

  @UiThread
  public ChangeSexActivity_ViewBinding(final ChangeSexActivity target, View source) {
    this.target = target;

    View view;
    target.iv_man_choose = Utils.findRequiredViewAsType(source, R.id.iv_man_choose, "field 'iv_man_choose'", ImageView.class);
    target.iv_woman_choose = Utils.findRequiredViewAsType(source, R.id.iv_woman_choose, "field 'iv_woman_choose'", ImageView.class);
    // The two rows have no fields on the activity; they are kept here only to release their click
    // listeners.
    view = Utils.findRequiredView(source, R.id.ll_man_click, "method 'onClick'");
    manClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_woman_click, "method 'onClick'");
    womanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeSexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_man_choose = null;
    target.iv_woman_choose = null;

    // Listeners capture target, so they are cleared before the row references are dropped.
    manClickView.setOnClickListener(null);
    manClickView = null;
    womanClickView.setOnClickListener(null);
    womanClickView = null;
  }
}
