/*
 * Binds the activity's views by id into its fields and routes clicks on the back icon and the
 * complete button to its onClick through debounced listeners. unbind clears those fields and
 * listeners and can run only once.
 */
package com.alvolio.heritage.ui.live.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class StuChooseActivity_ViewBinding implements Unbinder {
  private StuChooseActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View completeView;

  private View backView;

  @UiThread
  public StuChooseActivity_ViewBinding(final StuChooseActivity target, View source) {
    this.target = target;

    View view;
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The complete button is both a field and a click source, so it is found once and then cast. A
    // missing view or one of another type fails with the given description.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'onClick'");
    target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    // The back icon has no field, only the click handler.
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
    StuChooseActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.tv_title = null;
    target.tv_complete = null;
    target.ll_search = null;
    target.search = null;

    // Detaching the listeners drops their references to the activity.
    completeView.setOnClickListener(null);
    completeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
