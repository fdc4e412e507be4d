/*
 * Screen for manually adding extra consultation sessions. The user picks a coach from a list
 * loaded from the server, then picks a student belonging to that coach, sets a count with the
 * minus and plus buttons, and types a reason. Each choice is written straight into the single
 * createRequest field, which submit() checks and posts as it stands. A coach must be chosen before
 * the student list can load, because that request is keyed by the coach's id, and choosing a coach
 * clears the student id and label. On success a string event goes out on EventBus and the screen
 * closes.
 */
package com.alvolio.heritage.ui.consult;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.XiaoKePopWindowManager;
import com.alvolio.heritage.model.IdModel;
import com.alvolio.heritage.model.IndividualStudentModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.IndividualCoachListRequest;
import com.alvolio.heritage.model.request.IndividualExtendCreateRequest;
import com.alvolio.heritage.model.request.IndividualStudentListRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import okhttp3.Call;

public class IndividualExtentActivity extends BaseActivity {

    @BindView(R.id.tv_item_content0)
    TextView tv_item_content0;
    @BindView(R.id.tv_item_content1)
    TextView tv_item_content1;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_item_num3)
    TextView tv_item_num3;

    /**
     * Last coach picked in the popup. It is passed back to the popup as the current choice, and
     * the student picker refuses to open while it is null.
     */
    private IndividualStudentModel selectedCoach;
    /**
     * Last student picked in the popup. It is only set there, and changing coach leaves it as it
     * was.
     */
    private IndividualStudentModel selectedStudent;
    private XiaoKePopWindowManager popWindowManager;
    /**
     * The one request object the whole screen edits in place. submit() sends this same instance,
     * so every value set on it by the handlers below is what reaches the server.
     */
    IndividualExtendCreateRequest createRequest = new IndividualExtendCreateRequest();

    /**
     * Single click handler for all five bound views, routed by view id. The binding class attaches
     * each view's click to this method.
     */
    @OnClick({R.id.submit, R.id.tv_item_content0, R.id.tv_item_content1, R.id.decrease, R.id.increase

    })
    protected void clickEvent(View view) {
        switch (view.getId()) {

            case R.id.submit:
                submit();
                break;
            case R.id.tv_item_content0:
                // The coach list is fetched again on every tap. The popup opens only when the
                // request succeeds and returns a non-empty list.
                loadCoaches(new ListCallback<List<IndividualStudentModel>>() {
                    @Override
                    void onResult(List<IndividualStudentModel> coaches) {
                        if (coaches != null && coaches.size() > 0) {

                            popWindowManager.showStudentPopup(IndividualExtentActivity.this,
                                    coaches,
                                    selectedCoach,
                                    new XiaoKePopWindowManager.OnStudentSelectedListener() {

                                        @Override
                                        public void onStudentSelected(IndividualStudentModel model) {

                                            selectedCoach = model;
                                            // The coach id goes into the request at once, and
                                            // submit() refuses to post while it is empty.
                                            createRequest.setCoachId(model.getId());
                                            tv_item_content0.setText(model.getName());

                                            createRequest.setParentUserId(""); //选择导师了，学员数据就是空
                                            tv_item_content1.setText("");

                                        }
                                    });
                        } else {
                            ToastUtils.showWithDuration(IndividualExtentActivity.this, "暂无导师信息", Toast.LENGTH_SHORT);

                        }
                    }
                });
                break;
            case R.id.tv_item_content1:
                // The student list is requested with the chosen coach's id, so with no coach a
                // hint toast is shown and nothing is requested.
                if (selectedCoach != null) {
                    loadStudents(selectedCoach.getId(), new ListCallback<List<IndividualStudentModel>>() {
                        @Override
                        void onResult(List<IndividualStudentModel> students) {
                            if (students != null && students.size() > 0) {
                                popWindowManager.showStudentPopup(IndividualExtentActivity.this,
                                        students,
                                        selectedStudent,
                                        new XiaoKePopWindowManager.OnStudentSelectedListener() {

                                            @Override
                                            public void onStudentSelected(IndividualStudentModel model) {

                                                selectedStudent = model;
                                                createRequest.setParentUserId(model.getId());
                                                tv_item_content1.setText(model.getName());
                                            }
                                        });
                            } else {

                                ToastUtils.showWithDuration(IndividualExtentActivity.this, "暂无学员信息", Toast.LENGTH_SHORT);
                            }
                        }
                    });
                } else {
                    ToastUtils.showWithDuration(IndividualExtentActivity.this, "请先选择导师/咨询师", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.decrease:

                // The count is stored as a float in the request and shown truncated to an int. The
                // minus button stops at 1: from 3, two taps give 1 and further taps change
                // nothing.
                float decrease = createRequest.getCount();
                if (decrease > 1) {

                    --decrease;
                    createRequest.setCount(decrease);
                    tv_item_num3.setText("" + (int) decrease);
                }

                break;
            case R.id.increase:
                // Each tap adds exactly 1 to the stored count, and the label is refreshed from the
                // new value.
                float increase = createRequest.getCount();
                ++increase; //允许无限量的累积
                createRequest.setCount(increase);
                tv_item_num3.setText("" + (int) increase);

                break;

            default:
                break;
        }
    }

    /**
     * 加载学员列表
     */
    private void loadStudents(String coachId, final ListCallback<List<IndividualStudentModel>> callback) {
        // Posts the coach id and passes the returned list to callback only when the status is 1.
        // Other statuses show a failure toast, and transport errors are only logged, so in both
        // those cases the callback never runs.
        IndividualStudentListRequest studentListRequest = new IndividualStudentListRequest();
        studentListRequest.setCoachId(coachId);
        HttpManager.getInstance(App.getInstance()).postRequest(studentListRequest, new ResponseCallback<ResultResponse<IndividualStudentModel>>(App.getAppContext(), "选择学员列表接口") {

            @Override
            public void onResponse(ResultResponse<IndividualStudentModel> response, int id) {
                // Any server message is logged whatever the status, so both good and failed
                // replies leave a trace.
                if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                }
                //获取学员数据成功
                if (response != null && response.getStatus() == 1) {
                    if (callback != null) {
                        callback.onResult(response.getData());
                    }
                } else {
                    ToastUtils.showShort(getContext(), "学员请求失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged with no toast, so to the user the tap seems to
                // do nothing.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * 加载导师列表
     */
    private void loadCoaches(final ListCallback<List<IndividualStudentModel>> callback) {
        // Same flow as loadStudents but the request carries no coach id. The callback gets the
        // data only on status 1.
        IndividualCoachListRequest individualCoachListRequest = new IndividualCoachListRequest();
        HttpManager.getInstance(App.getInstance()).postRequest(individualCoachListRequest,
                new ResponseCallback<ResultResponse<IndividualStudentModel>>(App.getAppContext(), "选择导师列表接口") {
                    @Override
                    public void onResponse(ResultResponse<IndividualStudentModel> response, int id) {
                        if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                        }
                        //获取导师数据成功
                        if (response != null && response.getStatus() == 1) {
                            if (callback != null) {
                                callback.onResult(response.getData());
                            }
                        } else {
                            ToastUtils.showShort(getContext(), "导师数据请求失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    /**
     * One-method callback that hands a loaded list back to the click branch that asked for it. As
     * an inner class its anonymous subclasses can reach the activity's fields.
     */
    abstract class ListCallback<T> {

        abstract void onResult(T result);
    }

    /**
     * Sets the starting state: the popup manager, a count of 1 shown in the counter, and a watcher
     * that mirrors the reason text into the request.
     */
    @Override
    protected void initViews() {
        titleBar.setTitle("手动延长咨询次数");
        // The click handlers call methods on this manager, so it must be set here before any of
        // them run.
        popWindowManager = XiaoKePopWindowManager.getInstance();

        //默认的延长为1次
        createRequest.setCount(1);
        tv_item_num3.setText("" + (int) createRequest.getCount());

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // On each edit the counter label is updated, so 15 characters show "15/200", and
                // the full text is copied into the request so submit() sees the latest reason.
                // This code shows the 200 but does not check it.
                int len = s.length();
                tv_num.setText(len + "/" + 200);
                createRequest.setCause(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Checks run in a fixed order: coach, then student, then a count above 0, then the reason. The
     * first failure shows its own toast and returns, and the request is posted only when all four
     * pass.
     */
    private void submit() {


        if (TextUtils.isEmpty(createRequest.getCoachId())) {
            ToastUtils.showWithDuration(IndividualExtentActivity.this, "请选择导师/咨询师", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(createRequest.getParentUserId())) {
            ToastUtils.showWithDuration(IndividualExtentActivity.this, "请选择学员", Toast.LENGTH_SHORT);
            return;
        }

        if (createRequest.getCount() <= 0) {
            ToastUtils.showWithDuration(IndividualExtentActivity.this, "销课次数需要大于0", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(createRequest.getCause())) {
            ToastUtils.showWithDuration(IndividualExtentActivity.this, "请输入延长原因", Toast.LENGTH_SHORT);
            return;
        }

        // Posts the same createRequest that the handlers have been filling in.
        HttpManager.getInstance(App.getInstance()).postRequest(createRequest,
                new ResponseCallback<ResultObjectResponse<IdModel>>(
                        App.getAppContext(),
                        "修改手动延长接口") {

                    @Override
                    public void onResponse(ResultObjectResponse<IdModel> response, int id) {
                        if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                        }
                        // Status 1 means the record was created. The screen closes only in this
                        // case; otherwise it stays open and shows the server's message, or a
                        // generic toast when there is no reply, so the user can try again.
                        if (response != null && response.getStatus() == 1) {
                            ToastUtils.showShort(getContext(), "创建成功");

                            //发送更新tab0,tab1的广播
                            EventBus.getDefault().post("refresh_xiaoke");

                            IndividualExtentActivity.this.finish();

                        } else {
                            if (response != null) {
                                ToastUtils.showShort(getContext(), response.getMessage());
                            } else {
                                ToastUtils.showShort(getContext(), "创建失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport error is only logged, and the screen stays open.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" +
                                (e == null ? "" : e.getMessage()));
                    }
                });
    }

    @Override
    public int getLayoutId() {
        // Layout that holds every view bound in the binding class.
        return R.layout.activity_extend_edit;
    }
}
