/*
 * Lets the coach write a summary and a proposal for one call. initViews reads the call id and
 * loadSummary fetches the existing record, which bindSummary uses to fill the header and both text
 * fields. Two text handlers update the character counters and enable the confirm button only while
 * both trimmed fields are non-empty. Confirm posts the texts through submitSummary. On success it
 * posts a RefreshModel on the default EventBus, opens the detail screen for the same call and
 * removes this activity.
 */
package com.alvolio.heritage.ui.consult;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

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
import com.alvolio.heritage.model.request.ConsultSummaryAddRequest;
import com.alvolio.heritage.model.request.ConsultSummaryDetailRequest;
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

/**
 * 咨询小结
 */
public class ConsultSummaryActivity extends BaseActivity {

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

    /**
     * This holds the call id, read from the USER_ID extra. It is sent with both the load request
     * and the add request.
     */
    private String callId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_consult_summary;
    }

    @Override
    protected void initViews() {
        // The call id is read under the USER_ID key and must be set before loadSummary, which
        // sends it.
        callId = getIntent().getStringExtra(PreferenceKey.USER_ID.name());
        //查询小结数据
        loadSummary();
    }

    /**
     * The counter shows the untrimmed length, while the confirm rule uses trimmed text. For
     * example, three spaces show a count of 3 but leave confirm disabled.
     */
    @OnTextChanged(value = R.id.et_summary, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onContentTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        LogUtils.logErrorWithTag("et_content", text.toString() + ", count:" + lengthAfter);
        String str = text.toString();
        int currentCount = str.length();
        // For 12 characters this produces 12/600, with only the number wrapped in the font colour.
        // The 600 is shown text only, and this method does not cut the input.
        String content = "<font color='#1D1D1F'>" + currentCount + "</font>/600";
        tv_summary_count.setText(Html.fromHtml(content));
        // An empty field hides its counter instead of showing 0/600.
        if (currentCount == 0) {
            tv_summary_count.setVisibility(View.GONE);
        } else {
            tv_summary_count.setVisibility(View.VISIBLE);
        }
        // The other field is passed first. Order does not matter because updateConfirmState checks
        // both arguments the same way.
        updateConfirmState(et_advise.getText().toString().trim(), str.trim());
    }

    @OnTextChanged(value = R.id.et_advise, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onAdviseTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        LogUtils.logErrorWithTag("et_content", text.toString() + ", count:" + lengthAfter);
        String str = text.toString();
        int currentCount = str.length();
        String content = "<font color='#1D1D1F'>" + currentCount + "</font>/600";
        tv_advise_count.setText(Html.fromHtml(content));
        if (currentCount == 0) {
            tv_advise_count.setVisibility(View.GONE);
        } else {
            tv_advise_count.setVisibility(View.VISIBLE);
        }
        updateConfirmState(et_summary.getText().toString().trim(), str.trim());
    }

    public void updateConfirmState(String first, String second) {
        // Both texts must be non-empty, so clearing either field disables confirm again.
        boolean enbale = !TextUtils.isEmpty(first) && !TextUtils.isEmpty(second);
        tv_confirm.setEnabled(enbale);
    }

    @OnClick({R.id.iv_left, R.id.tv_confirm})
    protected void onClick(View v) {
        // ClickFilter drops taps that come too soon after an earlier one, so rapid double taps on
        // confirm do not post the summary twice.
        if (ClickFilter.isFastClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.tv_confirm:{
                //保存小结信息
                submitSummary();
            }break;
            case R.id.iv_left: {
                // 关闭自己。
                ActivityManager2.getInstance().removeActivity(this);
            }
            break;
        }
    }

    private void submitSummary() {
        ConsultSummaryAddRequest request = new ConsultSummaryAddRequest();
        request.setCallId(callId);
        // The logged-in coach id comes from shared preferences, with "" when none is stored.
        String coachId = (String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), "");
        request.setUserId(coachId);
        request.setSummary(et_summary.getText().toString().trim());
        request.setProposal(et_advise.getText().toString().trim());
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResponseBase>(App.getAppContext(),"新增个案咨询预约登记数据") {
            @Override
            public void onResponse(ResponseBase model, int i) {
                // Failure is a null reply or any status other than 1. The server message is shown
                // when a reply exists, and the activity stays open with its input kept.
                if (null == model || model.getStatus() != 1) {
                    // 失败
                    if (model!=null) {
                        ToastUtils.showShort(getContext(), model.getMessage());
                    }else {
                        ToastUtils.showShort(getContext(), "咨询小结新增失败");
                    }
                    return;
                }
                LogUtils.logErrorWithTag(tag,model.getMessage());
                ToastUtils.showShort(getContext(), "咨询小结新增成功");
                RefreshModel event = new RefreshModel();
                event.setNeedFresh(true);
                // The RefreshModel with needFresh set to true is posted to the default EventBus,
                // so any subscriber waiting on it can reload.
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                //跳转到详情查看
                Intent detail = new Intent(ConsultSummaryActivity.this,ConsultSummaryDetailActivity.class);
                detail.putExtra(PreferenceKey.USER_ID.name(), callId);
                startActivity(detail);
                // The detail screen is started before this activity is removed, so the user lands
                // on the saved summary.
                ActivityManager2.getInstance().removeActivity(ConsultSummaryActivity.this);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Network errors are only logged. The activity and its input stay as they were, so
                // the coach can tap confirm again.
                LogUtils.logErrorWithTag(tag,"出错了!!!"+ (e == null ? "" : e.getMessage()));
            }
        });
    }

    private void loadSummary() {
        ConsultSummaryDetailRequest request = new ConsultSummaryDetailRequest();
        request.setCallId(callId);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<ConsultIndividualModel>>(App.getAppContext(),"查询咨询小结数据") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultIndividualModel> model, int i) {
                // The reply can arrive after the activity is destroyed. Returning early keeps
                // bindSummary from writing to views that no longer exist.
                if (isDestroyed())
                    return;
                // Only a reply with status 1 and non-null data is bound. Otherwise the fields stay
                // empty and a toast explains the failure.
                if (null != model && model.getStatus() == 1 && model.getData() != null) {
                    LogUtils.logErrorWithTag(tag,model.getMessage());
                    bindSummary(model.getData());
                }else{
                    if(model != null) {
                        ToastUtils.showShort(getContext(), model.getMessage());
                    }else {
                        ToastUtils.showShort(getContext(), "获取数据失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.logErrorWithTag(tag,"出错了!!!"+ (e == null ? "" : e.getMessage()));
            }
        });
    }

    private void bindSummary(ConsultIndividualModel model) {
        tv_student_name.setText(model.getParentUserName());
        // setText fires the text handlers, so loading existing data also updates both counters and
        // the confirm button's state.
        et_summary.setText(model.getSummary());
        et_advise.setText(model.getProposal());
        // The time line joins the formatted start time and the formatted duration. The avatar then
        // loads through Glide, showing the default student icon until the image is available.
        tv_time.setText(DateUtils.formatDateTimeWithPeriod(model.getStartTime()) + " | 时长:" + DateUtils.formatMinutesSeconds(model.getActiveLong()));
        ((RequestBuilder) Glide.with(ConsultSummaryActivity.this)
                .load(model.getParentUserImage())
                .placeholder(R.drawable.icon_student_default))
                .into(civ_user);
    }
}
