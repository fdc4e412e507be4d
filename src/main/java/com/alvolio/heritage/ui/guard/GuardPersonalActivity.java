/*
 * Shows one guarded user's detail screen: the header, a booking row, a summary of the latest call
 * and a list of past calls. The screen loads the detail over HTTP on every onResume, on
 * pull-to-refresh and on any RefreshModel event whose needFresh flag is true. Each successful load
 * goes through bindDetail, which stores the response in consultDetail and picks one of three
 * layouts by coach status. Button handlers read consultDetail to build intents for the call,
 * booking, change, summary and student-document screens. Cancelling a booking goes through the
 * confirm dialog, then cancelBooking, and a successful cancel posts a RefreshModel that brings the
 * screen back into loadGuardDetail. The viewed user's id arrives in the launching intent, while
 * the signed-in user's id is read from shared preferences for each request.
 */
package com.alvolio.heritage.ui.guard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.LiveCloseDialog;
import com.alvolio.heritage.model.ConsultBookingInfo;
import com.alvolio.heritage.model.ConsultDetailInfoResponse;
import com.alvolio.heritage.model.ConsultIndividualModel;
import com.alvolio.heritage.model.ConsultPhoneHistoryModel;
import com.alvolio.heritage.model.RefreshModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.GuardCallCancelRequest;
import com.alvolio.heritage.model.request.GuardDetailInfoRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.ui.consult.StudentDocActivity;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.DateUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;


import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.Glide;

/**
 * @Descrip 守护计划用户详情页
 */
public class GuardPersonalActivity extends BaseActivity {

    /**
     * Views bound from activity_guard_personal; initViews uses srl_refresh and tv_student_doc
     * directly, so binding has to happen before initViews runs.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Header name, set from the response's parent user name on every bind, whatever the coach
     * status.
     */
    @BindView(R.id.tv_student_name)
    TextView tv_student_name;
    /**
     * Header avatar, loaded on every bind with the default head image as the placeholder.
     */
    @BindView(R.id.civ_user)
    CircleImageView civ_user;
    /**
     * Avatar of the teacher on the booking; each branch shows it only when the response carries
     * order info.
     */
    @BindView(R.id.civ_consult_teacher)
    CircleImageView civ_consult_teacher;
    /**
     * Avatar beside the latest-call record; it is loaded only in the status 1 and status 3
     * branches.
     */
    @BindView(R.id.civ_student)
    CircleImageView civ_student;
    /**
     * Coach avatar next to the summary title; the status 2 branch hides it and puts an icon on the
     * title instead.
     */
    @BindView(R.id.civ_teacher)
    CircleImageView civ_teacher;
    /**
     * Coach avatar next to the advice title; it is handled the same way as civ_teacher.
     */
    @BindView(R.id.civ_teacher_ad)
    CircleImageView civ_teacher_ad;
    /**
     * Booking state text: the "no booking" text when orderInfo is null, otherwise the "booked"
     * text.
     */
    @BindView(R.id.tv_info)
    TextView tv_info;
    /**
     * Name of the teacher on the booking; shown only when an order exists.
     */
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    /**
     * Change-booking button; only the status 1 branch with an order makes it visible, and its
     * click handler depends on that order.
     */
    @BindView(R.id.tv_change)
    TextView tv_change;
    /**
     * Cancel-booking button; it is shown and hidden together with tv_change.
     */
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    /**
     * Book button; only status 1 without an order shows it, and the other branches hide it.
     */
    @BindView(R.id.tv_booking)
    TextView tv_booking;
    /**
     * Placeholder shown in place of the summary and advice blocks when the latest call has nothing
     * to display.
     */
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;
    /**
     * Starts the call screen for the viewed user.
     */
    @BindView(R.id.tv_call)
    TextView tv_call;
    /**
     * Shown instead of ll_history when the response has no call history.
     */
    @BindView(R.id.tv_empty_history)
    TextView tv_empty_history;
    /**
     * Container of history rows; bindDetail empties it and rebuilds it on each bind.
     */
    @BindView(R.id.ll_history)
    LinearLayout ll_history;

    @BindView(R.id.ll_valuation_summary)
    RelativeLayout ll_valuation_summary;//老师的评价
    @BindView(R.id.ll_teacher_advise)
    RelativeLayout ll_teacher_advise;//老师的建议
    @BindView(R.id.ll_summary_record)
    LinearLayout ll_summary_record;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;//电话创建的时间

