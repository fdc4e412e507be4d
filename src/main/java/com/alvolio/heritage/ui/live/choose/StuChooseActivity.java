/*
 * Lets the user pick invitees through three drill-down levels: stage, class and group. All three
 * levels share one RecyclerView, and the level changes by swapping its adapter; the title text and
 * the adapter type show which level is on screen. The stage tree comes from the server in show
 * type 1021, or when no cached copy parses. Otherwise it comes from a JSON copy in shared
 * preferences. Selection flags and invite counts live on the shared model objects, so a tick
 * cascades down to children, and class ticks roll up into the stage count on the way back.
 * selectedStageIndex and selectedClassIndex record the path drilled into, and the class and group
 * levels read them. Saving collects each selected group id and posts them, while the other mode
 * caches the tree on exit.
 */
package com.alvolio.heritage.ui.live.choose;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.LiveCloseDialog;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.LiveSettingRequest;
import com.alvolio.heritage.model.request.LiveStuSelListRequest;
import com.alvolio.heritage.model.response.LiveClassModel;
import com.alvolio.heritage.model.response.LiveGroupModel;
import com.alvolio.heritage.model.response.LiveStageItemContent;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.JsonUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PinyinUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;


import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 学生选择
 */
public class StuChooseActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    /**
     * Filter box, shown only on the class and group levels.
     */
    @BindView(R.id.search)
    EditText search;
    /**
     * Created once in initViews. It is detached before each programmatic setText so that clearing
     * the box does not run a filter, then attached again on the levels that search.
     */
    private TextWatcher searchWatcher;

    /**
     * Used to match a typed prefix against the romanized form of a class or group name.
     */
    private  PinyinUtils pinyinHelper = PinyinUtils.getInstance();

    /**
     * Root of the selection tree, which the three adapters mutate in place. Null means nothing is
     * loaded yet, and then back just exits.
     */
    private List<LiveStageItemContent> stageList;
    /**
     * Index of the stage opened on the class level. It is -1 until a stage is opened and keeps its
     * value after returning to the stage list.
     */
    private int selectedStageIndex = -1;
    /**
     * Position, within the open stage's class list, of the class whose groups are shown. It is -1
     * until a group list opens and is found by class id in showGroupList.
     */
    private int selectedClassIndex = -1;
    /**
     * Set only in show type 1021. It is sent as the id both when fetching the tree and when
     * submitting.
     */
    private String liveId;
    /**
     * Read from the intent. 1021 loads from the server and shows a save button; any other value
     * uses the cached tree and hides the button.
     */
    private int showType;

    @OnClick({R.id.iv_back, R.id.tv_complete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_complete:
                // The button's label, set by the show methods, picks the action: 保存 appears on the
                // stage level in show type 1021, and 全选 appears on the group level.
                if ("保存".equals(tv_complete.getText().toString())) {
                    submitSelectedGroups();
                } else if ("全选".equals(tv_complete.getText().toString())) {
                    // Select-all for the class whose groups are shown. Setting the invite count to
                    // the class count makes the comparison below true, so the class becomes
                    // selected, and then each of its groups is ticked.
                    LiveClassModel liveClassModel = stageList.get(selectedStageIndex).getClassList().get(selectedClassIndex);
                    liveClassModel.setInviteCount(liveClassModel.getCount());
                    boolean selected = (liveClassModel.getInviteCount() == liveClassModel.getCount());
                    liveClassModel.setSelected(selected);
                    if (liveClassModel.getGroupList() != null) {
                        for (LiveGroupModel groupModel : liveClassModel.getGroupList()) {
                            groupModel.setSelected(true);
                        }
                    }
                    // Redraws the group rows from the mutated models.
                    rv_content.getAdapter().notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stu_choose;
    }

    @Override
    protected void initViews() {
        rv_content.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_content.setHasFixedSize(true);

        // Every text change filters the current level; only onTextChanged does any work.
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.logInfoWithTag("TAG", "onTextChanged");
                filterItems(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Defaults to 0 when the extra is absent, which takes the cached-tree branch.
        showType = getIntent().getIntExtra(PreferenceKey.SHOW_TYPE.name(), 0);
        if (showType == 1021) {
            liveId = getIntent().getStringExtra(PreferenceKey.LIVE_ID.name());
            fetchStudentList(liveId);
        } else {
            // Cached tree written by onBackPressed in the non-1021 mode. When parsing yields null,
            // the tree is fetched from the server instead.
            String stageJson = (String) SharedPrefUtils.getSharedValue(this, PreferenceKey.LIVE_STAGE.name(), "");
            stageList = (List<LiveStageItemContent>) JsonUtils.getInstance().fromJson(stageJson, new TypeToken<ArrayList<LiveStageItemContent>>() {
            }.getType());
            if (stageList == null) {
                fetchStudentList(null);
            } else {
                //显示营
                showStageList();
            }
        }
    }

    /**
     * Posts the stored user id, plus the live id when it is non-empty. On status 1 the whole tree
     * is replaced with the response and the stage level is shown. Any other status, or a transport
     * error, leaves the screen as it is and shows a toast.
     */
    private void fetchStudentList(String liveId) {
        LiveStuSelListRequest request = new LiveStuSelListRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        if (!TextUtils.isEmpty(liveId)) {
            request.setId(liveId);
        }
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<LiveStageItemContent>>(App.getAppContext(), "获取邀请学员选择列表数据") {
            @Override
            public void onResponse(ResultResponse<LiveStageItemContent> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    stageList = response.getData();
                    //显示营
                    showStageList();
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(getContext(), "获取数据失败");
            }
        });
    }

    /**
     * Back steps up one level instead of leaving. The group level goes back to classes; the class
     * level goes back to stages, recounting the stage first. Only the stage level exits.
     */
    @Override
    public void onBackPressed() {
        // Nothing has loaded yet, so there is no level to step out of.
        if (stageList == null) {
            super.onBackPressed();
            return;
        }
        if (rv_content.getAdapter() instanceof LiveStageAdapter) {//营
            // In show type 1021, leaving asks whether to save. Confirm submits the groups. Cancel
            // leaves through super so that this override is not entered again.
            if (showType == 1021) {
                //提示是否保存此次操作
                LiveCloseDialog liveCloseDialog = new LiveCloseDialog();
                liveCloseDialog.setTitle("是否保存此次操作？");
                liveCloseDialog.setButtonTexts("不保存", "保存");
                liveCloseDialog.setListener(new LiveCloseDialog.ActionListener() {
                    @Override
                    public void onConfirm(DialogFragment dialog) {
                        submitSelectedGroups();
                    }

                    @Override
                    public void onCancel(DialogFragment dialog) {
                        StuChooseActivity.super.onBackPressed();
                    }
                });
                liveCloseDialog.show(getSupportFragmentManager(), "");
            } else {
                //保存营级选择
                if (stageList != null && stageList.size() != 0) {
                    // Other modes keep the picks locally as JSON, so the next visit restores them
                    // in initViews. An empty tree is not written.
                    SharedPrefUtils.putSharedValue(this, PreferenceKey.LIVE_STAGE.name(), JsonUtils.getInstance().toJson(stageList));
                }
                super.onBackPressed();
            }
        } else if (rv_content.getAdapter() instanceof LiveClassAdapter) {
            // Class ticks may have changed, so the stage's count and flag are rebuilt before the
            // stage rows are created again.
            recountStageInvites();
            showStageList();
        } else {
            // Any other adapter is the group level. It returns to the classes of the stage still
            // remembered in selectedStageIndex.
            showClassList(selectedStageIndex);
        }
    }

    /**
     * 统计当前营下已选中的班级数量
     */
    private void recountStageInvites() {
        // No stage was ever opened, so there is nothing to recount.
        if (selectedStageIndex == -1) {
            return;
        }
        // Counts the selected classes of the open stage. The stage becomes selected only when that
        // number equals its getCount value: with 3 classes, 2 ticked gives invite count 2 and
        // leaves the stage unselected, while 3 ticked selects it. A null class list leaves the
        // stage untouched.
        int inviteCourt = 0;
        List<LiveClassModel> classList = stageList.get(selectedStageIndex).getClassList();
        if (classList != null) {
            for (LiveClassModel liveClassModel : classList) {
                if (liveClassModel.isSelected()) {
                    inviteCourt++;
                }
            }
            stageList.get(selectedStageIndex).setInviteCount(inviteCourt);
            stageList.get(selectedStageIndex).setSelected(inviteCourt == stageList.get(selectedStageIndex).getCount());
        }
    }

    private void submitSelectedGroups() {
        // Walks stage, class and group and appends each selected group id followed by a comma; for
        // ids 7 and 9 this gives "7,9," with the trailing comma kept. Null class or group lists
        // are skipped.
        StringBuilder builder = new StringBuilder();
        if (stageList != null) {
            for (LiveStageItemContent itemContent : stageList) {
                List<LiveClassModel> list = itemContent.getClassList();
                if (list == null) {
                    continue;
                }
                for (LiveClassModel liveClassModel : list) {
                    List<LiveGroupModel> groupModelList = liveClassModel.getGroupList();
                    if (groupModelList == null) {
                        continue;
                    }
                    for (LiveGroupModel liveGroupModel : groupModelList) {
                        if (liveGroupModel.isSelected()) {
                            builder.append(liveGroupModel.getGroupId());
                            builder.append(",");
                        }
                    }
                }
            }
        }
        String groupIds = builder.toString();
        // No group is selected, so the screen closes through super, skipping the level logic in
        // onBackPressed.
        if (TextUtils.isEmpty(groupIds)) {
            super.onBackPressed();
        } else {
            submitGroupIds(groupIds);
        }
    }

    /**
     * Stage level. The search box is hidden and its watcher detached before clearing, so the clear
     * does not filter. A fresh adapter over the whole tree shows the current counts.
     */
    private void showStageList() {
        tv_title.setText("选择营");
        ll_search.setVisibility(View.GONE);
        search.removeTextChangedListener(searchWatcher);
        search.setText("");
        if (showType == 1021) {
            tv_complete.setVisibility(View.VISIBLE);
            tv_complete.setText("保存");
        } else {
            tv_complete.setVisibility(View.GONE);
        }

        LiveStageAdapter liveStageAdapter = new LiveStageAdapter(App.getAppContext(), stageList, true);
        rv_content.setAdapter(liveStageAdapter);
    }

    /**
     * Class level for the given stage. The watcher is removed before the box is cleared and added
     * back after, so only user typing filters.
     */
    private void showClassList(final int stageIndex) {
        tv_title.setText("选择班");
        ll_search.setVisibility(View.VISIBLE);
        search.removeTextChangedListener(searchWatcher);
        search.setText("");
        search.addTextChangedListener(searchWatcher);
        tv_complete.setVisibility(View.GONE);
        LiveClassAdapter liveClassAdapter = new LiveClassAdapter(App.getAppContext(), stageList.get(stageIndex).getClassList(), true);
        rv_content.setAdapter(liveClassAdapter);
        //重新加载保持上次选择班级
        if (selectedClassIndex != -1 && selectedStageIndex == stageIndex) {
            rv_content.smoothScrollToPosition(selectedClassIndex);
        }
        // Must come after the comparison above; filterItems and the group level read this index.
        selectedStageIndex = stageIndex;
    }

    /**
     * Rebuilds the rows of the current level, chosen by the title text. A class or group matches
     * when its name contains the typed text or its pinyin starts with it. Empty text restores the
     * full list, and each call sets a new adapter.
     */
    private void filterItems(String content) {
        if (stageList == null || stageList.size() == 0) {
            return;
        }
        if (TextUtils.equals("选择班", tv_title.getText().toString())) {
            List<LiveClassModel> newSchoolList = new ArrayList<>();
            List<LiveClassModel> schoolList = stageList.get(selectedStageIndex).getClassList();
            if (TextUtils.isEmpty(content)) {
                // Empty text reuses the model's own list rather than a copy.
                newSchoolList = stageList.get(selectedStageIndex).getClassList();
            } else {
                newSchoolList.clear();
                for (LiveClassModel class_ : schoolList) {
                    if (class_.getClassName().indexOf(content) != -1 || pinyinHelper.toPinyin(class_.getClassName()).startsWith(content)) {
                        // The filtered list holds the same model objects, so ticking a filtered
                        // row still changes the tree.
                        newSchoolList.add(class_);
                    }
                }
            }
            LiveClassAdapter liveClassAdapter = new LiveClassAdapter(App.getAppContext(), newSchoolList, true);
            rv_content.setAdapter(liveClassAdapter);
        } else if (TextUtils.equals("选择组", tv_title.getText().toString())) {
            List<LiveGroupModel> newGroupList = new ArrayList<>();
            List<LiveGroupModel> list = stageList.get(selectedStageIndex).getClassList().get(selectedClassIndex).getGroupList();
            if (TextUtils.isEmpty(content)) {
                newGroupList = stageList.get(selectedStageIndex).getClassList().get(selectedClassIndex).getGroupList();
            } else {
                newGroupList.clear();
                for (LiveGroupModel group : list) {
                    if (group.getGroupName().indexOf(content) != -1 || pinyinHelper.toPinyin(group.getGroupName()).startsWith(content)) {
                        newGroupList.add(group);
                    }
                }
            }
            LiveGroupAdapter liveGroupAdapter = new LiveGroupAdapter(App.getAppContext(), newGroupList, true);
            rv_content.setAdapter(liveGroupAdapter);
        }
    }

    /**
     * Group level for a tapped class. The class is located in the open stage by class id rather
     * than by row position, because a filtered class list has different positions. Its groups are
     * then shown with a 全选 button.
     */
    private void showGroupList(final LiveClassModel classModel) {
        tv_title.setText("选择组");
        ll_search.setVisibility(View.VISIBLE);
        search.removeTextChangedListener(searchWatcher);
        search.setText("");
        search.addTextChangedListener(searchWatcher);
        List<LiveClassModel> list = stageList.get(selectedStageIndex).getClassList();
        int index = -1;
        if (list != null || list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                LiveClassModel model = list.get(i);
                if (TextUtils.equals(classModel.getClassId(), model.getClassId())) {
                    index = i;
                    break;
                }
            }
        }
        // When no class id matches, the class level stays on screen and a toast is shown.
        if (index != -1) {
            selectedClassIndex = index;
            tv_complete.setVisibility(View.VISIBLE);
            tv_complete.setText("全选");
            LiveGroupAdapter liveGroupAdapter = new LiveGroupAdapter(App.getAppContext(), stageList.get(selectedStageIndex).getClassList().get(selectedClassIndex).getGroupList(), true);
            rv_content.setAdapter(liveGroupAdapter);
        } else {
            ToastUtils.showShort(App.getAppContext(), "当前营没有组");
        }
    }

    /**
     * 班级列表
     */
    public class LiveClassAdapter extends CommonBaseAdapter<LiveClassModel> {

        public LiveClassAdapter(Context context, List<LiveClassModel> list, boolean checkable) {
            super(context, list, checkable);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_stu_choose;
        }

        /**
         * Each row shows the name with invited and total counts, the invited part in blue when
         * above zero; 3 of 20 shows as name（3/20）. Tapping the name drills into the groups, and
         * tapping the tick toggles the whole class.
         */
        @Override
        protected void convert(BaseViewHolder viewHolder, final LiveClassModel classModel, final int position) {
            TextView tv_item_name = (TextView) viewHolder.getView(R.id.tv_item_name);//班级名称
            final ImageView iv_select = (ImageView) viewHolder.getView(R.id.iv_select);//班级选择
            int inviteCount = classModel.getInviteCount();
            String className = classModel.getClassName();
            if (inviteCount > 0) {
                tv_item_name.setText(Html.fromHtml(className + "（" + "<font color='#457CFD'>" + inviteCount + "</font>" + "/" + classModel.getCount() + "）"));
            } else {
                tv_item_name.setText(Html.fromHtml(className + "（" + "0/" + classModel.getCount() + "）"));
            }
            tv_item_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGroupList(classModel);
                }
            });

            iv_select.setSelected(classModel.isSelected());

            iv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling a class sets its invite count to full or zero and copies the flag
                    // to each of its groups, so the group level and submission follow it. The
                    // stage total is rebuilt only on back.
                    classModel.setSelected(!classModel.isSelected());
                    classModel.setInviteCount(classModel.isSelected() ? classModel.getCount() : 0);

                    notifyDataSetChanged();//更新班级数据
                    if (classModel.getGroupList() != null) {
                        for (LiveGroupModel groupModel : classModel.getGroupList()) {
                            groupModel.setSelected(classModel.isSelected());
                        }
                    }
                }
            });
        }

    }

    /**
     * 班下面的组
     */
    public class LiveGroupAdapter extends CommonBaseAdapter<LiveGroupModel> {

        public LiveGroupAdapter(Context context, List<LiveGroupModel> list, boolean checkable) {
            super(context, list, checkable);
        }


        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_stu_choose;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, final LiveGroupModel groupModel, final int position) {
            final ImageView iv_select = (ImageView) viewHolder.getView(R.id.iv_select);//组选择
            TextView tv_item_name = (TextView) viewHolder.getView(R.id.tv_item_name);//组名称
            viewHolder.setText(R.id.tv_item_name, groupModel.getGroupName());
            iv_select.setSelected(groupModel.isSelected());
            tv_item_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleGroupSelection(groupModel, iv_select);
                }
            });
            iv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleGroupSelection(groupModel, iv_select);
                }
            });
        }

        /**
         * Flips one group and moves the open class's invite count by one: with a count of 5, going
         * from 4 to 5 marks the class selected, and going back to 4 unmarks it. The selected
         * indices must point at the class these groups belong to.
         */
        private void toggleGroupSelection(LiveGroupModel groupModel, ImageView iv_select) {
            boolean selected = !groupModel.isSelected();
            groupModel.setSelected(selected);
            // Updates the icon directly, so the row needs no adapter refresh.
            iv_select.setSelected(groupModel.isSelected());
            LiveClassModel liveClassModel = stageList.get(selectedStageIndex).getClassList().get(selectedClassIndex);
            int inviteCount = liveClassModel.getInviteCount();
            boolean groupSelected = (groupModel.isSelected());
            inviteCount = groupSelected ? inviteCount + 1 : inviteCount - 1;
            liveClassModel.setInviteCount(inviteCount);
            selected = (liveClassModel.getInviteCount() == liveClassModel.getCount());
            liveClassModel.setSelected(selected);
        }

    }

    /**
     * 营级列表
     */
    public class LiveStageAdapter extends CommonBaseAdapter<LiveStageItemContent> {

        public LiveStageAdapter(Context context, List<LiveStageItemContent> list, boolean checkable) {
            super(context, list, checkable);
        }


        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_stu_choose;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, final LiveStageItemContent content, final int position) {
            final TextView tv_item_name = (TextView) viewHolder.getView(R.id.tv_item_name);//营名称
            final ImageView iv_select = (ImageView) viewHolder.getView(R.id.iv_select);//营选择

            int inviteCount = content.getInviteCount();
            String stageName = content.getStageName();
            if (inviteCount > 0) {
                tv_item_name.setText(Html.fromHtml(stageName + "（" + "<font color='#457CFD'>" + inviteCount + "</font>" + "/" + content.getCount() + "）"));
            } else {
                tv_item_name.setText(Html.fromHtml(stageName + "（" + "0/" + content.getCount() + "）"));
            }
            tv_item_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position serves as the stage index. This holds because the stage
                    // level never shows a filtered list.
                    showClassList(position);

                }
            });
            iv_select.setSelected(content.isSelected());
            iv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggling a stage cascades all the way down: the stage count goes to full or
                    // zero, and so does each class's flag and count and each group's flag. This
                    // keeps the deeper levels and the submission in agreement.
                    content.setSelected(!content.isSelected());
                    content.setInviteCount(content.isSelected() ? content.getCount() : 0);

                    notifyDataSetChanged();//更新营级界面
                    if (content.getClassList() != null) {
                        for (LiveClassModel classModel : content.getClassList()) {
                            classModel.setSelected(content.isSelected());
                            //设置邀请数量
                            if (content.isSelected()) {
                                classModel.setInviteCount(classModel.getCount());//设置班级的人数
                            } else {
                                classModel.setInviteCount(0);
                            }
                            //利于班级设置组数据
                            if (classModel.getGroupList() != null) {
                                for (LiveGroupModel groupModel : classModel.getGroupList()) {
                                    groupModel.setSelected(content.isSelected());
                                }
                            }
                        }

                    }
                }
            });
        }

    }

    /**
     * 提交选中的组
     */
    private void submitGroupIds(String groupIds) {
        // Builds the save request from the stored user id, the comma-joined group ids and the live
        // id taken from the intent.
        LiveSettingRequest request = new LiveSettingRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        request.setGroupIds(groupIds);
        request.setId(liveId);
        // Only status 1 sets result 1021 and leaves, through super so the save dialog is not shown
        // again. A failure shows the server message or a fallback and stays, as does a network
        // error.
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getInstance(), "修改直播室设置") {
            @Override
            public void onResponse(ResponseBase result, int id) {
                if (result != null && result.getStatus() == 1) {
                    setResult(1021);
                    StuChooseActivity.super.onBackPressed();
                } else {
                    if (result != null) {
                        ToastUtils.showShort(getContext(), result.getMessage());
                    } else {
                        ToastUtils.showShort(getContext(), "修改失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(getContext(), "修改失败");
            }
        });
    }

}
