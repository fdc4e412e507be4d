/*
 * Shows a paged list of job replies for the user stored in shared preferences, filtered by class
 * group, week and correction state. onActivityCreated fetches the group list and page one.
 * Clicking a label opens a dropdown through showPopup, and each pick, or any matching EventBus
 * event while the fragment is resumed, goes to updateUI, which resets paging and calls loadJobs.
 * loadJobs numbers every request with loadSeq so only the newest answer reaches showJobs. showJobs
 * builds the adapter on the first success and afterwards replaces or appends rows. pageIndex,
 * weekNum, readType and selectedClass form the shared filter state that every reload reads.
 */
package com.alvolio.heritage.ui.main.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.alvolio.heritage.model.ClassTypeModel;
import com.alvolio.heritage.model.JobModel;
import com.alvolio.heritage.model.WeekNumberModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ClassGroupRequest;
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
import com.alvolio.heritage.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.Glide;

/**
 * 作业回复
 */
public class HomeworkFragment extends BaseFragment {
    /**
     * Row holding the three filter labels, used as the anchor the dropdown popup opens from.
     */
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


    /**
     * Its refresh listener is attached only in showJobs when the adapter is first built, so
     * pulling down does nothing until one page has loaded.
     */
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Replaced on every showPopup call and null before the first one; onClick only reads it after
     * a popup has been opened, so it is set by then.
     */
    private PopupWindowManager popupWindowManager;
    /**
     * Filled by loadClassGroups, with a local 全部 entry put at index 0; while it is empty the group
     * and week labels ignore clicks.
     */
    private List<ClassModel> classList;
    /**
     * Built once by the first successful showJobs and kept for later pages.
     */
    private HomewordFragmentAdapter jobAdapter;
    /**
     * Backs the adapter; the first showJobs swaps in the received list itself, and later calls
     * clear or append to that same list.
     */
    private List<JobModel> jobList;
    /**
     * Page most recently requested, starting at 1; load-more raises it before asking, and a failed
     * later page lowers it again.
     */
    private int pageIndex;
    /**
     * Counts job loads so that only the answer to the latest one is shown.
     */
    private int loadSeq;
    /**
     * Set by the pull-to-refresh listener and cleared when any load ends, so a second swipe during
     * a refresh sends no extra request.
     */
    private boolean refreshing;
    /**
     * Position of the last picked group in classList; only group picks change it, but it is passed
     * as the selected position to all three dropdowns.
     */
    private int selectedPopupIndex;
    /**
     * 0 means no week filter, because loadJobs only sends values above 0.
     */
    private int weekNum;
    /**
     * 0, 1 or 2, matching the three type entries built in onClick, with 0 for all; it is always
     * sent with the request.
     */
    private int readType;
    /**
     * null means no group filter; picking the 全部 entry in updateUI sets it back to null.
     */
    private ClassModel selectedClass;//当前选中的班级
    //是否已经弹出了级联弹窗
    private boolean classPopupShown, weekPopupShown, typePopupShown;

