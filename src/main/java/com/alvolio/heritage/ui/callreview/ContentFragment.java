/*
 * Shows the transcript of a call as a paged list of speaker segments and keeps it in step with
 * audio playback. onActivityCreated builds the adapter and listeners and requests page 1.
 * loadContent posts one request per page and hands each successful page to renderList, which
 * replaces or extends the list and sets the footer. Tapping a segment seeks the shared
 * AudioPlayer2 to its start, and onPlaybackTimeChanged works the other way, moving the highlight
 * from the playback time to the matching segment. The items list, pageIndex, hasMore and
 * selectedModel are shared by these paths.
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
import com.alvolio.heritage.model.request.AiContentRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.listener.OnToggleListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.EmptyView;


import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import com.bumptech.glide.Glide;

public class ContentFragment extends BaseReviewFragment {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    ContentAdapter adapter;
    /**
     * Segments loaded so far. renderList replaces this reference with the first page's list, so
     * other code should read the field each time rather than keep its own copy.
     */
    List<AiContentModel> items = new ArrayList<>();
    //当前选中的item
    AiContentModel selectedModel;
    /**
     * True when the last page received held at least one segment. Only then does the load-more
     * callback request another page.
     */
    private boolean hasMore;
    /**
     * Page to request next. A refresh resets it to 1 and every successful page adds one, so after
     * pages 1 and 2 have loaded it holds 3.
     */
    private int pageIndex = 1;
    private EmptyView emptyView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both values are read from the arguments bundle, which must be non-null here. remark
        // becomes the preferences key under which the last tapped position is saved.
        final String callId = getArguments().getString("callId");
        final String remark = getArguments().getString("remark");
        adapter = new ContentAdapter(getContext(), items, true);
        emptyView=new EmptyView(getContext(), (ViewGroup) rv_list.getRootView(), 1,"功能陆续开放中",  R.drawable.ic_default_image);
        adapter.setEmptyView(emptyView);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setAdapter(adapter);
        // Fetches the next page only when called with false while more pages are expected, so an
        // empty page stops further requests.
        adapter.setOnLoadMoreListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean isToggled) {
                LogUtils.logError("加载更多:" + isToggled + ", hasMore:" + hasMore);
                if (!isToggled && hasMore) {
                    loadContent(false, callId);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<AiContentModel>() {
            @Override
            public void onItemClick(BaseViewHolder holder, AiContentModel model, int position) {
                // The segment start is in seconds. Multiplying by 1000 and truncating gives
                // milliseconds, so 12.5 becomes 12500, which is both the seek target and the value
                // stored under the remark key.
                int timeMs = (int) (model.getTimeNum() * 1000);
                AudioPlayer2.get().seekTo(timeMs);
                SharedPrefUtils.putSharedValue(getHostActivity(), remark, (long) timeMs);
            }
        });
        // Loads page 1 only after the adapter and listeners are in place, so the first page has
        // something to render into.
        loadContent(true, callId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        // Binds rv_list from the inflated view. onActivityCreated depends on this having run
        // first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Requests one page of the transcript for callId. With pullToRefresh the counter restarts at 1
     * and a successful response replaces items instead of adding to them. A failed status shows a
     * toast, while transport errors are only logged.
     */
    private void loadContent(final boolean pullToRefresh, String callId) {
        if (pullToRefresh) {
            pageIndex = 1;
        }
        AiContentRequest request = new AiContentRequest();
        request.setCallId(callId);
        request.setPageIndex(pageIndex);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<AiContentModel>>(App.getAppContext(), "内容转写接口") {
            @Override
            public void onResponse(ResultResponse<AiContentModel> response, int id) {
                // Status 1 marks success. A null response or any other status ends in the toast
                // below.
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    if (response.getData() != null && response.getData() != null) {
                        if (pullToRefresh) {
                            items.clear();
                            items.addAll(response.getData());
                        }
                        // Set before renderList so the footer text matches this page. An empty
                        // page sets it false, and the footer then shows the end-of-list text.
                        hasMore = !response.getData().isEmpty();
                        renderList(pageIndex, response.getData());
                        // Incremented after rendering, so renderList still sees the number of the
                        // page just loaded.
                        pageIndex++;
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
     * Page 1 swaps in the new list, or shows the empty view when it has no segments. Later pages
     * are appended both to items and to the adapter. A new footer view is inflated on every call,
     * with its text chosen from hasMore.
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
     * Finds the segment playing at the given time. It takes an exact start match if there is one,
     * otherwise the segment before the first one that starts later, otherwise the last segment
     * once the time is past its start. With starts 0, 5 and 10, time 7 selects index 1 and time 12
     * selects index 2. A time before the first start selects index 0 only when there are at least
     * two segments. The result relies on items being in ascending start order.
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
        // Storing the match lets later ticks inside the same segment return early. The check above
        // compares references, so segments from a reloaded list count as new even when they are
        // the same segment.
        selectedModel = currentModel;
        // Rebinds every row so the old highlight is cleared and the new one is set.
        adapter.notifyDataSetChanged();
        // Brings the row into view, and the offset call that follows places it at the top of the
        // list.
        rv_list.scrollToPosition(index);
        ((LinearLayoutManager) rv_list.getLayoutManager()).scrollToPositionWithOffset(index, 0);
    }

    @Override
    public void onSummaryRefresh() {

    }

    /**
     * Binds one segment row: the avatar through Glide with a default head placeholder, the speaker
     * name, the text, the time label and the selected state.
     */
    private class ContentAdapter extends CommonBaseAdapter<AiContentModel> {

        public ContentAdapter(Context context, List<AiContentModel> models, boolean isLoadMore) {
            super(context, models, isLoadMore);
        }

        @Override
        protected void convert(BaseViewHolder holder, AiContentModel model, int position) {
            Glide.with(mContext)
                    .load(model.getUserImage())
                    .placeholder(R.drawable.ic_default_head)
                    .into((ImageView) holder.getView(R.id.iv_head));
            holder.setText2(R.id.tv_name, model.getUserName());
            holder.setText2(R.id.tv_content, model.getContent());
            holder.setText2(R.id.tv_duration, model.getTime());
            // Ids are compared with a null-safe check. Both branches set the state, because
            // recycled row views keep whatever selection they last had.
            if (selectedModel != null && TextUtils.equals(model.getId(), selectedModel.getId())) {
                holder.itemView.setSelected(true);
            } else {
                holder.itemView.setSelected(false);
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.list_item_content;
        }
    }
}
