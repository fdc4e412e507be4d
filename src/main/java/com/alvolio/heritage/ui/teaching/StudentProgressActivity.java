/*
 * Shows, for one lesson id, how many students passed or studied each lesson item, optionally
 * filtered to chosen class groups. On start it requests the progress list unfiltered and,
 * separately, the class list for the stored user, adding an "All" row to each class that has
 * groups. The filter button opens ClassGroupPopup with those classes and the last choice. The
 * popup's result becomes chips in ll_chose_content, a comma-ended id string for a new progress
 * request, and selectedGroups, which goes back to the next popup and on to the detail screen when
 * a row is tapped. The clear button drops the filter and reloads.
 */
package com.alvolio.heritage.ui.teaching;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ContinueProgressModel;
import com.alvolio.heritage.model.RankClassGroupItemModel;
import com.alvolio.heritage.model.RankClassItemModel;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ContinueChooseRequest;
import com.alvolio.heritage.model.request.ContinueProgressRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 课时学生通过情况
 *
 */
public class StudentProgressActivity extends BaseActivity {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    @BindView(R.id.rl_head)
    RelativeLayout rl_head;

    @BindView(R.id.ll_choose)
    LinearLayout ll_choose;

    @BindView(R.id.ll_chose_content)
    LinearLayout ll_chose_content;

    private String lessonId;

    /**
     * Replaced, not filled, by a successful class request; the popup changes the selection flags
     * on these models.
     */
    private List<RankClassItemModel> classList;

    private ClassGroupPopup popup;

    /**
     * null sends no group filter; otherwise the plain group ids each followed by a comma, such as
     * "11,12,".
     */
    private String selectedGroupIds = null;
    /**
     * The popup's last result list as it was returned; the next setup restores highlights from it,
     * and row taps pass it to the detail screen.
     */
    private List<RankClassGroupItemModel> selectedGroups;

    /**
     * Defaults to 2 when the intent has no value; 1 switches the row label to "人学过", and the value
     * is forwarded to the detail screen.
     */
    private int lessonType;


    @Override
    public int getLayoutId() {
        return R.layout.activity_student_progress;
    }

    @Override
    protected void initViews() {
        classList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        lessonId = getIntent().getStringExtra("lesson_id");
        lessonType = getIntent().getIntExtra("lesson_type", 2);
        selectedGroups = new ArrayList<>();
        // The two requests are independent, so the unfiltered list shows whether or not the class
        // list arrives.
        loadProgress(lessonId, selectedGroupIds);
        loadClassList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        floatActionBarManager.hideView();
    }

    @OnClick({R.id.iv_back, R.id.tv_filter, R.id.tv_clear})
    protected void onClick(View view) {
        // A tap that ClickFilter reports as too fast is dropped before any branch runs.
        if (ClickFilter.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.tv_filter:
                // Empty until loadClassList succeeds, and it stays empty if that request fails.
                if (classList == null || classList.size() == 0) {
                    ToastUtils.showShort(App.getAppContext(), "筛选班组列表为空");
                    return;
                }
                showFilterPopup(rl_head, classList);
                break;
            case R.id.tv_clear:
                // Hides the chip row, drops the id string and empties the kept list in place, then
                // reloads without a filter.
                ll_choose.setVisibility(View.GONE);
                selectedGroupIds = null;
                selectedGroups.clear();
                loadProgress(lessonId, selectedGroupIds);
                break;
        }
    }

