/*
 * Binds PrivateTipDialog's views. It finds the message and title text views and both buttons in
 * the root view, assigns them to the dialog's fields and routes both buttons' clicks to the
 * dialog's onClick, which then tells them apart by view id. Clicks go through debouncing
 * listeners, so rapid repeats are collapsed.
 */
package com.alvolio.heritage.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class PrivateTipDialog_ViewBinding implements Unbinder {
  private PrivateTipDialog target;

  private View leftBtnView;

  private View rightBtnView;

  @UiThread
  public PrivateTipDialog_ViewBinding(PrivateTipDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws here with the field name in the message, so layout
    // mismatches surface as soon as the dialog binds.
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'msgTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onClick'");
    target.leftBtn = Utils.castView(view, R.id.left_btn, "field 'leftBtn'", Button.class);
    // The view is kept so unbind can remove the listener it is about to receive.
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onClick'");
    target.rightBtn = Utils.castView(view, R.id.right_btn, "field 'rightBtn'", Button.class);
    rightBtnView = view;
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
    PrivateTipDialog target = this.target;
    // Unbinding twice throws, since target is nulled on the first call before the fields and
    // listeners are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTv = null;
    target.titleTv = null;
    target.leftBtn = null;
    target.rightBtn = null;

    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
