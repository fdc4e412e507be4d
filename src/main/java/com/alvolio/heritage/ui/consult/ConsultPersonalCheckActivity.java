/*
 * Shows one student's consultation booking, latest counselling session and call history, loaded
 * from the server for the student id passed in the launch intent. initViews reads that id,
 * registers with EventBus, creates the cancel dialog and starts loadConsultDetail. The reply goes
 * to bindDetail, which stores it in consultDetail and rebuilds the views by coachStatus 1 or 2.
 * Pull-to-refresh and any RefreshModel event with needFresh set run the same load again, and a
 * successful cancelConsult posts such an event, so cancelling reloads this screen. Click handlers
 * read consultDetail to fill the intents for the booking, summary, call and document screens.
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

import com.bumptech.glide.Glide;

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
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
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

/**
 * 个案咨询预约信息
 */
public class ConsultPersonalCheckActivity extends BaseActivity
{
    /**
     * Pull-to-refresh container; its listener in initViews reloads the details, and both load
     * callbacks stop its spinner whatever the outcome.
     */
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    /** 返回*/
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**1.头像*/
    @BindView(R.id.civ_user)
    CircleImageView civ_user;
    /**3.学员姓名*/
    @BindView(R.id.tv_student_name)
    TextView tv_student_name;
    /**1.文案*/
    @BindView(R.id.tv_info)
    TextView tv_info;
    /**1.图标*/
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    /**10.预约*/
    @BindView(R.id.tv_booking)
    TextView tv_booking;
    /**10.老师头像*/
    @BindView(R.id.civ_consult_teacher)
    CircleImageView civ_consult_teacher;
    /**2.老师名称*/
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    /**10.大布局*/
    @BindView(R.id.rl_order_info)
    RelativeLayout rl_order_info;
    /**3.修改预约*/
    @BindView(R.id.tv_change)
    TextView tv_change;
    /**3.取消预约*/
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    /**3./一对一咨询预约时间*/
    @BindView(R.id.tv_booking_time)
    TextView tv_booking_time;


    /**1.咨询记录头像*/
    @BindView(R.id.civ_student)
    CircleImageView civ_student;
    /**1.咨询记录多布局*/
    @BindView(R.id.ll_valuation_summary)
    RelativeLayout ll_valuation_summary;
    /**1.咨询记录*/
    @BindView(R.id.tv_val_summary_content)
    TextView tv_val_summary_content;
    /**1.咨询记录时间*/
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    /**1.咨询记录布局,点击查看详情*/
    @BindView(R.id.ll_summary_record)
    LinearLayout ll_summary_record;
    /**1.老师评价记录*/
    @BindView(R.id.tv_teacher_advise)
    TextView tv_teacher_advise;
    /**1.老师建议大布局*/
    @BindView(R.id.ll_teacher_advise)
    RelativeLayout ll_teacher_advise;



    /**1.老师头像*/
    @BindView(R.id.civ_teacher)
    CircleImageView civ_teacher;
    /**1.老师建议*/
    @BindView(R.id.tv_advise_content)
    TextView tv_advise_content;



    /**1.学员评价*/
    @BindView(R.id.ll_student_valuation)
    RelativeLayout ll_student_valuation;
    /**1.老师头像*/
    @BindView(R.id.civ_teacher_ad)
    CircleImageView civ_teacher_ad;
    /**1.收获心得*/
    @BindView(R.id.ll_harvest_add)
    LinearLayout ll_harvest_add;
    /**1.主要解决的问题*/
    @BindView(R.id.ll_major_add)
    LinearLayout ll_major_add;
    /**1.共情的问题*/
    @BindView(R.id.ll_empathy_add)
    LinearLayout ll_empathy_add;
    /**1.倾听的问题*/
    @BindView(R.id.ll_listen_add)
    LinearLayout ll_listen_add;
    /**1.学员评价内容*/
    @BindView(R.id.tv_student_val_content)
    TextView tv_student_val_content;
    /**1.分割线分割*/
    @BindView(R.id.view_student_gap)
    View view_student_gap;


    /**1.文档*/
    @BindView(R.id.tv_student_doc)
    TextView tv_student_doc;
    /**1.历史*/
    @BindView(R.id.ll_history)
    LinearLayout ll_history;
    /**1.没有历史数据*/
    @BindView(R.id.tv_empty_history)
    TextView tv_empty_history;


    /**1.填写小结*/
    @BindView(R.id.tv_add_summary)
    TextView tv_add_summary;


