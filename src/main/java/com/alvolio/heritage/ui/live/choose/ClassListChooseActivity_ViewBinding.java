/*
 * Connects ClassListChooseActivity to its layout. The constructor looks up each required view in
 * source, casts it into the matching field of target, and gives the six clickable views a
 * ButterKnife DebouncingOnClickListener that forwards to target.onClick. unbind reverses this,
 * nulling the fields and detaching the listeners, and may run only once per binding.
 */
package com.alvolio.heritage.ui.live.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class ClassListChooseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private ClassListChooseActivity target;

  /**
   * These fields keep the clickable views, including imv_back, which has no field in the activity,
   * so unbind can remove their listeners.
   */
  private View view2131297591;

  private View view2131297728;

  private View view2131297650;

  private View view2131297653;

  private View view2131296385;

  private View view2131296669;

  @UiThread
  public ClassListChooseActivity_ViewBinding(final ClassListChooseActivity target, View source) {
    this.target = target;

    View view;
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    // findRequiredView followed by castView keeps the raw view for both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_all_choose, "field 'tv_all_choose' and method 'onClick'");
    target.tv_all_choose = Utils.castView(view, R.id.tv_all_choose, "field 'tv_all_choose'", TextView.class);
    view2131297591 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_in_class, "field 'tv_in_class' and method 'onClick'");
    target.tv_in_class = Utils.castView(view, R.id.tv_in_class, "field 'tv_in_class'", TextView.class);
    view2131297728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_over, "field 'tv_class_over' and method 'onClick'");
    target.tv_class_over = Utils.castView(view, R.id.tv_class_over, "field 'tv_class_over'", TextView.class);
    view2131297650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_un, "field 'tv_class_un' and method 'onClick'");
    target.tv_class_un = Utils.castView(view, R.id.tv_class_un, "field 'tv_class_un'", TextView.class);
    view2131297653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_all_choose = Utils.findRequiredViewAsType(source, R.id.ll_all_choose, "field 'll_all_choose'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_select, "field 'cb_select' and method 'onClick'");
    target.cb_select = Utils.castView(view, R.id.cb_select, "field 'cb_select'", CheckBox.class);
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_all = Utils.findRequiredView(source, R.id.view_all, "field 'view_all'");
    target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
    // imv_back is only a click source; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.imv_back, "method 'onClick'");
    view2131296669 = view;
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
    ClassListChooseActivity target = this.target;
    // A second unbind fails at once instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.et_title = null;
    target.tv_all_choose = null;
    target.tv_in_class = null;
    target.tv_class_over = null;
    target.tv_class_un = null;
    target.ll_all_choose = null;
    target.cb_select = null;
    target.view_all = null;
    target.rl_empty_view = null;

    // Detaching the listeners stops the views from holding the target through them.
    view2131297591.setOnClickListener(null);
    view2131297591 = null;
    view2131297728.setOnClickListener(null);
    view2131297728 = null;
    view2131297650.setOnClickListener(null);
    view2131297650 = null;
    view2131297653.setOnClickListener(null);
    view2131297653 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
  }
}
