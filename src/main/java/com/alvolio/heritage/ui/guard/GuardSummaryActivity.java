/*
 * Lets the user write a summary and a proposal for one call and submit them. On start it reads the
 * call id from the intent, and loadSummary fetches that call's details to fill the header with
 * name, avatar, start time and duration. Two text-change handlers keep a character counter under
 * each field and enable the confirm button only while both trimmed fields are non-empty. Confirm
 * runs submitSummary, which posts both texts and, on success, posts a refresh event, opens
 * GuardSummaryDetailActivity for the same call id and removes this screen. Both requests send the
 * call id together with the user id read from shared preferences.
 */
package com.alvolio.heritage.ui.guard;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ConsultIndividualModel;
import com.alvolio.heritage.model.RefreshModel;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.GuardSummaryAddRequest;
import com.alvolio.heritage.model.request.GuardSummaryDetailRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.DateUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import okhttp3.Call;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;

public class GuardSummaryActivity extends BaseActivity {
    @BindView(R.id.civ_user)
    CircleImageView civ_user;

    @BindView(R.id.tv_student_name)
    TextView tv_student_name;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.et_summary)
    EditText et_summary;

    @BindView(R.id.tv_summary_count)
    TextView tv_summary_count;

    @BindView(R.id.et_advise)
    EditText et_advise;

    @BindView(R.id.tv_advise_count)
    TextView tv_advise_count;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;


    //id
    private String callId;

    @Override
    protected void initViews() {
        // The call id arrives as a string extra keyed by the name of PreferenceKey.USER_ID, and
        // submitSummary passes it on under the same key. It must be set before loadSummary runs
        // because the request carries it.
        callId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());

        loadSummary();
    }

    //新增接口
    private void submitSummary() {
        // The stored user id defaults to an empty string when none is saved, and both texts are
        // trimmed, so leading and trailing spaces never reach the server.
        GuardSummaryAddRequest request = new GuardSummaryAddRequest();
        request.setCallId(callId);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setSummary(et_summary.getText().toString().trim());
        request.setProposal(et_advise.getText().toString().trim());

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(), "新增守护计划总结数据") {
            @Override
            public void onResponse(ResponseBase response, int id) {
                // Any status other than 1 counts as failure. A non-null response shows the
                // server's message and a null one shows a fixed text; either way the form stays
                // open for another try.
                if (response == null || response.getStatus() != 1) {
                    if (response != null) {
                        ToastUtils.showShort(getContext(), response.getMessage());
                    } else {
                        ToastUtils.showShort(getContext(), "守护小结新增失败");
                    }
                    return;
                }
                LogUtils.logErrorWithTag(tag, response.getMessage());
                ToastUtils.showShort(getContext(), "守护小结新增成功");

                // Posting a RefreshModel with needFresh set to true on the default EventBus lets
                // subscribers reload their data once the new summary exists.
                RefreshModel model = new RefreshModel();
                model.setNeedFresh(true);
                EventBus.getDefault().post(model);

                // The detail screen reads the call id under the same USER_ID-named extra, so this
                // key must stay in step with GuardSummaryDetailActivity.initViews.
                Intent intent = new Intent(GuardSummaryActivity.this, GuardSummaryDetailActivity.class);
                intent.putExtra(PreferenceKey.USER_ID.name(), callId);
                startActivity(intent);

                ActivityManager2.getInstance().removeActivity(GuardSummaryActivity.this);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors reported here are only logged; the user sees no toast and the form keeps
                // its text.
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }


    /**
     * Posts the same detail request the detail screen uses, but only to fill the header above the
     * form.
     */
    private void loadSummary() {
        GuardSummaryDetailRequest request = new GuardSummaryDetailRequest();
        request.setCallId(callId);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<ConsultIndividualModel>>(App.getAppContext(), "查询守护小结数据") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultIndividualModel> response, int id) {
                // Requires status 1 and a non-null data object. Otherwise it toasts the server
                // message, or a fixed text when the response is null, and leaves the header
                // unfilled.
                if (response == null || response.getStatus() != 1 || response.getData() == null) {
                    if (response != null) {
                        ToastUtils.showShort(getContext(), response.getMessage());
                    } else {
                        ToastUtils.showShort(getContext(), "获取数据失败");
                    }
                    return;
                }
                LogUtils.logErrorWithTag(tag, response.getMessage());
                fillConsultData(response.getData());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guard_summary;
    }

    /**
     * The counter shows the raw, untrimmed length over 600, with the number in a colored font tag,
     * so typing "abc" shows 3/600, and an empty field hides the counter. The button check uses
     * trimmed text, so three spaces show 3/600 yet keep confirm disabled.
     */
    @OnTextChanged(value = R.id.et_summary, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onContentTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        LogUtils.logErrorWithTag("et_content", text.toString() + ", count:" + lengthAfter);
        String content = text.toString();
        String tip = "<font color='#1D1D1F'>" + content.length() + "</font>/600";
        tv_summary_count.setText(Html.fromHtml(tip));
        if (content.length() == 0) {
            tv_summary_count.setVisibility(View.GONE);
        } else {
            tv_summary_count.setVisibility(View.VISIBLE);
        }
        // Both trimmed texts must be non-empty, so the order in which they are passed does not
        // change the result.
        updateConfirmState(et_advise.getText().toString().trim(), text.toString().trim());
    }

    /**
     * Works like onContentTextChanged for the proposal field: it updates this field's own counter
     * and re-checks the button against the current summary text.
     */
    @OnTextChanged(value = R.id.et_advise, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onAdviseTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        LogUtils.logErrorWithTag("et_content", text.toString() + ", count:" + lengthAfter);
        String content = text.toString();
        String tip = "<font color='#1D1D1F'>" + content.length() + "</font>/600";
        tv_advise_count.setText(Html.fromHtml(tip));
        if (content.length() == 0) {
            tv_advise_count.setVisibility(View.GONE);
        } else {
            tv_advise_count.setVisibility(View.VISIBLE);
        }
        updateConfirmState(et_summary.getText().toString().trim(), text.toString().trim());
    }

    @OnClick({R.id.iv_back, R.id.tv_confirm})
    protected void onClick(View view) {
        // Clicks that ClickFilter flags as fast are dropped before either action runs.
        if (ClickFilter.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.tv_confirm:
                submitSummary();
                break;
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so the button is enabled only when both
     * arguments hold at least one character.
     */
    public void updateConfirmState(String summary, String proposal) {
        tv_confirm.setEnabled(!TextUtils.isEmpty(summary) && !TextUtils.isEmpty(proposal));
    }

    /**
     * The caller has already checked that data is non-null. The time line joins the formatted
     * start time with the getActiveLong duration formatted as minutes and seconds, and Glide shows
     * the placeholder drawable until the avatar loads.
     */
    private void fillConsultData(ConsultIndividualModel data) {
        tv_student_name.setText(data.getParentUserName());
        tv_time.setText(DateUtils.formatDateTimeWithPeriod(data.getStartTime()) + " | 时长:" + DateUtils.formatMinutesSeconds(data.getActiveLong()));
        Glide.with(this)
                .load(data.getParentUserImage())
                .placeholder(R.drawable.img_defalut45)
                .into(civ_user);
    }
}
