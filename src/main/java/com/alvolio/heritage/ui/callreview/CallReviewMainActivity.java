/*
 * Shows a paged list of AI call records with four filter tabs (class, student, call duration, date
 * range), and opens a record's review screen when the record has a remark. The chosen filters live
 * in selectedGroup, selectedUser, selectedDuration, startDate and endDate. Every filter change,
 * pull-to-refresh, clear action and load-more passes them to loadRecords, with null turned into an
 * empty string. loadRecords posts an AiCallListRequest and hands the returned page to showRecords.
 * One FilterPopup instance serves all four tabs: each show method binds its selection callback and
 * a dismiss listener, then shows the popup under the anchor.
 */
package com.alvolio.heritage.ui.callreview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.FilterPopup;
import com.alvolio.heritage.model.ClassModel;
import com.alvolio.heritage.model.ContactGroupContent;
import com.alvolio.heritage.model.PageModel;
import com.alvolio.heritage.model.SelectModel;
import com.alvolio.heritage.model.UserModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.AiCallListRequest;
import com.alvolio.heritage.model.request.ContactGroupRequest;
import com.alvolio.heritage.model.request.UserGroupRequest;
import com.alvolio.heritage.model.response.AiCallListModel;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.listener.OnToggleListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.ScreenUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.DateUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.utils.DateUtils2;
import com.alvolio.heritage.utils.LogUtils;


