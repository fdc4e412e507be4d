/*
 * Binds IndividualExtentActivity's views by id, sends the clicks of five of them to its
 * clickEvent, and undoes all of this in unbind. The constructor keeps each clickable view in a
 * field so that unbind can detach its listener later, while display-only views are just assigned
 * to the activity. unbind may run only once: a second call finds target already cleared and
 * throws.
 */
package com.alvolio.heritage.ui.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

/**
 * @desc butterknife生成的IndividualExtentActivity
 */

public class IndividualExtentActivity_ViewBinding implements Unbinder {

    /**
     * Cleared in unbind, and a null value here is how a repeated unbind is detected.
     */
    private IndividualExtentActivity target;
    private View itemContent0View;

    private View submitView;
    private View decreaseView;
    private View increaseView;
    private View itemContent1View;


    @UiThread
    public IndividualExtentActivity_ViewBinding(IndividualExtentActivity target, View source) {
        this.target = target;
        // findRequiredView throws an error naming the field and method if the layout lacks this
        // id, so the layout and the activity must stay in step.
        View view = Utils.findRequiredView(source, R.id.tv_item_content0, "field 'tv_item_content0' and method 'clickEvent'");

        target.tv_item_content0 = Utils.castView(view, R.id.tv_item_content0, "field 'tv_item_content0'", TextView.class);
        this.itemContent0View = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before passing the
        // click on to clickEvent, which limits double submits and duplicate list requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.tv_item_content1, "field 'tv_item_content1' and method 'clickEvent'");
        target.tv_item_content1 = Utils.castView(view2, R.id.tv_item_content1, "field 'tv_item_content1'", TextView.class);
        this.itemContent1View = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });


        // These three views only show data, so no listener is attached and no view reference is
        // kept here.
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.tv_item_num3 = Utils.findRequiredViewAsType(source, R.id.tv_item_num3, "field 'tv_item_num3'", TextView.class);

        // submit, decrease and increase are not fields of the activity; only their clicks are
        // bound.
        View view4 = Utils.findRequiredView(source, R.id.submit, "method 'clickEvent'");
        this.submitView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });

        View view5 = Utils.findRequiredView(source, R.id.decrease, "method 'clickEvent'");
        decreaseView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });

        View view6 = Utils.findRequiredView(source, R.id.increase, "method 'clickEvent'");
        increaseView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        // Clears the activity's bound fields and every listener set in the constructor, so the
        // views no longer hold the activity. It must be called only once.
        IndividualExtentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_item_content0 = null;
        target.tv_item_content1 = null;
        target.tv_num = null;
        target.et_content = null;
        target.tv_item_num3 = null;

        // Each kept view has its listener removed before the reference is dropped.
        this.itemContent0View.setOnClickListener(null);
        this.itemContent0View = null;

        this.itemContent1View.setOnClickListener(null);
        this.itemContent1View = null;


        this.submitView.setOnClickListener(null);
        this.submitView = null;
        this.decreaseView.setOnClickListener(null);
        this.decreaseView = null;
        this.increaseView.setOnClickListener(null);
        this.increaseView = null;
    }
}
