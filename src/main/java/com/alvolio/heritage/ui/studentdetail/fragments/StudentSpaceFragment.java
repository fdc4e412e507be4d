/*
 * Shows one student's activity timeline for a single day. It loads the current year's month list
 * and the chosen day's activity data from the server. Each successful load rebuilds the
 * RecyclerView list: a summary header at index 0, one row per action, then either an empty-state
 * row or a bottom marker row. The header's date picker passes a new date back into loadSpaceData,
 * which records actionDate, shows a progress dialog and rebuilds the adapter on response.
 * Call-recording rows drive the shared AudioPlayer2 and keep seek positions in shared preferences
 * keyed by the call URL. The audioPlaying flag set by those rows decides whether stopPlayback
 * pauses the player on refresh, date change and onPause.
 */
package com.alvolio.heritage.ui.studentdetail.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.PopupWindowManager;
import com.alvolio.heritage.model.ActionDataItemModel;
import com.alvolio.heritage.model.JobModel;
import com.alvolio.heritage.model.LiveActionModel;
import com.alvolio.heritage.model.MonthModel;
import com.alvolio.heritage.model.MusicLessonModel;
import com.alvolio.heritage.model.PlanModel;
import com.alvolio.heritage.model.SpaceTaskMideaModel;
import com.alvolio.heritage.model.TaskDetailModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ParentMonthListRequest;
import com.alvolio.heritage.model.request.StudentSpaceRequest;
import com.alvolio.heritage.model.response.StudentSpaceModel;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.lessondetail.LessonDetailActivity;
import com.alvolio.heritage.ui.live.VideoActivity;
import com.alvolio.heritage.ui.service.AudioFloatActionBarManager;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.ui.service.ExoPlayerManger;
import com.alvolio.heritage.ui.service.Notifier;
import com.alvolio.heritage.ui.service.OnPlayerEventListener;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.utils.DateUtils2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * 学员空间
 */
public class StudentSpaceFragment extends BaseFragment {


