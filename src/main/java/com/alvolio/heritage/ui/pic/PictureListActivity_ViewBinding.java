/*
 * Binds the pager, title and back button of PictureListActivity, and sends back-button clicks
 * through a debouncing listener to the activity's onClick. unbind undoes this by clearing the
 * three fields and the listener, and may run only once.
 */
package com.alvolio.heritage.ui.pic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class PictureListActivity_ViewBinding implements Unbinder {
  private PictureListActivity target;

  /**
   * Only the back button is kept, since it is the one view with a listener to remove.
   */
  private View viewCommonBack;

  @UiThread
  public PictureListActivity_ViewBinding(final PictureListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_back_ll, "field 'common_back_ll' and method 'onClick'");
    target.common_back_ll = Utils.castView(view, R.id.common_back_ll, "field 'common_back_ll'", LinearLayout.class);
    viewCommonBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The pager must be a PhotoViewPager; findRequiredViewAsType fails on a missing view or a view
    // of another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.rc_photoView, "field 'mViewPager'", PhotoViewPager.class);
    target.title_bar_tv = Utils.findRequiredViewAsType(source, R.id.title_bar_tv, "field 'title_bar_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureListActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_back_ll = null;
    target.mViewPager = null;
    target.title_bar_tv = null;

    viewCommonBack.setOnClickListener(null);
    viewCommonBack = null;
  }
}
