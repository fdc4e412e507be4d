/*
 * Shows the transcript of a live session as a list of segments, highlighting the one playing and
 * letting the user pick one. onActivityCreated sets up the adapter and requests the list.
 * loadContent replaces items with each successful response and passes it to renderList. A tap
 * posts the segment on the default EventBus and highlights it, and onPlaybackTimeChanged moves the
 * highlight to the segment that matches the current playback time.
 */
package com.alvolio.heritage.ui.callreview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseReviewFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.AiContentModel;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.AiLiveContentRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.EmptyView;


import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;

public class LiveContentFragment extends BaseReviewFragment {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    LiveContentAdapter adapter;
    //当前选中的item
    AiContentModel selectedModel;
    List<AiContentModel> items = new ArrayList<>();
    private boolean hasMore;
    /**
     * Page number sent with the request. A refresh resets it to 1, and it is passed to renderList
     * to choose between replacing the list and appending to it.
     */
    private int pageIndex = 1;
    private EmptyView emptyView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callId argument is sent as the request's live id. The arguments bundle must be
        // non-null.
        final String callId = getArguments().getString("callId");
        adapter = new LiveContentAdapter(getContext(), items, true);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView=new EmptyView(getContext(), (ViewGroup) rv_list.getRootView(), 2,"功能陆续开放中",  R.drawable.ic_default_image);
        adapter.setEmptyView(emptyView);
        rv_list.setAdapter(adapter);
        // Posting the tapped model lets any EventBus subscriber react to the selection. The
        // highlight is then set here, and all rows are rebound so it shows.
        adapter.setOnItemClickListener(new OnItemClickListener<AiContentModel>() {
            @Override
            public void onItemClick(BaseViewHolder holder, AiContentModel model, final int position) {
                //内容转写发送事件,并选中展示
                EventBus.getDefault().post(model);
                selectedModel = model;
                adapter.notifyDataSetChanged();
            }
        });
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Loads the list only after the adapter, empty view and click listener are set up.
        loadContent(true, callId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_content, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Requests the transcript for callId. Every successful response replaces items entirely, and a
     * failed status shows a toast while transport errors are only logged.
     */
    private void loadContent(final boolean pullToRefresh, String callId) {
        if (pullToRefresh) {
            pageIndex = 1;
        }
        AiLiveContentRequest request = new AiLiveContentRequest();
        request.setLiveId(callId);
        request.setPageIndex(pageIndex);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<AiContentModel>>(App.getAppContext(), "内容转写接口") {
            @Override
            public void onResponse(ResultResponse<AiContentModel> response, int id) {
                // Status 1 marks success. A null response or any other status ends in the toast
                // below.
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    if (response.getData() != null&&response.getData() != null) {
                        // items is emptied and refilled from the response before renderList runs,
                        // so the list holds only this response.
                        items.clear();
                        items.addAll(response.getData());
                        renderList(pageIndex, response.getData());
                    }
                } else {
                    ToastUtils.showShort(getContext(), "内容转写获取数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }
    /**
     * Page 1 swaps in the new list, or shows the empty view when it has no segments. Other pages
     * are appended to items and to the adapter. A new footer view is inflated on each call, with
     * its text taken from hasMore.
     */
    private void renderList(int pageIndex, List<AiContentModel> data) {
        if (pageIndex == 1) {
            items = data;
            if (items.size() > 0) {
                adapter.setData(items);
            } else {
                adapter.setReloadView(emptyView);
            }
        } else {
            items.addAll(data);
            adapter.setLoadMoreData(data);
        }
        View loadingView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.list_item_loading, (ViewGroup) rv_list.getRootView(), false);
        TextView tvLoading = loadingView.findViewById(R.id.tv_loading);
        tvLoading.setText(hasMore ? "— 加载更多 —" : "— 到底了 —");
        adapter.setLoadingView(loadingView);
    }

    /**
     * Picks the segment at the given time: an exact start match, otherwise the one before the
     * first later start, otherwise the last segment once the time is past its start. With starts 2
     * and 8, times 1 and 5 select index 0, while times 8 and 9 select index 1. The result relies
     * on ascending start order.
     */
    @Override
    public void onPlaybackTimeChanged(int unused, float seconds) {
        int index = 0;
        AiContentModel currentModel = null;
        for (int i = 0; i < items.size(); i++) {
            AiContentModel itemModel = items.get(i);
            if (seconds == itemModel.getTimeNum()) {
                index = i;
                currentModel = itemModel;
                break;
            } else if (seconds < itemModel.getTimeNum() && i > 0) {
                index = i - 1;
                currentModel = items.get(index);
                break;
            } else if (seconds > itemModel.getTimeNum() && i == items.size() - 1) {
                index = i;
                currentModel = itemModel;
                break;
            }
        }
        //没有改变播放位置,则不做处理
        if (selectedModel == currentModel || currentModel == null) {
            return;
        }
        // Later ticks in the same segment return early because the reference check above matches.
        selectedModel = currentModel;
        // Rebinds every row, clearing the old highlight and drawing the new one, then scrolls the
        // row to the top.
        adapter.notifyDataSetChanged();
        rv_list.scrollToPosition(index);
        ((LinearLayoutManager) rv_list.getLayoutManager()).scrollToPositionWithOffset(index, 0);
    }

    @Override
    public void onSummaryRefresh() {

    }

    private class LiveContentAdapter extends CommonBaseAdapter<AiContentModel> {

        public LiveContentAdapter(Context context, List<AiContentModel> models, boolean isLoadMore) {
            super(context, models, isLoadMore);
        }

        @Override
        protected void convert(BaseViewHolder holder, AiContentModel model, int position) {
            Glide.with(mContext)
                    .load(model.getUserImage())
                    .placeholder(R.drawable.ic_default_head)
                    .into((ImageView) holder.getView(R.id.iv_head));
            // Splits the user name on '-'. 'Host-09:30' shows 'Host' as the title and '09:30' in
            // tv_time. Without a dash tv_time is hidden, and any parts after the second are not
            // shown. getUserName() must be non-null.
            final String[] names = model.getUserName().split("-");
            holder.setText2(R.id.tv_title, names[0]);
            if (names.length > 1) {
                holder.setText2(R.id.tv_time, names[1]);
                holder.setVisibility2(R.id.tv_time, View.VISIBLE);
            } else {
                holder.setVisibility2(R.id.tv_time, View.GONE);
            }

            holder.setText2(R.id.tv_content, model.getContent());
            holder.setText2(R.id.tv_duration, model.getTime());
            // Null-safe id comparison. Both branches set the state because recycled rows keep
            // their previous selection.
            if (selectedModel != null && TextUtils.equals(selectedModel.getId(), model.getId())) {
                holder.itemView.setSelected(true);
            } else {
                holder.itemView.setSelected(false);
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.list_item_live_content;
        }
    }
}
