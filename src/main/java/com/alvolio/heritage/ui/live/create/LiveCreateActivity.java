/*
 * Collects the inputs for a new live room (a name, a start time from a date-time picker, selected
 * classes and groups, selected coaches and a mirror switch) and posts them as a LiveAddRequest.
 * Picker and chooser screens report back through onActivityResult, which turns their selections
 * into the comma-separated groupIds and coachIds fields, while the chosen time lands in liveTime.
 * Every input path ends in updateConfirmState, which enables the confirm button only once a
 * trimmed name and a time are both present. The class and group selection is read from JSON kept
 * in shared preferences under LIVE_ORIGION_STAGE, and onDestroy clears it along with LIVE_STAGE.
 */
package com.alvolio.heritage.ui.live.create;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.reflect.TypeToken;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.LiveAddRequest;
import com.alvolio.heritage.model.response.CoachInfoModel;
import com.alvolio.heritage.model.response.LiveClassModel;
import com.alvolio.heritage.model.response.LiveGroupModel;
import com.alvolio.heritage.model.response.LiveItemContent;
import com.alvolio.heritage.model.response.LiveStageItemContent;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.live.authority.AuthorityActivity;
import com.alvolio.heritage.ui.live.choose.ChooseTeacherActivity;
import com.alvolio.heritage.ui.live.choose.StudentChooseActivity;
import com.alvolio.heritage.ui.main.MyLiveActivity;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.DateUtils2;
import com.alvolio.heritage.utils.JsonUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PickerUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import com.bumptech.glide.Glide;

public class LiveCreateActivity extends BaseActivity {

