/*
 * Connects StudentInfoActivity to its layout: the constructor looks up nine views by id and stores
 * them in the activity's fields, then attaches a listener to six clickable views that forwards
 * each click to the activity's onClick. It keeps its own reference to each clickable view so
 * unbind can detach those listeners later. The constructor needs the layout's views to exist, and
 * unbind may run only once, since a second call throws.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.CircleImageView;

public class StudentInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private StudentInfoActivity target;

  /**
   * Kept only so unbind can remove the listener it attached; each of the six such fields pairs
   * with one clickable view below.
   */
  private View view2131297860;

  private View view2131296725;

  private View view2131297862;

  private View view2131296722;

  private View view2131297584;

  private View view2131297931;

  /**
   * Every lookup uses a required-view helper, so a missing view or one of the wrong type fails
   * here with an exception naming the field or method given in the description string, instead of
   * leaving a null field.
   */
  @UiThread
  public StudentInfoActivity_ViewBinding(final StudentInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.iv_uphead, "field 'userHead'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'userName'", TextView.class);
    target.tv_doc = Utils.findRequiredViewAsType(source, R.id.tv_doc, "field 'tv_doc'", TextView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'view_pager'", ViewPager.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapseTitle, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // The local view variable is reused for each clickable view; each is saved to its own field
    // right after lookup.
    view = Utils.findRequiredView(source, R.id.btn_communion, "method 'onClick'");
    view2131297860 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, which
    // passes the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClick'");
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onClick'");
    view2131297862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onClick'");
    view2131296722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addService, "method 'onClick'");
    view2131297584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_evalution, "method 'onClick'");
    view2131297931 = view;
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
    StudentInfoActivity target = this.target;
    // Clearing this.target before touching the fields makes any second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer holds the views after unbinding.
    target.toolbar = null;
    target.headLayout = null;
    target.appBarLayout = null;
    target.tabLayout = null;
    target.userHead = null;
    target.userName = null;
    target.tv_doc = null;
    target.view_pager = null;
    target.collapsingToolbarLayout = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the activity.
    view2131297860.setOnClickListener(null);
    view2131297860 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131297862.setOnClickListener(null);
    view2131297862 = null;
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131297584.setOnClickListener(null);
    view2131297584 = null;
    view2131297931.setOnClickListener(null);
    view2131297931 = null;
  }
}
