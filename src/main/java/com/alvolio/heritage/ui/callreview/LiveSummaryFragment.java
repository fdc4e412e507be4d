/*
 * Shows the summary text for a call, or an empty state chosen by deal status, and copies the
 * summary to the clipboard. onActivityCreated reads callId, registers on EventBus and calls
 * loadSummary, which stores the response data in summaryModel for onSummaryRefresh to copy later.
 * The empty state's action calls requestSummaryGeneration, whose success posts "live_deal".
 * updateUI reloads on that string, so a generation request made from the note screen also reloads
 * this summary, and the reverse.
 */
package com.alvolio.heritage.ui.callreview;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseReviewFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.AiSummaryModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.AiLiveDealRequest;
import com.alvolio.heritage.model.request.AiLiveSummaryRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.ClipboardUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.ToastUtils;


import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveSummaryFragment extends BaseReviewFragment {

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
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_tig)
    TextView tv_tig;

    /**
     * Set from outside this class and may be null, so each use checks it first.
     */
    SummaryLoadListener summaryListener;

    private String callId;
    /**
     * Last non-null data from loadSummary, kept even when its status leads to an empty state;
     * onSummaryRefresh copies its summary.
     */
    AiSummaryModel summaryModel;

    /**
     * Asks the server to start summary generation for callId. On status 1 it posts "live_deal",
     * which makes every registered updateUI reload, and shows the empty state without the action.
     * Any other status shows a failure toast, and a network error is only logged.
     */
    private void requestSummaryGeneration(final String callId) {

        AiLiveDealRequest request = new AiLiveDealRequest();
        request.setLiveId(callId);

        HttpManager.getInstance(App.getInstance())
                .postRequest(request,new ResponseCallback<ResultResponse<String>>(App.getAppContext(), "直播总结生成接口") {

                    @Override
                    public void onResponse(ResultResponse<String> response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            EventBus.getDefault().post("live_deal");
                            ToastUtils.showShort(getContext(), "请求成功");
                            showEmptyState("暂无总结，尽请吩咐~", R.drawable.no_conclusion, false);
                        }else {
                            ToastUtils.showShort(getContext(), "直播总结生成失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));

                    }
                });
    }

    /**
     * Fetches the summary for callId and maps the deal status in the same way as the note screen:
     * "0", "1" and "2" show empty states, and only "2" adds the generation action. "3" shows the
     * text, or the in-progress prompt when it is empty. Showing text also tells summaryListener
     * and sets the copy button's listener.
     */
    private void loadSummary(String callId) {
        AiLiveSummaryRequest request = new AiLiveSummaryRequest();

        request.setLiveId(callId);

        HttpManager.getInstance(App.getInstance())
                .postRequest(request,new ResponseCallback<ResultObjectResponse<AiSummaryModel>>(App.getAppContext(), "直播总结接口") {

                    @Override
                    public void onResponse(ResultObjectResponse<AiSummaryModel> response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            if (response.getData() != null) {
                                summaryModel = response.getData();
                                if (!TextUtils.isEmpty(summaryModel.getDealStatus())) {
                                    if(TextUtils.equals(summaryModel.getDealStatus(),"0")){
                                        showEmptyState("功能测试中，敬请期待", R.drawable.no_recording, false);
                                    }else if(TextUtils.equals(response.getData().getDealStatus(),"1")){
                                        showEmptyState("暂无总结，尽请吩咐~", R.drawable.no_conclusion, false);
                                    }else if(TextUtils.equals(summaryModel.getDealStatus(),"2")){
                                        showEmptyState("暂无总结，尽请吩咐~", R.drawable.no_conclusion, true);
                                    }else if(TextUtils.equals(summaryModel.getDealStatus(),"3")){
                                        if (!TextUtils.isEmpty(response.getData().getSummary())) {
                                            tv_content.setText(response.getData().getSummary());
                                            ll_empty.setVisibility(View.GONE);

                                            if (summaryListener != null) {
                                                summaryListener.onSummaryLoaded(true);
                                            }

                                            // The listener reads the summary from this response at
                                            // click time, and each load that shows text replaces
                                            // it with one bound to the newer response.
                                            tv_call_review_copy.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (ClipboardUtils.copyToClipboard(response.getData().getSummary(), response.getData().getSummary())) {
                                                        ToastUtils.showWithDuration(getHostActivity(), "复制成功", Toast.LENGTH_SHORT);
                                                    } else {
                                                        ToastUtils.showWithDuration(getHostActivity(), "复制失败", Toast.LENGTH_SHORT);
                                                    }
                                                }
                                            });
                                        }else {
                                            showEmptyState("直播总结生成中，请稍后再来",  R.drawable.no_finish_conclusion, false);
                                        }
                                    }
                                }else{
                                    // With a blank status, any non-empty summary is still shown;
                                    // otherwise the no_recording prompt appears.
                                    if (!TextUtils.isEmpty(summaryModel.getSummary())) {
                                        tv_content.setText(response.getData().getSummary());
                                        ll_empty.setVisibility(View.GONE);

                                        if (summaryListener != null) {
                                            summaryListener.onSummaryLoaded(true);
                                        }

                                        tv_call_review_copy.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (ClipboardUtils.copyToClipboard(response.getData().getSummary(), response.getData().getSummary())) {
                                                    ToastUtils.showWithDuration(getHostActivity(), "复制成功", Toast.LENGTH_SHORT);
                                                } else {
                                                    ToastUtils.showWithDuration(getHostActivity(), "复制失败", Toast.LENGTH_SHORT);
                                                }
                                            }
                                        });
                                    }else {
                                        showEmptyState("功能测试中，敬请期待", R.drawable.no_recording, false);
                                    }
                                }
                            }
                        }else {
                            ToastUtils.showShort(getContext(), "通话总结获取数据失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error here is only logged, with no toast.
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    /**
     * Copies the last loaded summary, passing it for both arguments, and toasts the result. Before
     * any load has returned data, it reports failure.
     */
    @Override
    public void onSummaryRefresh() {
        if (summaryModel != null) {
            if (ClipboardUtils.copyToClipboard(summaryModel.getSummary(), summaryModel.getSummary())) {
                ToastUtils.showWithDuration(getHostActivity(), "复制成功", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showWithDuration(getHostActivity(), "复制失败", Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtils.showWithDuration(getHostActivity(), "复制失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Works like the note screen's empty state: it sets the image and text, restarts an
     * AnimationDrawable, shows or hides the action, and then shows the empty view.
     */
    protected void showEmptyState(String desc, int imgRes, boolean showAction1) {
        iv_reload.setImageResource(imgRes);
        tv_prompt.setText(desc);
        Drawable drawable = iv_reload.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable anim = (AnimationDrawable) drawable;
            if (anim.isRunning()) {
                anim.stop();
            }
            anim.start();
        }
        if(showAction1){
            tv_action_1.setVisibility(View.VISIBLE);
        }else{
            tv_action_1.setVisibility(View.GONE);
        }
        ll_empty.setVisibility(View.VISIBLE);
    }
    @OnClick({R.id.tv_action_1})
    public void clickEvent(View v) {
        if(v.getId() == R.id.tv_action_1){
            // Reached through the click listener on tv_action_1; starts summary generation for the
            // current callId.
            requestSummaryGeneration(callId);
        }
    }

    /**
     * Left empty, so playback updates do not change this view.
     */
    @Override
    public void onPlaybackTimeChanged(int unused, float seconds) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_summary, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requires an arguments Bundle with "callId"; a null Bundle throws here.
        callId = getArguments().getString("callId");

        // Registers only when not already registered, since EventBus throws on a second register;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        loadSummary(callId);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs on the main thread for every posted object; only the "live_deal" string triggers a
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object event) {
        if (event instanceof String && TextUtils.equals((String)event, "live_deal")){
            loadSummary(callId);
        }
    }

    /**
     * Lets another class learn that summary text was shown; this class passes only true.
     */
    interface SummaryLoadListener {
        void onSummaryLoaded(boolean success);
    }
}