    /**
     * Binds the annotated views and the label click handler; the view fields are null until this
     * has run.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework_job, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Resets filters and paging, then starts both requests at once; the first job load does not
     * wait for the group list.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        jobList = new ArrayList<>();
        pageIndex = 1;
        readType = 0;
        weekNum = 0;

        classList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        loadClassGroups();
        loadJobs(pageIndex, selectedClass == null ? null : selectedClass.getGroupId(), weekNum, readType);
    }


    /**
     * A label opens its dropdown only when none of the three flags is set; the flag is then set
     * either way, and the arrow follows whether the popup is actually showing. Only the dismiss
     * listener in showPopup clears the flags.
     */
    @OnClick({R.id.tv_class, R.id.tv_class_week, R.id.tv_type})
    protected void onClick(View view) {
        Drawable drawable;
        switch (view.getId()) {
            case R.id.tv_class://班级选择
                // Nothing opens until loadClassGroups has stored at least one group.
                if (classList == null || classList.size() == 0) {
                    break;
                }
                if (!typePopupShown && !classPopupShown && !weekPopupShown)
                    showPopup(ll_select_root, classList, selectedPopupIndex, weekNum);
                classPopupShown = true;
                drawable = getResources().getDrawable(popupWindowManager.isPopupShowing() ? R.drawable.popup_up_arrow : R.drawable.popup_down_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_class.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.tv_class_week://周次选择
                // The week filter needs a concrete group; after choosing 全部, selectedClass is null
                // and only this toast shows.
                if (selectedClass == null) {
                    ToastUtils.showShort(getHostActivity(), "请先选择班组");
                    break;
                }
                if (classList == null || classList.size() == 0) {
                    break;
                }
                if (!typePopupShown && !weekPopupShown && !classPopupShown)
                    showPopup(ll_select_root, null, selectedPopupIndex, weekNum);
                weekPopupShown = true;
                drawable = getResources().getDrawable(popupWindowManager.isPopupShowing() ? R.drawable.popup_up_arrow : R.drawable.popup_down_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_class_week.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.tv_type: {//批改状态
                // Rebuilt on each click; each entry's number becomes readType when picked.
                List<ClassTypeModel> typeList = new ArrayList<>();
                typeList.add(new ClassTypeModel(0, "全部"));
                typeList.add(new ClassTypeModel(1, "未批改"));
                typeList.add(new ClassTypeModel(2, "已批改"));
                if (!typePopupShown && !classPopupShown && !weekPopupShown)
                    showPopup(ll_select_root, typeList, selectedPopupIndex, weekNum);
                typePopupShown = true;
                drawable = getResources().getDrawable(popupWindowManager.isPopupShowing() ? R.drawable.popup_up_arrow : R.drawable.popup_down_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_type.setCompoundDrawables(null, null, drawable, null);
                break;
            }
        }
    }

    /**
     * Paired with onResume, so events reach updateUI only while the fragment is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * Receives both EventBus posts of any type and direct calls from the popup, ignoring objects
     * of other types. Each accepted change sets pageIndex to 1, so showJobs replaces the list
     * instead of appending to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object data) {
        if (data instanceof ClassModel) {
            selectedClass = (ClassModel) data;
            LogUtils.logInfo("select group:" + selectedClass.getGroupName());
            // A pick whose name already shows on the label sends no request.
            if (!tv_class.getText().toString().equals(selectedClass.getGroupName())) {
                if (TextUtils.equals("全部", selectedClass.getGroupName())) {
                    selectedClass = null;//选择“全部”时不按班组筛选
                    tv_class.setText("全部");
                } else
                    tv_class.setText(selectedClass.getGroupName());
                // A different group makes the old week choice meaningless, so the week filter and
                // its label go back to unset.
                weekNum = 0;
                tv_class_week.setText("筛选周");
                pageIndex = 1;
                loadJobs(pageIndex, selectedClass != null ? selectedClass.getGroupId() : null, weekNum, readType);
            }
        } else if (data instanceof WeekNumberModel) {
            WeekNumberModel weekNumberModel = (WeekNumberModel) data;
            weekNum = weekNumberModel.getWeekNum();
            LogUtils.logError("selectWeek:" + weekNum);
            tv_class_week.setText(((WeekNumberModel) data).getWeekName());
            pageIndex = 1;
            loadJobs(pageIndex, selectedClass != null ? selectedClass.getGroupId() : null, weekNum, readType);
        } else if (data instanceof ClassTypeModel) {
            ClassTypeModel classTypeModel = (ClassTypeModel) data;
            // Picking the current correction state again is ignored, whereas a week pick always
            // reloads.
            if (readType != classTypeModel.getType()) {
                readType = classTypeModel.getType();
                tv_type.setText(classTypeModel.getTypeStr());
                pageIndex = 1;
                loadJobs(pageIndex, selectedClass != null ? selectedClass.getGroupId() : null, weekNum, readType);
            }
        }
    }

    /**
     * Fetches the class groups once for the group dropdown; network errors are only logged,
     * leaving the list empty and the group label unclickable.
     */
    private void loadClassGroups() {
        RequestBase request = new ClassGroupRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(getHostActivity(),
                PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<ClassModel>>(getHostActivity(), "获取班组列表数据") {
            @Override
            public void onResponse(ResultResponse<ClassModel> response, int id) {
                // Status 1 is the only success; a null response or any other status shows a
                // failure toast.
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    if (response.getData() != null && response.getData().size() != 0) {
                        classList.addAll(response.getData());
                        if (classList.size() == 0) {
                            tv_class.setText("暂无班组");
                        } else {
                            tv_class.setText("全部");
                            // This local entry lets the user drop the group filter; updateUI
                            // recognises it by its 全部 name.
                            ClassModel classModel = new ClassModel();
                            classModel.setGroupName("全部");
                            classModel.setStageStatus(4);
                            classList.add(0, classModel);
                        }
                    } else
                        tv_class.setText("暂无班组");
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
     * Creates a new PopupWindowManager each time. The item listener dismisses the popup, stores
     * the position only for group picks and passes the picked object to updateUI. The dismiss
     * listener resets all three arrows and flags so the next click can open a popup.
     */
    private void showPopup(View view, List list, int selectPosition, int weekNum) {
        popupWindowManager = PopupWindowManager.create(getHostActivity());
        popupWindowManager.showClassPicker(getHostActivity(), view, list, selectPosition, weekNum, readType, new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, Object data, int position) {
                popupWindowManager.dismiss();
                if (data instanceof ClassModel) {
                    selectedPopupIndex = position;
                }
                updateUI(data);
            }
        });

        popupWindowManager.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.popup_down_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_class.setCompoundDrawables(null, null, drawable, null);
                tv_class_week.setCompoundDrawables(null, null, drawable, null);
                tv_type.setCompoundDrawables(null, null, drawable, null);
                classPopupShown = false;
                weekPopupShown = false;
                typePopupShown = false;
            }
        });
        popupWindowManager.showClassDropdown(view, list, selectPosition, weekNum, readType);
    }

    /**
     * Leaves out the group when groupId is null or empty and the week when weekNum is 0 or less,
     * so those mean all groups and all weeks.
     */
    private void loadJobs(int pageIndex, String groupId, int weekNum, int readType) {
        JobListRequest request = new JobListRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(getHostActivity(), PreferenceKey.USER_ID.name(), ""));
        request.setPageIndex(pageIndex);
        if (!TextUtils.isEmpty(groupId))
            request.setGroupId(groupId);
        if (weekNum > 0)
            request.setWeekNum(weekNum);
        request.setReadType(readType);
        final int requestedPage = pageIndex;
        // Each call takes a new number, so an answer whose number no longer equals loadSeq belongs
        // to an older call. For example, load-more sends 4, a filter change sends 5, and the late
        // answer to 4 is dropped instead of appending rows for the old filter.
        final int seq = ++loadSeq;

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<JobListResponse>>(getHostActivity(), "获取任务回复列表数据") {
            @Override
            public void onResponse(ResultObjectResponse<JobListResponse> response, int id) {
                // A page requested before the last filter change or refresh is dropped.
                if (seq != loadSeq) {
                    return;
                }
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    List<JobModel> data = response.getData().getList();
                    showJobs(data);
                } else {
                    // Lowers a failed later page so the next load-more asks for it again:
                    // pageIndex 2 raised to 3, request fails, back to 2. Skipped when a newer
                    // action has already moved pageIndex off that page.
                    if (requestedPage > 1 && HomeworkFragment.this.pageIndex == requestedPage)
                        HomeworkFragment.this.pageIndex--;
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
                // Stops the spinner and reopens pull-to-refresh whether or not the status was a
                // success.
                refreshing = false;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                // A network error gets the same page rollback and spinner reset, but no toast.
                if (requestedPage > 1 && HomeworkFragment.this.pageIndex == requestedPage)
                    HomeworkFragment.this.pageIndex--;
                refreshLayout.setRefreshing(false);
                refreshing = false;
            }
        });
    }

