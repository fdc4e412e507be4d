/*
 * Connects CreateClockActivity's fields to views in the given layout and forwards user input to
 * it. Text changes in et_title and et_content go to onTitleTextChanged and onContentTextChanged.
 * Clicks on tool_right_txt, rl_clock_repeat, rl_clock_time and tool_back_layout all go to the
 * single onClick, which must tell them apart by view id. Each watched or clickable view is kept in
 * a field so unbind can remove exactly the listener added to it. unbind may be called only once.
 */
package com.alvolio.heritage.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;

public class CreateClockActivity_ViewBinding implements Unbinder {
  private CreateClockActivity target;

  /**
   * The et_title view the watcher is attached to, kept so unbind removes titleTextWatcher from
   * that same view.
   */
  private View titleView;

  /**
   * Only onTextChanged is forwarded; the before and after callbacks are empty, so the activity
   * sees each edit once, with its start, removed count and added count.
   */
  private TextWatcher titleTextWatcher;

  private View contentView;

  private TextWatcher contentTextWatcher;

  private View rightTextView;

  private View imageView;

  private View cameraView;

  private View partnerView;

  @UiThread
  public CreateClockActivity_ViewBinding(final CreateClockActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: the constructor fails if the layout has no et_title, so renaming that id
    // in the layout needs a matching change here.
    view = Utils.findRequiredView(source, R.id.et_title, "field 'et_title' and method 'onTitleTextChanged'");
    target.et_title = Utils.castView(view, R.id.et_title, "field 'et_title'", EditText.class);
    titleView = view;
    titleTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTitleTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(titleTextWatcher);
    target.tv_title_count = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tv_title_count'", TextView.class);
    target.tv_title_total = Utils.findRequiredViewAsType(source, R.id.tv_title_total, "field 'tv_title_total'", TextView.class);
    target.tv_clock_time = Utils.findRequiredViewAsType(source, R.id.tv_clock_time, "field 'tv_clock_time'", TextView.class);
    target.tv_clock_repeat = Utils.findRequiredViewAsType(source, R.id.tv_clock_repeat, "field 'tv_clock_repeat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tool_right_txt, "field 'tool_right_txt' and method 'onClick'");
    target.tool_right_txt = Utils.castView(view, R.id.tool_right_txt, "field 'tool_right_txt'", TextView.class);
    rightTextView = view;
    // DebouncingOnClickListener ignores a click that comes before the main thread has handled the
    // previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_content, "field 'et_content' and method 'onContentTextChanged'");
    target.et_content = Utils.castView(view, R.id.et_content, "field 'et_content'", EditText.class);
    contentView = view;
    // Same forwarding as the title watcher; character counts for the content box are handled by
    // onContentTextChanged in the activity.
    contentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onContentTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(contentTextWatcher);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_content_count = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tv_content_count'", TextView.class);
    target.rv_pic_content = Utils.findRequiredViewAsType(source, R.id.rv_pic_content, "field 'rv_pic_content'", RecyclerView.class);
    // rl_clock_repeat is held in cameraView; the activity has no field for it and knows of it only
    // through onClick's view argument.
    view = Utils.findRequiredView(source, R.id.rl_clock_repeat, "method 'onClick'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_clock_time is held in imageView, which unbind uses to detach its listener.
    view = Utils.findRequiredView(source, R.id.rl_clock_time, "method 'onClick'");
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tool_back_layout is held in partnerView and, like the other clickable views, calls onClick.
    view = Utils.findRequiredView(source, R.id.tool_back_layout, "method 'onClick'");
    partnerView = view;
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
    CreateClockActivity target = this.target;
    // Guards against a second unbind; target is set to null next, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, so any activity code that runs
    // after unbind must not use them.
    target.et_title = null;
    target.tv_title_count = null;
    target.tv_title_total = null;
    target.tv_clock_time = null;
    target.tv_clock_repeat = null;
    target.tool_right_txt = null;
    target.et_content = null;
    target.ll_content = null;
    target.tv_content_count = null;
    target.rv_pic_content = null;

    ((TextView) titleView).removeTextChangedListener(titleTextWatcher);
    // The watcher was just removed from titleView, so both references can now be dropped; clearing
    // them first would lose the handle needed for removal.
    titleTextWatcher = null;
    titleView = null;
    // Each click listener is removed before its view reference is cleared, following the same
    // order as the watchers.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    ((TextView) contentView).removeTextChangedListener(contentTextWatcher);
    contentTextWatcher = null;
    contentView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    partnerView.setOnClickListener(null);
    partnerView = null;
  }
}
