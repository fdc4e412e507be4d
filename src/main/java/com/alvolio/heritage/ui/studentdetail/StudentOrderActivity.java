/*
 * Lists a student's orders on one scrolling screen. initViews takes the student id from the Intent
 * and posts a StudentOrderRequest. When the response succeeds, showOrders inflates one card per
 * course order, then one per shown workshop entry, appends them in that order to ll_content and
 * ends with a footer giving the total. Cards are added by hand rather than through an adapter, so
 * each load appends to whatever ll_content already holds. Labels are grey HTML prefixes followed
 * by the item's value.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.StudentAtelierItem;
import com.alvolio.heritage.model.StudentOrderItem;
import com.alvolio.heritage.model.StudentOrderResponse;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.StudentOrderRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.utils.DateUtils2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import okhttp3.Call;

/**
 * 学员订单页面
 */
public class StudentOrderActivity extends BaseActivity {

    /**
     * Container that every card and the footer are appended to, in the order showOrders adds them.
     */
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Id of the student whose orders are shown, read from the Intent under PreferenceKey.USER_ID.
     */
    private String userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_order;
    }

    // 学员订单
    private void loadOrders(String userId) {

        StudentOrderRequest request = new StudentOrderRequest();

        // Two ids go out: the stored USER_ID preference (empty string when nothing is stored) as
        // the requesting user, and the student id passed in as the parent user id.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setParentUserId(userId);

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<StudentOrderResponse>>(App.getAppContext(), "获取学员订单接口数据") {
            @Override
            public void onResponse(ResultObjectResponse<StudentOrderResponse> response, int id) {
                // Success needs a non-null response with status 1 and non-null data; a response
                // failing the other checks toasts the server's message, and only a null response
                // falls back to the generic failure text.
                if (response == null || response.getStatus() != 1 || response.getData() == null) {
                    if (response != null) {
                        ToastUtils.showShort(getContext(), response.getMessage());
                        return;
                    }
                    ToastUtils.showShort(getContext(), "获取数据失败");
                    return;
                }
                // On success the server message is logged at error level under tag before the
                // cards are built.
                LogUtils.logErrorWithTag(tag, response.getMessage());
                showOrders(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures reaching onError are only logged; the screen shows no toast and stays
                // empty.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    @Override
    protected void initViews() {

        titleBar.setTitle("订单");

        userId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());

        // 请求接口数据
        loadOrders(userId);
    }

    // 将订单显示在界面上
    private void showOrders(StudentOrderResponse data) {

        // 课程订单信息
        if (data.getOrderList() != null) {
            // One card per course order; a null list skips the section, while an empty list simply
            // adds nothing.
            for (StudentOrderItem item : data.getOrderList()) {

                View orderView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_student_order_order);
                TextView tv_name = (TextView) orderView.findViewById(R.id.tv_name);
                TextView tv_date = (TextView) orderView.findViewById(R.id.tv_time);
                TextView tv_template = (TextView) orderView.findViewById(R.id.tv_template);
                TextView tv_coach = (TextView) orderView.findViewById(R.id.tv_coach);
                TextView tv_stage = (TextView) orderView.findViewById(R.id.tv_stage);
                TextView tv_creatTime = (TextView) orderView.findViewById(R.id.tv_creatTime);
                TextView tv_orign = (TextView) orderView.findViewById(R.id.tv_orign);


                tv_name.setText(item.getClassName());
                // Dates arrive as yyyy-MM-dd and are reformatted for display as yyyy年MM月dd日 by
                // DateUtils2.convertDateFormat.
                tv_date.setText(Html.fromHtml("<font color='#999999' >开营时间：</font>" + DateUtils2.convertDateFormat(item.getStartDate(), "yyyy-MM-dd", "yyyy年MM月dd日")));
                tv_template.setText(Html.fromHtml("<font color='#999999' >教案：</font>" + item.getTemplateName()));
                // Only the coach name is checked: TextUtils.isEmpty treats null and empty alike,
                // so a missing coach shows the label with nothing after it.
                tv_coach.setText(Html.fromHtml("<font color='#999999' >指导师：</font>" + (TextUtils.isEmpty(item.getCoachName()) ? "" : item.getCoachName())));
                tv_stage.setText(Html.fromHtml("<font color='#999999' >购买产品：</font>" + item.getStageName()));
                // Shows the ordering planner's user name followed by a second name in parentheses.
                tv_orign.setText(Html.fromHtml("<font color='#999999' >开单规划师：</font>" + item.getOrignUserName() + "(" + item.getOrignName() + ")"));
                tv_creatTime.setText(Html.fromHtml("<font color='#999999' >开单时间：</font>" + DateUtils2.convertDateFormat(item.getCreatedAt(), "yyyy-MM-dd", "yyyy年MM月dd日")));

                ll_content.addView(orderView);
            }
        }

        // 工作坊订单信息
        if (data.getAtelierList() != null) {
            // item is final because the evaluation click listener below captures it.
            for (final StudentAtelierItem item : data.getAtelierList()) {

                // Workshop entries whose apply status is 4 get no card, while the footer total
                // below uses the list size and still counts them.
                if (item.getApplyStatus() == 4) {
                    continue;
                }

                View atelierView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_student_order_atelier);
                TextView tv_name = (TextView) atelierView.findViewById(R.id.tv_name);
                // The workshop layout reuses the course card's view ids with other meanings:
                // tv_time holds the stage, tv_template the type, tv_coach the dates, tv_stage the
                // address and tv_orign the sign-up time.
                TextView tv_stagname = (TextView) atelierView.findViewById(R.id.tv_time);
                TextView tv_Type = (TextView) atelierView.findViewById(R.id.tv_template);
                TextView tv_date = (TextView) atelierView.findViewById(R.id.tv_coach);
                TextView tv_address = (TextView) atelierView.findViewById(R.id.tv_stage);
                TextView tv_creatTime = (TextView) atelierView.findViewById(R.id.tv_orign);
                TextView tv_evalution = (TextView) atelierView.findViewById(R.id.tv_evalution);
                TextView tv_status = (TextView) atelierView.findViewById(R.id.tv_status);

                tv_name.setText(item.getName());
                tv_stagname.setText(Html.fromHtml("<font color='#999999' >阶段：</font>" + item.getStageName()));
                // Mode 1 is shown as online and any other mode as offline; the same mode test
                // later decides whether the address row appears.
                tv_Type.setText(Html.fromHtml("<font color='#999999' >活动类型：</font>" + (item.getMode() == 1 ? "线上" : "线下")));

                // Within one year the end date drops its year: the formatted string starts with
                // four digits and 年, so substring(5) leaves MM月dd日, giving yyyy年MM月dd日-MM月dd日;
                // across years both dates keep the year.
                if (DateUtils2.isSameYear(item.getActivityStartDate(), item.getActivityEndDate(), "yyyy-MM-dd")) {
                    tv_date.setText(Html.fromHtml("<font color='#999999' >活动日期：</font>" + DateUtils2.convertDateFormat(item.getActivityStartDate(), "yyyy-MM-dd", "yyyy年MM月dd日") + "-" + DateUtils2.convertDateFormat(item.getActivityEndDate(), "yyyy-MM-dd", "yyyy年MM月dd日").substring(5)));
                } else {
                    tv_date.setText(Html.fromHtml("<font color='#999999' >活动日期：</font>" + DateUtils2.convertDateFormat(item.getActivityStartDate(), "yyyy-MM-dd", "yyyy年MM月dd日") + "-" + DateUtils2.convertDateFormat(item.getActivityEndDate(), "yyyy-MM-dd", "yyyy年MM月dd日")));
                }

                if (item.getMode() == 1) {
                    // Online workshops hide the address row entirely.
                    tv_address.setVisibility(View.GONE);
                } else {
                    tv_address.setVisibility(View.VISIBLE);
                    tv_address.setText(Html.fromHtml("<font color='#999999' >活动地址：</font>" + item.getAddress()));
                    // An empty or null address is shown as 待定, meaning still to be decided.
                    if (TextUtils.isEmpty(item.getAddress())) {
                        tv_address.setText(Html.fromHtml("<font color='#999999' >活动地址：</font>" + "待定"));
                    } else {
                        tv_address.setText(Html.fromHtml("<font color='#999999' >活动地址：</font>" + item.getAddress()));
                    }
                }

                // Sign-up time includes hours and minutes, so it is parsed as yyyy-MM-dd HH:mm
                // rather than the date-only pattern used above.
                tv_creatTime.setText(Html.fromHtml("<font color='#999999' >报名时间：</font>" + DateUtils2.convertDateFormat(item.getApplyTime(), "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm")));

                // 是否到场
                if (item.getJoinStatus() == 1) {
                    // The status badge appears only when join status is exactly 1; every other
                    // value hides it.
                    tv_status.setVisibility(View.VISIBLE);
                } else {
                    tv_status.setVisibility(View.GONE);
                }

                // 学员评价
                if (TextUtils.isEmpty(item.getEvaluateContent())) {
                    // Without evaluation text the row is hidden and gets no click listener; with
                    // text, tapping it opens WorkShopEvaluateActivity with the full text under
                    // "evaluate".
                    tv_evalution.setVisibility(View.GONE);
                } else {
                    tv_evalution.setVisibility(View.VISIBLE);
                    tv_evalution.setText(Html.fromHtml("<font color='#999999' >学员评价：</font>" + item.getEvaluateContent()));
                    tv_evalution.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(StudentOrderActivity.this, WorkShopEvaluateActivity.class);
                            intent.putExtra("evaluate", item.getEvaluateContent());
                            startActivity(intent);
                        }
                    });
                }
                ll_content.addView(atelierView);
            }
        }

        // 总订单
        View bottomView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_list_footer);
        TextView tv_content = (TextView) bottomView.findViewById(R.id.tv_content);

        // The total adds both list sizes, treating a null list as zero: 3 course orders and 2
        // workshop entries give a footer reading 共5个订单.
        int orderCount = 0;
        if (data.getOrderList() != null) {
            orderCount = data.getOrderList().size();
        }
        if (data.getAtelierList() != null) {
            orderCount += data.getAtelierList().size();
        }
        // With no orders the footer is still added, but its text is empty.
        tv_content.setText(orderCount > 0 ? ("— 共" + orderCount + "个订单 —") : "");
        ll_content.addView(bottomView);
    }
}