    /**
     * The first call builds the adapter around the received list and wires load-more, item clicks
     * and pull-to-refresh. Later calls clear jobList when pageIndex is 1, so filter changes and
     * refreshes replace the rows; otherwise they append.
     */
    private void showJobs(List<JobModel> data) {
        if (jobAdapter == null) {
            this.jobList = data;
            // Prefers the application context, then the host activity, then getContext.
            Context context = App.getAppContext() == null ? (getHostActivity() == null ? getContext() : getHostActivity()) : App.getAppContext();
            jobAdapter = new HomewordFragmentAdapter(context, jobList, true);
            // The root view only supplies layout parameters here; the empty view is not attached
            // to it.
            View empthView = RecyclerViewUtils.inflateView(context, R.layout.empty_view, (ViewGroup) rv_content.getRootView(), false);
            jobAdapter.setEmptyView(empthView);
            jobAdapter.addFooterView(RecyclerViewUtils.inflateView(context, R.layout.load_more_footer));
            jobAdapter.setOnLoadMoreListener(new OnToggleListener() {
                @Override
                public void onToggle(boolean on) {
                    LogUtils.logInfo("onLoadMore...");
                    // The page is raised before the request, and loadJobs lowers it again if that
                    // page fails.
                    pageIndex++;
                    loadJobs(pageIndex, selectedClass == null ? null : selectedClass.getGroupId(), weekNum, readType);
                }
            });

            jobAdapter.setOnItemClickListener(new OnItemClickListener<JobModel>() {
                @Override
                public void onItemClick(BaseViewHolder holder, JobModel data, int position) {
                    // Opening a reply is blocked while CallManager reports a live session.
                    if (CallManager.getInstance().isLiving()) {
                        ToastUtils.showShort(App.getAppContext(), "正在直播中");
                    } else {
                        LessonReplyActivity.start(getHostActivity(), data, null, 3);
                        //标记为已查看
                        data.setReadStatus(1);
                        // The local readStatus change hides the unread marker through convert
                        // without reloading.
                        jobAdapter.notifyDataSetChanged();
                    }
                }
            });

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (!refreshing) {
                        refreshing = true;
                        pageIndex = 1;
                        loadJobs(pageIndex, selectedClass == null ? null : selectedClass.getGroupId(), weekNum, readType);
                    }
                }
            });

            rv_content.setAdapter(jobAdapter);
        } else {
            if (pageIndex == 1)
                jobList.clear();
            if (data != null && data.size() != 0) {
                jobList.addAll(data);
            }
            jobAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds one reply per row into item_homework_job.
     */
    public class HomewordFragmentAdapter extends CommonBaseAdapter<JobModel> {
        public HomewordFragmentAdapter(Context context, List<JobModel> list, boolean hasLoadMore) {
            super(context, list, hasLoadMore);
        }

        @Override
        protected void convert(BaseViewHolder holder, JobModel data, int position) {
            CircleImageView iv_job_image = (CircleImageView) holder.getView(R.id.iv_job_image);
            // Loads the avatar with the fragment's context, showing the person drawable until the
            // image arrives.
            Glide.with(HomeworkFragment.this.getContext())
                    .load(data.getUserImage())
                    .placeholder(R.drawable.person)
                    .into(iv_job_image);
            String name = data.getUserName();
            // Names longer than five characters are cut to five plus an ellipsis; a
            // seven-character name keeps its first five.
            if (name.length() > 5) {
                name = name.substring(0, 5) + "...";
            }
            holder.setText(R.id.tv_name_job, name + "丨" + data.getJobName());
            holder.setText(R.id.tv_time_job, data.getReplyTime());
            // The marker shows only for readStatus 0, so rows opened in the click handler lose it.
            holder.setVisibility(R.id.iv_is_finish_job, data.getReadStatus() == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_homework_job;
        }
    }
}
