/*
 * Connects an InvisitListActivity to its layout. The constructor finds the required recycler view
 * and two buttons under source, stores the recycler in the activity, and sends clicks on both
 * buttons to target.onClick. unbind undoes this and may run only once after the constructor; a
 * second call throws.
 */
package com.alvolio.heritage.ui.live.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class InvisitListActivity_ViewBinding implements Unbinder {
  private InvisitListActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the activity has no field for
   * it.
   */
  private View backView;

  private View actionView;

  @UiThread
  public InvisitListActivity_ViewBinding(final InvisitListActivity target, View source) {
    this.target = target;

    View view;
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    // Both buttons share the activity's single onClick, which must tell them apart by the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_owe_course, "method 'onClick'");
    actionView = view;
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
    InvisitListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;

    backView.setOnClickListener(null);
    backView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