    /**
     * Seven avatar slots for chosen coaches, filled in list order by onActivityResult; the last
     * slot also shows the add icon when the list reaches eight.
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

    @BindView(R.id.et_name)
    TextView et_name;
    @BindView(R.id.tv_name_length)
    TextView tv_name_length;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_invite)
    TextView tv_invite;
    @BindView(R.id.ll_teachers)
    LinearLayout ll_teachers;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.toggle_switch)
    Switch toggle_switch;

    private PickerUtils timePicker;
    /**
     * Kept exactly as the picker returned it: isFormComplete only checks that it is non-empty, and
     * createLiveRoom sends it unchanged.
     */
    private String liveTime;//直播时间
    /**
     * Class and group ids joined with trailing commas by buildSelectedGroups, e.g. "3,7,8,"; null
     * until a group result arrives with stored selection JSON.
     */
    private String groupIds;//发布班组
    /**
     * Coach ids joined the same way, so ids 5 and 9 give "5,9,"; null until the coach chooser
     * first returns RESULT_OK, and passed as-is to the coach and authority screens.
     */
    private String coachIds;
    @Override
    protected void initViews() {
        timePicker = new PickerUtils();
        // The button starts disabled because neither a name nor a time is set yet.
        updateConfirmState();
    }
    /**
     * Last coach list returned by the chooser; only read inside onActivityResult.
     */
    ArrayList<CoachInfoModel> selectedStudents;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // Request 1020 is handled for any result code because the selection is re-read from
       // preferences rather than from data; 1030 needs RESULT_OK and reads the list from data;
       // 1040 has no branch here.
       if (requestCode == 1020) {
            //发班
            String groupNames = buildSelectedGroups();
            tv_invite.setText(!TextUtils.isEmpty(groupNames) ? "已选择班组" : "");
        }else if (requestCode == 1030){
            //指导师
            if (resultCode == RESULT_OK){
                selectedStudents = (ArrayList<CoachInfoModel>) data.getSerializableExtra("selStudents");
                // Every slot is hidden first so a shorter new list leaves no avatars from an
                // earlier pick.
                hideAvatars();

                if (selectedStudents != null && selectedStudents.size() != 0){
                    // Rebuilt from scratch on each result, and each id is followed by a comma.
                    coachIds = "";
                    //设置学生头像
                    for (int i = 0; i < selectedStudents.size(); i++) {
                        coachIds += selectedStudents.get(i).getId() + ",";
                        // Indices 0 to 6 map one-to-one onto the seven slots; a ninth or later
                        // coach adds no avatar but still adds its id.
                        if (i == 0) {
                            civ_user_head_one.setVisibility(View.VISIBLE);
                            ((RequestBuilder) Glide.with(App.getAppContext())
                                    .load(selectedStudents.get(i).getImage())
                                    .placeholder(R.drawable.example_avatar))
                                    .into(civ_user_head_one);
                        } else if (i == 1) {
                            civ_user_head_two.setVisibility(View.VISIBLE);
                            ((RequestBuilder) Glide.with(App.getAppContext())
                                    .load(selectedStudents.get(i).getImage())
                                    .placeholder(R.drawable.example_avatar))
                                    .into(civ_user_head_two);
                        } else if (i == 2) {
                            civ_user_head_three.setVisibility(View.VISIBLE);
                            ((RequestBuilder) Glide.with(App.getAppContext())
                                    .load(selectedStudents.get(i).getImage())
                                    .placeholder(R.drawable.example_avatar))
                                    .into(civ_user_head_three);
                        } else if (i == 3) {
                            civ_user_head_four.setVisibility(View.VISIBLE);
                            ((RequestBuilder) Glide.with(App.getAppContext())
                                    .load(selectedStudents.get(i).getImage())
                                    .placeholder(R.drawable.example_avatar))
                                    .into(civ_user_head_four);
                        } else if (i == 4) {
                            civ_user_head_five.setVisibility(View.VISIBLE);
                            ((RequestBuilder) Glide.with(App.getAppContext())
                                    .load(selectedStudents.get(i).getImage())
                                    .placeholder(R.drawable.example_avatar))
                                    .into(civ_user_head_five);
                        } else if (i == 5) {
                            civ_user_head_six.setVisibility(View.VISIBLE);
                            ((RequestBuilder) Glide.with(App.getAppContext())
                                    .load(selectedStudents.get(i).getImage())
                                    .placeholder(R.drawable.example_avatar))
                                    .into(civ_user_head_six);
                        } else if (i == 6 ) {
                            civ_user_head_so.setVisibility(View.VISIBLE);
                            ((RequestBuilder) Glide.with(App.getAppContext())
                                    .load(selectedStudents.get(i).getImage())
                                    .placeholder(R.drawable.example_avatar))
                                    .into(civ_user_head_so);
                        }else if (i == 7 ) {
                            // With eight or more coaches the seventh slot, already showing the
                            // seventh avatar, is reloaded with an empty source and the add icon as
                            // its placeholder.
                            civ_user_head_so.setVisibility(View.VISIBLE);
                            ((RequestBuilder) Glide.with(App.getAppContext())
                                    .load("")
                                    .placeholder(R.drawable.ic_add))
                                    .into(civ_user_head_so);
                        }
                    }
                    LogUtils.logError("选择的指导师:");
                }else {
                    coachIds = "";
                }
            }
        }
        // Runs after every result, though only the name and the time affect the button.
        updateConfirmState();
    }

    /**
     * Sends the form in one request: the user id falls back to an empty string when none is
     * stored, beauty is always 1, and mirroring is 1 or 0 from the switch.
     */
    private void createLiveRoom() {
        LiveAddRequest addRequest = new LiveAddRequest();
        addRequest.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        addRequest.setName(et_name.getText().toString().trim());
        addRequest.setLiveTimeStr(liveTime);
        addRequest.setGroupIds(groupIds);
        addRequest.setCoachIds(coachIds);
        addRequest.setBeautyStatus(1);
        addRequest.setMirrorStatus(toggle_switch.isChecked() ? 1 : 0);

        HttpManager.getInstance(App.getInstance())
                .postRequest(addRequest, new ResponseCallback<ResultResponse<LiveItemContent>>(App.getInstance(), "新增直播室") {
                    @Override
                    public void onResponse(ResultResponse<LiveItemContent> response, int id) {
                        // Status 1 means success: the stored stage selection is removed, then
                        // MyLiveActivity is opened with type 1 if ActivityManager2 does not hold
                        // one, or result 1011 is set for the existing one, and this screen is
                        // removed.
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(TAG, response.getMessage());
                            SharedPrefUtils.removeSharedValue(LiveCreateActivity.this, PreferenceKey.LIVE_STAGE.name());
                           //判断有没有我的直播室界面
                            if (!ActivityManager2.getInstance().isActivityExist(MyLiveActivity.class)){
                                //没有 就跳转
                                Intent intent = new Intent(App.getAppContext(), MyLiveActivity.class);
                                intent.putExtra("type", 1);
                                LiveCreateActivity.this.startActivity(intent);
                            }else {
                                //有  就回显
                                LiveCreateActivity.this.setResult(1011);
                            }
                            ActivityManager2.getInstance().removeActivity(LiveCreateActivity.this);
                        } else {
                            if (response != null) {
                                ToastUtils.showShort(getContext(), response.getMessage());
                            } else {
                                ToastUtils.showShort(getContext(), "创建失败");
                            }
                        }
                        // Reached on success and failure alike, undoing the setClickable(false)
                        // that onClick applied before sending.
                        tv_confirm.setClickable(true);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(TAG, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        tv_confirm.setClickable(true);
                        ToastUtils.showShort(getContext(), "创建失败");
                    }
                });
    }

    /**
     * Only the trimmed name and the presence of a time are required; groups and coaches may be
     * empty.
     */
    private boolean isFormComplete() {
        return !TextUtils.isEmpty(et_name.getText().toString().trim()) && !TextUtils.isEmpty(liveTime);
    }

    /**
     * Rebuilds groupIds from the stored JSON and returns the selected names joined by the
     * enumeration comma, or "" when nothing is stored or nothing is selected. Class ids and group
     * ids share one list, so a selected class 3 with selected groups 7 and 8 gives "3,7,8,". When
     * no JSON is stored, groupIds keeps its previous value.
     */
    private String buildSelectedGroups() {
        String stageJson = (String) SharedPrefUtils.getSharedValue(this, PreferenceKey.LIVE_ORIGION_STAGE.name(), "");
        if (!TextUtils.isEmpty(stageJson)) {
            StringBuilder groupids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            ArrayList<LiveStageItemContent> itemContents = JsonUtils.getInstance().fromJson(stageJson, new TypeToken<ArrayList<LiveStageItemContent>>() {
            }.getType());
            if (itemContents != null) {
                for (LiveStageItemContent item : itemContents) {
                    // Stages without a class list are skipped.
                    if (item.getClassList() == null) continue;
                    for (LiveClassModel classModel : item.getClassList()) {
                        if (classModel.isSelected()) {
                            groupids.append(classModel.getClassId()).append(",");
                            names.append(classModel.getClassName()).append("、");
                        }
                        // A class whose group list is null has no groups to add.
                        if (classModel.getGroupList() == null) continue;
                        for (LiveGroupModel group : classModel.getGroupList()) {
                            if (group.isSelected()) {
                                groupids.append(group.getGroupId()).append(",");
                                names.append(group.getGroupName()).append("、");
                            }
                        }
                    }
                }
            }
            // An empty result still overwrites groupIds, so deselecting everything clears the
            // previous ids.
            groupIds = groupids.toString();
            if (!TextUtils.isEmpty(groupIds)) {
                LogUtils.logError("选择的班组:" + names);
                return names.toString();
            } else {
                return "";
            }
        }
        return "";
    }

    /*
    隐藏头像
    */
    private void hideAvatars() {
        civ_user_head_one.setVisibility(View.GONE);
        civ_user_head_two.setVisibility(View.GONE);
        civ_user_head_three.setVisibility(View.GONE);
        civ_user_head_four.setVisibility(View.GONE);
        civ_user_head_five.setVisibility(View.GONE);
        civ_user_head_six.setVisibility(View.GONE);
        civ_user_head_so.setVisibility(View.GONE);
    }
    private void updateConfirmState() {
        // Toggles enabled; the confirm path separately toggles clickable while a request is
        // pending.
        tv_confirm.setEnabled(isFormComplete());
    }

    @OnClick({R.id.tv_time, R.id.ll_invite, R.id.tv_confirm, R.id.ll_teacher, R.id.ll_authority, R.id.iv_back})
    public void onClick(View view) {
        // Taps that ClickFilter reports as too fast are dropped before anything else, and the
        // keyboard is closed for every click that gets through.
        if (ClickFilter.isFastClick()) return;
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.tv_time:
                timePicker.showDateTimePicker(this, new PickerUtils.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(final String time) {
                        // Stored before any parsing, so a time whose labels fail to build below
                        // still counts toward the form being complete.
                        liveTime = time;
                        LogUtils.logError("time:" +time);
                        try {
                            // Takes everything from the first space on, leading space included; a
                            // time with no space makes indexOf return -1, substring throws, and
                            // the catch leaves both labels unchanged.
                            String hour = time.substring(time.indexOf(" "));
                            tv_hour.setText(hour);
                            tv_hour.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                            tv_hour.setTypeface(null, Typeface.BOLD);
                            tv_hour.setGravity(Gravity.CENTER_HORIZONTAL);
                            //获取当前年份
                            Calendar calendar = Calendar.getInstance();
                            Date date = new Date();
                            calendar.setTime(date);
                            String year = calendar.get(Calendar.YEAR) + "";
                            // The first two hyphens of the date part become the year and month
                            // characters, and the day character is appended after it.
                            String datePart = time.substring(0, time.indexOf(" ")).replaceFirst("-", "年").replaceFirst("-", "月");
                            String dateLabel = datePart + "日";
                            LogUtils.logError("date:" + dateLabel);
                            //如果不是今年，就显示年份
                            if (TextUtils.equals(year, time.substring(0, 4))) {
                                dateLabel = dateLabel.substring(5);
                            }
                            tv_date.setText("开播时间 "+dateLabel + " " + DateUtils2.getWeekdayName(time));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        updateConfirmState();
                    }
                });
                break;
            case R.id.ll_invite:
                Intent toChooseStudents = new Intent(this, StudentChooseActivity.class);
                // The chooser gets show type 1020 and a flag telling whether a selection already
                // exists, inferred from whether the invite label shows the selected text.
                toChooseStudents.putExtra(PreferenceKey.SHOW_TYPE.name(),1020);
                toChooseStudents.putExtra("is_choosed", TextUtils.equals("已选择班组", tv_invite.getText().toString()));
                startActivityForResult(toChooseStudents, 1020);
                break;
            case R.id.tv_confirm:
                // Checked again because the click can arrive while the enabled state is stale. The
                // button stays unclickable until a callback in createLiveRoom restores it.
                if (isFormComplete()) {
                    createLiveRoom();
                    tv_confirm.setClickable(false);
                }
                break;
            case R.id.ll_teacher:
                Intent chooseTeacher = new Intent(this, ChooseTeacherActivity.class);
                // coachIds is null here until the coach chooser has returned RESULT_OK once.
                chooseTeacher.putExtra("teacherIds",coachIds);
                startActivityForResult(chooseTeacher,1030);
                break;
            case R.id.ll_authority:
                Intent authority = new Intent(this,AuthorityActivity.class);
                authority.putExtra("teacherIds",coachIds);
                startActivityForResult(authority,1040);
                break;
            case R.id.iv_back:
                ActivityManager2.getInstance().removeActivity(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Both stored selections are cleared so a later visit to this screen starts with nothing
        // chosen.
        SharedPrefUtils.removeSharedValue(this, PreferenceKey.LIVE_STAGE.name());
        SharedPrefUtils.removeSharedValue(this, PreferenceKey.LIVE_ORIGION_STAGE.name());
        super.onDestroy();
    }

    @OnTextChanged(value = R.id.et_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPasswordTextChanged(CharSequence text, int start, int before, int count) {
        LogUtils.logErrorWithTag("onPasswordTextChanged", text.toString());
        String name = text.toString();
        if (!TextUtils.isEmpty(name)) {
            tv_name_length.setVisibility(View.VISIBLE);
            // The counter shows the raw length, spaces included, over a fixed 30; nothing in this
            // method enforces that limit.
            tv_name_length.setText(Html.fromHtml("<font size='18' color='#576A94' >" + name.length() + "</font>/30"));
        } else {
            tv_name_length.setVisibility(View.GONE);
        }
        updateConfirmState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_create;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the floating bar view each time this screen starts.
        floatActionBarManager.hideView();
    }
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the clicked view's window token, and only when the input method manager reports
        // itself active.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
