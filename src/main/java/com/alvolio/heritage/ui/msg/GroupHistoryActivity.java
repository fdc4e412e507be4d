/*
 * Shows the user's history of group-sent messages as a paged pull-to-refresh list, with links to
 * compose, clear and resend. onStart, pull-to-refresh and the adapter's load-more hook each set
 * pageIndex and call loadHistory. Its callback passes a page's list to showMessages only if the
 * response is valid and pageIndex still equals the page it asked for. showMessages builds the
 * adapter from the first page it receives, then clears or appends to that same list for later
 * pages. isLoading and pageIndex are shared by these paths and by the network callbacks.
 */
package com.alvolio.heritage.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.base.BaseTitleBar;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.MultiItemModel;
import com.alvolio.heritage.model.MultiMemberModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.MultiHistoryListRequest;
import com.alvolio.heritage.model.response.MultiHistoryListResponse;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.listener.OnToggleListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.pic.PictureDetailsActivity;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;
import com.bumptech.glide.Glide;

/**
 * 即时通讯->群发历史
 */

public class GroupHistoryActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    BaseTitleBar title_bar;

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    /**
     * Created on the first successful response and reused afterwards; while it is null,
     * showMessages treats the incoming list as the first one.
     */
    private HistoryFragmentAdapter adapter;

    /**
     * The same list object the adapter was built with, so editing it and then calling
     * notifyDataSetChanged changes what the list shows.
     */
    private List<MultiItemModel> messageList;

    /**
     * Set only by the pull-to-refresh listener, so a second pull while that request is out is
     * ignored; both network callbacks clear it.
     */
    private boolean isLoading;

    /**
     * Page last requested, starting at 1. Load-more raises it before sending, a failed request
     * lowers it back, and responses for any other page are dropped by comparing against it.
     */
    private int pageIndex;

    /**
     * 按页码加载群发记录，页码从1开始
     */
    private void loadHistory(final int pageIndex) {
        MultiHistoryListRequest request = new MultiHistoryListRequest();

        // The user id comes from shared preferences, with an empty string when none is stored.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setPageIndex(pageIndex);

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<MultiHistoryListResponse>>(App.getAppContext(), "群发消息分页查询列表") {
            @Override
            public void onResponse(ResultObjectResponse<MultiHistoryListResponse> response, int requestId) {
                if (pageIndex != GroupHistoryActivity.this.pageIndex) {
                    // The current page has changed since this request was sent, so its result is dropped.
                } else if (response == null || response.getStatus() != 1 || response.getData() == null) {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                    // Undoes the load-more increment so the next scroll asks for the same page
                    // again: a failed page 3 leaves pageIndex at 2, and the next load-more
                    // requests 3 again. Page 1 stays at 1.
                    if (pageIndex > 1)
                        GroupHistoryActivity.this.pageIndex = pageIndex - 1;
                } else {
                    LogUtils.logErrorWithTag(tag, response.getMessage());

                    showMessages(response.getData().getList());
                }
                // Reached on every path, including the dropped one, so the spinner stops and
                // refresh is allowed again.
                isLoading = false;
                srl_refresh.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Exception exception, int requestId) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (exception == null ? "" : exception.getMessage()));
                // Rolls back only while this request is still the current page, so the failure of
                // an older page cannot lower an index set by a newer request.
                if (pageIndex > 1 && pageIndex == GroupHistoryActivity.this.pageIndex)
                    GroupHistoryActivity.this.pageIndex = pageIndex - 1;
                srl_refresh.setRefreshing(false);
                isLoading = false;
            }
        });

    }

    @Override
    protected void initViews() {
        title_bar.setTitle("群发助手");
        // The menu icon opens the clear-history screen; when the user comes back, onStart reloads
        // page 1, so a cleared history shows up.
        title_bar.setRightImage(R.mipmap.btn_msg_menu, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GroupHistoryActivity.this, HistoryMultiClearActivity.class);
                startActivity(intent);
            }
        });

        rv_content.setLayoutManager(new LinearLayoutManager(this));

        //刷新监听
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, and showMessages then clears the list before
                // adding the fresh page.
                if (!isLoading) {
                    isLoading = true;
                    pageIndex = 1;
                    loadHistory(pageIndex);
                }
            }
        });
    }

    @OnClick({R.id.tv_new_msg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_new_msg:
                Intent intent = new Intent(GroupHistoryActivity.this, ChooseMemberActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_history;
    }

    @Override
    protected void onStart() {
        super.onStart();
        floatActionBarManager.hideView();
        // Loads page 1 each time the screen becomes visible, including returns from the compose,
        // resend and clear screens.
        pageIndex = 1;
        loadHistory(pageIndex);
    }

    /**
     * The first response builds the adapter and attaches the adapter listeners. Later responses edit
     * messageList, the list handed to the adapter, and then notify the adapter.
     */
    private void showMessages(List<MultiItemModel> messages) {
        if (adapter == null) {
            messageList = messages;
            adapter = new HistoryFragmentAdapter(this, messageList, true);
            ViewGroup rootView = (ViewGroup) rv_content.getRootView();
            View emptyView = RecyclerViewUtils.inflateView(this, R.layout.include_my_task_empty, rootView, false);
            TextView emptyTip = (TextView) emptyView.findViewById(R.id.tv_tip);
            emptyTip.setText("暂无群发记录");
            adapter.setEmptyView(emptyView);

            View footerView = RecyclerViewUtils.inflateView(this, R.layout.loading_more_list_item);
            adapter.addFooterView(footerView);
            adapter.setOnItemClickListener(new OnItemClickListener<MultiItemModel>() {
                @Override
                public void onItemClick(BaseViewHolder holder, MultiItemModel model, int position) {
                    // Type 2 items hold an image source in content, which the picture screen
                    // opens; other types do nothing on click.
                    if (model.getContentType() == 2) {
                        PictureDetailsActivity.launch(GroupHistoryActivity.this, model.getContent(), false);
                    }
                }
            });
            //分页加载监听
            adapter.setOnLoadMoreListener(new OnToggleListener() {
                @Override
                public void onToggle(boolean toggled) {
                    LogUtils.logError("onLoadMore...");
                    // Requests the next page; if that request fails, the callback lowers pageIndex
                    // again.
                    pageIndex++;
                    loadHistory(pageIndex);
                }
            });

            rv_content.setAdapter(adapter);

        } else {
            // Page 1, after a refresh or onStart, replaces the list; any other page is appended. A
            // null or empty page only triggers a redraw.
            if (pageIndex == 1)
                messageList.clear();
            if (messages != null && messages.size() != 0)
                messageList.addAll(messages);
            adapter.notifyDataSetChanged();
        }
    }

    public class HistoryFragmentAdapter extends CommonBaseAdapter<MultiItemModel> {

        public HistoryFragmentAdapter(Context context, List<MultiItemModel> datas, boolean openLoadMore) {
            super(context, datas, openLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_group_history;
        }

        @Override
        protected void convert(BaseViewHolder holder, final MultiItemModel item, int position) {

            // Drops everything from the last colon on, so a time ending in 10:30:45 shows as
            // 10:30.
            holder.setText2(R.id.tv_time, item.getSendTime().substring(0, item.getSendTime().lastIndexOf(":")));

            List<MultiMemberModel> list = item.getMemberList();
            holder.setText2(R.id.tv_members, list.size() + "位收件人:");

            StringBuilder sbName = new StringBuilder();
            for (MultiMemberModel m : list) {
                sbName.append(m.getMemberName() + "/");
            }
            // Names are joined with a trailing slash that is then removed: members A and B give
            // A/B/ and then A/B.
            holder.setText2(R.id.tv_member_list, sbName.deleteCharAt(sbName.lastIndexOf("/")).toString());
            // Type 1 shows the text and hides the image; type 2 does the reverse and loads content
            // into the image with a placeholder. Other types leave both views as this recycled
            // holder last set them.
            if (item.getContentType() == 1) {
                holder.setVisibility2(R.id.tv_content, View.VISIBLE);
                holder.setVisibility2(R.id.iv_content, View.GONE);
                holder.setText2(R.id.tv_content, item.getContent());
            } else if (item.getContentType() == 2) {
                holder.setVisibility2(R.id.iv_content, View.VISIBLE);
                holder.setVisibility2(R.id.tv_content, View.GONE);

                ImageView ivContent = (ImageView) holder.getView(R.id.iv_content);

                Glide.with(App.getAppContext()).load(item.getContent()).placeholder(R.mipmap.bg_load).into(ivContent);
            }

            LogUtils.logError("msg:" + item.getSendTime());
            holder.setOnClickListener2(R.id.tv_resend, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(GroupHistoryActivity.this, MultiMsgSendActivity.class);
                    // Resend hands this entry's recipients to the send screen as a Serializable
                    // extra under the SEND_MSG key.
                    intent.putExtra(PreferenceKey.SEND_MSG.name(), (Serializable) item.getMemberList());
                    startActivity(intent);
                }
            });
        }
    }

}
