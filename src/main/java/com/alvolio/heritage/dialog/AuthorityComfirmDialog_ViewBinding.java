/*
 * Wires the confirmation dialog's layout to its fields: the constructor looks up each required
 * view by id and casts it, failing with an exception if one is missing, and routes both button
 * clicks to the dialog's onClick. unbind reverses this and may be called only once.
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

public class AuthorityComfirmDialog_ViewBinding implements Unbinder {
  private AuthorityComfirmDialog target;

  private View leftBtnView;

  private View rightBtnView;

  @UiThread
  public AuthorityComfirmDialog_ViewBinding(AuthorityComfirmDialog target, View source) {
    this.target = target;

    View view;
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msgTv, "field 'msgTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leftBtn, "field 'leftBtn' and method 'onClick'");
    target.leftBtn = Utils.castView(view, R.id.leftBtn, "field 'leftBtn'", Button.class);
    leftBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one is released on
    // the next main-thread pass, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightBtn, "field 'rightBtn' and method 'onClick'");
    target.rightBtn = Utils.castView(view, R.id.rightBtn, "field 'rightBtn'", Button.class);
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
    AuthorityComfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTv = null;
    target.titleTv = null;
    target.leftBtn = null;
    target.rightBtn = null;

    // The button views are kept only so their listeners can be cleared here, dropping the
    // listeners' references to the dialog.
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
  }
}
