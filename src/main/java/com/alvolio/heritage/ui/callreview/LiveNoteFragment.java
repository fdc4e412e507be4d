/*
 * Shows a call's notes as a list of timed sections and keeps the section matching the playback
 * position highlighted. onActivityCreated reads the callId argument, registers on EventBus, sets
 * up the list and calls loadNote. loadNote's response shows either the sections or an empty state,
 * chosen by the deal status string. The empty state's action calls requestNoteGeneration, whose
 * success posts "live_deal" so that updateUI calls loadNote again. Playback updates arrive in
 * onPlaybackTimeChanged, which shares the sections list and currentSection with the adapter to
 * mark and scroll to the playing section.
 */
package com.alvolio.heritage.ui.callreview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import com.alvolio.heritage.model.request.AiLiveNoteRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.ScreenUtils;
import com.alvolio.heritage.utils.ToastUtils;


import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveNoteFragment extends BaseReviewFragment {
    /**
     * The view fields below are filled by the ButterKnife.bind call in onCreateView and stay null
     * until that call.
     */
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
     * Read from the "callId" argument in onActivityCreated and sent as the live id by both
     * requests and by every reload.
     */
    private String callId;
    /**
     * Holds the sections last shown with deal status "3". onPlaybackTimeChanged searches this list,
     * not the adapter's data.
     */
    List<SectionBean> sections = new ArrayList<>();
    /**
     * Created in onActivityCreated with null data; loadNote fills it through setData, and its rows
     * read currentSection to show selection.
     */
    NoteSectionAdapter adapter;
    /**
     * Section last chosen by a tap or by onPlaybackTimeChanged, compared by reference to skip
     * redundant refreshes.
     */
    SectionBean currentSection;

    /**
     * Asks the server to start note generation for callId. On status 1 it posts the "live_deal"
     * string, which reaches updateUI in each registered subscriber, this fragment included, and
     * then shows the empty state without the action. Any other status shows a failure toast, and a
     * network error is only logged.
     */
    private void requestNoteGeneration(final String callId) {

        AiLiveDealRequest request = new AiLiveDealRequest();
        request.setLiveId(callId);

        HttpManager.getInstance(App.getInstance())
                .postRequest(request,new ResponseCallback<ResultResponse<String>>(App.getAppContext(), "直播分段记要生成接口") {

                    @Override
                    public void onResponse(ResultResponse<String> response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            EventBus.getDefault().post("live_deal");
                            ToastUtils.showShort(getContext(), "请求成功");
                            showEmptyState("暂无纪要，尽请吩咐~", R.drawable.no_conclusion, false);
                        }else {
                            ToastUtils.showShort(getContext(), "分段记要生成失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));

                    }
                });
    }

    /**
     * Fetches the notes for callId and maps the deal status. "0" shows the no_recording prompt,
     * "1" the no_conclusion prompt, and "2" the same prompt plus the generation action. "3" shows
     * the sections, or the no_finish_conclusion prompt when there are none. Any other non-empty
     * status leaves the view as it was, and so does a status-1 response with null data.
     */
    private void loadNote(String callId) {
        AiLiveNoteRequest request = new AiLiveNoteRequest();
        request.setLiveId(callId);

        HttpManager.getInstance(App.getInstance())
                .postRequest(request,new ResponseCallback<ResultObjectResponse<AiNoteModel>>(App.getAppContext(), "分段记录接口") {

                    @Override
                    public void onResponse(ResultObjectResponse<AiNoteModel> response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            if (response.getData() != null) {
                                if(!TextUtils.isEmpty(response.getData().getDealStatus())){

                                    if(TextUtils.equals(response.getData().getDealStatus(),"0")){
                                        showEmptyState("功能测试中，敬请期待", R.drawable.no_recording, false);
                                    }else if(TextUtils.equals(response.getData().getDealStatus(), "1")){
                                        showEmptyState("暂无纪要，尽请吩咐~", R.drawable.no_conclusion, false);
                                    }else if(TextUtils.equals(response.getData().getDealStatus(),"2")){
                                        showEmptyState("暂无纪要，尽请吩咐~", R.drawable.no_conclusion, true);
                                    }else if(TextUtils.equals(response.getData().getDealStatus(),"3")){
                                        List<SectionBean> section = response.getData().getSection();
                                        if(section != null && section.size() > 0){
                                            // Only this branch refreshes sections, so
                                            // onPlaybackTimeChanged can match times only after a
                                            // status "3" load.
                                            sections.clear();
                                            sections.addAll(response.getData().getSection());
                                            adapter.setData(section);
                                            ll_empty.setVisibility(View.GONE);
                                        }else{
                                            showEmptyState("直播纪要生成中，请稍后再来",  R.drawable.no_finish_conclusion, false);
                                        }
                                    }
                                }else{
                                    List<SectionBean> section = response.getData().getSection();
                                    if(section != null && section.size() > 0){
                                        adapter.setData(section);
                                        ll_empty.setVisibility(View.GONE);
                                    }else{
                                        showEmptyState("功能测试中，敬请期待", R.drawable.no_recording, false);
                                    }
                                }
                            }
                        }else {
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

    /**
     * Puts imgRes and desc into the empty-state view and shows it over the list. If the image is
     * an AnimationDrawable, it is stopped when running and then started, so the animation is
     * restarted on each call. Only deal status "2" passes true for showAction1, which reveals the
     * action that requests generation.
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
        if (showAction1) {
            tv_action_1.setVisibility(View.VISIBLE);
        } else {
            tv_action_1.setVisibility(View.GONE);
        }
        ll_empty.setVisibility(View.VISIBLE);
    }

    /**
     * Reached through the click listener set up in the view binding; tv_action_1 is the only view
     * routed here.
     */
    @OnClick({R.id.tv_action_1})
    public void clickEvent(View v) {
        if(v.getId() == R.id.tv_action_1){
            requestNoteGeneration(callId);
        }
    }


    /**
     * Left empty: this screen takes no action on this callback.
     */
    @Override
    public void onSummaryRefresh() {

    }

    /**
     * Selects the section playing at seconds: the last one whose start time is not after it,
     * assuming sections are sorted by start time. A time before the first start selects the first
     * section only when there are at least two sections. With a single section, only an equal or
     * later time matches. Example: with starts 0, 60 and 120, seconds 90 selects the section at 60
     * and seconds 150 selects the one at 120.
     */
    @Override
    public void onPlaybackTimeChanged(int unused,float seconds) {
        //计算当前区间段
        SectionBean selectSB = null;
        // i is declared outside the loop because after a match it holds the list position that is
        // scrolled to below.
        int i = 0;
        for (; i < sections.size(); i++) {
            SectionBean sb = sections.get(i);
            if(seconds == sb.getStartTime()) {
                selectSB = sb;
                break;
            }
            // Trace with starts 0 and 60 and seconds 30: at i=0, 30 is after 0 and not the last
            // section, so the loop continues; at i=1, 30 is before 60, so i steps back to 0 and
            // that section is chosen.
            if(seconds < sb.getStartTime()) {
                if (i > 0) {
                    // Step back one section, since the previous section started before seconds and
                    // this one starts after it.
                    i--;
                    selectSB = sections.get(i);
                    break;
                }
            } else if(seconds > sb.getStartTime()) {
                // A time after the last start selects the last section, since no later section can
                // end the search.
                if (i == sections.size() - 1) {
                    selectSB = sb;
                    break;
                }
            }
        }

        //选中的区间段变化时才刷新页面
        if (currentSection != selectSB && selectSB != null) {
            currentSection = selectSB;
            adapter.notifyDataSetChanged();
            rv_list.scrollToPosition(i);
            // The cast holds because onActivityCreated installs a LinearLayoutManager; an offset
            // of 0 puts the section's top at the top of the list, which scrollToPosition alone
            // does not ensure.
            LinearLayoutManager llm = ((LinearLayoutManager) rv_list.getLayoutManager());
            llm.scrollToPositionWithOffset(i, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding here means the bound views exist only from this point on, before
        // onActivityCreated uses them.
        View view = inflater.inflate(R.layout.fragment_live_note, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment must be created with an arguments Bundle; without one, getArguments returns
        // null and this line throws.
        callId = getArguments().getString("callId");

        // This is paired with unregister in onDestroy. EventBus throws if the same subscriber
        // registers twice, so it registers only when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NoteSectionAdapter(getContext(), null, false);
        rv_list.setAdapter(adapter);

        // A tap posts the tapped SectionBean on EventBus for other subscribers and marks it
        // selected; a later playback update can move the selection again.
        adapter.setOnItemClickListener(new OnItemClickListener<SectionBean>() {
            @Override
            public void onItemClick(BaseViewHolder viewHolder, SectionBean item, int position) {
                EventBus.getDefault().post(item);

                currentSection = item;
                adapter.notifyDataSetChanged();
            }
        });
        loadNote(callId);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Because the parameter is Object, this receives every posted event, including the SectionBean
     * posted by a tap. Only the "live_deal" string triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(Object event) {
        if (event instanceof String && TextUtils.equals((String)event, "live_deal")){
            loadNote(callId);
        }
    }

    /**
     * Binds each SectionBean to an item_common_list_section row showing its start, title and
     * content.
     */
    private class NoteSectionAdapter extends CommonBaseAdapter<SectionBean> {

        public NoteSectionAdapter(Context context, List<SectionBean> data, boolean isOpenLoadMore) {
            super(context, data, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_common_list_section;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, SectionBean item, int position) {
            TextView tv_time = (TextView) viewHolder.getView(R.id.tv_time);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tv_time.getLayoutParams();
            // Rows are recycled, so both branches are needed: only the first row gets a 16dp top
            // margin and every other row is reset to 0.
            if (position == 0) {
                layoutParams.topMargin = ScreenUtils.dpToPx(mContext, 16);
            } else {
                layoutParams.topMargin = ScreenUtils.dpToPx(mContext, 0);
            }
            // The last row hides its divider; the other rows set it visible again, since a
            // recycled row may still have it hidden.
            if (position == getItemCount() - 1) {
                viewHolder.setVisibility2(R.id.view_divider, View.GONE);
            } else {
                viewHolder.setVisibility2(R.id.view_divider, View.VISIBLE);
            }

            // Appending an empty string turns getStart's value into text, whatever its type.
            viewHolder.setText2(R.id.tv_time, item.getStart() + "");
            viewHolder.setText2(R.id.tv_title, item.getTitle());
            viewHolder.setText2(R.id.tv_content, item.getContent());
            // The section being played or last tapped shows as selected.
            viewHolder.itemView.setSelected(item == currentSection);
        }
    }

}
