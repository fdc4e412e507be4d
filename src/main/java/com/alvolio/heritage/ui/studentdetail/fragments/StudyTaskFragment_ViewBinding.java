/*
 * Connects the fragment's fields to views in its layout and sends taps on the group and week
 * labels to its onClick, then undoes all of it in unbind. The constructor looks up each required
 * view in source, casts it to the field's type and wraps click handling in a
 * DebouncingOnClickListener. unbind clears target first, so a second call throws, then nulls every
 * bound field and removes both click listeners.
 */
package com.alvolio.heritage.ui.studentdetail.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class StudyTaskFragment_ViewBinding implements Unbinder {
    private StudyTaskFragment target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View classGroupView;
    private View weekView;

    @UiThread
    public StudyTaskFragment_ViewBinding(final StudyTaskFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming the field and method when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_class_group, "field 'tv_class_group' and method 'onClick'");
        target.tv_class_group = Utils.castView(view, R.id.tv_class_group, "field 'tv_class_group'", TextView.class);
        classGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_week, "field 'tv_week' and method 'onClick'");
        target.tv_week = Utils.castView(view, R.id.tv_week, "field 'tv_week'", TextView.class);
        weekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.view_root = Utils.findRequiredView(source, R.id.view_root, "field 'view_root'");
        target.mContentRV = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mContentRV'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StudyTaskFragment target = this.target;
        // The cleared target marks an unbinder already used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_class_group = null;
        target.tv_week = null;
        target.view_root = null;
        target.mContentRV = null;

        // Removing the listeners drops the inner classes' references to the fragment.
        classGroupView.setOnClickListener(null);
        classGroupView = null;
        weekView.setOnClickListener(null);
        weekView = null;
    }
}
