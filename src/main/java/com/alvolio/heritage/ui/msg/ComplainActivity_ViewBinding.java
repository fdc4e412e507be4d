/*
 * Connects ComplainActivity to its layout. et_content is stored as a field, while iv_back and
 * btn_commit get debounced click listeners that both call the activity's single onClick. Those two
 * views are kept in private fields only so that unbind can remove their listeners. unbind also
 * nulls et_content, and a second call throws IllegalStateException.
 */
package com.alvolio.heritage.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class ComplainActivity_ViewBinding implements Unbinder {
  private ComplainActivity target;

  private View view2131296669;

  private View view2131296352;

  @UiThread
  public ComplainActivity_ViewBinding(ComplainActivity target, View source) {
    this.target = target;

    View view;
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    view2131296352 = view;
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
    ComplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;

    // Detaching the listeners matters because each anonymous listener holds the activity through
    // target.
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
  }
}
