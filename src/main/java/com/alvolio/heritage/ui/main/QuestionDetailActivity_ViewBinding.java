/*
 * Binds the annotated views and click handlers of QuestionDetailActivity. The constructor looks up
 * each required view in the source view, assigns it to the matching activity field, and routes
 * clicks on the practise, next and previous buttons to the activity's onClick. It keeps references
 * to those three buttons so unbind can detach their listeners and clear every bound field.
 */
package com.alvolio.heritage.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.MyViewPagerIndicator;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  private QuestionDetailActivity target;

  private View practiseButton;
  private View nextButton;
  private View prevButton;

  @UiThread
  public QuestionDetailActivity_ViewBinding(final QuestionDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks a view with this id or the view has
    // another type, so the inflated layout must contain all six.
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.indicator_line = Utils.findRequiredViewAsType(source, R.id.indicator_line, "field 'indicator_line'", MyViewPagerIndicator.class);
    target.tv_question_title = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tv_question_title'", TextView.class);
    target.tv_question_tip = Utils.findRequiredViewAsType(source, R.id.tv_question_tip, "field 'tv_question_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.practise_button, "method 'onClick'");
    practiseButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, in addition to the activity's own ClickFilter check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_button, "method 'onClick'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prev_button, "method 'onClick'");
    prevButton = view;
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
    QuestionDetailActivity target = this.target;
    // A second unbind call throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_bar_layout = null;
    target.view_pager = null;
    target.toolbar = null;
    target.indicator_line = null;
    target.tv_question_title = null;
    target.tv_question_tip = null;

    // Listeners are removed before the button references are dropped, so the buttons no longer
    // reach the activity through these anonymous listeners.
    practiseButton.setOnClickListener(null);
    practiseButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
    prevButton.setOnClickListener(null);
    prevButton = null;
  }
}
