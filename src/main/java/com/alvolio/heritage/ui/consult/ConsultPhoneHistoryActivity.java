/*
 * Shows a coach's call history with one parent user and routes each call to a summary screen. The
 * parent user id arrives in the intent under the USER_ID key. On every resume, loadCallHistory
 * posts it together with the coach id stored in shared preferences, and a successful reply
 * rebuilds the list through showHistory. Each row's action button depends on call status, evaluate
 * status, duration and coach status. It opens either ConsultSummaryActivity, where a summary is
 * filled in, or ConsultSummaryDetailActivity, passing the call id under the USER_ID extra key. For
 * evaluated calls of at least 120 with coach status 2, openSummaryDetail fetches the summary first
 * and picks the screen from its summary time.
 */
package com.alvolio.heritage.ui.consult;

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
import com.alvolio.heritage.model.ConsultIndividualModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.ConsultCallHistoryRequest;
import com.alvolio.heritage.model.request.ConsultSummaryDetailRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseAdapter;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.DateUtils;
import com.alvolio.heritage.utils.DateUtils2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.List;

import okhttp3.Call;

/**
 * 咨询电话记录
 */
public class ConsultPhoneHistoryActivity extends BaseActivity{
    /**
     * initViews sets a layout manager on this, so the binding must be filled before initViews
     * runs.
     */
    @BindView(R.id.recycle_history)
    RecyclerView recycle_history;

    @Override
    public int getLayoutId() {
        return R.layout.activity_consult_phone_history;
    }

