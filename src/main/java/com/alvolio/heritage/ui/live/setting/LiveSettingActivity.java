/*
 * Settings screen for one live room, identified by the room id passed in the launch intent. It
 * fetches the room's settings from setupScreen and again on every resume. Each reply fills the
 * name, time, notice, three switches and two rows of avatars, and is kept in roomSetting for the
 * sub-screens this screen launches. Switch and time changes go through updateSetting, which posts
 * one field and, for mirroring, applies the change to whichever RTC engine rtcType selects. The
 * showType and liveStatus extras decide which rows are editable and whether the restart action is
 * offered. finish() hands resultCode back so the caller can tell a plain close from a restart
 * request.
 */
package com.alvolio.heritage.ui.live.setting;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import com.alivc.rtc.AliRtcEngine;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.LiveCoachModel;
import com.alvolio.heritage.model.LiveUserInfoModel;
import com.alvolio.heritage.model.RoomSettingDataModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.LiveRoomCloseRequest;
import com.alvolio.heritage.model.request.LiveSettingGetRequest;
import com.alvolio.heritage.model.request.LiveSettingRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.live.engine.RtcEngineManager;
import com.alvolio.heritage.ui.live.engine.TRTCEngine;
import com.alvolio.heritage.ui.live.authority.AuthorityActivity;
import com.alvolio.heritage.ui.live.choose.ChooseTeacherActivity;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PickerUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import java.io.Serializable;

import okhttp3.Call;

/**
 * 直播间-设置
 */

