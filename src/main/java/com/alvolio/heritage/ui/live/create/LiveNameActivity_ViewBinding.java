/*
 * Binds LiveNameActivity's name field and clear icon to its fields, and routes clicks on the clear
 * icon, confirm button and back button to its onClick through debouncing listeners. unbind nulls
 * the two activity fields, detaches the three listeners through the views saved in private fields,
 * and throws if it has already run.
 */
package com.alvolio.heritage.ui.live.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class LiveNameActivity_ViewBinding implements Unbinder {
  private LiveNameActivity target;

  private View clearView;

  private View confirmView;

  private View backView;

  @UiThread
  public LiveNameActivity_ViewBinding(final LiveNameActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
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
    LiveNameActivity target = this.target;
    // target also serves as the bound flag: non-null means still bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.iv_clear = null;

    // Listeners are removed through the saved views because the activity fields were nulled just
    // above.
    clearView.setOnClickListener(null);
    clearView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
