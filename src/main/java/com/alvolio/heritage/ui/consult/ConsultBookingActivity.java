/*
 * Lets a user create or edit a consultation booking for a parent user by choosing a coach and a
 * time. initViews reads the mode from the intent. Create mode shows the parent from a passed
 * response object, while edit mode fetches the existing order and seeds coachId and orderTime from
 * it. The coach is picked in ConsultChooseTeacherActivity and comes back over EventBus as a
 * ConsultInfoModel; the time comes from a date-time picker. Confirm checks the choices, sends an
 * add or edit request, and on success posts a RefreshModel and closes the screen.
 */
package com.alvolio.heritage.ui.consult;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ConsultDetailInfoResponse;
import com.alvolio.heritage.model.ConsultInfoModel;
import com.alvolio.heritage.model.ConsultOderInfoModel;
import com.alvolio.heritage.model.RefreshModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ConsultOrderAddRequest;
import com.alvolio.heritage.model.request.ConsultOrderDetailRequest;
import com.alvolio.heritage.model.request.ConsultOrderEditRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PickerUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultBookingActivity extends BaseActivity {
    private PickerUtils pickerUtils;
    /**
     * Coach id that editOrder sends. It is set from the loaded order and overwritten by any coach
     * chosen later.
     */
    private String coachId; //选择的教练
    private String orderTime; //预约时间
    private String parentUserId; //预约用户
    private int showType; //界面展示状态： 1为新增， 其他为更新
    private String orderId; //预约订单id
    /**
     * Coach picked on this screen. addOrder needs it, and it takes priority over orderInfo when
     * the chooser is told which coach to preselect.
     */
    private ConsultInfoModel selectedTeacher;
    /**
     * Order loaded in edit mode. It is null in create mode, and stays null until the detail
     * request succeeds.
     */
    private ConsultOderInfoModel orderInfo;
    private ConsultDetailInfoResponse detailInfo;
    @BindView(R.id.tv_student_name)
    TextView tv_student_name; //预约的用户名

    @BindView(R.id.civ_user)
    CircleImageView civ_user; //预约的用户头像

    @BindView(R.id.tv_teacher)
    TextView tv_teacher; //预约的教练

    @BindView(R.id.tv_time)
    TextView tv_time; //预约的时间


    /**
     * Fetches the order by id for the current user. Only a response with status 1 and data reaches
     * bindOrderInfo; otherwise the fields stay empty and confirm will ask for a coach and a time.
     */
    private void loadOrderDetail(String orderId) {
        ConsultOrderDetailRequest request = new ConsultOrderDetailRequest();
        request.setId(orderId);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<ConsultOderInfoModel>>(App.getAppContext(), "获取个案咨询预约详情数据") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultOderInfoModel> responseBase, int id) {
                if (null != responseBase && responseBase.getStatus() == 1 && responseBase.getData() != null) {
                    LogUtils.logErrorWithTag(tag, responseBase.getMessage());
                    bindOrderInfo(responseBase.getData());
                } else if (null != responseBase) {
                    ToastUtils.showShort(getContext(), responseBase.getMessage());
                } else {
                    ToastUtils.showShort(getContext(), "获取详情失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * 新增预约订单
     */
    private void addOrder() {
        ConsultOrderAddRequest request = new ConsultOrderAddRequest();
        request.setParentUserId(parentUserId);
        // selectedTeacher is non-null here because the confirm branch returns early without it.
        request.setCoachId(selectedTeacher.getId());
        request.setOrderTime(orderTime);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "新增个案咨询预约登记数据") {
            @Override
            public void onResponse(ResponseBase responseBase, int id) {
                if (null != responseBase && responseBase.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, responseBase.getMessage());
                    ToastUtils.showShort(getContext(), "预约登记成功");
                    // Posts a refresh flag on EventBus for any subscriber, then closes this
                    // screen.
                    RefreshModel refreshModel = new RefreshModel();
                    refreshModel.setNeedFresh(true);
                    EventBus.getDefault().post(refreshModel);
                    ActivityManager2.getInstance().removeActivity(ConsultBookingActivity.this);
                } else if (null != responseBase) {
                    ToastUtils.showShort(getContext(), responseBase.getMessage());
                } else {
                    ToastUtils.showShort(getContext(), "预约登记失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * 修改预约系统订单
     */
    private void editOrder() {
        ConsultOrderEditRequest request = new ConsultOrderEditRequest();
        request.setParentUserId(parentUserId);
        // Uses coachId rather than selectedTeacher, so an unchanged coach from the loaded order is
        // still sent.
        request.setCoachId(coachId);
        request.setOrderTime(orderTime);
        request.setId(orderId);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "修改个案咨询预约登记数据") {
            @Override
            public void onResponse(ResponseBase responseBase, int id) {
                if (null != responseBase && responseBase.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, responseBase.getMessage());
                    ToastUtils.showShort(getContext(), "预约登记修改成功");
                    RefreshModel refreshModel = new RefreshModel();
                    refreshModel.setNeedFresh(true);
                    EventBus.getDefault().post(refreshModel);
                    ActivityManager2.getInstance().removeActivity(ConsultBookingActivity.this);
                } else if (null != responseBase) {
                    ToastUtils.showShort(getContext(), responseBase.getMessage());
                } else {
                    ToastUtils.showShort(getContext(), "预约登记修改失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    @Override
    protected void initViews() {
        pickerUtils = new PickerUtils();
        // Defaults to create mode when the caller passes no SHOW_TYPE.
        showType = getIntent().getIntExtra(PreferenceKey.SHOW_TYPE.name(), 1);
        parentUserId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
        if (showType == 1) {  //新增情况下根据传过来的用户信息展示用户
            // Create mode expects a ConsultDetailInfoResponse under the key "response". The avatar
            // shows the default head image until the real one loads.
            detailInfo = (ConsultDetailInfoResponse) getIntent().getSerializableExtra("response");
            tv_student_name.setText(detailInfo.getParentUserName());
            ((RequestBuilder) Glide.with(this)
                    .load(detailInfo.getParentUserImage())
                    .placeholder(R.drawable.img_default_user_head))
                    .into(civ_user);
        } else {  //如果不是新增，那肯定是更新状态，表示需要将原来的内容显示出来
            orderId = getIntent().getStringExtra("order_id");
            loadOrderDetail(orderId); //加载详情内容
        }
        // Registered after the views are set, so updateUI can write to tv_teacher when a coach
        // chosen in ConsultChooseTeacherActivity is delivered.
        EventBus.getDefault().register(this);
    }


    @OnClick({R.id.iv_back, R.id.rl_teacher, R.id.rl_time, R.id.tv_confirm})
    protected void onClick(View view) {
        // A tap that comes too soon after the previous one is ignored for all four buttons.
        if (ClickFilter.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:  //返回
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.rl_teacher: //选择教练
                Intent intent = new Intent(App.getAppContext(), ConsultChooseTeacherActivity.class);
                intent.putExtra(PreferenceKey.USER_ID.name(), parentUserId);
                // Passes the current coach so the chooser can mark it: the coach picked here
                // first, otherwise the one from the loaded order, otherwise none.
                if (selectedTeacher != null) {
                    intent.putExtra("teacher_id", selectedTeacher.getId());
                } else if (orderInfo != null) {
                    intent.putExtra("teacher_id", orderInfo.getCoachId());
                }
                startActivity(intent);
                break;
            case R.id.rl_time: //选择时间
                pickerUtils.showDateTimePicker(this, new PickerUtils.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelected(String time) {
                        // Stores the picked time for the request and shows it with the booking
                        // time text colour.
                        orderTime = time;
                        LogUtils.logError("time:" + time);
                        tv_time.setText(orderTime);
                        tv_time.setTextColor(getResources().getColor(R.color.booking_time_text));
                    }
                });
                break;
            case R.id.tv_confirm:
                // Create mode checks selectedTeacher, while edit mode checks coachId, which
                // bindOrderInfo has already filled. For example, editing an order without changing
                // anything passes both checks and resubmits the loaded coach and time.
                if (showType == 1) {  //如果是新增，则必须保证选择了教练和时间
                    if (selectedTeacher == null) {  //教练为空
                        ToastUtils.showShort(App.getAppContext(), "请选择导师");
                        return;
                    }
                    if (TextUtils.isEmpty(orderTime)) {  //为空
                        ToastUtils.showShort(App.getAppContext(), "请选择时间");
                        return;
                    }
                    addOrder();
                } else {
                    if (TextUtils.isEmpty(coachId)) {  //为空
                        ToastUtils.showShort(App.getAppContext(), "请选择导师");
                        return;
                    }
                    if (TextUtils.isEmpty(orderTime)) {  //为空
                        ToastUtils.showShort(App.getAppContext(), "请选择时间");
                        return;
                    }
                    editOrder();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Pairs with the register call in initViews, so no coach selection is delivered to this
        // screen once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 更新老师
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object message) {
        // Only ConsultInfoModel messages are handled. A selection updates both selectedTeacher and
        // coachId, so either confirm path sees the new coach.
        if (message instanceof ConsultInfoModel) {
            selectedTeacher = (ConsultInfoModel) message;
            coachId = selectedTeacher.getId();
            tv_teacher.setText(selectedTeacher.getCoachName());
        }
    }

    /**
     * Seeds coachId and orderTime from the order so that edit mode can be confirmed without
     * choosing again.
     */
    private void bindOrderInfo(ConsultOderInfoModel data) { //加载详情后更新内容
        orderInfo = data;
        coachId = orderInfo.getCoachId();
        orderTime = orderInfo.getOrderTime();
        tv_student_name.setText(orderInfo.getParentUserName());
        ((RequestBuilder) Glide.with(this)
                .load(orderInfo.getParentUserImage())
                .placeholder(R.drawable.img_default_user_head))
                .into(civ_user);
        tv_teacher.setText(orderInfo.getCoachName());
        tv_time.setText(orderInfo.getOrderTime());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_consult_booking;
    }
}
