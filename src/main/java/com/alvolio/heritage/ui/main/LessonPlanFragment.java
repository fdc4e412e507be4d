/*
 * Shows the stored user's lesson plans in a list that can be filtered by class group and by week.
 * On start it fetches the class groups, which fill the header labels and preselect the first
 * group, and fetches an unfiltered plan list. Later picks arrive in updateUI, either from a popup
 * item click or as an EventBus event on the main thread; a changed class or any picked week sends
 * a new plan request. Each successful plan response replaces planList and builds a fresh adapter,
 * and the two popup flags with the shared popupManager keep one picker open at a time until its
 * dismiss listener clears them.
 */
package com.alvolio.heritage.ui.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.alvolio.heritage.model.ClassModel;
import com.alvolio.heritage.model.PlanModel;
import com.alvolio.heritage.model.WeekNumberModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ClassGroupRequest;
import com.alvolio.heritage.model.request.PlanListRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.lessondetail.LessonDetailActivity;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.LogUtils;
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
import com.alvolio.heritage.live.CallManager;

/**
 * 课程教案
 */

public class LessonPlanFragment extends BaseFragment {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.ll_select_root)
    LinearLayout ll_select_root;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.tv_class_week)
    TextView tv_class_week;

    private List<PlanModel> planList;
    private List<ClassModel> classList;
    private LessonPlanAdapter adapter;
    /**
     * Week filter sent with plan requests; 0 means no week filter, because loadPlans only adds a
     * week when the value is above 0.
     */
    private int weekNum = 0;
    /**
     * Set while the class picker was opened from the class label, and cleared by the popup's
     * dismiss listener; while either flag is set, neither label opens another popup.
     */
    private boolean classPopupShown;
    private boolean weekPopupShown;
    private PopupWindowManager popupManager;
    /**
     * Position of the last class picked in the popup; it starts at 0, which matches the first
     * class that loadClassList preselects.
     */
    private int selectedClassIndex;
    /**
     * Current class filter; null means no group, which is the case after "全部" is picked or before
     * the class list arrives.
     */
    private ClassModel selectedClass;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_lesson_plan, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        planList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(App.getAppContext()));
        // Resetting here means a recreated view starts again with no week filter, matching the
        // unfiltered first plan request below.
        weekNum = 0;
        classList = new ArrayList<>();
        loadClassList();
        loadPlans(null, weekNum);
        // Registered after the first requests are sent and unregistered in onDestroyView, so
        // events only reach updateUI while this view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object event) {
        // A class is ignored when its name already matches the header text, so picking the shown
        // class again sends no request; "全部" picked again still leaves no class selected.
        if(event instanceof ClassModel) {
            selectedClass = (ClassModel) event;
            LogUtils.logDebug("select group:" + selectedClass.getGroupName() + selectedClass.getWeekNum());
            if (!tv_class.getText().toString().equals(selectedClass.getGroupName())) {
                if (TextUtils.equals("全部", selectedClass.getGroupName())) {
                    selectedClass = null;
                    tv_class.setText("全部");
                    tv_class_week.setText("筛选周");
                } else {
                    tv_class.setText(selectedClass.getGroupName());
                    // A class without weeks shows the "筛选周" placeholder; otherwise the first
                    // week's name is shown.
                    if (selectedClass.getWeekNumList() == null || selectedClass.getWeekNumList().size() == 0) {
                        tv_class_week.setText("筛选周");
                    } else {
                        tv_class_week.setText(selectedClass.getWeekNumList().get(0).getWeekName());
                    }
                }
                // The week goes back to 0, so the request for the newly picked class carries no
                // week filter.
                weekNum = 0;
                loadPlans(selectedClass != null ? selectedClass.getGroupId() : null, weekNum);
            } else if (TextUtils.equals("全部", selectedClass.getGroupName())) {
                selectedClass = null;
            }
        }else if (event instanceof WeekNumberModel) {
            WeekNumberModel weekNumberModel = (WeekNumberModel) event;
            // A picked week keeps the current class filter; with no class selected the request
            // goes out with only the week.
            weekNum = weekNumberModel.getWeekNum();
            tv_class_week.setText(weekNumberModel.getWeekName());
            loadPlans(selectedClass != null ? selectedClass.getGroupId() : null, weekNum);
        }
    }


    @OnClick({R.id.tv_class, R.id.tv_class_week})
    protected void onClick(View view) {
        Drawable drawable;
        switch (view.getId()) {
            case R.id.tv_class:
                // Clicks do nothing until loadClassList has filled the list with at least one
                // class.
                if (classList == null || classList.size() == 0) {
                    return;
                }
                if (!classPopupShown && !weekPopupShown) {
                    showPopup(ll_select_root, classList, selectedClassIndex, weekNum);
                }
                classPopupShown = true;
                // The popupManager set by the latest showPopup decides the arrow: up while its
                // popup is showing, down otherwise.
                drawable = getResources().getDrawable(popupManager.isPopupShowing() ? R.drawable.btn_arrow_up : R.drawable.btn_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_class.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.tv_class_week:
                // The week list comes from the selected class, so the week picker is refused with
                // a toast while no class is selected, for example after "全部" was picked.
                if (selectedClass == null) {
                    ToastUtils.showShort(App.getAppContext(), "请先选择班组");
                    return;
                }
                if (classList == null || classList.size() == 0) {
                    return;
                }
                if (!weekPopupShown && !classPopupShown) {
                    List<WeekNumberModel> weekNumberModels = selectedClass.getWeekNumList();
                    // selectedClassIndex is passed as the selected position and weekNum as the
                    // scroll position for the week list as well.
                    showPopup(ll_select_root, weekNumberModels, selectedClassIndex, weekNum);
                }
                weekPopupShown = true;
                drawable = getResources().getDrawable(popupManager.isPopupShowing() ? R.drawable.btn_arrow_up : R.drawable.btn_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_class_week.setCompoundDrawables(null, null, drawable, null);
                break;
        }
    }

    /**
     * 初始化适配器
     */
    private void setupAdapter() {
        adapter = new LessonPlanAdapter(App.getAppContext(), planList, true);
        // Inflated against the root view without attaching, so the adapter can show it when
        // planList is empty.
        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.fragment_homework_empty_view, (ViewGroup) rv_content.getRootView(), false);
        TextView tv_tip = (TextView) emptyView.findViewById(R.id.tv_tip);
        tv_tip.setText("没有发现课程教案");
        adapter.setEmptyView(emptyView);
        adapter.addFooterView(RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.fragment_homework_foot_view));
        adapter.setOnItemClickListener(new OnItemClickListener<PlanModel>() {
            @Override
            public void onItemClick(BaseViewHolder vh, PlanModel data, int position) {
                // Opening a plan is refused while CallManager reports a live session; otherwise
                // the tapped PlanModel is handed to LessonDetailActivity.
                if (CallManager.getInstance().isLiving()) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播中");
                    return;
                }
                LessonDetailActivity.start(getActivity(), data, null, 2);
            }
        });
        rv_content.setAdapter(adapter);
    }

    /**
     * 获取班组列表
     */
    private void loadClassList() {
        RequestBase classGroupRequest = new ClassGroupRequest();
        // The user id comes from shared preferences, with an empty string when none is stored.
        classGroupRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance())
                .postRequest(classGroupRequest,
                        new ResponseCallback<ResultResponse<ClassModel>>(App.getAppContext(), "获取班组列表数据") {
                            @Override
                            public void onResponse(ResultResponse<ClassModel> response, int id) {
                                // Only status 1 counts as success; any other status or a null
                                // response shows a failure toast and leaves the labels unchanged.
                                if (response != null && response.getStatus() == 1) {
                                    LogUtils.logDebug(tag, response.getMessage());
                                    if (response.getData() != null && response.getData().size() != 0) {
                                        classList.addAll(response.getData());
                                        if (classList.size() == 0) {
                                            tv_class.setText("暂无班组");
                                        } else {
                                            tv_class.setText(classList.get(0).getGroupName());
                                            if (classList.get(0).getWeekNumList() != null && classList.get(0).getWeekNumList().size() != 0) {
                                                if (classList.get(0).getWeekNumList().get(0) != null) {
                                                    tv_class_week.setText(classList.get(0).getWeekNumList().get(0).getWeekName());
                                                }
                                            }
                                            // Preselecting the first class makes the week picker
                                            // usable at once, and its index matches the default
                                            // selectedClassIndex of 0.
                                            selectedClass = classList.get(0);
                                        }
                                    } else {
                                        tv_class.setText("暂无班组");
                                    }
                                } else {
                                    ToastUtils.showShort(getContext(), "获取数据失败");
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Failures are only logged, so the labels keep their layout text
                                // and the class list stays empty, which keeps both pickers closed.
                                LogUtils.logDebug(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                            }
                        });
    }


    /**
     * 显示弹窗，用来选择班组或周数
     */
    private void showPopup(View rootView, List dataList, int selectedIndex, int scrollIndex) {
        // A new manager is made on every showing with the current list, selection and click
        // handler.
        popupManager = PopupWindowManager.create(getHostActivity());
        // The click handler closes the popup first, records the position only when a class was
        // picked, and then calls updateUI directly rather than through EventBus.
        popupManager.showClassPicker(getHostActivity(), rootView, dataList, selectedIndex, scrollIndex, 0, new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder vh, Object data, int position) {
                popupManager.dismiss();
                if (data instanceof ClassModel) selectedClassIndex = position;
                updateUI(data);
            }
        });
        // Dismissal, by item click or otherwise, resets both arrows and both flags, so either
        // label can open a picker again.
        popupManager.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable arrowDown = getResources().getDrawable(R.drawable.btn_arrow_down);
                arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
                tv_class.setCompoundDrawables(null, null, arrowDown, null);
                tv_class_week.setCompoundDrawables(null, null, arrowDown, null);
                classPopupShown = false;
                weekPopupShown = false;
            }
        });
        popupManager.showClassDropdown(rootView, dataList, selectedIndex, scrollIndex, 0);
    }

    /**
     * 获取课程教案列表
     */
    private void loadPlans(String groupId, int weekNum) {
        PlanListRequest request = new PlanListRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        // An empty or null group id is left out of the request, so plans from every group are
        // returned.
        if (!TextUtils.isEmpty(groupId)) request.setGroupId(groupId);
        // Only positive weeks are sent: weekNum 3 adds week 3, while 0 sends no week at all.
        if (weekNum > 0) request.setWeekNum(weekNum);
        HttpManager.getInstance(App.getInstance())
                .postRequest(request,
                        new ResponseCallback<ResultResponse<PlanModel>>(App.getAppContext(), "获取教案列表数据") {
                            @Override
                            public void onResponse(ResultResponse<PlanModel> response, int id) {
                                if (response != null && response.getStatus() == 1) {
                                    LogUtils.logDebug(tag, response.getMessage());
                                    // The response list replaces planList and a new adapter is
                                    // built around it, so each successful request rebuilds the
                                    // empty view, footer and click listener.
                                    planList = response.getData();
                                    setupAdapter();
                                } else {
                                    ToastUtils.showShort(getContext(), "获取数据失败");
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.logDebug(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                            }
                        });
    }

    /**
     * Inner class so that convert can give the fragment to Glide, which ties image loading to the
     * fragment's lifecycle.
     */
    public class LessonPlanAdapter extends CommonBaseAdapter<PlanModel> {
        public LessonPlanAdapter(Context context, List<PlanModel> planModels, boolean openLoadAnimation) {
            super(context, planModels, openLoadAnimation);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.rv_lesson_plan_list_item;
        }

        @Override
        protected void convert(BaseViewHolder holder, final PlanModel data, int lastPosition) {
            // An empty job name writes an empty string so a recycled row does not keep the
            // previous plan's name.
            if (TextUtils.isEmpty(data.getJobName())) {
                holder.setText(R.id.tv_name, "");
            } else {
                holder.setText(R.id.tv_name, data.getJobName());
            }
            CircleImageView jobImage = (CircleImageView) holder.getView(R.id.civ_user);
            Glide.with(LessonPlanFragment.this).load(data.getJobImage()).into(jobImage);
        }

    }
}