    /**
     * Set in initViews from the intent extra. It is null when the extra is absent and is then sent
     * as it is in every history request.
     */
    private String parentUserId;
    private void loadCallHistory(String parentUserId){
        ConsultCallHistoryRequest historyRequest = new ConsultCallHistoryRequest();
        // The coach id is the logged-in user id from shared preferences, or "" when none is
        // stored. The request is still posted in that case.
        String coachId = (String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), "");
        historyRequest.setUserId(coachId);
        historyRequest.setParentUserId(parentUserId);
        // The callback receives the activity as its context and a description string for logging.
        HttpManager.getInstance(App.getInstance()).postRequest(historyRequest, new ResponseCallback<ResultResponse<ConsultCallInfoModel>>(this,"获取个人咨询通话历史信息数据") {
            @Override
            public void onResponse(ResultResponse<ConsultCallInfoModel> response, int id) {
                // A reply fails when it is null, its status is not 1, or its data is null. Only a
                // toast is shown, so any list already on screen stays as it was.
                if (null == response || response.getStatus() != 1 || response.getData() == null) {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                    return;
                }
                LogUtils.logErrorWithTag(tag,response.getMessage());
               // Each successful reply replaces the whole adapter rather than updating the old
               // one.
               showHistory(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are only logged. No toast is shown and the list is left
                // unchanged.
                LogUtils.logErrorWithTag(tag,"出错了!!!"+ (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * callId is final because the anonymous callback reads it to build either intent.
     */
    private void openSummaryDetail(final String callId){
        ConsultSummaryDetailRequest detailRequest = new ConsultSummaryDetailRequest();
        detailRequest.setCallId(callId);
        detailRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(),PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(detailRequest, new ResponseCallback<ResultObjectResponse<ConsultIndividualModel>>(App.getAppContext(),"查询咨询小结数据") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultIndividualModel> response, int id) {
                // This uses the same success rule as the history request: a non-null reply with
                // status 1 and non-null data.
                if (null != response && response.getStatus() == 1 && response.getData() != null) {
                    //数据返回成功
                    if (DateUtils2.isWithinDays(response.getData().getSummaryTime() , 3)){
                        Intent summary = new Intent(ConsultPhoneHistoryActivity.this, ConsultSummaryActivity.class);
                        summary.putExtra(PreferenceKey.USER_ID.name(), callId);
                        startActivity(summary);
                    }else{
                        Intent detail = new Intent(ConsultPhoneHistoryActivity.this, ConsultSummaryDetailActivity.class);
                        detail.putExtra(PreferenceKey.USER_ID.name(), callId);
                        startActivity(detail);
                    }
                }else{
                    // The server's own message is preferred, and a fixed text is shown only when
                    // there is no reply at all.
                    if(response != null) {
                        ToastUtils.showShort(getContext(), response.getMessage());
                    }else {
                        ToastUtils.showShort(getContext(), "获取数据失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag,"出错了!!!"+ (e == null ? "" : e.getMessage()));
            }
        });
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("咨询电话记录");
        // In this screen the USER_ID extra holds the parent user whose calls are listed, not the
        // coach.
        parentUserId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
        recycle_history.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after initViews. The list is
        // therefore fetched again after coming back from a summary screen, so a newly written
        // summary changes the row's button.
        loadCallHistory(parentUserId);
    }

    /**
     * The adapter is an inner class so that convert can reach the activity's getResources,
     * getDrawable, startActivity and openSummaryDetail.
     */
    public class historyFragmentAdapter extends CommonBaseAdapter<ConsultCallInfoModel> {
        public historyFragmentAdapter(Context context, List<ConsultCallInfoModel> items, boolean isOpenLoadMore) {
            super(context, items, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_layout_consult_history;
        }

        @Override
        protected void convert(BaseViewHolder holder, final ConsultCallInfoModel model, int position) {
            TextView tv_time = (TextView) holder.getView(R.id.tv_phone_time);
            tv_time.setText(DateUtils.formatDateTimeWithPeriod(model.getStartTime()));
            TextView tv_info = (TextView) holder.getView(R.id.tv_info);

            // Status 1 shows the names plus the formatted duration in one colour. Statuses 2, 3
            // and 4 all show the names with the same suffix in another colour. Any other status
            // sets neither the text nor the colour.
            if (model.getCallStatus() == 1){
                //接通
                String content = model.getAllUserName();
                LogUtils.logError("已接通:"+model.getActiveLong());
                tv_info.setText(content+" | 时长:"+DateUtils.formatMinutesSeconds(model.getActiveLong()));
                tv_time.setTextColor(getResources().getColor(R.color.consult_text_1));
            }else if (model.getCallStatus() == 2){
                //未接通
                String content = model.getAllUserName()+" 未接通";
                tv_info.setText(content);
                tv_time.setTextColor(getResources().getColor(R.color.consult_text_5));
            }else if (model.getCallStatus() == 3){
                //未接通
                String content = model.getAllUserName()+" 未接通";
                tv_time.setTextColor(getResources().getColor(R.color.consult_text_5));
                tv_info.setText(content);
            } else if (model.getCallStatus() == 4) {
                // 未接通
                String content = model.getAllUserName() + " 未接通";
                tv_time.setTextColor(getResources().getColor(R.color.consult_text_5));
                tv_info.setText(content);
            }

            TextView tv_look = (TextView) holder.getView(R.id.tv_look);
            // The action button exists only for status 1. Every other status hides it, so
            // unconnected calls never lead to a summary.
            if (model.getCallStatus() == 1){
                tv_look.setVisibility(View.VISIBLE);
                // An evaluated call always shows the same detail-style button. The screen it opens
                // is decided only when the button is clicked.
                if (model.getEvaluateStatus() == 1){
                    //已评价,查看详情
                    tv_look.setText("详情");
                    tv_look.setTextColor(getResources().getColor(R.color.consult_text_1));
                    tv_look.setBackground(getDrawable(R.drawable.drawable_black_stroke));
                    //查看小结详情
                    tv_look.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Example: activeLong 150 with coach status 2 fetches the summary
                            // first, so that openSummaryDetail can choose by summary time. With
                            // activeLong 150 and coach status 1, or with activeLong 90, the detail
                            // screen opens directly.
                            if (model.getActiveLong() >= 2*60 && model.getCoachStatus() == 2){
                                //去服务器请求当前通话的具体的数据
                                openSummaryDetail(model.getCallId());
                            }else{
                                Intent detail = new Intent(ConsultPhoneHistoryActivity.this, ConsultSummaryDetailActivity.class);
                                detail.putExtra(PreferenceKey.USER_ID.name(), model.getCallId());
                                startActivity(detail);
                            }
                        }
                    });
                }else{
                    //没有填写评价
                    if (model.getActiveLong() >= 2*60){
                        // Coach status 1 shows a detail button. Any other coach status shows the
                        // button for writing a summary, with its own colour and background.
                        if (model.getCoachStatus() == 1) {
                            tv_look.setText("详情");
                            tv_look.setTextColor(getResources().getColor(R.color.consult_text_1));
                            tv_look.setBackground(getDrawable(R.drawable.drawable_black_stroke));
                            //查看小结详情
                            tv_look.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent detail = new Intent(ConsultPhoneHistoryActivity.this, ConsultSummaryDetailActivity.class);
                                    detail.putExtra(PreferenceKey.USER_ID.name(), model.getCallId());
                                    startActivity(detail);
                                }
                            });
                        }else{
                            tv_look.setVisibility(View.VISIBLE);
                            tv_look.setText("小结");
                            tv_look.setTextColor(getResources().getColor(R.color.LEASH_COLOR_3));
                            tv_look.setBackground(getDrawable(R.drawable.drawable_btn_stroke_5));
                            //填写小结
                            tv_look.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent detail = new Intent(ConsultPhoneHistoryActivity.this, ConsultSummaryActivity.class);
                                    detail.putExtra(PreferenceKey.USER_ID.name(), model.getCallId());
                                    startActivity(detail);
                                }
                            });
                        }
                    }else{
                        // A hidden button may keep a click listener from a row previously bound to
                        // this holder, but a GONE view receives no taps.
                        tv_look.setVisibility(View.GONE);
                    }
                }
            }else{
                tv_look.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A new adapter is built on every call with load-more turned off. A footer view is added, and
     * an empty view is used when the list has no items.
     */
    private void showHistory(List<ConsultCallInfoModel> list) {
        BaseAdapter callManageAdapter = new historyFragmentAdapter(App.getAppContext(), list, false);
        callManageAdapter.addFooterView(RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.recycler_footer_view));
        // The empty view is inflated against the root view for its layout parameters but is not
        // attached there; the adapter receives it through setEmptyView.
        View emptyView = RecyclerViewUtils.inflateView(this, R.layout.recycler_empty_view, (ViewGroup) recycle_history.getRootView(),false);
        ((TextView)emptyView.findViewById(R.id.tv_show_hint)).setText("没有发现咨询电话记录");
        callManageAdapter.setEmptyView(emptyView);
        recycle_history.setAdapter(callManageAdapter);
    }
}
