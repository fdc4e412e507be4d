/*
 * Binds StudentChooseActivity's views: it looks up the list, title and complete button as required
 * views, and routes clicks on the complete button and the back icon through
 * DebouncingOnClickListener to target.onClick. unbind nulls those fields and detaches both
 * listeners, and calling it a second time throws.
 */
package com.alvolio.heritage.ui.live.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class StudentChooseActivity_ViewBinding implements Unbinder {
  private StudentChooseActivity target;

  /**
   * Kept so unbind can detach the complete button's listener.
   */
  private View view2131297675;

  private View view2131296669;

  @UiThread
  public StudentChooseActivity_ViewBinding(final StudentChooseActivity target, View source) {
    this.target = target;

    View view;
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The complete button is both a field and a click source, so it is looked up once, with both
    // uses in the error description.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'onClick'");
    target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    view2131297675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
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
    StudentChooseActivity target = this.target;
    // A null target marks an earlier unbind, so a repeat call fails fast instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.tv_title = null;
    target.tv_complete = null;

    view2131297675.setOnClickListener(null);
    view2131297675 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
  }
}