    @BindView(R.id.recycle_content)
    RecyclerView recycle_content;


    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    /**
     * Backing list for the adapter, read directly by getItemViewType. It is created in
     * onActivityCreated, then cleared and refilled by showSpaceData, so after any load index 0
     * holds the header item (type 0).
     */
    private List<ActionDataItemModel> actionItems;
    /**
     * Null until the first successful space-data response, then replaced by a new adapter on every
     * success; loadMonthList checks it to decide whether a header already exists that needs
     * rebinding.
     */
    private StudentSpaceAdapter adapter;
    private String studentId;
    private String userId;
    /**
     * Keeps pull-to-refresh from starting a second load while one is pending; only onRefresh sets
     * it, and both response callbacks clear it.
     */
    private boolean requesting;
    /**
     * Display form of a day, with the year, month and day suffixed by Chinese characters;
     * loadSpaceData converts this form to the dash-separated request form, so the pattern and that
     * conversion must change together.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * Display-form date of the most recently requested day. It is set before the request returns,
     * so it changes even when that request fails. Every row prefixes its time with it, and the
     * pickers compare against it to skip reloading the same day.
     */
    private String actionDate;
    /**
     * Last successful response; the header binding reads its totals, and falls back to zero
     * placeholders while it is null.
     */
    private StudentSpaceModel spaceModel;
    /**
     * Created lazily by showProgress and set back to null when a load finishes, so the next load
     * creates a fresh dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Maps the network-type code of an app-wake action to a label; a code outside 1 to 5 gives
     * null, which string concatenation prints as "null".
     */
    private Map<Integer, String> netTypeNames = new ArrayMap<>();
    /**
     * Allowed date range for the picker: the start is moved to February 1 of year in onCreateView,
     * and the end keeps the moment the fragment was constructed.
     */
    private Calendar startCalendar = Calendar.getInstance(),
            endCalendar = Calendar.getInstance();
    /**
     * Months returned by the month-list request, starting empty; each header bind passes the
     * current list to buildDatePicker.
     */
    List<MonthModel> monthList = new ArrayList<>();
    /**
     * Builds and shows the header's date picker; loadMonthList replaces it when months arrive
     * after the header is already shown.
     */
    PopupWindowManager popupManager;
    /**
     * First year offered by the picker; it feeds startCalendar, yearList and buildDatePicker.
     */
    private int year = 2022;
    private List<String> yearList ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs each time the view is recreated. The put calls reuse the same keys, so repeated
        // runs overwrite entries instead of adding new ones.
        View root = inflater.inflate(R.layout.fragment_student_space, container, false);
        ButterKnife.bind(this, root);
        netTypeNames.put(1, "WIFI");
        netTypeNames.put(2, "2G");
        netTypeNames.put(3, "3G");
        netTypeNames.put(4, "4G");
        netTypeNames.put(5, "5G");
        // 默认从2022-02-01开始
        startCalendar.set(year, Calendar.FEBRUARY, 1);
        yearList = DateUtils2.listYearsFrom(year);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters. studentId is read before either request uses it, actionItems exists
        // before showSpaceData can clear it, and popupManager exists before the first header bind
        // needs it. The month-list callback never touches actionItems, so starting that request
        // before the list exists is harmless.
        super.onActivityCreated(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must be created through
        // newInstance.
        studentId = getArguments().getString("studentId");
        loadMonthList(studentId, String.valueOf(DateUtils2.getCurrentYear()));
        actionItems = new ArrayList<>();
        recycle_content.setLayoutManager(new LinearLayoutManager(App.getAppContext()));
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a load is pending the gesture is ignored, and the spinner stays until that
                // load's callback calls setRefreshing(false).
                if (!requesting) {
                    requesting = true;
                    stopPlayback();
                    // actionDate was already set synchronously by the initial load below, so a
                    // refresh always reloads the day currently shown.
                    loadSpaceData(actionDate);
                }
            }
        });
        popupManager = PopupWindowManager.create(getActivity());
        // Read before the first loadSpaceData because the request carries it; an empty string is
        // sent when the preference is missing.
        userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        // Initial load for today, passed in display form like a picker choice.
        loadSpaceData(dateFormat.format(new Date(System.currentTimeMillis())));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses call playback started from this list.
        stopPlayback();
    }

    /**
     * 创建一个学员空间界面
     *
     * @param id
     * @return
     */
    public static StudentSpaceFragment newInstance(String id) {
        // The id is stored under "studentId", the key onActivityCreated reads back.
        Bundle args = new Bundle();
        args.putString("studentId", id);
        StudentSpaceFragment fragment = new StudentSpaceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 暂停任务列表的播放
     */
    private void stopPlayback() {
        // The player is paused only when a call row in this list has set audioPlaying; in that
        // case Notifier.cancelAll also clears notifications. The flag itself is left unchanged
        // here.
        if (audioPlaying) {
            AudioPlayer2.get().pausePlayer();
            Notifier.get().cancelAll();
        }
    }

    /**
     * Turns a count of seconds into text; the header row uses it for a call's length. Values under
     * 10 take the first branch: 5 gives "00:05". Otherwise: 75 gives minute 1, second 15, so
     * "01:15". With 3725, minute is 62 and hour is 1, minute is reduced to 2, and the result is
     * "1:02:05". The hour is never zero-padded.
     */
    private String formatDuration(long time) {
        String audioPlayTime = "";
        if (time < 10) {
            audioPlayTime = "00:0" + time;
        } else {
            StringBuffer playTime = new StringBuffer();
            int minute = (int) (time / 60);
            int second = (int) (time % 60);
            int hour = (minute / 60);
            if (hour != 0) {
                playTime.append(hour).append(":");
            }
            if (minute >= 60) {
                minute = minute % 60;
            }
            if (minute < 10) {
                playTime.append("0").append(minute);
            } else {
                playTime.append(minute);
            }
            if (second < 10) {
                playTime.append(":").append("0").append(second);
            } else {
                playTime.append(":").append(second);
            }
            audioPlayTime = playTime.toString();
        }
        return audioPlayTime;
    }

    /**
     * 加载学员月份日期数据
     */
    private void loadMonthList(String studentId, String year) {
        // The student id is sent as the parent user id, together with the year as a string.
        ParentMonthListRequest request = new ParentMonthListRequest();
        request.setParentUserId(studentId);
        request.setYear(year);
        HttpManager.getInstance(App.getInstance()).requestMonthList(request, new ResponseCallback<ResultResponse<MonthModel>>(
                App.getAppContext(), "学员月份日期接口") {
            @Override
            public void onResponse(ResultResponse<MonthModel> response, int id) {
                // Only status 1 with non-null data counts as success; anything else keeps the
                // previous monthList and shows a failure toast.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    monthList = response.getData();
                    // The header's date picker is built once per manager, from the months known at
                    // that time. Months arriving after the header was bound get a fresh manager
                    // and a rebound header, so the picker is rebuilt with them.
                    if (adapter != null) {
                        popupManager = PopupWindowManager.create(getActivity());
                        adapter.notifyItemChanged(0);
                    }
                } else {
                    ToastUtils.showShort(getContext(), "学员月份日期请求失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport error is only logged, so monthList keeps its earlier value, which is
                // empty on a first failure.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * 加载空间动态数据
     *
     * @param date
     */
    private void loadSpaceData(String date) {
        // Stored before the request so that refresh, the header text and row times all use the
        // requested day.
        actionDate = date;
        showProgress();
        StudentSpaceRequest request = new StudentSpaceRequest();
        request.setUserId(userId);
        request.setParentUserId(studentId);
        // Converts the display form to yyyy-MM-dd: the year and month characters become dashes and
        // the day character is removed.
        request.setActionDate(date.replace("年", "-").replace("月", "-").replace("日", ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<StudentSpaceModel>>(
                App.getAppContext(), "获取学员动态接口信息数据") {
            @Override
            public void onResponse(ResultObjectResponse<StudentSpaceModel> response, int id) {
                // A success both stores the model for the header and rebuilds the whole list; a
                // failure leaves the old list on screen with a toast.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    spaceModel = response.getData();
                    showSpaceData(response.getData());
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
                // This cleanup runs after both success and failure so that the spinner, the
                // requesting guard and the dialog never stay stuck.
                srl_refresh.setRefreshing(false);
                requesting = false;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // Nulling the field makes the next showProgress create a new dialog instead of
                    // showing a dismissed one.
                    progressDialog = null;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors skip showSpaceData, so the list and spaceModel still show the previous
                // day while actionDate already names the new one.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                srl_refresh.setRefreshing(false);
                requesting = false;

                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    public void showProgress() {
        // If a load is still pending, the existing dialog is reused, so overlapping loads share
        // one dialog, and the first to finish dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    /**
     * Builds the list as header, actions, then a trailing marker. For three actions the types are
     * [0, a, b, c, -2]; with no actions they are [0, -1]. A null model or null action data counts
     * as empty.
     */
    private void showSpaceData(StudentSpaceModel spaceModel) {
        actionItems.clear();
        if (spaceModel != null && spaceModel.getActionData() != null) {
            actionItems.addAll(spaceModel.getActionData());
        }
        if (actionItems == null || actionItems.size() == 0) {
            ActionDataItemModel itemModel = new ActionDataItemModel();
            itemModel.setActionType(-1);
            actionItems.add(itemModel);
        } else {
            ActionDataItemModel bottomItem = new ActionDataItemModel();
            bottomItem.setActionType(-2);
            actionItems.add(bottomItem);
        }
        ActionDataItemModel heardItem = new ActionDataItemModel();
        heardItem.setActionType(0);
        actionItems.add(0, heardItem);
        // A new adapter is set rather than notifying the old one, so every row, the header
        // included, is bound again against the new spaceModel and actionDate.
        adapter = new StudentSpaceAdapter(App.getAppContext(), actionItems, false);
        recycle_content.setAdapter(adapter);
    }

    /**
     * The type of each row is the item's action type: 0 header, -1 empty day, -2 bottom marker, 1
     * to 8 timeline actions. getItemLayoutId gives types 1 and 5 to 8 the shared generic layout.
     */
    class StudentSpaceAdapter extends CommonBaseAdapter<ActionDataItemModel> {

        public StudentSpaceAdapter(Context context, List<ActionDataItemModel> items, boolean isOpenLoadMore) {
            super(context, items, isOpenLoadMore);
        }

        @Override
        protected void convert(BaseViewHolder holder, ActionDataItemModel item, int position) {
            LogUtils.logError("position: " + position);
            switch (item.getActionType()) {
                case 0:
                    TextView tv_action_date = holder.getView(R.id.tv_action_date);
                    TextView tv_app_num = holder.getView(R.id.tv_app_num);
                    TextView tv_job_time = holder.getView(R.id.tv_job_time);
                    TextView tv_call_time = holder.getView(R.id.tv_call_time);
                    TextView tv_live_time = holder.getView(R.id.tv_live_time);
                    TextView tv_msg_num = holder.getView(R.id.tv_msg_num);
                    TextView tv_app_version = holder.getView(R.id.tv_app_version);
                    // Totals come from the last successful response; before any success the fields
                    // show zero placeholders and a dash for the version.
                    if (spaceModel != null && spaceModel.getTotalData() != null) {
                        tv_app_num.setText(spaceModel.getTotalData().getAppNum() + "次");
                        tv_job_time.setText(spaceModel.getTotalData().getJobTime());
                        tv_call_time.setText(spaceModel.getTotalData().getCallTime());
                        tv_live_time.setText(spaceModel.getTotalData().getLiveTime());
                        tv_msg_num.setText(spaceModel.getTotalData().getMsgNum() + "条");
                        tv_app_version.setText(spaceModel.getTotalData().getAppVersion());
                    } else {
                        tv_app_num.setText("0");
                        tv_job_time.setText("0");
                        tv_call_time.setText("0");
                        tv_live_time.setText("0");
                        tv_msg_num.setText("0");
                        tv_app_version.setText("-");
                    }
                    // The header shows the day last requested, even if that request failed.
                    tv_action_date.setText(actionDate);
                    TimePickerBuilder timePickerBuilder = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The label changes at once; a reload happens only when the chosen day
                            // differs from actionDate, after pausing call playback.
                            tv_action_date.setText(dateFormat.format(date));
                            if (!TextUtils.equals(actionDate, dateFormat.format(date))) {
                                stopPlayback();
                                loadSpaceData(dateFormat.format(date));
                            }
                        }
                    });
                    timePickerBuilder.setDate(endCalendar);
                    timePickerBuilder.setRangDate(startCalendar, endCalendar);
                    timePickerBuilder.build();

                    // Rebuilt on every header bind from the manager's current state and the latest
                    // monthList; months that arrive later trigger the rebind described in
                    // loadMonthList.
                    View datePickerView = popupManager.buildDatePicker(studentId,year,yearList, monthList, endCalendar, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // Same rule as the other picker: update the label, then reload only
                            // for a different day.
                            tv_action_date.setText(dateFormat.format(date));
                            if (!TextUtils.equals(actionDate, dateFormat.format(date))) {
                                stopPlayback();
                                loadSpaceData(dateFormat.format(date));
                            }
                        }
                    });
                    tv_action_date.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shows the picker view built during this bind, so it reflects the
                            // months known at that bind.
                            popupManager.showContentView(datePickerView);
                        }
                    });
                    break;
                case 1:
                    setTimelineLine(holder, position);
                    // The row time joins the loaded day with the item's action time.
                    holder.setText2(R.id.tv_time, actionDate + " " + item.getActionTime());
                    // The network type goes through netTypeNames, while the other wake details are
                    // printed as received.
                    holder.setText2(R.id.tv_content, "唤醒APP，IP地址" + item.getAwakenRegion()
                            + "，手机型号" + item.getAwakenPhoneType()
                            + "，手机系统版本" + item.getAwakenPhoneVersion()
                            + "，网络类型" + netTypeNames.get(item.getAwakenNetType())
                            + "，APP版本号" + item.getAwakenAppVersion());
                    break;
                case 2:
                    setTimelineLine(holder, position);
                    holder.setText2(R.id.tv_time, actionDate + " " + item.getActionTime());

                    // Task rows get a clickable, colored job name inside the sentence, plus one
                    // sub-row for each media item played.
                    TextView tv_content = holder.getView(R.id.tv_content);

                    // The text starts with three fixed characters before the job name, and the
                    // name is followed by two characters before "页面停留". So the range from 3 to
                    // indexOf("页面停留") - 2 covers exactly the name. With name "ABC", the marker is
                    // at index 8, so the span is [3, 6), which is "ABC".
                    String jobContent = "打开“" + item.getJobName() + "”，页面停留时长" + item.getJobTime();
                    SpannableStringBuilder builder = new SpannableStringBuilder(jobContent);
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            // Returns early when ClickFilter reports a fast click, so only the
                            // first tap of a quick burst opens a screen.
                            if (ClickFilter.isFastClick()) {
                                return;
                            }
                            JobModel jobModel = new JobModel();
                            jobModel.setJobId(item.getJobId());
                            jobModel.setJobName(item.getJobName());

                            // Opens the lesson detail screen with a JobModel that holds only this
                            // task's id and name.
                            LessonDetailActivity.start(getActivity(), null, jobModel, 4);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            // Removing the underline leaves the color span below as the only mark
                            // of the link.
                            ds.setUnderlineText(false);
                        }
                    }, 3, jobContent.indexOf("页面停留") - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Colors the same [start, end) range as the clickable span.
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#22AB45")), 3, jobContent.indexOf("页面停留") - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_content.setText(builder);
                    // Without LinkMovementMethod, a TextView does not deliver taps to
                    // ClickableSpan.
                    tv_content.setMovementMethod(LinkMovementMethod.getInstance());

                    LinearLayout space_media_action = holder.getView(R.id.space_media_action);
                    // The row view may be recycled from another task, so sub-rows from that item
                    // are removed before new ones are added.
                    space_media_action.removeAllViews();
                    if (item.getJobMideaList() != null) {
                        List<SpaceTaskMideaModel> mideaActions = item.getJobMideaList();
                        for (int i = 0; i < mideaActions.size(); i++) {
                            SpaceTaskMideaModel model = mideaActions.get(i);
                            View view = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_space_action);
                            TextView tv_action = view.findViewById(R.id.tv_action);
                            View line_top = view.findViewById(R.id.view_top_line);
                            View line_bottom = view.findViewById(R.id.view_bottom_line);
                            // Connector lines join the sub-rows: the first hides its top line, the
                            // last hides its bottom line, and middle rows show both. A single
                            // sub-row takes the first branch.
                            if (i == 0) {
                                line_top.setVisibility(View.INVISIBLE);
                                line_bottom.setVisibility(View.VISIBLE);
                            } else if (i == mideaActions.size() - 1) {
                                line_top.setVisibility(View.VISIBLE);
                                line_bottom.setVisibility(View.INVISIBLE);
                            } else {
                                line_top.setVisibility(View.VISIBLE);
                                line_bottom.setVisibility(View.VISIBLE);
                            }

                            // Each media sub-row shows its time, name, start point, played length
                            // and progress percentage.
                            tv_action.setText(model.getMideaTime() + "  播放“" + model.getMideaName() + "”"
                                    + "，播放起点：" + model.getMideaStart()
                                    + "，播放时长：" + model.getMideaPlay()
                                    + "，播放进度：" + model.getMideaRate() + "%");
                            space_media_action.addView(view);
                        }
                    }
                    break;
                case 3:
                    setTimelineLine(holder, position);
                    holder.setText2(R.id.tv_time, actionDate + " " + item.getActionTime());
                    String content = "";
                    // Status 1 is a connected call; the player area appears only when that call
                    // has a recording URL. Any other status gets the missed-call text and no
                    // player.
                    if (item.getCallStatus() == 1) {
                        content = "接通了来自“" + item.getCallUserName() + "”的服务电话" + "，通话时长：" + item.getCallTime();
                        if (TextUtils.isEmpty(item.getCallUrl())) {
                            holder.setVisibility(R.id.space_audio_play, View.GONE);
                        } else {
                            holder.setVisibility(R.id.space_audio_play, View.VISIBLE);
                            // Attaches player state, listeners and controls for this call's
                            // recording.
                            bindAudioItem(holder, item);
                        }

                    } else {
                        content = "未接通来自“" + item.getCallUserName() + "”的服务电话";
                        holder.setVisibility(R.id.space_audio_play, View.GONE);
                    }

                    holder.setText2(R.id.tv_content, content);
                    break;
                case 4:
                    setTimelineLine(holder, position);
                    holder.setText2(R.id.tv_time, actionDate + " " + item.getActionTime());
                    holder.setText2(R.id.tv_content, "加入案例会直播间“" + item.getLiveName() + "”");
                    // The live layout reuses the space_media_action container id, so the same
                    // cleanup and connector rules as task rows apply.
                    LinearLayout space_live_action = holder.getView(R.id.space_media_action);
                    // Clears sub-rows left by a recycled view.
                    space_live_action.removeAllViews();
                    if (item.getLiveActionList() != null) {
                        List<LiveActionModel> liveActions = item.getLiveActionList();
                        for (int i = 0; i < liveActions.size(); i++) {
                            LiveActionModel model = liveActions.get(i);
                            View view = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_space_action);
                            TextView tv_action = view.findViewById(R.id.tv_action);
                            View line_top = view.findViewById(R.id.view_top_line);
                            View line_bottom = view.findViewById(R.id.view_bottom_line);
                            // Same connector-line rule as the media sub-rows of task rows.
                            if (i == 0) {
                                line_top.setVisibility(View.INVISIBLE);
                                line_bottom.setVisibility(View.VISIBLE);
                            } else if (i == liveActions.size() - 1) {
                                line_top.setVisibility(View.VISIBLE);
                                line_bottom.setVisibility(View.INVISIBLE);
                            } else {
                                line_top.setVisibility(View.VISIBLE);
                                line_bottom.setVisibility(View.VISIBLE);
                            }

                            tv_action.setText(model.getLiveTime() + "  " + model.getLiveAction());
                            space_live_action.addView(view);
                        }
                    }
                    break;
                case 5:
                    setTimelineLine(holder, position);
                    holder.setText2(R.id.tv_time, actionDate + " " + item.getActionTime());
                    // Shows name, start point, played length and progress percentage.
                    holder.setText2(R.id.tv_content, "播放“" + item.getMuseName() + "”"
                            + "，播放起点：" + item.getMuseStart()
                            + "，播放时长：" + item.getMusePlay()
                            + "，播放进度：" + item.getMuseRate() + "%");
                    break;
                case 6:
                    setTimelineLine(holder, position);
                    holder.setText2(R.id.tv_time, actionDate + " " + item.getActionTime());
                    // This type shows no start point, only name, played length and progress
                    // percentage.
                    holder.setText2(R.id.tv_content, "播放“" + item.getBackName() + "”"
                            + "，播放时长：" + item.getBackPlay()
                            + "，播放进度：" + item.getBackRate() + "%");
                    break;
                case 7:
                    setTimelineLine(holder, position);
                    holder.setText2(R.id.tv_time, actionDate + " " + item.getActionTime());
                    // The course name is added in brackets with " - " only when it is non-empty.
                    // Course "X" and class "Y" give 播放[X] - “Y”; an empty course gives 播放“Y”.
                    holder.setText2(R.id.tv_content, "播放"
                            + (TextUtils.isEmpty(item.getCurriculumName()) ? "" : ("[" + item.getCurriculumName() + "]") + " - ") + "“" + item.getCurriculumClassName() + "”"
                            + "，播放起点：" + item.getCurriculumStart()
                            + "，播放时长：" + item.getCurriculumPlay()
                            + "，播放进度：" + item.getCurriculumRate() + "%");
                    break;
                case 8:
                    setTimelineLine(holder, position);
                    holder.setText2(R.id.tv_time, actionDate + " " + item.getActionTime());
                    TextView tv_content_ = holder.getView(R.id.tv_content);
                    // The text starts with three fixed characters, and the name ends with a
                    // closing quote that sits just before "，播放起点". So the range from 3 to
                    // indexOf("，播放起点") - 1 covers the name alone. With name "AB", the marker is at
                    // 6, so the span is [3, 5).
                    String param = "播放“" + item.getGoodName() + "”"
                            + "，播放起点：" + item.getGoodStart()
                            + "，播放时长：" + item.getGoodPlay()
                            + "，播放进度：" + item.getGoodRate() + "%";
                    SpannableStringBuilder builderParam = new SpannableStringBuilder(param);
                    builderParam.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            if (ClickFilter.isFastClick()) {
                                return;
                            }
                            // The IS_ALIED preference decides between opening the video and
                            // showing a toast.
                            boolean isAlied = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                            if (!isAlied) {
                                // The item's URL goes under LIVE_ID and its name under LIVE_DATA
                                // for VideoActivity.
                                Intent intent = new Intent(App.getAppContext(), VideoActivity.class);
                                intent.putExtra(PreferenceKey.LIVE_ID.name(), item.getGoodUrl());
                                intent.putExtra(PreferenceKey.LIVE_DATA.name(), item.getGoodName());
                                startActivity(intent);
                            } else {
                                // The toast text depends on whether CallManager reports a live
                                // session or not.
                                if (CallManager.get().isLiving()) {
                                    ToastUtils.showShort(App.getAppContext(), "正在直播中");
                                } else {
                                    ToastUtils.showShort(App.getAppContext(), "正在通话中，无法进入");
                                }
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    }, 3, param.indexOf("，播放起点") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    builderParam.setSpan(new ForegroundColorSpan(Color.parseColor("#22AB45")), 3, param.indexOf("，播放起点") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tv_content_.setText(builderParam);
                    // Needed so that the ClickableSpan receives taps.
                    tv_content_.setMovementMethod(LinkMovementMethod.getInstance());
                    break;
                case -1:
                    TextView tv_space_empty = holder.getView(R.id.tv_space_empty);
                    tv_space_empty.setText("没有发现行为轨迹");
                    // The empty-day layout has its compound drawables cleared here, leaving only
                    // the text.
                    tv_space_empty.setCompoundDrawables(null, null, null, null);
                    break;
                case -2:
                    TextView tv_space_bottom = holder.getView(R.id.tv_space_empty);
                    // The bottom marker reuses the tv_space_empty id from the space_empty layout.
                    tv_space_bottom.setText("— 到底了 —");
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            LogUtils.logError("position: " + position);
            // The action type is returned directly, so the view types match the keys used in
            // getItemLayoutId and convert.
            return actionItems.get(position).getActionType();
        }

        private void setTimelineLine(BaseViewHolder holder, int position) {
            // Position 1 is the first action after the header, so it hides its top line. The
            // bottom line is hidden only at the list's last index. When actions exist, that index
            // holds the -2 marker, so the last action, at size - 2, takes the middle branch. With
            // one action, [0, a, -2], the action is at 1 and takes the first branch.
            if (position - 1 == 0) {
                holder.setVisibility(R.id.view_top_line, View.INVISIBLE);
                holder.setVisibility(R.id.view_bottom_line, View.VISIBLE);
            } else if (position == actionItems.size() - 1) {
                holder.setVisibility(R.id.view_top_line, View.VISIBLE);
                holder.setVisibility(R.id.view_bottom_line, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.view_top_line, View.VISIBLE);
                holder.setVisibility(R.id.view_bottom_line, View.VISIBLE);
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            switch (viewType) {
                case -2:
                    return R.layout.space_empty;
                case -1:
                    return R.layout.space_empty_today;
                case 0:
                    return R.layout.fragment_student_space_header;
                case 2:
                    return R.layout.space_time_line_task;
                case 3:
                    return R.layout.space_time_line_audio;
                case 4:
                    return R.layout.space_time_line_live;
            }
            return R.layout.space_time_line_item;
        }

    }

    /**
     * Formats milliseconds as minutes:seconds with no hour part. 4000 gives "00:04", 65000 gives
     * "01:05", and 3725000 gives "62:05".
     */
    private String formatTime(long time) {
        String audioPlayTime = "";
        int position = (int) (time / 1000);
        StringBuffer playTime = new StringBuffer();
        if (position < 10) {
            audioPlayTime = "00:0" + position;
        } else {
            int minuteDur = position / 60;
            int secondDur = position % 60;
            if (minuteDur < 10) {
                playTime.append("0").append(minuteDur);
            } else {
                playTime.append(minuteDur);
            }
            if (secondDur < 10) {
                playTime.append(":").append("0").append(secondDur);
            } else {
                playTime.append(":").append(secondDur);
            }
            audioPlayTime = playTime.toString();
        }
        return audioPlayTime;
    }

    /**
     * Shared by every call row. Binding the row of the playing track, tapping play and most player
     * events set it true; binding any row that is not playing sets it false. stopPlayback reads
     * it.
     */
    private boolean audioPlaying;

    private void bindAudioItem(BaseViewHolder holder, ActionDataItemModel item) {
        // The player's current track is compared with this item through its job content, which
        // holds the call URL set when play is tapped.
        TaskDetailModel musicInfo = AudioPlayer2.get().getPlayMusic();
        ImageView iv_play = holder.getView(R.id.iv_play);
        SeekBar sb_audio_progress = holder.getView(R.id.sb_audio_progress);
        TextView tv_audio_current = holder.getView(R.id.tv_audio_current);

        // 初始化时间长度
        LogUtils.logError("data.getCallActiveLong():" + item.getCallActiveLong());
        // The call's active length is treated as seconds by formatDuration.
        holder.setText2(R.id.tv_audio_duration, formatDuration(item.getCallActiveLong()));
        // A row counts as active only when the player is playing and its current track's job
        // content equals this call's URL.
        if (null != musicInfo && musicInfo.getJobContent().equals(item.getCallUrl()) && AudioPlayer2.get().isPlaying()) {
            // 如果正在播放，则显示状态
            iv_play.setImageResource(R.drawable.audio_play);
            audioPlaying = true;
            // The seek bar is scaled in milliseconds. The player's duration is used when known;
            // otherwise the track's "m:ss" text is parsed. With "3:25", that is 3 × 60 + 25 = 205
            // seconds, so the max is 205000.
            if ((int) AudioPlayer2.get().getDuration() > 0) {
                sb_audio_progress.setMax((int) AudioPlayer2.get().getDuration());
            } else {
                int totalDuration = 0;
                String mideaTime = musicInfo.getMideaTime();
                if (!TextUtils.isEmpty(mideaTime)) {
                    int splitIndex = mideaTime.indexOf(":");
                    int minute = Integer.parseInt(mideaTime.substring(0, splitIndex).trim());
                    int second = Integer.parseInt(mideaTime.substring(splitIndex + 1).trim());
                    totalDuration = minute * 60 + second;
                }
                sb_audio_progress.setMax(totalDuration * 1000);
            }
            // The position is in milliseconds, matching the seek bar max and formatTime.
            sb_audio_progress.setProgress((int) AudioPlayer2.get().getAudioPosition());
            tv_audio_current.setText(formatTime(AudioPlayer2.get().getAudioPosition()));
            sb_audio_progress.setEnabled(true);
        } else {
            // 恢复初始
            iv_play.setImageResource(R.drawable.audio_pause);
            // 第一播放，初始为0
            sb_audio_progress.setProgress(0);
            // Idle rows reset to zero and block dragging until playback of this URL starts.
            tv_audio_current.setText("00:00");
            sb_audio_progress.setEnabled(false);
            audioPlaying = false;
        }

        // The listener key joins the class name with the call URL. The listener captures this
        // holder's views, so its updates reach whichever views were bound last for that URL.
        AudioPlayer2.get().addOnPlayEventListener(StudentSpaceFragment.class.getName() + item.getCallUrl(), new OnPlayerEventListener<TaskDetailModel>() {
            @Override
            public void onBufferingUpdate(int percent) {

            }

            @Override
            public void onChange(TaskDetailModel music) {
                if (music != null) {
                    // Ignores track changes for other URLs, since many call rows may have
                    // listeners at once.
                    if (TextUtils.equals(music.getJobContent(), item.getCallUrl())) {
                        // 设置按钮状态
                        LogUtils.logError("play url:" + music.getJobContent() + ", item url:" + item.getCallUrl());
                        iv_play.setImageResource(R.drawable.audio_play);
                        audioPlaying = true;

                        // 设置最大进度
                        int max = (int) AudioPlayer2.get().getDuration();
                        LogUtils.logError("max duaration: " + max);
                        // Same duration fallback as the initial bind: the parsed "m:ss" text, in
                        // milliseconds, is used when the player reports no duration.
                        if (max > 0) {
                            sb_audio_progress.setMax((int) AudioPlayer2.get().getDuration());
                        } else {
                            int totalDuration = 0;
                            String mideaTime = music.getMideaTime();
                            if (!TextUtils.isEmpty(mideaTime)) {
                                int splitIndex = mideaTime.indexOf(":");
                                int minute = Integer.parseInt(mideaTime.substring(0, splitIndex).trim());
                                int second = Integer.parseInt(mideaTime.substring(splitIndex + 1).trim());
                                totalDuration = minute * 60 + second;
                            }
                            sb_audio_progress.setMax(totalDuration * 1000);
                        }
                        sb_audio_progress.setProgress((int) AudioPlayer2.get().getAudioPosition());
                        LogUtils.logError("audio position: " + formatTime(AudioPlayer2.get().getAudioPosition()));
                        tv_audio_current.setText(formatTime(AudioPlayer2.get().getAudioPosition()));
                    }
                }
            }

            @Override
            public void onBuffering() {
                LogUtils.logError("onBuffering...");
                // 处理无网络的情况
                if (!NetworkUtils.isAvailable(App.getAppContext())) {
                    if (null != item) {
                        SharedPrefUtils.putSharedValue(App.getAppContext(), item.getCallUrl(), ExoPlayerManger.get().getCurrentPosition());
                        iv_play.setImageResource(R.drawable.audio_pause);
                        LogUtils.logError("onBuffering... 缓存:" + ExoPlayerManger.get().getCurrentPosition());
                    }
                }
                audioPlaying = true;
            }

            @Override
            public void onCompletion(MediaPlayer player) {
                LogUtils.logError("onCompletion current:" + AudioPlayer2.get().getAudioPosition() + " , total:" + AudioPlayer2.get().getDuration());
                iv_play.setImageResource(R.drawable.audio_pause);
                // The button shows the paused icon, yet the flag stays true, so stopPlayback still
                // pauses the player.
                audioPlaying = true;
            }

            @Override
            public void onPlayerPause() {
                TaskDetailModel music = AudioPlayer2.get().getPlayMusic();
                // Only the row whose URL is playing changes its icon and locks its seek bar.
                if (music != null && TextUtils.equals(music.getJobContent(), item.getCallUrl())) {
                    // 设置按钮状态
                    iv_play.setImageResource(R.drawable.audio_pause);
                    sb_audio_progress.setEnabled(false);
                    audioPlaying = true;
                    LogUtils.logError("onPlayerPause " + AudioPlayer2.get().getAudioPosition());
                }
            }

            @Override
            public void onPlayerStart() {
                TaskDetailModel music = AudioPlayer2.get().getPlayMusic();
                if (music != null && TextUtils.equals(music.getJobContent(), item.getCallUrl())) {
                    // A position saved under this URL comes from a seek or from buffering without
                    // network. It is applied only when it lies more than 1000 ms from the current
                    // position. Saved 30000 with current 0 seeks; saved 30500 with current 30000
                    // does not.
                    long beforePos = (long) SharedPrefUtils.getSharedValue(App.getAppContext(), AudioPlayer2.get().getPlayMusic().getJobContent(), 0L);
                    LogUtils.logError("controller beforePos:" + beforePos + "CurrentPosition:" + ExoPlayerManger.get().getCurrentPosition());
                    if (beforePos > 0 && (beforePos > ExoPlayerManger.get().getCurrentPosition() + 1000 || beforePos < ExoPlayerManger.get().getCurrentPosition() - 1000)) {
                        LogUtils.logError("startPlayer beforePos:" + beforePos + ", CurrentPosition：" + ExoPlayerManger.get().getCurrentPosition());
                        ExoPlayerManger.get().seekTo((int) beforePos);
                    }
                    // 设置时间
                    sb_audio_progress.setMax((int) AudioPlayer2.get().getDuration());
                    // 设置可拖动
                    sb_audio_progress.setEnabled(true);
                    // 是否播放
                    audioPlaying = true;
                    iv_play.setImageResource(R.drawable.audio_play);
                    LogUtils.logError("onPlayerStart " + AudioPlayer2.get().getDuration());
                } else {
                    LogUtils.logError("onPlayerStart 返回");
                }
            }

            @Override
            public void onPublish(int progress) {
                TaskDetailModel music = AudioPlayer2.get().getPlayMusic();
                // The progress is in milliseconds and updates only the row whose URL is playing.
                if (music != null && TextUtils.equals(music.getJobContent(), item.getCallUrl())) {
                    // 更新进度
                    sb_audio_progress.setProgress(progress);
                    // 显示时长
                    tv_audio_current.setText(formatTime(progress));
                    LogUtils.logError("onPublish " + formatTime(progress));
                }
            }

        });

        sb_audio_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last accepted drag position for this binding, in milliseconds; it starts at 0 on
            // every bind.
            int lastProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.logError("progress " + progress);
                // A position is accepted only when it differs from the last accepted one by at
                // least one second (1000 ms). From 0, a drag to 800 is ignored and a drag to 1500
                // is accepted.
                if (Math.abs(progress - lastProgress) >= DateUtils.SECOND_IN_MILLIS) {
                    lastProgress = progress;

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtils.logError("onStartTrackingTouch progress " + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.logError("onStopTrackingTouch progress " + lastProgress);
                // On release, the player seeks to the last accepted position, which is also saved
                // under the call URL so that onPlayerStart can restore it.
                AudioPlayer2.get().seekTo(lastProgress);
                SharedPrefUtils.putSharedValue(App.getAppContext(), item.getCallUrl(), (long) lastProgress);
            }
        });

        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same IS_ALIED preference used by the video link blocks playback here.
                boolean isAlied = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                if (isAlied) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播或电话中，无法播放");
                } else {
                    // 构建真实的数据
                    TaskDetailModel taskDetail = new TaskDetailModel();
                    taskDetail.setJobContent(item.getCallUrl());

                    MusicLessonModel lessonModel = new MusicLessonModel();
                    // The model needs a lesson model with an empty plan; only the enter type, 4,
                    // and the plan object are set.
                    lessonModel.setEnterType(4);
                    PlanModel planModel = new PlanModel();
                    lessonModel.setPlanModel(planModel);

                    taskDetail.setMideaName("服务通话");
                    taskDetail.setModel(lessonModel);

                    LogUtils.logError("iv_play onClick " + taskDetail.getJobContent());
                    // The built task goes to AudioPlayer2.playPause, and the flag is set true so
                    // that stopPlayback will pause it later.
                    AudioPlayer2.get().playPause(taskDetail);
                    audioPlaying = true;

                    // Marks the audio float bar as opened on the manager.
                    AudioFloatActionBarManager.get().isOpened = true;
                    AudioFloatActionBarManager.get().isOpened = true;
                    LogUtils.logError("iv_audio_action_bar_close " + "isOpened:" + AudioFloatActionBarManager.isOpened);

                    // Stores false under "coach_audio_float_bar_close" in shared preferences after
                    // starting playback.
                    SharedPrefUtils.putSharedValue(App.getAppContext(), "coach_audio_float_bar_close", false);
                }

            }
        });
    }

}
