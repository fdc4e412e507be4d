/*
 * Shows a student's study tasks for one class group and week, with drop-down pickers to change
 * either. On activity creation it reads the student id, registers with EventBus and requests the
 * student detail. That response picks the first group, fills both header labels, builds the
 * adapter with its empty view and item-click handler, and shows the jobs it carries. Tapping a
 * label opens a picker popup. A pick goes through updateUI, which also receives EventBus posts,
 * and reloads tasks for the chosen class id and week number. loadTasks results reach showJobs,
 * which uses the adapter, so they rely on bindStudentDetail having run first.
 */
package com.alvolio.heritage.ui.studentdetail.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.PopupWindowManager;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.model.ClassModel;
import com.alvolio.heritage.model.JobModel;
import com.alvolio.heritage.model.StuJobDetailModel;
import com.alvolio.heritage.model.StuJobModel;
import com.alvolio.heritage.model.StudentDetailModel;
import com.alvolio.heritage.model.WeekNumberModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.StuTaskRequest;
import com.alvolio.heritage.model.request.StudentInfoRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.recyclertview.XLinearLayoutManager;
import com.alvolio.heritage.ui.lessondetail.LessonDetailActivity;
import com.alvolio.heritage.utils.ScreenUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.utils.DensityUtils;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.Glide;

public class StudyTaskFragment extends BaseFragment {

    @BindView(R.id.rv_content)
    RecyclerView mContentRV;
    @BindView(R.id.tv_class_group)
    TextView tv_class_group;
    @BindView(R.id.tv_week)
    TextView tv_week;

    @BindView(R.id.view_root)
    View view_root;

    /**
     * Read from the arguments in onActivityCreated and sent as the parent user id with both
     * requests.
     */
    private String studentId;

    /**
     * Stays null until a detail response has at least one group; while null, the week label only
     * shows a toast.
     */
    private ClassModel currentClass;
    /**
     * Week number sent with task requests; left unchanged when the group's current week number is
     * 0.
     */
    private int weekNum;

    /**
     * Replaced by the response's group list; while empty, neither label opens a popup.
     */
    private List<ClassModel> classList;
    /**
     * Position of the last picked class, passed to the picker as its current selection; only class
     * picks change it, and it starts at 0 to match the first group chosen in bindStudentDetail.
     */
    private int classIndex;

    /**
     * A new manager is created on each showPopup call.
     */
    private PopupWindowManager popupManager;
    /**
     * Both flags are set on a label click and cleared only by the popup's dismiss listener, so
     * while either is true no further popup is opened.
     */
    private boolean classPopupOpen;
    private boolean weekPopupOpen;


    /**
     * Stores the id under the same "studentId" key that onActivityCreated reads back.
     */
    public static StudyTaskFragment newInstance(String stuId) {
        Bundle args = new Bundle();
        args.putString("studentId", stuId);

        StudyTaskFragment fragment = new StudyTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private StudyTaskAdapter adapter;
    /**
     * Single list held by the adapter; showJobs refills it in place so the adapter sees new data
     * without being rebuilt.
     */
    private List<StuJobModel> jobs;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assumes the fragment was created through newInstance, since getArguments would otherwise
        // return null.
        studentId = getArguments().getString("studentId");

        jobs = new ArrayList<>();
        // Only the layout manager is set here; the adapter is attached after the detail response
        // arrives.
        mContentRV.setLayoutManager(new XLinearLayoutManager(App.getAppContext()));
        classList = new ArrayList<>();
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        loadStudentDetail();
    }