    /**
     * Posts the lesson id, the stored user id (empty string if none stored) and the group id
     * string. Each success builds a new adapter, replacing the shown list; a failure keeps the
     * current list and shows a toast.
     */
    private void loadProgress(String lessonId, String groupIds) {
        ContinueProgressRequest request = new ContinueProgressRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(lessonId);
        request.setGroupId(groupIds);

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<ContinueProgressModel>>(App.getAppContext(), "获取课时统计列表信息") {

            @Override
            public void onResponse(ResultResponse<ContinueProgressModel> response, int id) {
                // Success needs status 1 and non-null data; anything else is treated as a failure.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    ProgressAdapter adapter = new ProgressAdapter(StudentProgressActivity.this, response.getData(), true);
                    adapter.addFooterView(RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.head_empty_2));
                    adapter.setOnItemClickListener(new OnItemClickListener<ContinueProgressModel>() {
                        @Override
                        public void onItemClick(BaseViewHolder holder, ContinueProgressModel model, int position) {
                            Intent intent = new Intent(StudentProgressActivity.this, ClassPassDetailActivity.class);
                            intent.putExtra("class_id", model.getId());
                            intent.putExtra("lesson_type", lessonType);
                            // The title is "考试 | " for type 3, otherwise "课时" with the position
                            // plus one, so position 0 gives "课时1 | name". Exam rows still use up a
                            // number: with an exam at position 2, the next lesson is "课时4".
                            intent.putExtra("class_name", (model.getType() == 3 ? "考试 | " : ("课时" + (position + 1) + " | ")) + model.getName());
                            RankClassItemModel classItemModel = new RankClassItemModel();
                            // The chosen groups travel inside a RankClassItemModel under
                            // "groupIds"; selectedGroups is read when the row is tapped.
                            classItemModel.setGroupList(selectedGroups);
                            intent.putExtra("groupIds", classItemModel);
                            startActivity(intent);
                        }
                    });
                    rv_content.setAdapter(adapter);
                } else {
                    ToastUtils.showShort(App.getAppContext(), "获取课时统计失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "getLessonDetailInfo 出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(App.getAppContext(), "获取课时统计失败");
            }
        });
    }

    /**
     * An inner class so rows can read lessonType from the activity.
     */
    class ProgressAdapter extends CommonBaseAdapter<ContinueProgressModel> {

        public ProgressAdapter(Context context, List<ContinueProgressModel> mDatas, boolean isOpenLoadAnim) {
            super(context, mDatas, isOpenLoadAnim);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_student_progress;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ContinueProgressModel item, int position) {
            viewHolder.setText2(R.id.tv_name, item.getType() == 3 ? "考试" : "课时" + (position + 1));
            viewHolder.setText2(R.id.tv_bing, item.getName());
            // The success count is followed by "人学过" when lessonType is 1, otherwise "人通过"; the
            // bar takes successRate directly as its progress.
            viewHolder.setText2(R.id.tv_people, item.getSuccessCount() + (lessonType == 1 ? "人学过" : "人通过"));
            ProgressBar progressBar = viewHolder.getView(R.id.progressbar);
            progressBar.setProgress(item.getSuccessRate());
        }
    }

    /**
     * Called only from initViews. On failure classList keeps its earlier value, empty at first, so
     * the filter button keeps refusing.
     */
    private void loadClassList() {
        ContinueChooseRequest request = new ContinueChooseRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<RankClassItemModel>>(App.getAppContext(), "获取课时统计筛选班组信息") {

            @Override
            public void onResponse(final ResultResponse<RankClassItemModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    classList = response.getData();
                    for (RankClassItemModel model : classList) {
                        // Classes without groups get no "All" row, and the popup's restore step
                        // never picks them as the class to show.
                        if (model.getGroupList() == null || model.getGroupList().size() == 0) {
                            continue;
                        }
                        RankClassGroupItemModel groupItemModel = new RankClassGroupItemModel();
                        groupItemModel.setSelect(false);
                        // The "All" row has id "#" and goes first, where the popup's "#" handling
                        // and its restore step expect it. The row is added once per loaded list,
                        // so reopening the popup does not add another.
                        groupItemModel.setGroupId("#");
                        groupItemModel.setGroupName("全部");
                        model.getGroupList().add(0, groupItemModel);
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

    private void showFilterPopup(View view, List<RankClassItemModel> classItemModels) {
        // A new popup for each opening, anchored below rl_head and given the kept selection to
        // restore.
        popup = ClassGroupPopup.newInstance(this);
        popup.setup(App.getAppContext(), view, classItemModels, selectedGroups, new ClassGroupPopup.GroupSelectListener() {
            @Override
            public void onGroupsSelected(List<RankClassGroupItemModel> groupItemModels) {
                // An empty result, which the popup's confirm button sends when no group was
                // tapped, resets the filter the same way as the clear button.
                if (groupItemModels == null || groupItemModels.size() == 0) {
                    ll_choose.setVisibility(View.GONE);
                    selectedGroupIds = null;
                    selectedGroups.clear();
                    loadProgress(lessonId, selectedGroupIds);
                } else {
                    ll_choose.setVisibility(View.VISIBLE);
                    ll_chose_content.removeAllViews();
                    // Chips follow the result order. A class-name marker and a single group each
                    // get a chip with their name. A "#" marker gets the class name plus an "All"
                    // chip and ends the loop, so that class's individual groups get no chips.
                    // Example: ["A,", g2] shows "A" and g2's name; ["A#", g1, g2] shows "A" and
                    // "全部".
                    for (RankClassGroupItemModel model : groupItemModels) {
                        if (!model.getGroupId().contains("#")) {
                            if (model.getGroupId().contains(",")) {
                                LinearLayout view = (LinearLayout) LayoutInflater.from(StudentProgressActivity.this).inflate(R.layout.item_group_select, null);
                                TextView tv_group_name = view.findViewById(R.id.tv_group_name);
                                tv_group_name.setText(model.getGroupName());
                                ll_chose_content.addView(view);
                            } else {
                                LinearLayout view = (LinearLayout) LayoutInflater.from(StudentProgressActivity.this).inflate(R.layout.item_group_select, null);
                                TextView tv_group_name = view.findViewById(R.id.tv_group_name);
                                tv_group_name.setText(model.getGroupName());
                                ll_chose_content.addView(view);
                            }
                        } else {
                            LinearLayout view = (LinearLayout) LayoutInflater.from(StudentProgressActivity.this).inflate(R.layout.item_group_select, null);
                            TextView tv_group_name = view.findViewById(R.id.tv_group_name);
                            tv_group_name.setText(model.getGroupName());
                            ll_chose_content.addView(view);

                            LinearLayout allView = (LinearLayout) LayoutInflater.from(StudentProgressActivity.this).inflate(R.layout.item_group_select, null);
                            TextView tv_all_name = allView.findViewById(R.id.tv_group_name);
                            tv_all_name.setText("全部");
                            ll_chose_content.addView(allView);
                            break;
                        }
                    }

                    // Example: ["A#", g1 with id "11", g2 with id "12"] gives "11,12,", and ["A,",
                    // g2] gives "12,".
                    String groupIds = "";
                    for (RankClassGroupItemModel model : groupItemModels) {
                        //只拼接单个班组id，跳过含“#”或“,”的班级条目
                        if (!model.getGroupId().contains("#") && !model.getGroupId().contains(",")) {
                            groupIds += model.getGroupId() + ",";
                        }
                    }

                    selectedGroupIds = groupIds;
                    // Keeps the popup's own list object; each setup makes a fresh result list, so
                    // later openings don't alter this one.
                    selectedGroups = groupItemModels;
                    loadProgress(lessonId, selectedGroupIds);
                }
            }
        });
        // Registered even with an empty body, because the popup's wrapper unmarks the shown class
        // when the window closes; it must come after setup, which creates the window.
        popup.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // show places the window below rl_head.
        popup.show(view, classItemModels);
    }

}
