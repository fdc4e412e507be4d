/*
 * Shows the departments whose live permission the user holds, lets them give one up, and leads on
 * to applying. Each onResume posts a LiveAuthorityGetRequest. Its success callback sets the apply
 * tip and apply button, stores the apply status, remark and department list in fields, rebuilds
 * AuthorityAdapter and caps the list height. A row's delete icon goes through confirmRemove to the
 * shared dialog and then to removeDept, which posts a removal and drops the matching row from
 * deptList. The stored "applyTime" preference decides whether the tip shows again after the user
 * has opened the status screen.
 */
package com.alvolio.heritage.ui.live.authority;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.AuthorityComfirmDialog;
import com.alvolio.heritage.model.AuthorityDataModel;
import com.alvolio.heritage.model.StageInfoModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.LiveAuthorityGetRequest;
import com.alvolio.heritage.model.request.LiveAuthorityRemoveRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.ScreenUtils;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AuthorityActivity extends BaseActivity {


    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.ll_authority_list)
    LinearLayout ll_authority_list;
    @BindView(R.id.tv_apply_tip)
    TextView tv_apply_tip;
    @BindView(R.id.tv_apply)
    TextView tv_apply;

    /**
     * Empty until the first successful load, which replaces it with the response's list object.
     * The adapter reads that same list, so removeDept's deletions show after notifyDataSetChanged.
     */
    private List<StageInfoModel> deptList;

    /**
     * Null until the first successful load, and replaced by a new instance on every later one.
     */
    private AuthorityAdapter adapter;

    /**
     * Binds each department to listitem_authority_stage with its name and a delete icon, reading
     * the list it was constructed with.
     */
    public class AuthorityAdapter extends CommonBaseAdapter<StageInfoModel> {

        public AuthorityAdapter(Context context, List<StageInfoModel> datas, boolean openLoadAnimation) {
            super(context, datas, openLoadAnimation);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.listitem_authority_stage;
        }

        @Override
        protected void convert(BaseViewHolder holder, StageInfoModel stage, int position) {
            ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
            holder.setText2(R.id.tv_stage_name, stage.getDeptName());
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickFilter.isFastClick()) return;
                    // The position is the one captured when this row was last bound; removeDept
                    // reads the adapter item at that index.
                    confirmRemove(position);
                }
            });
        }

    }

    /**
     * One dialog instance, created in initViews and reused for every removal; each confirmRemove
     * call replaces its listener.
     */
    private AuthorityComfirmDialog confirmDialog;
    /**
     * Remark from the last successful load, passed to AuthorityStatusActivity by the apply button.
     */
    private String failReason;
    /**
     * Apply status from the last successful load. It stays -1 until then, so before any load the
     * apply button opens AuthorityApplyActivity.
     */
    private int applyStatus = -1;

    /**
     * Reconfigures the shared dialog for a removal and shows it. removeDept is wired to onCancel,
     * and onConfirm does nothing.
     */
    public void confirmRemove(int position){
        if (confirmDialog == null) return;
        confirmDialog.setTitle("确定放弃该直播权限？");
        confirmDialog.setMessage("放弃后将无法邀请此部门关联的班组进入直播");
        confirmDialog.setButtonTexts("确定", "取消");
        confirmDialog.setListener(new AuthorityComfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(DialogFragment fragment) {

            }

            @Override
            public void onCancel(DialogFragment fragment) {
                removeDept(position);
            }
        });
        // Flushes pending fragment transactions so isAdded also reflects a show that was only
        // committed, which keeps a second quick call from adding the dialog twice.
        getSupportFragmentManager().executePendingTransactions();
        if(!confirmDialog.isAdded()){
            confirmDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    protected void initViews() {
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setHasFixedSize(true);
        // Created here so confirmRemove's null check passes once rows exist.
        confirmDialog = new AuthorityComfirmDialog();
        deptList = new ArrayList<>();
    }

    /**
     * Posts a removal for the department at position, using the stored user id. On status 1 it
     * removes the first deptList entry with the same deptId and refreshes the adapter. Any other
     * response toasts the server message, a null response toasts a fixed text, and network errors
     * are only logged.
     */
    private void removeDept(final int position) {
        LiveAuthorityRemoveRequest request = new LiveAuthorityRemoveRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        // position indexes the adapter's current list, read before the request is sent. The row is
        // removed by its deptId on success, since the list may have been reloaded by then.
        final StageInfoModel stage = adapter.getItem(position);
        request.setDeptId(stage.getDeptId());
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getInstance(), "移除直播权限") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                if (response != null && response.getStatus() == 1 ) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // Removing by index and breaking at once keeps the loop from stepping past the
                    // shortened list.
                    for (int i = 0; i < deptList.size(); i++) {
                        if (TextUtils.equals(deptList.get(i).getDeptId(), stage.getDeptId())) {
                            deptList.remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }  else if (response != null) {
                    ToastUtils.showShort(getContext(), response.getMessage());
                }else {
                    ToastUtils.showShort(getContext(),"移除权限失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * Fetches the apply status and the department list, and updates the screen only for a status-1
     * response that carries data. The listeners are set before the fields they use, which works
     * because the apply button reads applyStatus and failReason when it is clicked, not when it is
     * set.
     */
    private void loadAuthorityData() {
        RequestBase request = new LiveAuthorityGetRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<AuthorityDataModel>>(App.getInstance(), "获取直播权限数据") {
            @Override
            public void onResponse(final ResultObjectResponse<AuthorityDataModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // Statuses -1 and 0 hide the tip. Any other status shows it, unless the stored
                    // applyTime equals the response's, which is true once the tip or button has
                    // saved this application's time.
                    if (response.getData().getApplyStatus() != -1 && response.getData().getApplyStatus() != 0){
                        String applyTime = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), "applyTime", "");
                        if(TextUtils.equals(applyTime,response.getData().getApplyTime())){
                            tv_apply_tip.setVisibility(View.GONE);
                        }else {
                            tv_apply_tip.setVisibility(View.VISIBLE);
                            tv_apply_tip.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(AuthorityActivity.this, AuthorityStatusActivity.class);
                                    intent.putExtra("apply_status",response.getData().getApplyStatus());
                                    intent.putExtra("fail_reason",response.getData().getApplyRemark());
                                    startActivity(intent);
                                    // Saving the application time after opening the status screen
                                    // hides the tip on the next load, and onResume reloads when
                                    // the user comes back.
                                    SharedPrefUtils.putSharedValue(App.getAppContext(),"applyTime",response.getData().getApplyTime());
                                }
                            });
                        }

                    }else {
                        tv_apply_tip.setVisibility(View.GONE);
                    }
                    tv_apply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the field at click time, so the branch follows the most recent
                            // load. Status 0 opens the status screen; every other value opens the
                            // apply screen.
                            if(applyStatus==0){
                                Intent intent = new Intent(AuthorityActivity.this, AuthorityStatusActivity.class);
                                intent.putExtra("apply_status",applyStatus);
                                intent.putExtra("fail_reason",failReason);
                                startActivity(intent);
                                // The time saved here still comes from the response this listener
                                // was created in.
                                SharedPrefUtils.putSharedValue(App.getAppContext(),"applyTime",response.getData().getApplyTime());
                            }else {
                                Intent intent = new Intent(AuthorityActivity.this, AuthorityApplyActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                    applyStatus = response.getData().getApplyStatus();
                    failReason = response.getData().getApplyRemark();
                    // The response's list object becomes deptList and backs the new adapter, so
                    // later removals edit the list the adapter shows.
                    deptList = response.getData().getDeptList();
                    ll_authority_list.setVisibility(View.VISIBLE);
                    adapter = new AuthorityAdapter(App.getAppContext(), deptList, true);
                    rv_list.setAdapter(adapter);
                    // Measured heights come from the last layout pass; if the response arrives
                    // before the first one, they are 0.
                    int ll_List_height = ll_list.getMeasuredHeight();
                    int ll_Tip_height = ll_tip.getMeasuredHeight();
                    // mHeight is the container's height minus the tip block and a 70dp margin.
                    // Each row is counted as 46dp.
                    int mHeight = ll_List_height - (ll_Tip_height + ScreenUtils.dp2px(AuthorityActivity.this, 70));
                    LogUtils.logError("height: " + mHeight);
                    ViewGroup.LayoutParams lp = rv_list.getLayoutParams();
                    int itemHeight = ScreenUtils.dp2px(AuthorityActivity.this, 46) * deptList.size();
                    // When the rows do not fit, the RecyclerView height is capped at mHeight minus
                    // 200dp with the tip shown, or minus 84dp without it; otherwise its layout
                    // params are left as they are. For example, with mHeight 800 px, the tip
                    // hidden and 1 px per dp, the cap is 716 px. Sixteen rows of 46 px make 736
                    // px, which exceeds it, so the list is set to 716 px.
                    if (tv_apply_tip.getVisibility() == View.VISIBLE) {
                        int height = mHeight - ScreenUtils.dp2px(AuthorityActivity.this, 200);
                        if (itemHeight <= height) {

                        } else {
                            lp.height = height;
                            rv_list.setLayoutParams(lp);
                        }
                    } else {
                        int height = mHeight - ScreenUtils.dp2px(AuthorityActivity.this, 84);
                        if (itemHeight <= height) {

                        } else {
                            lp.height = height;
                            rv_list.setLayoutParams(lp);
                        }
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


    /**
     * Reloads on every return to this screen, so changes made in the apply or status screens
     * appear and the tip check runs again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadAuthorityData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authority;
    }
}
