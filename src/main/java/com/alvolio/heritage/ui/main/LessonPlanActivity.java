/*
 * Shows lesson plans for a chosen class group and week, with drop-down pickers for both, and opens
 * a plan's detail on tap unless a live broadcast is running. Loading is a chain of requests:
 * loadClassGroups picks a default group, loadWeeks picks that group's first week, and loadPlans
 * replaces the plan list, after which setupAdapter builds a fresh adapter. Each step that finds no
 * data ends in setupAdapter over an emptied list instead. Picker choices from FilterPopup,
 * PopupWindowManager or an EventBus event all pass through updateUI, which restarts the chain at
 * loadWeeks or loadPlans. The two open flags stop a second picker from opening until a dismiss
 * listener clears them.
 */
package com.alvolio.heritage.ui.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.FilterPopup;
import com.alvolio.heritage.dialog.PopupWindowManager;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.model.ClassModel;
import com.alvolio.heritage.model.PlanModel;
import com.alvolio.heritage.model.WeekNumberModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ClassGroupRequest;
import com.alvolio.heritage.model.request.ClassWeekRequest;
import com.alvolio.heritage.model.request.PlanListRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.lessondetail.LessonDetailActivity;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LessonPlanActivity extends BaseActivity {

    /**
     * Class groups from loadClassGroups, filled once and never cleared; while it is empty both
     * label taps do nothing.
     */
    private List<ClassModel> classes;
    /**
     * Weeks of the selected group; loadWeeks clears and refills it, and the week picker shows it.
     */
    private List<WeekNumberModel> weeks;
    /**
     * Plan list behind the adapter; loadPlans replaces the reference, so an adapter built earlier
     * keeps the old list until setupAdapter runs again.
     */
    private List<PlanModel> plans;

    private LessonPlanAdapter planAdapter;

    /**
     * Week picker, recreated by each showPopupList call and null until the first one.
     */
    private PopupWindowManager popupManager;
    /**
     * Class-group picker created once in initViews and reused, with its filter state carried in
     * filterFlag and filterText.
     */
    private FilterPopup classPopup;

    private ClassModel selectedClass;//当前选中的班组
    /**
     * Position last picked from a ClassModel list in popupManager; handed back to the week picker
     * as its index.
     */
    private int selectedClassIndex;
    /**
     * Group id passed to the class picker as its default; set by the initial pick and by each
     * FilterPopup choice.
     */
    private String selectedGroupId;
    private boolean classPopupOpen;//班组选择列表是否已经打开
    private boolean weekPopupOpen;//周选择列表是否已经打开
    /**
     * Selected week number; 0 means no week filter, since loadPlans only sends values above 0.
     */
    private int weekNum = 0;
    /**
     * Filter state reported by FilterPopup and passed back to it on the next open, so it reopens
     * as it was left.
     */
    private boolean filterFlag;
    private String filterText;


    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.ll_select_root)
    LinearLayout ll_select_root;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.tv_class_week)
    TextView tv_class_week;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_plan;
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("课程教案");

        plans = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(App.getAppContext());
        rv_content.setLayoutManager(manager);

        weekNum = 0;
        filterFlag = false;
        filterText ="";
        classes = new ArrayList<>();
        weeks = new ArrayList<>();
        classPopup = FilterPopup.create(this);

        // Starts the load chain; the adapter is only created once a response arrives, through
        // setupAdapter.
        loadClassGroups();

        // Registered here and unregistered in onDestroy; because updateUI takes Object, every
        // event posted on the default bus is delivered to it and filtered there.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds a new adapter over the current plans list on every call instead of updating one; this
     * is how each loadPlans result and each empty state reaches the screen.
     */
    private void setupAdapter() {
        planAdapter = new LessonPlanAdapter(App.getAppContext(), plans, true);
        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.empty_view, (ViewGroup) rv_content.getRootView(), false);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("没有发现课程教案");
        planAdapter.setEmptyView(emptyView);

        View footerView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.footer_loading_normal);
        planAdapter.addFooterView(footerView);

        planAdapter.setOnItemClickListener(new OnItemClickListener<PlanModel>() {
            @Override
            public void onItemClick(BaseViewHolder holder, PlanModel plan, int position) {
                //直播中不跳转到教案界面
                if (CallManager.getInstance().isLiving()) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播中");
                }else{
                    LessonDetailActivity.start(LessonPlanActivity.this, plan, null, 2);
                }
            }
        });

        rv_content.setAdapter(planAdapter);
    }

    /**
     * Each label opens its picker only when neither picker is flagged open, then sets its own flag
     * and swaps its arrow to down while the picker shows and to right otherwise.
     */
    @OnClick({R.id.tv_class, R.id.tv_class_week})
    protected void onClick(final View view) {
        Drawable drawable;
        switch (view.getId()) {
            case R.id.tv_class:
                // No groups loaded yet, so there is nothing to pick.
                if (classes == null || classes.size() == 0) {
                    return;
                }

                // Both flags are checked so a tap while either picker is open does not stack
                // another popup; the dismiss listeners clear them.
                if (!classPopupOpen && !weekPopupOpen) {
                    showClassPopup(ll_select_root, classes, selectedGroupId, weekNum);
                }

                classPopupOpen = true;

                drawable = getResources().getDrawable(!classPopup.isShowing() ? R.mipmap.ic_arrow_right : R.mipmap.ic_arrow_down);
                // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
                // minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_class.setCompoundDrawables(null, null, drawable, null);
                break;

            case R.id.tv_class_week:
                // Weeks only exist for a concrete group, so the week picker stays closed after 全部
                // or when no default group was found.
                if (selectedClass == null) {
                    ToastUtils.showShort(App.getAppContext(), "请先选择班组");
                    return;
                }

                if (classes == null || classes.size() == 0) {
                    return;
                }

                if (!weekPopupOpen && !classPopupOpen) {

                    showPopupList(ll_select_root, weeks, selectedClassIndex, weekNum);
                }

                weekPopupOpen = true;

                // popupManager is assigned inside showPopupList, so its showing state reflects the
                // picker just opened there.
                drawable = getResources().getDrawable(!popupManager.isPopupShowing() ? R.mipmap.ic_arrow_right : R.mipmap.ic_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_class_week.setCompoundDrawables(null, null, drawable, null);

                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the register call in initViews so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Single entry point for picker choices, reached directly from both popups and through
     * EventBus on the main thread; only ClassModel and WeekNumberModel are acted on, any other
     * object is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object object) {
        if (object instanceof ClassModel) {
            selectedClass = (ClassModel) object;

            LogUtils.logInfo("select group:" + selectedClass.getGroupName());

            //该组已选中则不处理
            if (tv_class.getText().toString().equals(selectedClass.getGroupName())) {
                // Re-picking 全部 while it is already shown still clears selectedClass, so the week
                // picker stays blocked.
                if (TextUtils.equals("全部", selectedClass.getGroupName())) {
                    selectedClass = null;
                }
                return;
            }

            // A new group starts without a week filter until loadWeeks picks that group's first
            // week.
            weekNum = 0;

            if (TextUtils.equals("全部", selectedClass.getGroupName())) {
                selectedClass = null;
                tv_class.setText("全部");
                tv_class_week.setText("筛选周");
                // selectedClass was just set to null, so this loads plans with no group filter
                // and, with weekNum 0, no week filter.
                loadPlans(selectedClass != null ? selectedClass.getGroupId() : null, weekNum);
            } else {
                tv_class.setText(selectedClass.getGroupName());
                // A concrete group reloads its weeks; the plan list then follows from loadWeeks.
                loadWeeks(selectedClass.getGroupId());
            }

        } else if (object instanceof WeekNumberModel) {
            WeekNumberModel week = (WeekNumberModel) object;

            weekNum = week.getWeekNum();
            tv_class_week.setText(week.getWeekName());

            // The week applies to the current group; with selectedClass null only the week number
            // is sent.
            loadPlans(selectedClass != null ? selectedClass.getGroupId() : null, weekNum);
        }
    }

    /**
     * Fetches the weeks of one group, then either selects the first week and loads its plans or
     * shows an empty plan list.
     */
    private void loadWeeks(String groupId) {

        ClassWeekRequest req = new ClassWeekRequest();

        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        req.setUserId(userId);

        req.setGroupId(groupId);

        HttpManager.getInstance(App.getInstance()).postRequest(req, new ResponseCallback<ResultResponse<WeekNumberModel>>(App.getAppContext(), "获取班组周列表数据") {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Failures are only logged: no toast, and labels and the plan list stay as they
                // were.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }

            @Override
            public void onResponse(ResultResponse<WeekNumberModel> result, int i) {
                if (result != null && result.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, result.getMessage());
                    // Cleared before the data check so a group without weeks leaves no stale weeks
                    // in the picker.
                    weeks.clear();
                    if ((result != null) && (result.getData() != null) && (result.getData().size() != 0)) {
                        weeks.addAll(result.getData());

                        if (weeks.size() == 0) {
                            tv_class_week.setText("筛选周");
                            plans.clear();
                            setupAdapter();
                        } else {
                            // Example: weeks [w1, w2] makes w1's name the label and w1's number
                            // weekNum, then plans load for the selected group and w1.
                            tv_class_week.setText(weeks.get(0).getWeekName());
                            weekNum = weeks.get(0).getWeekNum();
                            loadPlans(selectedClass == null ? null : selectedClass.getGroupId(), weekNum);
                        }
                    } else {
                        tv_class_week.setText("筛选周");
                        plans.clear();
                        setupAdapter();
                    }
                } else {
                    // A non-success status only toasts, leaving labels and the current plan list
                    // unchanged.
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }
        });
    }

    /**
     * Adds group and week filters only when present: a null or empty groupId and a weekNum of 0 or
     * less both mean unfiltered, so loadPlans(null, 0) sends just the user id. The weekNum
     * parameter shadows the field of the same name.
     */
    private void loadPlans(String groupId, int weekNum) {
        PlanListRequest req = new PlanListRequest();

        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        req.setUserId(userId);

        LogUtils.logError("getPlanList groupId:" + groupId);

        if (!TextUtils.isEmpty(groupId)) {
            req.setGroupId(groupId);
        }

        if (weekNum > 0) {
            req.setWeekNum(weekNum);
        }

        HttpManager.getInstance(App.getInstance()).postRequest(req, new ResponseCallback<ResultResponse<PlanModel>>(App.getAppContext(), "获取教案列表数据") {

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }

            @Override
            public void onResponse(ResultResponse<PlanModel> result, int i) {
                if (result != null && result.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, result.getMessage());
                    // The response list replaces plans instead of being copied in, so setupAdapter
                    // must follow to hand the new list to a fresh adapter.
                    plans = result.getData() != null ? result.getData() : new ArrayList<PlanModel>();
                    setupAdapter();
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }
        });

    }


    /**
     * Loads the class-group list and makes the default selection.
     */
    private void loadClassGroups() {

        // Typed as RequestBase because only setUserId is needed before posting.
        RequestBase req = new ClassGroupRequest();

        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        req.setUserId(userId);

        HttpManager.getInstance(App.getInstance()).postRequest(req, new ResponseCallback<ResultResponse<ClassModel>>(App.getAppContext(), "获取班组列表数据") {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }

            @Override
            public void onResponse(ResultResponse<ClassModel> result, int i) {
                if (result != null && result.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, result.getMessage());

                    if ((result != null) && (result.getData() != null) && (result.getData().size() != 0)) {

                        // Appended without clearing; this runs once per activity, from initViews.
                        classes.addAll(result.getData());

                        if (classes.size() != 0) {
                            ClassModel model = null;
                            //默认选中第一个 stageStatus 为 0 或 1 的班组
                            for (ClassModel group : classes) {
                                // Example: stageStatus values [2, 1, 0] select the second group;
                                // if none is 0 or 1 the label asks the user to choose and the plan
                                // list is shown empty.
                                if (group.getStageStatus() == 0 || group.getStageStatus() == 1) {
                                    model = group;
                                    break;
                                }
                            }

                            if (model != null) {
                                tv_class.setText(model.getGroupName());
                                selectedClass = model;
                                // Stored so the class picker opens with this group preselected.
                                selectedGroupId = selectedClass.getGroupId();
                                loadWeeks(selectedClass.getGroupId());
                            } else {
                                tv_class.setText("请选择班组");
                                plans.clear();
                                setupAdapter();
                            }


                        } else {
                            tv_class.setText("暂无班组");
                            plans.clear();
                            setupAdapter();
                        }
                    } else {
                        // A missing or empty group list ends the chain with an empty plan list.
                        tv_class.setText("暂无班组");
                        plans.clear();
                        setupAdapter();
                    }
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }
        });
    }

    /**
     * Adapter binding each plan's job name and image into lesson_plan_item rows.
     */
    public class LessonPlanAdapter extends CommonBaseAdapter<PlanModel> {

        public LessonPlanAdapter(Context mContext, List<PlanModel> mData, boolean openLoadAnimation) {
            super(mContext, mData, openLoadAnimation);
        }

        @Override
        protected void convert(final BaseViewHolder holder, PlanModel result, final int position) {

            // An empty or null job name is bound as an empty string.
            if (TextUtils.isEmpty(result.getJobName())) {
                holder.setText2(R.id.tv_job_name, "");
            } else {
                holder.setText2(R.id.tv_job_name, result.getJobName());
            }

            CircleImageView iv_icon = (CircleImageView) holder.getView(R.id.iv_icon);
            // Glide is tied to this activity, so each image load follows the activity's lifecycle.
            Glide.with(LessonPlanActivity.this).load(result.getJobImage()).into(iv_icon);

        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.lesson_plan_item;
        }
    }

    private void showClassPopup(View view, List<ClassModel> classList, String defaultId, int weekNum) {
        // Opens the shared FilterPopup with the groups, the current default id and the saved
        // filter state.
        classPopup.showGroups(App.getAppContext(), view, classList, defaultId, filterFlag, filterText,
                new FilterPopup.ItemCallback<ClassModel>() {
                    @Override
                    public void onItemsSelected(boolean isFilter,
                                                String filterText,
                                                List<ClassModel> selectedGroups) {

                        // Only a single-group selection is applied; an empty or multiple selection
                        // changes nothing.
                        if (selectedGroups != null && selectedGroups.size()==1) {

                            ClassModel first_model = selectedGroups.get(0);
                            selectedGroupId = first_model.getGroupId();

                            LessonPlanActivity.this.filterFlag = isFilter;
                            LessonPlanActivity.this.filterText = filterText;

                            // Called directly rather than posted on the bus, so the change applies
                            // at once on the calling thread.
                            updateUI(first_model);
                        }
                    }
                });

        // The listener is set again on each open; dismissing restores both arrows and clears both
        // flags so either label can open a picker again.
        classPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_right);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_class.setCompoundDrawables(null, null, drawable, null);
                tv_class_week.setCompoundDrawables(null, null, drawable, null);

                classPopupOpen = false;
                weekPopupOpen = false;
            }
        });

        classPopup.showAsDropDown(view);

    }

    private void showPopupList(View view, List list, int index, int weekNum) {

        // A fresh picker is created per open, replacing the previous popupManager.
        popupManager = PopupWindowManager.create(this);
        popupManager.showClassPicker(this, view, list, index, weekNum, 0, new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, Object mData, int position) {

                // Dismissed first so its dismiss listener resets the flags and arrows before
                // updateUI starts any load.
                popupManager.dismiss();

                // Only group picks move selectedClassIndex; week picks leave it as it was.
                if (mData instanceof ClassModel) {
                    selectedClassIndex = position;
                }

                updateUI(mData);
            }
        });

        popupManager.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                Drawable drawable = getResources().getDrawable(R.mipmap.ic_arrow_right);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_class.setCompoundDrawables(null, null, drawable, null);
                tv_class_week.setCompoundDrawables(null, null, drawable, null);

                classPopupOpen = false;
                weekPopupOpen = false;
            }
        });

        popupManager.showClassDropdown(view, list, index, weekNum, 0);

    }

}
