/*
 * Shows one tab's paged list of live sessions and sends each tapped row to the matching screen.
 * loadLiveList posts a request with the current pageIndex. Its callback hands the data to
 * bindLiveList, which rebuilds the adapter and its listeners on page 1 or appends to it on later
 * pages. The callback then advances pageIndex when the server reports another page. isLoading
 * keeps list requests from overlapping, and isEnteringRoom blocks repeated room lookups until
 * loadRoomDetail's callback clears it. handleRoomDetail picks the next activity from the room's
 * live status and rtc type, and a reload follows when the settings screen returns result 1011.
 */
package com.alvolio.heritage.ui.main.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.LiveListRequest;
import com.alvolio.heritage.model.request.LiveRoomDetailRequest;
import com.alvolio.heritage.model.response.LiveItemContent;
import com.alvolio.heritage.model.response.LiveObjContent;
import com.alvolio.heritage.model.response.LiveRoomDetailContent;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.listener.OnToggleListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.live.VideoActivity;
import com.alvolio.heritage.ui.live.room.LiveRoomActivity;
import com.alvolio.heritage.ui.live.room.TecentLiveRoomActivity;
import com.alvolio.heritage.ui.live.setting.LiveSettingActivity;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;


import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Needs an int "type" argument: tab type 1 requests list type 3, and any other value, including a
 * missing key read as 0, requests list type 4.
 */
