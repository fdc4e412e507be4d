/*
 * Binds views from a ConsultXiaokeFragment layout to the fragment's fields and sends clicks on
 * five of them to the fragment's click method. The constructor finds each view by id under source.
 * A required view that is missing, or is of the wrong class, makes ButterKnife's Utils throw. The
 * clickable views are also kept in this object's own fields, so that unbind can remove their
 * listeners after it has nulled the fragment's references. unbind works once; a second call throws
 * because target is already null.
 */
package com.alvolio.heritage.ui.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class ConsultXiaokeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null value is what marks the bindings as
     * cleared.
     */
    private ConsultXiaokeFragment target;

    /**
     * The clickable views are kept here as well as in target, so their listeners can still be
     * detached after target's fields are nulled.
     */
    private View tvDaichuliView;
    private View tvYichuliView;
    private View tvHandIndividualView;
    private View tvHandDelayView;
    private View tvAddView;

    @UiThread
    public ConsultXiaokeFragment_ViewBinding(final ConsultXiaokeFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found once as a plain View, cast for the typed
        // field, stored, and then given the click listener.
        View view;
        target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_daichuli, "field 'tv_daichuli' and method 'click'");
        target.tv_daichuli = Utils.castView(view, R.id.tv_daichuli, "field 'tv_daichuli'", TextView.class);
        tvDaichuliView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous
        // click's re-enable has run, so a rapid double tap reaches click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five views share this one handler, so the fragment's click must tell them
                // apart by v's id.
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yichuli, "field 'tv_yichuli' and method 'click'");
        target.tv_yichuli = Utils.castView(view, R.id.tv_yichuli, "field 'tv_yichuli'", TextView.class);
        tvYichuliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hand_individual, "field 'tv_hand_individual' and method 'click'");
        target.tv_hand_individual = Utils.castView(view, R.id.tv_hand_individual, "field 'tv_hand_individual'", TextView.class);
        tvHandIndividualView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hand_delay, "field 'tv_hand_delay' and method 'click'");
        target.tv_hand_delay = Utils.castView(view, R.id.tv_hand_delay, "field 'tv_hand_delay'", TextView.class);
        tvHandDelayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The list and empty view get no click handler, so they need no entry among the kept view
        // fields.
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'click'");
        target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
        tvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultXiaokeFragment target = this.target;
        // The check comes before anything is cleared, so a repeated unbind fails at once instead
        // of half-clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srl_refresh = null;
        target.tv_daichuli = null;
        target.tv_yichuli = null;
        target.tv_hand_individual = null;
        target.tv_hand_delay = null;
        target.rv_list = null;
        target.rl_empty_view = null;
        target.tv_add = null;

        // Listeners are removed through the locally kept views, because target's fields were
        // nulled just above.
        tvDaichuliView.setOnClickListener(null);
        tvDaichuliView = null;
        tvYichuliView.setOnClickListener(null);
        tvYichuliView = null;
        tvHandIndividualView.setOnClickListener(null);
        tvHandIndividualView = null;
        tvHandDelayView.setOnClickListener(null);
        tvHandDelayView = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
    }
}
