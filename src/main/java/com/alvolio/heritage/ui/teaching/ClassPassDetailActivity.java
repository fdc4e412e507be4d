/*
 * Shows a class's per-student results on two pager pages, one for students whose success status is
 * 1 and one for status 0, optionally narrowed to a set of groups. initViews reads the intent
 * extras and pre-selects the groups carried in the "groupIds" extra. It then starts two
 * independent posts: loadStudentStats, whose reply rebuilds both pages from one response, and
 * loadClassList, whose reply fills rankClassList for the filter popup. The filter lives in
 * selectedGroupIds, a comma-terminated id string or null for no filter, and in selectedGroups, the
 * popup's last choice. Each change to selectedGroupIds is followed by a new loadStudentStats call,
 * and updateTabSelection keeps the two labels in step with the pager.
 */
package com.alvolio.heritage.ui.teaching;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ContinueStudentGradeModel;
import com.alvolio.heritage.model.RankClassGroupItemModel;
import com.alvolio.heritage.model.RankClassItemModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ContinueChooseRequest;
import com.alvolio.heritage.model.request.ContinueClassProgressRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;


import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ClassPassDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.tv_passed)
    TextView tv_passed;
    @BindView(R.id.tv_un_pass)
    TextView tv_un_pass;
    @BindView(R.id.vp_pager)
    ViewPager vp_pager;
    /**
     * Pages for the pager, rebuilt on every successful stats reply; the adapter reads this list on
     * each getCount/getItem call rather than copying it.
     */
    private List<BaseFragment> pageFragments;
    /**
     * Classes and their groups offered by the filter popup; it stays empty until loadClassList's
     * reply replaces it, so the filter button only shows a toast before then.
     */
    private List<RankClassItemModel> rankClassList;
    @BindView(R.id.ll_choose)
    LinearLayout ll_choose;
    @BindView(R.id.ll_chose_content)
    LinearLayout ll_chose_content;
    private String classId;
    private ClassGroupPopup groupFilterPopup;//筛选分组弹出框
    /**
     * Comma-terminated group ids sent with the stats request, e.g. groups 3 and 7 give "3,7,";
     * null means no group filter.
     */
    private String selectedGroupIds;
    /**
     * Last selection returned by the popup, passed back to the next popup so it can reopen with
     * it; set to null by the clear button.
     */
    private List<RankClassGroupItemModel> selectedGroups;
    /**
     * Read from the "lesson_type" extra with default 2; the value 1 switches the tab wording here
     * and hides the score column in the fragments.
     */
    private int lessonType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank_SOS;
    }

    @Override
    protected void initViews() {
        classId = getIntent().getStringExtra("class_id");
        lessonType = getIntent().getIntExtra("lesson_type",2);
        // Only the label wording depends on lessonType; the pages' filtering by success status is
        // the same in both cases.
        if(lessonType == 1){
            tv_passed.setText("已学过");
            tv_un_pass.setText("未学过");
        }else {
            tv_passed.setText("已通过");
            tv_un_pass.setText("未通过");
        }
        // The "groupIds" extra carries a whole RankClassItemModel, and its group list supplies the
        // initial filter and chips.
        RankClassItemModel rankClassItemModel = (RankClassItemModel) getIntent().getSerializableExtra("groupIds");
        if (rankClassItemModel.getGroupList()!=null && rankClassItemModel.getGroupList().size() != 0){
            ll_choose.setVisibility(View.VISIBLE);
            // Old chips are removed first so the row holds exactly one chip per group.
            ll_chose_content.removeAllViews();
            String groupIds = "";
                for (RankClassGroupItemModel itemModel : rankClassItemModel.getGroupList()) {
                    LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_chose_item, null);
                    TextView tv = (TextView) view.findViewById(R.id.tv_class_name);
                    tv.setText(itemModel.getGroupName());
                    ll_chose_content.addView(view);
                    // Each id is followed by a comma, so the string always ends with ","; groups
                    // with ids 3 and 7 give "3,7,".
                    groupIds = groupIds +itemModel.getGroupId()+",";
                }
                selectedGroupIds = groupIds;
                loadStudentStats(classId,selectedGroupIds);

        }else {
            // With no groups in the extra the stats are loaded unfiltered.
            selectedGroupIds = null;
            loadStudentStats(classId,selectedGroupIds);
        }
        String className = getIntent().getStringExtra("class_name");
        tv_title.setText(className);
        pageFragments = new ArrayList<>();
        rankClassList = new ArrayList<>();
        // The group list for the filter is fetched in parallel with the stats; neither request
        // waits for the other.
        loadClassList();

    }

    /**
     * Handles the five views wired to this method by the binding class.
     */
    @OnClick({R.id.iv_back, R.id.ll_filter, R.id.ll_clear, R.id.tv_passed, R.id.tv_un_pass})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.tv_passed:
                // Index 0 and 1 match the order in which loadStudentStats adds the type 1 and type
                // 2 pages.
                vp_pager.setCurrentItem(0);
                break;
            case R.id.tv_un_pass:
                vp_pager.setCurrentItem(1);
                break;
            case R.id.ll_filter:
                // The filter needs the class list from loadClassList; until that reply succeeds
                // only a toast is shown.
                if (rankClassList == null || rankClassList.size() == 0) {
                    ToastUtils.showShort(App.getAppContext(), "筛选班组列表为空");
                    return;
                }
                // Repeated taps in quick succession are dropped so that only one popup opens.
                if (ClickFilter.isFastClick()) {
                    return;
                }
                showGroupFilter(rl_head, rankClassList);
                break;
            case R.id.ll_clear:
                // Clearing hides the chip row, forgets both filter fields and reloads the stats
                // without a group filter.
                ll_choose.setVisibility(View.GONE);
                selectedGroupIds = null;
                selectedGroups =null;
                loadStudentStats(classId,selectedGroupIds);
                break;
        }

    }
    @Override
    protected void onStart() {
        super.onStart();
        // floatActionBarManager is inherited; its view is hidden each time this screen becomes
        // visible.
        floatActionBarManager.hideView();
    }
    /**
     * Posts a ContinueClassProgressRequest with the stored user id (empty string if none is
     * stored), the id and the group ids. A reply with status 1 becomes two pages that both receive
     * the whole response and each filter it by their "type" argument. Any other reply or an error
     * only shows a toast, and the current pages stay.
     */
    private void loadStudentStats(String testId, String groupIds) {
        LogUtils.logError("groupIds:"+groupIds);
        ContinueClassProgressRequest request = new ContinueClassProgressRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(testId);
        request.setGroupId(groupIds);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<ContinueStudentGradeModel>>(
                App.getAppContext(), "获取课时通过人员统计列表信息") {
            @Override
            public void onResponse(ResultResponse<ContinueStudentGradeModel> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    // Cleared so that a reload replaces the two pages instead of adding two more.
                    pageFragments.clear();
                    ClassPassDetailFragment fragment = new ClassPassDetailFragment();
                    Bundle bundle = new Bundle();
                    // Type 1 pages keep entries whose success status is 1; type 2 pages keep those
                    // with status 0.
                    bundle.putInt("type",1);//已完成
                    bundle.putSerializable("data",response);
                    bundle.putInt("lesson_type",lessonType);
                    fragment.setArguments(bundle);
                    pageFragments.add(fragment);
                    fragment = new ClassPassDetailFragment();
                    bundle = new Bundle();
                    bundle.putInt("type",2);
                    bundle.putInt("lesson_type",lessonType);
                    bundle.putSerializable("data",response);
                    fragment.setArguments(bundle);
                    pageFragments.add(fragment);
                    // A fresh adapter is built for each reply; getItem hands back the stored
                    // fragment instances instead of creating new ones.
                    FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public int getCount() {
                            return pageFragments.size();
                        }

                        @Override
                        public Fragment getItem(int position) {
                            return pageFragments.get(position);
                        }
                    };
                    vp_pager.setAdapter(pagerAdapter);
                    // Swiping keeps the tab labels' selected state in step with the visible page.
                    vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            updateTabSelection(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // Marks the first label selected to match the first page.
                    updateTabSelection(0);
                } else {
                    ToastUtils.showShort(App.getAppContext(), "获取学员统计失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "getLessonDetailInfo 出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(App.getAppContext(), "获取学员统计失败");
            }
        });
    }
    /**
     * Position 0 selects the first label; any other position selects the second.
     */
    private void updateTabSelection(int position) {
        if (position == 0) {
            tv_passed.setSelected(true);
            tv_un_pass.setSelected(false);
        } else {
            tv_passed.setSelected(false);
            tv_un_pass.setSelected(true);
        }
    }
    /**
     * A new popup is built on each call with the class list, the previous selection and a listener
     * that turns the returned groups into chips and a new stats request.
     */
    private void showGroupFilter(View v, List<RankClassItemModel> rankClassList) {
        groupFilterPopup = ClassGroupPopup.newInstance(this);
        groupFilterPopup.setup(App.getAppContext(), v, rankClassList,
                selectedGroups, new ClassGroupPopup.GroupSelectListener() {
                    @Override
                    public void onGroupsSelected(List<RankClassGroupItemModel> selectedGroups) {
                        // A null or empty selection has the same effect as the clear button,
                        // except that selectedGroups is set to what the popup returned.
                        if (selectedGroups == null || selectedGroups.size() == 0) {
                            ll_choose.setVisibility(View.GONE);
                            selectedGroupIds = null;
                            loadStudentStats(classId,selectedGroupIds);
                        }else {
                            ll_choose.setVisibility(View.VISIBLE);
                            ll_chose_content.removeAllViews();
                            // Each selected item gets a chip with its name. An item whose id
                            // contains "#" (loadClassList gives that id to the entry it inserts
                            // first in each group list) adds its own chip plus a fixed extra chip
                            // and ends the loop, so items after it get no chip.
                            for (RankClassGroupItemModel itemModel : selectedGroups) {
                                if (!itemModel.getGroupId().contains("#")){
                                    if (itemModel.getGroupId().contains(",")){
                                        LinearLayout view = (LinearLayout) LayoutInflater.from(ClassPassDetailActivity.this).inflate(R.layout.layout_chose_item, null);
                                        TextView tv = (TextView) view.findViewById(R.id.tv_class_name);
                                        tv.setText(itemModel.getGroupName());
                                        ll_chose_content.addView(view);
                                    }else {
                                        LinearLayout view = (LinearLayout) LayoutInflater.from(ClassPassDetailActivity.this).inflate(R.layout.layout_chose_item, null);
                                        TextView tv = (TextView) view.findViewById(R.id.tv_class_name);
                                        tv.setText(itemModel.getGroupName());
                                        ll_chose_content.addView(view);
                                    }
                                }else {
                                    LinearLayout view = (LinearLayout) LayoutInflater.from(ClassPassDetailActivity.this).inflate(R.layout.layout_chose_item, null);
                                    TextView tv = (TextView) view.findViewById(R.id.tv_class_name);
                                    tv.setText(itemModel.getGroupName());
                                    ll_chose_content.addView(view);
                                    view = (LinearLayout) LayoutInflater.from(ClassPassDetailActivity.this).inflate(R.layout.layout_chose_item, null);
                                    tv = (TextView) view.findViewById(R.id.tv_class_name);
                                    tv.setText("全部");
                                    ll_chose_content.addView(view);
                                    break;
                                }
                            }
                            String groupIds = "";
                                // Only ids containing neither "#" nor "," enter the filter; ids
                                // "#", "4", "9" give "4,9,". If every id is excluded, the filter
                                // becomes "" rather than null.
                                for (RankClassGroupItemModel itemModel : selectedGroups) {
                                    if (!itemModel.getGroupId().contains("#") && !itemModel.getGroupId().contains(",")){
                                    groupIds = groupIds +itemModel.getGroupId()+",";}
                                }
                                selectedGroupIds = groupIds;
                            loadStudentStats(classId,selectedGroupIds);
                        }
                        // Stored after the request is sent, so the next popup opens with this
                        // selection.
                        ClassPassDetailActivity.this.selectedGroups = selectedGroups;
                    }
                });
        groupFilterPopup.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // The popup is shown anchored to the view passed in, which the click handler sets to the
        // header layout.
        groupFilterPopup.show(v, rankClassList);
    }

    /**
     * Posts a ContinueChooseRequest with the stored user id. On a status 1 reply with data,
     * rankClassList is replaced and each class with a non-empty group list gets an unselected
     * entry with id "#" inserted at index 0; classes with no groups get none. Any other reply or
     * an error shows a toast and leaves rankClassList as it was.
     */
    private void loadClassList() {
        RequestBase request = new ContinueChooseRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<RankClassItemModel>>(App.getAppContext(), "获取课时统计筛选班组信息") {
            @Override
            public void onResponse(ResultResponse<RankClassItemModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    rankClassList = response.getData();
                    for (RankClassItemModel itemModel : rankClassList) {
                        if (itemModel.getGroupList()!=null && itemModel.getGroupList().size()!=0){
                            RankClassGroupItemModel rankClassGroupItemModel = new RankClassGroupItemModel();
                            rankClassGroupItemModel.setSelect(false);
                            rankClassGroupItemModel.setGroupId("#");
                            rankClassGroupItemModel.setGroupName("全部");
                            // The inserted entry is placed first, and showGroupFilter's listener
                            // recognises it by the "#" in its id.
                            itemModel.getGroupList().add(0,rankClassGroupItemModel);
                        }
                    }
                } else {
                    ToastUtils.showShort(App.getAppContext(), "获取筛选班组列表失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "getLessonDetailInfo 出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(App.getAppContext(), "获取筛选班组列表失败");
            }
        });
    }
}
