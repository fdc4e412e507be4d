/*
 * Shows one evaluation's content for a student. A description header comes first, followed by
 * questions that either list scored options marked chosen or unchosen, or show a written result.
 * initViews reads parent_id, stage_id and stage_name from the Intent, sets the title and starts
 * the first load. loadTestDetail posts the logged-in user id, the student id and the test id; on
 * success, fillDetail puts a header row in front of the returned questions and installs a new
 * adapter over items. The adapter branches on each row's type and compares it with the previous
 * row in items to decide whether a section title is shown.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.alvolio.heritage.model.StudentTestDetailItem;
import com.alvolio.heritage.model.StudentTestDetailResponse;
import com.alvolio.heritage.model.StudentTestOptionItem;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.StudentTestDetailRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;


import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class StudentEvalutionDetailActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView rv_content;

    private EvaluationDetailAdapter adapter;
    /**
     * Set by the refresh listener and cleared by both request callbacks, so overlapping pulls are
     * dropped.
     */
    private boolean isLoading;
    /**
     * Rows being shown, shared with the adapter; convert looks up items.get(position - 1) to
     * compare section titles.
     */
    private List<StudentTestDetailItem> items;
    /**
     * The student's id, sent as parentUserId.
     */
    private String parentId;
    /**
     * The id of the evaluation being shown, sent as stageTestId.
     */
    private String stageId;

    // 请求阶段测评详细内容
    private void loadTestDetail() {
        StudentTestDetailRequest request = new StudentTestDetailRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(),
                PreferenceKey.USER_ID.name(), ""));
        request.setParentUserId(parentId);
        request.setStageTestId(stageId);
        HttpManager.getInstance(App.getInstance())
                .postRequest(request,
                        new ResponseCallback<ResultObjectResponse<StudentTestDetailResponse>>
                                (App.getAppContext(), "获取阶段测评详细内容接口数据") {
                            @Override
                            public void onResponse(ResultObjectResponse<StudentTestDetailResponse> response,
                                                   int requestId) {
                                // Status 1 means success. Any other status, or a null response,
                                // only shows a toast and leaves the current rows as they were.
                                if (response != null && response.getStatus() == 1) {
                                    LogUtils.logErrorWithTag(tag, response.getMessage());
                                    fillDetail(response.getData());
                                } else {
                                    if (response != null)
                                        ToastUtils.showShort(getContext(), response.getMessage());
                                    else
                                        ToastUtils.showShort(getContext(), "获取数据失败");
                                }
                                // Runs on both branches, so the spinner stops and later pulls are
                                // accepted.
                                refreshLayout.setRefreshing(false);
                                isLoading = false;
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Errors are only logged, and the rows from the last success stay
                                // on screen.
                                LogUtils.logErrorWithTag(tag, "出错了!!!" +
                                        (e == null ? "" : e.getMessage()));
                                refreshLayout.setRefreshing(false);
                                isLoading = false;
                            }
                        });
    }

    @Override
    protected void initViews() {
        items = new ArrayList<>();
        // Keys match the extras put by StudentEvalutionActivity's item click handler.
        parentId = getIntent().getStringExtra("parent_id");
        stageId = getIntent().getStringExtra("stage_id");
        String stageName = getIntent().getStringExtra("stage_name");
        // 设置标题栏
        titleBar.setTitle(stageName);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    isLoading = true;
                    loadTestDetail();
                }
            }
        });

        loadTestDetail();
    }

    /**
     * Rows are filled only when both the detail and its description are non-null; otherwise items
     * stays empty and the empty view shows, even if the response carried questions. For example,
     * description D with questions q1 and q2 gives the rows header(D), q1, q2.
     */
    private void fillDetail(StudentTestDetailResponse detail) {
        items.clear();
        if (detail != null && detail.getDesc() != null) {
            // 添加头信息
            StudentTestDetailItem item = new StudentTestDetailItem();
            // Type 0 marks the header row, which convert renders as the description text alone.
            item.setType(0);
            item.setName(detail.getDesc());
            // A null or empty list is swapped for a new one so the header can still be inserted.
            if (detail.getList() == null || detail.getList().size() == 0)
                detail.setList(new ArrayList<StudentTestDetailItem>());
            // Inserting at index 0 keeps the header above all questions. This changes the
            // response's own list before it is copied into items.
            detail.getList().add(0, item);
            items.addAll(detail.getList());
        }

        // The adapter, footer and empty view are rebuilt on every response, so footers do not
        // accumulate on one adapter.
        adapter = new EvaluationDetailAdapter(this, items, true);

        // foot
        View foot = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_list_footer);
        TextView tv_service_foot = (TextView) foot.findViewById(R.id.tv_service_foot);
        tv_service_foot.setText("— 到底了 —");
        adapter.addFooterView(foot);

        // empty
        View empty = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_empty_evaluation,
                (ViewGroup) rv_content.getRootView(), false);
        TextView tv_empty = (TextView) empty.findViewById(R.id.tv_service_foot);
        tv_empty.setText("没有发现测评问卷内容");
        adapter.setEmptyView(empty);

        rv_content.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_evalution_detail;
    }

    public class EvaluationDetailAdapter extends CommonBaseAdapter<StudentTestDetailItem> {
        public EvaluationDetailAdapter(Context context, List<StudentTestDetailItem> datas,
                                       boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected void convert(BaseViewHolder holder, StudentTestDetailItem data, int position) {
            // Header row: the question block is hidden, and the description line is hidden as well
            // when the text is empty.
            if (data.getType() == 0) {
                holder.setVisibility2(R.id.ll_content, View.GONE);
                if (TextUtils.isEmpty(data.getName())) {
                    holder.setVisibility2(R.id.tv_eval_name, View.GONE);
                } else {
                    holder.setVisibility2(R.id.tv_eval_name, View.VISIBLE);
                    holder.setText2(R.id.tv_eval_name, data.getName());
                }
            } else if (data.getType() == 1) {
                holder.setVisibility2(R.id.tv_eval_name, View.GONE);
                holder.setVisibility2(R.id.ll_content, View.VISIBLE);
                // With no small title, the title is hidden and view R.id.view_line shows, except at
                // position 0. With a small title equal to the row above, the title is hidden and
                // R.id.view_line shows instead. Example: titles P, P, Q at positions 1 to 3 show
                // titles at 1 and 3.
                if (TextUtils.isEmpty(data.getSmallTitle())) {
                    holder.setVisibility2(R.id.tv_small_title, View.GONE);
                    if (position == 0) {
                        holder.setVisibility2(R.id.view_line, View.GONE);
                    } else {
                        holder.setVisibility2(R.id.view_line, View.VISIBLE);
                    }
                } else {
                    holder.setVisibility2(R.id.tv_small_title, View.VISIBLE);
                    holder.setText2(R.id.tv_small_title, data.getSmallTitle());
                    holder.setVisibility2(R.id.view_line, View.GONE);
                    if (position != 0) {
                        StudentTestDetailItem frontData = items.get(position - 1);
                        if (TextUtils.equals(data.getSmallTitle(), frontData.getSmallTitle())) {
                            // 与上一个数据相同阶段
                            holder.setVisibility2(R.id.tv_small_title, View.GONE);
                            holder.setVisibility2(R.id.view_line, View.VISIBLE);
                        }
                    }

                }
                // The title is three spaces, the order number, a dot and the name; order 3 with
                // name X gives "   3.X".
                holder.setText2(R.id.tv_title, "   " + data.getOrderNo() + "." + data.getName());
                holder.setVisibility2(R.id.tv_result, View.GONE);
                holder.setVisibility2(R.id.ll_options, View.VISIBLE);

                LinearLayout optionView = (LinearLayout) holder.getView(R.id.ll_options);
                // Holders are recycled, so option views left over from a previous row must be
                // removed before new ones are added.
                optionView.removeAllViews();

                // With no options, ll_options stays visible but empty.
                if (data.getOptionList() == null || data.getOptionList().size() == 0)
                    return;
                for (int i = 0; i < data.getOptionList().size(); i++) {
                    StudentTestOptionItem option = data.getOptionList().get(i);
                    // A new option view is inflated for every option on every bind.
                    View view = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_evaluation_option);
                    TextView optionTv = (TextView) view.findViewById(R.id.tv_option);
                    View spaceView = view.findViewById(R.id.view_line);
                    // Name A with score 5 gives "A（5分）", using full-width parentheses.
                    String s = option.getName() + "（" + option.getScore() + "分）";
                    optionTv.setText(s);

                    ImageView statusIv = (ImageView) view.findViewById(R.id.statusIv);
                    Drawable statusDrawable;
                    // userStatus 1 shows the chosen icon; any other value shows the unchosen one.
                    if (option.getUserStatus() == 1)
                        statusDrawable = getResources().getDrawable(R.drawable.icon_student_test_question_choosed);
                    else
                        statusDrawable = getResources().getDrawable(R.drawable.icon_student_test_question_unchoosed);
                    statusIv.setImageDrawable(statusDrawable);
                    // The divider is hidden only under the last option; with three options,
                    // dividers follow the first and second.
                    if (i == data.getOptionList().size() - 1)
                        spaceView.setVisibility(View.GONE);
                    else
                        spaceView.setVisibility(View.VISIBLE);
                    optionView.addView(view);
                }
            } else if (data.getType() == 2) {
                holder.setVisibility2(R.id.tv_eval_name, View.GONE);
                holder.setVisibility2(R.id.ll_content, View.VISIBLE);
                // The same small-title and divider rule as type 1 rows applies here.
                if (TextUtils.isEmpty(data.getSmallTitle())) {
                    holder.setVisibility2(R.id.tv_small_title, View.GONE);
                    if (position == 0) {
                        holder.setVisibility2(R.id.view_line, View.GONE);
                    } else {
                        holder.setVisibility2(R.id.view_line, View.VISIBLE);
                    }
                } else {
                    holder.setVisibility2(R.id.tv_small_title, View.VISIBLE);
                    holder.setText2(R.id.tv_small_title, data.getSmallTitle());
                    holder.setVisibility2(R.id.view_line, View.GONE);
                    if (position != 0) {
                        StudentTestDetailItem frontData = items.get(position - 1);
                        if (TextUtils.equals(data.getSmallTitle(), frontData.getSmallTitle())) {
                            // 与上一个数据相同阶段
                            holder.setVisibility2(R.id.tv_small_title, View.GONE);
                            holder.setVisibility2(R.id.view_line, View.VISIBLE);
                        }
                    }

                }
                holder.setText2(R.id.tv_title, "   " + data.getOrderNo() + "." + data.getName());
                holder.setText2(R.id.tv_result, data.getResult());
                holder.setVisibility2(R.id.tv_result, View.VISIBLE);
                holder.setVisibility2(R.id.ll_options, View.GONE);

            }

        }

        @Override
        protected int getItemLayoutId(int viewType) {
            // Every row type shares one layout, and convert picks which parts are visible.
            return R.layout.item_evaluation_detail;
        }
    }
}
