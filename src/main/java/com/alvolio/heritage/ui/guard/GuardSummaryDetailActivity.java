/*
 * Shows the saved summary of one call. initViews reads the call id from the intent, wires the back
 * button and starts loadSummaryDetail, which posts the detail request and passes a valid response
 * to showConsultData. That method picks a layout by the coach status value 1, 2 or 3. It fills the
 * header, the score rows and the summary and proposal texts, using fixed placeholder texts where
 * fields are empty. addItemViews turns each numeric score into that many inflated rows.
 */
package com.alvolio.heritage.ui.guard;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ConsultIndividualModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.GuardSummaryDetailRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.DateUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import okhttp3.Call;
import com.bumptech.glide.Glide;

public class GuardSummaryDetailActivity extends BaseActivity {
    @BindView(R.id.civ_user)
    CircleImageView civ_user;
    @BindView(R.id.tv_student_name)
    TextView tv_student_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rl_student_val)
    RelativeLayout rl_student_val;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;

    @BindView(R.id.ll_harvest_add)
    LinearLayout ll_harvest_add;
    @BindView(R.id.ll_major_add)
    LinearLayout ll_major_add;
    @BindView(R.id.ll_empathy_add)
    LinearLayout ll_empathy_add;
    @BindView(R.id.ll_listen_add)
    LinearLayout ll_listen_add;
    @BindView(R.id.tv_val_summary_content)
    TextView tv_val_summary_content;
    @BindView(R.id.civ_teacher_user)
    CircleImageView civ_teacher_user;
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @BindView(R.id.tv_teacher_time)
    TextView tv_teacher_time;
    @BindView(R.id.tv_teacher_summary_content)
    TextView tv_teacher_summary_content;
    @BindView(R.id.tv_advise_content)
    TextView tv_advise_content;
    @BindView(R.id.iv_back)
    ImageView iv_back;


    //id
    private String callId;

    @Override
    protected void initViews() {
        // GuardSummaryActivity passes the call id under this same key after a successful
        // submission. callId must be set before loadSummaryDetail builds its request.
        callId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());

        // The back button gets its click listener here, not through a binding annotation. The
        // binding class only assigns iv_back and never sets or clears a listener on it.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityManager2.getInstance().removeActivity(GuardSummaryDetailActivity.this);
            }
        });

        loadSummaryDetail();
    }

    //获取详情数据
    private void loadSummaryDetail() {
        GuardSummaryDetailRequest request = new GuardSummaryDetailRequest();
        request.setCallId(callId);
        // The user id comes from shared preferences and is an empty string when none is stored.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<ConsultIndividualModel>>(App.getAppContext(), "查询守护计划小结数据") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultIndividualModel> response, int id) {
                // Status must be 1 and data non-null. Otherwise a toast shows the server message,
                // or a fixed text for a null response, and no view is filled.
                if (response == null || response.getStatus() != 1 || response.getData() == null) {
                    if (response != null) {
                        ToastUtils.showShort(getContext(), response.getMessage());
                    } else {
                        ToastUtils.showShort(getContext(), "获取数据失败");
                    }
                    return;
                }
                LogUtils.logErrorWithTag(tag, response.getMessage());
                showConsultData(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged, so the views keep whatever the layout shows.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }


    //传回来的数据展示出来
    private void showConsultData(ConsultIndividualModel data) {
        // Statuses 1 and 3 run identical steps: the parent user goes in the top block and the
        // coach in the lower block, with the coach's time line hidden. Status 2 hides the top
        // block and puts the parent user, with start time and duration, in the lower block. Any
        // other value leaves every view as the layout set it.
        if (data.getCoachStatus() == 1) {
            tv_student_name.setText(data.getParentUserName());
            Glide.with(this)
                    .load(data.getParentUserImage())
                    .placeholder(R.drawable.img_defalut45)
                    .into(civ_user);
            tv_time.setText(DateUtils.formatDateTimeWithPeriod(data.getStartTime()) + " | 时长:" + DateUtils.formatMinutesSeconds(data.getActiveLong()));

            // A harvest score below 1 hides the whole score section and skips all four row lists,
            // even if the other scores are positive. For example, harvest 0 with listen 4 shows no
            // rows; otherwise each list gets one row per point.
            if (data.getParentHarvest() < 1) {
                rl_student_val.setVisibility(View.GONE);
                tv_val_summary_content.setText("暂无评价");
            } else {
                rl_student_val.setVisibility(View.VISIBLE);
                // Falls back to a fixed text when the parent comment is null or empty.
                tv_val_summary_content.setText(!TextUtils.isEmpty(data.getParentContent()) ? data.getParentContent() : "暂无评价");
                addItemViews(ll_harvest_add, data.getParentHarvest());
                addItemViews(ll_major_add, data.getParentMajor());
                addItemViews(ll_empathy_add, data.getParentEmpathy());
                addItemViews(ll_listen_add, data.getParentListen());
            }
            tv_teacher_name.setText(data.getCoachName());
            Glide.with(this)
                    .load(data.getCoachImage())
                    .placeholder(R.drawable.img_defalut45)
                    .into(civ_teacher_user);
            tv_teacher_time.setVisibility(View.GONE);
            // The summary and the proposal each fall back to a fixed placeholder when null or
            // empty.
            tv_teacher_summary_content.setText(TextUtils.isEmpty(data.getSummary()) ? "暂未评价" : data.getSummary());
            tv_advise_content.setText(!TextUtils.isEmpty(data.getProposal()) ? data.getProposal() : "暂未评价");
        } else if (data.getCoachStatus() == 2) {
            // With the top block hidden, civ_user, tv_student_name and tv_time are never filled in
            // this branch; the detail goes into the lower views instead.
            ll_top.setVisibility(View.GONE);
            tv_teacher_name.setText(data.getParentUserName());
            Glide.with(this)
                    .load(data.getParentUserImage())
                    .placeholder(R.drawable.img_defalut45)
                    .into(civ_teacher_user);
            tv_teacher_time.setText(DateUtils.formatDateTimeWithPeriod(data.getStartTime()) + " | 时长:" + DateUtils.formatMinutesSeconds(data.getActiveLong()));
            tv_teacher_summary_content.setText(TextUtils.isEmpty(data.getSummary()) ? "暂未评价" : data.getSummary());
            tv_advise_content.setText(!TextUtils.isEmpty(data.getProposal()) ? data.getProposal() : "暂未评价");

            // The time line is explicitly shown here, the opposite of what the status 1 and 3
            // branches do.
            tv_teacher_time.setVisibility(View.VISIBLE);
        } else if (data.getCoachStatus() == 3) {
            tv_student_name.setText(data.getParentUserName());
            Glide.with(this)
                    .load(data.getParentUserImage())
                    .placeholder(R.drawable.img_defalut45)
                    .into(civ_user);
            tv_time.setText(DateUtils.formatDateTimeWithPeriod(data.getStartTime()) + " | 时长:" + DateUtils.formatMinutesSeconds(data.getActiveLong()));

            if (data.getParentHarvest() < 1) {
                rl_student_val.setVisibility(View.GONE);
                tv_val_summary_content.setText("暂无评价");
            } else {
                rl_student_val.setVisibility(View.VISIBLE);
                tv_val_summary_content.setText(!TextUtils.isEmpty(data.getParentContent()) ? data.getParentContent() : "暂无评价");
                addItemViews(ll_harvest_add, data.getParentHarvest());
                addItemViews(ll_major_add, data.getParentMajor());
                addItemViews(ll_empathy_add, data.getParentEmpathy());
                addItemViews(ll_listen_add, data.getParentListen());
            }
            tv_teacher_name.setText(data.getCoachName());
            Glide.with(this)
                    .load(data.getCoachImage())
                    .placeholder(R.drawable.img_defalut45)
                    .into(civ_teacher_user);
            tv_teacher_time.setVisibility(View.GONE);
            tv_teacher_summary_content.setText(TextUtils.isEmpty(data.getSummary()) ? "暂未评价" : data.getSummary());
            tv_advise_content.setText(!TextUtils.isEmpty(data.getProposal()) ? data.getProposal() : "暂未评价");
        }
    }

    /**
     * Clears the container first, so a repeated call replaces rows instead of adding to them. It
     * then inflates size copies of item_student_val with the application context: size 3 gives
     * three rows, and zero or a negative size leaves the container empty.
     */
    private void addItemViews(LinearLayout container, int size) {
        container.removeAllViews();
        View item;
        for (int i = 0; i < size; i++) {
            item = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_student_val);
            container.addView(item);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_guard_summary_detail;
    }
}
