/*
 * Connects AddSpecialActivity's layout to its fields. The constructor looks up the four required
 * views by id and casts them, then wires the back button to target.onClick through a debouncing
 * listener. unbind() clears those fields and the button's listener and may run only once.
 */
package com.alvolio.heritage.ui.live.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class AddSpecialActivity_ViewBinding implements Unbinder {
  private AddSpecialActivity target;

  /**
   * Keeps the back button so unbind() can detach its listener.
   */
  private View view2131296669;

  @UiThread
  public AddSpecialActivity_ViewBinding(final AddSpecialActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails right away, naming the field, if the id is absent from the
    // layout.
    target.hsv_choose_user = Utils.findRequiredViewAsType(source, R.id.hsv_choose_user, "field 'hsv_choose_user'", HorizontalScrollView.class);
    target.ll_users = Utils.findRequiredViewAsType(source, R.id.ll_users, "field 'll_users'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131296669 = view;
    // The debouncing listener drops repeated taps that come in quick succession before forwarding
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSpecialActivity target = this.target;
    // A second unbind() throws because target was already cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hsv_choose_user = null;
    target.ll_users = null;
    target.et_search = null;
    target.rv_content = null;

    view2131296669.setOnClickListener(null);
    view2131296669 = null;
  }
}
