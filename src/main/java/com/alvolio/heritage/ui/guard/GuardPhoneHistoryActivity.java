/*
 * Shows a list of guard-plan phone calls for one parent user and offers, on each answered call, a
 * button to view or write a call summary. initViews reads the parent user id from the launching
 * intent and sets up the list. Each onResume posts a request that pairs that id with the logged-in
 * user's id from shared preferences. A successful reply replaces the list adapter with a new one
 * that has a blank footer and an empty-state message. The inner adapter fills each row from a
 * ConsultCallInfoModel and uses the call, evaluation and coach statuses plus the call length to
 * pick the row button and the screen it opens.
 */
package com.alvolio.heritage.ui.guard;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ConsultCallInfoModel;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.GuardCallHistoryRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseAdapter;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.DateUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 功能模块：守护计划电话记录
 */

public class GuardPhoneHistoryActivity extends BaseActivity {

    /**
     * Filled in by the view binding; it is null after unbind.
     */
    @BindView(R.id.recycle_history)
    RecyclerView recycle_history;
    /**
     * Taken from the intent extra keyed by PreferenceKey.USER_ID's name in initViews;
     * getStringExtra gives null if the extra is absent, and that null is sent as is.
     */
    private String parentUserId;

    /**
     * 获取守护计划通话记录
     *
     * @param parentUserId 用户id
     */
    private void loadCallHistory(final String parentUserId) {
        // The request carries two ids: the logged-in user's id from shared preferences (empty
        // string if none is stored) and the parent user id being viewed.
        GuardCallHistoryRequest request = new GuardCallHistoryRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(GuardPhoneHistoryActivity.this, PreferenceKey.USER_ID.name(), ""));
        request.setParentUserId(parentUserId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<ConsultCallInfoModel>>(GuardPhoneHistoryActivity.this, "获取守护计划通话历史信息数据") {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged; the list keeps whatever adapter it had, so it stays
                // empty on the first load.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }

            @Override
            public void onResponse(ResultResponse<ConsultCallInfoModel> response, int id) {
                // Only status 1 with non-null data counts as success; a null reply, any other
                // status or null data shows a short failure toast instead.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    showCallHistory(response.getData());
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }
        });
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("守护计划电话记录");
        parentUserId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
        recycle_history.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The list reloads every time the screen resumes, so rows pick up new evaluation or coach
     * statuses after the user returns from a summary screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCallHistory(parentUserId);
    }

    /**
     * 功能描述:显示通话记录信息
     *
     * @param data 通话记录列表
     */
    private void showCallHistory(List<ConsultCallInfoModel> data) {
        // A new adapter replaces the old one on each load; showFooterView is false and a blank
        // footer is added by hand instead.
        BaseAdapter callCoachAdapter = new historyFragmentAdapter(App.getAppContext(), data, false);
        callCoachAdapter.addFooterView(RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.comm_blank_footer_view));
        // Inflated against the root view for layout parameters but not attached to it (false); the
        // adapter shows it when data is empty.
        View emptyView = RecyclerViewUtils.inflateView(this, R.layout.rc_view_conversation_list_empty, (ViewGroup) recycle_history.getRootView(), false);
        TextView tv_empty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("没有发现守护计划电话记录");
        callCoachAdapter.setEmptyView(emptyView);
        recycle_history.setAdapter(callCoachAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guard_phone_history;
    }


    /**
     * Row adapter for call records; each row shows a date, a status line and an optional action
     * button.
     */
    public class historyFragmentAdapter extends CommonBaseAdapter<ConsultCallInfoModel> {

        public historyFragmentAdapter(Context context, List<ConsultCallInfoModel> datas, boolean showFooterView) {
            super(context, datas, showFooterView);
        }

        @Override
        protected void convert(BaseViewHolder holder, final ConsultCallInfoModel model, int position) {
            TextView tv_date_time = holder.getView(R.id.tv_date_time);//显示日期时间
            tv_date_time.setText(DateUtils.formatDateTimeWithPeriod(model.getStartTime()));
            TextView tv_info = holder.getView(R.id.tv_remark);//显示通话信息
            // Status 1 (answered) shows the names and the talk time from activeLong in a grey
            // date; statuses 2, 3 and 4 all show the names plus a not-answered note in the
            // your_name colour.
            if (model.getCallStatus() == 1) {
                String content = model.getAllUserName();
                LogUtils.logError("已接通:"+model.getActiveLong());
                tv_info.setText(content + " | 时长:" + DateUtils.formatMinutesSeconds(model.getActiveLong()));
                tv_date_time.setTextColor(getResources().getColor(R.color.color_99));
            } else if (model.getCallStatus() == 2) {//未接通
                String content = model.getAllUserName() + " 未接通";
                tv_date_time.setTextColor(getResources().getColor(R.color.your_name));
                tv_info.setText(content);
            } else if (model.getCallStatus() == 3) {
                String content = model.getAllUserName() + " 未接通";
                tv_date_time.setTextColor(getResources().getColor(R.color.your_name));
                tv_info.setText(content);
            } else if (model.getCallStatus() == 4) {
                String content = model.getAllUserName() + " 未接通";
                tv_date_time.setTextColor(getResources().getColor(R.color.your_name));
                tv_info.setText(content);
            }
            final TextView tv_end = holder.getView(R.id.tv_end);
            // Button rules for answered calls: an evaluateStatus of 1 shows the detail button;
            // otherwise an activeLong of 120 or more shows the detail button if coachStatus is 1
            // and the summary button if not; shorter calls hide it. For example, activeLong 150
            // with both statuses at 0 shows the summary button, while activeLong 90 with
            // evaluateStatus 0 hides it.
            if (model.getCallStatus()==1){//已接通
                // Reset to VISIBLE because a recycled row may have been hidden (GONE) for an
                // earlier item.
                tv_end.setVisibility(View.VISIBLE);
                if (model.getEvaluateStatus()==1){
                    tv_end.setText("详情");
                    tv_end.setTextColor(getResources().getColor(R.color.color_99));
                    tv_end.setBackground(getDrawable(R.drawable.bg_stroke_99));
                    tv_end.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(GuardPhoneHistoryActivity.this, GuardSummaryDetailActivity.class);
                            // The call id travels under the USER_ID key name, so
                            // GuardSummaryDetailActivity must read that same key to get it.
                            intent.putExtra(PreferenceKey.USER_ID.name(), model.getCallId());
                            startActivity(intent);
                        }
                    });
                }else if (model.getActiveLong()>=120){//超过两分钟
                    if (model.getCoachStatus()==1){
                        tv_end.setText("详情");
                        tv_end.setTextColor(getResources().getColor(R.color.color_99));
                        tv_end.setBackground(getDrawable(R.drawable.bg_stroke_99));
                        tv_end.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(GuardPhoneHistoryActivity.this, GuardSummaryDetailActivity.class);
                                intent.putExtra(PreferenceKey.USER_ID.name(), model.getCallId());
                                startActivity(intent);
                            }
                        });
                    }else {
                        tv_end.setVisibility(View.VISIBLE);
                        tv_end.setText("小结");
                        tv_end.setTextColor(getResources().getColor(R.color.color_default));
                        tv_end.setBackground(getDrawable(R.drawable.bg_stoke_main_blue));
                        tv_end.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(GuardPhoneHistoryActivity.this, GuardSummaryActivity.class);
                                // Same key as the detail button, but it opens
                                // GuardSummaryActivity, where a summary is written for this call.
                                intent.putExtra(PreferenceKey.USER_ID.name(), model.getCallId());
                                startActivity(intent);
                            }
                        });
                    }
                }else {//没有超过两分钟
                    tv_end.setVisibility(View.GONE);
                }
            }else {
                // Rows for calls that were not answered never show a button.
                tv_end.setVisibility(View.GONE);
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            // A single row layout serves every viewType.
            return R.layout.comm_consult_phone_history_item_view;
        }
    }
}
