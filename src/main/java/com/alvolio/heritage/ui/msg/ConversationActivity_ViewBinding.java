/*
 * Looks up the conversation screen's views by id in the given source view and stores them in the
 * activity's fields. Clicks on ll_group and ll_back are routed to the activity's onClick through
 * debouncing listeners. Both clickable views are kept so unbind can detach their listeners, and
 * unbind clears every field and may run only once.
 */
package com.alvolio.heritage.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View groupView;

  private View backView;

  @UiThread
  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // ll_group is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.ll_group, "field 'll_group' and method 'onClick'");
    target.ll_group = Utils.castView(view, R.id.ll_group, "field 'll_group'", LinearLayout.class);
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_clocks = Utils.findRequiredViewAsType(source, R.id.ll_clocks, "field 'll_clocks'", LinearLayout.class);
    target.hsv_clock = Utils.findRequiredViewAsType(source, R.id.hsv_clock, "field 'hsv_clock'", HorizontalScrollView.class);
    // ll_back has no field in the activity; it is only wired for clicks.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backView = view;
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
    ConversationActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.ll_group = null;
    target.ll_clocks = null;
    target.hsv_clock = null;

    groupView.setOnClickListener(null);
    groupView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
