/*
 * Binds QuestionPractiseActivity's views by id and routes their clicks back to it. The constructor
 * looks up each required view, casts it into the matching target field, and for the five clickable
 * ids (tv_audio, tv_video, iv_start, iv_switch_camera, tv_change) installs a listener that
 * forwards to target.onClick. Those five views are kept so unbind can later remove their
 * listeners. unbind clears every target field and listener, and may run only once per binding.
 */
package com.alvolio.heritage.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.WaveformView;

public class QuestionPractiseActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call finds it null and throws IllegalStateException.
     */
    private QuestionPractiseActivity target;

    /**
     * These five fields are kept only so unbind can detach the click listeners without looking the
     * views up again.
     */
    private View tvAudioView;
    private View tvVideoView;
    private View ivStartView;
    private View ivSwitchCameraView;
    private View tvChangeView;

    @UiThread
    public QuestionPractiseActivity_ViewBinding(final QuestionPractiseActivity target, View source) {
        this.target = target;

        View view;
        target.tool_left_img = Utils.findRequiredViewAsType(source, R.id.tool_left_img, "field 'tool_left_img'", ImageView.class);
        target.sf_content = Utils.findRequiredViewAsType(source, R.id.sf_content, "field 'sf_content'", SurfaceView.class);
        target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
        // Clickable views are fetched as plain View first, so the same object can be cast into the
        // field and also receive the listener.
        view = Utils.findRequiredView(source, R.id.tv_audio, "field 'tv_audio' and method 'onClick'");
        target.tv_audio = Utils.castView(view, R.id.tv_audio, "field 'tv_audio'", TextView.class);
        tvAudioView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to
        // target.onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video, "field 'tv_video' and method 'onClick'");
        target.tv_video = Utils.castView(view, R.id.tv_video, "field 'tv_video'", TextView.class);
        tvVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_choose_tip = Utils.findRequiredViewAsType(source, R.id.tv_choose_tip, "field 'tv_choose_tip'", TextView.class);
        target.tv_count_time = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tv_count_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_start, "field 'iv_start' and method 'onClick'");
        target.iv_start = Utils.castView(view, R.id.iv_start, "field 'iv_start'", ImageView.class);
        ivStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_audio_pic = Utils.findRequiredViewAsType(source, R.id.iv_audio_pic, "field 'iv_audio_pic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_switch_camera, "field 'iv_switch_camera' and method 'onClick'");
        target.iv_switch_camera = Utils.castView(view, R.id.iv_switch_camera, "field 'iv_switch_camera'", ImageView.class);
        ivSwitchCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_choose_tip = Utils.findRequiredViewAsType(source, R.id.ll_choose_tip, "field 'll_choose_tip'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'onClick'");
        target.tv_change = Utils.castView(view, R.id.tv_change, "field 'tv_change'", TextView.class);
        tvChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.wfv_view = Utils.findRequiredViewAsType(source, R.id.wfv_view, "field 'wfv_view'", WaveformView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field cleared before the views are nulled, so
        // any later unbind call fails fast on the check above.
        QuestionPractiseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tool_left_img = null;
        target.sf_content = null;
        target.tv_question = null;
        target.tv_audio = null;
        target.tv_video = null;
        target.tv_choose_tip = null;
        target.tv_count_time = null;
        target.iv_start = null;
        target.iv_audio_pic = null;
        target.iv_switch_camera = null;
        target.ll_choose_tip = null;
        target.tv_change = null;
        target.wfv_view = null;

        // Removing the listeners drops the anonymous classes' references to the activity along
        // with the stored views.
        tvAudioView.setOnClickListener(null);
        tvAudioView = null;
        tvVideoView.setOnClickListener(null);
        tvVideoView = null;
        ivStartView.setOnClickListener(null);
        ivStartView = null;
        ivSwitchCameraView.setOnClickListener(null);
        ivSwitchCameraView = null;
        tvChangeView.setOnClickListener(null);
        tvChangeView = null;
    }
}
