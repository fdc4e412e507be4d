/*
 * Shows a paged list of jobs, filtered by class group, week and read type. Three header text views
 * open popups, and each pick comes back through updateUI, either straight from a popup callback or
 * over EventBus while the screen is resumed. Any pick that is accepted resets pageIndex to 1 and
 * calls loadJobs, except a single group pick: that first fetches the group's weeks, and the week
 * callback then loads the jobs. loadJobs posts the request and ignores answers that a newer load
 * has overtaken. It hands each page to showJobs, which replaces or appends the adapter's data, and
 * the inner adapter draws each row.
 */
package com.alvolio.heritage.ui.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.FilterPopup;
import com.alvolio.heritage.dialog.PopupWindowManager;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.model.ClassModel;
import com.alvolio.heritage.model.ClassTypeModel;
import com.alvolio.heritage.model.JobModel;
import com.alvolio.heritage.model.WeekNumberModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ClassGroupRequest;
import com.alvolio.heritage.model.request.ClassWeekRequest;
import com.alvolio.heritage.model.request.JobListRequest;
import com.alvolio.heritage.model.response.JobListResponse;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.listener.OnToggleListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.lessondetail.LessonReplyActivity;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.Glide;

public class WorkCorrectActivity extends BaseActivity {

    @BindView(R.id.ll_select_root)
    LinearLayout ll_select_root;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.tv_class_week)
    TextView tv_class_week;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Filled once by loadClassList. When it is non-empty, index 0 holds a synthetic "全部" entry.
     * While it is empty, clicks on tv_class do nothing.
     */
    private List<ClassModel> classList;

    /**
     * Group id of the first item picked in the class filter, handed back to that popup the next
     * time it is shown.
     */
    private String selectedClassId = "";
    /**
     * The single group that is chosen. It becomes null after a multi-group pick, and then the week
     * button shows a toast instead of a popup.
     */
    private ClassModel selectedClass;

    /**
     * Weeks of the selected group, filled by loadWeekList. It is cleared on a multi-group pick or
     * when the week request fails.
     */
    private List<WeekNumberModel> weekList;

    /**
     * Index of the last ClassModel picked in the generic popup, passed back to that popup as its
     * selected position.
     */
    private int selectedClassPosition;

    private List<JobModel> jobList;
    private HomewordFragmentAdapter jobAdapter;


    /**
     * Group filter passed to loadJobs. It is empty for no filter, a single id, or several ids that
     * each end with a comma.
     */
    private String groupIds = "";

    /**
     * Next page to request. While it is 1, the next answer replaces the list; each answer with
     * hasNext 1 advances it by one.
     */
    private int pageIndex;
    /**
     * Read-type filter with the values 0, 1 or 2 from the type popup, sent as readType.
     */
    private int selectedType;

    /**
     * Week number sent to the server; 0 or less sends no week filter.
     */
    private int selectedWeek;
    private PopupWindowManager popupManager;
    private FilterPopup classPopup;

    /**
     * Last filter state reported by the class filter popup, handed back to it on the next show.
     */
    private boolean filterFlag;
    private String filterText;
    /**
     * Copied from the last page's hasNext. Load-more requests are sent only while it is true.
     */
    private boolean hasMore;
    /**
     * Popup guards: onClick shows a popup only while all three are false. Both dismiss listeners
     * clear all three.
     */
    private boolean isTypePopupOpen;
    private boolean isClassPopupOpen;
    private boolean isWeekPopupOpen;
    /**
     * Blocks a second pull-to-refresh until the running load answers or fails.
     */
    private boolean isRefreshing;
    /**
     * Counts job loads so that only the answer to the latest one is shown.
     */
    private int loadSeq;


    @Override
    public int getLayoutId() {
        return R.layout.activity_class_work_correct;
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("批改作业");

        jobList = new ArrayList<>();

        // Start on page 1 with type 0 and no week filter; the first loadJobs call sends exactly
        // these values.
        pageIndex = 1;

        selectedType = 0;

        selectedWeek = 0;

        filterFlag = false;
        filterText = "";

        classList = new ArrayList<>();

        weekList = new ArrayList<>();

        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setHasFixedSize(true);
        classPopup = FilterPopup.create(this);

        // The adapter is built on jobList itself, so showJobs shows page 1 by editing jobList and
        // calling notifyDataSetChanged. The true argument turns on its load-more footer.
        jobAdapter = new HomewordFragmentAdapter(App.getAppContext(), jobList, true);
        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_empty_view, ((ViewGroup) rv_content.getRootView()), false);
        jobAdapter.setEmptyView(emptyView);

        // Sends a request only when the adapter is not already loading and the last page reported
        // more; pageIndex already names the next page. showJobs installs an identical listener
        // after every page.
        jobAdapter.setOnLoadMoreListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean isLoading) {
                LogUtils.logInfo("onLoadMore...");
                if (!isLoading && hasMore) {
                    loadJobs(pageIndex, groupIds, selectedWeek, selectedType);
                }
            }
        });

        jobAdapter.setOnItemClickListener(new OnItemClickListener<JobModel>() {
            @Override
            public void onItemClick(BaseViewHolder holder, JobModel model, int position) {
                // Opening the reply screen is refused while CallManager reports a live session; a
                // toast is shown instead.
                if (CallManager.getInstance().isLiving()) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播中");
                } else {
                    LessonReplyActivity.start(WorkCorrectActivity.this, model, null, 3);
                    // Marks the row as read locally and redraws, so its unread dot disappears at
                    // once. Nothing here sends that change to the server.
                    model.setReadStatus(1);
                    jobAdapter.notifyDataSetChanged();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting pageIndex back to 1 makes showJobs replace the list instead of appending
                // to it.
                if (!isRefreshing) {
                    isRefreshing = true;

                    pageIndex = 1;
                    loadJobs(pageIndex, groupIds, selectedWeek, selectedType);
                }
            }
        });

        rv_content.setAdapter(jobAdapter);

        // Both requests start together. The first job page is asked for with no group and no week
        // filter, without waiting for the class list.
        loadClassList();
        loadJobs(pageIndex, groupIds, selectedWeek, selectedType);

    }

    /**
     * Each header button opens its popup only when no popup is flagged open. It then sets its own
     * flag and shows an up arrow if its popup is now showing, or a down arrow otherwise. The
     * dismiss listeners set the down arrows back and clear the flags.
     */
    @OnClick({R.id.tv_class, R.id.tv_class_week, R.id.tv_type})
    protected void onClick(View v) {
        Drawable drawable;
        switch (v.getId()) {
            case R.id.tv_type:
                // The type list is rebuilt on every click. Its values 0, 1 and 2 are what loadJobs
                // later sends as readType.
                List<ClassTypeModel> typeList = new ArrayList<>();
                typeList.add(new ClassTypeModel(0, "全部"));
                typeList.add(new ClassTypeModel(1, "未批改"));
                typeList.add(new ClassTypeModel(2, "已批改"));

                if (!isTypePopupOpen && !isClassPopupOpen && !isWeekPopupOpen) {
                    showPopupList(ll_select_root, typeList, selectedClassPosition, selectedWeek);
                }

                isTypePopupOpen = true;
                drawable = getResources().getDrawable(popupManager != null && popupManager.isPopupShowing() ? R.drawable.arrow_light_up : R.drawable.arrow_light_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_type.setCompoundDrawables(null, null, drawable, null);
                break;

            case R.id.tv_class:

                // There is nothing to choose until loadClassList has filled the list.
                if (classList == null || classList.size() == 0) {
                    return;
                }

                if (!isTypePopupOpen && !isClassPopupOpen && !isWeekPopupOpen) {
                    showClassFilter(ll_select_root, classList, selectedClassId, selectedWeek);
                }

                isClassPopupOpen = true;
                drawable = getResources().getDrawable(classPopup.isShowing() ? R.drawable.arrow_light_up : R.drawable.arrow_light_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_class.setCompoundDrawables(null, null, drawable, null);
                break;

            case R.id.tv_class_week:

                // Weeks exist only for one chosen group. After a multi-group pick, or before any
                // pick, the user gets a toast instead.
                if (selectedClass == null) {
                    ToastUtils.showShort(App.getAppContext(), "请先选择班组");
                    return;
                }

                if (classList == null || classList.size() == 0) {
                    return;
                }

                if (!isTypePopupOpen && !isWeekPopupOpen && !isClassPopupOpen) {
                    showPopupList(ll_select_root, weekList, selectedClassPosition, selectedWeek);
                }

                isWeekPopupOpen = true;
                drawable = getResources().getDrawable(popupManager != null && popupManager.isPopupShowing() ? R.drawable.arrow_light_up : R.drawable.arrow_light_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_class_week.setCompoundDrawables(null, null, drawable, null);
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Registration follows onResume and onPause, so posted selections reach updateUI only
        // while the screen is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Applies a pick by its runtime type: group, week or read type. Any other object is ignored.
     * Popup callbacks call it directly, and EventBus posts reach it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object data) {

        if (data instanceof ClassModel) {

            selectedClass = (ClassModel) data;

            LogUtils.logInfo("select group:" + selectedClass.getGroupName() + selectedClass.getCurrentWeekName());

            // Weeks, and after them jobs, reload only when the shown name or the stored group id
            // differs. So picking the current group again does nothing, while picking group "a"
            // after the multi-pick "a,b," does reload.
            if (!tv_class.getText().toString().equals(selectedClass.getGroupName())
                    || !TextUtils.equals(groupIds, selectedClass.getGroupId())) {
                tv_class.setText(selectedClass.getGroupName());
                this.groupIds = selectedClass.getGroupId();

                // loadJobs is not called here; the callback of loadWeekList calls it once the
                // default week is known.
                loadWeekList(selectedClass.getGroupId());
            }

        } else if (data instanceof WeekNumberModel) {

            WeekNumberModel model = (WeekNumberModel) data;

            // A week pick always reloads page 1, even when it is the week already chosen.
            this.selectedWeek = model.getWeekNum();

            LogUtils.logError("selectWeek:" + selectedWeek);

            this.tv_class_week.setText(model.getWeekName());

            pageIndex = 1;
            loadJobs(pageIndex, groupIds, selectedWeek, selectedType);

        } else if (data instanceof ClassTypeModel) {

            ClassTypeModel model = (ClassTypeModel) data;

            // A type pick reloads only when the type actually changed.
            if (selectedType != model.getType()) {
                selectedType = model.getType();
                this.tv_type.setText(model.getTypeStr());

                pageIndex = 1;

                loadJobs(pageIndex, groupIds, selectedWeek, selectedType);
            }
        }
    }

    private void showClassFilter(View view, List<ClassModel> classModels, String selectId, int weekNum) {
        classPopup.showGroups(App.getAppContext(),
                view, classModels, selectId, filterFlag, filterText, new FilterPopup.ItemCallback<ClassModel>() {
            @Override
            public void onItemsSelected(boolean isFilter, String filterText, List<ClassModel> result) {
                // An empty result leaves every filter as it was.
                if (result == null || result.size() == 0) {
                    return;
                }

                // Stored before the branch, so the next show can mark the first picked group in
                // both cases.
                selectedClassId = result.get(0).getGroupId();
                filterFlag = isFilter;
                WorkCorrectActivity.this.filterText = filterText;

                // One group is applied exactly like a single pick, which goes on to load its
                // weeks.
                if (result.size() == 1) {
                    updateUI(result.get(0));
                } else {
                    // Several groups have no single class, so the week list and the week filter
                    // are dropped.
                    selectedClass = null;
                    tv_class.setText("全部");
                    weekList.clear();

                    String groupId = "";//全部
                    // If every entry is selected, the id stays empty, and loadJobs then sends no
                    // group filter. Otherwise the ids are joined with a trailing comma and the
                    // "全部" entry is skipped; for example, picking groups 7 and 9 gives "7,9,".
                    if (classModels.size() != result.size()) {

                        for (ClassModel classModel : result) {
                            if (!TextUtils.equals("全部", classModel.getGroupName())) {
                                groupId += classModel.getGroupId() + ",";
                            }
                        }
                    }

                    selectedWeek = 0;
                    tv_class_week.setText("筛选周");

                    pageIndex = 1;
                    groupIds = groupId;
                    loadJobs(pageIndex, groupIds, selectedWeek, selectedType);
                }
            }
        });
        // Dismissing the class filter sets the class and week arrows back to down and clears all
        // three open flags.
        classPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable arrowDown = getResources().getDrawable(R.drawable.arrow_light_down);
                arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
                tv_class.setCompoundDrawables(null, null, arrowDown, null);
                tv_class_week.setCompoundDrawables(null, null, arrowDown, null);
                isClassPopupOpen = false;
                isWeekPopupOpen = false;
                isTypePopupOpen = false;
            }
        });

        classPopup.showAsDropDown(view);
    }

    /**
     * Creates a new PopupWindowManager on every call, so popupManager always refers to the popup
     * shown last, which onClick checks for the arrow direction. A click dismisses the popup first,
     * stores the index for a ClassModel pick, and then applies the choice through updateUI.
     */
    private void showPopupList(View view, List<?> dataList, int selectedClassPosition, int selectedWeek) {
        popupManager = PopupWindowManager.create(this);

        popupManager.showClassPicker(App.getAppContext(),
                view, dataList, selectedClassPosition, selectedWeek, selectedType, new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, Object data, int index) {

                popupManager.dismiss();

                if (data instanceof ClassModel) {

                    WorkCorrectActivity.this.selectedClassPosition = index;
                }

                updateUI(data);
            }
        });
        // Dismissing any generic popup sets all three arrows back to down and clears every open
        // flag.
        popupManager.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable arrowDown = getResources().getDrawable(R.drawable.arrow_light_down);
                arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
                tv_type.setCompoundDrawables(null, null, arrowDown, null);
                tv_class.setCompoundDrawables(null, null, arrowDown, null);
                tv_class_week.setCompoundDrawables(null, null, arrowDown, null);
                isClassPopupOpen = false;
                isWeekPopupOpen = false;
                isTypePopupOpen = false;
            }
        });
        popupManager.showClassDropdown(view, dataList, selectedClassPosition, selectedWeek, selectedType);

    }

    /**
     * 加载周数
     */
    private void loadWeekList(String groupId) {

        ClassWeekRequest request = new ClassWeekRequest();
        // The user id comes from shared preferences, with an empty string as the default.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setGroupId(groupId);

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<WeekNumberModel>>(App.getAppContext(), "获取班组周列表数据") {

            @Override
            public void onResponse(ResultResponse<WeekNumberModel> response, int id) {
                // Only status 1 counts as success. Any other status just shows a toast and leaves
                // the weeks and jobs as they were.
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    weekList.clear();

                    if (!(response.getData() == null || response.getData().size() == 0)) {
                        weekList.addAll(response.getData());
                        // The default is the first week whose currentStatus is 1. For example,
                        // weeks 3 (status 0), 4 (status 1) and 5 (status 1) select week 4. If no
                        // week has status 1, it stays 0 and the placeholder label is shown.
                        selectedWeek = 0;
                        tv_class_week.setText("筛选周");
                        for (WeekNumberModel weekNumberModel : weekList) {
                            if (weekNumberModel.getCurrentStatus() == 1) {
                                selectedWeek = weekNumberModel.getWeekNum();
                                tv_class_week.setText(weekNumberModel.getWeekName());
                                break;
                            }
                        }
                    } else {
                        tv_class_week.setText("筛选周");
                        selectedWeek = 0;
                    }

                    // Jobs for the new group load from page 1 only here, once the default week is
                    // set.
                    pageIndex = 1;
                    loadJobs(pageIndex, groupIds, selectedWeek, selectedType);
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                // On failure there is no week filter, but the jobs for the new group still load.
                weekList.clear();
                selectedWeek = 0;
                tv_class_week.setText("筛选周");
                pageIndex = 1;
                loadJobs(pageIndex, groupIds, selectedWeek, selectedType);
            }
        });
    }

    //加载班组列表
    private void loadClassList() {
        ClassGroupRequest request = new ClassGroupRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<ClassModel>>(App.getAppContext(), "获取班组列表数据") {
            @Override
            public void onResponse(ResultResponse<ClassModel> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // The synthetic "全部" entry, with classId "-1" and stageStatus 4, is prepended
                    // at index 0 only when the server returned groups.
                    if (!(response.getData() == null || response.getData().size() == 0)) {
                        classList.addAll(response.getData());
                        if (classList.size() == 0) {
                            tv_class.setText("暂无班组");
                        } else {
                            tv_class.setText("全部");
                            ClassModel model = new ClassModel();
                            model.setGroupName("全部");
                            model.setStageStatus(4);
                            model.setClassId("-1");
                            classList.add(0, model);
                        }
                    } else {
                        tv_class.setText("暂无班组");
                    }
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }

            // A failure is only logged. classList stays empty, so the class button keeps doing
            // nothing.
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * Callers pass the current fields. The answer is handed to showJobs, which uses the pageIndex
     * field to decide whether to replace or append.
     */
    private void loadJobs(int pageIndex, String groupId, int weekNum, int readType) {
        JobListRequest request = new JobListRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setPageIndex(pageIndex);

        // The group filter is sent only when it is non-empty and not "-1". The week is sent only
        // when it is positive, so 0 asks for all weeks.
        if (!TextUtils.isEmpty(groupId) && !TextUtils.equals("-1", groupId)) {
            request.setGroupId(groupId);
        }
        if (weekNum > 0) {
            request.setWeekNum(weekNum);
        }

        request.setReadType(readType);
        // Each call takes a new sequence number. An older answer, such as a load-more page that
        // arrives after a filter change, fails the check in the callback and is never merged into
        // the new list.
        final int seq = ++loadSeq;

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<JobListResponse>>(App.getAppContext(), "获取任务回复列表数据") {
            @Override
            public void onResponse(ResultObjectResponse<JobListResponse> response, int id) {
                // A page requested before the last filter change or refresh is dropped.
                if (seq != loadSeq) {
                    return;
                }
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());

                    // showJobs runs before pageIndex advances, so it still sees 1 for a first
                    // page.
                    showJobs(response.getData().getList());

                    // After page 1 arrives with hasNext 1, pageIndex becomes 2 and the next
                    // load-more asks for page 2.
                    if (response.getData().getHasNext() == 1) {
                        WorkCorrectActivity.this.pageIndex = WorkCorrectActivity.this.pageIndex + 1;

                        hasMore = true;

                        LogUtils.logError("页数pageIndex:" + WorkCorrectActivity.this.pageIndex);
                    } else {
                        hasMore = false;
                    }
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }

                // The refresh state is cleared after any current answer, including one with a
                // failed status.
                isRefreshing = false;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                // An error leaves pageIndex and hasMore unchanged, so a later load-more asks for
                // the same page again.
                refreshLayout.setRefreshing(false);
                isRefreshing = false;
            }
        });
    }

    private void showJobs(List<JobModel> jobs) {
        // Page 1 replaces the contents of the shared list in place. Later pages are appended
        // through setLoadMoreData.
        if (pageIndex == 1) {
            jobList.clear();

            if (!(jobs == null || jobs.size() == 0)) {
                jobList.addAll(jobs);
            }

            jobAdapter.notifyDataSetChanged();

        } else {
            jobAdapter.setLoadMoreData(jobs);
        }

        // The footer is rebuilt after every page, so the count it shows is the adapter's total
        // once this page is added.
        View loadingView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_load_more_complete, ((ViewGroup) rv_content.getRootView()), false);
        TextView tv_complete = loadingView.findViewById(R.id.tv_complete);
        tv_complete.setText("— 本周共" + jobAdapter.getDataCount() + "份作业 —");
        jobAdapter.setLoadingView(loadingView);

        // Installs the same load-more rule as initViews again after each page.
        jobAdapter.setOnLoadMoreListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean isLoading) {
                LogUtils.logInfo("onLoadMore...");
                if (!isLoading && hasMore) {
                    loadJobs(pageIndex, groupIds, selectedWeek, selectedType);
                }
            }
        });
    }


    /**
     * Row adapter over the activity's jobList, with the load-more footer turned on by the
     * constructor argument.
     */
    public class HomewordFragmentAdapter extends CommonBaseAdapter<JobModel> {

        public HomewordFragmentAdapter(Context context, List<JobModel> list, boolean isOpenLoadMore) {
            super(context, list, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_class_work_correct;
        }

        @Override
        protected void convert(BaseViewHolder holder, JobModel model, int position) {

            ImageView iv_header = (ImageView) holder.getView(R.id.iv_header);
            ((RequestBuilder) Glide.with(App.getAppContext()).load(model.getJobImage()).placeholder(R.drawable.icon_manager)).into(iv_header);

            String userName = "";
            // Names longer than five characters are cut to five plus "..."; for example, "abcdefg"
            // becomes "abcde...".
            if (model.getUserName().length() > 5) {
                userName = model.getUserName().substring(0, 5) + "...";
            } else {
                userName = model.getUserName();
            }

            holder.setText(R.id.tv_class_name, model.getJobName());
            holder.setText(R.id.tv_job_time, userName + " " + model.getReplyTime());

            // The unread dot is visible only for readStatus 0, which is why the item click sets it
            // to 1.
            holder.setVisibility(R.id.view_dot, model.getReadStatus() == 0 ? View.VISIBLE : View.GONE);
        }
    }


}
