/*
 * Shows full-screen details of one live session and lets the user enter it or open its settings.
 * The session data arrives as a Serializable in the arguments under LIVE_DATA. onStart reads it
 * and calls initView, which fills the views and wires the setting and enter clicks according to
 * createStatus and liveStatus. onClick launches the matching room or settings activity, and it
 * uses a shared-preferences flag to stop entering while another session or call is active.
 */
package com.alvolio.heritage.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.model.response.LiveRoomDetailContent;
import com.alvolio.heritage.ui.live.room.LiveRoomActivity;
import com.alvolio.heritage.ui.live.room.TecentLiveRoomActivity;
import com.alvolio.heritage.ui.live.setting.LiveSettingActivity;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

public class LiveDetailDialog extends AppCompatDialogFragment implements View.OnClickListener {
    TextView titleTv;
    CircleImageView coachAvatar;
    TextView coachNameTv;
    TextView liveTimeTv;
    LinearLayout editLayout;
    TextView settingTv;
    Button enterBtn;
    ImageView closeBtn;

    private LiveRoomDetailContent liveData;

    /**
     * Runs on every onStart, so listeners and visibility are reset from liveData each time the
     * dialog comes back into view.
     */
    private void initView() {
        titleTv.setText(liveData.getName());

        Glide.with(App.getAppContext()).load(liveData.getCoachImage()).placeholder(R.mipmap.common_iocn_6).into(coachAvatar);
        coachNameTv.setText(liveData.getCoachName());
        liveTimeTv.setText(liveData.getLiveTimeStr());
        // With createStatus 1 the edit area and its setting link are active. Otherwise the area is
        // INVISIBLE, keeping its space, and its click listener is removed.
        if (liveData.getCreateStatus() == 1) { //创建人
            editLayout.setVisibility(View.VISIBLE);
            settingTv.setOnClickListener(this::onClick);
        } else {//教练或观看者
            editLayout.setVisibility(View.INVISIBLE);
            settingTv.setOnClickListener(null);
        }

        // liveStatus 1 and 2 enable and wire the enter button. Every other status only disables
        // it; no listener is attached here.
        switch (liveData.getLiveStatus()) {
            case 1:
            case 2:
                enterBtn.setEnabled(true);
                enterBtn.setOnClickListener(this::onClick);
                break;
            default:
                enterBtn.setEnabled(false);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_detail_close:
                liveData = null;
                this.dismissAllowingStateLoss();
                break;
            case R.id.live_detail_entry:
                // Defaults to false when the key was never written. A true value blocks entry and
                // shows one of two toasts, depending on whether CallManager reports a live
                // session.
                boolean alied = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                if(alied) { //已在直播或通话中
                    if (CallManager.getInstance().isLiving()) {
                        ToastUtils.showShort(App.getAppContext(),"正在直播中");
                    } else {
                        ToastUtils.showShort(App.getAppContext(),"正在通话中，无法进入直播间");
                    }
                    return;
                }
                // Before launching, audio playback is paused and the flag is set to true, so a
                // second entry attempt hits the early return above. Resetting it is left to other
                // code.
                AudioPlayer2.get().pausePlayer();
                SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), true);
                CallManager.getInstance().init(App.getAppContext());
                // Only rtcType 1 and 2 lead to an activity. Both pass the whole liveData through
                // the intent under the same LIVE_DATA key.
                if(liveData.getRtcType() == 1) {
                    Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
                    intent.putExtra(PreferenceKey.LIVE_DATA.name(), liveData);
                    startActivity(intent);
                } else if(liveData.getRtcType() == 2) {//腾讯直播
                    Intent intent = new Intent(getActivity(), TecentLiveRoomActivity.class);
                    intent.putExtra(PreferenceKey.LIVE_DATA.name(), liveData);
                    startActivity(intent);
                }
                this.dismissAllowingStateLoss();
                break;
            case R.id.live_detail_setting: //点击会跳转到直播设置界面
                Intent intent = new Intent(getActivity(), LiveSettingActivity.class);
                // SHOW_TYPE carries the raw liveStatus value, and rtcType is added only while
                // CallManager reports an active live session.
                intent.putExtra(PreferenceKey.LIVE_ID.name(), liveData.getId());
                intent.putExtra(PreferenceKey.SHOW_TYPE.name(), liveData.getLiveStatus());

                if (CallManager.getInstance().isLiving()) {
                    intent.putExtra("rtcType", CallManager.getInstance().getRtcType());
                }
                startActivity(intent);
                this.dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside taps cannot dismiss the dialog, so the close button is the only
        // exit that does not start an activity.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_live_detail, null);
        titleTv = view.findViewById(R.id.live_detail_title);
        coachAvatar = view.findViewById(R.id.live_detail_avatar);
        coachNameTv = view.findViewById(R.id.live_detail_name);
        liveTimeTv = view.findViewById(R.id.live_detail_time);
        editLayout = view.findViewById(R.id.live_detail_edit_layout);

        settingTv = view.findViewById(R.id.live_detail_setting);
        enterBtn = view.findViewById(R.id.live_detail_entry);
        closeBtn = view.findViewById(R.id.live_detail_close);

        // Only the close button is wired here. The setting and enter listeners depend on liveData
        // and are set later in initView.
        closeBtn.setOnClickListener(this::onClick);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // MATCH_PARENT for width and height together with a transparent background makes the
        // dialog window cover the screen, leaving the layout to draw its own backdrop.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Bundle arguments = getArguments();
        // Requires arguments with LIVE_DATA set before showing. A missing Bundle throws here, and
        // a missing entry leaves liveData null for initView.
        liveData = (LiveRoomDetailContent) arguments.getSerializable(PreferenceKey.LIVE_DATA.name());

        initView();

    }
}