    @OnClick({R.id.tv_class_group, R.id.tv_week})
    protected void onClick(View view) {
        // Drops rapid repeat taps.
        if (ClickFilter.isFastClick()) return;

        switch (view.getId()) {
            case R.id.tv_class_group:
                if (classList == null || classList.size() == 0) return;

                // A popup opens only when none is open; otherwise the tap just refreshes the arrow
                // icon.
                if (!classPopupOpen && !weekPopupOpen) {
                    showPopup(view_root, classList, classIndex, weekNum);
                }
                classPopupOpen = true;

                // popupManager is set by now, because either showPopup just ran or a flag was set
                // after an earlier call; the arrow points up while the popup shows and down
                // otherwise.
                int iconRes = popupManager.isPopupShowing() ? R.drawable.classtime_icon_up : R.drawable.classtime_icon_down;
                Drawable drawable = getResources().getDrawable(iconRes);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_class_group.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.tv_week:
                // The week picker lists the current class's weeks, so a class must be selected
                // first.
                if (currentClass == null) {
                    ToastUtils.showShort(App.getAppContext(), "请先选择班组");
                    return;
                }
                if (classList == null || classList.size() == 0) return;

                if (!weekPopupOpen && !classPopupOpen) {
                    // The current class index and week are passed so the picker can mark the
                    // present choice.
                    List<WeekNumberModel> list = currentClass.getWeekNumList();
                    showPopup(view_root, list, classIndex, weekNum);
                }
                weekPopupOpen = true;

                iconRes = popupManager.isPopupShowing() ? R.drawable.classtime_icon_up : R.drawable.classtime_icon_down;
                drawable = getResources().getDrawable(iconRes);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_week.setCompoundDrawables(null, null, drawable, null);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_study, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscribes to Object, so any event posted on the default bus arrives here on the main
     * thread; types other than the two handled are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object object) {
        // Week and tasks reset only when the picked class name differs from the label: label "A",
        // pick "B" loads B's current week; picking "A" again while the label reads "A" changes
        // nothing.
        if (object instanceof ClassModel) {
            currentClass = (ClassModel) object;
            LogUtils.logInfo("select group:" + currentClass.getClassName() + currentClass.getWeekNum());
            if (!tv_class_group.getText().toString().equals(currentClass.getClassName())) {
                weekNum = currentClass.getCurrentWeekNum();
                tv_week.setText(currentClass.getCurrentWeekName());
                loadTasks(currentClass.getClassId(), currentClass.getCurrentWeekNum());
            }
            tv_class_group.setText(currentClass.getClassName());

        } else if (object instanceof WeekNumberModel) {
            // Uses currentClass without a null check; the week popup only opens once currentClass
            // is set.
            WeekNumberModel weekModel = (WeekNumberModel) object;
            this.weekNum = weekModel.getWeekNum();
            tv_week.setText(weekModel.getWeekName());
            loadTasks(currentClass.getClassId(), this.weekNum);
        }
    }

    private void bindStudentDetail(StudentDetailModel data) {
        // With no groups both labels show placeholders, currentClass stays null and classList
        // keeps its empty list.
        if (data.getGroupList() == null || data.getGroupList().size() == 0) {
            tv_class_group.setText("暂无班组");
            tv_week.setText("暂无周");

        } else {
            // The first group becomes current, matching the initial classIndex of 0.
            currentClass = data.getGroupList().get(0);
            tv_class_group.setText(currentClass.getClassName());

            if (currentClass.getCurrentWeekNum() == 0) {
                tv_week.setText("未开始");
            } else {
                tv_week.setText(currentClass.getCurrentWeekName());
                weekNum = currentClass.getCurrentWeekNum();
            }

            classList = data.getGroupList();
            if (classList != null) {
                for (ClassModel classes : classList) {
                    // Copies each group's class name into its group name.
                    classes.setGroupName(classes.getClassName());
                }
            }
        }

        // Built on every detail response, with true passed as isOpenLoadMore.
        adapter = new StudyTaskAdapter(App.getAppContext(), jobs, true);
        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.v_empty, (ViewGroup) mContentRV.getRootView(), false);
        TextView tv_tips = emptyView.findViewById(R.id.tv_tips);
        tv_tips.setText("没有发现学习任务");
        tv_tips.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // centre the tip in the screen space left below the 298dp header
        int height = (ScreenUtils.getScreenHeight(App.getAppContext())
                - ScreenUtils.getStatusBarHeight(App.getAppContext())
                - DensityUtils.dip2px(App.getAppContext(), 298.0F)) / 2 - tv_tips.getHeight() / 2;
        // Example: screen 1920px, status bar 72px and 298dp at density 3 (894px) give (1920 - 72 -
        // 894) / 2 = 477px. A view that has just been inflated has not been laid out and reports
        // height 0, so the second term is then 0.
        tv_tips.setPadding(0, height, 0, 0);
        adapter.setEmptyView(emptyView);

        adapter.setOnItemClickListener(new OnItemClickListener<StuJobModel>() {
            @Override
            public void onItemClick(BaseViewHolder holder, StuJobModel model, int position) {
                // Task taps are refused while a live call is running.
                if (CallManager.getInstance().isLiving()) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播中");
                    return;
                }
                JobModel jobModel = new JobModel();
                jobModel.setJobId(model.getId());
                jobModel.setJobName(model.getName());
                // Job status 0 opens the lesson detail with 2; any other status opens it with 4.
                if (model.getJobStatus() == 0) {
                    LessonDetailActivity.start(getActivity(), null, jobModel, 2);
                } else {
                    LessonDetailActivity.start(getActivity(), null, jobModel, 4);
                }
            }
        });