    /**1.无评价大布局*/
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;
    /**1.无评价提示语*/
    @BindView(R.id.tv_empty_summary)
    TextView tv_empty_summary;
    /**2.老师文案*/
    @BindView(R.id.tv_val_summary)
    TextView tv_val_summary;

    /** 呼叫布局*/
    @BindView(R.id.rl_call)
    RelativeLayout rl_call;
    /** 呼叫*/
    @BindView(R.id.tv_call)
    TextView tv_call;



    /**
     * Student id read from the launch intent's USER_ID extra; it is sent as parentUserId in the
     * detail request and passed on to the document, booking and call screens.
     */
    private String parentUserId;
    /**
     * Created lazily by showLoadingDialog, then dismissed and set to null at the end of each load,
     * so the next load builds a fresh dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Last successfully loaded detail, assigned in bindDetail; it stays null until the first good
     * reply, which is why the click handlers test it before use.
     */
    private ConsultDetailInfoResponse consultDetail;
    /**
     * Reused for every cancel confirmation; confirmCancelBooking replaces its texts and listener
     * each time before showing it.
     */
    private LiveCloseDialog closeDialog;

    /**
     * Asks the server to cancel the booking whose id is given, sending the logged-in user id from
     * shared preferences. The reply is judged in onResponse: status 1 means success, any other
     * non-null reply shows the server's message, and a null reply shows a generic failure toast.
     */
    private void cancelConsult(String id)
    {
        ConsultCallCancelRequest request = new ConsultCallCancelRequest();
        // The user id falls back to an empty string when nothing is stored under USER_ID.
        request.setUserId((String) SharedPrefUtils.getSharedValue(ConsultPersonalCheckActivity.this, PreferenceKey.USER_ID.name(), ""));
        request.setId(id);

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(this, "取消个人咨询预约数据")
        {

            @Override
            public void onResponse(ResponseBase response, int id)
            {
                // Only status 1 counts as a successful cancel.
                if (response != null && response.getStatus() == 1)
                {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    ToastUtils.showShort(getContext(), "取消成功");
                    //通知消息刷新
                    RefreshModel refreshModel = new RefreshModel();
                    // needFresh must be true, or updateUI ignores the event and this screen keeps
                    // showing the cancelled booking.
                    refreshModel.setNeedFresh(true);
                    // This activity is itself subscribed, so the post makes updateUI call
                    // loadConsultDetail and redraw without the booking.
                    EventBus.getDefault().post(refreshModel);
                }
                else if (response != null)
                {
                    // A non-null reply with another status shows whatever message the server
                    // returned.
                    ToastUtils.showShort(getContext(), response.getMessage());

                } else
                {
                    ToastUtils.showShort(getContext(), "取消失败");
                }

            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
                // Network errors are only logged; the user gets no toast here.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * Requests the detail for parentUserId on behalf of the logged-in user and hands a good reply
     * to bindDetail. Both callbacks dismiss the loading dialog and stop the refresh spinner, so
     * neither is left showing after any outcome.
     */
    private void loadConsultDetail()
    {
        // Shown for pull-to-refresh and event-driven reloads too, so a refresh shows both the
        // spinner and this dialog.
        showLoadingDialog();
        ConsultDetailInfoRequest request = new ConsultDetailInfoRequest();
        request.setParentUserId(parentUserId);
        // Same shared-preference user id as cancelConsult, with the empty-string fallback.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<ConsultDetailInfoResponse>>(App.getAppContext(), "获取个案咨询用户详情数据")
        {

            @Override
            public void onResponse(ResultObjectResponse<ConsultDetailInfoResponse> response, int id)
            {
                // The reply can come in after the activity is gone; returning here avoids touching
                // its views, and the dialog and spinner are then left as they are.
                if (ConsultPersonalCheckActivity.this.isDestroyed())
                    return;
                // A reply needs status 1 and a data object to be bound; a status-1 reply with no
                // data falls to the next branch and only shows its message.
                if (response != null && response.getStatus() == 1 && response.getData() != null)
                {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    bindDetail(response.getData());

                }
                else if (response != null)
                {
                    ToastUtils.showShort(getContext(), response.getMessage());
                } else
                {
                    ToastUtils.showShort(getContext(),"获取数据失败");
                }

                // Dismissed and cleared after every reply, bound or not, so showLoadingDialog
                // makes a new dialog next time.
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Also needed after the first load, which starts the spinner only if the user
                // pulled.
                srl_refresh.setRefreshing(false);

            }

            @Override
            public void onError(Call call, Exception e, int id)
            {
                // Errors log the message only; the screen keeps whatever was bound before.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                srl_refresh.setRefreshing(false);
            }
        });
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_consult_personal_check;
    }

    /**
     * Runs pending fragment transactions first so isAdded reflects a show that was just queued;
     * without it two quick taps could add the same dialog fragment twice.
     */
    private void showCloseDialog()
    {
        getSupportFragmentManager().executePendingTransactions();
        if (!closeDialog.isAdded())
            closeDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Order matters: the id must be read before loadConsultDetail uses it, and registration
     * happens before any load so a RefreshModel posted meanwhile is delivered.
     */
    @Override
    protected void initViews()
    {
        parentUserId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
        EventBus.getDefault().register(this);
        // The dialog exists only after initViews has run. confirmCancelBooking returns early while it
        // is null.
        closeDialog = new LiveCloseDialog();
        loadConsultDetail();
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Sets the spinner explicitly before reloading; both load callbacks turn it off
                // again.
                srl_refresh.setRefreshing(true);
                loadConsultDetail();

            }
        });

        /**跳转文档*/
        tv_student_doc.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The document screen gets the same student id under the "studentId" key.
                Intent intent = new Intent(ConsultPersonalCheckActivity.this, StudentDocActivity.class);
                intent.putExtra("studentId",parentUserId);
                startActivity(intent);
            }
        });

        // The call row starts hidden and nothing shown here makes it visible again, so the tv_call
        // case in onClick is not reached from this layout state.
        rl_call.setVisibility(View.GONE);

    }



    /**
     * 显示取消预约确认框
     */
    public void confirmCancelBooking()
    {
        if (closeDialog == null)
            return;
        // Texts are set on every call because the dialog instance is shared for the activity's
        // lifetime.
        closeDialog.setTitle("确定要取消预约？");
        closeDialog.setMessage("");
        closeDialog.setButtonTexts("取消", "确定");
        // A new listener replaces the previous one each time, so only the latest confirmation
        // acts.
        closeDialog.setListener(new LiveCloseDialog.ActionListener()
        {
            @Override
            public void onConfirm(DialogFragment dialog)
            {
                // Without a loaded booking there is no order id to send, so confirming does
                // nothing.
                if (consultDetail != null && consultDetail.getOrderInfo() != null)
                {
                    cancelConsult(consultDetail.getOrderInfo().getId());
                }
            }

            // Dismissing the dialog needs no action; the booking is left untouched.
            @Override
            public void onCancel(DialogFragment dialog)
            {

            }
        });

        // Routed through showCloseDialog so a second tap while the dialog is already added does
        // not show it again.
        showCloseDialog();

    }


    /**
     * Reuses the dialog if a previous load's callback has not yet cleared it, otherwise creates
     * one with the loading message.
     */
    public void showLoadingDialog()
    {
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载数据,请稍等...");
        }
        progressDialog.show();
    }


    /**
     * Handles the back, call, booking, change, cancel and add-summary views bound through the
     * annotation, after dropping taps that ClickFilter treats as too fast.
     */
    @OnClick({R.id.iv_back, R.id.tv_call, R.id.tv_booking, R.id.tv_change, R.id.tv_cancel,R.id.tv_add_summary})
    protected void onClick(View v)
    {
        //防止快速点击
        if (ClickFilter.isFastClick())
            return;
        switch (v.getId())
        {
            case R.id.iv_back:
                // Back hands this activity to ActivityManager2.removeActivity instead of calling
                // finish here.
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.tv_add_summary:
                // Adding a summary is allowed only for a loaded near session whose evaluateStatus
                // is 0; any other state ignores the tap.
                if(consultDetail!=null && consultDetail.getNearIndividual()!=null && consultDetail.getNearIndividual().getEvaluateStatus()==0)
                {
                    Intent intent = new Intent(this, ConsultSummaryActivity.class);
                    // The summary screen receives the session's callId under the USER_ID key, not
                    // a user id.
                    intent.putExtra(PreferenceKey.USER_ID.name(),consultDetail.getNearIndividual().getCallId());
                    startActivity(intent);
                }
                break;
            case R.id.tv_call://呼叫
                // SHOW_TYPE 1 is passed with the student id; the avatar and name are added only
                // once a detail is loaded.
                Intent intent = new Intent(App.getAppContext(), ConsultMultiConnActivity.class);
                intent.putExtra(PreferenceKey.SHOW_TYPE.name(), 1);
                intent.putExtra(PreferenceKey.USER_ID.name(), parentUserId);
                if (consultDetail != null)
                {
                    intent.putExtra("user_head",consultDetail.getParentUserImage());
                    intent.putExtra("user_name",consultDetail.getParentUserName());
                }
                startActivity(intent);
                break;
            case R.id.tv_booking://去预约
                Intent bookingIntent = new Intent(App.getAppContext(), ConsultBookingActivity.class);
                bookingIntent.putExtra(PreferenceKey.USER_ID.name(), parentUserId);
                // The whole loaded response is passed as the "response" extra; it is null if no
                // load has succeeded yet.
                bookingIntent.putExtra("response", consultDetail);
                bookingIntent.putExtra(PreferenceKey.SHOW_TYPE.name(), 1);
                startActivity(bookingIntent);
                break;
            case R.id.tv_change://改签
                // Rebooking reuses the booking screen with SHOW_TYPE 2 and the current order id
                // instead of the response object.
                Intent changeIntent = new Intent(App.getAppContext(), ConsultBookingActivity.class);
                changeIntent.putExtra(PreferenceKey.USER_ID.name(), parentUserId);
                // Reads the order id directly, so this case depends on consultDetail and its order
                // info being present.
                changeIntent.putExtra("order_id", consultDetail.getOrderInfo().getId());
                changeIntent.putExtra(PreferenceKey.SHOW_TYPE.name(), 2);
                startActivity(changeIntent);
                break;
            case R.id.tv_cancel://取消预约
                confirmCancelBooking();
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with the register call in initViews so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives every posted object on the main thread and reacts only to a RefreshModel with
     * needFresh set, reloading the details; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object event)
    {
        if (event instanceof RefreshModel)
        {
            RefreshModel model = (RefreshModel) event;
            if (model.isNeedFresh())
            {
                loadConsultDetail();
            }
        }
    }


    /**
     * Rebuilds the whole screen from one reply. The student name and avatar are always set;
     * everything else depends on coachStatus: 1 and 2 each fill the booking header, the
     * latest-session panel and the call history, with different rules for which panels and detail
     * links appear. Any other status leaves those views as the previous bind set them.
     */
    private void bindDetail(final ConsultDetailInfoResponse response)
    {
        // Stored first so click handlers and the cancel dialog use this reply even if a later step
        // throws.
        consultDetail = response;
        // A listener from an earlier bind is dropped; only a branch below that sets one opens a
        // summary.
        ll_summary_record.setOnClickListener(null);
        tv_student_name.setText(response.getParentUserName());
        Glide.with(this).load(response.getParentUserImage()).placeholder(R.drawable.img_default_user_head).into(civ_user);
        // Status 1 branch: shows the student's own evaluation and links a summary whenever there
        // is any content.
        if(response.getCoachStatus()==1)
        {
            // No order: the header shows the no-booking text and icon and hides the teacher and
            // order block.
            if(response.getOrderInfo()==null)
            {
                tv_info.setText("暂无预约");
                iv_icon.setImageDrawable(getDrawable(R.drawable.icon_consult_no_booking));
                tv_booking.setVisibility(View.GONE);
                tv_teacher_name.setVisibility(View.GONE);
                civ_consult_teacher.setVisibility(View.GONE);
                rl_order_info.setVisibility(View.GONE);
            }
            else
            {
                ConsultBookingInfo orderInfo = response.getOrderInfo();
                tv_info.setText("已预约");
                iv_icon.setImageDrawable(getDrawable(R.drawable.icon_consult_succ));
                // With an order the booking button stays hidden and so do the change and cancel
                // buttons; only the teacher and time are shown.
                tv_booking.setVisibility(View.GONE);
                tv_teacher_name.setVisibility(View.VISIBLE);
                civ_consult_teacher.setVisibility(View.VISIBLE);
                tv_teacher_name.setText(orderInfo.getUserName());
                Glide.with(this).load(orderInfo.getUserImage()).placeholder(R.drawable.img_default_user_head).into(civ_consult_teacher);
                rl_order_info.setVisibility(View.VISIBLE);
                tv_change.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                // The time is formatted by DateUtils, and the overdue suffix is appended when
                // isPastOneMinute reports the order time as past.
                tv_booking_time.setText("咨询时间："+ DateUtils.formatDateWithPeriod(orderInfo.getOrderTime())+(DateUtils.isPastOneMinute(orderInfo.getOrderTime())?"(已逾期）":""));

            }
            // No near session: every evaluation panel is hidden and the empty view shows its
            // placeholder text.
            if(response.getNearIndividual()==null)
            {
                ll_student_valuation.setVisibility(View.GONE);
                view_student_gap.setVisibility(View.GONE);
                ll_valuation_summary.setVisibility(View.GONE);
                ll_teacher_advise.setVisibility(View.GONE);
                rl_empty_view.setVisibility(View.VISIBLE);
                tv_empty_summary.setText("暂无");
                tv_add_summary.setVisibility(View.GONE);
                tv_record_time.setText("");

            }
            else
            {
                ConsultIndividualModel model = response.getNearIndividual();
                // With no start time the record line is blank; otherwise it reads as time-ago plus
                // the formatted activeLong duration.
                if(TextUtils.isEmpty(model.getStartTime()))
                    tv_record_time.setText("");
                else
                    tv_record_time.setText(DateUtils.getTimeAgo(model.getStartTime())+" | 时长:"+ DateUtils.formatMinutesSeconds(model.getActiveLong()));
                Glide.with(this).load(model.getParentUserImage()).placeholder(R.drawable.img_default_user_head).into(civ_student);
                ll_valuation_summary.setVisibility(View.VISIBLE);
                ll_teacher_advise.setVisibility(View.VISIBLE);
                // Both teacher avatars in this panel load the coach image from the session.
                Glide.with(this).load(model.getCoachImage()).placeholder(R.drawable.img_default_user_head).into(civ_teacher);
                tv_val_summary_content.setVisibility(View.VISIBLE);
                Glide.with(this).load(model.getCoachImage()).placeholder(R.drawable.img_default_user_head).into(civ_teacher_ad);

                if(TextUtils.isEmpty(model.getSummary()))
                    tv_val_summary_content.setText("导师暂未评价");
                else
                {
                    // Texts over 120 characters are cut to the first 120 and followed by "..." and
                    // a coloured 全文 marker, parsed as HTML; e.g. a 150-character summary shows 120
                    // characters plus the marker, while a 120-character one is shown as is.
                    if(model.getSummary().length()>120)
                        tv_val_summary_content.setText(Html.fromHtml(model.getSummary().substring(0,120)+"...<font color='#326CAB' >全文</font>"));
                    else
                        tv_val_summary_content.setText(model.getSummary());
                }
                if(TextUtils.isEmpty(model.getProposal()))
                    tv_advise_content.setText("导师暂未评价");
                else
                {
                    if(model.getProposal().length()>120)
                        tv_advise_content.setText(Html.fromHtml(model.getProposal().substring(0,120)+"...<font color='#326CAB' >全文</font>"));
                    else
                        tv_advise_content.setText(model.getProposal());
                }

                // A parentHarvest below 1 is taken as no student evaluation, hiding that panel and
                // its separator.
                if(model.getParentHarvest()<1)
                {
                    ll_student_valuation.setVisibility(View.GONE);
                    view_student_gap.setVisibility(View.GONE);
                }
                else
                {
                    ll_student_valuation.setVisibility(View.VISIBLE);
                    view_student_gap.setVisibility(View.VISIBLE);
                    // Each rating row gets as many icons as its value; e.g. harvest 3 and listen 2
                    // give three and two icons.
                    addItemViews(ll_harvest_add,model.getParentHarvest());
                    addItemViews(ll_major_add,model.getParentMajor());
                    addItemViews(ll_empathy_add,model.getParentEmpathy());
                    addItemViews(ll_listen_add,model.getParentListen());
                    if(TextUtils.isEmpty(model.getParentContent()))
                        tv_student_val_content.setText("暂无评价");
                    else
                    {
                        if(model.getParentContent().length()>120)
                            tv_student_val_content.setText(Html.fromHtml(model.getParentContent().substring(0,120)+"...<font color='#326CAB' >全文</font>"));
                        else
                            tv_student_val_content.setText(model.getParentContent());
                    }
                }
                // The empty view replaces the panels only when summary and proposal are both empty
                // and there is no student evaluation; e.g. a proposal alone keeps the panels
                // visible and makes the record clickable.
                if(TextUtils.isEmpty(model.getSummary()) && TextUtils.isEmpty(model.getProposal()) && model.getParentHarvest()<1)
                {
                    ll_valuation_summary.setVisibility(View.GONE);
                    ll_teacher_advise.setVisibility(View.GONE);
                    rl_empty_view.setVisibility(View.VISIBLE);
                    tv_empty_summary.setText("暂无");
                    tv_add_summary.setVisibility(View.GONE);
                }
                else
                {
                    rl_empty_view.setVisibility(View.GONE);
                    ll_summary_record.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Re-checks the captured reply at click time before opening the detail
                            // screen with the session's callId.
                            if (response.getNearIndividual() != null)
                            {
                                Intent intent = new Intent(ConsultPersonalCheckActivity.this, ConsultSummaryDetailActivity.class);
                                intent.putExtra(PreferenceKey.USER_ID.name(), response.getNearIndividual().getCallId());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
            // Old rows are removed first; a refresh would otherwise append a second copy of the
            // history.
            ll_history.removeAllViews();
            if(response.getHistory()==null || response.getHistory().size()==0)
            {
                ll_history.setVisibility(View.GONE);
                tv_empty_history.setVisibility(View.VISIBLE);
            }
            else
            {
                ll_history.setVisibility(View.VISIBLE);
                tv_empty_history.setVisibility(View.GONE);
                for(int i =0;i<response.getHistory().size();i++)
                {
                    ConsultPhoneHistoryModel model = response.getHistory().get(i);
                    // Each history entry inflates a fresh row view and fills its time, status text
                    // and detail button.
                    View contentView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_call_history_row);
                    TextView tv_multi_dial_time = (TextView) contentView.findViewById(R.id.tv_multi_dial_time);
                    tv_multi_dial_time.setText(DateUtils.formatDateTimeWithPeriod(model.getStartTime()));
                    TextView tv_multi_call_type = (TextView) contentView.findViewById(R.id.tv_multi_call_type);
                    View view_border = contentView.findViewById(R.id.view_border);
                    // callStatus 1 shows as connected with its duration; 2, 3 and 4 all show as
                    // not connected in the failure colour; any other value keeps the row layout's
                    // own text.
                    if(model.getCallStatus()==1)
                    {
                        tv_multi_call_type.setText("已接通 | 时长:"+ DateUtils.formatMinutesSeconds(model.getActiveLong()));
                        tv_multi_call_type.setTextColor(getResources().getColor(R.color.call_status_connected));
                    }
                    else if(model.getCallStatus()==2)
                    {
                        tv_multi_call_type.setText("未接通");
                        tv_multi_call_type.setTextColor(getResources().getColor(R.color.call_status_failed));
                    }
                    else if(model.getCallStatus()==3)
                    {
                        tv_multi_call_type.setTextColor(getResources().getColor(R.color.call_status_failed));
                        tv_multi_call_type.setText("未接通");
                    }
                    else if(model.getCallStatus()==4)
                    {
                        tv_multi_call_type.setTextColor(getResources().getColor(R.color.call_status_failed));
                        tv_multi_call_type.setText("未接通");
                    }
                    TextView tv_see_detail = (TextView) contentView.findViewById(R.id.tv_see_detail);
                    // In this branch the detail button appears only for connected calls with
                    // activeLong of at least 120; e.g. 119 hides it and 120 shows it.
                    if(model.getCallStatus()==1)
                    {
                        if(model.getActiveLong()<120)
                        {
                            tv_see_detail.setVisibility(View.GONE);

                        }
                        else
                        {
                            tv_see_detail.setVisibility(View.VISIBLE);
                            tv_see_detail.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    Intent intent = new Intent(ConsultPersonalCheckActivity.this, ConsultSummaryDetailActivity.class);
                                    intent.putExtra(PreferenceKey.USER_ID.name(), model.getCallId());
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                    else
                        tv_see_detail.setVisibility(View.GONE);
                    // The separator is hidden on the last row only, so with three entries rows 0
                    // and 1 show a border and row 2 does not.
                    if(i==response.getHistory().size()-1)
                        view_border.setVisibility(View.GONE);
                    else
                        view_border.setVisibility(View.VISIBLE);
                    ll_history.addView(contentView);
                }
            }
        }
        else if(response.getCoachStatus()==2)
        {
            //未预约
            if(response.getOrderInfo()==null)
            {
                tv_info.setText("暂无预约");
                iv_icon.setImageDrawable(getDrawable(R.drawable.icon_consult_no_booking));
                tv_booking.setVisibility(View.GONE);
                tv_teacher_name.setVisibility(View.GONE);
                civ_consult_teacher.setVisibility(View.GONE);
                rl_order_info.setVisibility(View.GONE);
            }
            else
            {
                ConsultBookingInfo orderInfo = response.getOrderInfo();
                tv_info.setText("已预约");
                iv_icon.setImageDrawable(getDrawable(R.drawable.icon_consult_succ));
                tv_booking.setVisibility(View.GONE);
                tv_teacher_name.setVisibility(View.VISIBLE);
                civ_consult_teacher.setVisibility(View.VISIBLE);
                tv_teacher_name.setText(orderInfo.getUserName());
                Glide.with(this).load(orderInfo.getUserImage()).placeholder(R.drawable.img_default_user_head).into(civ_consult_teacher);
                rl_order_info.setVisibility(View.VISIBLE);
                tv_booking_time.setText("咨询时间："+ DateUtils.formatDateWithPeriod(orderInfo.getOrderTime())+(DateUtils.isPastOneMinute(orderInfo.getOrderTime())?"(已逾期）":""));
                tv_change.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
            }
            // The student evaluation and its separator are hidden for every status-2 reply.
            ll_student_valuation.setVisibility(View.GONE);
            view_student_gap.setVisibility(View.GONE);

            // Same empty handling as status 1 when there is no near session, except the record
            // time is not cleared here.
            if(response.getNearIndividual()==null)
            {
                ll_valuation_summary.setVisibility(View.GONE);
                ll_teacher_advise.setVisibility(View.GONE);
                rl_empty_view.setVisibility(View.VISIBLE);
                tv_empty_summary.setText("暂无");
                tv_add_summary.setVisibility(View.GONE);
            }
            else
            {
                ll_valuation_summary.setVisibility(View.VISIBLE);
                ll_teacher_advise.setVisibility(View.VISIBLE);
                rl_empty_view.setVisibility(View.GONE);

                ConsultIndividualModel model = response.getNearIndividual();
                if(TextUtils.isEmpty(model.getStartTime()))
                    tv_record_time.setText("");
                else
                    tv_record_time.setText(DateUtils.getTimeAgo(model.getStartTime())+" | 时长:"+ DateUtils.formatMinutesSeconds(model.getActiveLong()));
                // Instead of teacher avatars, both panel titles get the same left-side icon
                // drawable.
                civ_teacher.setVisibility(View.GONE);
                civ_teacher_ad.setVisibility(View.GONE);
                Drawable d_start =App.getAppContext().getResources().getDrawable(R.drawable.icon_consult_summary_left);
                // 这一步必须要做,否则不会显示.
                d_start.setBounds(0, 0,d_start.getMinimumWidth(), d_start.getMinimumHeight());
                tv_val_summary.setCompoundDrawables(d_start, null, null,null);
                // One Drawable instance with the bounds set above is shared by both title views.
                tv_teacher_advise.setCompoundDrawables(d_start, null, null,null);
                // Same 120-character cut as in the status-1 branch, with a different placeholder
                // for empty text.
                if(TextUtils.isEmpty(model.getSummary()))
                    tv_val_summary_content.setText("暂无评价");
                else
                {
                    if(model.getSummary().length()>120)
                        tv_val_summary_content.setText(Html.fromHtml(model.getSummary().substring(0,120)+"...<font color='#326CAB' >全文</font>"));
                    else
                        tv_val_summary_content.setText(model.getSummary());
                }
                if(TextUtils.isEmpty(model.getProposal()))
                    tv_advise_content.setText("暂无评价");
                else
                {
                    if(model.getProposal().length()>120)
                        tv_advise_content.setText(Html.fromHtml(model.getProposal().substring(0,120)+"...<font color='#326CAB' >全文</font>"));
                    else
                        tv_advise_content.setText(model.getProposal());
                }

                tv_val_summary_content.setVisibility(View.VISIBLE);

                // Unlike status 1, either an empty summary or an empty proposal swaps both panels
                // for the empty view.
                if(TextUtils.isEmpty(model.getSummary()) || TextUtils.isEmpty(model.getProposal()))
                {
                    ll_valuation_summary.setVisibility(View.GONE);
                    ll_teacher_advise.setVisibility(View.GONE);
                    rl_empty_view.setVisibility(View.VISIBLE);
                    // evaluateStatus 0 shows the not-yet-written text; the add-summary button ends
                    // up hidden because the last visibility call sets GONE.
                    if(model.getEvaluateStatus()==0)
                    {
                        tv_empty_summary.setText("尚未填写小结");
                        tv_add_summary.setVisibility(model.getActiveLong()<120?View.GONE:View.VISIBLE);
                        tv_add_summary.setVisibility(View.GONE);
                    }
                    else
                    {
                        tv_empty_summary.setText("暂无评价");
                        tv_add_summary.setVisibility(View.GONE);
                    }
                }

                // The record opens the detail screen only when there is a student rating or a
                // summary and activeLong is at least 120; otherwise the listener stays null from
                // the reset at the start.
                if(model.getParentHarvest()>0 || !TextUtils.isEmpty(model.getSummary()))
                {
                    if(model.getActiveLong()>=120)
                    {
                        ll_summary_record.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                if (response.getNearIndividual() != null)
                                {
                                    Intent intent = new Intent(ConsultPersonalCheckActivity.this, ConsultSummaryDetailActivity.class);
                                    intent.putExtra(PreferenceKey.USER_ID.name(), response.getNearIndividual().getCallId());
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
            }
            // Cleared before rebuilding, for the same duplicate-row reason as in the status-1
            // branch.
            ll_history.removeAllViews();
            if(response.getHistory()==null || response.getHistory().size()==0)
            {
                ll_history.setVisibility(View.GONE);
                tv_empty_history.setVisibility(View.VISIBLE);
            }
            else
            {
                ll_history.setVisibility(View.VISIBLE);
                tv_empty_history.setVisibility(View.GONE);
                for(int i =0;i<response.getHistory().size();i++)
                {
                    ConsultPhoneHistoryModel model = response.getHistory().get(i);
                    View contentView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_call_history_row);
                    TextView tv_multi_dial_time = (TextView) contentView.findViewById(R.id.tv_multi_dial_time);
                    tv_multi_dial_time.setText(DateUtils.formatDateTimeWithPeriod(model.getStartTime()));
                    TextView tv_multi_call_type = (TextView) contentView.findViewById(R.id.tv_multi_call_type);
                    View view_border = contentView.findViewById(R.id.view_border);
                    // Status mapping matches the status-1 branch; connected calls also log their
                    // duration.
                    if(model.getCallStatus()==1)
                    {
                        LogUtils.logError("已接通:"+model.getActiveLong());
                        tv_multi_call_type.setText("已接通 | 时长:"+ DateUtils.formatMinutesSeconds(model.getActiveLong()));
                        tv_multi_call_type.setTextColor(getResources().getColor(R.color.call_status_connected));
                    }
                    else if(model.getCallStatus()==2)
                    {
                        tv_multi_call_type.setText("未接通");
                        tv_multi_call_type.setTextColor(getResources().getColor(R.color.call_status_failed));
                    }
                    else if(model.getCallStatus()==3)
                    {
                        tv_multi_call_type.setTextColor(getResources().getColor(R.color.call_status_failed));
                        tv_multi_call_type.setText("未接通");
                    }
                    else if(model.getCallStatus()==4)
                    {
                        tv_multi_call_type.setTextColor(getResources().getColor(R.color.call_status_failed));
                        tv_multi_call_type.setText("未接通");
                    }
                    TextView tv_see_detail = (TextView) contentView.findViewById(R.id.tv_see_detail);
                    // Here the detail button needs a connected call, evaluateStatus 1 and
                    // activeLong of at least 120; it is then restyled with the detail text, colour
                    // and background before the click opens the session by callId.
                    if(model.getCallStatus()==1)
                    {
                        tv_see_detail.setVisibility(View.VISIBLE);
                        if(model.getEvaluateStatus()==1)
                        {
                            if(model.getActiveLong()<120)
                            {
                                tv_see_detail.setVisibility(View.GONE);
                            }
                            else
                            {
                                tv_see_detail.setVisibility(View.VISIBLE);
                                tv_see_detail.setText("详情");
                                tv_see_detail.setTextColor(getResources().getColor(R.color.see_detail_text));
                                tv_see_detail.setBackground(getDrawable(R.drawable.shape_bg_consult_booking_cancel));
                                tv_see_detail.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        Intent intent = new Intent(ConsultPersonalCheckActivity.this, ConsultSummaryDetailActivity.class);
                                        intent.putExtra(PreferenceKey.USER_ID.name(), model.getCallId());
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                        else
                        {
                            tv_see_detail.setVisibility(View.GONE);
                        }

                    }
                    else
                        tv_see_detail.setVisibility(View.GONE);
                    // As above, only the last row drops its separator.
                    if(i==response.getHistory().size()-1)
                        view_border.setVisibility(View.GONE);
                    else
                        view_border.setVisibility(View.VISIBLE);
                    ll_history.addView(contentView);
                }
            }
        }
    }

    /**
     * Clears the layout and adds number copies of the icon row; zero or a negative number leaves
     * it empty, and clearing first stops icons from piling up across refreshes.
     */
    private void addItemViews(LinearLayout layout,int number)
    {
        layout.removeAllViews();
        for (int i = 0;i<number;i++)
        {
            View contentView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_add_icon);
            layout.addView(contentView);
        }
    }

}