    /**
     * Booking-state icon, switched between the no-booking and booked drawables.
     */
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_val_summary_content)
    TextView tv_val_summary_content;
    @BindView(R.id.tv_empty_summary)
    TextView tv_empty_summary;//填写小结时,没有评价
    @BindView(R.id.tv_advise_content)
    TextView tv_advise_content;//老师的建议
    @BindView(R.id.tv_val_summary)
    TextView tv_val_summary;//老师的评价
    @BindView(R.id.tv_teacher_advise)
    TextView tv_teacher_advise;//老师的建议
    /**
     * Booking time line; it gets the overdue suffix when DateUtils.isPastOneMinute reports the
     * order time as past.
     */
    @BindView(R.id.tv_booking_time)
    TextView tv_booking_time;
    /**
     * Add-summary button; its click opens the summary editor only when the latest call exists and
     * has evaluateStatus 0.
     */
    @BindView(R.id.tv_add_summary)
    TextView tv_add_summary;

    /**
     * Block with the user's rating of the latest call; shown only when parentHarvest is at least
     * 1, and the status 2 branch always hides it.
     */
    @BindView(R.id.ll_student_valuation)
    RelativeLayout ll_student_valuation;
    /**
     * Row of score icons for harvest; fillScoreLayout puts one icon in it per point.
     */
    @BindView(R.id.ll_harvest_add)
    LinearLayout ll_harvest_add;
    @BindView(R.id.ll_major_add)
    LinearLayout ll_major_add;
    @BindView(R.id.ll_empathy_add)
    LinearLayout ll_empathy_add;
    @BindView(R.id.ll_listen_add)
    LinearLayout ll_listen_add;
    @BindView(R.id.tv_student_val_content)
    TextView tv_student_val_content;
    /**
     * Divider that is shown and hidden together with ll_student_valuation.
     */
    @BindView(R.id.view_student_gap)
    View view_student_gap;

    /**
     * Booking detail block (time, change, cancel); it is hidden whenever there is no order.
     */
    @BindView(R.id.rl_order_info)
    RelativeLayout rl_order_info;

    /**
     * Pull-to-refresh container; both callbacks of loadGuardDetail clear its spinner.
     */
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    /**
     * Call area; the status 3 branch hides it.
     */
    @BindView(R.id.rl_call)
    RelativeLayout rl_call;

    @BindView(R.id.tv_student_doc)
    TextView tv_student_doc;

    /**
     * Created once in initViews; confirmCancelBooking returns without showing anything while this
     * is null.
     */
    private LiveCloseDialog cancelDialog;//取消预约

    /**
     * Id of the user this screen shows, taken from the launching intent. It is sent as
     * parentUserId and passed on to the call, booking and document screens. It is not the
     * signed-in user's id, which is always read from preferences.
     */
    private String userId;

    /**
     * Created lazily by showLoadingDialog and set back to null when a load finishes, so each load
     * cycle builds a new one.
     */
    private ProgressDialog progressDialog;

    /**
     * Last response that bindDetail received; null until the first successful load. A failed load
     * leaves it unchanged, so the click handlers keep working on the previous data.
     */
    private ConsultDetailInfoResponse consultDetail;

    /**
     * Single handler for the six ButterKnife-bound buttons; tv_student_doc is wired separately.
     */
    @OnClick({R.id.iv_back, R.id.tv_call, R.id.tv_booking, R.id.tv_change, R.id.tv_cancel, R.id.tv_add_summary})
    protected void onClick(View v) {
        // A tap that ClickFilter reports as fast is dropped before any screen is started, so a
        // quick double tap launches at most one target.
        if (ClickFilter.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                // Back is passed to ActivityManager2 with this activity, not to finish().
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.tv_call:
                // Call screen with SHOW_TYPE 1 and the viewed user's id. The head image and name
                // extras are added only after a load has succeeded, so a tap before that starts
                // the screen without them.
                Intent intent = new Intent(App.getAppContext(), GuardMultiConnActivity.class);
                intent.putExtra(PreferenceKey.SHOW_TYPE.name(), 1);
                intent.putExtra(PreferenceKey.USER_ID.name(), userId);
                if (consultDetail != null) {
                    intent.putExtra("user_head", consultDetail.getParentUserImage());
                    intent.putExtra("user_name", consultDetail.getParentUserName());
                }
                startActivity(intent);
                break;
            case R.id.tv_booking:
                // New booking with SHOW_TYPE 1; the whole response goes under "response" and is
                // null if no load has succeeded yet.
                Intent bookintent = new Intent(App.getAppContext(), GuardBookingActivity.class);
                bookintent.putExtra(PreferenceKey.USER_ID.name(), userId);
                bookintent.putExtra("response", consultDetail);
                bookintent.putExtra(PreferenceKey.SHOW_TYPE.name(), 1);
                startActivity(bookintent);
                break;
            case R.id.tv_change:
                // Changing a booking uses SHOW_TYPE 2 and sends only the order id.
                // consultDetail.getOrderInfo() is read without checks, which relies on tv_change
                // being reachable only after a bind that had an order.
                Intent changeIntent = new Intent(App.getAppContext(), GuardBookingActivity.class);
                changeIntent.putExtra(PreferenceKey.USER_ID.name(), userId);
                changeIntent.putExtra("order_id", consultDetail.getOrderInfo().getId());
                changeIntent.putExtra(PreferenceKey.SHOW_TYPE.name(), 2);
                startActivity(changeIntent);
                break;
            case R.id.tv_cancel:
                // Cancelling is deferred: the request is sent only from the dialog's onConfirm.
                confirmCancelBooking();
                break;
            case R.id.tv_add_summary:
                // The summary editor opens only for a latest call that exists and has
                // evaluateStatus 0; any other state ignores the tap. The call id is sent under the
                // USER_ID key.
                if (consultDetail != null && consultDetail.getNearIndividual() != null && consultDetail.getNearIndividual().getEvaluateStatus() == 0) {

                    Intent summaryIntent = new Intent(this, GuardSummaryActivity.class);
                    summaryIntent.putExtra(PreferenceKey.USER_ID.name(), consultDetail.getNearIndividual().getCallId());
                    startActivity(summaryIntent);
                }
                break;
        }
    }

    /**
     * 取消预约
     */
    private void cancelBooking(String id) {


        GuardCallCancelRequest request = new GuardCallCancelRequest();
        // The signed-in id comes from shared preferences and defaults to an empty string when
        // nothing is stored.
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        request.setId(id);

        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResponseBase>(this, "取消守护计划预约数据") {
                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        // Three outcomes: status 1 is success, another non-null response shows the
                        // server's message, and a null response shows a generic failure toast.
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            ToastUtils.showShort(getContext(), "取消成功");
                            RefreshModel model = new RefreshModel();
                            model.setNeedFresh(true);
                            // The event goes to every EventBus subscriber, this activity included,
                            // through updateUI on the main thread.
                            EventBus.getDefault().post(model);
                        } else if (response != null) {
                            ToastUtils.showShort(getContext(), response.getMessage());
                        } else {
                            ToastUtils.showShort(getContext(), "取消失败");
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors are only logged; the user sees no toast, and no loading
                        // dialog is open because cancelling never shows one.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));

                    }
                });
    }

    @Override
    protected void initViews() {
        userId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
        EventBus.getDefault().register(this);

        // One dialog instance is kept for the screen's lifetime. confirmCancelBooking replaces its
        // listener each time it is shown.
        cancelDialog = new LiveCloseDialog();
        // A pull runs the same load as onResume; the spinner is turned off in both the success and
        // error callbacks of loadGuardDetail.
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl_refresh.setRefreshing(true);
                loadGuardDetail();
            }
        });
        tv_student_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The document screen gets the viewed user's id under the key "studentId", not
                // under USER_ID.
                Intent docintent = new Intent(GuardPersonalActivity.this, StudentDocActivity.class);
                docintent.putExtra("studentId", userId);
                startActivity(docintent);
            }
        });
    }

    /**
     * 弹出取消预约的确认框
     */
    public void confirmCancelBooking() {

        if (cancelDialog == null) {
            return;
        }

        cancelDialog.setTitle("确定要取消预约？");
        cancelDialog.setMessage("");
        cancelDialog.setButtonTexts("取消", "确定");
        // A new listener replaces the old one on each call. onConfirm reads the consultDetail
        // field when it fires, not when the dialog opens, so a reload in between cancels the order
        // that is current at confirm time. Without an order it does nothing.
        cancelDialog.setListener(new LiveCloseDialog.ActionListener() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                if (consultDetail != null && consultDetail.getOrderInfo() != null) {
                    cancelBooking(consultDetail.getOrderInfo().getId());
                }
            }

            @Override
            public void onCancel(DialogFragment dialog) {

            }
        });

        showCancelDialog();

    }

    /**
     * Shows the loading dialog for a load. While one load is still running the existing instance
     * is shown again; a new one is built only after a finished load has nulled the field.
     */
    public void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载数据,请稍等...");
        }
        progressDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guard_personal;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGuardDetail();
    }



    /**
     * 用来接收更新UI的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object o) {
        // Other event types, and RefreshModel with needFresh false, are ignored.
        if (o instanceof RefreshModel) {
            RefreshModel info = (RefreshModel) o;
            if (info.isNeedFresh()) {
                loadGuardDetail();
            }
        }
    }

    /**
     * DialogFragment.show commits its transaction asynchronously. Running pending transactions
     * first lets isAdded see a show that is still queued, which prevents adding the same fragment
     * twice on rapid calls.
     */
    private void showCancelDialog() {
        getSupportFragmentManager().executePendingTransactions();
        if (!cancelDialog.isAdded()) {
            cancelDialog.show(getSupportFragmentManager(), "");
        }
    }


    /**
     * 加载守护计划详情
     */
    private void loadGuardDetail() {

        showLoadingDialog();

        GuardDetailInfoRequest request = new GuardDetailInfoRequest();
        request.setParentUserId(userId);
        // A missing stored id is sent as an empty string.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));

        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<ConsultDetailInfoResponse>>(App.getAppContext(), "获取守护计划用户详情数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<ConsultDetailInfoResponse> response, int id) {
                        // Only status 1 with non-null data binds. Any other outcome leaves
                        // consultDetail and every view as the previous bind left them and shows a
                        // toast.
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            bindDetail(response.getData());
                        } else if (response != null) {
                            ToastUtils.showShort(getContext(), response.getMessage());
                        } else {
                            ToastUtils.showShort(getContext(), "获取数据失败");
                        }

                        // The dialog is dismissed and dropped so that the next showLoadingDialog builds a
                        // new one. If two loads overlap, for example onResume and a RefreshModel
                        // event, both share one dialog, and the first response to arrive dismisses
                        // it.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        // Runs after every response, good or bad, so the pull-to-refresh spinner
                        // never stays on after a reply.
                        srl_refresh.setRefreshing(false);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error path only logs; it releases the loading dialog and spinner the
                        // same way as onResponse.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        srl_refresh.setRefreshing(false);
                    }
                });


    }


    /**
     * 绑定详情
     */
    private void bindDetail(final ConsultDetailInfoResponse detail) {
        // Stored before any view is touched, so the button handlers see the response that is on
        // screen.
        this.consultDetail = detail;
        // A listener from an earlier bind is dropped; only a branch below that sets one opens a
        // summary.
        ll_summary_record.setOnClickListener(null);
        //顶部用户信息
        tv_student_name.setText(detail.getParentUserName());
        ((RequestBuilder) Glide.with(GuardPersonalActivity.this).load(detail.getParentUserImage()).placeholder(R.drawable.img_default_user_head)).into(civ_user);

        // Status 1 is the only branch that can show the book, change and cancel buttons; its
        // history rows offer only a detail button.
        if (detail.getCoachStatus() == 1) {
            //第一行
            if (detail.getOrderInfo() == null) {
                // No order: the book button is offered and the teacher and order blocks are
                // hidden.
                tv_info.setText("暂无预约");
                iv_icon.setImageDrawable(getDrawable(R.drawable.icon_consult_no_booking));
                tv_booking.setVisibility(View.VISIBLE);
                tv_teacher_name.setVisibility(View.GONE);
                civ_consult_teacher.setVisibility(View.GONE);
                rl_order_info.setVisibility(View.GONE);
            } else {
                ConsultBookingInfo order = detail.getOrderInfo();
                tv_info.setText("已预约");
                iv_icon.setImageDrawable(getDrawable(R.drawable.icon_consult_succ));
                tv_booking.setVisibility(View.GONE);
                tv_teacher_name.setVisibility(View.VISIBLE);
                civ_consult_teacher.setVisibility(View.VISIBLE);
                tv_teacher_name.setText(order.getUserName());
                ((RequestBuilder) Glide.with(GuardPersonalActivity.this).load(order.getUserImage()).placeholder(R.drawable.img_default_user_head)).into(civ_consult_teacher);

                rl_order_info.setVisibility(View.VISIBLE);
                tv_change.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);

                // The booking time reads "咨询时间：" plus DateUtils.formatDateWithPeriod of the order
                // time, followed by this suffix when isPastOneMinute is true for that time.
                String overdueSuffix = "(已逾期）";

                tv_booking_time.setText("咨询时间：" + DateUtils.formatDateWithPeriod(order.getOrderTime()) + (DateUtils.isPastOneMinute(order.getOrderTime()) ? overdueSuffix : ""));


            }

            //第二行  最近一次电话
            if (detail.getNearIndividual() == null) {
                ll_student_valuation.setVisibility(View.GONE);
                view_student_gap.setVisibility(View.GONE);

                ll_valuation_summary.setVisibility(View.GONE);
                ll_teacher_advise.setVisibility(View.GONE);
                rl_empty_view.setVisibility(View.VISIBLE);
                tv_empty_summary.setText("暂无");
                tv_add_summary.setVisibility(View.GONE);

                tv_record_time.setText("");
            } else {

                // The latest call fills the record row; its start time and duration become a
                // relative-time label.
                final ConsultIndividualModel nearIndividual = detail.getNearIndividual();
                //第二行的时间
                if (TextUtils.isEmpty(nearIndividual.getStartTime())) {
                    // A missing start time gives a blank label; no duration is shown without a
                    // start time.
                    tv_record_time.setText("");
                } else {
                    tv_record_time.setText(DateUtils.getTimeAgo(nearIndividual.getStartTime()) + " | 时长:" + DateUtils.formatMinutesSeconds(nearIndividual.getActiveLong()));
                }

                //用户头像
                ((RequestBuilder) Glide.with(GuardPersonalActivity.this).load(nearIndividual.getParentUserImage()).placeholder(R.drawable.img_default_user_head)).into(civ_student);
                ll_valuation_summary.setVisibility(View.VISIBLE);
                ll_teacher_advise.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(GuardPersonalActivity.this).load(nearIndividual.getCoachImage()).placeholder(R.drawable.img_default_user_head)).into(civ_teacher);

                tv_val_summary_content.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(GuardPersonalActivity.this).load(nearIndividual.getCoachImage()).placeholder(R.drawable.img_default_user_head)).into(civ_teacher_ad);
                // An empty summary shows the "tutor has not evaluated yet" text instead of leaving
                // the previous value.
                if (TextUtils.isEmpty(nearIndividual.getSummary())) {
                    tv_val_summary_content.setText("导师暂未评价");
                } else {
                    // Text longer than 120 characters is cut to its first 120, followed by "..."
                    // and a "全文" link colored by a font tag, and the whole string is parsed by
                    // Html.fromHtml. For example, a 150-char summary shows 120 chars plus the
                    // link. Text of 120 chars or fewer is set as is, without HTML parsing.
                    if(nearIndividual.getSummary().length()>120){
                        tv_val_summary_content.setText(Html.fromHtml(nearIndividual.getSummary().substring(0,120)+"..." +
                                "<font color='#326CAB' >全文</font>"));
                    }else{
                        tv_val_summary_content.setText(nearIndividual.getSummary());
                    }
                }
                if (TextUtils.isEmpty(nearIndividual.getProposal())) {
                    tv_advise_content.setText("导师暂未评价");
                } else {

                    // The proposal follows the same 120-character rule as the summary.
                    if(nearIndividual.getProposal().length()>120){
                        tv_advise_content.setText(Html.fromHtml(nearIndividual.getProposal().substring(0,120)+"..." +
                                "<font color='#326CAB' >全文</font>"));
                    }else{
                        tv_advise_content.setText(nearIndividual.getProposal());
                    }
                }

                //用户的评价
                if (nearIndividual.getParentHarvest() < 1) {
                    ll_student_valuation.setVisibility(View.GONE);
                    view_student_gap.setVisibility(View.GONE);
                } else {
                    ll_student_valuation.setVisibility(View.VISIBLE);
                    view_student_gap.setVisibility(View.VISIBLE);
                    fillScoreLayout(ll_harvest_add, nearIndividual.getParentHarvest());
                    fillScoreLayout(ll_major_add, nearIndividual.getParentMajor());
                    fillScoreLayout(ll_empathy_add, nearIndividual.getParentEmpathy());
                    fillScoreLayout(ll_listen_add, nearIndividual.getParentListen());

                    if (TextUtils.isEmpty(nearIndividual.getParentContent())) {
                        tv_student_val_content.setText("暂无评价");
                    } else {

                        // The user's comment is cut at 120 characters the same way as the summary.
                        if(nearIndividual.getParentContent().length()>120){
                            tv_student_val_content.setText(Html.fromHtml(nearIndividual.getParentContent().substring(0,120)+"..." +
                                    "<font color='#326CAB' >全文</font>"));
                        }else{
                            tv_student_val_content.setText(nearIndividual.getParentContent());
                        }
                    }
                }
                //总结、建议和用户评价都为空时才显示暂无
                if (TextUtils.isEmpty(nearIndividual.getSummary()) && TextUtils.isEmpty(nearIndividual.getProposal()) && nearIndividual.getParentHarvest() < 1) {
                    // Nothing to show: both blocks are hidden, the placeholder reads "暂无", and
                    // ll_summary_record keeps the null listener set at the top of bindDetail.
                    ll_valuation_summary.setVisibility(View.GONE);
                    ll_teacher_advise.setVisibility(View.GONE);
                    rl_empty_view.setVisibility(View.VISIBLE);
                    tv_empty_summary.setText("暂无");
                    tv_add_summary.setVisibility(View.GONE);
                } else {
                    rl_empty_view.setVisibility(View.GONE);

                    // With any summary, proposal or rating present, a tap anywhere on the record
                    // opens the read-only summary detail for the latest call.
                    ll_summary_record.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the detail captured by this bind, not the consultDetail field,
                            // so the call id matches the data on screen when the listener was set.
                            if (detail.getNearIndividual() != null) {
                                Intent i = new Intent(GuardPersonalActivity.this, GuardSummaryDetailActivity.class);
                                i.putExtra(PreferenceKey.USER_ID.name(), detail.getNearIndividual().getCallId());
                                startActivity(i);
                            }
                        }
                    });

                }
            }

            //第三行
            ll_history.removeAllViews();
            //填充电话记录
            if (detail.getHistory() == null || detail.getHistory().size() == 0) {
                ll_history.setVisibility(View.GONE);
                tv_empty_history.setVisibility(View.VISIBLE);
            } else {
                ll_history.setVisibility(View.VISIBLE);
                tv_empty_history.setVisibility(View.GONE);
                // One inflated row per history entry. The divider is hidden on the last row only;
                // with 3 entries, rows 0 and 1 show it and row 2 does not.
                for (int i = 0; i < detail.getHistory().size(); i++) {
                    final ConsultPhoneHistoryModel model = detail.getHistory().get(i);
                    // Rows are inflated with the application context, not the activity.
                    View child = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_call_history_row);
                    TextView tv_time = (TextView) child.findViewById(R.id.tv_time);
                    tv_time.setText(DateUtils.formatDateTimeWithPeriod(model.getStartTime()));

                    final TextView tv_state = (TextView) child.findViewById(R.id.tv_state);
                    final View view_bottom = child.findViewById(R.id.view_bottom);
                    // Status 1 reads as connected with its duration in the connected color.
                    // Statuses 2, 3 and 4 all read "未接通" in the failed color, and any other value
                    // keeps the row layout's own text.
                    if (model.getCallStatus() == 1) {
                        tv_state.setText("已接通 | 时长:" + DateUtils.formatMinutesSeconds(model.getActiveLong()));
                        tv_state.setTextColor(getResources().getColor(R.color.call_status_connected));
                    } else if (model.getCallStatus() == 2) {
                        tv_state.setText("未接通");
                        tv_state.setTextColor(getResources().getColor(R.color.call_status_failed));
                    } else if (model.getCallStatus() == 3) {
                        tv_state.setTextColor(getResources().getColor(R.color.call_status_failed));
                        tv_state.setText("未接通");
                    } else if (model.getCallStatus() == 4) {
                        tv_state.setTextColor(getResources().getColor(R.color.call_status_failed));
                        tv_state.setText("未接通");
                    }

                    final TextView tv_detail = (TextView) child.findViewById(R.id.tv_detail);
                    if (model.getCallStatus() == 1) {

                        // The detail button needs a connected call with activeLong of at least
                        // 120: 119 hides it and 120 shows it.
                        if (model.getActiveLong() < 120) {
                            tv_detail.setVisibility(View.GONE);
                        } else {
                            tv_detail.setVisibility(View.VISIBLE);
                            tv_detail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent i = new Intent(GuardPersonalActivity.this, GuardSummaryDetailActivity.class);
                                    i.putExtra(PreferenceKey.USER_ID.name(), model.getCallId());
                                    startActivity(i);

                                }
                            });
                        }
                    } else {
                        tv_detail.setVisibility(View.GONE);
                    }

                    if (i == detail.getHistory().size() - 1) {
                        view_bottom.setVisibility(View.GONE);
                    } else {
                        view_bottom.setVisibility(View.VISIBLE);
                    }
                    ll_history.addView(child);
                }
            }
        } else if (detail.getCoachStatus() == 2) {
            //第一行
            if (detail.getOrderInfo() == null) {
                tv_info.setText("暂无预约");
                iv_icon.setImageDrawable(getDrawable(R.drawable.icon_consult_no_booking));
                // Unlike status 1, a missing order does not offer the book button here.
                tv_booking.setVisibility(View.GONE);
                tv_teacher_name.setVisibility(View.GONE);
                civ_consult_teacher.setVisibility(View.GONE);
                rl_order_info.setVisibility(View.GONE);
            } else {
                ConsultBookingInfo order = detail.getOrderInfo();
                tv_info.setText("已预约");
                iv_icon.setImageDrawable(getDrawable(R.drawable.icon_consult_succ));
                tv_booking.setVisibility(View.GONE);
                tv_teacher_name.setVisibility(View.VISIBLE);
                civ_consult_teacher.setVisibility(View.VISIBLE);
                tv_teacher_name.setText(order.getUserName());
                ((RequestBuilder) Glide.with(GuardPersonalActivity.this).load(order.getUserImage()).placeholder(R.drawable.img_default_user_head)).into(civ_consult_teacher);

                rl_order_info.setVisibility(View.VISIBLE);

                tv_booking_time.setText("咨询时间：" + DateUtils.formatDateWithPeriod(order.getOrderTime()) + (DateUtils.isPastOneMinute(order.getOrderTime()) ? "(已逾期）" : ""));

                tv_change.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);

            }

            ll_student_valuation.setVisibility(View.GONE);
            view_student_gap.setVisibility(View.GONE);
            if (detail.getNearIndividual() == null) {

                ll_valuation_summary.setVisibility(View.GONE);
                ll_teacher_advise.setVisibility(View.GONE);
                rl_empty_view.setVisibility(View.VISIBLE);
                tv_empty_summary.setText("暂无");
                tv_add_summary.setVisibility(View.GONE);

            } else {
                ll_valuation_summary.setVisibility(View.VISIBLE);
                ll_teacher_advise.setVisibility(View.VISIBLE);

                rl_empty_view.setVisibility(View.GONE);
                final ConsultIndividualModel nearIndividual = detail.getNearIndividual();
                //第二行的时间
                if (TextUtils.isEmpty(nearIndividual.getStartTime())) {
                    tv_record_time.setText("");
                } else {
                    tv_record_time.setText(DateUtils.getTimeAgo(nearIndividual.getStartTime()) + " | 时长:" + DateUtils.formatMinutesSeconds(nearIndividual.getActiveLong()));
                }

                // The coach avatars are hidden, and the two titles get a left icon instead.
                civ_teacher.setVisibility(View.GONE);
                civ_teacher_ad.setVisibility(View.GONE);
                Drawable d = App.getAppContext().getResources().getDrawable(R.drawable.icon_consult_summary_left);
                // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
                // set to its minimum size here or the icon would not appear.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

                tv_val_summary.setCompoundDrawables(d, null, null, null);
                // The same Drawable instance is attached to both titles.
                tv_teacher_advise.setCompoundDrawables(d, null, null, null);

                if (TextUtils.isEmpty(nearIndividual.getSummary())) {
                    // The empty texts here read "暂无评价" instead of the status 1 and 3 wording.
                    tv_val_summary_content.setText("暂无评价");
                } else {
                    if(nearIndividual.getSummary().length()>120){
                        tv_val_summary_content.setText(Html.fromHtml(nearIndividual.getSummary().substring(0,120)+"..." +
                                "<font color='#326CAB' >全文</font>"));
                    }else{
                        tv_val_summary_content.setText(nearIndividual.getSummary());
                    }
                }
                if (TextUtils.isEmpty(nearIndividual.getProposal())) {
                    tv_advise_content.setText("暂无评价");
                } else {
                    if(nearIndividual.getProposal().length()>120){
                        tv_advise_content.setText(Html.fromHtml(nearIndividual.getProposal().substring(0,120)+"..." +
                                "<font color='#326CAB' >全文</font>"));
                    }else{
                        tv_advise_content.setText(nearIndividual.getProposal());
                    }
                }

                tv_val_summary_content.setVisibility(View.VISIBLE);

                // If either the summary or the proposal is empty, both blocks give way to the
                // placeholder. With evaluateStatus 0 it prompts for a summary, and the add button
                // appears only for activeLong of 120 or more. For example, activeLong 90 shows the
                // prompt without the button.
                if (TextUtils.isEmpty(nearIndividual.getSummary()) || TextUtils.isEmpty(nearIndividual.getProposal())) {
                    ll_valuation_summary.setVisibility(View.GONE);
                    ll_teacher_advise.setVisibility(View.GONE);
                    rl_empty_view.setVisibility(View.VISIBLE);
                    if (nearIndividual.getEvaluateStatus() == 0) {
                        tv_empty_summary.setText("您尚未填写小结");
                        tv_add_summary.setVisibility(nearIndividual.getActiveLong() < 120 ? View.GONE : View.VISIBLE);
                    } else {
                        tv_empty_summary.setText("暂无评价");
                        tv_add_summary.setVisibility(View.GONE);
                    }
                }

                // The record opens the summary detail only when there is a rating or a summary and
                // the call lasted at least 120; otherwise it keeps the null listener from the top
                // of bindDetail.
                if (nearIndividual.getParentHarvest() > 0 || !TextUtils.isEmpty(nearIndividual.getSummary())) {
                    if (nearIndividual.getActiveLong() >= 120) {
                        ll_summary_record.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (detail.getNearIndividual() != null) {
                                    Intent i = new Intent(GuardPersonalActivity.this, GuardSummaryDetailActivity.class);
                                    i.putExtra(PreferenceKey.USER_ID.name(), detail.getNearIndividual().getCallId());
                                    startActivity(i);
                                }

                            }
                        });
                    }
                }
            }

            //第三行
            ll_history.removeAllViews();
            //填充电话记录
            if (detail.getHistory() == null || detail.getHistory().size() == 0) {
                ll_history.setVisibility(View.GONE);
                tv_empty_history.setVisibility(View.VISIBLE);
            } else {
                ll_history.setVisibility(View.VISIBLE);
                tv_empty_history.setVisibility(View.GONE);
                for (int i = 0; i < detail.getHistory().size(); i++) {
                    final ConsultPhoneHistoryModel model = detail.getHistory().get(i);
                    View child = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_call_history_row);
                    final TextView tv_time = (TextView) child.findViewById(R.id.tv_time);
                    tv_time.setText(DateUtils.formatDateTimeWithPeriod(model.getStartTime()));

                    final TextView tv_state = (TextView) child.findViewById(R.id.tv_state);
                    final View view_bottom = child.findViewById(R.id.view_bottom);
                    if (model.getCallStatus() == 1) {
                        LogUtils.logError("已接通:" + model.getActiveLong());
                        tv_state.setText("已接通 | 时长:" + DateUtils.formatMinutesSeconds(model.getActiveLong()));
                        tv_state.setTextColor(getResources().getColor(R.color.call_status_connected));
                    } else if (model.getCallStatus() == 2) {
                        tv_state.setText("未接通");
                        tv_state.setTextColor(getResources().getColor(R.color.call_status_failed));
                    } else if (model.getCallStatus() == 3) {
                        tv_state.setTextColor(getResources().getColor(R.color.call_status_failed));
                        tv_state.setText("未接通");
                    } else if (model.getCallStatus() == 4) {
                        tv_state.setTextColor(getResources().getColor(R.color.call_status_failed));
                        tv_state.setText("未接通");
                    }

                    final TextView tv_detail = (TextView) child.findViewById(R.id.tv_detail);
                    if (model.getCallStatus() == 1) {
                        // Set visible first, then the evaluateStatus and duration checks below can
                        // hide it again.
                        tv_detail.setVisibility(View.VISIBLE);
                        // For a connected call of at least 120, evaluateStatus 1 gives a grey "详情"
                        // button that opens the summary detail. Any other status gives a "小结"
                        // button that opens the summary editor. Both pass the call id under the
                        // USER_ID key.
                        if (model.getEvaluateStatus() == 1) {

                            if (model.getActiveLong() < 120) {
                                tv_detail.setVisibility(View.GONE);
                            } else {
                                tv_detail.setVisibility(View.VISIBLE);
                                tv_detail.setText("详情");
                                tv_detail.setTextColor(getResources().getColor(R.color.see_detail_text));

                                tv_detail.setBackground(getDrawable(R.drawable.shape_bg_consult_booking_cancel));
                                tv_detail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(GuardPersonalActivity.this, GuardSummaryDetailActivity.class);
                                        i.putExtra(PreferenceKey.USER_ID.name(), model.getCallId());
                                        startActivity(i);
                                    }
                                });
                            }
                        } else {
                            if (model.getActiveLong() < 120) {
                                tv_detail.setVisibility(View.GONE);
                            } else {
                                tv_detail.setVisibility(View.VISIBLE);
                                tv_detail.setText("小结");
                                tv_detail.setTextColor(getResources().getColor(R.color.summary_btn_text));
                                tv_detail.setBackground(getDrawable(R.drawable.shape_bg_consult_booking));


                                tv_detail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(GuardPersonalActivity.this, GuardSummaryActivity.class);
                                        i.putExtra(PreferenceKey.USER_ID.name(), model.getCallId());
                                        startActivity(i);
                                    }
                                });
                            }
                        }

                    } else {
                        tv_detail.setVisibility(View.GONE);
                    }

                    if (i == detail.getHistory().size() - 1) {
                        view_bottom.setVisibility(View.GONE);
                    } else {
                        view_bottom.setVisibility(View.VISIBLE);
                    }

                    ll_history.addView(child);
                }
            }

        } else if (detail.getCoachStatus() == 3) {
            // Status 3 hides the call area and shows the booking without actions. The latest-call
            // row follows status 1, and history rows offer only the detail button for evaluated
            // calls.
            rl_call.setVisibility(View.GONE);
            //第一行
            if (detail.getOrderInfo() == null) {
                tv_info.setText("暂无预约");
                iv_icon.setImageDrawable(getDrawable(R.drawable.icon_consult_no_booking));
                tv_booking.setVisibility(View.GONE);
                tv_teacher_name.setVisibility(View.GONE);
                civ_consult_teacher.setVisibility(View.GONE);
                rl_order_info.setVisibility(View.GONE);
            } else {
                ConsultBookingInfo order = detail.getOrderInfo();
                tv_info.setText("已预约");
                iv_icon.setImageDrawable(getDrawable(R.drawable.icon_consult_succ));
                tv_booking.setVisibility(View.GONE);
                tv_teacher_name.setVisibility(View.VISIBLE);
                civ_consult_teacher.setVisibility(View.VISIBLE);
                tv_teacher_name.setText(order.getUserName());
                ((RequestBuilder) Glide.with(GuardPersonalActivity.this).load(order.getUserImage()).placeholder(R.drawable.img_default_user_head)).into(civ_consult_teacher);

                rl_order_info.setVisibility(View.VISIBLE);

                tv_booking_time.setText("咨询时间：" + DateUtils.formatDateWithPeriod(order.getOrderTime()) + (DateUtils.isPastOneMinute(order.getOrderTime()) ? "(已逾期）" : ""));

                tv_change.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);

            }


            //第二行  最近一次电话
            if (detail.getNearIndividual() == null) {
                ll_student_valuation.setVisibility(View.GONE);
                view_student_gap.setVisibility(View.GONE);

                ll_valuation_summary.setVisibility(View.GONE);
                ll_teacher_advise.setVisibility(View.GONE);
                rl_empty_view.setVisibility(View.VISIBLE);
                tv_empty_summary.setText("暂无");
                tv_add_summary.setVisibility(View.GONE);

                tv_record_time.setText("");
            } else {

                final ConsultIndividualModel nearIndividual = detail.getNearIndividual();
                //第二行的时间
                if (TextUtils.isEmpty(nearIndividual.getStartTime())) {
                    tv_record_time.setText("");
                } else {
                    tv_record_time.setText(DateUtils.getTimeAgo(nearIndividual.getStartTime()) + " | 时长:" + DateUtils.formatMinutesSeconds(nearIndividual.getActiveLong()));
                }

                //用户头像
                ((RequestBuilder) Glide.with(GuardPersonalActivity.this).load(nearIndividual.getParentUserImage()).placeholder(R.drawable.img_default_user_head)).into(civ_student);
                ll_valuation_summary.setVisibility(View.VISIBLE);
                ll_teacher_advise.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(GuardPersonalActivity.this).load(nearIndividual.getCoachImage()).placeholder(R.drawable.img_default_user_head)).into(civ_teacher);

                tv_val_summary_content.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(GuardPersonalActivity.this).load(nearIndividual.getCoachImage()).placeholder(R.drawable.img_default_user_head)).into(civ_teacher_ad);
                if (TextUtils.isEmpty(nearIndividual.getSummary())) {
                    tv_val_summary_content.setText("导师暂未评价");
                } else {
                    if(nearIndividual.getSummary().length()>120){
                        tv_val_summary_content.setText(Html.fromHtml(nearIndividual.getSummary().substring(0,120)+"..." +
                                "<font color='#326CAB' >全文</font>"));
                    }else{
                        tv_val_summary_content.setText(nearIndividual.getSummary());
                    }
                }
                if (TextUtils.isEmpty(nearIndividual.getProposal())) {
                    tv_advise_content.setText("导师暂未评价");
                } else {

                    if(nearIndividual.getProposal().length()>120){
                        tv_advise_content.setText(Html.fromHtml(nearIndividual.getProposal().substring(0,120)+"..." +
                                "<font color='#326CAB' >全文</font>"));
                    }else{
                        tv_advise_content.setText(nearIndividual.getProposal());
                    }
                }

                //用户的评价
                if (nearIndividual.getParentHarvest() < 1) {
                    ll_student_valuation.setVisibility(View.GONE);
                    view_student_gap.setVisibility(View.GONE);
                } else {
                    ll_student_valuation.setVisibility(View.VISIBLE);
                    view_student_gap.setVisibility(View.VISIBLE);
                    fillScoreLayout(ll_harvest_add, nearIndividual.getParentHarvest());
                    fillScoreLayout(ll_major_add, nearIndividual.getParentMajor());
                    fillScoreLayout(ll_empathy_add, nearIndividual.getParentEmpathy());
                    fillScoreLayout(ll_listen_add, nearIndividual.getParentListen());

                    if (TextUtils.isEmpty(nearIndividual.getParentContent())) {
                        tv_student_val_content.setText("暂无评价");
                    } else {

                        if(nearIndividual.getParentContent().length()>120){
                            tv_student_val_content.setText(Html.fromHtml(nearIndividual.getParentContent().substring(0,120)+"..." +
                                    "<font color='#326CAB' >全文</font>"));
                        }else{
                            tv_student_val_content.setText(nearIndividual.getParentContent());
                        }
                    }
                }
                //总结、建议和用户评价都为空时才显示暂无
                if (TextUtils.isEmpty(nearIndividual.getSummary()) && TextUtils.isEmpty(nearIndividual.getProposal()) && nearIndividual.getParentHarvest() < 1) {
                    ll_valuation_summary.setVisibility(View.GONE);
                    ll_teacher_advise.setVisibility(View.GONE);
                    rl_empty_view.setVisibility(View.VISIBLE);
                    tv_empty_summary.setText("暂无");
                    tv_add_summary.setVisibility(View.GONE);
                } else {
                    rl_empty_view.setVisibility(View.GONE);

                    ll_summary_record.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (detail.getNearIndividual() != null) {
                                Intent i = new Intent(GuardPersonalActivity.this, GuardSummaryDetailActivity.class);
                                i.putExtra(PreferenceKey.USER_ID.name(), detail.getNearIndividual().getCallId());
                                startActivity(i);
                            }
                        }
                    });

                }
            }

            //第三行
            ll_history.removeAllViews();
            //填充电话记录
            if (detail.getHistory() == null || detail.getHistory().size() == 0) {
                ll_history.setVisibility(View.GONE);
                tv_empty_history.setVisibility(View.VISIBLE);
            } else {
                ll_history.setVisibility(View.VISIBLE);
                tv_empty_history.setVisibility(View.GONE);
                for (int i = 0; i < detail.getHistory().size(); i++) {
                    final ConsultPhoneHistoryModel model = detail.getHistory().get(i);
                    View child = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_call_history_row);
                    final TextView tv_time = (TextView) child.findViewById(R.id.tv_time);
                    tv_time.setText(DateUtils.formatDateTimeWithPeriod(model.getStartTime()));

                    final TextView tv_state = (TextView) child.findViewById(R.id.tv_state);
                    final View view_bottom = child.findViewById(R.id.view_bottom);
                    if (model.getCallStatus() == 1) {
                        LogUtils.logError("已接通:" + model.getActiveLong());
                        tv_state.setText("已接通 | 时长:" + DateUtils.formatMinutesSeconds(model.getActiveLong()));
                        tv_state.setTextColor(getResources().getColor(R.color.call_status_connected));
                    } else if (model.getCallStatus() == 2) {
                        tv_state.setText("未接通");
                        tv_state.setTextColor(getResources().getColor(R.color.call_status_failed));
                    } else if (model.getCallStatus() == 3) {
                        tv_state.setTextColor(getResources().getColor(R.color.call_status_failed));
                        tv_state.setText("未接通");
                    } else if (model.getCallStatus() == 4) {
                        tv_state.setTextColor(getResources().getColor(R.color.call_status_failed));
                        tv_state.setText("未接通");
                    }

                    final TextView tv_detail = (TextView) child.findViewById(R.id.tv_detail);
                    if (model.getCallStatus() == 1) {
                        tv_detail.setVisibility(View.VISIBLE);
                        if (model.getEvaluateStatus() == 1) {

                            if (model.getActiveLong() < 120) {
                                tv_detail.setVisibility(View.GONE);
                            } else {
                                tv_detail.setVisibility(View.VISIBLE);
                                tv_detail.setText("详情");
                                tv_detail.setTextColor(getResources().getColor(R.color.see_detail_text));

                                tv_detail.setBackground(getDrawable(R.drawable.shape_bg_consult_booking_cancel));
                                tv_detail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(GuardPersonalActivity.this, GuardSummaryDetailActivity.class);
                                        i.putExtra(PreferenceKey.USER_ID.name(), model.getCallId());
                                        startActivity(i);
                                    }
                                });
                            }
                        } else {
                            // In this branch, connected calls that are not evaluated get no button
                            // at all.
                            tv_detail.setVisibility(View.GONE);

                        }

                    } else {
                        tv_detail.setVisibility(View.GONE);
                    }

                    if (i == detail.getHistory().size() - 1) {
                        view_bottom.setVisibility(View.GONE);
                    } else {
                        view_bottom.setVisibility(View.VISIBLE);
                    }

                    ll_history.addView(child);
                }
            }
        }


    }


    /**
     * Empties the layout, then adds one icon row per point, so a score of 3 gives three icons. A
     * score of 0 or below leaves the layout empty. Clearing first keeps repeated binds from
     * stacking icons.
     */
    private void fillScoreLayout(LinearLayout layout, int num) {
        layout.removeAllViews();
        for (int i = 0; i < num; i++) {
            View child = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_add_icon);
            layout.addView(child);
        }
    }

}
