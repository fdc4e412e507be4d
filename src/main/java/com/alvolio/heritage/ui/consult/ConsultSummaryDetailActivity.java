/*
 * Shows the summary of one consultation session. On startup it reads the session id from the
 * launching intent and posts a request carrying that id and the stored user id. On a successful
 * reply, bindSummary fills the screen from the returned model. The coach status decides the
 * layout: one form fills an upper block with the parent's name, avatar, time and ratings and a
 * lower block with the coach's summary and proposal; the other hides the upper block and puts the
 * parent into the lower block. fillIconViews draws each rating as a row of repeated icons.
 */
package com.alvolio.heritage.ui.consult;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ConsultIndividualModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ConsultSummaryDetailRequest;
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

public class ConsultSummaryDetailActivity extends BaseActivity
{

    @Override
    public int getLayoutId()
    {
        // Every @BindView id below must exist in this layout, because the generated binding throws
        // on a missing view.
        return R.layout.activity_consult_summary_detail;
    }

    @BindView(R.id.iv_back)
    ImageView iv_back;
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

    /**
     * The session id sent as the request's call id; it stays null if the launching intent carried
     * no such extra.
     */
    private String callId;

    @Override
    protected void initViews()
    {
        // The extra's key is PreferenceKey.USER_ID.name(), so the launcher must put the session id
        // under that same key.
        callId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ActivityManager2.getInstance().removeActivity(ConsultSummaryDetailActivity.this);
            }
        });
        // The fetch runs once per creation, and nothing here reloads it, so the screen shows only
        // the first reply.
        loadSummaryDetail();
    }

    /**
     * Builds the request from callId and the stored user id, which defaults to an empty string
     * when none is stored, then posts it. The callback either binds the data or shows a toast; on
     * a transport error it only logs.
     */
    private void loadSummaryDetail()
    {
        final ConsultSummaryDetailRequest request = new ConsultSummaryDetailRequest();
        request.setCallId(callId);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));

        HttpManager.getInstance(App.getInstance())
            .postRequest(request, new ResponseCallback<ResultObjectResponse<ConsultIndividualModel>>(App.getAppContext(), "查询咨询小结数据")
            {
                @Override
                public void onResponse(ResultObjectResponse<ConsultIndividualModel> response, int id)
                {
                    // The reply arrives asynchronously; if the activity was destroyed in the
                    // meantime, stop before touching its views.
                    if (isDestroyed())
                        return;
                    // Only status 1 with non-null data counts as success. Any other status, or
                    // null data, shows the server message as a toast, and a null response gets the
                    // fixed failure text.
                    if (null != response && response.getStatus() == 1 && response.getData() != null)
                    {
                        LogUtils.logErrorWithTag(tag, response.getMessage());
                        bindSummary(response.getData());

                    } else
                    {
                        if (null != response)
                        {
                            ToastUtils.showShort(getContext(), response.getMessage());
                        } else
                        {
                            ToastUtils.showShort(getContext(), "获取数据失败");
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id)
                {
                    // A network failure is only logged: no toast is shown and the views keep their
                    // layout defaults.
                    LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                }
            });
    }

    /**
     * Statuses 1 and 3 run identical steps. Status 2 hides the upper block and shows the parent in
     * the lower block with its time line visible. Any other status leaves every view as the layout
     * set it. The model must be non-null, which onResponse checks before calling.
     */
    private void bindSummary(ConsultIndividualModel consultIndividualModel)
    {
        if (consultIndividualModel.getCoachStatus() == 1)
        {
            tv_student_name.setText(consultIndividualModel.getParentUserName());
            ((RequestBuilder) Glide.with(this)
                .load(consultIndividualModel.getParentUserImage())
                .placeholder(R.drawable.img_default_user_head))
                .into(civ_user);
            // The time line is the formatted start time, then the " | 时长:" separator, then the
            // active duration formatted as minutes and seconds.
            tv_time.setText(DateUtils.formatDateTimeWithPeriod(consultIndividualModel.getStartTime()) + " | 时长:" + DateUtils.formatMinutesSeconds(consultIndividualModel.getActiveLong()));
            // A harvest rating below 1 counts as no rating: the rating rows are hidden and only
            // the placeholder text is shown. A value of 0 hides the rows, while 1 shows them with
            // one harvest icon.
            if (consultIndividualModel.getParentHarvest() < 1)
            {
                //未评价
                rl_student_val.setVisibility(View.GONE);
                tv_val_summary_content.setText("暂无评价");
            } else
            {
                //已评价
                rl_student_val.setVisibility(View.VISIBLE);
                tv_val_summary_content.setText(TextUtils.isEmpty(consultIndividualModel.getParentContent()) ? "暂无评价" : consultIndividualModel.getParentContent());
                // Each rating value becomes that many icons; for example, a major rating of 3 adds
                // three icons to ll_major_add, and a value of 0 or less leaves its row empty.
                fillIconViews(ll_harvest_add, consultIndividualModel.getParentHarvest());
                fillIconViews(ll_major_add, consultIndividualModel.getParentMajor());
                fillIconViews(ll_empathy_add, consultIndividualModel.getParentEmpathy());
                fillIconViews(ll_listen_add, consultIndividualModel.getParentListen());
            }
            tv_teacher_name.setText(consultIndividualModel.getCoachName());
            ((RequestBuilder) Glide.with(this)
                .load(consultIndividualModel.getCoachImage())
                .placeholder(R.drawable.img_default_user_head))
                .into(civ_teacher_user);
            // The lower block's time line is hidden here because the time is already shown in the
            // upper block.
            tv_teacher_time.setVisibility(View.GONE);
            // An empty or null summary or proposal falls back to the same placeholder text.
            tv_teacher_summary_content.setText(TextUtils.isEmpty(consultIndividualModel.getSummary()) ? "暂未评价" : consultIndividualModel.getSummary());
            tv_advise_content.setText(TextUtils.isEmpty(consultIndividualModel.getProposal()) ? "暂未评价" : consultIndividualModel.getProposal());

        } else if (consultIndividualModel.getCoachStatus() == 2)
        {
            // With the upper block hidden, the parent's name, avatar and time go into the lower
            // block's views instead of the coach's.
            ll_top.setVisibility(View.GONE);
            tv_teacher_name.setText(consultIndividualModel.getParentUserName());
            ((RequestBuilder) Glide.with(this)
                .load(consultIndividualModel.getParentUserImage())
                .placeholder(R.drawable.img_default_user_head))
                .into(civ_teacher_user);
            tv_teacher_time.setText(DateUtils.formatDateTimeWithPeriod(consultIndividualModel.getStartTime()) + " | 时长:" + DateUtils.formatMinutesSeconds(consultIndividualModel.getActiveLong()));

            tv_teacher_summary_content.setText(TextUtils.isEmpty(consultIndividualModel.getSummary()) ? "暂未评价" : consultIndividualModel.getSummary());
            tv_advise_content.setText(TextUtils.isEmpty(consultIndividualModel.getProposal()) ? "暂未评价" : consultIndividualModel.getProposal());

            // The time line is made visible here; the other two branches hide it.
            tv_teacher_time.setVisibility(View.VISIBLE);
        } else if (consultIndividualModel.getCoachStatus() == 3)
        {
            // The same steps as status 1.
            tv_student_name.setText(consultIndividualModel.getParentUserName());
            ((RequestBuilder) Glide.with(this)
                .load(consultIndividualModel.getParentUserImage())
                .placeholder(R.drawable.img_default_user_head))
                .into(civ_user);
            tv_time.setText(DateUtils.formatDateTimeWithPeriod(consultIndividualModel.getStartTime()) + " | 时长:" + DateUtils.formatMinutesSeconds(consultIndividualModel.getActiveLong()));
            if (consultIndividualModel.getParentHarvest() < 1)
            {
                //未评价
                rl_student_val.setVisibility(View.GONE);
                tv_val_summary_content.setText("暂无评价");
            } else
            {
                //已评价
                rl_student_val.setVisibility(View.VISIBLE);
                tv_val_summary_content.setText(TextUtils.isEmpty(consultIndividualModel.getParentContent()) ? "暂无评价" : consultIndividualModel.getParentContent());
                fillIconViews(ll_harvest_add, consultIndividualModel.getParentHarvest());
                fillIconViews(ll_major_add, consultIndividualModel.getParentMajor());
                fillIconViews(ll_empathy_add, consultIndividualModel.getParentEmpathy());
                fillIconViews(ll_listen_add, consultIndividualModel.getParentListen());
            }
            tv_teacher_name.setText(consultIndividualModel.getCoachName());
            ((RequestBuilder) Glide.with(this)
                .load(consultIndividualModel.getCoachImage())
                .placeholder(R.drawable.img_default_user_head))
                .into(civ_teacher_user);
            tv_teacher_time.setVisibility(View.GONE);
            tv_teacher_summary_content.setText(TextUtils.isEmpty(consultIndividualModel.getSummary()) ? "暂未评价" : consultIndividualModel.getSummary());
            tv_advise_content.setText(TextUtils.isEmpty(consultIndividualModel.getProposal()) ? "暂未评价" : consultIndividualModel.getProposal());
        }
    }

    /**
     * Replaces the row's content with val copies of item_add_icon, each inflated with the
     * application context. Clearing first means a repeated bind draws the new count rather than
     * adding to the old icons.
     */
    private void fillIconViews(LinearLayout container, int val)
    {
        container.removeAllViews();
        for (int i = 0; i < val; i++)
        {
            container.addView(
                RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.item_add_icon));
        }
    }
}
