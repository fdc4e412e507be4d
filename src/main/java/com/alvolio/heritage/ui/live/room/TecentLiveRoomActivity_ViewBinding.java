/*
 * Connects the live room screen's layout to the fields of a TecentLiveRoomActivity and sends taps
 * on its controls to that activity's single onClick handler. The constructor finds each view under
 * the given root by resource id and stores it in the matching activity field. For each tappable
 * view it also keeps a private reference and installs a debouncing listener. unbind reverses this:
 * it nulls the activity fields, detaches the listeners through the kept references and clears
 * them. The constructor runs first, and unbind may succeed only once per instance.
 */
package com.alvolio.heritage.ui.live.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.CircleImageView;
import com.alvolio.heritage.view.TextEditTextView;

public class TecentLiveRoomActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, where a null value marks that the bindings were
     * already cleared.
     */
    private TecentLiveRoomActivity target;
    /**
     * Each of these fields keeps a view that got a click listener, so unbind can still remove it
     * after the activity field for the same view has been nulled; tv_help has an entry here but no
     * activity field.
     */
    private View ivConnectView;
    private View ivMicroView;
    private View ivCameraView;
    private View ivCloseView;
    private View rlBgView;
    private View btnStartLiveView;
    private View btnEndView;
    private View ivSmallView;
    private View ivMsgView;
    private View ivSettingView;
    private View tvShowTimeView;
    private View tvNumView;
    private View btnSendView;
    private View llMusicTipView;
    private View tvHelpView;

    /**
     * Must run on the main thread with a root that already holds the layout. A missing id makes
     * the lookup throw, with the quoted description naming the field or method, and a view of the
     * wrong class makes the cast throw. In either case the fields assigned before the failure stay
     * set.
     */
    @UiThread
    public TecentLiveRoomActivity_ViewBinding(final TecentLiveRoomActivity target, View source) {
        this.target = target;
        // Views that are only shown or changed from code are looked up and cast in one step and
        // get no listener.
        target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
        target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
        target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", TextEditTextView.class);
        // For tappable views the lookup and the cast are separate steps, so the same view object
        // can be stored in the activity field and also kept here for its listener.
        View view = Utils.findRequiredView(source, R.id.iv_connect, "field 'iv_connect' and method 'onClick'");
        target.iv_connect = Utils.castView(view, R.id.iv_connect, "field 'iv_connect'", ImageView.class);
        this.ivConnectView = view;
        // The debouncing wrapper calls doClick for a tap and ignores further taps on this or any
        // other such listener until its reset runs on the main thread, so a fast double tap
        // reaches onClick once; the view passed on lets onClick tell the controls apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.iv_micro, "field 'iv_micro' and method 'onClick'");
        target.iv_micro = Utils.castView(view2, R.id.iv_micro, "field 'iv_micro'", ImageView.class);
        this.ivMicroView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.iv_camera, "field 'iv_camera' and method 'onClick'");
        target.iv_camera = Utils.castView(view3, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
        this.ivCameraView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = Utils.castView(view4, R.id.iv_close, "field 'iv_close'", ImageView.class);
        this.ivCloseView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.rl_bg, "field 'rl_bg' and method 'onClick'");
        // The background container is bound as tappable too, so a tap on empty background reaches
        // onClick just as a button tap does.
        target.rl_bg = Utils.castView(view5, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
        this.rlBgView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // None of the RecyclerViews gets a listener from this binding.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        View view6 = Utils.findRequiredView(source, R.id.btn_start_live, "field 'btn_start_live' and method 'onClick'");
        target.btn_start_live = Utils.castView(view6, R.id.btn_start_live, "field 'btn_start_live'", Button.class);
        this.btnStartLiveView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.btn_end, "field 'btn_end' and method 'onClick'");
        target.btn_end = Utils.castView(view7, R.id.btn_end, "field 'btn_end'", Button.class);
        this.btnEndView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.iv_small, "field 'iv_small' and method 'onClick'");
        target.iv_small = Utils.castView(view8, R.id.iv_small, "field 'iv_small'", ImageView.class);
        this.ivSmallView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.iv_msg, "field 'iv_msg' and method 'onClick'");
        target.iv_msg = Utils.castView(view9, R.id.iv_msg, "field 'iv_msg'", ImageView.class);
        this.ivMsgView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onClick'");
        target.iv_setting = Utils.castView(view10, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
        this.ivSettingView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.tv_show_time, "field 'tv_show_time' and method 'onClick'");
        // tv_show_time and tv_num are text views but are wired to onClick, so taps on the values
        // they display also reach the activity.
        target.tv_show_time = Utils.castView(view11, R.id.tv_show_time, "field 'tv_show_time'", TextView.class);
        this.tvShowTimeView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        View view12 = Utils.findRequiredView(source, R.id.tv_num, "field 'tv_num' and method 'onClick'");
        target.tv_num = Utils.castView(view12, R.id.tv_num, "field 'tv_num'", TextView.class);
        this.tvNumView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cir_user = Utils.findRequiredViewAsType(source, R.id.cir_user, "field 'cir_user'", CircleImageView.class);
        target.rv_video_grid = Utils.findRequiredViewAsType(source, R.id.rv_video_grid, "field 'rv_video_grid'", RecyclerView.class);
        // The SurfaceView is only stored; this binding does nothing with its surface.
        target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", SurfaceView.class);
        View view13 = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClick'");
        target.btn_send = Utils.castView(view13, R.id.btn_send, "field 'btn_send'", Button.class);
        this.btnSendView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", ConstraintLayout.class);
        View view14 = Utils.findRequiredView(source, R.id.ll_music_tip, "field 'll_music_tip' and method 'onClick'");
        target.ll_music_tip = Utils.castView(view14, R.id.ll_music_tip, "field 'll_music_tip'", LinearLayout.class);
        this.llMusicTipView = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_live_music_tip = Utils.findRequiredViewAsType(source, R.id.iv_live_music_tip, "field 'iv_live_music_tip'", ImageView.class);
        target.rv_view = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rv_view'", RecyclerView.class);
        // tv_help is bound only for its click: the description names just the method, and no
        // activity field receives the view, so it is reachable only through tvHelpView.
        View view15 = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
        this.tvHelpView = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears every reference the constructor set, so the activity no longer holds the views and
     * the views no longer hold listeners that capture the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        TecentLiveRoomActivity target = this.target;
        // A second call fails at once instead of dereferencing the view references that the first
        // call already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The local copy lets the activity fields still be cleared after this binding has dropped
        // its own reference.
        this.target = null;
        // After this block any activity code that reads these fields gets null, so such code must
        // not run after unbind.
        target.ll_function = null;
        target.ll_edit = null;
        target.et_msg = null;
        target.iv_connect = null;
        target.iv_micro = null;
        target.iv_camera = null;
        target.iv_close = null;
        target.rl_bg = null;
        target.recycler_view = null;
        target.btn_start_live = null;
        target.btn_end = null;
        target.iv_small = null;
        target.iv_msg = null;
        target.iv_setting = null;
        target.tv_show_time = null;
        target.tv_name = null;
        target.tv_num = null;
        target.cir_user = null;
        target.rv_video_grid = null;
        target.video_view = null;
        target.btn_send = null;
        target.root_layout = null;
        target.ll_music_tip = null;
        target.iv_live_music_tip = null;
        target.rv_view = null;
        // Listeners are removed through the kept references because the activity fields were
        // nulled above; each anonymous listener captures the activity, so a listener left attached
        // would keep the activity reachable from its view.
        this.ivConnectView.setOnClickListener(null);
        this.ivConnectView = null;
        this.ivMicroView.setOnClickListener(null);
        this.ivMicroView = null;
        this.ivCameraView.setOnClickListener(null);
        this.ivCameraView = null;
        this.ivCloseView.setOnClickListener(null);
        this.ivCloseView = null;
        this.rlBgView.setOnClickListener(null);
        this.rlBgView = null;
        this.btnStartLiveView.setOnClickListener(null);
        this.btnStartLiveView = null;
        this.btnEndView.setOnClickListener(null);
        this.btnEndView = null;
        this.ivSmallView.setOnClickListener(null);
        this.ivSmallView = null;
        this.ivMsgView.setOnClickListener(null);
        this.ivMsgView = null;
        this.ivSettingView.setOnClickListener(null);
        this.ivSettingView = null;
        this.tvShowTimeView.setOnClickListener(null);
        this.tvShowTimeView = null;
        this.tvNumView.setOnClickListener(null);
        this.tvNumView = null;
        this.btnSendView.setOnClickListener(null);
        this.btnSendView = null;
        this.llMusicTipView.setOnClickListener(null);
        this.llMusicTipView = null;
        this.tvHelpView.setOnClickListener(null);
        this.tvHelpView = null;
    }
}
