/*
 * Connects StudentDocFragment's annotated fields to views and later releases them. The constructor
 * looks up each id inside the given source view and assigns the matching fragment field, and
 * unbind sets each of those fields and its own target reference to null. StudentDocFragment passes
 * its header view as the source, so every id here has to be found inside header_doc. Calling
 * unbind a second time throws, because the first call clears the target.
 */
package com.alvolio.heritage.ui.studentdetail.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class StudentDocFragment_ViewBinding implements Unbinder {
  private StudentDocFragment target;

  @UiThread public StudentDocFragment_ViewBinding(StudentDocFragment target, View source) {
    this.target = target;

    // The description string names the field in the error reported when the id is missing or the
    // view has a different type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_chenwei = Utils.findRequiredViewAsType(source, R.id.tv_chenwei, "field 'tv_chenwei'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_xueli = Utils.findRequiredViewAsType(source, R.id.tv_xueli, "field 'tv_xueli'", TextView.class);
    target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_home_type = Utils.findRequiredViewAsType(source, R.id.tv_home_type, "field 'tv_home_type'", TextView.class);
    target.tv_child_num = Utils.findRequiredViewAsType(source, R.id.tv_child_num, "field 'tv_child_num'", TextView.class);
    target.tv_quewei = Utils.findRequiredViewAsType(source, R.id.tv_quewei, "field 'tv_quewei'", TextView.class);
    target.tv_old_man = Utils.findRequiredViewAsType(source, R.id.tv_old_man, "field 'tv_old_man'", TextView.class);
    target.tv_child_study = Utils.findRequiredViewAsType(source, R.id.tv_child_study, "field 'tv_child_study'", TextView.class);
    target.tv_child_group = Utils.findRequiredViewAsType(source, R.id.tv_child_group, "field 'tv_child_group'", TextView.class);
    target.tv_link = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tv_link'", TextView.class);
    // The only field looked up as a LinearLayout; every other field here is a TextView.
    target.ll_childs = Utils.findRequiredViewAsType(source, R.id.ll_childs, "field 'll_childs'", LinearLayout.class);
  }

  @CallSuper @Override public void unbind() {
    StudentDocFragment target = this.target;
    // Guards against a repeated unbind, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, and the local copy is used for the nulling that
    // follows.
    this.target = null;

    target.tv_name = null;
    target.tv_chenwei = null;
    target.tv_birthday = null;
    target.tv_xueli = null;
    target.tv_job = null;
    target.tv_area = null;
    target.tv_home_type = null;
    target.tv_child_num = null;
    target.tv_quewei = null;
    target.tv_old_man = null;
    target.tv_child_study = null;
    target.tv_child_group = null;
    target.tv_link = null;
    target.ll_childs = null;
  }
}
