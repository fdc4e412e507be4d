/*
 * Shows one student's stage evaluations as a single list grouped under stage headers, and opens
 * the detail screen when a row is tapped. initViews reads the student id from the launching
 * Intent, sets up pull-to-refresh and starts the first load. loadTestList posts the logged-in user
 * id together with that student id. On success, fillList flattens every stage's tests into the
 * shared items list and installs a new adapter over it. The adapter reads items by position to
 * decide which rows start a new stage, and both request callbacks clear isLoading and stop the
 * refresh spinner.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.StudentTestItem;
import com.alvolio.heritage.model.StudentTestListResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.StudentTestListRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class StudentEvalutionActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView rv_content;

    /**
     * Replaced with a new instance on every successful response, in fillList.
     */
    private EvaluationAdapter adapter;
    /**
     * The student's user id, taken from the Intent extra keyed by PreferenceKey.USER_ID's name. It
     * is sent as parentUserId and passed on to the detail screen as "parent_id".
     */
    private String parentUserId;
    /**
     * Set by the refresh listener and cleared by both request callbacks, so a pull is ignored
     * while its request is pending.
     */
    private boolean isLoading;
    /**
     * Flattened rows across all stages, and the same list the adapter displays; getStageName
     * indexes into it by adapter position.
     */
    private List<StudentTestItem> items;

    // 请求阶段测评列表
    private void loadTestList() {
        StudentTestListRequest request = new StudentTestListRequest();
        // The requesting user is whoever is logged in, read from shared preferences.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(),
                PreferenceKey.USER_ID.name(), ""));
        request.setParentUserId(parentUserId);
        HttpManager.getInstance(App.getInstance())
                .postRequest(request,
                        new ResponseCallback<ResultResponse<StudentTestListResponse>>
                                (App.getAppContext(), "获取阶段测评列表接口数据") {
                            @Override
                            public void onResponse(ResultResponse<StudentTestListResponse> response,
                                                   int requestId) {
                                // Status 1 means success. Any other status, or a null response,
                                // shows a toast with the server message or a fixed failure text,
                                // and leaves the current list untouched.
                                if (response != null && response.getStatus() == 1) {
                                    LogUtils.logErrorWithTag(tag, response.getMessage());
                                    fillList(response.getData());
                                } else {
                                    if (response != null)
                                        ToastUtils.showShort(getContext(), response.getMessage());
                                    else
                                        ToastUtils.showShort(getContext(), "获取数据失败");
                                }
                                // Runs after both success and failure, so the spinner stops and
                                // the next pull is accepted.
                                refreshLayout.setRefreshing(false);
                                isLoading = false;
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Errors are only logged; the list keeps whatever the last
                                // successful response filled in.
                                LogUtils.logErrorWithTag(tag, "出错了!!!" +
                                        (e == null ? "" : e.getMessage()));
                                refreshLayout.setRefreshing(false);
                                isLoading = false;
                            }
                        });
    }

    @Override
    protected void initViews() {
        // 设置标题栏
        titleBar.setTitle("测评问卷");

        items = new ArrayList<>();
        // This key must match the one the launching screen used for the student id.
        parentUserId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
        rv_content.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Drops pulls that arrive while a request is still pending.
                if (!isLoading) {
                    isLoading = true;
                    loadTestList();
                }
            }
        });
        loadTestList();
    }

    /**
     * Clears items, then appends each stage's tests in order after stamping them with that stage's
     * name. For example, stage A with tests t1 and t2 and stage B with t3 give rows t1, t2, t3
     * with stage names A, A, B. A null list, or stages with null test lists, add nothing, and the
     * empty view shows instead.
     */
    private void fillList(List<StudentTestListResponse> list) {
        items.clear();
        if (list != null) {
            //合并数据
            List<StudentTestItem> temp = new ArrayList<>();
            for (StudentTestListResponse data : list) {
                if (data.getTestList() != null) {
                    for (StudentTestItem item : data.getTestList()) {
                        // Copies the stage name onto each test item, since the adapter groups rows
                        // by this field once the stages are flattened.
                        item.setStageName(data.getStageName());
                    }
                    temp.addAll(data.getTestList());
                }
            }
            items.addAll(temp);
        }

        // A fresh adapter per response also means a single footer and empty view, instead of
        // footers piling up on one adapter.
        adapter = new EvaluationAdapter(this, items, true);
        adapter.setOnItemClickListener(new OnItemClickListener<StudentTestItem>() {
            @Override
            public void onItemClick(BaseViewHolder holder, StudentTestItem data, int position) {
                Intent intent = new Intent(StudentEvalutionActivity.this,
                        StudentEvalutionDetailActivity.class);
                // These three extra keys must match what StudentEvalutionDetailActivity.initViews
                // reads. The item's id goes out as the test id, and its title becomes the detail
                // screen's title.
                intent.putExtra("parent_id", parentUserId);
                intent.putExtra("stage_id", data.getId());
                intent.putExtra("stage_name", data.getTitle());
                startActivity(intent);
            }
        });

        // foot
        View foot = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_list_footer);
        TextView tv_service_foot = (TextView) foot.findViewById(R.id.tv_service_foot);
        tv_service_foot.setText("— 到底了 —");
        adapter.addFooterView(foot);

        // empty
        View empty = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_empty_evaluation,
                (ViewGroup) rv_content.getRootView(), false);
        // The empty layout reuses the id tv_service_foot for its message text.
        TextView tv_empty = (TextView) empty.findViewById(R.id.tv_service_foot);
        tv_empty.setText("没有发现测评问卷");
        adapter.setEmptyView(empty);

        rv_content.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_evalution;
    }

    public class EvaluationAdapter extends CommonBaseAdapter<StudentTestItem> {
        public EvaluationAdapter(Context context, List<StudentTestItem> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected void convert(BaseViewHolder holder, StudentTestItem data, int position) {
            holder.setText2(R.id.tv_name, data.getTitle());

            // A header shows on the first row of each stage. With stage names A, A, B, headers
            // appear at positions 0 and 2.
            if (!isSameStageAsPrevious(position)) {
                holder.setVisibility2(R.id.ll_section_header, View.VISIBLE);
                holder.setText2(R.id.letterView, data.getStageName());
            } else {
                holder.setVisibility2(R.id.ll_section_header, View.GONE);
            }

            // 是否完成
            TextView explainTv = (TextView) holder.getView(R.id.explainTv);
            Drawable drawable;
            // Status 1 shows the completed text with the green marker; any other value shows not
            // completed with the grey marker.
            if (data.getTestStatus() == 1) {
                explainTv.setText("已完成");
                drawable = getResources().getDrawable(R.drawable.shape_student_eva_item_status_green);
            } else {
                explainTv.setText("未完成");
                drawable = getResources().getDrawable(R.drawable.shape_student_eva_item_status_grey);
            }
            // 这一步必须要做，否则不会显示
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // setCompoundDrawables draws with the bounds already set on the drawable, which is why
            // the setBounds call above is needed.
            explainTv.setCompoundDrawables(drawable, null, null, null);
        }

        public String getStageName(int position) {
            return items.get(position).getStageName();
        }

        /**
         * Position 0 always starts a section. TextUtils.equals treats two nulls as equal, so
         * adjacent rows with null stage names share one header.
         */
        public boolean isSameStageAsPrevious(int position) {
            if (position != 0 && TextUtils.equals(getStageName(position), getStageName(position - 1))) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_evaluation;
        }
    }
}
