/*
 * Wires the views of a fragment's layout to that fragment and routes their taps to its single
 * onClick handler. The constructor looks up each view by id in the given source view, then either
 * stores it in a field of the target, attaches a debouncing click listener that forwards to
 * target.onClick, or does both. Views that receive a listener are also kept in this object's own
 * fields, so that unbind can later detach those listeners. unbind must follow the constructor at
 * most once: it clears the target's view fields, removes every listener it attached, and throws if
 * it is called again.
 */
package com.alvolio.heritage.ui.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.CircleImageView;

public class MainHomeWordFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects that the
   * bindings were already released.
   */
  private MainHomeWordFragment target;

  /**
   * Each of these fields holds one view that received a click listener in the constructor, kept
   * only so unbind can call setOnClickListener(null) on it and drop the reference.
   */
  private View view2131297642;

  private View view2131297686;

  private View view2131297784;

  private View view2131297940;

  private View view2131297766;

  private View view2131297945;

  private View view2131297757;

  private View view2131297712;

  private View view2131296795;

  private View view2131297755;

  private View view2131297827;

  private View view2131297682;

  private View view2131297833;

  private View view2131297765;

  private View view2131297970;

  private View view2131297976;

  private View view2131297975;

  private View view2131297974;

  /**
   * Every lookup here is required, so a layout missing any of these ids makes ButterKnife's Utils
   * throw, with the quoted description string naming the field or method in the error message.
   */
  @UiThread
  public MainHomeWordFragment_ViewBinding(final MainHomeWordFragment target, View source) {
    this.target = target;

    View view;
    // This view is both a target field and a click source, so it is fetched once with
    // findRequiredView, then cast for the field and kept for the listener, all from the same
    // reference.
    view = Utils.findRequiredView(source, R.id.tv_choose_time, "field 'tv_choose_time' and method 'onClick'");
    target.tv_choose_time = Utils.castView(view, R.id.tv_choose_time, "field 'tv_choose_time'", TextView.class);
    view2131297642 = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until it re-enables itself on
    // the next main-thread pass, so a double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same target.onClick, which has to tell the
        // views apart by v.getId().
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step; these views get no listener, so
    // no copy is kept here and unbind only nulls the target field.
    target.civ_user_head = Utils.findRequiredViewAsType(source, R.id.civ_user_head, "field 'civ_user_head'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_phone_tracks = Utils.findRequiredViewAsType(source, R.id.tv_phone_tracks, "field 'tv_phone_tracks'", TextView.class);
    target.tv_msg_number = Utils.findRequiredViewAsType(source, R.id.tv_msg_number, "field 'tv_msg_number'", TextView.class);
    target.tv_work_total = Utils.findRequiredViewAsType(source, R.id.tv_work_total, "field 'tv_work_total'", TextView.class);
    target.tv_bottom_tip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tv_bottom_tip'", TextView.class);
    target.ll_happiness = Utils.findRequiredViewAsType(source, R.id.ll_happiness, "field 'll_happiness'", LinearLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    // From here on, the views serve only as click sources: they are not stored on the target, only
    // in this object's own fields, so that unbind can detach them.
    view = Utils.findRequiredView(source, R.id.tv_create_live, "method 'onClick'");
    view2131297686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_live, "method 'onClick'");
    view2131297784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_watch_live, "method 'onClick'");
    view2131297940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_record, "method 'onClick'");
    view2131297766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_correct, "method 'onClick'");
    view2131297945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lesson_plan, "method 'onClick'");
    view2131297757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fine_live, "method 'onClick'");
    view2131297712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A LinearLayout works as a tap target in the same way as the TextViews; only its id
    // distinguishes it inside target.onClick.
    view = Utils.findRequiredView(source, R.id.ll_ask_answer, "method 'onClick'");
    view2131296795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lesson_lead_1, "method 'onClick'");
    view2131297755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lesson_lead_2, "method 'onClick'");
    view2131297827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lesson_lead_3, "method 'onClick'");
    view2131297682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question_practise, "method 'onClick'");
    view2131297833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_authority, "method 'onClick'");
    view2131297765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_review, "method 'onClick'");
    view2131297970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three summary layouts are bound in descending order, which has no effect, since each has
    // its own listener and field.
    view = Utils.findRequiredView(source, R.id.ll_work_summary_3, "method 'onClick'");
    view2131297976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_work_summary_2, "method 'onClick'");
    view2131297975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_work_summary_1, "method 'onClick'");
    view2131297974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The method is annotated CallSuper, so a subclass that overrides it must still call this
   * version, or the listeners stay attached and keep referencing the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainHomeWordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing anything else means a second call fails at the check
    // above instead of dereferencing views that were already released.
    this.target = null;

    // Only the ten views that were assigned to target fields in the constructor are nulled here;
    // views bound only for clicks were never stored on the target.
    target.tv_choose_time = null;
    target.civ_user_head = null;
    target.tv_user_name = null;
    target.tv_phone_tracks = null;
    target.tv_msg_number = null;
    target.tv_work_total = null;
    target.tv_bottom_tip = null;
    target.ll_happiness = null;
    target.view_pager = null;
    target.iv_bg = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the fragment through the captured target.
    view2131297642.setOnClickListener(null);
    view2131297642 = null;
    view2131297686.setOnClickListener(null);
    view2131297686 = null;
    view2131297784.setOnClickListener(null);
    view2131297784 = null;
    view2131297940.setOnClickListener(null);
    view2131297940 = null;
    view2131297766.setOnClickListener(null);
    view2131297766 = null;
    view2131297945.setOnClickListener(null);
    view2131297945 = null;
    view2131297757.setOnClickListener(null);
    view2131297757 = null;
    view2131297712.setOnClickListener(null);
    view2131297712 = null;
    view2131296795.setOnClickListener(null);
    view2131296795 = null;
    view2131297755.setOnClickListener(null);
    view2131297755 = null;
    view2131297827.setOnClickListener(null);
    view2131297827 = null;
    view2131297682.setOnClickListener(null);
    view2131297682 = null;
    view2131297833.setOnClickListener(null);
    view2131297833 = null;
    view2131297765.setOnClickListener(null);
    view2131297765 = null;
    view2131297970.setOnClickListener(null);
    view2131297970 = null;
    view2131297976.setOnClickListener(null);
    view2131297976 = null;
    view2131297975.setOnClickListener(null);
    view2131297975 = null;
    view2131297974.setOnClickListener(null);
    view2131297974 = null;
  }
}