public class LiveSettingActivity extends BaseActivity {
    /**
     * Header rows and the three switches below are filled from the settings reply in loadSettings.
     */
    @BindView(R.id.tv_room_name)
    TextView tv_room_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.toggle_ban)
    Switch toggle_ban;
    @BindView(R.id.toggle_switch)
    Switch toggle_switch;
    @BindView(R.id.toggle_beauty)
    Switch toggle_beauty;
    @BindView(R.id.tv_student)
    TextView tv_student;
    @BindView(R.id.tv_notice_content)
    TextView tv_notice_content;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.rl_ban)
    RelativeLayout rl_ban;
    @BindView(R.id.ll_notice)
    LinearLayout ll_notice;
    @BindView(R.id.tv_close)
    TextView tv_close;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    /**
     * Seven coach avatar slots; loadSettings hides all of them and re-shows one per coach, and the
     * seventh slot is shared between the seventh coach and an overflow entry.
     */
    @BindView(R.id.civ_user_head_one)
    CircleImageView civ_user_head_one;
    @BindView(R.id.civ_user_head_two)
    CircleImageView civ_user_head_two;
    @BindView(R.id.civ_user_head_three)
    CircleImageView civ_user_head_three;
    @BindView(R.id.civ_user_head_four)
    CircleImageView civ_user_head_four;
    @BindView(R.id.civ_user_head_five)
    CircleImageView civ_user_head_five;
    @BindView(R.id.civ_user_head_six)
    CircleImageView civ_user_head_six;
    @BindView(R.id.civ_user_head_so)
    CircleImageView civ_user_head_so;

    /**
     * Seven special-user avatar slots, rebuilt by loadSettings under the same slot rules as the
     * coach row.
     */
    @BindView(R.id.civ_user_special_one)
    CircleImageView civ_user_special_one;
    @BindView(R.id.civ_user_special_two)
    CircleImageView civ_user_special_two;
    @BindView(R.id.civ_user_special_three)
    CircleImageView civ_user_special_three;
    @BindView(R.id.civ_user_special_four)
    CircleImageView civ_user_special_four;
    @BindView(R.id.civ_user_special_five)
    CircleImageView civ_user_special_five;
    @BindView(R.id.civ_user_special_six)
    CircleImageView civ_user_special_six;
    @BindView(R.id.civ_user_special_so)
    CircleImageView civ_user_special_so;
    /**
     * Room id from the launch intent; it is sent with every request and forwarded to the
     * sub-screens.
     */
    private String liveId;
    private PickerUtils timePicker;
    /**
     * Last successful settings reply. It is null until loadSettings succeeds, which is why the
     * click handlers check it before reading the name, notice or user list.
     */
    private RoomSettingDataModel roomSetting;
    //showType 为 2 表示直播中
    private int showType, liveStatus;
    //1 阿里云 RTC，2 TRTC
    private int rtcType;
    /**
     * Result handed back in finish(): 1011 by default, switched to 1002 only by the restart
     * action.
     */
    private int resultCode = 1011;

    @Override
    protected void initViews() {
        setupScreen();
    }

    /**
     * Stretches the window to full screen, reads the launch extras and sets row visibility before
     * the first load.
     */
    private void setupScreen() {
        Window window = getWindow();
        //去掉窗口内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        //窗口铺满并置顶
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP;
        window.setAttributes(layoutParams);

        // Created once and reused for every time selection.
        timePicker = new PickerUtils();
        liveId = getIntent().getStringExtra(PreferenceKey.LIVE_ID.name());
        // A missing SHOW_TYPE extra defaults to 2, so the screen behaves as live unless the caller
        // says otherwise. A missing rtcType leaves -1, which matches neither engine branch in
        // updateSetting.
        showType = getIntent().getIntExtra(PreferenceKey.SHOW_TYPE.name(), 2);
        liveStatus = getIntent().getIntExtra("status", 0);
        rtcType = getIntent().getIntExtra("rtcType", -1);
        // In live mode the notice and ban rows are editable. The restart action appears only when
        // status is 1, and only then is the last restart time read from preferences, so otherwise
        // lastRestartTime stays 0.
        if (showType == 2) {
            ll_notice.setVisibility(View.VISIBLE);
            rl_ban.setVisibility(View.VISIBLE);
            if (liveStatus == 1) {
                tv_refresh.setVisibility(View.VISIBLE);
                lastRestartTime = (long) SharedPrefUtils.getSharedValue(this, "lastRestart", 0L);
            } else {
                tv_refresh.setVisibility(View.GONE);
            }
        } else {
            ll_notice.setVisibility(View.VISIBLE);
            // Outside live mode the notice row stays visible without its compound drawables, and
            // tapping it only shows a toast.
            tv_notice_content.setCompoundDrawables(null, null, null, null);
            rl_ban.setVisibility(View.VISIBLE);
            tv_refresh.setVisibility(View.GONE);
        }
        // For showType 0 or 1 the time is editable and the close-room button shows. For any other
        // value, including live mode 2, the time row loses its drawables and the close button is
        // hidden.
        if (showType == 0 || showType == 1) {
            ll_time.setVisibility(View.VISIBLE);
            tv_close.setVisibility(View.VISIBLE);
        } else {
            ll_time.setVisibility(View.VISIBLE);
            tv_time.setCompoundDrawables(null, null, null, null);
            tv_close.setVisibility(View.GONE);
        }
        // First settings fetch; onResume triggers another, so avatars and switches refresh
        // whenever this screen comes back to the front.
        loadSettings();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_setting_3;
    }

    @Override
    public void finish() {
        // Closing this screen reports result code 1011 unless a restart was requested.
        setResult(resultCode);
        super.finish();
    }

    @OnClick({R.id.ll_back, R.id.ll_room_name, R.id.ll_time, R.id.ll_coach, R.id.ll_auth, R.id.ll_notice, R.id.tv_close, R.id.ll_special, R.id.ll_visit, R.id.tv_refresh})
    public void onClick(View view) {
        // Taps that ClickFilter reports as too fast are dropped before dispatch.
        if (ClickFilter.isFastClick()) {
            return;
        } else {
            click(view);
        }
    }

    /**
     * Dispatches by view id; each branch starts a sub-screen, opens the picker, sends a request,
     * shows a toast or removes this activity.
     */
    private void click(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Leaves resultCode untouched, so the default 1011 is what finish() reports.
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.ll_coach:
                // The coach and special screens take the room id under the plain key liveId, while
                // the word and visitor screens use PreferenceKey.LIVE_ID.
                Intent teacherIntent = new Intent(LiveSettingActivity.this, ChooseTeacherActivity.class);
                teacherIntent.putExtra("liveId", liveId);
                startActivity(teacherIntent);
                break;
            case R.id.ll_room_name:
                Intent intent = new Intent(LiveSettingActivity.this, LiveSetWordActivity.class);
                // SHOW_TYPE 1 opens LiveSetWordActivity on the room name; the current name is
                // passed only once roomSetting has loaded.
                intent.putExtra(PreferenceKey.SHOW_TYPE.name(), 1);
                intent.putExtra(PreferenceKey.LIVE_ID.name(), liveId);
                if (roomSetting != null) {
                    intent.putExtra(PreferenceKey.LIVE_DATA.name(), roomSetting.getName());
                }
                startActivity(intent);
                break;
            case R.id.ll_time:
                // During a live session the time is locked. Otherwise the picked string is sent as
                // type 3 and echoed in a toast, and tv_time changes only after the server accepts
                // it.
                if (showType == 2) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播中，不可设置");
                    return;
                }
                timePicker.showDateTimePicker(LiveSettingActivity.this, new PickerUtils.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(String data) {
                        updateSetting(3, data);
                        ToastUtils.showShort(App.getAppContext(), data);
                    }
                });
                break;
            case R.id.tv_close:
                closeLiveRoom();
                break;
            case R.id.ll_notice:
                // The notice is editable only in live mode, the same rule as the ban switch;
                // SHOW_TYPE 2 sends the word editor to the notice.
                if (showType == 2) {
                    Intent noticeIntent = new Intent(LiveSettingActivity.this, LiveSetWordActivity.class);
                    noticeIntent.putExtra(PreferenceKey.SHOW_TYPE.name(), 2);
                    noticeIntent.putExtra(PreferenceKey.LIVE_ID.name(), liveId);
                    if (roomSetting != null) {
                        noticeIntent.putExtra(PreferenceKey.LIVE_DATA.name(), roomSetting.getNotice());
                    }
                    startActivity(noticeIntent);
                } else {
                    ToastUtils.showShort(App.getAppContext(), "未在直播中，不可设置");
                }
                break;
            case R.id.ll_auth:
                Intent authintent = new Intent(LiveSettingActivity.this, AuthorityActivity.class);
                startActivity(authintent);
                break;
            case R.id.ll_special:
                Intent specialIntent = new Intent(LiveSettingActivity.this, AddSpecialActivity.class);
                specialIntent.putExtra("liveId", liveId);
                if (roomSetting != null) {
                    // The cast requires the list returned by getUserList to implement
                    // Serializable, otherwise it throws ClassCastException here.
                    specialIntent.putExtra("UserList", (Serializable) roomSetting.getUserList());
                }
                startActivity(specialIntent);
                break;
            case R.id.ll_visit:
                Intent visitIntent = new Intent(LiveSettingActivity.this, InvisitListActivity.class);
                visitIntent.putExtra(PreferenceKey.LIVE_ID.name(), liveId);
                startActivity(visitIntent);
                break;
            case R.id.tv_refresh:
                // Restart is limited to one per 30 seconds. With lastRestart stored 12 s ago,
                // 12000 < 30000, so the tap only shows a toast; at 31 s it passes. The value is
                // read only in setupScreen and is 0 unless the room is live with status 1, so the
                // check then always passes.
                if (System.currentTimeMillis() - lastRestartTime < 30 * 1000) {
                    ToastUtils.showShort(this, "请稍后");
                    return;
                }
                // Code 1002 marks a restart request; finish() sends it as the activity result.
                resultCode = 1002;
                ActivityManager2.getInstance().removeActivity(this);
                break;
        }
    }

    /**
     * 关闭直播间
     */
    private void closeLiveRoom() {
        // Posts the user id from preferences and the room id. Status 1 counts as success and
        // removes this screen; any other reply shows the server message or a fallback toast.
        LiveRoomCloseRequest closeRequest = new LiveRoomCloseRequest();
        closeRequest.setUserId((String) SharedPrefUtils.getSharedValue(LiveSettingActivity.this, PreferenceKey.USER_ID.name(), ""));
        closeRequest.setId(liveId);
        HttpManager.getInstance(App.getInstance()).postRequest(closeRequest, new ResponseCallback<ResponseBase>(App.getInstance(), "关闭直播室") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    //返回之前页面
                    ActivityManager2.getInstance().removeActivity(LiveSettingActivity.this);
                } else {
                    if (response != null) {
                        ToastUtils.showShort(getContext(), response.getMessage());
                    } else {
                        ToastUtils.showShort(getContext(), "修改失败");
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures are only logged; the user sees no toast, unlike the error
                // path of updateSetting.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so edits made in the launched sub-screens show up here.
        loadSettings();
    }

    private void loadSettings() {
        LiveSettingGetRequest request = new LiveSettingGetRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(LiveSettingActivity.this, PreferenceKey.USER_ID.name(), ""));
        request.setId(liveId);
        // The callback repaints the whole screen from the reply. A reply without status 1 or
        // without data leaves every view as it was and only shows a toast.
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<RoomSettingDataModel>>(App.getInstance(), "获取直播室设置") {
            @Override
            public void onResponse(ResultObjectResponse<RoomSettingDataModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // Listeners are detached before setChecked so that writing server values does
                    // not fire updateSetting and post them straight back. Each one is reattached
                    // right after its switch is set.
                    toggle_ban.setOnCheckedChangeListener(null);
                    toggle_beauty.setOnCheckedChangeListener(null);
                    toggle_switch.setOnCheckedChangeListener(null);
                    toggle_ban.setChecked(response.getData().getLockStatus() == 1);
                    toggle_ban.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            // Outside live mode the ban switch snaps back to the lockStatus held
                            // by the reply of the load that attached this listener, and a toast
                            // explains why.
                            if (showType == 2) {
                                // Switch state maps to "1" or "0" and goes out as type 4; beauty
                                // uses type 6 and mirroring type 5.
                                updateSetting(4, isChecked ? "1" : "0");
                            } else {
                                toggle_ban.setChecked(response.getData().getLockStatus() == 1);
                                ToastUtils.showShort(App.getAppContext(), "未在直播中，不可设置");
                            }
                        }
                    });
                    toggle_beauty.setChecked(response.getData().getBeautyStatus() == 1);
                    toggle_beauty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            updateSetting(6, isChecked ? "1" : "0");
                        }
                    });
                    toggle_switch.setChecked(response.getData().getMirrorStatus() == 1);
                    toggle_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            updateSetting(5, isChecked ? "1" : "0");
                        }
                    });
                    // Stored so the click handlers pass on the same data this screen now shows.
                    roomSetting = response.getData();
                    tv_room_name.setText(roomSetting.getName());
                    tv_time.setText(roomSetting.getLiveTimeStr());
                    // All coach slots are hidden first, so a shorter list after a reload leaves no
                    // stale avatars.
                    civ_user_head_one.setVisibility(View.GONE);
                    civ_user_head_two.setVisibility(View.GONE);
                    civ_user_head_three.setVisibility(View.GONE);
                    civ_user_head_four.setVisibility(View.GONE);
                    civ_user_head_five.setVisibility(View.GONE);
                    civ_user_head_six.setVisibility(View.GONE);
                    civ_user_head_so.setVisibility(View.GONE);
                    if (roomSetting.getCoachList() != null && roomSetting.getCoachList().size() != 0) {

                        // Index i fills slot i+1 for the first seven coaches. Index 7 takes the
                        // seventh slot again with the avator_default_2 placeholder and no coach
                        // image, and indices from 8 on are skipped. With nine coaches, slots one
                        // to six show coaches 0 to 5, and the seventh slot ends with the request
                        // made for index 7.
                        for (int i = 0; i < roomSetting.getCoachList().size(); i++) {
                            LiveCoachModel coachModel = roomSetting.getCoachList().get(i);
                            if (i == 0) {
                                civ_user_head_one.setVisibility(View.VISIBLE);
                                ((RequestBuilder) Glide.with(App.getAppContext()).load(coachModel.getCoachImage()).placeholder(R.drawable.default_avator)).into(civ_user_head_one);
                            } else if (i == 1) {
                                civ_user_head_two.setVisibility(View.VISIBLE);
                                ((RequestBuilder) Glide.with(App.getAppContext()).load(coachModel.getCoachImage()).placeholder(R.drawable.default_avator)).into(civ_user_head_two);
                            } else if (i == 2) {
                                civ_user_head_three.setVisibility(View.VISIBLE);
                                ((RequestBuilder) Glide.with(App.getAppContext()).load(coachModel.getCoachImage()).placeholder(R.drawable.default_avator)).into(civ_user_head_three);
                            } else if (i == 3) {
                                civ_user_head_four.setVisibility(View.VISIBLE);
                                ((RequestBuilder) Glide.with(App.getAppContext()).load(coachModel.getCoachImage()).placeholder(R.drawable.default_avator)).into(civ_user_head_four);
                            } else if (i == 4) {
                                civ_user_head_five.setVisibility(View.VISIBLE);
                                ((RequestBuilder) Glide.with(App.getAppContext()).load(coachModel.getCoachImage()).placeholder(R.drawable.default_avator)).into(civ_user_head_five);
                            } else if (i == 5) {
                                civ_user_head_six.setVisibility(View.VISIBLE);
                                ((RequestBuilder) Glide.with(App.getAppContext()).load(coachModel.getCoachImage()).placeholder(R.drawable.default_avator)).into(civ_user_head_six);
                            } else if (i == 6) {
                                civ_user_head_so.setVisibility(View.VISIBLE);
                                ((RequestBuilder) Glide.with(App.getAppContext()).load(coachModel.getCoachImage()).placeholder(R.drawable.default_avator)).into(civ_user_head_so);
                            } else if (i == 7) {
                                civ_user_head_so.setVisibility(View.VISIBLE);
                                ((RequestBuilder) Glide.with(App.getAppContext()).load("").placeholder(R.drawable.avator_default_2)).into(civ_user_head_so);
                            }
                        }
                    }

                    // Special-user slots follow the coach rules: all hidden first, seven slots,
                    // and index 7 reuses the seventh slot with the alternate placeholder.
                    civ_user_special_one.setVisibility(View.GONE);
                    civ_user_special_two.setVisibility(View.GONE);
                    civ_user_special_three.setVisibility(View.GONE);
                    civ_user_special_four.setVisibility(View.GONE);
                    civ_user_special_five.setVisibility(View.GONE);
                    civ_user_special_six.setVisibility(View.GONE);
                    civ_user_special_so.setVisibility(View.GONE);

                    // An empty or null user list leaves the whole special row hidden.
                    if (roomSetting.getUserList() != null && roomSetting.getUserList().size() != 0) {
                        for (int i = 0; i < roomSetting.getUserList().size(); i++) {
                            LiveUserInfoModel liveUserInfoModel = roomSetting.getUserList().get(i);
                            if (i == 0) {
                                civ_user_special_one.setVisibility(View.VISIBLE);
                                ((RequestBuilder) Glide.with(App.getAppContext()).load(liveUserInfoModel.getUserImage()).placeholder(R.drawable.default_avator)).into(civ_user_special_one);
                            } else if (i == 1) {
                                civ_user_special_two.setVisibility(View.VISIBLE);
                                ((RequestBuilder) Glide.with(App.getAppContext()).load(liveUserInfoModel.getUserImage()).placeholder(R.drawable.default_avator)).into(civ_user_special_two);
                            } else if (i == 2) {
                                civ_user_special_three.setVisibility(View.VISIBLE);
                                ((RequestBuilder) Glide.with(App.getAppContext()).load(liveUserInfoModel.getUserImage()).placeholder(R.drawable.default_avator)).into(civ_user_special_three);
                            } else if (i == 3) {
                                civ_user_special_four.setVisibility(View.VISIBLE);
                                ((RequestBuilder) Glide.with(App.getAppContext()).load(liveUserInfoModel.getUserImage()).placeholder(R.drawable.default_avator)).into(civ_user_special_four);
                            } else if (i == 4) {
                                civ_user_special_five.setVisibility(View.VISIBLE);
                                ((RequestBuilder) Glide.with(App.getAppContext()).load(liveUserInfoModel.getUserImage()).placeholder(R.drawable.default_avator)).into(civ_user_special_five);
                            } else if (i == 5) {
                                civ_user_special_six.setVisibility(View.VISIBLE);
                                ((RequestBuilder) Glide.with(App.getAppContext()).load(liveUserInfoModel.getUserImage()).placeholder(R.drawable.default_avator)).into(civ_user_special_six);
                            } else if (i == 6) {
                                civ_user_special_so.setVisibility(View.VISIBLE);
                                ((RequestBuilder) Glide.with(App.getAppContext()).load(liveUserInfoModel.getUserImage()).placeholder(R.drawable.default_avator)).into(civ_user_special_so);
                            } else if (i == 7) {
                                civ_user_special_so.setVisibility(View.VISIBLE);
                                ((RequestBuilder) Glide.with(App.getAppContext()).load("").placeholder(R.drawable.avator_default_2)).into(civ_user_special_so);
                            }
                        }
                    }

                    // groupStatus 0 leaves the student row blank; any other value shows the fixed
                    // group-selected label.
                    if (roomSetting.getGroupStatus() == 0) {
                        tv_student.setText("");
                    } else {
                        tv_student.setText("已选择班组");
                    }
                    tv_notice_content.setText(roomSetting.getNotice());
                } else if (response != null) {
                    ToastUtils.showShort(getContext(), response.getMessage());
                } else {
                    ToastUtils.showShort(getContext(), "修改失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * Millisecond timestamp read from the lastRestart preference. It is written only in
     * setupScreen and stays 0 unless the room is live with status 1.
     */
    private long lastRestartTime;

    /**
     * Sends one field per call: type 3 sends the time string, and types 4, 5 and 6 send lock,
     * mirror and beauty as integers parsed from value. Any other type sends only the user and room
     * ids. Local state changes only after the server answers with status 1.
     */
    private void updateSetting(final int type, final String value) {
        LiveSettingRequest liveSettingRequest = new LiveSettingRequest();
        liveSettingRequest.setUserId((String) SharedPrefUtils.getSharedValue(LiveSettingActivity.this, PreferenceKey.USER_ID.name(), ""));
        liveSettingRequest.setId(liveId);
        if (type == 3) {
            liveSettingRequest.setLiveTimeStr(value);
        } else if (type == 4) {
            // The switch listeners pass only "1" or "0", so Integer.valueOf yields 1 or 0 here and
            // below.
            liveSettingRequest.setLockStatus(Integer.valueOf(value));
        } else if (type == 5) {
            liveSettingRequest.setMirrorStatus(Integer.valueOf(value));
        } else if (type == 6) {
            liveSettingRequest.setBeautyStatus(Integer.valueOf(value));
        }
        HttpManager.getInstance(App.getInstance()).postRequest(liveSettingRequest, new ResponseCallback<ResponseBase>(App.getInstance(), "修改直播室设置") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // tv_time follows the server rather than the picker, so a rejected time leaves
                    // the old text.
                    if (type == 3) {
                        tv_time.setText(value);
                    }
                    if (type == 5) {
                        // Mirroring reaches the engine only after the server accepts it. rtcType 1
                        // uses the AliRtcEngine held by RtcEngineManager, 2 uses TRTCEngine, and
                        // any other value changes nothing locally.
                        if (rtcType == 1) {
                            AliRtcEngine.AliRtcVideoEncoderConfiguration configuration = new AliRtcEngine.AliRtcVideoEncoderConfiguration();
                            // A fresh 480x640, 15 fps encoder configuration is built on each
                            // change, so these values are applied together with the mirror mode.
                            configuration.dimensions = new AliRtcEngine.AliRtcVideoDimensions(480, 640);
                            configuration.frameRate = 15;
                            AliRtcEngine.AliRtcCameraDirection cameraDirection = AliRtcEngine.AliRtcCameraDirection.CAMERA_FRONT;
                            // Without an engine the direction stays front, and the configuration
                            // is built but never applied.
                            if (RtcEngineManager.getInstance().getEngine() != null) {
                                cameraDirection = RtcEngineManager.getInstance().getEngine().getCurrentCameraDirection();
                            }
                            // Encoder mirroring is on only when the switch is checked and the
                            // camera faces front. Checked with the rear camera, or unchecked with
                            // either camera, gives Disabled.
                            if (toggle_switch.isChecked()) {//镜像
                                if (cameraDirection == AliRtcEngine.AliRtcCameraDirection.CAMERA_FRONT) {//前置摄像头
                                    configuration.mirrorMode = AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeEnabled;
                                } else {
                                    configuration.mirrorMode = AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeDisabled;
                                }
                            } else {
                                configuration.mirrorMode = AliRtcEngine.AliRtcVideoEncoderMirrorMode.AliRtcVideoEncoderMirrorModeDisabled;
                            }
                            if (RtcEngineManager.getInstance().getEngine() != null) {
                                RtcEngineManager.getInstance().getEngine().setVideoEncoderConfiguration(configuration);
                            }
                        } else if (rtcType == 2) {
                            boolean frontCamera = TRTCEngine.getInstance().isFrontCamera();
                            // Same rule for TRTC: checked with the front camera gives true, and
                            // every other combination gives false.
                            boolean enabled = toggle_switch.isChecked() ? (frontCamera ? true : false) : false;
                            TRTCEngine.getInstance().setVideoMirror(enabled);
                        }
                    }
                    if (type == 6) {
                        // Only beauty is written back into roomSetting; lock, mirror and time are
                        // refreshed by the next loadSettings.
                        roomSetting.setBeautyStatus(Integer.valueOf(value));
                    }
                } else {
                    if (response != null) {
                        ToastUtils.showShort(getContext(), response.getMessage());
                    } else {
                        ToastUtils.showShort(getContext(), "修改失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                // Unlike the other two error paths, a failed update also shows a toast.
                ToastUtils.showShort(getContext(), "修改失败");
            }
        });

    }
}
