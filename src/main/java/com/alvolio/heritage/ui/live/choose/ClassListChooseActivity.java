/*
 * Lets the user choose which classes and class groups of one live stage to include, working on a
 * stage list stored as JSON in shared preferences. setupScreen loads that list, picks the stage by
 * the "position" extra and renders it. Every filter change (department popup, three group-status
 * toggles, title text) goes through filterAndShowClasses. That method first writes the shown
 * groups' flags back through restoreGroupSelection, then rebuilds filtered class copies for the
 * tree adapter. On back, onBackPressed recounts selections over the stage's full class list and
 * saves it to preferences before finishing.
 */
package com.alvolio.heritage.ui.live.choose;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baozi.treerecyclerview.widget.TreeSortAdapter;
import com.google.gson.reflect.TypeToken;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.StuDepPopWindowManager;
import com.alvolio.heritage.model.StageInfoModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.StuDeptListRequest;
import com.alvolio.heritage.model.response.LiveClassModel;
import com.alvolio.heritage.model.response.LiveGroupModel;
import com.alvolio.heritage.model.response.LiveStageItemContent;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.live.setting.ClassSelectItem;
import com.alvolio.heritage.utils.JsonUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PinyinUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ClassListChooseActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.cb_select)
    CheckBox cb_select;
    @BindView(R.id.tv_all_choose)
    TextView tv_all_choose;
    @BindView(R.id.tv_in_class)
    TextView tv_in_class;
    @BindView(R.id.tv_class_over)
    TextView tv_class_over;
    @BindView(R.id.tv_class_un)
    TextView tv_class_un;
    @BindView(R.id.view_all)
    View view_all;
    @BindView(R.id.ll_all_choose)
    LinearLayout ll_all_choose;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;


    /**
     * Classes currently shown. Each is a new LiveClassModel holding only the groups that pass the
     * status filter, but every group is the same object as in stageItems, so flag changes on a
     * group reach the stored stage list. Cleared and refilled, or replaced, by
     * filterAndShowClasses.
     */
    private List<LiveClassModel> filteredClasses;
    /**
     * Index into stageItems, read from the "position" intent extra, or 0 when absent; every read
     * of the stage goes through it.
     */
    private int stagePosition;
    /**
     * Parsed from the LIVE_STAGE preference in setupScreen and written back in onBackPressed; only
     * the entry at stagePosition is read or changed.
     */
    private List<LiveStageItemContent> stageItems;
    /**
     * Created lazily by showLoadingDialog and nulled after dismissal at the end of
     * filterAndShowClasses, so each filter pass gets a fresh dialog.
     */
    private ProgressDialog loadingDialog;
    private PinyinUtils pinyinUtils = PinyinUtils.getInstance();
    /**
     * <班级id,班级小组列表>
     */
    private Map<String, List<LiveGroupModel>> groupSelectionMap;
    private TreeSortAdapter treeAdapter;
    /**
     * Null until a department request succeeds. After that it holds the server list with a
     * synthetic 全部 entry at index 0 that stands for no filter. The tv_all_choose click uses null
     * to decide whether to fetch first.
     */
    private List<StageInfoModel> deptList;
    /**
     * Department the classes are filtered by; null means no department filter and is set when the
     * 全部 entry is picked.
     */
    private StageInfoModel selectedDept;

    /**
     * Fetches departments for the user id stored under USER_ID, or an empty string if none is
     * stored. On a status-1 response it stores them with the 全部 entry prepended and opens the
     * department popup with them. Used by the tv_all_choose click while deptList is null. Any
     * other status only shows a toast and leaves deptList null, so the next click tries again.
     */
    private void loadDeptList() {
        RequestBase param = new StuDeptListRequest();
        param.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(param, new ResponseCallback<ResultResponse<StageInfoModel>>(App.getAppContext(), "获取指导师直播部门部门") {

            @Override
            public void onResponse(ResultResponse<StageInfoModel> response, int id) {
                if (null != response && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(TAG, response.getMessage());
                    deptList = response.getData();
                    StageInfoModel allEntry = new StageInfoModel();
                    allEntry.setChoosed(true);
                    allEntry.setDeptName("全部");
                    // At index 0 so the no-filter entry heads the popup, and it starts marked
                    // chosen.
                    deptList.add(0, allEntry);

                    StuDepPopWindowManager.getInstance().show(ClassListChooseActivity.this, new StuDepPopWindowManager.OnStageSelectListener() {
                        @Override
                        public void onStageSelected(StageInfoModel dept) {
                            // Picking 全部 clears the filter; any other entry becomes the filter.
                            if (TextUtils.equals("全部", dept.getDeptName())) {
                                selectedDept = null;
                            } else {
                                selectedDept = dept;
                            }
                            if (TextUtils.equals("全部", dept.getDeptName())) {
                                tv_all_choose.setText("部门筛选");
                            } else if (dept.getDeptName() != null && dept.getDeptName().length() > 5) {
                                tv_all_choose.setText(dept.getDeptName().substring(0, 5) + "...");
                            } else {
                                tv_all_choose.setText(dept.getDeptName());
                            }
                            // Re-filter the stage's complete class list with the new department.
                            filterAndShowClasses(stageItems.get(stagePosition).getClassList());
                        }
                    }, deptList);

                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged; deptList keeps its previous value.
                LogUtils.logErrorWithTag(TAG, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * Same request as loadDeptList, run once from setupScreen without opening the popup. It fills
     * deptList ahead of the first click and hides the department button when the server returned
     * no departments.
     */
    private void loadDeptListForToggle() {
        RequestBase param = new StuDeptListRequest();
        param.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(param, new ResponseCallback<ResultResponse<StageInfoModel>>(App.getAppContext(), "获取指导师直播部门部门") {

            @Override
            public void onResponse(ResultResponse<StageInfoModel> response, int id) {
                if (null != response && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(TAG, response.getMessage());
                    deptList = response.getData();
                    StageInfoModel allEntry = new StageInfoModel();
                    allEntry.setChoosed(true);
                    allEntry.setDeptName("全部");
                    deptList.add(0, allEntry);
                    // Size 1 means only the prepended 全部 entry exists, so there is nothing to
                    // filter by.
                    if (deptList.size() == 1) {
                        tv_all_choose.setVisibility(View.GONE);
                    } else {
                        tv_all_choose.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(TAG, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * Sets up the window and list, loads the stage data and renders it once, then hooks the title
     * filter and starts the department fetch. stageItems must be parsed and groupSelectionMap
     * filled before the first filterAndShowClasses call, since that call reads both.
     */
    private void setupScreen() {
        Window window = this.getWindow();
        // No decor padding plus full width and height with top gravity make the window fill the
        // screen from the top.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        wl.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        wl.gravity = Gravity.TOP;
        window.setAttributes(wl);

        getIntent().getStringExtra(PreferenceKey.LIVE_ID.name());
        filteredClasses = new ArrayList<>();

        // Grid with two spans.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
        String siStr = (String) SharedPrefUtils.getSharedValue(this, PreferenceKey.LIVE_STAGE.name(), "");
        // The stage list is held as JSON under LIVE_STAGE; onBackPressed writes the edited list
        // back under the same key.
        stageItems = JsonUtils.getInstance().fromJson(siStr, new TypeToken<ArrayList<LiveStageItemContent>>() {
        }.getType());
        treeAdapter = new TreeSortAdapter();
        treeAdapter.getItemManager().setOpenAnim(true);
        recycler_view.setAdapter(treeAdapter);
        stagePosition = getIntent().getIntExtra("position", 0);
        groupSelectionMap = new ArrayMap<>();
        // Map each class id to its own group list object, so later flag write-backs land in the
        // stage data that onBackPressed counts.
        for (LiveClassModel cm : stageItems.get(stagePosition).getClassList()) {
            groupSelectionMap.put(cm.getClassId(), cm.getGroupList());
        }
        filterAndShowClasses(stageItems.get(stagePosition).getClassList());
        // Every text change re-runs the full filter, including department and status, over the
        // stage's complete class list.
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterAndShowClasses(stageItems.get(stagePosition).getClassList());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loadDeptListForToggle();

    }

    /**
     * 全选与取消全选
     */
    private void applySelectAllToClasses() {
        // Reads the checkbox's selected flag, which onClick has just flipped, and applies it to
        // every shown class and to its shown groups only; groups hidden by the status filter keep
        // their flags. inviteCount becomes the shown group count or 0, e.g. a class showing 3 of
        // its 5 groups gets 3.
        for (LiveClassModel classModel : filteredClasses) {
            classModel.setSelected(cb_select.isSelected());
            if (cb_select.isSelected()) {
                classModel.setInviteCount(classModel.getGroupList().size());
            } else {
                classModel.setInviteCount(0);
            }

            for (LiveGroupModel groupModel : classModel.getGroupList()) {
                groupModel.setSelected(cb_select.isSelected());
            }
        }

        // Redraw every item so the new flags appear.
        treeAdapter.notifyDataSetChanged();
    }

    /**
     * 恢复Class中group数据选中情况
     */
    private void restoreGroupSelection() {
        // For each shown class, looks up the stored group list by class id and copies each shown
        // group's selected flag onto the stored group with the same group id. Classes missing from
        // groupSelectionMap are skipped. It runs before filteredClasses is rebuilt and before
        // onBackPressed counts, so on-screen choices carry over.
        for (LiveClassModel classModel : filteredClasses) {
            List<LiveGroupModel> groupList = groupSelectionMap.get(classModel.getClassId());
            if (null != groupList) {
                for (LiveGroupModel storedGroup : groupList) {
                    for (LiveGroupModel shownGroup : classModel.getGroupList()) {
                        if (TextUtils.equals(storedGroup.getGroupId(), shownGroup.getGroupId())) {
                            storedGroup.setSelected(shownGroup.isSelected());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void initViews() {
        setupScreen();
    }

    /**
     * Builds the dialog on first use, or again after filterAndShowClasses has dismissed and nulled
     * it.
     */
    public void showLoadingDialog() {
        if (null == loadingDialog) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("正在加载数据,请稍等...");
        }
        loadingDialog.show();
    }

    /**
     * Ticks select-all only when every shown class is selected, setting both checked and selected
     * state because onClick toggles on the selected flag. An empty shown list counts as all
     * selected, since the loop never clears the flag. The list is then redrawn.
     */
    public void updateSelectAllState() {
        boolean isSelected = true;
        for (LiveClassModel classItem : filteredClasses) {
            if (!classItem.isSelected()) {
                isSelected = false;
                break;
            }
        }
        if (isSelected) {
            cb_select.setSelected(true);
            cb_select.setChecked(true);
        } else {
            cb_select.setSelected(false);
            cb_select.setChecked(false);
        }
        treeAdapter.notifyDataSetChanged();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the stage's selection totals and saves the stage list before finishing. Counts run
     * over each class's full group list, not the filtered view.
     */
    @Override
    public void onBackPressed() {
        List<LiveClassModel> classList = this.stageItems.get(stagePosition).getClassList();
        // Push on-screen group flags into the stored lists first, so the counts below see them.
        restoreGroupSelection();
        int stageInviteCount = 0;
        for (LiveClassModel classItem : classList) {
            // Classes without groups keep their flags and counts and never count as fully invited.
            if (null == classItem.getGroupList() || classItem.getGroupList().size() == 0) {

            } else {
                int cnt = 0;
                for (LiveGroupModel group : classItem.getGroupList()) {
                    if (group.isSelected()) {
                        cnt++;
                    }
                }

                // A class is selected only when all its groups are: 4 of 4 selected gives selected
                // with inviteCount 4, while 2 of 4 gives unselected with inviteCount 2.
                classItem.setSelected(classItem.getGroupList() != null && cnt == classItem.getGroupList().size());
                if (cnt == classItem.getGroupList().size()) {
                    // stageInviteCount counts fully selected classes, not groups.
                    stageInviteCount++;
                }
                classItem.setInviteCount(cnt);
            }
        }
        // The stage is selected only when every class was fully selected. With 3 classes of which
        // 2 are full, it stays unselected with inviteCount 2, and any class with no groups keeps
        // the stage unselected.
        this.stageItems.get(stagePosition).setSelected(this.stageItems.get(stagePosition).getClassList() != null && stageInviteCount == this.stageItems.get(stagePosition).getClassList().size());
        this.stageItems.get(stagePosition).setInviteCount(stageInviteCount);


        // Saved before super.onBackPressed, so the data is in preferences by the time the activity
        // finishes.
        SharedPrefUtils.putSharedValue(this, PreferenceKey.LIVE_STAGE.name(), JsonUtils.getInstance().toJson(this.stageItems));
        super.onBackPressed();
    }

    /**
     * Each status toggle only flips its own view's selected state, which filterAndShowClasses then
     * reads as the filter.
     */
    @OnClick({R.id.imv_back, R.id.tv_all_choose, R.id.tv_in_class, R.id.tv_class_over, R.id.tv_class_un, R.id.cb_select})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                // The back icon follows the same save path as the system back key.
                onBackPressed();
                break;
            case R.id.tv_all_choose:
                // deptList is null until a department request succeeds, so the first click, or one
                // after a failure, fetches first and opens the popup from the response.
                if (null == deptList) {
                    loadDeptList();
                } else {
                    StuDepPopWindowManager.getInstance().show(this, new StuDepPopWindowManager.OnStageSelectListener() {
                        @Override
                        public void onStageSelected(StageInfoModel dept) {
                            if (TextUtils.equals("全部", dept.getDeptName())) {
                                selectedDept = null;
                            } else {
                                selectedDept = dept;
                            }
                            if (TextUtils.equals("全部", dept.getDeptName())) {
                                tv_all_choose.setText("部门筛选");
                            } else if (dept.getDeptName() != null && dept.getDeptName().length() > 5) {
                                tv_all_choose.setText(dept.getDeptName().substring(0, 5) + "...");
                            } else {
                                tv_all_choose.setText(dept.getDeptName());
                            }
                            filterAndShowClasses(stageItems.get(stagePosition).getClassList());
                        }
                    }, deptList);
                }
                break;
            case R.id.tv_in_class:
                tv_in_class.setSelected(!tv_in_class.isSelected());
                filterAndShowClasses(this.stageItems.get(stagePosition).getClassList());
                break;
            case R.id.tv_class_over:
                tv_class_over.setSelected(!tv_class_over.isSelected());
                filterAndShowClasses(this.stageItems.get(stagePosition).getClassList());
                break;
            case R.id.tv_class_un:
                tv_class_un.setSelected(!tv_class_un.isSelected());
                filterAndShowClasses(this.stageItems.get(stagePosition).getClassList());
                break;
            case R.id.cb_select:
                // The checkbox's selected flag, not its checked state, is the select-all value
                // that applySelectAllToClasses reads.
                cb_select.setSelected(!cb_select.isSelected());
                applySelectAllToClasses();
                break;
        }
    }

    /**
     * 根据部门、状态和标题筛选班级列表并刷新显示
     *
     * @param list 当前阶段的全部班级
     */
    private void filterAndShowClasses(List<LiveClassModel> list) {
        // The dialog stays up for this pass and is dismissed at its end.
        showLoadingDialog();
        // Must run while filteredClasses still holds the previous view, so its group flags are
        // written back before the list is cleared.
        restoreGroupSelection();
        filteredClasses.clear();
        List<LiveClassModel> fList = new ArrayList<>();
        if (null != list) {
            for (LiveClassModel classModelChild : list) {
                // A fresh class object per pass copies only id, name, dept id and selection; the
                // group objects themselves stay shared with the source list.
                LiveClassModel classModel = new LiveClassModel();
                // Classes whose group list is null are never shown.
                if (null != classModelChild.getGroupList()) {

                    classModel.setClassId(classModelChild.getClassId());
                    classModel.setSelected(classModelChild.isSelected());
                    classModel.setClassName(classModelChild.getClassName());
                    classModel.setDeptId(classModelChild.getDeptId());
                    // Department filter: it passes when no department is chosen or the class has
                    // no dept id. Otherwise the class's dept id must contain the chosen one.
                    if (null != selectedDept && null != classModel.getDeptId() && !classModel.getDeptId().contains(selectedDept.getDeptId())) {
                        continue;
                    }
                    List<LiveGroupModel> groupModels = new ArrayList<>();
                    int groupInviteCount = 0;
                    for (LiveGroupModel groupModel : classModelChild.getGroupList()) {
                        // Status filter: status 1 passes with tv_in_class on, 2 with tv_class_over
                        // and 0 with tv_class_un, and with several toggles on any match passes.
                        // E.g. with in-class and un on, a status 2 group reaches the last branch
                        // and is dropped.
                        if (tv_in_class.isSelected() && groupModel.getGroupStatus() == 1) {
                            groupModels.add(groupModel);
                            if (groupModel.isSelected()) {
                                groupInviteCount++;
                            }
                        } else if (tv_class_over.isSelected() && groupModel.getGroupStatus() == 2) {
                            groupModels.add(groupModel);
                            if (groupModel.isSelected()) {
                                groupInviteCount++;
                            }
                        } else if (tv_class_un.isSelected() && groupModel.getGroupStatus() == 0) {
                            groupModels.add(groupModel);
                            if (groupModel.isSelected()) {
                                groupInviteCount++;
                            }
                        } else {
                            // With no toggle on, every group passes.
                            if (tv_class_un.isSelected() || tv_class_over.isSelected() || tv_in_class.isSelected()) {
                                continue;
                            }
                            groupModels.add(groupModel);
                            if (groupModel.isSelected()) {
                                groupInviteCount++;
                            }
                        }

                    }
                    // count is the number of shown groups and inviteCount the number of those
                    // already selected.
                    classModel.setCount(groupModels.size());
                    classModel.setGroupList(groupModels);
                    classModel.setInviteCount(groupInviteCount);
                    // Selected only if at least one group is shown and all shown groups are
                    // selected.
                    classModel.setSelected(groupModels.size() != 0 && groupInviteCount == groupModels.size() ? true : false);
                    // Classes with no group left after the status filter are dropped.
                    if (classModel.getGroupList() != null && classModel.getGroupList().size() != 0) {
                        fList.add(classModel);
                    }

                }
            }
        }
        String title = et_title.getText().toString().trim();
        // With an empty trimmed title, fList itself becomes filteredClasses, replacing the list
        // cleared above.
        if (TextUtils.isEmpty(title)) {
            filteredClasses = fList;
        } else {
            for (LiveClassModel p : fList) {
                // A class matches if its name contains the text or the PinyinUtils.toPinyin form
                // of the name starts with it.
                if (p.getClassName().indexOf(title) != -1 || pinyinUtils.toPinyin(p.getClassName()).startsWith(title)) {
                    filteredClasses.add(p);
                }
            }
        }

        // Same all-selected rule as updateSelectAllState, but the select-all row and its divider
        // are hidden when nothing is shown.
        if (filteredClasses.size() != 0) {// 给全选框添加属性值
            boolean isAllSelected = true;
            for (LiveClassModel classItem : filteredClasses) {
                if (!classItem.isSelected()) {
                    isAllSelected = false;
                    break;
                }
            }

            ll_all_choose.setVisibility(View.VISIBLE);
            view_all.setVisibility(View.VISIBLE);
            if (isAllSelected) {
                cb_select.setSelected(true);
                cb_select.setChecked(true);
            } else {
                cb_select.setSelected(false);
                cb_select.setChecked(false);
            }
        } else {
            ll_all_choose.setVisibility(View.GONE);
            view_all.setVisibility(View.GONE);
        }
        // Wrap each shown class as a ClassSelectItem tree node and replace the adapter's items
        // wholesale.
        List<TreeItem> treeNodes = ItemHelperFactory.createItems(filteredClasses, ClassSelectItem.class, null);
        treeAdapter.getItemManager().clean();
        treeAdapter.getItemManager().replaceAllItem(treeNodes);

        // The empty view replaces the list when no class passes the filters.
        if (null != filteredClasses && filteredClasses.size() != 0) {
            recycler_view.setVisibility(View.VISIBLE);
            rl_empty_view.setVisibility(View.GONE);
        } else {
            recycler_view.setVisibility(View.GONE);
            rl_empty_view.setVisibility(View.VISIBLE);
        }
        // Dismiss and drop the dialog so showLoadingDialog builds a new one next time.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_add_class;
    }

}
