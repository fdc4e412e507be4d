/*
 * Connects HundredQARankActivity to its layout. The constructor looks up each bound view in source
 * and casts it into the activity's field. For the six clickable views it also attaches a
 * DebouncingOnClickListener that forwards to the activity's onClick. Those six views are kept in
 * the numbered fields so unbind can detach their listeners. unbind works once: it clears the
 * target, nulls every bound field and removes every listener, and a second call throws
 * IllegalStateException.
 */
package com.alvolio.heritage.ui.teaching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class HundredQARankActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeat call.
     */
    private HundredQARankActivity target;

    /**
     * Each of these six fields keeps one clickable view so unbind can remove its listener later.
     */
    private View view2131296669;
    private View view2131297639;
    private View view2131297885;
    private View view2131297867;
    private View view2131297952;
    private View view2131297656;

    @UiThread
    public HundredQARankActivity_ViewBinding(final HundredQARankActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is not in source, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_study_time, "field 'tv_study_time' and method 'onClick'");
        target.tv_study_time = Utils.castView(view, R.id.tv_study_time, "field 'tv_study_time'", TextView.class);
        view2131297885 = view;
        // Debounced clicks are forwarded to the activity's single onClick, which tells the views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_count, "field 'tv_share_count' and method 'onClick'");
        target.tv_share_count = Utils.castView(view, R.id.tv_share_count, "field 'tv_share_count'", TextView.class);
        view2131297867 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zan_count, "field 'tv_zan_count' and method 'onClick'");
        target.tv_zan_count = Utils.castView(view, R.id.tv_zan_count, "field 'tv_zan_count'", TextView.class);
        view2131297952 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four views are only assigned and get no click handler.
        target.vp_pager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp_pager'", ViewPager.class);
        target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
        target.ll_choose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
        target.ll_chose_content = Utils.findRequiredViewAsType(source, R.id.ll_chose_content, "field 'll_chose_content'", LinearLayout.class);
        // The back, reset and remove views have no field in the activity. They are looked up only
        // to attach the click forwarder.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view2131296669 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_reset, "method 'onClick'");
        view2131297639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_remove, "method 'onClick'");
        view2131297656 = view;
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
        HundredQARankActivity target = this.target;
        // Guards against a second unbind after the target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's hold on its views. Any later use of them in
        // the activity would find null.
        target.tv_study_time = null;
        target.tv_share_count = null;
        target.tv_zan_count = null;
        target.vp_pager = null;
        target.rl_head = null;
        target.ll_choose = null;
        target.ll_chose_content = null;

        // Detaching each listener drops that listener's reference to target, and then the view
        // reference itself is cleared.
        view2131297885.setOnClickListener(null);
        view2131297885 = null;
        view2131297867.setOnClickListener(null);
        view2131297867 = null;
        view2131297952.setOnClickListener(null);
        view2131297952 = null;
        view2131296669.setOnClickListener(null);
        view2131296669 = null;
        view2131297639.setOnClickListener(null);
        view2131297639 = null;
        view2131297656.setOnClickListener(null);
        view2131297656 = null;
    }
}
