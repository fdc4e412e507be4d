/*
 * Connects a ClockEditActivity to its inflated layout. The constructor looks up each required
 * child of source and stores the typed views in the activity's fields. It also forwards title and
 * content text changes, and clicks on five views, to the activity's handlers. Each view that gets
 * a listener is kept in a private field so that unbind can detach that same listener later. unbind
 * works once; a second call throws IllegalStateException because target has already been cleared.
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

public class ClockEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and whose handlers receive events; it is set to null by
   * unbind, which is how a repeated unbind is detected.
   */
  private ClockEditActivity target;

  private View view2131296527;

  /**
   * Kept next to the et_title view so that unbind can remove exactly this watcher instance, since
   * an anonymous watcher could not be looked up again.
   */
  private TextWatcher view2131296527TextWatcher;

  private View view2131297552;

  private View view2131296513;

  private TextWatcher view2131296513TextWatcher;

  private View view2131297322;

  private View view2131297323;

  private View view2131297547;

  private View view2131297664;

  @UiThread
  public ClockEditActivity_ViewBinding(ClockEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message built from the description string, if et_title is
    // absent from source, so a layout without it fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.et_title, "field 'et_title' and method 'onTitleTextChanged'");
    target.et_title = Utils.castView(view, R.id.et_title, "field 'et_title'", EditText.class);
    view2131296527 = view;
    // Only onTextChanged is forwarded, passing the text, start, before-count and count through
    // unchanged; the before and after callbacks stay empty.
    view2131296527TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTitleTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296527TextWatcher);
    // Display-only views are looked up and cast in one step; they get no listeners, so no view
    // reference is stored for unbind.
    target.tv_title_count = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tv_title_count'", TextView.class);
    target.tv_title_total = Utils.findRequiredViewAsType(source, R.id.tv_title_total, "field 'tv_title_total'", TextView.class);
    target.tv_clock_time = Utils.findRequiredViewAsType(source, R.id.tv_clock_time, "field 'tv_clock_time'", TextView.class);
    target.tv_clock_repeat = Utils.findRequiredViewAsType(source, R.id.tv_clock_repeat, "field 'tv_clock_repeat'", TextView.class);
    // tool_right_txt is both a field and a click target, so its view is also held in
    // view2131297552 for unbind.
    view = Utils.findRequiredView(source, R.id.tool_right_txt, "field 'tool_right_txt' and method 'onClick'");
    target.tool_right_txt = Utils.castView(view, R.id.tool_right_txt, "field 'tool_right_txt'", TextView.class);
    view2131297552 = view;
    // The debouncing listener drops a click that comes right after another debounced click, so a
    // double tap reaches onClick once; every target here funnels into that single onClick, which
    // must tell the sources apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_content, "field 'et_content' and method 'onContentTextChanged'");
    target.et_content = Utils.castView(view, R.id.et_content, "field 'et_content'", EditText.class);
    view2131296513 = view;
    view2131296513TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onContentTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296513TextWatcher);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_content_count = Utils.findRequiredViewAsType(source, R.id.tv_content_count, "field 'tv_content_count'", TextView.class);
    target.rv_pic_content = Utils.findRequiredViewAsType(source, R.id.rv_pic_content, "field 'rv_pic_content'", RecyclerView.class);
    // rl_clock_repeat has no field in the activity; the view is stored only so that unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.rl_clock_repeat, "method 'onClick'");
    view2131297322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clock_time, "method 'onClick'");
    view2131297323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_back_layout, "method 'onClick'");
    view2131297547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_close_clock, "method 'onClick'");
    view2131297664 = view;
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
    ClockEditActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind fail fast
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the layout tree.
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

    ((TextView) view2131296527).removeTextChangedListener(view2131296527TextWatcher);
    // Each watcher was removed above using the same instance added in the constructor; nulling the
    // watchers and views then releases the anonymous classes, which hold the activity through
    // target.
    view2131296527TextWatcher = null;
    view2131296527 = null;
    // Setting the listener to null detaches the debouncing listener that calls back into the
    // activity.
    view2131297552.setOnClickListener(null);
    view2131297552 = null;
    ((TextView) view2131296513).removeTextChangedListener(view2131296513TextWatcher);
    view2131296513TextWatcher = null;
    view2131296513 = null;
    view2131297322.setOnClickListener(null);
    view2131297322 = null;
    view2131297323.setOnClickListener(null);
    view2131297323 = null;
    view2131297547.setOnClickListener(null);
    view2131297547 = null;
    view2131297664.setOnClickListener(null);
    view2131297664 = null;
  }
}
