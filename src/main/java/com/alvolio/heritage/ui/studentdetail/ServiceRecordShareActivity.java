/*
 * Lets the user pick which remark sections of one student service record to share, then opens the
 * poster screen with just those sections. initViews reads the record and student id from the
 * launching intent and starts an asynchronous detail request. When it succeeds, bindDetail keeps
 * the full record in remoteDetail and builds an empty shareModel. It also shows or hides one row
 * per remark and lays out each text with a three-line fold. Each checkbox tap copies its remark
 * into shareModel or blanks it, and it moves selectedCount up or down. The share row launches
 * ServicePostersActivity only when at least one section is selected.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ServiceDetailModel;
import com.alvolio.heritage.model.ServiceItemModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ServiceDetailRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import okhttp3.Call;

public class ServiceRecordShareActivity extends BaseActivity {

    /**
     * Read from the "ServiceItemModel" intent extra; its id drives the detail request, and it is
     * forwarded unchanged to the poster screen.
     */
    private ServiceItemModel serviceItem;
    private String stuId;
    /**
     * Number of sections currently selected; the share action refuses to proceed while it is zero.
     */
    private int selectedCount;
    /**
     * The full record from the server; the text copied into shareModel is taken from here.
     */
    private ServiceDetailModel remoteDetail;
    /**
     * The record actually shared; it starts with only class name and week number, and its remark
     * fields are filled as sections are selected.
     */
    private ServiceDetailModel shareModel;
    @BindView(R.id.rl_point)
    RelativeLayout rl_point;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.tv_point_extend)
    TextView tv_point_extend;
    @BindView(R.id.cb_point_select)
    CheckBox cb_point_select;
    @BindView(R.id.view_point)
    View view_point;
    @BindView(R.id.rl_remark)
    RelativeLayout rl_remark;
    @BindView(R.id.tv_remark_follow)
    TextView tv_remark_follow;
    @BindView(R.id.tv_remark_extend)
    TextView tv_remark_extend;
    @BindView(R.id.cb_remark_select)
    CheckBox cb_remark_select;
    @BindView(R.id.view_remark)
    View view_remark;
    @BindView(R.id.rl_target)
    RelativeLayout rl_target;
    @BindView(R.id.tv_target_extend)
    TextView tv_target_extend;
    @BindView(R.id.tv_remark_target)
    TextView tv_remark_target;
    @BindView(R.id.cb_target_select)
    CheckBox cb_target_select;
    @BindView(R.id.view_target)
    View view_target;
    @BindView(R.id.rl_reach)
    RelativeLayout rl_reach;
    @BindView(R.id.tv_reach_extend)
    TextView tv_reach_extend;
    @BindView(R.id.tv_remark_reach)
    TextView tv_remark_reach;
    @BindView(R.id.cb_reach_select)
    CheckBox cb_reach_select;
    @BindView(R.id.view_reach)
    View view_reach;
    @BindView(R.id.rl_practise)
    RelativeLayout rl_practise;
    @BindView(R.id.tv_practise_extend)
    TextView tv_practise_extend;
    @BindView(R.id.tv_remark_practise)
    TextView tv_remark_practise;
    @BindView(R.id.cb_practise_tip_select)
    CheckBox cb_practise_tip_select;
    @BindView(R.id.view_practise)
    View view_practise;
    @BindView(R.id.rl_calm)
    RelativeLayout rl_calm;
    @BindView(R.id.tv_calm)
    TextView tv_calm;
    @BindView(R.id.tv_calm_extend)
    TextView tv_calm_extend;
    @BindView(R.id.cb_calm_select)
    CheckBox cb_calm_select;
    @BindView(R.id.view_calm)
    View view_calm;
    @BindView(R.id.rl_commun)
    RelativeLayout rl_commun;
    @BindView(R.id.tv_communication)
    TextView tv_communication;
    @BindView(R.id.tv_commun_extend)
    TextView tv_commun_extend;
    @BindView(R.id.cb_commun_select)
    CheckBox cb_commun_select;
    @BindView(R.id.view_commun)
    View view_commun;
    @BindView(R.id.rl_summary)
    RelativeLayout rl_summary;
    @BindView(R.id.tv_summary)
    TextView tv_summary;
    @BindView(R.id.tv_summary_extend)
    TextView tv_summary_extend;
    @BindView(R.id.cb_summary_select)
    CheckBox cb_summary_select;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_record_share;
    }

    /**
     * Sends the stored user id (the empty string if none is stored) and the record id, and handles
     * the reply asynchronously in the callback below.
     */
    private void loadServiceDetail(String id) {
        ServiceDetailRequest request = new ServiceDetailRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(id);
        HttpManager mInstance = HttpManager.getInstance(App.getInstance());
        mInstance.postRequest(request, new ResponseCallback<ResultObjectResponse<ServiceDetailModel>>(App.getAppContext(),
                "获取学员服务记录详情接口数据") {
            @Override
            public void onResponse(ResultObjectResponse<ServiceDetailModel> response, int id) {
                // Only status 1 with non-null data counts as success; anything else shows the
                // failure toast and leaves both models null.
                if (null == response || response.getStatus() != 1 || response.getData() == null) {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                    return;
                }
                LogUtils.logErrorWithTag(tag, response.getMessage());

                // remoteDetail is set before bindDetail creates shareModel; onClick needs both to
                // be non-null before any checkbox does anything.
                remoteDetail = response.getData();
                bindDetail(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are logged and shown to the user as a failed load.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(getContext(), "获取数据失败");
            }
        });
    }

    @Override
    protected void initViews() {
        // If the extra is absent, serviceItem is null and the getId call below throws.
        serviceItem = (ServiceItemModel) getIntent().getSerializableExtra("ServiceItemModel");
        stuId = getIntent().getStringExtra("stuId");
        LogUtils.logError("学员：" + stuId);
        // Reset here because selections are only ever counted from this screen's own taps.
        selectedCount = 0;
        loadServiceDetail(serviceItem.getId());
    }

    @OnClick({R.id.cb_point_select, R.id.cb_remark_select, R.id.cb_target_select,
            R.id.cb_reach_select, R.id.cb_practise_tip_select, R.id.cb_calm_select,
            R.id.cb_commun_select, R.id.cb_summary_select, R.id.rl_share})
    protected void onClick(View v) {
        // Until the detail has loaded, checkbox taps are ignored. The share row still passes, and
        // since the count is then 0 it only shows the prompt toast.
        if ((shareModel == null || remoteDetail == null) && v.getId() != R.id.rl_share) {
            return;
        }
        switch (v.getId()) {
            case R.id.cb_point_select:
                // The toggle is tracked with View's selected flag, not CheckBox's checked state.
                // Each tap flips the flag and the branch below follows the new value. For example,
                // tapping point and then remark gives a count of 2, and tapping point again drops
                // it to 1.
                cb_point_select.setSelected(!cb_point_select.isSelected());
                if (cb_point_select.isSelected()) {
                    // Selecting copies the server text for this section into shareModel, and
                    // deselecting overwrites it with "", so shareModel holds only the selected
                    // sections.
                    shareModel.setRemarkTeach(remoteDetail.getRemarkTeach());
                    selectedCount++;
                } else {
                    shareModel.setRemarkTeach("");
                    selectedCount--;
                }
                break;
            case R.id.cb_remark_select:
                cb_remark_select.setSelected(!cb_remark_select.isSelected());
                if (cb_remark_select.isSelected()) {
                    shareModel.setRemarkFollow(remoteDetail.getRemarkFollow());
                    selectedCount++;
                } else {
                    shareModel.setRemarkFollow("");
                    selectedCount--;
                }
                break;
            case R.id.cb_target_select:
                cb_target_select.setSelected(!cb_target_select.isSelected());
                if (cb_target_select.isSelected()) {
                    shareModel.setRemarkTarget(remoteDetail.getRemarkTarget());
                    selectedCount++;
                } else {
                    shareModel.setRemarkTarget("");
                    selectedCount--;
                }
                break;
            case R.id.cb_reach_select:
                cb_reach_select.setSelected(!cb_reach_select.isSelected());
                if (cb_reach_select.isSelected()) {
                    shareModel.setRemarkReach(remoteDetail.getRemarkReach());
                    selectedCount++;
                } else {
                    shareModel.setRemarkReach("");
                    selectedCount--;
                }
                break;
            case R.id.cb_practise_tip_select:
                cb_practise_tip_select.setSelected(!cb_practise_tip_select.isSelected());
                if (cb_practise_tip_select.isSelected()) {
                    // The practise checkbox maps to the RemarkClass field, not a field of a
                    // similar name.
                    shareModel.setRemarkClass(remoteDetail.getRemarkClass());
                    selectedCount++;
                } else {
                    shareModel.setRemarkClass("");
                    selectedCount--;
                }
                break;
            case R.id.cb_calm_select:
                cb_calm_select.setSelected(!cb_calm_select.isSelected());
                if (cb_calm_select.isSelected()) {
                    shareModel.setRemarkCalm(remoteDetail.getRemarkCalm());
                    selectedCount++;
                } else {
                    shareModel.setRemarkCalm("");
                    selectedCount--;
                }
                break;
            case R.id.cb_commun_select:
                cb_commun_select.setSelected(!cb_commun_select.isSelected());
                if (cb_commun_select.isSelected()) {
                    shareModel.setRemarkCommunicate(remoteDetail.getRemarkCommunicate());
                    selectedCount++;
                } else {
                    shareModel.setRemarkCommunicate("");
                    selectedCount--;
                }
                break;
            case R.id.cb_summary_select:
                cb_summary_select.setSelected(!cb_summary_select.isSelected());
                if (cb_summary_select.isSelected()) {
                    // The summary checkbox maps to the RemarkMeeting field.
                    shareModel.setRemarkMeeting(remoteDetail.getRemarkMeeting());
                    selectedCount++;
                } else {
                    shareModel.setRemarkMeeting("");
                    selectedCount--;
                }
                break;
            case R.id.rl_share:
                // With nothing selected there is nothing to show on the poster, so the user is
                // prompted and no screen opens.
                if (selectedCount == 0) {
                    ToastUtils.showShort(App.getAppContext(), "请先勾选需要分享的内容");
                    return;
                }
                // The poster screen receives the original item, the filtered shareModel under
                // "data", and the student id.
                Intent intent = new Intent(ServiceRecordShareActivity.this, ServicePostersActivity.class);
                intent.putExtra("ServiceItemModel", serviceItem);
                intent.putExtra("data", shareModel);
                intent.putExtra("stuId", stuId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows text in textView and, if it wraps past three lines, folds it to three and lets
     * extendView switch between folded and full.
     */
    private void bindRemarkText(TextView textView, String text, TextView extendView) {
        // Max lines is reset to unlimited before the text is set, so the line count measured below
        // reflects the whole text rather than an earlier fold.
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setText(text);
        // Posting delays the measurement until the view has been laid out; getLineCount returns 0
        // before layout.
        textView.post(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int lineCount = textView.getLineCount();
                        LogUtils.logError("lineCount:" + lineCount);
                        // For example, a remark that wraps to 5 lines is cut to 3 and gets the
                        // toggle, while one that wraps to 3 lines is shown whole with the toggle
                        // hidden.
                        if (lineCount > 3) {
                            //超过3行时折叠为3行，并显示"展开"按钮
                            textView.setMaxLines(3);
                            extendView.setVisibility(View.VISIBLE);
                            extendView.setText("展开");

                            //设置点击事件
                            extendView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //当点击后，如果显示的是收起，就变成展开，否则变成收起
                                    if (TextUtils.equals("展开", extendView.getText().toString())) {
                                        extendView.setText("收起");
                                        //设置为最大行数
                                        textView.setMaxLines(Integer.MAX_VALUE);
                                        //重新设置drawableLeft
                                        Drawable drawable = App.getAppContext().getResources().getDrawable(R.drawable.btn_up_arrow_share);
                                        // setCompoundDrawables draws the drawable at the bounds it
                                        // already has, which is why they are set from its minimum
                                        // size first.
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 这一步必须要做,否则不会显示.
                                        extendView.setCompoundDrawables(drawable, null, null, null); // 第一个对应的就是drawableLeft
                                    } else {
                                        extendView.setText("展开");
                                        //设置为3行
                                        Drawable drawable = App.getAppContext().getResources().getDrawable(R.drawable.btn_down_arrow_share);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 这一步必须要做,否则不会显示.
                                        extendView.setCompoundDrawables(drawable, null, null, null); // 第一个对应的就是drawableLeft
                                        // Folding goes back to the same three-line limit used when
                                        // the text was first measured.
                                        textView.setMaxLines(3);

                                    }

                                }
                            });

                        } else {
                            // Short text needs no toggle, so extendView is removed from the
                            // layout.
                            extendView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Renders one section per remark field and prepares a fresh shareModel to receive the user's
     * selections.
     */
    private void bindDetail(ServiceDetailModel model) {
        shareModel = new ServiceDetailModel();
        shareModel.setClassName(model.getClassName());
        shareModel.setWeekNum(model.getWeekNum());

        // An empty or null remark hides its row along with the checkbox inside it, so that section
        // can never be selected or counted.
        if (TextUtils.isEmpty(model.getRemarkTeach())) {
            rl_point.setVisibility(View.GONE);
            view_point.setVisibility(View.GONE);
        } else {
            //bind text
            bindRemarkText(tv_point, model.getRemarkTeach(), tv_point_extend);

            rl_point.setVisibility(View.VISIBLE);
            view_point.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(model.getRemarkFollow())) {
            rl_remark.setVisibility(View.GONE);
            view_remark.setVisibility(View.GONE);
        } else {
            //bind text
            bindRemarkText(tv_remark_follow, model.getRemarkFollow(), tv_remark_extend);

            rl_remark.setVisibility(View.VISIBLE);
            view_remark.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(model.getRemarkTarget())) {
            rl_target.setVisibility(View.GONE);
            view_target.setVisibility(View.GONE);
        } else {
            //bind text
            bindRemarkText(tv_remark_target, model.getRemarkTarget(), tv_target_extend);

            rl_target.setVisibility(View.VISIBLE);
            view_target.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(model.getRemarkReach())) {
            rl_reach.setVisibility(View.GONE);
            view_reach.setVisibility(View.GONE);
        } else {
            //bind text
            bindRemarkText(tv_remark_reach, model.getRemarkReach(), tv_reach_extend);

            rl_reach.setVisibility(View.VISIBLE);
            view_reach.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(model.getRemarkClass())) {
            rl_practise.setVisibility(View.GONE);
            view_practise.setVisibility(View.GONE);
        } else {
            //bind text
            bindRemarkText(tv_remark_practise, model.getRemarkClass(), tv_practise_extend);

            rl_practise.setVisibility(View.VISIBLE);
            view_practise.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(model.getRemarkCalm())) {
            rl_calm.setVisibility(View.GONE);
            view_calm.setVisibility(View.GONE);
        } else {
            //bind text
            bindRemarkText(tv_calm, model.getRemarkCalm(), tv_calm_extend);

            rl_calm.setVisibility(View.VISIBLE);
            view_calm.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(model.getRemarkCommunicate())) {
            rl_commun.setVisibility(View.GONE);
            view_commun.setVisibility(View.GONE);
        } else {
            //bind text
            bindRemarkText(tv_communication, model.getRemarkCommunicate(), tv_commun_extend);

            rl_commun.setVisibility(View.VISIBLE);
            view_commun.setVisibility(View.VISIBLE);
        }
        // The summary row has no separate divider view, so only the row itself is hidden or shown.
        if (TextUtils.isEmpty(model.getRemarkMeeting())) {
            rl_summary.setVisibility(View.GONE);
        } else {
            //bind text
            bindRemarkText(tv_summary, model.getRemarkMeeting(), tv_summary_extend);

            rl_summary.setVisibility(View.VISIBLE);
        }
    }
}