        mContentRV.setAdapter(adapter);
        // The first list comes from the detail response itself, with no separate task request.
        showJobs(data.getJobList());
    }

    private void showJobs(List<StuJobModel> list) {
        // Clearing and refilling keeps the list instance the adapter holds; a null list leaves it
        // empty.
        jobs.clear();
        if (list != null) {
            jobs.addAll(list);
        }
        // A new footer is built on each call, showing the count taken after the refill, e.g. 3
        // jobs gives "— 共3个学习任务 —".
        View footView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_class_foot);
        TextView tv_tips = footView.findViewById(R.id.tv_tips);
        tv_tips.setText("— 共" + jobs.size() + "个学习任务 —");
        adapter.addFooterView(footView);
        adapter.notifyDataSetChanged();
    }

    private void loadStudentDetail() {
        StudentInfoRequest reqeust = new StudentInfoRequest();
        // The user id comes from shared preferences and defaults to an empty string.
        reqeust.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        reqeust.setParentUserId(studentId);
        HttpManager.getInstance(App.getInstance()).postRequest(reqeust, new ResponseCallback<ResultObjectResponse<StudentDetailModel>>(App.getAppContext(), "获取学生信息数据") {
            @Override
            public void onResponse(ResultObjectResponse<StudentDetailModel> response, int id) {
                // Only status 1 with non-null data counts as success; anything else shows a toast.
                if (response != null && response.getStatus() == 1) {
                    if (response.getData() != null) {
                        LogUtils.logErrorWithTag(tag, response.getMessage());
                        bindStudentDetail(response.getData());
                    } else {
                        ToastUtils.showShort(getContext(), "获取数据失败");
                    }
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are only logged, with no message shown.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * The weekNum parameter shadows the field; updateUI passes the field's value or the class's
     * current week.
     */
    private void loadTasks(String classId, int weekNum) {
        StuTaskRequest request = new StuTaskRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setClassId(classId);
        request.setWeekNum(weekNum);
        request.setParentUserId(studentId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<StuJobDetailModel>>(App.getAppContext(), "获取学生选择后的任务数据") {
            @Override
            public void onResponse(ResultObjectResponse<StuJobDetailModel> response, int id) {
                // Same success rule as the detail request; success replaces the shown jobs through
                // showJobs.
                if (response != null && response.getStatus() == 1) {
                    if (response.getData() != null) {
                        LogUtils.logErrorWithTag(tag, response.getMessage());
                        showJobs(response.getData().getJobList());
                    } else {
                        ToastUtils.showShort(getContext(), "获取数据失败");
                    }
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * The list is raw because it holds either ClassModel or WeekNumberModel items, and the pick
     * handler checks the type.
     */
    private void showPopup(View parent, List list, int current, int week) {
        popupManager = PopupWindowManager.create(getActivity());
        popupManager.showClassPicker(App.getAppContext(), parent, list, current, week, 11, new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, Object model, int position) {
                // The popup is dismissed before the pick is applied; classIndex changes only for
                // class picks.
                popupManager.dismiss();
                if (model instanceof ClassModel) {
                    classIndex = position;
                }
                updateUI(model);
            }
        });
        // Dismissing resets both labels' arrows and both flags, so the next tap can open a popup
        // again.
        popupManager.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.classtime_icon_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_class_group.setCompoundDrawables(null, null, drawable, null);
                tv_week.setCompoundDrawables(null, null, drawable, null);
                classPopupOpen = false;
                weekPopupOpen = false;
            }
        });

        popupManager.showClassDropdown(parent, list, current, week, 0);
    }

    /**
     * Binds each job row: cover image with a placeholder, task name, reply time, and a marker
     * shown only when the job has messages.
     */
    class StudyTaskAdapter extends CommonBaseAdapter<StuJobModel> {

        public StudyTaskAdapter(Context context, List<StuJobModel> list, boolean isOpenLoadMore) {
            super(context, list, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int itemType) {
            return R.layout.item_study_task;
        }

        @Override
        protected void convert(BaseViewHolder holder, StuJobModel model, int position) {
            ImageView iv_cover = (ImageView) holder.getView(R.id.iv_cover);
            Glide.with(App.getAppContext()).load(model.getJobImage()).placeholder(R.drawable.bg_task_default).into(iv_cover);
            TextView tv_date = (TextView) holder.getView(R.id.tv_date);
            TextView tv_task = (TextView) holder.getView(R.id.tv_task);
            tv_task.setText(model.getName());
            // TextUtils.isEmpty is true for null as well as "", so either shows an empty date.
            tv_date.setText(TextUtils.isEmpty(model.getReplyTime()) ? "" : model.getReplyTime());
            // INVISIBLE hides the marker but keeps its space, so the row layout does not shift.
            holder.setVisibility2(R.id.tv_isCheck, model.getMsgCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
