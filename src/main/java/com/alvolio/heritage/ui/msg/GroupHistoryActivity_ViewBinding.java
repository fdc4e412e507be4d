/*
 * Butter Knife binder for GroupHistoryActivity. The constructor looks up the title bar, list and
 * refresh layout in the inflated view and assigns them to the activity's fields. It also routes
 * taps on the new-message view to the activity's onClick. unbind undoes both and may run only
 * once.
 */
package com.alvolio.heritage.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseTitleBar;

public class GroupHistoryActivity_ViewBinding implements Unbinder {
  private GroupHistoryActivity target;

  /**
   * Kept so unbind can detach the click listener from the new-message view.
   */
  private View view2131297305;

  @UiThread
  public GroupHistoryActivity_ViewBinding(final GroupHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", BaseTitleBar.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_new_msg, "method 'onClick'");
    view2131297305 = view;
    // The debouncing wrapper drops taps that arrive in quick succession before it calls onClick.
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
    GroupHistoryActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_content = null;
    target.srl_refresh = null;

    view2131297305.setOnClickListener(null);
    view2131297305 = null;
  }
}
