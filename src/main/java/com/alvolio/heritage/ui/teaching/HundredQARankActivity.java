/*
 * Shows a leaderboard of three ranked lists in a ViewPager, with a class-group filter above it.
 * initViews starts two requests. loadClassList fills classList for the filter popup, and
 * loadRankDetail fetches one RankDetailModel and rebuilds the pager with three
 * HundredQARankFragment pages. All three pages share that model and differ only by type 1, 2 or 3.
 * Tab clicks move the pager, and page changes call updateSortTabs, so the highlighted tab follows
 * the page either way. Choosing groups in the popup, or removing the filter, stores the choice in
 * selectedGroups, redraws the chip row and calls loadRankDetail again with a new id string or
 * null.
 */
package com.alvolio.heritage.ui.teaching;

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
import com.alvolio.heritage.model.RankClassGroupItemModel;
import com.alvolio.heritage.model.RankClassItemModel;
import com.alvolio.heritage.model.RankDetailModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.AskRankClassListRequest;
import com.alvolio.heritage.model.request.AskRankDetailListRequest;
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

public class HundredQARankActivity extends BaseActivity {

    @BindView(R.id.tv_study_time)
    TextView tv_study_time;
    @BindView(R.id.tv_share_count)
    TextView tv_share_count;
    @BindView(R.id.tv_zan_count)
    TextView tv_zan_count;

