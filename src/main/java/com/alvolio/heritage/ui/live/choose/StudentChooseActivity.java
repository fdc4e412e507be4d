/*
 * Lets the user pick stages, and through them classes and groups, for a live room invitation, then
 * either caches the choice locally or sends the selected group ids to the server. The stage list
 * comes from the server when show type is 1021 (with the live id) or when no cached list parses.
 * Otherwise it comes from JSON cached under LIVE_ORIGION_STAGE. Tapping a stage row writes the
 * whole list under LIVE_STAGE and opens ClassListChooseActivity with request 1022, and on return
 * the list is reread from that key. Each load ends in refreshStageList, which rebuilds the adapter
 * and closes the loading dialog.
 */
package com.alvolio.heritage.ui.live.choose;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.LiveSettingRequest;
import com.alvolio.heritage.model.request.LiveStuSelListRequest;
import com.alvolio.heritage.model.response.LiveClassModel;
import com.alvolio.heritage.model.response.LiveGroupModel;
import com.alvolio.heritage.model.response.LiveStageItemContent;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.JsonUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;


import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 学生列表展示
 */
public class StudentChooseActivity extends BaseActivity {

    /**
     * The one list that the adapter, the click handlers and the submission all read; it is
     * replaced wholesale on load or return, and every refresh wraps the current instance in a new
     * adapter.
     */
    private List<LiveStageItemContent> stageList;
    /**
     * Read from the "is_choosed" extra; when false under show type 1020, a back press drops the
     * cached origin list.
     */
    private boolean isChoosed;
    /**
     * Defaults to 0 when the extra is absent; 1021 means edit an existing live room, and 1020 only
     * matters in onBackPressed.
     */
    private int showType;
    /**
     * Set only under show type 1021; whether it is empty decides if the complete button submits to
     * the server or only caches locally.
     */
    private String liveId;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Created lazily and nulled on dismiss, so each showLoadingDialog after a dismiss builds a new
     * dialog.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void initViews() {
        rv_content.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv_content.setHasFixedSize(true);
        showType = getIntent().getIntExtra(PreferenceKey.SHOW_TYPE.name(), 0);
        isChoosed = getIntent().getBooleanExtra("is_choosed", false);
        // The dialog stays up until refreshStageList or a failed load dismisses it.
        showLoadingDialog();
        // Other show types try the cache first and only fall back to a server request without an
        // id when the parse yields null.
        if (showType == 1021) {
            liveId = getIntent().getStringExtra(PreferenceKey.LIVE_ID.name());
            loadStudentSelectList(liveId);
        } else {
            String json = (String) SharedPrefUtils.getSharedValue(StudentChooseActivity.this, PreferenceKey.LIVE_ORIGION_STAGE.name(), "");
            stageList = (List<LiveStageItemContent>) JsonUtils.getInstance().fromJson(json, new TypeToken<ArrayList<LiveStageItemContent>>() {
            }.getType());
            if (stageList == null) {
                loadStudentSelectList(null);
            } else {
                refreshStageList();
            }
        }
    }


    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(StudentChooseActivity.this);
            loadingDialog.setMessage("正在加载数据,请稍等...");
        }
        loadingDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so whatever the click handlers last stored under
        // LIVE_STAGE is reloaded even if the child closed without changes.
        if (requestCode == 1022) {
            String json = (String) SharedPrefUtils.getSharedValue(StudentChooseActivity.this, PreferenceKey.LIVE_STAGE.name(), "");
            stageList = (List<LiveStageItemContent>) JsonUtils.getInstance().fromJson(json, new TypeToken<ArrayList<LiveStageItemContent>>() {
            }.getType());
            refreshStageList();
        }
    }

    @Override
    public void onBackPressed() {
        // Removing the origin cache means the next initViews finds nothing under
        // LIVE_ORIGION_STAGE and reloads from the server.
        if (showType == 1020 && !isChoosed) {
            SharedPrefUtils.removeSharedValue(StudentChooseActivity.this, PreferenceKey.LIVE_ORIGION_STAGE.name());
        }
        super.onBackPressed();
    }

    /**
     * The parameter shadows the liveId field, and the initViews fallback passes null, so the
     * request then carries only the user id.
     */
    private void loadStudentSelectList(String liveId) {
        LiveStuSelListRequest request = new LiveStuSelListRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        if (!TextUtils.isEmpty(liveId)) {
            request.setId(liveId);
        }

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<LiveStageItemContent>>(App.getAppContext(), "获取邀请学员选择列表数据") {

            @Override
            public void onResponse(ResultResponse<LiveStageItemContent> data, int id) {
                // Status 1 is success; refreshStageList then dismisses the dialog, while both
                // failure paths dismiss it themselves.
                if (null != data && data.getStatus() == 1) {
                    LogUtils.logErrorWithTag(TAG, data.getMessage());
                    stageList = data.getData();
                    refreshStageList();
                } else {
                    dismissLoadingDialog();
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(TAG, "出错了!!!" + (e == null ? "" : e.getMessage()));
                dismissLoadingDialog();
                ToastUtils.showShort(getContext(), "获取数据失败");
            }
        });
    }


    /**
     * classGroups is the comma-joined string built by submitSelectedGroups, trailing comma
     * included, for example "3,7,".
     */
    private void saveLiveSetting(String classGroups) {
        // Unlike loading, no dialog is shown here, and the group ids go with the liveId field
        // rather than a parameter.
        LiveSettingRequest request = new LiveSettingRequest();
        String userId = (String) SharedPrefUtils.getSharedValue(StudentChooseActivity.this, PreferenceKey.USER_ID.name(), "");
        request.setUserId(userId);
        request.setGroupIds(classGroups);
        request.setId(liveId);

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getInstance(), "修改直播室设置") {

            @Override
            public void onResponse(ResponseBase data, int id) {
                if (null != data && data.getStatus() == 1) {
                    // Result 1021 tells the caller the setting was saved, and calling
                    // super.onBackPressed skips this class's override and its cache removal.
                    setResult(1021);
                    StudentChooseActivity.super.onBackPressed();
                } else if (null != data) {
                    ToastUtils.showShort(getContext(), data.getMessage());
                } else {
                    ToastUtils.showShort(getContext(), "修改失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(TAG, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(getContext(), "修改失败");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_choose;
    }

    @OnClick({R.id.iv_back, R.id.tv_complete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_complete:
                // With no live id, a non-empty list is cached under LIVE_ORIGION_STAGE, while an
                // empty or null list leaves the previous cache untouched.
                if (TextUtils.isEmpty(liveId)) {
                    if (stageList != null && stageList.size() != 0) {
                        SharedPrefUtils.putSharedValue(StudentChooseActivity.this, PreferenceKey.LIVE_ORIGION_STAGE.name(), JsonUtils.getInstance().toJson(stageList));
                    }
                    // Calling super directly skips the override, so the cache just written is kept
                    // even when isChoosed is false.
                    super.onBackPressed();
                } else {
                    submitSelectedGroups();
                }

                break;
        }
    }

    /**
     * Collects only group-level selection: stage and class flags are ignored, but a stage toggle
     * in the adapter cascades to its groups, so those groups are counted.
     */
    private void submitSelectedGroups() {
        StringBuilder ids = new StringBuilder();
        if (stageList != null) {
            for (LiveStageItemContent liveStageItemContent : stageList) {
                //班级
                if (liveStageItemContent.getClassList() == null) {
                    continue;
                }
                for (LiveClassModel liveClassModel : liveStageItemContent.getClassList()) {
                    if (liveClassModel.getGroupList() == null) {
                        continue;
                    }
                    for (LiveGroupModel liveGroupModel : liveClassModel.getGroupList()) {
                        if (liveGroupModel.isSelected()) {
                            // With groups 3 and 7 selected this builds "3,7,", trailing comma
                            // included.
                            ids.append(liveGroupModel.getGroupId()).append(",");
                        }
                    }
                }
            }
        }
        String classGools = ids.toString();
        // When nothing is selected, the activity closes without a request and without setting a
        // result.
        if (TextUtils.isEmpty(classGools)) {
            super.onBackPressed();
        } else {
            saveLiveSetting(classGools);
        }
    }

    private void refreshStageList() {
        tv_title.setText("选择营");
        // The button is made visible on both paths; only show type 1021 changes its label.
        if (showType == 1021) {
            tv_complete.setVisibility(View.VISIBLE);
            tv_complete.setText("保存");
        } else {
            tv_complete.setVisibility(View.VISIBLE);
        }
        // A fresh adapter is built on each refresh rather than notifying the old one.
        LiveStageAdapter adapter = new LiveStageAdapter(App.getAppContext(), stageList, true);
        rv_content.setAdapter(adapter);
        dismissLoadingDialog();
    }

    private void dismissLoadingDialog() {
        // Nulling the field makes a second call do nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Declared as an inner class so its click handlers can reach stageList and start activities
     * from this activity.
     */
    public class LiveStageAdapter extends CommonBaseAdapter<LiveStageItemContent> {

        public LiveStageAdapter(final Context context, List<LiveStageItemContent> datas, boolean isOpenLoad) {
            super(context, datas, isOpenLoad);
        }

        @Override
        protected void convert(BaseViewHolder holder, final LiveStageItemContent data, final int position) {
            TextView tv_name = holder.getView(R.id.tv_name);
            TextView tv_sel_sum = holder.getView(R.id.tv_sel_sum);
            ImageView iv_select_mem = holder.getView(R.id.iv_select_mem);
            tv_name.setText(data.getStageName());
            // Only a positive invite count gets the colored font tag; for example, an invite count
            // of 2 and a count of 5 shows "2/5 班" with the 2 colored, and 0 shows a plain "0/5 班".
            tv_sel_sum.setText(Html.fromHtml(data.getInviteCount() > 0 ? "<font color='#1C1C1E'>" + data.getInviteCount() + "</font>" + "/" + data.getCount() + " 班" : "0" + "/" + data.getCount() + " 班"));

            // The name and the count handlers do the same thing: drop fast repeat clicks, store
            // the whole list, including unsaved toggles, under LIVE_STAGE, and open the class
            // chooser at this stage's adapter position.
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    if (stageList != null && stageList.size() != 0) {
                        SharedPrefUtils.putSharedValue(StudentChooseActivity.this, PreferenceKey.LIVE_STAGE.name(), JsonUtils.getInstance().toJson(stageList));
                    }
                    Intent intent = new Intent(StudentChooseActivity.this, ClassListChooseActivity.class);
                    LogUtils.logError("选择 position：" + position);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 1022);
                }
            });
            tv_sel_sum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickFilter.isFastClick()) {
                        return;
                    }
                    if (stageList != null && stageList.size() != 0) {
                        SharedPrefUtils.putSharedValue(StudentChooseActivity.this, PreferenceKey.LIVE_STAGE.name(), JsonUtils.getInstance().toJson(stageList));
                    }
                    Intent intent = new Intent(StudentChooseActivity.this, ClassListChooseActivity.class);
                    LogUtils.logError("选择 position：" + position);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 1022);
                }
            });
            iv_select_mem.setSelected(data.isSelected());
            // The toggle cascades downward: the stage, each class and each group take the new
            // flag, and invite counts go to the full count or 0. For example, selecting a stage
            // with count 4 shows "4/4".
            iv_select_mem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    data.setSelected(!data.isSelected());
                    data.setInviteCount(data.isSelected() ? data.getCount() : 0);
                    // Notifying before the cascade still redraws correctly, because convert shows
                    // only stage-level fields.
                    LiveStageAdapter.this.notifyDataSetChanged();
                    if (data.getClassList() != null) {
                        for (LiveClassModel liveClassModel : data.getClassList()) {
                            liveClassModel.setSelected(data.isSelected());
                            if (data.isSelected()) {
                                liveClassModel.setInviteCount(liveClassModel.getCount());
                            } else {
                                liveClassModel.setInviteCount(0);
                            }
                            if (liveClassModel.getGroupList() != null) {
                                for (LiveGroupModel liveGroupModel : liveClassModel.getGroupList()) {
                                    liveGroupModel.setSelected(data.isSelected());
                                }
                            }
                        }
                    }
                }
            });
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_live_stage;
        }
    }
}
