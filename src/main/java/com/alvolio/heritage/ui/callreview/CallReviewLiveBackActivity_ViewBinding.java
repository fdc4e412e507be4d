/*
 * Binds the annotated view fields of CallReviewLiveBackActivity to views found under the given
 * source view, and sends clicks on the copy button to clickEvent; unbind undoes both. Each lookup
 * uses Butter Knife's required lookup, which throws with the quoted field name if the view is
 * missing or of the wrong type. The copy view is kept in copyView so unbind can detach its
 * listener. unbind works only once, because it clears target before anything else.
 */
package com.alvolio.heritage.ui.callreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.video.StandardLayoutVideo;


public class CallReviewLiveBackActivity_ViewBinding implements Unbinder {
    @UiThread
    public CallReviewLiveBackActivity_ViewBinding(final CallReviewLiveBackActivity target, View source) {
        this.target = target;

        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mVideoPlayer, "field 'mVideoPlayer'", StandardLayoutVideo.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.headLayout, "field 'headLayout'", ConstraintLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tv_coach = Utils.findRequiredViewAsType(source, R.id.tv_coach, "field 'tv_coach'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        View view;
        // A single lookup serves both the field and the click method, so its error description
        // names both.
        view = Utils.findRequiredView(source, R.id.tv_call_review_copy, "field 'tv_call_review_copy' and method 'clickEvent'");
        target.tv_call_review_copy = Utils.castView(view, R.id.tv_call_review_copy, "field 'tv_call_review_copy'", TextView.class);
        this.copyView = view;
        // Butter Knife's debouncing listener drops rapid repeated clicks before they reach
        // clickEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
    }

    private View copyView;

    @Override
    @CallSuper
    public void unbind() {
        CallReviewLiveBackActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoPlayer = null;
        target.tab_layout = null;
        target.headLayout = null;
        target.viewPager = null;
        target.tv_title = null;
        target.tv_count = null;
        target.tv_coach = null;
        target.tv_time = null;
        target.collapsingToolbarLayout = null;
        target.appBarLayout = null;
        target.tv_call_review_copy = null;

        // Removing the listener stops the view from keeping a reference to the activity after
        // unbinding.
        copyView.setOnClickListener(null);
        copyView = null;
    }

    /**
     * Becomes null once unbind has run, which marks the bindings as cleared.
     */
    private CallReviewLiveBackActivity target;

}
