/*
 * Binds the history screen's views and its two picker clicks. The constructor looks up each
 * required id and stores the typed view in the activity. For both pickers it attaches a debouncing
 * listener that forwards the click to the activity's click method. The picker views are kept so
 * unbind can detach those listeners. unbind clears the fields and listeners, and throws if called
 * twice.
 */
package com.alvolio.heritage.ui.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class ConsultXiaoKeHistoryActivity_ViewBinding implements Unbinder {
  private ConsultXiaoKeHistoryActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View pickTypeView;

  private View pickTimeView;

  @UiThread
  public ConsultXiaoKeHistoryActivity_ViewBinding(final ConsultXiaoKeHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_pick_type, "field 'tv_pick_type' and method 'click'");
    target.tv_pick_type = Utils.castView(view, R.id.tv_pick_type, "field 'tv_pick_type'", TextView.class);
    pickTypeView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap does not open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same click method serves both pickers and switches on the view's id.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pick_time, "field 'tv_pick_time' and method 'click'");
    target.tv_pick_time = Utils.castView(view, R.id.tv_pick_time, "field 'tv_pick_time'", TextView.class);
    pickTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultXiaoKeHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.tv_pick_type = null;
    target.tv_pick_time = null;
    target.rv_list = null;
    target.rl_empty_view = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    pickTypeView.setOnClickListener(null);
    pickTypeView = null;
    pickTimeView.setOnClickListener(null);
    pickTimeView = null;
  }
}