    @BindView(R.id.vp_pager)
    ViewPager vp_pager;

    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.ll_choose)
    LinearLayout ll_choose;
    @BindView(R.id.ll_chose_content)
    LinearLayout ll_chose_content;

    /**
     * Recreated on each showClassFilter call and holds the most recent popup.
     */
    private ClassGroupPopup filterPopup;
    /**
     * Null until loadClassList succeeds, and the filter button refuses to open the popup while it
     * is null. Each non-empty group list in it gets a leading "#" entry.
     */
    private List<RankClassItemModel> classList;
    /**
     * The last selection from the popup, passed back into it on the next open. Removing the filter
     * sets it to null.
     */
    private List<RankClassGroupItemModel> selectedGroups;
    /**
     * Created in initViews before either request starts, so the response callback can clear and
     * refill it. The pager adapter reads it by position.
     */
    private List<BaseFragment> pageFragments;


    /**
     * Marks exactly one sort tab as selected: 0 is the study-time tab, 1 the share tab, and any
     * other index the third tab. The index is the same as the pager position that onClick sets.
     */
    private void updateSortTabs(int index) {
        if (index == 0) {
            tv_study_time.setSelected(true);
            tv_share_count.setSelected(false);
            tv_zan_count.setSelected(false);
        } else if (index == 1) {
            tv_study_time.setSelected(false);
            tv_zan_count.setSelected(false);
            tv_share_count.setSelected(true);
        } else {
            tv_zan_count.setSelected(true);
            tv_study_time.setSelected(false);
            tv_share_count.setSelected(false);
        }
    }


    /**
     * Sends the given group id string, or null when no filter is chosen, and on success replaces
     * all three pages. A failed call, or a response whose status is not 1 or that has no data,
     * leaves the current pages in place and shows a toast.
     */
    private void loadRankDetail(String selectedGroupIds) {
        final AskRankDetailListRequest request = new AskRankDetailListRequest();
        final String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        request.setGroupId(selectedGroupIds);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<RankDetailModel>>(App.getAppContext(), "获取排行榜数据信息") {
            @Override
            public void onResponse(ResultObjectResponse<RankDetailModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    // Cleared before refilling, so repeated loads still hold exactly three pages.
                    // A new adapter is then built around the refilled list.
                    pageFragments.clear();
                    // Every page gets the same model. The first argument picks which list the page
                    // shows: 1 is time, 2 is share, 3 is good.
                    pageFragments.add(HundredQARankFragment.newInstance(1, response.getData()));
                    pageFragments.add(HundredQARankFragment.newInstance(2, response.getData()));
                    pageFragments.add(HundredQARankFragment.newInstance(3, response.getData()));
                    FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            return pageFragments.get(position);
                        }

                        @Override
                        public int getCount() {
                            return pageFragments.size();
                        }
                    };
                    vp_pager.setAdapter(pagerAdapter);
                    // A limit of 3 is at least the page count, so no page is torn down while the
                    // user swipes between them.
                    vp_pager.setOffscreenPageLimit(3);
                    vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Keeps the tab highlight in step with swipes, not only with tab
                            // clicks.
                            updateSortTabs(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    // Resets the highlight to the first tab after the pages are rebuilt.
                    updateSortTabs(0);
                } else {
                    ToastUtils.showShort(App.getAppContext(), "获取排行榜数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A null exception is logged with an empty message instead of failing.
                LogUtils.logErrorWithTag(tag, "mainactivity 出错了!!!" + ((e == null) ? "" : e.getMessage()));
                ToastUtils.showShort(App.getAppContext(), "获取排行榜数据失败");
            }
        });
    }


    /**
     * 获取筛选班级列表
     */
    private void loadClassList() {
        // Only stores the result. Nothing here opens the popup, so the filter button works only
        // after this response has arrived.
        RequestBase request = new AskRankClassListRequest();
        final String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<RankClassItemModel>>(App.getAppContext(), "获取排行榜筛选班组列表接口信息") {
            @Override
            public void onResponse(ResultResponse<RankClassItemModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    classList = response.getData();
                    for (RankClassItemModel rankClassItemModel : classList) {
                        // Null or empty group lists get no extra entry.
                        if (rankClassItemModel.getGroupList() == null || rankClassItemModel.getGroupList().size() == 0) {

                        } else {
                            // Prepends an unselected "全部" entry with id "#" to each class's group
                            // list. showClassFilter treats any id containing "#" as this entry and
                            // leaves it out of the id string.
                            RankClassGroupItemModel rankClassGroupItemModel = new RankClassGroupItemModel();
                            rankClassGroupItemModel.setSelect(false);
                            rankClassGroupItemModel.setGroupId("#");
                            rankClassGroupItemModel.setGroupName("全部");
                            rankClassItemModel.getGroupList().add(0, rankClassGroupItemModel);
                        }
                    }
                } else {
                    ToastUtils.showShort(App.getAppContext(), "获取班组筛选列表失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "mainactivity 出错了!!!" + ((e == null) ? "" : e.getMessage()));
                ToastUtils.showShort(App.getAppContext(), "获取班组筛选列表失败");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank_detail;
    }

    @Override
    protected void initViews() {
        // Highlights the first tab before any data arrives. loadRankDetail resets the highlight
        // again on success.
        tv_study_time.setSelected(true);
        // Must exist before loadRankDetail runs, because its callback clears and fills this list.
        pageFragments = new ArrayList<>();
        loadClassList();
        // The first load is unfiltered. Both requests run independently, so either one may finish
        // first.
        loadRankDetail(null);
    }

    @OnClick({R.id.back, R.id.ll_reset, R.id.tv_study_time, R.id.tv_share_count, R.id.tv_zan_count, R.id.ll_remove})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.ll_reset:
                // A click that ClickFilter reports as too fast is dropped.
                if (ClickFilter.isFastClick()) {
                    return;
                }
                // The popup needs the class list. If loadClassList has not succeeded yet, the user
                // gets the failure toast instead.
                if (classList == null) {
                    ToastUtils.showShort(App.getAppContext(), "获取班组筛选列表失败");
                    return;
                }
                showClassFilter(rl_head, classList);
                break;
            case R.id.tv_study_time:
                // Tab clicks only move the pager. The page listener then updates the tab
                // highlight.
                vp_pager.setCurrentItem(0);
                break;
            case R.id.tv_share_count:
                vp_pager.setCurrentItem(1);
                break;
            case R.id.tv_zan_count:
                vp_pager.setCurrentItem(2);
                break;
            case R.id.ll_remove:
                // Removing the filter hides the chip row and forgets the selection, so the next
                // popup opens with none. It then reloads unfiltered data.
                ll_choose.setVisibility(View.GONE);
                selectedGroups = null;
                loadRankDetail(null);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // floatActionBarManager is inherited from BaseActivity and is hidden each time this screen
        // starts.
        floatActionBarManager.hideView();
    }

    /**
     * Builds a new popup anchored at view, which onClick passes as rl_head, and gives it the class
     * list and the current selection. The user's choice is handled in the listener below.
     */
    private void showClassFilter(View view, List<RankClassItemModel> data) {
        filterPopup = ClassGroupPopup.newInstance(this);

        ClassGroupPopup popup = filterPopup;
        popup.setup(App.getAppContext(), view, data, selectedGroups, new ClassGroupPopup.GroupSelectListener() {

            @Override
            public void onGroupsSelected(List<RankClassGroupItemModel> selectedList) {
                // A non-empty selection shows the chip row and rebuilds its chips from scratch. A
                // null or empty selection hides the row and reloads unfiltered data.
                if (selectedList != null && selectedList.size() != 0) {
                    ll_choose.setVisibility(View.VISIBLE);
                    ll_chose_content.removeAllViews();
                    for (RankClassGroupItemModel groupItem : selectedList) {
                        // An id containing "#" is the prepended 全部 entry. Its name chip and a "全部"
                        // chip are added, and the loop stops, so items after it get no chip.
                        if (groupItem.getGroupId().contains("#")) {
                            LinearLayout item = (LinearLayout) LayoutInflater.from(HundredQARankActivity.this).inflate(R.layout.layout_cate_2, null);
                            ((TextView) item.findViewById(R.id.tv_cate_name)).setText(groupItem.getGroupName());
                            ll_chose_content.addView(item);
                            LinearLayout allItem = (LinearLayout) LayoutInflater.from(HundredQARankActivity.this).inflate(R.layout.layout_cate_2, null);
                            ((TextView) allItem.findViewById(R.id.tv_cate_name)).setText("全部");
                            ll_chose_content.addView(allItem);
                            break;
                        } else {
                            // Ids with and without a comma get the same single chip.
                            if (groupItem.getGroupId().contains(",")) {
                                LinearLayout item = (LinearLayout) LayoutInflater.from(HundredQARankActivity.this).inflate(R.layout.layout_cate_2, null);
                                ((TextView) item.findViewById(R.id.tv_cate_name)).setText(groupItem.getGroupName());
                                ll_chose_content.addView(item);
                            } else {
                                LinearLayout item = (LinearLayout) LayoutInflater.from(HundredQARankActivity.this).inflate(R.layout.layout_cate_2, null);
                                ((TextView) item.findViewById(R.id.tv_cate_name)).setText(groupItem.getGroupName());
                                ll_chose_content.addView(item);
                            }
                        }
                    }

                    // Builds the filter string from plain ids only, each followed by a comma, and
                    // skips ids containing "#" or ",". Example: ids "12", "#" and "15" give
                    // "12,15,".
                    String groupIds = "";
                    for (RankClassGroupItemModel groupItem : selectedList) {
                        if (groupItem.getGroupId().contains("#") || groupItem.getGroupId().contains(",")) {

                        } else {
                            groupIds = groupIds + (groupItem.getGroupId()+",");
                        }
                    }
                    loadRankDetail(groupIds);
                } else {
                    ll_choose.setVisibility(View.GONE);
                    loadRankDetail(null);
                }
                // Saved after the reload starts, so the next popup opens with this selection, even
                // when it is null or empty.
                selectedGroups = selectedList;
            }
        });

        // Dismissing the popup does nothing extra.
        popup.setDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

        // Shows the popup only after setup and the dismiss listener are in place.
        filterPopup.show(view, data);
    }
}
