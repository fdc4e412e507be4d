/*
 * Screen for creating or editing a guard-plan booking, where the user picks a teacher and a
 * date-time and then confirms. showType from the intent chooses the mode. With 1, the default, the
 * header comes from a serialized ConsultDetailInfoResponse and confirming sends an add request.
 * With any other value, the existing order is loaded by id and confirming sends an edit request.
 * The teacher arrives as a ConsultInfoModel event on the main thread, and the time comes from the
 * PickerUtils dialog. After a successful save, a RefreshModel with needFresh true is posted and
 * the screen closes.
 */
package com.alvolio.heritage.ui.guard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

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
import com.alvolio.heritage.model.request.GuardOrderAddRequest;
import com.alvolio.heritage.model.request.GuardOrderDetailRequest;
import com.alvolio.heritage.model.request.GuardOrderEditRequest;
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

public class GuardBookingActivity extends BaseActivity {

    @BindView(R.id.civ_user)
    CircleImageView civ_user;
    @BindView(R.id.tv_student_name)
    TextView tv_student_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_teacher)
    TextView tv_teacher;

    private PickerUtils timePicker;
    private int showType; // 1 代表空白状态 进来的 2 代表已有登记信息状态进来的
    /**
     * Set only in add mode, from the intent extra "response".
     */
    private ConsultDetailInfoResponse detailInfo;
    /**
     * Set only in edit mode once the detail load succeeds; tells the teacher chooser which coach
     * the order already has.
     */
    private ConsultOderInfoModel orderInfo;
    //教师id
    private String coachId;
    /**
     * Taken from the intent's USER_ID extra, sent with add and edit requests, and forwarded to the
     * teacher chooser.
     */
    private String parentUserId;
    //订单时间
    private String orderTime;
    //订单id
    private String orderId;
    /**
     * Set only by updateUI; add mode needs it before it will confirm.
     */
    private ConsultInfoModel coachInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guard_booking;
    }

    @Override
    protected void initViews() {
        timePicker = new PickerUtils();
        // A missing SHOW_TYPE extra means add mode.
        showType = getIntent().getIntExtra(PreferenceKey.SHOW_TYPE.name(), 1);
        parentUserId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
        if (showType == 1) {
            // The header is filled straight from the "response" extra, so add mode expects that
            // extra in the intent.
            detailInfo = (ConsultDetailInfoResponse) getIntent().getSerializableExtra("response");
            tv_student_name.setText(detailInfo.getParentUserName());
            Glide.with(GuardBookingActivity.this).load(detailInfo.getParentUserImage()).placeholder(R.drawable.head).into(civ_user);
        } else {
            orderId = getIntent().getStringExtra("order_id");
            // In edit mode the header, teacher and time are filled later, when the detail request
            // returns.
            loadOrderDetail(orderId);
        }
        // Registered here and unregistered in onDestroy, so updateUI only receives events while
        // this screen exists.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.iv_back, R.id.rl_choose_teacher, R.id.rl_choose_time, R.id.tv_confirm})
    protected void onClick(View view) {
        // Fast repeat clicks are dropped for all four buttons, on top of the debouncing in the
        // binding.
        if (ClickFilter.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.rl_choose_teacher:
                Intent intent = new Intent(App.getAppContext(), GuardChooseTeacherActivity.class);
                intent.putExtra(PreferenceKey.USER_ID.name(), parentUserId);
                // The chooser gets the currently selected teacher: a newly picked coachInfo wins
                // over the order's original coach.
                if (coachInfo != null) {
                    intent.putExtra("teacher_id", coachInfo.getId());
                } else if (orderInfo != null) {
                    intent.putExtra("teacher_id", orderInfo.getCoachId());
                }
                startActivity(intent);
                break;
            case R.id.rl_choose_time:
                timePicker.showDateTimePicker(GuardBookingActivity.this, new PickerUtils.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(String time) {
                        // The picked string is stored unchanged and later sent as the order time;
                        // the grey1 colour marks the label as filled.
                        orderTime = time;
                        LogUtils.logError("time:" + time);
                        tv_time.setText(orderTime);
                        tv_time.setTextColor(getResources().getColor(R.color.grey1));
                    }
                });
                break;
            case R.id.tv_confirm:
                //新增预约
                if (showType == 1) {
                    // Add mode checks the coachInfo object, but edit mode checks coachId. The
                    // loaded order already fills coachId, so an edit can be saved without picking
                    // a teacher again.
                    if (coachInfo == null) {
                        ToastUtils.showShort(App.getAppContext(), "请选择导师");
                        return;
                    } else if (TextUtils.isEmpty(orderTime)) {
                        ToastUtils.showShort(App.getAppContext(), "请选择时间");
                        return;
                    }
                    addOrder();
                } else {
                    //修改预约
                    if (TextUtils.isEmpty(coachId)) {
                        ToastUtils.showShort(App.getAppContext(), "请选择导师");
                        return;
                    } else if (TextUtils.isEmpty(orderTime)) {
                        ToastUtils.showShort(App.getAppContext(), "请选择时间");
                        return;
                    }
                    editOrder();
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super pairs with the registration in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Subscribes to every event type on the main thread and acts only on ConsultInfoModel, so
     * RefreshModel posts, including this screen's own, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object object) {
        if (object instanceof ConsultInfoModel) {
            coachInfo = (ConsultInfoModel) object;
            // Setting coachId too keeps edit mode's validation and request in step with the new
            // pick.
            coachId = coachInfo.getId();
            tv_teacher.setText(coachInfo.getCoachName());
        }
    }

    //修改预约登记
    private void editOrder() {
        GuardOrderEditRequest request = new GuardOrderEditRequest();
        request.setParentUserId(parentUserId);
        // coachId and orderTime are either the values loaded from the order or the user's newer
        // picks.
        request.setCoachId(coachId);
        request.setOrderTime(orderTime);
        request.setId(orderId);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "修改守护计划预约登记数据") {
            @Override
            public void onResponse(ResponseBase result, int id) {
                // Status 1 counts as success: toast, post a RefreshModel so listening screens
                // reload, then close. A non-1 status shows the server message, and a null result
                // shows a fixed failure text; in both cases the screen stays open.
                if (result != null && result.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, result.getMessage());
                    ToastUtils.showShort(getContext(), "预约登记修改成功");
                    //发送一条消息刷新界面
                    RefreshModel model = new RefreshModel();
                    model.setNeedFresh(true);
                    EventBus.getDefault().post(model);
                    ActivityManager2.getInstance().removeActivity(GuardBookingActivity.this);
                } else {
                    if (result != null) {
                        ToastUtils.showShort(getContext(), result.getMessage());
                    } else {
                        ToastUtils.showShort(getContext(), "预约登记修改失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are only logged, and the screen stays open so the user can
                // confirm again.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    //请求后台提交登记信息
    private void addOrder() {
        GuardOrderAddRequest request = new GuardOrderAddRequest();
        request.setParentUserId(parentUserId);
        // coachInfo cannot be null here, because onClick only calls addOrder after checking it.
        request.setCoachId(coachInfo.getId());
        request.setOrderTime(orderTime);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "新增守护计划预约登记数据") {
            @Override
            public void onResponse(ResponseBase result, int id) {
                if (result != null && result.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, result.getMessage());
                    ToastUtils.showShort(getContext(), "预约登记成功");
                    //发送一条消息刷新界面
                    RefreshModel model = new RefreshModel();
                    model.setNeedFresh(true);
                    // Same success path as editOrder: listeners are told to refresh before this
                    // screen closes.
                    EventBus.getDefault().post(model);
                    ActivityManager2.getInstance().removeActivity(GuardBookingActivity.this);
                } else {
                    if (result != null) {
                        ToastUtils.showShort(getContext(), result.getMessage());
                    } else {
                        ToastUtils.showShort(getContext(), "预约登记失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    //获取订单预约登记信息
    private void loadOrderDetail(String orderId) {
        GuardOrderDetailRequest request = new GuardOrderDetailRequest();
        request.setId(orderId);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<ConsultOderInfoModel>>(App.getAppContext(), "获取守护计划预约详情数据") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultOderInfoModel> result, int id) {
                // If this fails, coachId and orderTime stay empty, so confirming asks for a
                // teacher and a time before an edit can be sent.
                if (result != null && result.getStatus() == 1 && result.getData() != null) {
                    LogUtils.logErrorWithTag(tag, result.getMessage());
                    showOrderInfo(result.getData());
                } else {
                    if (result != null) {
                        ToastUtils.showShort(getContext(), result.getMessage());
                    } else {
                        ToastUtils.showShort(getContext(), "获取详情失败");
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
     * 显示数据
     */
    private void showOrderInfo(ConsultOderInfoModel data) {
        orderInfo = data;
        // Copying the order's coach and time into the fields lets confirm pass validation without
        // new picks.
        coachId = orderInfo.getCoachId();
        orderTime = orderInfo.getOrderTime();

        tv_student_name.setText(orderInfo.getParentUserName());
        Glide.with(GuardBookingActivity.this).load(orderInfo.getParentUserImage()).placeholder(R.drawable.head).into(civ_user);
        tv_teacher.setText(orderInfo.getCoachName());
        // The time is shown as the server sent it, unlike the list screen, which formats it with
        // DateUtils.
        tv_time.setText(orderInfo.getOrderTime());
    }
}
