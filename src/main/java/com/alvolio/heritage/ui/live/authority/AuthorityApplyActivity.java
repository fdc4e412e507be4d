/*
 * Lets the user pick departments and submit a request for live permission on them. initViews reads
 * the launch extras, wires the submit button and calls loadStages, which fills ApplyAdapter from
 * the server. Tapping a row's icon flips that model's chosen flag and adds the model to or removes
 * it from selectedDepts. The submit button refuses an empty selection, asks through
 * showReapplyDialog when launched with again_apply and status 0, and otherwise calls submitApply.
 * On success submitApply opens AuthorityStatusActivity with status 0.
 */
package com.alvolio.heritage.ui.live.authority;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.AuthorityComfirmDialog;
import com.alvolio.heritage.model.StageInfoModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.AuthorityApplyRequest;
import com.alvolio.heritage.model.request.AuthorityListGetRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.ScreenUtils;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AuthorityApplyActivity extends BaseActivity {


    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_apply)
    TextView tv_apply;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;


    /**
     * Replaced by the server's list on a successful load, and the adapter reads that same list.
     */
    private List<StageInfoModel> stageList;

    /**
     * The chosen model objects from stageList, in the order they were tapped on; submitApply sends
     * their ids in this order.
     */
    private List<StageInfoModel> selectedDepts;

    private ApplyAdapter adapter;

    public class ApplyAdapter extends CommonBaseAdapter<StageInfoModel> {

        public ApplyAdapter(Context context, List<StageInfoModel> datas, boolean openLoadAnimation) {
            super(context, datas, openLoadAnimation);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.listitem_apply_stage;
        }

        @Override
        protected void convert(BaseViewHolder holder, final StageInfoModel stage, int position) {
            ImageView iv_isSelected = (ImageView) holder.getView(R.id.iv_isSelected);
            holder.setText2(R.id.tv_stage_name, stage.getDeptName());
            // The icon's selected state mirrors the model's isChoosed flag, so a redraw shows the
            // current choice.
            iv_isSelected.setSelected(stage.isChoosed());
            iv_isSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped first and notifyDataSetChanged redraws every row. The
                    // add or remove below uses the flipped value, and remove drops the first
                    // element equal to the model.
                    stage.setChoosed(!stage.isChoosed());
                    notifyDataSetChanged();
                    if (stage.isChoosed()) {
                        selectedDepts.add(stage);
                    } else {
                        selectedDepts.remove(stage);
                    }
                }
            });
        }
    }

    /**
     * Created in initViews and used only for the reapply confirmation.
     */
    private AuthorityComfirmDialog confirmDialog;

    @Override
    protected void initViews() {
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setHasFixedSize(true);
        // Both extras have defaults, so a plain launch submits directly through submitApply.
        final boolean againAppley = getIntent().getBooleanExtra("again_apply", false);
        final int applyStatus = getIntent().getIntExtra("apply_status", -1);
        stageList = new ArrayList<>();
        selectedDepts = new ArrayList<>();
        confirmDialog = new AuthorityComfirmDialog();

        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedDepts.size() == 0) {
                    ToastUtils.showShort(App.getAppContext(), "请选择直播权限");
                } else if (againAppley && applyStatus==0) {
                    showReapplyDialog();
                } else {
                    submitApply();
                }
            }
        });

        // Loads once per creation; there is no reload on resume, so the list and the selection
        // last as long as this screen.
        loadStages();


    }

    /**
     * Confirms before reapplying; submitApply runs only from onConfirm. Does nothing until
     * initViews has created the dialog.
     */
    public void showReapplyDialog() {
        if (confirmDialog == null) return;
        confirmDialog.setTitle("确定要再次申请直播权限？");
        confirmDialog.setMessage("执行此操作之前的申请将被取消");
        confirmDialog.setButtonTexts("取消", "确定");
        confirmDialog.setListener(new AuthorityComfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(DialogFragment fragment) {
                submitApply();
            }

            @Override
            public void onCancel(DialogFragment fragment) {

            }
        });
        // Flushing pending transactions lets isAdded see a show that is only committed, so
        // repeated taps do not add the dialog twice.
        getSupportFragmentManager().executePendingTransactions();
        if(!confirmDialog.isAdded()){
            confirmDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Posts the selected department ids with the stored user id. On status 1 it toasts, opens
     * AuthorityStatusActivity with status 0 and an empty reason, and passes this activity to
     * ActivityManager2.removeActivity. Other responses toast the server message, a null response
     * toasts a fixed text, and network errors are only logged.
     */
    private void submitApply() {
        AuthorityApplyRequest request = new AuthorityApplyRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        String deptStr = "";
        // Each id is followed by a comma, so ids 3 and 7 give "3,7,", and an empty selection would
        // give an empty string.
        for (int i = 0; i < selectedDepts.size(); i++) {
            deptStr += selectedDepts.get(i).getDeptId() + ",";
        }
        request.setDeptIds(deptStr);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getInstance(), "申请直播权限") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                if (response != null && response.getStatus() == 1 ) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    ToastUtils.showShort(App.getAppContext(), "申请已提交");
                    Intent intent = new Intent(AuthorityApplyActivity.this, AuthorityStatusActivity.class);
                    intent.putExtra("apply_status",0);
                    intent.putExtra("fail_reason","");
                    startActivity(intent);
                    ActivityManager2.getInstance().removeActivity(AuthorityApplyActivity.this);
                }  else if (response != null) {
                    ToastUtils.showShort(getContext(), response.getMessage());
                }else {
                    ToastUtils.showShort(getContext(),"申请权限失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    private void loadStages() {
        RequestBase request = new AuthorityListGetRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<StageInfoModel>>(App.getInstance(), "获取直播权限列表数据") {
            @Override
            public void onResponse(final ResultResponse<StageInfoModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    stageList = response.getData();
                    adapter = new ApplyAdapter(App.getAppContext(), stageList, true);
                    rv_content.setAdapter(adapter);

                    // The height comes from the last layout pass, so it is 0 if the response
                    // arrives before the first one.
                    int ll_height = ll_content.getMeasuredHeight();
                    LogUtils.logError("height: " + ll_height);
                    ViewGroup.LayoutParams lp = rv_content.getLayoutParams();
                    // numStage is how many 56dp rows fit in ll_content after 78dp of other
                    // content, rounded down by integer division. For example, 1000 px at 1 px per
                    // dp leaves 922 px, which holds 16 rows, so 16 or more stages fix the list at
                    // 922 px. With fewer stages the layout params are left as they are.
                    int numStage = (ll_height - ScreenUtils.dp2px(AuthorityApplyActivity.this, 78)) / ScreenUtils.dp2px(AuthorityApplyActivity.this, 56);
                    if (stageList != null && stageList.size() >= numStage) {

                        lp.height = ll_height - ScreenUtils.dp2px(AuthorityApplyActivity.this, 78);
                        rv_content.setLayoutParams(lp);
                    }
                    // Every successful load sets both views, so the screen shows either the list
                    // or the empty view.
                    if (stageList.size() == 0) {
                        rl_content.setVisibility(View.GONE);
                        rl_empty_view.setVisibility(View.VISIBLE);
                    }else {
                        rl_content.setVisibility(View.VISIBLE);
                        rl_empty_view.setVisibility(View.GONE);
                    }

                }  else if (response != null) {
                    ToastUtils.showShort(getContext(), response.getMessage());
                }else {
                    ToastUtils.showShort(getContext(),"获取权限失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_authority_apply;
    }
}
