/*
 * Shows the AI-made sections of one call as a list, highlights the section that matches the audio
 * playback position, and seeks the player when a row is tapped. loadNote maps the server's
 * dealStatus either to the list or to an empty state, and the empty state's action button calls
 * generateNote. When generateNote succeeds it posts "audio_deal", and updateUI reloads on that
 * string. Sections that are shown are copied into sections, which onPlaybackTimeChanged searches
 * to set highlightedSection; the adapter's convert compares each row with that field.
 * onActivityCreated must run before any loading, because it reads the arguments and builds the
 * adapter.
 */
package com.alvolio.heritage.ui.callreview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseReviewFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.AiNoteModel;
import com.alvolio.heritage.model.SectionBean;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.AiLiveDealRequest;
import com.alvolio.heritage.model.request.AiNoteRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.ScreenUtils;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteFragment extends BaseReviewFragment {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_empty)
    RelativeLayout ll_empty;
    @BindView(R.id.iv_reload)
    ImageView iv_reload;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.tv_action_1)
    TextView tv_action_1;

    /**
     * Read from the "callId" argument in onActivityCreated. It is reused by loadNote, generateNote
     * and the reload in updateUI.
     */
    private String callId;
    /**
     * Copy of the shown sections that onPlaybackTimeChanged searches by start time. It is refilled
     * whenever sections are shown.
     */
    List<SectionBean> sections = new ArrayList<>();

    /**
     * Created in onActivityCreated. loadNote's list paths call setData on it, so it must exist
     * before a response arrives.
     */
    NoteAdapter adapter;

    /**
     * Last section picked by onPlaybackTimeChanged. It is compared by reference, so the list is
     * refreshed and scrolled only when the section changes.
     */
    SectionBean highlightedSection;

    /**
     * Asks the server to generate sections for the call. A status-1 reply posts "audio_deal",
     * which makes updateUI call loadNote, and it shows the no-notes state without the button. A
     * failed status only shows a toast, and a network error is only logged.
     */
    private void generateNote(String callId) {
        AiLiveDealRequest request = new AiLiveDealRequest();
        request.setLiveId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<String>>(App.getAppContext(), "直播分段记要生成接口") {
            @Override
            public void onResponse(ResultResponse<String> response, int id) {
                // Status 1 is the only success value. A null response counts as a failure.
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    EventBus.getDefault().post("audio_deal");
                    ToastUtils.showShort(getContext(), "请求成功");
                    showEmptyState("暂无纪要，尽请吩咐~", R.drawable.audio_not, false);
                } else {
                    ToastUtils.showShort(getContext(), "分段记要生成失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }


    private void loadNote(String callId) {

        AiNoteRequest request = new AiNoteRequest();
        request.setCallId(callId);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<AiNoteModel>>(App.getAppContext(), "分段记录接口") {
            @Override
            public void onResponse(ResultObjectResponse<AiNoteModel> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // A success with no data leaves the screen unchanged.
                    if (response.getData() != null) {
                        // dealStatus "0" shows the test state, "1" the no-notes state, "2" the
                        // same state with the generate button, and "3" the list, or the
                        // in-progress state when the list is empty. Any other non-empty value
                        // changes nothing.
                        if (!TextUtils.isEmpty(response.getData().getDealStatus())) {
                            if (TextUtils.equals(response.getData().getDealStatus(), "0")) {
                                showEmptyState("功能测试中，敬请期待", R.drawable.is_testing_1, false);
                            } else if (TextUtils.equals(response.getData().getDealStatus(), "1")) {
                                showEmptyState("暂无纪要，尽请吩咐~", R.drawable.audio_not, false);
                            } else if (TextUtils.equals(response.getData().getDealStatus(), "2")) {
                                showEmptyState("暂无纪要，尽请吩咐~", R.drawable.audio_not, true);
                            } else if (TextUtils.equals(response.getData().getDealStatus(), "3")) {
                                List<SectionBean> list = response.getData().getSection();
                                if (list != null && list.size() > 0) {
                                    // sections gets its own copy of the elements, so clearing it
                                    // on a later load does not touch the list object handed to the
                                    // adapter, and the search never mixes in rows from an earlier
                                    // load.
                                    sections.clear();
                                    sections.addAll(list);
                                    adapter.setData(list);
                                    ll_empty.setVisibility(View.GONE);
                                } else {
                                    // 通话纪要生成中，请稍后再来
                                    showEmptyState("通话纪要生成中，请稍后再来", R.drawable.audio_generating, false);
                                }
                            }
                        } else {
                            // This path fills both the adapter and sections, so
                            // onPlaybackTimeChanged searches the visible rows.
                            List<SectionBean> list = response.getData().getSection();
                            if (list != null && list.size() > 0) {
                                sections.clear();
                                sections.addAll(list);
                                adapter.setData(list);
                                ll_empty.setVisibility(View.GONE);
                            } else {
                                // 功能测试中，敬请期待
                                showEmptyState("功能测试中，敬请期待", R.drawable.is_testing_1, false);
                            }
                        }
                    }
                } else {
                    // Reached on a null response or a status other than 1. onError below shows the
                    // same toast.
                    ToastUtils.showShort(getContext(), "分段纪要获取数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(getContext(), "分段纪要获取数据失败");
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
        iv_reload.setImageResource(drawable);
        tv_prompt.setText(text);
        // AnimationDrawable.start does nothing while the animation runs, so stopping it first
        // makes the new image animate from its first frame.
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


        // Shown last. loadNote's list paths hide it again once sections arrive.
        ll_empty.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_action_1})
    public void clickEvent(View view) {
        // Only tv_action_1 is wired to this method, so a tap always requests generation for the
        // current callId.
        switch (view.getId()) {
            case R.id.tv_action_1:
                generateNote(callId);
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This throws if the fragment was given no arguments. "remark" is the preference key under
        // which tapped positions are saved.
        callId = getArguments().getString("callId");
        String remark = getArguments().getString("remark");
        // onActivityCreated can run again for the same instance when its view is recreated, and
        // EventBus throws on a second register, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NoteAdapter(getContext(), null, false);
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<SectionBean>() {
            @Override
            public void onItemClick(BaseViewHolder holder, SectionBean data, int position) {
                // Start times are in seconds. Multiplying by 1000 and truncating gives
                // milliseconds, so 12.5 s becomes 12500. That value seeks the player and is stored
                // as a long under the remark key.
                float startTime = data.getStartTime();
                int start = (int) (startTime * 1000.0F);
                AudioPlayer2.get().seekTo(start);
                SharedPrefUtils.putSharedValue(getHostActivity(), remark, (long) start);
            }
        });

        // The adapter and listener are set before the request, so the response always has an
        // adapter to fill.
        loadNote(callId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread and reloads only on the "audio_deal" string. That string can come
     * from generateNote here or from any other poster, such as SummaryFragment.generateSummary.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object obj) {
        if (obj instanceof String) {
            String str = (String) obj;
            if (TextUtils.equals(str, "audio_deal")) {
                loadNote(callId);
            }
        }
    }

    /**
     * Picks the last section whose start time is at or before seconds. With starts 0, 10 and 20, a
     * time of 15 s stops at i=2 (15 < 20) and picks index 1. A time of 25 s reaches the last entry
     * and picks index 2. A time of exactly 10 s matches and picks index 1.
     */
    @Override
    public void onPlaybackTimeChanged(int unused, float seconds) {

        int index = 0;
        SectionBean target = null;
        for (int i = 0; i < sections.size(); i++) {
            SectionBean bean = sections.get(i);
            float startTime = bean.getStartTime();
            if (seconds == startTime) {
                index = i;
                target = bean;
                break;
            } else if (seconds < startTime) {
                // At i == 0 there is no earlier section, so the loop goes on. For a time before
                // the first start, the next index picks section 0: starts 5 and 10 with 2 s give
                // index 0. A single section with a later start gives no target.
                if (i > 0) {
                    index = i - 1;
                    target = sections.get(i - 1);
                    break;
                }
            } else if (seconds > startTime && i == sections.size() - 1) {
                index = i;
                target = bean;
                break;
            }
        }
        // Compared by reference, so ticks within the same section do no work. A null target, as
        // from an empty list, never clears the highlight.
        if (highlightedSection != target) {
            if (target != null) {
                highlightedSection = target;
                // Rebinds every row so that convert moves the selected state from the old section
                // to the new one.
                adapter.notifyDataSetChanged();
                rv_list.scrollToPosition(index);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv_list.getLayoutManager();
                // Offset 0 puts the row at the top of the list instead of just making it visible.
                // The cast holds because onActivityCreated installs a LinearLayoutManager.
                layoutManager.scrollToPositionWithOffset(index, 0);
            }
        }
    }

    /**
     * Binds each SectionBean into item_note. Only the first row gets a top margin, and the last
     * row hides its divider.
     */
    private class NoteAdapter extends CommonBaseAdapter<SectionBean> {

        public NoteAdapter(Context context, List<SectionBean> list, boolean isOpenLoadMore) {
            super(context, list, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_note;
        }

        @Override
        protected void convert(BaseViewHolder holder, SectionBean data, int position) {
            TextView tv_note_time = (TextView) holder.getView(R.id.tv_note_time);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tv_note_time.getLayoutParams();
            if (position == 0) {
                // Both branches set the margin because holders are reused and would otherwise keep
                // the margin of an earlier position.
                layoutParams.topMargin = ScreenUtils.dp2px(mContext, 16.0F);
            } else {
                layoutParams.topMargin = ScreenUtils.dp2px(mContext, 0.0F);
            }
            int itemCount = getItemCount();
            // The divider is set both ways for the same reason: a recycled holder may have been
            // the last row before.
            if (position == itemCount - 1) {
                holder.setVisibility2(R.id.line_note, View.GONE);
            } else {
                holder.setVisibility2(R.id.line_note, View.VISIBLE);
            }

            // Appending "" turns the start value into text whatever its type.
            holder.setText2(R.id.tv_note_time, data.getStart() + "");
            holder.setText2(R.id.tv_title, data.getTitle());
            holder.setText2(R.id.tv_content, data.getContent());
            // The section being played shows as selected.
            holder.itemView.setSelected(data == highlightedSection);
        }
    }
}
