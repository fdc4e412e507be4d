/*
 * Shows the AI summary of the call named by the "callId" argument and lets the user copy it or ask
 * the server to generate it. loadSummary maps the returned dealStatus either to the summary text
 * with a copy button or to an empty state drawn by showEmptyState. The empty state's action button
 * calls generateSummary. A successful generate request posts "audio_deal", and updateUI reloads on
 * that string. View fields are bound in onCreateView and cleared in onDestroyView, so the network
 * callbacks check them for null first.
 */
package com.alvolio.heritage.ui.callreview;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseReviewFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.AiSummaryModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.AiDealRequest;
import com.alvolio.heritage.model.request.AiSummaryRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.ClipboardUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 总结
 */
public class SummaryFragment extends BaseReviewFragment {

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_call_review_copy)
    TextView tv_call_review_copy;
    @BindView(R.id.ll_empty)
    RelativeLayout ll_empty;
    @BindView(R.id.iv_reload)
    ImageView iv_reload;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.tv_action_1)
    TextView tv_action_1;

    private String callId;
    /**
     * The last data object received by loadSummary. Each successful response with data replaces
     * it.
     */
    AiSummaryModel summaryModel;
    /**
     * Returned by ButterKnife.bind. onDestroyView uses it to null the view fields.
     */
    private Unbinder unbinder;

    /**
     * On status 1 this broadcasts "audio_deal" and shows the no-summary state without the button.
     * The reload caused by that event then redraws the screen from the server's dealStatus. A
     * failed status shows a toast, and a network error is only logged.
     */
    private void generateSummary(final String callId) {
        AiDealRequest request = new AiDealRequest();
        request.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<String>>(App.getAppContext(), "音频总结生成接口") {
            @Override
            public void onResponse(ResultResponse<String> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // Every registered subscriber that accepts a String receives this, including
                    // this fragment's updateUI, which reloads the summary.
                    EventBus.getDefault().post("audio_deal");
                    ToastUtils.showShort(getContext(), "请求成功");
                    showEmptyState("暂无总结，尽请吩咐~", R.drawable.audio_not, false);
                } else {
                    ToastUtils.showShort(getContext(), "总结生成失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }


    private void loadSummary(String callId) {

        AiSummaryRequest request = new AiSummaryRequest();
        request.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<AiSummaryModel>>(App.getAppContext(), "内容转写接口") {
            @Override
            public void onResponse(final ResultObjectResponse<AiSummaryModel> result, int id) {
                // The response can arrive after onDestroyView has unbound the views. In that case
                // it is dropped here instead of touching null fields.
                if (tv_content == null) return;
                if (result != null && result.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, result.getMessage());
                    if (result.getData() != null) {
                        summaryModel = result.getData();
                        // "0" shows the test state, "1" the empty state without the button, "2"
                        // the empty state with the generate button, and "3" the summary, or the
                        // in-progress state. Any other non-empty value leaves the screen as it
                        // was.
                        if (!TextUtils.isEmpty(summaryModel.getDealStatus())) {
                            if (TextUtils.equals(summaryModel.getDealStatus(), "0")) {
                                showEmptyState("功能测试中，敬请期待", R.drawable.is_testing_1, false);
                            } else if (TextUtils.equals(summaryModel.getDealStatus(), "1")) {
                                showEmptyState("暂无总结，尽请吩咐~", R.drawable.audio_not, false);
                            } else if (TextUtils.equals(summaryModel.getDealStatus(), "2")) {
                                showEmptyState("暂无总结，尽请吩咐~", R.drawable.audio_not, true);
                            } else if (TextUtils.equals(summaryModel.getDealStatus(), "3")) {
                                // Status 3 with empty text is treated as still being generated.
                                if (!TextUtils.isEmpty(result.getData().getSummary())) {
                                    tv_content.setText(result.getData().getSummary());
                                    tv_call_review_copy.setVisibility(View.VISIBLE);
                                    ll_empty.setVisibility(View.GONE);
                                    // The listener captures this response, so a copy takes the
                                    // text of the latest response that displayed a summary.
                                    tv_call_review_copy.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The summary is passed as both arguments. The toast
                                            // reports the boolean that ClipboardUtils returns.
                                            boolean succeed = ClipboardUtils.copyToClipboard(result.getData().getSummary(), result.getData().getSummary());
                                            if (succeed) {
                                                ToastUtils.showWithDuration(getHostActivity(), "复制成功", Toast.LENGTH_SHORT);
                                            } else {
                                                ToastUtils.showWithDuration(getHostActivity(), "复制失败", Toast.LENGTH_SHORT);
                                            }
                                        }
                                    });
                                } else {
                                    showEmptyState("通话总结生成中，请稍后再来", R.drawable.audio_generating, false);
                                }
                            }
                        } else {
                            // With no dealStatus, the text alone decides: text shows the same view
                            // as status 3, and no text shows the test state.
                            if (TextUtils.isEmpty(summaryModel.getSummary())) {
                                showEmptyState("功能测试中，敬请期待", R.drawable.is_testing_1, false);
                            } else {
                                tv_content.setText(result.getData().getSummary());
                                ll_empty.setVisibility(View.GONE);
                                tv_call_review_copy.setVisibility(View.VISIBLE);
                                tv_call_review_copy.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        boolean succeed = ClipboardUtils.copyToClipboard(result.getData().getSummary(), result.getData().getSummary());
                                        if (succeed) {
                                            ToastUtils.showWithDuration(getHostActivity(), "复制成功", Toast.LENGTH_SHORT);
                                        } else {
                                            ToastUtils.showWithDuration(getHostActivity(), "复制失败", Toast.LENGTH_SHORT);
                                        }
                                    }
                                });

                            }
                        }

                    }
                } else {
                    // Only a null response or a status other than 1 shows this toast. onError
                    // below only logs, so a network failure leaves the screen unchanged.
                    ToastUtils.showShort(getContext(), "通话总结获取数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }


    @Override
    public void onSummaryRefresh() {

    }

    /**
     * 显示空状态：设置图标与提示文字，isShowBtn 决定是否显示操作按钮
     */
    protected void showEmptyState(String text, int drawable, boolean isShowBtn) {
        // After onDestroyView the fields are null, and a late callback ends here with no effect.
        if (iv_reload == null) return;
        iv_reload.setImageResource(drawable);
        tv_prompt.setText(text);
        // AnimationDrawable.start does nothing while the animation runs, so it is stopped first to
        // restart from the first frame.
        if (iv_reload.getDrawable() instanceof AnimationDrawable) {
            final AnimationDrawable animationDrawable = (AnimationDrawable) iv_reload.getDrawable();
            boolean running = animationDrawable.isRunning();
            if (running) {
                animationDrawable.stop();
            }
            animationDrawable.start();
        }
        if (isShowBtn) {
            tv_action_1.setVisibility(View.VISIBLE);
        } else {
            tv_action_1.setVisibility(View.GONE);
        }


        ll_empty.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.tv_action_1})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_action_1:
                // Reached only from the empty state's button, which showEmptyState shows only for
                // dealStatus "2".
                generateSummary(callId);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This throws if no arguments were set. callId is read before registering and loading
        // because both use it.
        callId = getArguments().getString("callId");
        // onActivityCreated can run again for the same instance while the registration lasts until
        // onDestroy, and EventBus throws on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadSummary(callId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_summary, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The playback position is ignored here, because a summary has no time-based rows.
     */
    @Override
    public void onPlaybackTimeChanged(int unused, float seconds) {

    }

    @Override
    public void onDestroyView() {
        // unbind throws when it runs twice. Clearing the reference makes a repeated onDestroyView
        // skip it.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated. Reloads can still run without a view
        // in between, and the null checks above absorb them.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives every posted object on the main thread but acts only on the "audio_deal" string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object obj) {
        if (obj instanceof String) {
            String str = (String) obj;
            if (TextUtils.equals(str, "audio_deal")) {
                loadSummary(callId);
            }
        }
    }
}
