/*
 * Shows one student's consultation page: booking status, the latest session's summary and ratings,
 * and a list of past calls, all loaded for the student id passed in the launching Intent.
 * initViews starts loadDetailInfo, whose callback passes the response to showDetail. showDetail
 * stores the response in detailInfo and rebuilds every section, branching on coachStatus 1, 2 or
 * 3. The click handlers read detailInfo later to open booking, call, summary and history screens.
 * Cancelling a booking goes from the dialog to cancelBooking, which posts a RefreshModel on
 * EventBus; updateUI receives it and reloads, so the EventBus registration made in initViews must
 * stay in place until onDestroy.
 */
package com.alvolio.heritage.ui.consult;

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
import com.alvolio.heritage.model.request.ConsultCallCancelRequest;
import com.alvolio.heritage.model.request.ConsultDetailInfoRequest;
import com.alvolio.heritage.model.request.ConsultSummaryDetailRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.DateUtils;
import com.alvolio.heritage.utils.DateUtils2;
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
 * The initViews and getLayoutId overrides are the BaseActivity hooks this screen fills in. The
 * ButterKnife-bound views below are shown, hidden and refilled by showDetail on every successful
 * load.
 */
public class ConsultPersonalActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.civ_user)
    CircleImageView civ_user;
    @BindView(R.id.tv_student_name)
    TextView tv_student_name;
    @BindView(R.id.tv_case_content)
    TextView tv_case_content;
    @BindView(R.id.rl_call)
    RelativeLayout rl_call;
    @BindView(R.id.tv_call)
    TextView tv_call;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_modify)
    TextView tv_modify;
    @BindView(R.id.tv_change)
    TextView tv_change;
    @BindView(R.id.tv_booking)
    TextView tv_booking;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.rl_order_info)
    RelativeLayout rl_order_info;
    @BindView(R.id.tv_booking_time)
    TextView tv_booking_time;
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @BindView(R.id.civ_consult_teacher)
    CircleImageView civ_consult_teacher;
    @BindView(R.id.ll_valuation_summary)
    RelativeLayout ll_valuation_summary;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    @BindView(R.id.civ_teacher)
    CircleImageView civ_teacher;
    @BindView(R.id.tv_val_summary)
    TextView tv_val_summary;
    @BindView(R.id.tv_val_summary_content)
    TextView tv_val_summary_content;
    @BindView(R.id.ll_summary_record)
    LinearLayout ll_summary_record;
    @BindView(R.id.ll_teacher_advise)
    RelativeLayout ll_teacher_advise;
    @BindView(R.id.tv_teacher_advise)
    TextView tv_teacher_advise;
    @BindView(R.id.civ_teacher_ad)
    CircleImageView civ_teacher_ad;
    @BindView(R.id.tv_advise_content)
    TextView tv_advise_content;
    @BindView(R.id.ll_student_valuation)
    RelativeLayout ll_student_valuation;
    @BindView(R.id.tv_student_doc)
    TextView tv_student_doc;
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
    @BindView(R.id.civ_student)
    CircleImageView civ_student;
    /**
     * Placeholder that showDetail shows in place of the summary and advice blocks when there is
     * nothing to show; tv_empty_summary and tv_add_summary sit with it.
     */
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;
    @BindView(R.id.tv_empty_summary)
    TextView tv_empty_summary;
    @BindView(R.id.tv_add_summary)
    TextView tv_add_summary;
    @BindView(R.id.view_student_gap)
    View view_student_gap;
    /**
     * Container for the call history rows; showDetail empties it and inflates new rows on every
     * load.
     */
    @BindView(R.id.ll_history)
    LinearLayout ll_history;
    /**
     * Pull-to-refresh wrapper; both loadDetailInfo callbacks stop its spinner, except on the early
     * return taken when the activity is finishing.
     */
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.tv_empty_history)
    TextView tv_empty_history;
    /**
     * Its orientation is switched per coachStatus: horizontal for status 1, vertical for status 2,
     * and left untouched for status 3.
     */
    @BindView(R.id.ll_record_root)
    LinearLayout ll_record_root;

    /**
     * Last successfully loaded response; null until the first load succeeds. The call, booking,
     * change, modify, add-summary and cancel paths read it when tapped, not when bound.
     */
    private ConsultDetailInfoResponse detailInfo;
    /**
     * Created once in initViews and reused for every cancel prompt; confirmCancelBooking resets
     * its texts and listener each time before showing it.
     */
    private LiveCloseDialog cancelDialog;
    /**
     * Created lazily by showLoadingDialog and set back to null once a load finishes or fails, so
     * each load after a finished one builds a new dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Read once from the launching Intent under the USER_ID preference key name. It is sent as the
     * parentUserId of the detail request and forwarded to the call, booking and history screens.
     */
    private String parentUserId; // 学员id




    @Override
    protected void initViews() {
        // Must be read before loadDetailInfo below, which puts it into the request; a missing
        // extra leaves it null.
        parentUserId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
        // Registered here and unregistered in onDestroy; without it updateUI would never see the
        // RefreshModel that cancelBooking posts, and the page would not reload after a cancel.
        EventBus.getDefault().register(this);

        // Built before any click can reach confirmCancelBooking, which returns early when this
        // field is still null.
        cancelDialog = new LiveCloseDialog();
        // First load; it shows the blocking progress dialog, and the pull-to-refresh listener
        // below repeats the same call.
        loadDetailInfo();
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sets the spinner on explicitly; it stays on until a loadDetailInfo callback
                // calls setRefreshing(false).
                srl_refresh.setRefreshing(true);
                loadDetailInfo();
            }
        });

        // Opens the student document screen. The id travels under the plain key "studentId", not
        // the USER_ID key the other screens use.
        tv_student_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsultPersonalActivity.this, StudentDocActivity.class);
                intent.putExtra("studentId", parentUserId);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the shared dialog and shows it. The confirm listener reads detailInfo only at confirm
     * time, so a reload between opening and confirming cancels the newest order id. When no order
     * is loaded, confirm does nothing and cancel just closes the dialog.
     */
    public void confirmCancelBooking() {
        if (cancelDialog == null) return;

        cancelDialog.setTitle("确定要取消预约？");
        cancelDialog.setMessage("");
        cancelDialog.setButtonTexts("取消", "确定");
        cancelDialog.setListener(new LiveCloseDialog.ActionListener() {
            @Override
            public void onConfirm(DialogFragment dialog) {
                if (detailInfo != null && detailInfo.getOrderInfo() != null) {
                    cancelBooking(detailInfo.getOrderInfo().getId());
                }
            }

            @Override
            public void onCancel(DialogFragment dialog) {
            }
        });

        showCancelDialog();
    }

    /**
     * Builds the dialog only when none exists. If a second load starts before the first finishes,
     * both share one instance, and the first callback to finish dismisses it and clears the field.
     */
    public void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载数据,请稍等...");
        }
        progressDialog.show();
    }



    /**
     * ButterKnife routes taps on the listed ids here. The Intent is built per branch because each
     * target screen expects different extras.
     */
    @OnClick({R.id.iv_back, R.id.tv_call, R.id.tv_booking, R.id.tv_cancel, R.id.tv_change, R.id.tv_add_summary, R.id.tv_modify, R.id.fl_call})
    protected void onClick(View view) {
        // Repeated taps that ClickFilter judges too fast are dropped before any branch runs, so
        // one burst of taps opens at most one screen.
        if (ClickFilter.isFastClick()) {
            return;
        }
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_back:
                // Back goes through ActivityManager2.removeActivity instead of calling finish
                // here.
                ActivityManager2.getInstance().removeActivity(this);
                break;
            // The history screen receives the student id under the key "parentUserId", unlike the
            // USER_ID key the call and booking screens use.
            case R.id.fl_call: // history entry
                intent = new Intent(App.getAppContext(), ConsultXiaoKeHistoryActivity.class);
                intent.putExtra("parentUserId", parentUserId);
                startActivity(intent);
                break;
            case R.id.tv_call:
                // The head image and name below come from detailInfo, so until a load succeeds
                // this tap does nothing.
                if (detailInfo == null) {
                    break;
                }
                // Opens the call screen with SHOW_TYPE 1, the student id, and the student's head
                // image and name.
                intent = new Intent(App.getAppContext(), ConsultMultiConnActivity.class);
                intent.putExtra(PreferenceKey.SHOW_TYPE.name(), 1);
                intent.putExtra(PreferenceKey.USER_ID.name(), parentUserId);
                intent.putExtra("user_head", detailInfo.getParentUserImage());
                intent.putExtra("user_name", detailInfo.getParentUserName());
                startActivity(intent);
                break;
            case R.id.tv_add_summary:
                // Opens the summary editor only when a latest session exists and its
                // evaluateStatus is 0; the editor receives the session's call id under the USER_ID
                // key.
                if (detailInfo != null && detailInfo.getNearIndividual() != null &&
                        detailInfo.getNearIndividual().getEvaluateStatus() == 0) {
                    intent = new Intent(this, ConsultSummaryActivity.class);
                    intent.putExtra(PreferenceKey.USER_ID.name(), detailInfo.getNearIndividual().getCallId());
                    startActivity(intent);
                }
                break;
            case R.id.tv_booking:
                // New-booking mode, SHOW_TYPE 1: the whole detailInfo is passed as the "response"
                // extra, so ConsultDetailInfoResponse must be Serializable or Parcelable for
                // putExtra to accept it.
                intent = new Intent(App.getAppContext(), ConsultBookingActivity.class);
                intent.putExtra(PreferenceKey.USER_ID.name(), parentUserId);
                intent.putExtra("response", detailInfo);
                intent.putExtra(PreferenceKey.SHOW_TYPE.name(), 1);
                startActivity(intent);
                break;
            case R.id.tv_cancel:
                confirmCancelBooking();
                break;
            case R.id.tv_change:
                // Change mode, SHOW_TYPE 2, sends only the order id. It reads detailInfo's order
                // with no check, relying on showDetail making tv_change visible only in the
                // coachStatus 1 branch when an order exists.
                intent = new Intent(App.getAppContext(), ConsultBookingActivity.class);
                intent.putExtra(PreferenceKey.USER_ID.name(), parentUserId);
                intent.putExtra("order_id", detailInfo.getOrderInfo().getId());
                intent.putExtra(PreferenceKey.SHOW_TYPE.name(), 2);
                startActivity(intent);
                break;
            case R.id.tv_modify:
                // Opens the editor for the latest session's call id with no null check. showDetail
                // makes tv_modify visible only in the coachStatus 2 branch when both summary and
                // proposal are present.
                intent = new Intent(this, ConsultSummaryActivity.class);
                intent.putExtra(PreferenceKey.USER_ID.name(), detailInfo.getNearIndividual().getCallId());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no refresh event reaches this activity once it is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object event) {
        if (event instanceof RefreshModel) {
            if (((RefreshModel) event).isNeedFresh()) {
                loadDetailInfo();
            }
        }
    }

    /**
     * Rebinds the whole page from one response. Each branch sets visibilities explicitly because
     * views keep whatever state the previous load left. Status 1, 2 and 3 differ in which actions
     * they offer; any other coachStatus updates only the name, avatar and usage text.
     */
    private void showDetail(ConsultDetailInfoResponse detail) {
        detailInfo = detail;
        // A listener from an earlier load is dropped; only a branch below that sets one opens a
        // summary.
        ll_summary_record.setOnClickListener(null);
        tv_student_name.setText(detail.getParentUserName());
        ((RequestBuilder) Glide.with(this)
                .load(detail.getParentUserImage()).placeholder(R.drawable.img_default_user_head))
                .into(civ_user);
        // Usage line built from two counts, e.g. usedCount 2 and classCount 5 give
        // "个案咨询已消耗2次/共5次".
        tv_case_content.setText("个案咨询已消耗" + detail.getUsedCount() + "次/共" + detail.getClassCount() + "次");

        // Status 1 is the only branch that offers booking, change and cancel. It lays the record
        // row out horizontally and never shows tv_modify.
        if (detail.getCoachStatus() == 1) {
            ll_record_root.setOrientation(LinearLayout.HORIZONTAL);
            tv_modify.setVisibility(View.GONE);
            // With no order, the booking button is offered and the order detail block is hidden.
            if (detail.getOrderInfo() == null) {
                // 暂无预约
                tv_info.setText("暂无预约");
                iv_icon.setImageDrawable(getDrawable(R.drawable.icon_consult_no_booking));

                tv_booking.setVisibility(View.VISIBLE);
                tv_teacher_name.setVisibility(View.GONE);
                civ_consult_teacher.setVisibility(View.GONE);
                rl_order_info.setVisibility(View.GONE);
            } else {
                ConsultBookingInfo info = detail.getOrderInfo();
                tv_info.setText("已预约");
                iv_icon.setImageDrawable(getDrawable(R.drawable.icon_consult_succ));

                tv_booking.setVisibility(View.GONE);
                tv_teacher_name.setVisibility(View.VISIBLE);
                civ_consult_teacher.setVisibility(View.VISIBLE);
                tv_teacher_name.setText(info.getUserName());
                ((RequestBuilder) Glide.with(this)
                        .load(info.getUserImage()).placeholder(R.drawable.img_default_user_head))
                        .into(civ_consult_teacher);
                rl_order_info.setVisibility(View.VISIBLE);
                tv_change.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
                // Booking time line; "(已逾期）" is appended when DateUtils.isPastOneMinute reports
                // the order time as past.
                tv_booking_time.setText("咨询时间：" + DateUtils.formatDateWithPeriod(info.getOrderTime())
                        + (DateUtils.isPastOneMinute(info.getOrderTime()) ? "(已逾期）" : ""));
            }
            // With no latest session, the summary, advice and student-rating blocks are hidden and
            // the empty view shows "暂无".
            if (detail.getNearIndividual() == null) {
                // 无个案咨询
                ll_student_valuation.setVisibility(View.GONE);
                view_student_gap.setVisibility(View.GONE);
                ll_valuation_summary.setVisibility(View.GONE);
                ll_teacher_advise.setVisibility(View.GONE);
                rl_empty_view.setVisibility(View.VISIBLE);
                tv_empty_summary.setText("暂无");
                tv_add_summary.setVisibility(View.GONE);
                tv_modify.setVisibility(View.GONE);
                tv_record_time.setText("");
            } else {
                final ConsultIndividualModel consultIndividual = detail.getNearIndividual();
                // An empty start time clears the record time rather than passing an empty string
                // to getTimeAgo.
                if (TextUtils.isEmpty(consultIndividual.getStartTime())) {
                    tv_record_time.setText("");
                } else {
                    // Shows how long ago the session started plus its length, formatted from
                    // activeLong by formatMinutesSeconds.
                    tv_record_time.setText(DateUtils.getTimeAgo(consultIndividual.getStartTime()) + " | 时长:" + DateUtils.formatMinutesSeconds(consultIndividual.getActiveLong()));
                }
                ((RequestBuilder) Glide.with(this)
                        .load(consultIndividual.getParentUserImage()).placeholder(R.drawable.img_default_user_head))
                        .into(civ_student);
                ll_valuation_summary.setVisibility(View.VISIBLE);
                ll_teacher_advise.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(this)
                        .load(consultIndividual.getCoachImage()).placeholder(R.drawable.img_default_user_head))
                        .into(civ_teacher);
                tv_val_summary_content.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(this)
                        .load(consultIndividual.getCoachImage()).placeholder(R.drawable.img_default_user_head))
                        .into(civ_teacher_ad);
                if (TextUtils.isEmpty(consultIndividual.getSummary())) {
                    tv_val_summary_content.setText("导师暂未评价");
                } else {
                    // Texts over 120 characters are cut to their first 120, followed by "..." and
                    // a colored "全文" marker, and parsed with Html.fromHtml; e.g. a 150-character
                    // summary shows 120 characters plus the marker. Shorter text is set as plain
                    // text.
                    if (consultIndividual.getSummary().length() > 120) {
                        tv_val_summary_content.setText(Html.fromHtml(consultIndividual.getSummary().substring(0, 120) + "..." + "<font color='#326CAB' >全文</font>"));
                    } else {
                        tv_val_summary_content.setText(consultIndividual.getSummary());
                    }
                }
                if (TextUtils.isEmpty(consultIndividual.getProposal())) {
                    tv_advise_content.setText("导师暂未评价");
                } else {
                    if (consultIndividual.getProposal().length() > 120) {
                        tv_advise_content.setText(Html.fromHtml(consultIndividual.getProposal().substring(0, 120) + "..." + "<font color='#326CAB' >全文</font>"));
                    } else {
                        tv_advise_content.setText(consultIndividual.getProposal());
                    }
                }

                // The harvest score decides whether the student rating block shows at all; a value
                // of 0 or below hides the block and the gap above it.
                if (consultIndividual.getParentHarvest() < 1) {
                    ll_student_valuation.setVisibility(View.GONE);
                    view_student_gap.setVisibility(View.GONE);
                } else {
                    ll_student_valuation.setVisibility(View.VISIBLE);
                    view_student_gap.setVisibility(View.VISIBLE);


                    // Each score becomes that many icons, e.g. harvest 3 and listen 5 give three
                    // and five icons in their rows.
                    fillAddIcons(ll_harvest_add, consultIndividual.getParentHarvest());
                    fillAddIcons(ll_major_add, consultIndividual.getParentMajor());
                    fillAddIcons(ll_empathy_add, consultIndividual.getParentEmpathy());
                    fillAddIcons(ll_listen_add, consultIndividual.getParentListen());

                    if (TextUtils.isEmpty(consultIndividual.getParentContent())) {
                        tv_student_val_content.setText("暂无评价");
                    } else {
                        if (consultIndividual.getParentContent().length() > 120) {
                            tv_student_val_content.setText(Html.fromHtml(consultIndividual.getParentContent().substring(0, 120) + "..." + "<font color='#326CAB' >全文</font>"));
                        } else {
                            tv_student_val_content.setText(consultIndividual.getParentContent());
                        }
                    }
                }
                // When the session has no summary, no proposal and no student rating, the empty
                // view replaces both text blocks. Otherwise the record row opens the read-only
                // summary detail.
                if (TextUtils.isEmpty(consultIndividual.getSummary()) && TextUtils.isEmpty(consultIndividual.getProposal()) && consultIndividual.getParentHarvest() < 1) {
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
                            // The listener captures the detail parameter rather than the
                            // detailInfo field, so it opens the call from the response it was
                            // bound with.
                            if(detail.getNearIndividual() != null) {
                                Intent intent = new Intent(ConsultPersonalActivity.this, ConsultSummaryDetailActivity.class);
                                intent.putExtra(PreferenceKey.USER_ID.name(), detail.getNearIndividual().getCallId());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
            // Old rows are removed first so that repeated loads do not stack duplicate history.
            ll_history.removeAllViews();
            if (detail.getHistory() == null || detail.getHistory().size() == 0) {
                ll_history.setVisibility(View.GONE);
                tv_empty_history.setVisibility(View.VISIBLE);
            } else {
                ll_history.setVisibility(View.VISIBLE);
                tv_empty_history.setVisibility(View.GONE);
                // One inflated row per history entry, in list order, each showing the start time,
                // a status and an optional action button.
                for (int i = 0; i < detail.getHistory().size(); i++) {
                    ConsultPhoneHistoryModel history = detail.getHistory().get(i);
                    View item = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_call_history_row);
                    TextView tv_time = item.findViewById(R.id.tv_phone_time);
                    tv_time.setText(DateUtils.formatDateTimeWithPeriod(history.getStartTime()));
                    TextView tv_status = item.findViewById(R.id.tv_status);

                    View view_line = item.findViewById(R.id.view_line);
                    // Status 1 is connected and shows the duration in green-styled text; 2, 3 and
                    // 4 all show the same failed text and color; any other value keeps the row
                    // layout's defaults.
                    if (history.getCallStatus() == 1) {
                        tv_status.setText("已接通" + " | 时长:" + DateUtils.formatMinutesSeconds(history.getActiveLong()));
                        tv_status.setTextColor(getResources().getColor(R.color.call_status_connected));
                    } else if (history.getCallStatus() == 2) {
                        tv_status.setText("未接通");
                        tv_status.setTextColor(getResources().getColor(R.color.call_status_failed));
                    } else if (history.getCallStatus() == 3) {
                        tv_status.setTextColor(getResources().getColor(R.color.call_status_failed));
                        tv_status.setText("未接通");
                    } else if (history.getCallStatus() == 4) {
                        tv_status.setTextColor(getResources().getColor(R.color.call_status_failed));
                        tv_status.setText("未接通");
                    }
                    TextView tv_see = item.findViewById(R.id.tv_see);
                    if (history.getCallStatus() == 1) {
                        // For status 1, the detail button appears only for connected calls with
                        // activeLong of at least 120, e.g. 119 hides it and 120 shows it.
                        if(history.getActiveLong() < 120) {
                            tv_see.setVisibility(View.GONE);
                        }else{
                            tv_see.setVisibility(View.VISIBLE);
                            tv_see.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ConsultPersonalActivity.this, ConsultSummaryDetailActivity.class);
                                    intent.putExtra(PreferenceKey.USER_ID.name(),history.getCallId());
                                    startActivity(intent);
                                }
                            });
                        }
                    } else {
                        tv_see.setVisibility(View.GONE);
                    }
                    // The divider is hidden on the last row only, e.g. with three rows, rows 0 and
                    // 1 keep their lines.
                    if (i == detail.getHistory().size() - 1) {
                        view_line.setVisibility(View.GONE);
                    } else {
                        view_line.setVisibility(View.VISIBLE);
                    }
                    ll_history.addView(item);
                }
            }
        } else if (detail.getCoachStatus() == 2) {
            ll_record_root.setOrientation(LinearLayout.VERTICAL);
            if (detail.getOrderInfo() == null) {
                // 暂无预约
                tv_info.setText("暂无预约");
                iv_icon.setImageDrawable(getDrawable(R.drawable.icon_consult_no_booking));

                tv_booking.setVisibility(View.GONE);
                tv_teacher_name.setVisibility(View.GONE);
                civ_consult_teacher.setVisibility(View.GONE);
                rl_order_info.setVisibility(View.GONE);
            } else {
                ConsultBookingInfo info = detail.getOrderInfo();
                tv_info.setText("已预约");
                iv_icon.setImageDrawable(getDrawable(R.drawable.icon_consult_succ));

                tv_booking.setVisibility(View.GONE);
                tv_teacher_name.setVisibility(View.VISIBLE);
                civ_consult_teacher.setVisibility(View.VISIBLE);
                tv_teacher_name.setText(info.getUserName());
                ((RequestBuilder) Glide.with(this)
                        .load(info.getUserImage()).placeholder(R.drawable.img_default_user_head))
                        .into(civ_consult_teacher);
                rl_order_info.setVisibility(View.VISIBLE);
                tv_booking_time.setText("咨询时间：" + DateUtils.formatDateWithPeriod(info.getOrderTime())
                        + (DateUtils.isPastOneMinute(info.getOrderTime()) ? "(已逾期）" : ""));
                tv_change.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
            }
            // The student rating block is hidden for every status 2 page, whether or not a session
            // exists.
            ll_student_valuation.setVisibility(View.GONE);
            view_student_gap.setVisibility(View.GONE);

            if (detail.getNearIndividual() == null) {
                // 无个案咨询
                ll_valuation_summary.setVisibility(View.GONE);
                ll_teacher_advise.setVisibility(View.GONE);
                rl_empty_view.setVisibility(View.VISIBLE);
                tv_empty_summary.setText("暂无");
                tv_add_summary.setVisibility(View.GONE);
            } else {
                ll_valuation_summary.setVisibility(View.VISIBLE);
                ll_teacher_advise.setVisibility(View.VISIBLE);
                rl_empty_view.setVisibility(View.GONE);
                ConsultIndividualModel consultIndividual = detail.getNearIndividual();

                if (TextUtils.isEmpty(consultIndividual.getStartTime())) {
                    tv_record_time.setText("");
                } else {
                    tv_record_time.setText(DateUtils.getTimeAgo(consultIndividual.getStartTime()) + " | 时长:" + DateUtils.formatMinutesSeconds(consultIndividual.getActiveLong()));
                }

                // Teacher avatars are hidden in this branch; both headings get a left icon
                // instead.
                civ_teacher.setVisibility(View.GONE);
                civ_teacher_ad.setVisibility(View.GONE);
                // One Drawable instance is shared by both headings, so its bounds, set below,
                // apply to both.
                Drawable drawable = App.getAppContext().getResources().getDrawable(R.drawable.icon_consult_summary_left);

                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // setCompoundDrawables draws using the bounds already set on the drawable, which
                // is why the setBounds call must come first.
                tv_val_summary.setCompoundDrawables(drawable, null, null, null);
                tv_teacher_advise.setCompoundDrawables(drawable, null, null, null);
                if (TextUtils.isEmpty(consultIndividual.getSummary())) {
                    tv_val_summary_content.setText("暂无评价");
                } else {
                    if (consultIndividual.getSummary().length() > 120) {
                        tv_val_summary_content.setText(Html.fromHtml(consultIndividual.getSummary().substring(0, 120) + "..." + "<font color='#326CAB' >全文</font>"));
                    } else {
                        tv_val_summary_content.setText(consultIndividual.getSummary());
                    }
                }
                if (TextUtils.isEmpty(consultIndividual.getProposal())) {
                    tv_advise_content.setText("暂无评价");
                } else {
                    if (consultIndividual.getProposal().length() > 120) {
                        tv_advise_content.setText(Html.fromHtml(consultIndividual.getProposal().substring(0, 120) + "..." + "<font color='#326CAB' >全文</font>"));
                    } else {
                        tv_advise_content.setText(consultIndividual.getProposal());
                    }
                }
                tv_val_summary_content.setVisibility(View.VISIBLE);
                // 两个都有就能修改
                if (!TextUtils.isEmpty(consultIndividual.getSummary()) && !TextUtils.isEmpty(consultIndividual.getProposal())) {
                    // Modify is offered only when a summary time exists and
                    // DateUtils2.isWithinDays(startTime, 3) holds. With no summary time,
                    // tv_modify's visibility is left as it was.
                    if (!TextUtils.isEmpty(consultIndividual.getSummaryTime())) {
                        if (DateUtils2.isWithinDays(consultIndividual.getStartTime(), 3)) {
                            tv_modify.setVisibility(View.VISIBLE);
                        } else {
                            tv_modify.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ll_valuation_summary.setVisibility(View.GONE);
                    ll_teacher_advise.setVisibility(View.GONE);
                    rl_empty_view.setVisibility(View.VISIBLE);
                    // evaluateStatus 0 prompts for a summary; the add button appears only when
                    // activeLong is at least 120, e.g. 90 hides it and 300 shows it.
                    if (consultIndividual.getEvaluateStatus() == 0) {
                        tv_empty_summary.setText("您尚未填写小结");
                        tv_add_summary.setVisibility(consultIndividual.getActiveLong() < 120 ? View.GONE : View.VISIBLE);
                    } else {
                        tv_empty_summary.setText("暂无评价");
                        tv_add_summary.setVisibility(View.GONE);
                    }
                }

                // The record row opens the detail only when there is a student harvest score or a
                // summary, and the session's activeLong is at least 120.
                if ((consultIndividual.getParentHarvest() > 0 || !TextUtils.isEmpty(consultIndividual.getSummary())) && consultIndividual.getActiveLong() >= 120) {
                    ll_summary_record.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(detail.getNearIndividual() != null) {
                                Intent intent = new Intent(ConsultPersonalActivity.this, ConsultSummaryDetailActivity.class);
                                intent.putExtra(PreferenceKey.USER_ID.name(), detail.getNearIndividual().getCallId());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }

            // Same history rebuild as in status 1. The action button, though, depends on each
            // call's evaluateStatus.
            ll_history.removeAllViews();
            if (detail.getHistory() == null || detail.getHistory().size() == 0) {
                ll_history.setVisibility(View.GONE);
                tv_empty_history.setVisibility(View.VISIBLE);
            } else {
                ll_history.setVisibility(View.VISIBLE);
                tv_empty_history.setVisibility(View.GONE);
                for (int i = 0; i < detail.getHistory().size(); i++) {
                    final ConsultPhoneHistoryModel history = detail.getHistory().get(i);
                    View item = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_call_history_row);
                    TextView tv_time = item.findViewById(R.id.tv_phone_time);
                    tv_time.setText(DateUtils.formatDateTimeWithPeriod(history.getStartTime()));
                    TextView tv_status = item.findViewById(R.id.tv_status);

                    View view_line = item.findViewById(R.id.view_line);
                    if (history.getCallStatus() == 1) {
                        LogUtils.logError("已接通:" + history.getActiveLong());
                        tv_status.setText("已接通" + " | 时长:" + DateUtils.formatMinutesSeconds(history.getActiveLong()));
                        tv_status.setTextColor(getResources().getColor(R.color.call_status_connected));
                    } else if (history.getCallStatus() == 2) {
                        tv_status.setText("未接通");
                        tv_status.setTextColor(getResources().getColor(R.color.call_status_failed));
                    } else if (history.getCallStatus() == 3) {
                        tv_status.setTextColor(getResources().getColor(R.color.call_status_failed));
                        tv_status.setText("未接通");
                    } else if (history.getCallStatus() == 4) {
                        tv_status.setTextColor(getResources().getColor(R.color.call_status_failed));
                        tv_status.setText("未接通");
                    }
                    TextView tv_see = item.findViewById(R.id.tv_see);
                    // For a connected call of at least 120: evaluateStatus 1 opens the summary
                    // through showSummaryDetail, which picks the editor or the detail view; any
                    // other evaluateStatus shows a "小结" button straight to the editor.
                    if (history.getCallStatus() == 1) {
                        tv_see.setVisibility(View.VISIBLE);
                        if (history.getEvaluateStatus() == 1) {
                            if(history.getActiveLong() < 120) {
                                tv_see.setVisibility(View.GONE);
                            }else{
                                tv_see.setTextColor(getResources().getColor(R.color.see_detail_text));
                                tv_see.setBackground(getDrawable(R.drawable.shape_bg_consult_booking_cancel));
                                tv_see.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showSummaryDetail(history.getCallId());
                                    }
                                });
                            }
                        } else {
                            if(history.getActiveLong() < 120){
                                tv_see.setVisibility(View.GONE);
                            }else {
                                tv_see.setVisibility(View.VISIBLE);
                                tv_see.setText("小结");
                                tv_see.setTextColor(getResources().getColor(R.color.summary_btn_text));
                                tv_see.setBackground(getDrawable(R.drawable.shape_bg_consult_booking));
                                tv_see.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ConsultPersonalActivity.this, ConsultSummaryActivity.class);
                                        intent.putExtra(PreferenceKey.USER_ID.name(), history.getCallId());
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    } else {
                        tv_see.setVisibility(View.GONE);
                    }
                    if (i == detail.getHistory().size() - 1) {
                        view_line.setVisibility(View.GONE);
                    } else {
                        view_line.setVisibility(View.VISIBLE);
                    }
                    ll_history.addView(item);
                }
            }
        } else if (detail.getCoachStatus() == 3) {
            // rl_call's visibility is set only here; the status 1 and 2 branches leave it as it
            // is.
            rl_call.setVisibility(View.GONE);
            if (detail.getOrderInfo() == null) {
                // 暂无预约
                tv_info.setText("暂无预约");
                iv_icon.setImageDrawable(getDrawable(R.drawable.icon_consult_no_booking));

                tv_booking.setVisibility(View.GONE);
                tv_teacher_name.setVisibility(View.GONE);
                civ_consult_teacher.setVisibility(View.GONE);
                rl_order_info.setVisibility(View.GONE);
                tv_modify.setVisibility(View.GONE);
            } else {
                ConsultBookingInfo info = detail.getOrderInfo();
                tv_info.setText("已预约");
                iv_icon.setImageDrawable(getDrawable(R.drawable.icon_consult_succ));

                tv_booking.setVisibility(View.GONE);
                tv_teacher_name.setVisibility(View.VISIBLE);
                civ_consult_teacher.setVisibility(View.VISIBLE);
                tv_teacher_name.setText(info.getUserName());
                ((RequestBuilder) Glide.with(this)
                        .load(info.getUserImage()).placeholder(R.drawable.img_default_user_head))
                        .into(civ_consult_teacher);
                rl_order_info.setVisibility(View.VISIBLE);
                tv_booking_time.setText("咨询时间：" + DateUtils.formatDateWithPeriod(info.getOrderTime())
                        + (DateUtils.isPastOneMinute(info.getOrderTime()) ? "(已逾期）" : ""));
                tv_change.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                tv_modify.setVisibility(View.GONE);
            }
            if (detail.getNearIndividual() == null) {
                // 无个案咨询
                ll_student_valuation.setVisibility(View.GONE);
                view_student_gap.setVisibility(View.GONE);
                ll_valuation_summary.setVisibility(View.GONE);
                ll_teacher_advise.setVisibility(View.GONE);
                rl_empty_view.setVisibility(View.VISIBLE);
                tv_empty_summary.setText("暂无");
                tv_modify.setVisibility(View.GONE);
                tv_add_summary.setVisibility(View.GONE);
                tv_record_time.setText("");
            } else {
                final ConsultIndividualModel consultIndividual = detail.getNearIndividual();
                if (TextUtils.isEmpty(consultIndividual.getStartTime())) {
                    tv_record_time.setText("");
                } else {
                    tv_record_time.setText(DateUtils.getTimeAgo(consultIndividual.getStartTime()) + " | 时长:" + DateUtils.formatMinutesSeconds(consultIndividual.getActiveLong()));
                }
                ((RequestBuilder) Glide.with(this)
                        .load(consultIndividual.getParentUserImage()).placeholder(R.drawable.img_default_user_head))
                        .into(civ_student);
                ll_valuation_summary.setVisibility(View.VISIBLE);
                ll_teacher_advise.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(this)
                        .load(consultIndividual.getCoachImage()).placeholder(R.drawable.img_default_user_head))
                        .into(civ_teacher);
                tv_val_summary_content.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(this)
                        .load(consultIndividual.getCoachImage()).placeholder(R.drawable.img_default_user_head))
                        .into(civ_teacher_ad);
                if (TextUtils.isEmpty(consultIndividual.getSummary())) {
                    tv_val_summary_content.setText("导师暂未评价");
                } else {
                    if (consultIndividual.getSummary().length() > 120) {
                        tv_val_summary_content.setText(Html.fromHtml(consultIndividual.getSummary().substring(0, 120) + "..." + "<font color='#326CAB' >全文</font>"));
                    } else {
                        tv_val_summary_content.setText(consultIndividual.getSummary());
                    }
                }
                if (TextUtils.isEmpty(consultIndividual.getProposal())) {
                    tv_advise_content.setText("导师暂未评价");
                } else {
                    if (consultIndividual.getProposal().length() > 120) {
                        tv_advise_content.setText(Html.fromHtml(consultIndividual.getProposal().substring(0, 120) + "..." + "<font color='#326CAB' >全文</font>"));
                    } else {
                        tv_advise_content.setText(consultIndividual.getProposal());
                    }
                }

                if (consultIndividual.getParentHarvest() < 1) {
                    ll_student_valuation.setVisibility(View.GONE);
                    view_student_gap.setVisibility(View.GONE);
                } else {
                    ll_student_valuation.setVisibility(View.VISIBLE);
                    view_student_gap.setVisibility(View.VISIBLE);

                    fillAddIcons(ll_harvest_add, consultIndividual.getParentHarvest());
                    fillAddIcons(ll_major_add, consultIndividual.getParentMajor());
                    fillAddIcons(ll_empathy_add, consultIndividual.getParentEmpathy());
                    fillAddIcons(ll_listen_add, consultIndividual.getParentListen());

                    if (TextUtils.isEmpty(consultIndividual.getParentContent())) {
                        tv_student_val_content.setText("暂无评价");
                    } else {
                        if (consultIndividual.getParentContent().length() > 120) {
                            tv_student_val_content.setText(Html.fromHtml(consultIndividual.getParentContent().substring(0, 120) + "..." + "<font color='#326CAB' >全文</font>"));
                        } else {
                            tv_student_val_content.setText(consultIndividual.getParentContent());
                        }
                    }
                }
                if (TextUtils.isEmpty(consultIndividual.getSummary()) && TextUtils.isEmpty(consultIndividual.getProposal()) && consultIndividual.getParentHarvest() < 1) {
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
                            if(detail.getNearIndividual() != null) {
                                Intent intent = new Intent(ConsultPersonalActivity.this, ConsultSummaryDetailActivity.class);
                                intent.putExtra(PreferenceKey.USER_ID.name(), detail.getNearIndividual().getCallId());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
            ll_history.removeAllViews();
            if (detail.getHistory() == null || detail.getHistory().size() == 0) {
                ll_history.setVisibility(View.GONE);
                tv_empty_history.setVisibility(View.VISIBLE);
            } else {
                ll_history.setVisibility(View.VISIBLE);
                tv_empty_history.setVisibility(View.GONE);
                for (int i = 0; i < detail.getHistory().size(); i++) {
                    final ConsultPhoneHistoryModel history = detail.getHistory().get(i);
                    View item = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_call_history_row);
                    TextView tv_time = item.findViewById(R.id.tv_phone_time);
                    tv_time.setText(DateUtils.formatDateTimeWithPeriod(history.getStartTime()));
                    TextView tv_status = item.findViewById(R.id.tv_status);

                    View view_line = item.findViewById(R.id.view_line);
                    if (history.getCallStatus() == 1) {
                        LogUtils.logError("已接通:" + history.getActiveLong());
                        tv_status.setText("已接通" + " | 时长:" + DateUtils.formatMinutesSeconds(history.getActiveLong()));
                        tv_status.setTextColor(getResources().getColor(R.color.call_status_connected));
                    } else if (history.getCallStatus() == 2) {
                        tv_status.setText("未接通");
                        tv_status.setTextColor(getResources().getColor(R.color.call_status_failed));
                    } else if (history.getCallStatus() == 3) {
                        tv_status.setTextColor(getResources().getColor(R.color.call_status_failed));
                        tv_status.setText("未接通");
                    } else if (history.getCallStatus() == 4) {
                        tv_status.setTextColor(getResources().getColor(R.color.call_status_failed));
                        tv_status.setText("未接通");
                    }
                    TextView tv_see = item.findViewById(R.id.tv_see);
                    if (history.getCallStatus() == 1) {
                        tv_see.setVisibility(View.VISIBLE);
                        // In status 3 only calls already evaluated with activeLong of at least 120
                        // get a "详情" button, which opens the read-only detail directly.
                        if (history.getEvaluateStatus() == 1) {
                            if(history.getActiveLong() < 120) {
                                tv_see.setVisibility(View.GONE);
                            } else {
                                tv_see.setVisibility(View.VISIBLE);
                                tv_see.setText("详情");
                                tv_see.setTextColor(getResources().getColor(R.color.see_detail_text));
                                tv_see.setBackground(getDrawable(R.drawable.shape_bg_consult_booking_cancel));
                                tv_see.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(ConsultPersonalActivity.this, ConsultSummaryDetailActivity.class);
                                        intent.putExtra(PreferenceKey.USER_ID.name(), history.getCallId());
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            tv_see.setVisibility(View.GONE);
                        }
                    } else {
                        tv_see.setVisibility(View.GONE);
                    }
                    if (i == detail.getHistory().size() - 1) {
                        view_line.setVisibility(View.GONE);
                    } else {
                        view_line.setVisibility(View.VISIBLE);
                    }
                    ll_history.addView(item);
                }
            }
        }
    }

    /**
     * Clears the row and adds needAdd icons; a count of 0 or below leaves the row empty, so stale
     * icons from an earlier load never remain.
     */
    private void fillAddIcons(LinearLayout ll_root, int needAdd) {
        ll_root.removeAllViews();
        for (int i = 0; i < needAdd; i++) {
            ll_root.addView(RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_add_icon));
        }
    }

    /**
     * Sends the cancel request with the logged-in user's id from shared preferences (default "")
     * and the order id. Status 1 toasts success and triggers a reload; any other response toasts
     * the server message or a fallback; a network error is only logged.
     */
    private void cancelBooking(String id) {
        ConsultCallCancelRequest request = new ConsultCallCancelRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        request.setId(id);
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResponseBase>(this, "取消个人咨询预约数据") {
                    @Override
                    public void onResponse(ResponseBase response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            ToastUtils.showShort(getContext(), "取消成功");
                            RefreshModel model = new RefreshModel();
                            model.setNeedFresh(true);
                            // Posting this RefreshModel reaches updateUI on this registered
                            // activity, which calls loadDetailInfo so the page drops the cancelled
                            // order.
                            EventBus.getDefault().post(model);
                        } else {
                            if (response != null) {
                                ToastUtils.showShort(getContext(), response.getMessage());
                            } else {
                                ToastUtils.showShort(getContext(), "取消失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    /**
     * Shows the loading dialog, then requests details for parentUserId on behalf of the logged-in
     * user. A successful response with data goes to showDetail; a failure toasts the server
     * message or a fallback. The dialog and spinner are cleared in both callbacks.
     */
    private void loadDetailInfo() {
        showLoadingDialog();

        ConsultDetailInfoRequest request = new ConsultDetailInfoRequest();
        request.setParentUserId(parentUserId);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<ConsultDetailInfoResponse>>(App.getAppContext(), "获取个案咨询用户详情数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<ConsultDetailInfoResponse> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            // A response that arrives after the activity has begun finishing is
                            // not bound. The return also skips the dialog dismissal and spinner
                            // reset that follow.
                            if (isFinishing()) {
                                return;
                            }

                            showDetail(response.getData());
                        } else {
                            if (response != null) {
                                ToastUtils.showShort(getContext(), response.getMessage());
                            } else {
                                ToastUtils.showShort(getContext(), "获取数据失败");
                            }
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            // Setting the dialog to null makes the next showLoadingDialog build a fresh
                            // ProgressDialog rather than reuse this dismissed one.
                            progressDialog = null;
                        }
                        srl_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors are only logged, with no toast. The dialog and spinner
                        // are still cleared so the page does not stay blocked.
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
     * Fetches one call's summary by call id. When DateUtils2.isWithinDays reports its summary time
     * within 3 days, the editor opens; otherwise the read-only detail opens. Both screens get the
     * same call id under the USER_ID key.
     */
    private void showSummaryDetail(final String callId) {
        ConsultSummaryDetailRequest request = new ConsultSummaryDetailRequest();
        request.setCallId(callId);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultObjectResponse<ConsultIndividualModel>>(App.getAppContext(), "查询咨询小结数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<ConsultIndividualModel> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            if (DateUtils2.isWithinDays(response.getData().getSummaryTime(), 3)) {
                                Intent intent = new Intent(ConsultPersonalActivity.this, ConsultSummaryActivity.class);
                                intent.putExtra(PreferenceKey.USER_ID.name(), callId);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(ConsultPersonalActivity.this, ConsultSummaryDetailActivity.class);
                                intent.putExtra(PreferenceKey.USER_ID.name(), callId);
                                startActivity(intent);
                            }
                        } else {
                            // A failed lookup opens no screen; it toasts the server message, or a
                            // fallback when there is no response.
                            if (response != null) {
                                ToastUtils.showShort(getContext(), response.getMessage());
                            } else {
                                ToastUtils.showShort(getContext(), "获取数据失败");
                            }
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
        // The ButterKnife ids bound above must exist in this layout.
        return R.layout.activity_consult_personal;
    }

    private void showCancelDialog() {
        // Flushes pending fragment transactions so isAdded reflects a show issued just before.
        // Without it, a quick second call could add the same DialogFragment twice, which the
        // FragmentManager rejects.
        getSupportFragmentManager().executePendingTransactions();
        if (!cancelDialog.isAdded()) {
            cancelDialog.show(getSupportFragmentManager(), "");
        }
    }
}