public class LiveCommonFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;
    /**
     * Recreated on every page-1 response; responses for later pages append to this same instance.
     */
    private NewLiveAdapter adapter;
    private boolean isLoading;
    /**
     * Copied from the last successful response's hasNext flag, where 1 means another page;
     * load-more requests are ignored while this is false.
     */
    private boolean hasMore;
    /**
     * Backing list handed to each new adapter; it is cleared and refilled in place on every page-1
     * response rather than replaced.
     */
    private List<LiveItemContent> liveItems;
    private int liveType;
    private boolean isEnteringRoom = false;  //是否正在进入房间中
    /**
     * Next page to request. It is reset to 1 to reload from the start and incremented only after a
     * successful response with hasNext == 1, so a failed load-more asks for the same page again.
     */
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mvp_layout_live_fragment, container, false);
        ButterKnife.bind(this, rootView);
        isEnteringRoom = false;
        // getArguments() must be non-null here; the tab type read from it decides which list type
        // every request in this fragment asks for.
        liveType = getArguments().getInt("type");
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here, after ButterKnife has bound the views in onCreateView, because it
        // uses the recycler view and refresh layout.
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1010 is the request code handleRoomDetail uses to open the settings screen; a 1011
        // result from it reloads the list from page 1 so changed sessions show.
        if (requestCode == 1010 && resultCode == 1011) {
            pageIndex = 1;
            loadLiveList(liveType == 1 ? 3 : 4);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        // The backing list must exist before the first response arrives, since bindLiveList fills
        // it.
        liveItems = new ArrayList<>();
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setHasFixedSize(true);

        pageIndex = 1;
        // Example: liveType 1 sends list type 3, liveType 2 sends list type 4. This first load
        // does not set isLoading.
        loadLiveList(liveType == 1 ? 3 : 4);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and load-more set this flag, so they cannot overlap. Any
                // finished list request, successful or not, clears it.
                if (!isLoading){
                    isLoading = true;
                    pageIndex = 1;
                    loadLiveList(liveType == 1 ? 3 : 4);
                }
            }
        });
    }

    /**
     * 获取播课直播列表数据
     */
    private void loadLiveList(int type) {
        LiveListRequest request = new LiveListRequest();
        // The user id is read from shared preferences and defaults to an empty string when none is
        // stored.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setType(type);
        request.setPageIndex(pageIndex);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<LiveObjContent>>(getActivity(), "3获取直播列表数据") {

            @Override
            public void onResponse(ResultObjectResponse<LiveObjContent> response, int id) {
                // Only status 1 with non-null data counts as success; anything else shows a
                // failure toast and leaves pageIndex and hasMore unchanged.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    // Binding must come before pageIndex advances, because bindLiveList tests
                    // pageIndex == 1 to choose between rebuilding the adapter and appending to it.
                    bindLiveList(response.getData());
                    if (response.getData().getHasNext() == 1) {
                        // Example: page 1 returns hasNext 1, so pageIndex becomes 2 and the next
                        // load-more asks for page 2; a later response with hasNext 0 stops further
                        // load-more calls.
                        pageIndex += 1;
                        hasMore = true;
                        LogUtils.logError("页数pageIndex:" + pageIndex);
                    } else {
                        hasMore = false;
                    }
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
                // Reset after success and failure alike so refresh and load-more can start again,
                // and the refresh spinner is stopped in both cases.
                isLoading = false;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors also end the loading state and stop the spinner but, unlike the
                // failure branch of onResponse, show no toast.
                refreshLayout.setRefreshing(false);
                isLoading = false;
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * 填充列表数据
     */
    private void bindLiveList(LiveObjContent objContent) {
        // Page 1 means a first load or a refresh: the list is replaced and a new adapter with its
        // empty view and listeners is installed. Any other page goes to the existing adapter.
        if (pageIndex == 1) {
            liveItems.clear();
            // A null page list leaves liveItems empty.
            if (objContent.getList() != null)
                liveItems.addAll(objContent.getList());
            adapter = new NewLiveAdapter(App.getAppContext(), liveItems, true);
            View inflatedView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.mvp_empty_live, (ViewGroup) recycler_view.getRootView(), false);
            adapter.setEmptyView(inflatedView);

            adapter.setOnLoadMoreListener(new OnToggleListener() {
                @Override
                public void onToggle(boolean toggle) {
                    LogUtils.logError("加载更多:" + toggle + ", hasMore:" + hasMore);
                    // Load-more runs only when the toggle is false, the last response reported
                    // another page and no list request is pending.
                    if (!toggle && hasMore && !isLoading) {
                        isLoading = true;
                        loadLiveList(liveType == 1 ? 3 : 4);
                    }
                }
            });

            adapter.setOnItemClickListener(new OnItemClickListener<LiveItemContent>() {
                @Override
                public void onItemClick(BaseViewHolder holder, LiveItemContent content, int position) {
                    // Taps arriving too quickly after the previous one are dropped first.
                    if (ClickFilter.isFastClick()) return;
                    // While a room lookup is pending, taps only show a wait toast.
                    if (!isEnteringRoom) {
                        // With IS_ALIED stored as true, a tap reopens the room only when
                        // CallManager reports an active call whose room id matches the tapped row.
                        if ((Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {
                            if (CallManager.getInstance().isInCall()) {
                                LiveRoomDetailContent roomDetail = CallManager.getInstance().getRoomDetail();
                                if (roomDetail != null && TextUtils.equals(content.getId(), roomDetail.getId())) {
                                    // rtcType 1 opens LiveRoomActivity and 2 opens
                                    // TecentLiveRoomActivity, each with the room detail as an
                                    // extra, and CallManager then leaves its room. Other rtc types
                                    // start nothing.
                                    if (roomDetail.getRtcType() == 1) {
                                        Intent intent = new Intent(App.getAppContext(), LiveRoomActivity.class);
                                        intent.putExtra(PreferenceKey.LIVE_DATA.name(), roomDetail);
                                        startActivity(intent);
                                        CallManager.getInstance().leaveRoom(App.getAppContext());
                                    } else if (roomDetail.getRtcType() == 2) {
                                        Intent intent = new Intent(App.getAppContext(), TecentLiveRoomActivity.class);
                                        intent.putExtra(PreferenceKey.LIVE_DATA.name(), roomDetail);
                                        startActivity(intent);
                                        CallManager.getInstance().leaveRoom(App.getAppContext());
                                    }
                                } else {
                                    ToastUtils.showShort(App.getAppContext(), "正在直播中");
                                }
                            } else {
                                ToastUtils.showShort(App.getAppContext(), "正在通话中，无法进入直播间");
                            }
                        } else {
                            // Without IS_ALIED, an ended session (status 3) plays its back URL in
                            // VideoActivity, and any other status fetches the room details first.
                            if (content.getLiveStatus() == 3) {
                                Intent intent = new Intent(App.getAppContext(), VideoActivity.class);
                                intent.putExtra(PreferenceKey.LIVE_ID.name(), content.getBackUrl());
                                intent.putExtra(PreferenceKey.LIVE_DATA.name(), content.getName());
                                startActivity(intent);
                            } else {
                                loadRoomDetail(content.getId());
                                // Set once the lookup is sent; both callbacks of loadRoomDetail
                                // clear it.
                                isEnteringRoom = true;
                            }
                        }
                    } else {
                        ToastUtils.showShort(App.getAppContext(), "正在进入直播间，请稍等");
                    }
                }
            });
            recycler_view.setAdapter(adapter);
        } else {
            adapter.setLoadMoreData(objContent.getList());
        }
        // A new footer view is inflated for every bound page, so its count reflects liveItems at
        // that moment.
        View inflatedView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.mvp_item_live_loading, (ViewGroup) recycler_view.getRootView(), false);
        TextView tvCount = inflatedView.findViewById(R.id.tv_live_count);
        // Example: with 12 items in liveItems the footer reads "— 共12个直播 —".
        tvCount.setText(liveItems == null ? "— 共0个直播 —" : "— 共" + liveItems.size() + "个直播 —");
        adapter.setLoadingView(inflatedView);
    }

    /**
     * 获取房间详情信息
     */
    private void loadRoomDetail(String id) {
        LiveRoomDetailRequest request = new LiveRoomDetailRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(id);
        // The callback here is built with the application context, whereas loadLiveList passes the
        // activity.
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<LiveRoomDetailContent>>(App.getAppContext(), "获取直播房间详情数据") {
            @Override
            public void onResponse(ResultObjectResponse<LiveRoomDetailContent> response, int requestId) {
                // Only status 1 with non-null data is handled; any other response shows a failure
                // toast.
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    LogUtils.logErrorWithTag(tag, response.getMessage());
                    handleRoomDetail(response.getData());
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
                // Cleared after every response and every error, so list taps are accepted again
                // whatever the outcome.
                isEnteringRoom = false;
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(getContext(), "获取数据失败");
                isEnteringRoom = false;
            }
        });
    }

    /**
     * 处理直播房间数据
     */
    private void handleRoomDetail(LiveRoomDetailContent roomDetail) {
        // Status 1 or 2 leads toward joining the room, 0 opens the settings screen, and any other
        // value is reported as ended.
        if (roomDetail.getLiveStatus() == 1 || roomDetail.getLiveStatus() == 2) {//待开播、直播中
            if ((Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false)) {//已在直播间
                if (CallManager.getInstance().isInCall())
                    ToastUtils.showShort(App.getAppContext(), "正在直播中");
                else
                    ToastUtils.showShort(App.getAppContext(), "正在通话中，无法进入直播间");
            } else if (roomDetail.getOutStatus() == 1) {
                // An outStatus of 1 stops entry with a toast before any state is changed.
                ToastUtils.showShort(App.getAppContext(), "您已被踢出直播间");
            } else {
                // Before the room activity starts, background audio is paused, IS_ALIED is stored
                // as true and CallManager leaves any current room, so later taps on the list take
                // the IS_ALIED branch.
                AudioPlayer2.get().pausePlayer();
                SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), true);
                CallManager.getInstance().leaveRoom(App.getAppContext());
                // Same rtcType mapping as the row click handler: 1 opens LiveRoomActivity, 2 opens
                // TecentLiveRoomActivity.
                if (roomDetail.getRtcType() == 1) {
                    Intent intent = new Intent(App.getAppContext(), LiveRoomActivity.class);
                    intent.putExtra(PreferenceKey.LIVE_DATA.name(), roomDetail);
                    startActivity(intent);
                } else if (roomDetail.getRtcType() == 2) {
                    Intent intent = new Intent(App.getAppContext(), TecentLiveRoomActivity.class);
                    intent.putExtra(PreferenceKey.LIVE_DATA.name(), roomDetail);
                    startActivity(intent);
                }
            }
        } else if (roomDetail.getLiveStatus() == 0) {//未开播
            Intent intent = new Intent(App.getAppContext(), LiveSettingActivity.class);
            intent.putExtra(PreferenceKey.LIVE_ID.name(), roomDetail.getId());
            intent.putExtra(PreferenceKey.SHOW_TYPE.name(), roomDetail.getLiveStatus());
            // The rtc type of an active call is passed along as the "rtcType" extra only when
            // CallManager reports a call.
            if (CallManager.getInstance().isInCall()) {
                intent.putExtra("rtcType", CallManager.getInstance().getRtcType());
            }
            // Started for a result so onActivityResult can reload the list when this screen
            // answers 1011.
            startActivityForResult(intent, 1010);
        } else {
            ToastUtils.showShort(App.getAppContext(), "直播已结束");
        }
    }

    /**
     * 直播列表适配器
     */
    public class LiveFragmentAdapter extends CommonBaseAdapter<LiveItemContent> {

        /**
         * Used to start the settings activity from a row's set button.
         */
        LiveCommonFragment fragment;

        protected LiveFragmentAdapter() {
            // Built with null context and data and with load-more turned off.
            super(null, null, false);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.mvp_item_live;
        }

        @Override
        protected void convert(BaseViewHolder holder, final LiveItemContent content, int position) {
            CircleImageView ivHead = (CircleImageView) holder.getView(R.id.iv_head);
            ((RequestBuilder) Glide.with(App.getAppContext())
                    .load(content.getCoachImage())
                    .placeholder(R.drawable.icon_avatar_large))
                    .into(ivHead);
            ImageView ivLiveState = (ImageView) holder.getView(R.id.tv_time);
            // Status icon: 0 prepare, 1 booking, 2 live, and any other value the play icon.
            ivLiveState.setImageResource(content.getLiveStatus() == 0 ? R.drawable.icon_prepare :
                    content.getLiveStatus() == 2 ? R.drawable.icon_live : content.getLiveStatus() == 1 ? R.drawable.icon_booking : R.drawable.icon_play);

            holder.setText2(R.id.tv_live_state, content.getLiveTimeStr());
            holder.setText2(R.id.tv_life_users, ("" + content.getUserCount()) + "人观看");
            holder.setText2(R.id.tv_live_title, content.getName());
            // The set button is shown and given a listener only for rows with createStatus 1; it
            // opens settings with this row's id and status.
            holder.setVisibility2(R.id.tv_set, content.getCreateStatus() == 1 ? View.VISIBLE : View.GONE);
            if (content.getCreateStatus() == 1) {
                holder.setOnClickListener2(R.id.tv_set, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(App.getAppContext(), LiveSettingActivity.class);
                        intent.putExtra(PreferenceKey.LIVE_ID.name(), content.getId());
                        intent.putExtra(PreferenceKey.SHOW_TYPE.name(), content.getLiveStatus());
                        if (CallManager.getInstance().isInCall()) {
                            intent.putExtra("rtcType", CallManager.getInstance().getRtcType());
                        }
                        fragment.startActivity(intent);
                    }
                });
            }
            holder.setVisibility2(R.id.tv_life_users, View.VISIBLE);
        }
    }

    /**
     * 直播列表适配器
     */
    public class NewLiveAdapter extends CommonBaseAdapter<LiveItemContent> {

        /**
         * The adapter the fragment installs; bindLiveList creates it on page 1 with liveItems and
         * load-more turned on.
         */
        public NewLiveAdapter(Context context, List<LiveItemContent> data, boolean isOpenLoadingMore) {
            super(context, data, isOpenLoadingMore);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.vhall_item_live_new;
        }

        @Override
        protected void convert(BaseViewHolder holder, final LiveItemContent content, int position) {
            // Avatars load from the coach image URL through Glide, with a placeholder while
            // loading.
            CircleImageView ivHead = (CircleImageView) holder.getView(R.id.iv_head);  //头像
            ((RequestBuilder) Glide.with(mContext)
                    .load(content.getCoachImage())
                    .placeholder(R.drawable.icon_avatar_large))
                    .into(ivHead);
            LinearLayout layout = (LinearLayout) holder.getView(R.id.ll_title);
            holder.setText2(R.id.tv_title, content.getName());

            holder.setText2(R.id.tv_play_time, content.getLiveTimeStr());

            // People count is hidden first and re-shown only for status 1 and 2, because a
            // recycled row keeps whatever visibility it had before.
            holder.setVisibility2(R.id.tv_people_count, View.GONE);
            // Each status sets the row background, title strip gradient and type label; a status
            // outside 0 to 3 leaves these as the recycled row last had them.
            switch (content.getLiveStatus()) {//0未开播，1待开播,2直播中,3已结束
                case 0:
                    holder.itemView.setBackgroundResource(R.drawable.selector_item_not_start);
                    layout.setBackgroundResource(R.drawable.shape_gradient_blue_45);
                    holder.setText2(R.id.tv_type, "未开播");
                    holder.setVisibility2(R.id.iv_play_state, View.GONE);
                    break;
                case 1:
                    holder.itemView.setBackgroundResource(R.drawable.selector_item_wait_start);
                    layout.setBackgroundResource(R.drawable.shape_gradient_orange_45);
                    holder.setText2(R.id.tv_type, "待开播");
                    holder.setVisibility2(R.id.iv_play_state, View.GONE);
                    holder.setVisibility2(R.id.tv_people_count, View.VISIBLE);
                    holder.setText2(R.id.tv_people_count, content.getUserCount() + "人");
                    break;
                case 2:
                    holder.itemView.setBackgroundResource(R.drawable.selector_item_live);
                    layout.setBackgroundResource(R.drawable.shape_gradient_red_45);
                    holder.setText2(R.id.tv_type, "直播中");
                    ImageView ivPlay = (ImageView) holder.getView(R.id.iv_play_state);
                    holder.setVisibility2(R.id.iv_play_state, View.VISIBLE);
                    holder.setVisibility2(R.id.tv_people_count, View.VISIBLE);
                    holder.setText2(R.id.tv_people_count, content.getUserCount() + "人");
                    // The play icon's drawable is cast to AnimationDrawable; a running animation
                    // is stopped first so start restarts it from the beginning.
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivPlay.getDrawable();
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                    animationDrawable.start();
                    break;
                case 3:
                    holder.itemView.setBackgroundResource(R.drawable.selector_item_end);
                    layout.setBackgroundResource(R.drawable.shape_gradient_gray_45);
                    holder.setText2(R.id.tv_type, "已结束");
                    holder.setVisibility2(R.id.iv_play_state, View.GONE);
                    break;
            }
        }
    }
}