import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CallReviewMainActivity extends BaseActivity {

    /**
     * The four filter tabs, each carrying the custom view from createFilterTab, whose label and
     * arrow are changed by updateTabLabel and the dismiss listeners.
     */
    @BindView(R.id.tl_stars_tabs)
    TabLayout tl_stars_tabs;
    /**
     * Reset button, visible only while at least one filter is active; refreshClearButton toggles
     * it on every loadRecords call.
     */
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    /**
     * Anchor for the popup when a tab is tapped again (onTabReselected); a first selection anchors
     * to the tab bar itself.
     */
    @BindView(R.id.v_tab_divider)
    View v_tab_divider;

    /**
     * Shown instead of rv_list when the first page comes back empty.
     */
    @BindView(R.id.rl_empty_view)
    public RelativeLayout rl_empty_view;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Its spinner is stopped in both the response and error paths of loadRecords.
     */
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Single popup shared by all four tabs; an open popup is dismissed before another tab's
     * content is shown, and its dismiss listener is set again on every show.
     */
    private FilterPopup filterDialog;

    CallReviewAdapter adapter;
    /**
     * Blocks overlapping pull-to-refresh requests; set only by the refresh listener and cleared
     * when a record request finishes or fails. Load-more and filter changes do not check it.
     */
    private boolean isLoading;
    /**
     * Page number sent with the next record request: reset to 1 on refresh and advanced after each
     * response whose hasNext is 1, so after a page 1 with more data it holds 2 for the next
     * load-more.
     */
    private int pageIndex = 1;
    /**
     * Taken from the last successful response's hasNext flag; load-more requests are sent only
     * while it is true, and it picks the footer text.
     */
    private boolean hasNextPage;
    /**
     * Null means all classes; picking the "全部班级" entry, whose id is empty, sets this back to null.
     */
    private ClassModel selectedGroup;
    /**
     * Null means all students; the "全部学员" entry with an empty id maps to null, and a class change
     * clears it through resetUserFilter.
     */
    private UserModel selectedUser;
    /**
     * Null means no duration limit; initViews selects index 1 (over 20 minutes), so the first load
     * is already filtered.
     */
    private SelectModel<String> selectedDuration;//通话时长选择
    /**
     * Fixed options built in initData. Entry 0 has an empty value and stands for no limit; the
     * others carry minutes as strings. The order is 20, 5, 40, and selectDuration(1) relies on
     * index 1 being the 20-minute entry.
     */
    List<SelectModel> durationOptions = new ArrayList<>() ;

    /**
     * Rebuilt by loadGroups on each successful response, starting with the "全部班级" entry whose id
     * is empty.
     */
    private List<ClassModel> groupOptions = new ArrayList<>();
    /**
     * Rebuilt by loadUsers on each successful response, starting with the "全部学员" entry whose id is
     * empty.
     */
    private List<UserModel> userOptions = new ArrayList<>();
    /**
     * Search state last reported by the group popup, handed back to it on the next show; the clear
     * button resets both keywords.
     */
    private boolean groupFilterFlag;
    private String groupFilterKeyword;
    private String userFilterKeyword;
    /**
     * Selected range bounds as long values given to DateUtils2.formatTime; 0 means the bound is
     * unset and is sent as an empty string.
     */
    private long startDate;
    private long endDate;

    /**
     * Titles in tab order. Positions 0 to 3 match the branches in the tab listeners, and
     * updateTabLabel restores these titles when a filter is cleared.
     */
    String[] tabTitles = new String[]{"班级筛选","学员筛选","通话时长","时段筛选" };

    /**
     * Fills the duration options and starts the group and student requests with no class filter;
     * it touches only lists, not views.
     */
    private void initData() {
        durationOptions.add(new SelectModel<String>("全部时长","", false));
        durationOptions.add(new SelectModel<String>("通话时长大于20分钟",String.valueOf(20), true));
        durationOptions.add(new SelectModel<String>("通话时长大于5分钟",String.valueOf(5), false));
        durationOptions.add(new SelectModel<String>("通话时长大于40分钟",String.valueOf(40), false));
        loadGroups();
        loadUsers("");
    }


    /**
     * 获取班组列表，首项为“全部班级”
     */
    private void loadGroups() {

        // Only the user id from shared preferences is set; the result fills groupOptions, which
        // showGroupFilter reads when tab 0 opens.
        RequestBase request = new ContactGroupRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<ContactGroupContent>>(App.getAppContext(), "获取班组列表数据") {
            @Override
            public void onResponse(ResultObjectResponse<ContactGroupContent> response, int id) {
                // Status 1 with data counts as success. Any other status shows a toast and leaves
                // the previous options as they were, while a transport error is only logged.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // Clearing before inserting the "all" entry keeps exactly one such entry, at
                    // index 0.
                    groupOptions.clear();
                    ClassModel classModel=new ClassModel();
                    classModel.setGroupName("全部班级");
                    classModel.setStageStatus(4);
                    classModel.setGroupId("");
                    groupOptions.add(0,classModel);

                    // An empty or missing server list leaves only the "all" entry, so the picker
                    // still offers it.
                    if (response.getData().getGroupList() == null || response.getData().getGroupList().size() == 0) { // 说明当前为空，返回，不刷新数据
                        return;
                    }
                    groupOptions.addAll(response.getData().getGroupList());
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
     * Runs when the class changes, because the student list is reloaded for the new class; it does
     * not reload records itself.
     */
    private void resetUserFilter() {
        selectedUser =null ;
        updateTabLabel(1, tabTitles[1], false);
    }

    /**
     * 当任意查询条件搜索，清除按钮显示；重置按钮清空所有筛选条件
     */
    private void refreshClearButton() {
        // Any non-null selection or non-zero date counts as an active filter, and the click
        // listener is built again on each call.
        if(selectedGroup !=null || selectedUser != null || selectedDuration !=null || startDate != 0 || endDate != 0){
            tv_clear.setVisibility(View.VISIBLE);
            tv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every filter field and both search keywords, then restores each tab's
                    // default title and unchecked colour.
                    groupFilterKeyword ="";
                    selectedGroup =null;
                    userFilterKeyword ="";
                    selectedUser =null;
                    selectedDuration =null ;
                    startDate =0L;
                    endDate =0L;
                    tv_clear.setVisibility(View.GONE);
                    for(int i=0; i<tl_stars_tabs.getTabCount(); i++){
                        updateTabLabel(tl_stars_tabs.getTabAt(i).getPosition(),tabTitles[i],false);
                    }
                    // Reloads page 1 with all-empty parameters. loadRecords calls
                    // refreshClearButton again, which now finds nothing set, hides the button and
                    // removes this listener.
                    loadRecords(true,selectedGroup ==null? "" :selectedGroup.getGroupId(),
                            selectedUser ==null? "" :selectedUser.getId(),
                            selectedDuration ==null? "" :selectedDuration.getValue(),startDate ,endDate);

                }
            });
        }else{
            tv_clear.setVisibility(View.GONE);
            tv_clear.setOnClickListener(null);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData touches only option lists and network requests, so it can run before
        // super.onCreate; the duration list must be filled before selectDuration(1) in initViews
        // reads it.
        initData();
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Only logs whether the navigation bar is visible; nothing else here depends on it.
        final boolean navBarVisible = ScreenUtils.isNavBarVisible(getWindow());
        LogUtils.logInfo("navBarVisible:" + navBarVisible);
    }

    private void selectDuration(int position) {
       // Position indexes durationOptions directly. Unlike the popup path, this does not map the
       // empty-value entry to null and does not reload records.
       selectedDuration =durationOptions .get(position);
        updateTabLabel(2,selectedDuration.getTitle(), true);
    }
    private void loadUsers(String groupIds) {
        // Called with "" from initData, and with the chosen class id (or "" for all classes) after
        // a class pick; an empty value leaves groupIds unset on the request.
        UserGroupRequest request = new UserGroupRequest();
        if (!TextUtils.isEmpty(groupIds)) {
            request.setGroupIds(groupIds);
        }
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<UserModel>>(App.getAppContext(), "查询用户列表接口") {

            @Override
            public void onResponse(ResultResponse<UserModel> response, int id) {
                // Here success needs only status 1. The data is checked after the "全部学员" entry is
                // inserted, so a null or empty list still leaves that entry in userOptions.
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    userOptions.clear();
                    UserModel userModel=new UserModel();
                    userModel.setUserName("全部学员");
                    userModel.setId("");
                    userOptions.add(0,userModel);

                    if (response.getData() == null || response.getData().size() <= 0) { // 说明当前为空，返回，不刷新数据
                        return;
                    }
                    userOptions.addAll(response.getData());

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

    @Override
    protected void initViews() {
        titleBar.setTitle("通话复盘");
        // Pull-to-refresh reloads page 1 with the current filters; isLoading drops repeated pulls
        // until the request ends.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    isLoading = true;
                    loadRecords(true,selectedGroup ==null? "" :selectedGroup.getGroupId(),
                            selectedUser ==null? "" :selectedUser.getId(),
                            selectedDuration ==null? "" :selectedDuration.getValue(),startDate ,endDate);
                }
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data and load-more enabled; rows arrive through showRecords.
        adapter = new CallReviewAdapter(this, null,true);
        // The shared popup is created here, before any tab listener can use it.
        filterDialog = FilterPopup.create(this);
        adapter.setOnItemClickListener(new OnItemClickListener<AiCallListModel>() {
            @Override
            public void onItemClick(BaseViewHolder holder, AiCallListModel item, int position) {
                // Only records with a remark open the review screen, matching the tv_ok mark shown
                // by the adapter; the whole item is passed as the "data" extra.
                if(!TextUtils.isEmpty(item.getRemark())){
                    Intent intent =new Intent(CallReviewMainActivity.this,CallReviewActivity.class);
                    intent.putExtra("data",item);
                    startActivity(intent);
                }


            }
        });

        adapter.setOnLoadMoreListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean notLoading) {
                LogUtils.logError("加载更多:" + notLoading + ", hasMore:" + hasNextPage);
                // notLoading being false is taken as the cue to fetch the next page; nothing is
                // requested once hasNextPage is false.
                if (!notLoading) {
                    if (hasNextPage) {
                        loadRecords(false,selectedGroup ==null? "" :selectedGroup.getGroupId(),
                                selectedUser ==null? "" :selectedUser.getId(),
                                selectedDuration ==null? "" :selectedDuration.getValue(),startDate ,endDate);
                    }
                }
            }
        });
        rv_list.setAdapter(adapter);

        // 设置Tab
        for (int i = 0; i < tabTitles.length; i++) {
            // Tabs are added without a click listener, so their arrows only reset the icon; tab
            // taps are handled by the selected and reselected listeners below.
            final String title = tabTitles[i];
            tl_stars_tabs.addTab(createFilterTab(title, false, null));
        }
        tl_stars_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Closes whatever filter is open before the shared popup is reused for this tab.
                if (filterDialog.isShowing()) {
                    filterDialog.dismiss();
                }
                ImageView push = tab.getCustomView().findViewById(R.id.iv_drop_down);
                // The arrow reverts to the plain icon while the popup is open; the dismiss
                // listener sets the checked icon if this filter is active.
                push.setBackgroundResource(R.drawable.ic_drop_down);
                int position = tab.getPosition();
                // Group and student popups get the current id as the selected key, while the
                // duration popup gets the option title.
                if (position == 0) { // 班级筛选
                    showGroupFilter(tab, tl_stars_tabs, groupOptions, selectedGroup == null ? "" : selectedGroup.getGroupId());
                } else if (position == 1) { // 学员筛选
                    showUserFilter(tab, tl_stars_tabs, userOptions, selectedUser == null ? "" : selectedUser.getId());
                } else if (position == 2) { // 通话时长
                    showDurationFilter(tab, tl_stars_tabs, durationOptions, selectedDuration == null ? "" : selectedDuration.getTitle());
                } else if (position == 3) { // 时段选择
                    showDateFilter(tab, tl_stars_tabs, startDate, endDate);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtils.logInfoWithTag("tab", "" + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the already-selected tab does not fire onTabSelected, so this reopens
                // the same filter, anchored under v_tab_divider instead of the tab bar.
                if (filterDialog.isShowing()) {
                    filterDialog.dismiss();
                }
                ImageView push = tab.getCustomView().findViewById(R.id.iv_drop_down);
                push.setBackgroundResource(R.drawable.ic_drop_down);
                int position = tab.getPosition();
                if (position == 0) { // 班级筛选
                    showGroupFilter(tab, v_tab_divider, groupOptions, selectedGroup == null ? "" : selectedGroup.getGroupId());
                } else if (position == 1) { // 学员筛选
                    showUserFilter(tab, v_tab_divider, userOptions, selectedUser == null ? "" : selectedUser.getId());
                } else if (position == 2) { // 通话时长
                    showDurationFilter(tab, v_tab_divider, durationOptions, selectedDuration == null ? "" : selectedDuration.getTitle());
                } else if (position == 3) { // 时段选择
                    showDateFilter(tab, v_tab_divider, startDate, endDate);
                }
            }
        });

        // Initial state: the over-20-minutes option is applied and page 1 is requested with it,
        // with every other filter empty.
        selectDuration(1);
        loadRecords(true,selectedGroup ==null? "" :selectedGroup.getGroupId(),
                selectedUser ==null? "" :selectedUser.getId(),
                selectedDuration ==null? "" :selectedDuration.getValue(),startDate ,endDate);
    }

    private void showDurationFilter(TabLayout.Tab tab, View anchor, List<SelectModel> options, String selected) {
        // Enabling the custom view marks the tab as open; the dismiss listener disables it again.
        tab.getCustomView().setEnabled(true);
        FilterPopup popup = filterDialog;
        // The selection callback expects exactly one item; other sizes are ignored and nothing
        // reloads.
        popup.showSelectList(this, anchor, options, selected, new FilterPopup.SelectCallback() {
            @Override
            public void onSelected(List<SelectModel> items) {
                if (items != null && items.size() == 1) {
                    selectedDuration = items.get(0);
                    //全部通话时长,传空串
                    if(TextUtils.isEmpty(selectedDuration.getValue())){
                        selectedDuration =null ;
                    }
                    // The label shows the option title in the checked colour, or the default title
                    // unchecked when no limit is chosen; for example, picking "通话时长大于5分钟" sends
                    // callDuration "5".
                    updateTabLabel(tab.getPosition(), selectedDuration == null ? tabTitles[tab.getPosition()] : selectedDuration.getTitle(),
                            selectedDuration == null ? false:true);

                    loadRecords(true,selectedGroup ==null? "" :selectedGroup.getGroupId(),
                            selectedUser ==null? "" :selectedUser.getId(),
                            selectedDuration ==null? "" :selectedDuration.getValue(),startDate ,endDate);
                }
            }
        });
        // Bound after showSelectList and before showAsDropDown, so dismissing this showing updates
        // this tab's arrow from selectedDuration.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tab.getCustomView().setEnabled(false);
                ImageView push = tab.getCustomView().findViewById(R.id.iv_drop_down);
                if (selectedDuration != null) {
                    push.setBackgroundResource(R.drawable.ic_down_checked);
                } else {
                    push.setBackgroundResource(R.drawable.ic_drop_down);
                }
            }
        });
        filterDialog.showAsDropDown(anchor);
    }
    /**
     * 班级列表筛选
     *
     * @param tab    tab
     * @param anchor anchor
     */
    private void showGroupFilter(TabLayout.Tab tab, View anchor, List<ClassModel> data, String selectedData) {
        tab.getCustomView().setEnabled(true);
        FilterPopup uiPop = filterDialog;

        // The previous filter flag and keyword are passed back so the popup can reopen with the
        // last search.
        uiPop.showGroups(App.getAppContext(), anchor, data, selectedData, groupFilterFlag, groupFilterKeyword, new FilterPopup.ItemCallback<ClassModel>() {
            @Override
            public void onItemsSelected(boolean isFilter, String keyword, List<ClassModel> items) {
                // Any non-empty list is accepted, and only its first item is used.
                if (items != null && items.size() > 0) {
                    resetUserFilter(); // 切换班级时重置学员筛选
                    selectedGroup = items.get(0);
                    //全部班级,传空串
                    if(TextUtils.isEmpty(selectedGroup.getGroupId())){
                        selectedGroup =null ;
                    }
                    groupFilterFlag = isFilter;
                    groupFilterKeyword = keyword;
                    updateTabLabel(tab.getPosition(), selectedGroup == null ? tabTitles[tab.getPosition()] : selectedGroup.getGroupName(), selectedGroup == null ? false : true);
                    // Student options are fetched again for the chosen class. The record reload
                    // below does not wait for that fetch, and it sends an empty student id because
                    // resetUserFilter has just cleared it.
                    loadUsers(selectedGroup == null ? "" : selectedGroup.getGroupId());
                    loadRecords(true,selectedGroup ==null? "" :selectedGroup.getGroupId(),
                            selectedUser ==null? "" :selectedUser.getId(),
                            selectedDuration ==null? "" :selectedDuration.getValue(),startDate ,endDate);
                }
            }
        });
        uiPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tab.getCustomView().setEnabled(false);
                ImageView push = tab.getCustomView().findViewById(R.id.iv_drop_down);
                if (selectedGroup != null) {
                    push.setBackgroundResource(R.drawable.ic_down_checked);
                } else {
                    push.setBackgroundResource(R.drawable.ic_drop_down);
                }
            }
        });
        filterDialog.showAsDropDown(anchor);
    }
    private void showDateFilter(TabLayout.Tab tab, View anchor, long startTime, long endTime) {
        tab.getCustomView().setEnabled(true);
        FilterPopup datePop = filterDialog;
        datePop.showDatePicker(App.getAppContext(), anchor, startTime, endTime, new FilterPopup.DateCallback() {
            @Override
            public void onDatesSelected(long[] times) {
                // A pair of start and end values is required; anything else shows a toast and
                // keeps the previous range.
                if (times != null && times.length == 2) {
                    startDate = times[0];
                    endDate = times[1];
                    // The popup is dismissed before this callback runs, so onDismiss still saw
                    // the old dates; the arrow is marked here.
                    ImageView push = tab.getCustomView().findViewById(R.id.iv_drop_down);
                    push.setBackgroundResource(R.drawable.ic_down_checked);
                    // The label shows both dates as yyyy年MM月dd日 joined by a dash, while
                    // loadRecords sends them as yyyy-MM-dd.
                    updateTabLabel(tab.getPosition(), DateUtils2.formatTime(startDate, "yyyy年MM月dd日") + "-" + DateUtils2.formatTime(endDate, "yyyy年MM月dd日"), true);
                    loadRecords(true,selectedGroup ==null? "" :selectedGroup.getGroupId(),
                            selectedUser ==null? "" :selectedUser.getId(),
                            selectedDuration ==null? "" :selectedDuration.getValue(),startDate ,endDate);
                } else {
                    ToastUtils.showWithDuration(CallReviewMainActivity.this, "时间格式错误,请重新选择", Toast.LENGTH_SHORT);
                }
            }
        });
        datePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tab.getCustomView().setEnabled(false);
                ImageView push = tab.getCustomView().findViewById(R.id.iv_drop_down);
                // Either bound being non-zero counts as an active range.
                if (startDate != 0 || endDate != 0) {
                    push.setBackgroundResource(R.drawable.ic_down_checked);
                } else {
                    push.setBackgroundResource(R.drawable.ic_drop_down);
                }
            }
        });
        filterDialog.showAsDropDown(anchor);
    }
    public void showUserFilter(TabLayout.Tab tab, View anchor, List<UserModel> data, String selectedData) {
        tab.getCustomView().setEnabled(true);
        FilterPopup uiPop = filterDialog;
        // Only the keyword is handed back here; no filter flag is kept for students.
        uiPop.showUsers(App.getAppContext(), anchor, data, selectedData, userFilterKeyword, new FilterPopup.ItemCallback<UserModel>() {
            @Override
            public void onItemsSelected(boolean isFilter, String keyword, List<UserModel> items) {
                // The first item is used; the "全部学员" entry has an empty id and clears the filter,
                // while class and duration filters stay as they are in the reload.
                if (items != null && items.size() > 0) {
                    selectedUser = items.get(0);
                    //全部学员,传空串
                    if(TextUtils.isEmpty(selectedUser.getId())){
                    selectedUser =null ;
                    }
                    userFilterKeyword = keyword;
                    updateTabLabel(tab.getPosition(), selectedUser == null ? tabTitles[tab.getPosition()] : selectedUser.getUserName(), selectedUser == null ? false : true);
                    loadRecords(true,selectedGroup ==null? "" :selectedGroup.getGroupId(),
                            selectedUser ==null? "" :selectedUser.getId(),
                            selectedDuration ==null? "" :selectedDuration.getValue(),startDate ,endDate);
                }
               }
        });
        uiPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tab.getCustomView().setEnabled(false);
                ImageView push = tab.getCustomView().findViewById(R.id.iv_drop_down);
                if (selectedUser != null) {
                    push.setBackgroundResource(R.drawable.ic_down_checked);
                } else {
                    push.setBackgroundResource(R.drawable.ic_drop_down);
                }
            }
        });
        filterDialog.showAsDropDown(anchor);
    }
    public void updateTabLabel(int tabIndex, String content, boolean checked) {
        // tabIndex must be 0 to 3, and the tab's custom view comes from createFilterTab.
        TabLayout.Tab tab = tl_stars_tabs.getTabAt(tabIndex);
        // 设置内部label
        TextView label = tab.getCustomView().findViewById(R.id.tv_tab_label);
        // Empty content keeps the current text but still applies the colour, so a call with ""
        // only recolours the label.
        if (!TextUtils.isEmpty(content)) {
            label.setText(content);
        }
        if (checked) {
            // Checked filters get the opaque accent colour, and unchecked ones a black with
            // reduced alpha.
            label.setTextColor(Color.parseColor("#FF874C99"));
        } else {
            label.setTextColor(Color.parseColor("#99000000"));
        }
    }
    public TabLayout.Tab createFilterTab(String title, boolean isCheckbox, TabClickListener tabClickListener) {
        // Each tab inflates item_filter_tab; the view starts disabled and is enabled only while
        // its popup is open.
        TabLayout.Tab tab = tl_stars_tabs.newTab().setCustomView(R.layout.item_filter_tab);
        View v = tab.getCustomView();
        v.setEnabled(false);
        final TextView label = v.findViewById(R.id.tv_tab_label);
        final ImageView push = v.findViewById(R.id.iv_drop_down);
        // The arrow has its own click handler, which resets the icon and forwards to
        // tabClickListener when one is given; inside onClick, v is the clicked arrow, not the tab
        // view.
        push.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                push.setBackgroundResource(R.drawable.ic_drop_down);
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(v, tab);
                }
            }
        });

        // isCheckbox disables the label; the tabs built in initViews pass false, so their labels
        // stay enabled.
        label.setEnabled(!isCheckbox);
        label.setText(title);

        return tab;
    }

    /**
     * Because it extends View.OnClickListener, an implementation must also supply onClick(View)
     * besides onTabClick.
     */
    interface TabClickListener extends View.OnClickListener {
        void onTabClick(View v, TabLayout.Tab tab);
    }

    /**
     * Empty strings mean no filter for the three id and value parameters, and 0 means no date
     * bound. refreshClearButton runs first so that the reset button matches the filters being
     * sent.
     */
    private void loadRecords(boolean isRefresh,String groupIds ,String userIds ,String callDuration , long startDate ,long endDate){

        refreshClearButton();
        // A refresh restarts at page 1, and a load-more sends the pageIndex left by the previous
        // response.
        if (isRefresh) {
            pageIndex = 1;
        }
        AiCallListRequest request ;
        request = new AiCallListRequest(groupIds, userIds, callDuration,
                startDate ==0L?"" :DateUtils2.formatTime(startDate, "yyyy-MM-dd"),
                endDate ==0L?"" :DateUtils2.formatTime(endDate,"yyyy-MM-dd"), pageIndex);

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<PageModel<AiCallListModel>>>(App.getAppContext(), "通话记录获取接口") {

            @Override
            public void onResponse(ResultObjectResponse<PageModel<AiCallListModel>> response, int i) {
                if (response != null && response.getStatus() == 1) {
                    // pageIndex is set to 1 again for refresh responses, so the page number passed
                    // to showRecords decides between replacing and appending. For example, a
                    // refresh with hasNext 1 shows page 1, then moves pageIndex to 2 for the next
                    // load-more.
                    if (isRefresh) {
                        pageIndex = 1;
                    }
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // A null data object or list skips both rendering and the footer update,
                    // leaving the previous footer text.
                    if (response.getData() != null && response.getData().getList() != null) {
                        showRecords(pageIndex, response.getData().getList());

                        LogUtils.logError("页数pageIndex:" + pageIndex);
                        if (response.getData().getHasNext()==1) {
                            pageIndex++;
                            hasNextPage = true;
                        } else {
                            hasNextPage = false;
                        }
                        // A new footer is inflated for every page and reports whether more pages
                        // can be loaded.
                        View loadingview = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_load_more, (ViewGroup) rv_list.getRootView(), false);
                        TextView tv_load_more = loadingview.findViewById(R.id.tv_load_more);
                        tv_load_more.setText(hasNextPage ? "— 加载更多 —" : "— 到底了 —");
                        // 加载效果
                        adapter.setLoadingView(loadingview);
                    }
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }

                // The success and server-failure paths both stop the spinner and clear isLoading,
                // as does onError below.
                refreshLayout.setRefreshing(false);
                isLoading = false;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                refreshLayout.setRefreshing(false);
                isLoading = false;
            }
        });
    }

    /**
     * The pageIndex parameter hides the field and carries the number of the page just received.
     */
    private void showRecords(int pageIndex, List<AiCallListModel> pageInfo) {
        if (pageIndex == 1) {// 第一页
            if (pageInfo.size() > 0) {
                adapter.setData(pageInfo);
                rl_empty_view.setVisibility(View.GONE);
                rv_list.setVisibility(View.VISIBLE);
            } else {
                // An empty first page hides the list and shows the empty view; the adapter keeps
                // its previous rows.
                rv_list.setVisibility(View.GONE);
                rl_empty_view.setVisibility(View.VISIBLE);
            }
        } else{
            // Later pages are appended, even when they are empty.
            adapter.setLoadMoreData(pageInfo);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_review_main;
    }

    private class CallReviewAdapter extends CommonBaseAdapter<AiCallListModel> {

        public CallReviewAdapter(Context context, List<AiCallListModel> data , boolean isOpenLoadMore) {
            super(context, data ,isOpenLoadMore);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, AiCallListModel item, int position) {
            // Each row shows the other party's name and a line with the start time and the active
            // call length from DateUtils.formatMinutesSeconds; tv_ok is visible only for records
            // with a remark, the same ones the click listener opens.
            viewHolder.setText2(R.id.tv_title, item.getOtherUserName());
            viewHolder.setText2(R.id.tv_asr_result, item.getStartTime()+" "+"通话时长"+ DateUtils.formatMinutesSeconds(item.getActiveLong()));
            if(TextUtils.isEmpty(item.getRemark())){
                viewHolder.setVisibility2(R.id.tv_ok,View.GONE);
            }else{
                viewHolder.setVisibility2(R.id.tv_ok,View.VISIBLE);
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            // All rows share one layout, whatever the viewType.
            return R.layout.call_review_item;
        }
    }
}
