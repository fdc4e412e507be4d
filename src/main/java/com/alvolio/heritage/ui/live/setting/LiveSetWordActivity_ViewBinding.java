/*
 * Connects a LiveSetWordActivity to its layout. The constructor finds the two text fields, the
 * clear icon and the title by id, and sends clicks on the back icon and the save text to
 * target.onClick, which switches on the view id. Every lookup is required, so a missing id or a
 * view of the wrong type fails when the binding is created. unbind nulls the fields, removes both
 * listeners, and may run only once per binding.
 */
package com.alvolio.heritage.ui.live.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class LiveSetWordActivity_ViewBinding implements Unbinder {
  private LiveSetWordActivity target;

  /**
   * Kept only so that unbind can remove this view's listener; the activity has no field for it.
   */
  private View backView;

  private View saveView;

  @UiThread
  public LiveSetWordActivity_ViewBinding(final LiveSetWordActivity target, View source) {
    this.target = target;

    View view;
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.et_notice = Utils.findRequiredViewAsType(source, R.id.et_notice, "field 'et_notice'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    saveView = view;
    // Taps pass through a DebouncingOnClickListener, which drops clicks that follow another too
    // closely, before they reach target.onClick.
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
    LiveSetWordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_title = null;
    target.iv_clear = null;
    target.et_notice = null;
    target.tv_title = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
