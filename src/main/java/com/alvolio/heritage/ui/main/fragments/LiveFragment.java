/*
 * Lists live sessions under six tabs and lets a tap open a replay, a room-detail dialog or a room
 * the user is already streaming. A tab click, a swipe refresh, an EventBus Integer 1022 or an
 * activity result 1011 for request 1010 each run a select method. That method marks one tab,
 * resets pageIndex to 1, stores listType and calls requestLiveList. The fine-live tab instead
 * calls requestFineLiveList, which loads one list into a separate adapter. Accepted list responses
 * go to bindLiveList, which rebuilds the adapter on page 1 and appends on later pages, while the
 * load-more listener asks for the next page while hasNextPage holds. The flags refreshing and
 * enteringRoom block overlapping swipe refreshes and repeated room entry until a response or error
 * clears them.
 */
package com.alvolio.heritage.ui.main.fragments;

import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.LiveDetailDialog;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.model.FineLiveContent;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.FineLiveRequest;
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
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.Glide;

/**
 * The bound views below are filled by ButterKnife in onCreateView, which runs before
 * onActivityCreated, so initView and the select methods can use them.
 */
public class LiveFragment extends BaseFragment {
    /**
     * Each tab TextView marks itself as current through its selected state; onRefresh reads
     * isSelected to decide which tab to reload.
     */
    @BindView(R.id.tv_un_live)
    TextView tv_un_live;
    @BindView(R.id.tv_living)
    TextView tv_living;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_mine)
    TextView tv_mine;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rl_empty_view)
    RelativeLayout rl_empty_view;
    @BindView(R.id.tv_live_record)
    TextView tv_live_record;
    @BindView(R.id.tv_fine_live)
    TextView tv_fine_live;

    /**
     * Tab chosen last; null until initView's first selectAll. Each select method deselects it
     * unless it is the same view, then replaces it.
     */
    private TextView selectedTab;
    /**
     * Backing list handed to the list adapter; bindLiveList clears it for page 1 and appends every
     * later page's list to it.
     */
    private List<LiveItemContent> liveItems;

    /**
     * Mirrors getHasNext() == 1 from the latest accepted list response; the load-more listener
     * only requests a page while this is true.
     */
    private boolean hasNextPage;
    /**
     * Page to request next. Select methods reset it to 1, and an accepted response with a next
     * page raises it: page 1 reporting hasNext 1 makes it 2, so the next load-more asks for page
     * 2.
     */
    private int pageIndex;
    /**
     * Type code sent with each list request, set by the select methods: 1 for tv_all, 2 tv_mine, 3
     * tv_living, 4 tv_un_live, 5 tv_live_record. The fine-live tab leaves it unchanged.
     */
    private int listType;
    /**
     * True from a swipe refresh or a 1022/1011 reload until a response or error callback clears
     * it; onRefresh ignores swipes while it is set.
     */
    private boolean refreshing;


    /**
     * Current list adapter; bindLiveList creates a new one for each first page, so this reference
     * changes over time.
     */
    private LiveFragmentAdapter adapter;

    /**
     * Created lazily once and reused; showLiveDetail gives it new arguments before each show.
     */
    private LiveDetailDialog detailDialog;
    /**
     * Set once a room-detail request has been posted and cleared by both callbacks of
     * requestRoomDetail; onCreateView resets it so a recreated view does not start blocked.
     */
    private boolean enteringRoom = false;//正在进入房间

    /**
     * Receives every EventBus post on the main thread while the view is registered; only an
     * Integer equal to 1022 acts, reloading the mine tab with refreshing set so a swipe during the
     * reload is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void obtainMessages(Object data) {
        if (data instanceof Integer) {
            if ((int)data == 1022) {
                refreshing = true;
                selectMine();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }



    /**
     * Only request code 1010 with result 1011 reloads the mine tab from page 1; any other pair is
     * logged and otherwise ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.logError("requestCode:"+requestCode+", resultCode:"+resultCode);
        if (requestCode == 1010) {
            if (resultCode == 1011) {
                refreshing = true;
                selectMine();
            }
        }
    }

    /**
     * Builds the first list adapter and its listeners, starts loading page 1 of type 1 through
     * selectAll, then attaches the swipe listener. bindLiveList repeats the same adapter setup for
     * every first page.
     */
    private void initView() {
        liveItems = new ArrayList<>();
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setHasFixedSize(true);
        // The adapter wraps liveItems directly with load-more switched on, so changes to liveItems
        // are changes to the adapter's list.
        adapter = new LiveFragmentAdapter(App.getAppContext(), liveItems, true);
        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_empty_view, (ViewGroup) recycler_view.getRootView(), false);
        adapter.setEmptyView(emptyView);
        adapter.setLoadingView(RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_loading_view));
        // Click filters run in order: fast-click guard, then enteringRoom. With IS_ALIED false,
        // status 3 opens VideoActivity with the back URL and name, and any other status fetches
        // room details. With it true, the tap can only return to the room CallManager is
        // streaming.
        adapter.setOnItemClickListener(new OnItemClickListener<LiveItemContent>() {
            @Override
            public void onItemClick(BaseViewHolder holder, LiveItemContent item, int position) {
                if (ClickFilter.isFastClick()) {
                    return;
                }

                if (!enteringRoom) {//防止快速点击多个
                    boolean isAliEd = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                    if (!isAliEd) {
                        if (item.getLiveStatus() == 3) {//点击的是回放
                            Intent intent = new Intent(App.getAppContext(), VideoActivity.class);
                            intent.putExtra(PreferenceKey.LIVE_ID.name(), item.getBackUrl());
                            intent.putExtra(PreferenceKey.LIVE_DATA.name(), item.getName());
                            startActivity(intent);
                        } else {
                            requestRoomDetail(item.getId());
                            // Set right after posting the detail request; requestRoomDetail's
                            // callbacks clear it again whatever the outcome.
                            enteringRoom = true;
                        }
                    } else {

                        if (CallManager.getInstance().isLiving()) {//正在直播中
                            final LiveRoomDetailContent content = CallManager.getInstance().getLiveContent();
                            // TextUtils.equals treats two null ids as equal and one null as
                            // unequal, so a missing id never throws here.
                            if (content != null && TextUtils.equals(item.getId(), content.getId())) {
                                // rtcType 1 opens LiveRoomActivity and 2 opens
                                // TecentLiveRoomActivity; any other rtcType does nothing on tap.
                                if (content.getRtcType() == 1) {
                                    Intent intent = new Intent(App.getAppContext(), LiveRoomActivity.class);
                                    intent.putExtra(PreferenceKey.LIVE_DATA.name(), content);
                                    startActivity(intent);
                                    // CallManager is told about the return only after the room
                                    // activity has been started.
                                    CallManager.getInstance().onReturnToRoom(App.getAppContext());
                                } else if (content.getRtcType() == 2) {//腾讯
                                    Intent intent = new Intent(App.getAppContext(), TecentLiveRoomActivity.class);
                                    intent.putExtra(PreferenceKey.LIVE_DATA.name(), content);
                                    startActivity(intent);
                                    CallManager.getInstance().onReturnToRoom(App.getAppContext());
                                }
                            } else {
                                ToastUtils.showShort(App.getAppContext(), "正在直播中");
                            }
                        } else {
                            ToastUtils.showShort(App.getAppContext(), "正在通话中，无法进入直播间");
                        }

                    }
                } else {
                    ToastUtils.showShort(App.getAppContext(), "正在进入直播间，请稍等");
                }
            }
        });
        // Posts the next-page request only when the toggle reports false and hasNextPage is set;
        // pageIndex was already advanced by the previous accepted response.
        adapter.setOnLoadMoreListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean enable) {
                LogUtils.logError("加载更多:" + enable);
                if (!enable) {
                    if (hasNextPage) {
                        requestLiveList(listType);
                    }
                }
            }
        });
        recycler_view.setAdapter(adapter);
        // Runs before the swipe listener exists, so the first load cannot be doubled by a swipe
        // from this listener.
        selectAll();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipes while refreshing is set are dropped; otherwise the first selected tab in
                // this order is reloaded, restarting at page 1 for list tabs.
                if (!refreshing) {
                    refreshing = true;
                    if (tv_all.isSelected()) {
                        selectAll();
                    } else if (tv_mine.isSelected()) {
                        selectMine();
                    } else if (tv_living.isSelected()) {
                        selectLiving();
                    } else if (tv_un_live.isSelected()) {
                        selectUnLive();
                    } else if (tv_live_record.isSelected()) {
                        selectLiveRecord();
                    } else if (tv_fine_live.isSelected()) {
                        selectFineLive();
                    }
                }
            }
        });
    }

    /**
     * Skips fast repeat taps, then dispatches by view id; tapping the tab that is already selected
     * still reloads it from page 1.
     */
    @OnClick({R.id.tv_living, R.id.tv_all, R.id.tv_mine,  R.id.tv_un_live, R.id.tv_live_record, R.id.tv_fine_live })
    public void onClick(View view) {
        if (ClickFilter.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_all:
                selectAll();
                break;
            case R.id.tv_mine:
                selectMine();
                break;
            case R.id.tv_living:
                selectLiving();
                break;
            case R.id.tv_un_live:
                selectUnLive();
                break;
            case R.id.tv_live_record:
                selectLiveRecord();
                break;
            case R.id.tv_fine_live:
                selectFineLive();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens before registering, so an event handled by obtainMessages always finds
        // the bound views; onDestroyView unregisters, keeping registration paired with each view.
        View view = inflater.inflate(R.layout.fragment_live, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        enteringRoom = false;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pattern shared by the list select methods: select the new tab, deselect the previous one
     * unless it is the same view, record it, reset pageIndex to 1, set the type code and request.
     * Here the code is 1.
     */
    private void selectAll() {
        tv_all.setSelected(true);
        if (selectedTab != null) {
            if (selectedTab.getId() != tv_all.getId()) {
                selectedTab.setSelected(false);
            }
        }
        selectedTab = tv_all;
        pageIndex=1;
        listType = 1;
        requestLiveList(listType);
    }

    /**
     * Same pattern with type code 2; also the target of the 1022 event and the 1011 result.
     */
    private void selectMine() {
        tv_mine.setSelected(true);
        if (selectedTab != null) {
            if (selectedTab.getId() != tv_mine.getId()) {
                selectedTab.setSelected(false);
            }
        }
        selectedTab = tv_mine;
        pageIndex=1;
        listType = 2;
        requestLiveList(listType);
    }

    /**
     * Same pattern with type code 3.
     */
    private void selectLiving() {
        tv_living.setSelected(true);
        if (selectedTab != null) {
            if (selectedTab.getId() != tv_living.getId()) {
                selectedTab.setSelected(false);
            }
        }
        selectedTab = tv_living;
        pageIndex=1;
        listType = 3;
        requestLiveList(listType);
    }



    /**
     * Same pattern with type code 4.
     */
    private void selectUnLive() {
        tv_un_live.setSelected(true);
        if (selectedTab != null) {
            if (selectedTab.getId() != tv_un_live.getId()) {
                selectedTab.setSelected(false);
            }
        }
        selectedTab = tv_un_live;
        pageIndex=1;
        listType = 4;
        requestLiveList(listType);
    }

    /**
     * Same pattern with type code 5.
     */
    private void selectLiveRecord() {
        tv_live_record.setSelected(true);
        if (selectedTab != null) {
            if (selectedTab.getId() != tv_live_record.getId()) {
                selectedTab.setSelected(false);
            }
        }
        selectedTab = tv_live_record;
        pageIndex=1;
        listType = 5;
        requestLiveList(listType);
    }

    /**
     * Leaves pageIndex and listType as they were; while this tab is selected, requestLiveList's
     * callback drops any list response still arriving.
     */
    private void selectFineLive() {
        tv_fine_live.setSelected(true);
        if (selectedTab != null) {
            if (selectedTab.getId() != tv_fine_live.getId()) {
                selectedTab.setSelected(false);
            }
        }
        selectedTab = tv_fine_live;
        requestFineLiveList();
    }

    /**
     * Posts a FineLiveRequest with the stored user id (an empty string if none). On status 1 with
     * data it replaces the RecyclerView adapter with a FineLiveFragmentAdapter; the local adapter
     * variable hides the field, so the field keeps the last list adapter until bindLiveList makes
     * a new one.
     */
    private void requestFineLiveList() {
        RequestBase request = new FineLiveRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<FineLiveContent>>(getActivity(), "获取精品案例会数据") {
            @Override
            public void onResponse(ResultResponse<FineLiveContent> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    if (response.getData() != null) {
                        LogUtils.logErrorWithTag(tag, response.getMessage());
                        FineLiveFragmentAdapter adapter = new FineLiveFragmentAdapter(App.getAppContext(), response.getData(), true);
                        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_empty_view, (ViewGroup) recycler_view.getRootView(), false);
                        // The empty view gets its own message text here, unlike the list adapters,
                        // whose empty view keeps its layout text.
                        TextView tv_msg = (TextView) emptyView.findViewById(R.id.tv_msg);
                        tv_msg.setText("没有发现精品案例会数据");
                        adapter.setEmptyView(emptyView);
                        adapter.setLoadingView(RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_loading_view));
                        adapter.setOnItemClickListener(new OnItemClickListener<FineLiveContent>() {
                            @Override
                            public void onItemClick(BaseViewHolder holder, FineLiveContent item, int position) {
                                if (ClickFilter.isFastClick()) {
                                    return;
                                }
                                if (!enteringRoom) {//防止快速点击多个
                                    boolean isAliEd = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(),
                                                                                               false);


                                    if (!isAliEd) {

                                        Intent intent = new Intent(App.getAppContext(), VideoActivity.class);
                                        intent.putExtra(PreferenceKey.LIVE_ID.name(), item.getBackUrl());
                                        intent.putExtra(PreferenceKey.LIVE_DATA.name(), item.getName());
                                        startActivity(intent);

                                    } else {
                                        if (CallManager.getInstance().isLiving()) {//正在直播中
                                            ToastUtils.showShort(App.getAppContext(), "正在直播中");
                                        } else {
                                            ToastUtils.showShort(App.getAppContext(), "正在通话中，无法进入直播间");
                                        }
                                    }
                                }else {
                                    ToastUtils.showShort(App.getAppContext(),"正在进入直播间");
                                }
                            }
                        });
                        recycler_view.setAdapter(adapter);
                        // Hides rl_empty_view and shows the list for any non-null data, even an
                        // empty list; the adapter's own empty view is the only empty state on this
                        // tab.
                        rl_empty_view.setVisibility(View.GONE);
                        recycler_view.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showShort(App.getAppContext(), "获取数据失败");
                    }
                } else {
                    ToastUtils.showShort(App.getAppContext(), "获取数据失败");
                }
                // Cleared after every response outcome, success or not; onError clears it too, so
                // a later swipe can always refresh again.
                refreshing = false;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                refreshLayout.setRefreshing(false);
                refreshing = false;
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));

            }
        });
    }

    /**
     * Posts the detail request for one room id with the stored user id. On status 1 with data it
     * opens the detail dialog, otherwise it toasts; both callbacks clear enteringRoom so another
     * item can be tapped.
     */
    private void requestRoomDetail(String id) {
        final LiveRoomDetailRequest request = new LiveRoomDetailRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setId(id);

        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<LiveRoomDetailContent>>(App.getAppContext(), "获取直播房间详情数据") {
            @Override
            public void onResponse(ResultObjectResponse<LiveRoomDetailContent> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    if (response.getData() != null) {
                        LogUtils.logErrorWithTag(tag, response.getMessage());
                        showLiveDetail(response.getData());

                    } else {
                        ToastUtils.showShort(getContext(), "获取数据失败");
                    }
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
                enteringRoom = false;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(getContext(), "获取数据失败");
                enteringRoom = false;
            }
        });
    }

    /**
     * Reuses the single dialog and passes the content as a Serializable under LIVE_DATA, replacing
     * the arguments given on the previous show.
     */
    private void showLiveDetail(LiveRoomDetailContent content) {
        if (detailDialog == null) {
            detailDialog = new LiveDetailDialog();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(PreferenceKey.LIVE_DATA.name(), content);
        detailDialog.setArguments(bundle);
        detailDialog.show(getChildFragmentManager(), "");
    }


    /**
     * Posts one page of the given type and records which page was asked for, so a late answer can
     * be recognised.
     */
    private void requestLiveList(int type) {
        LiveListRequest request = new LiveListRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        request.setType(type);
        request.setPageIndex(pageIndex);
        final int requestedPage = pageIndex;
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<LiveObjContent>>(getActivity(), "1获取直播列表数据") {
            @Override
            public void onResponse(ResultObjectResponse<LiveObjContent> response, int id) {
                // Drops stale answers. If the user leaves the all tab while page 1 is in flight,
                // listType becomes 2, so the type 1 answer is dropped. If two load-mores both ask
                // for page 2, the first accepted answer raises pageIndex to 3 and the second is
                // dropped.
                if (type != listType || requestedPage != pageIndex || selectedTab == tv_fine_live) {
                    return;
                }
                if (response != null && response.getStatus() == 1) {
                    if (response.getData() != null) {
                        LogUtils.logErrorWithTag(tag, response.getMessage());
                        // Receives the requested page, not the field, so bindLiveList rebuilds
                        // only for a first page even after pageIndex has moved on.
                        bindLiveList(requestedPage, response.getData());

                        // Only a hasNext value of 1 advances pageIndex and allows more loading;
                        // any other value ends paging for this tab.
                        if (response.getData().getHasNext()==1) {//有下一页
                            pageIndex++;
                            hasNextPage = true;
                            LogUtils.logError("页数pageIndex:"+pageIndex);
                        } else {//没有下一页
                            hasNextPage = false;
                        }
                    } else {
                        ToastUtils.showShort(App.getAppContext(), "获取数据失败");
                    }
                } else {
                    ToastUtils.showShort(App.getAppContext(), "获取数据失败");
                }
                // A stale answer returns before these lines, leaving refreshing and the spinner to
                // the newer request's callbacks.
                refreshing = false;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors get no stale check: any failure stops the spinner and clears refreshing.
                // pageIndex is unchanged, so the next load-more asks for the same page again.
                refreshLayout.setRefreshing(false);
                refreshing = false;
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    /**
     * The parameter pageIndex hides the field. Page 1 clears liveItems, builds a fresh adapter
     * with the same listeners as initView, fills it and toggles rl_empty_view. Later pages append
     * to liveItems and hand the new items to setLoadMoreData.
     */
    private void bindLiveList(int pageIndex, LiveObjContent data) {
        if (pageIndex == 1) {//第一页，重建列表
            liveItems.clear();
            adapter = new LiveFragmentAdapter(App.getAppContext(), liveItems, true);
            View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_empty_view, (ViewGroup) recycler_view.getRootView(), false);


            adapter.setEmptyView(emptyView);
            adapter.setLoadingView(RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_loading_view));
            adapter.setOnItemClickListener(new OnItemClickListener<LiveItemContent>() {
                @Override
                public void onItemClick(BaseViewHolder holder, LiveItemContent item, int position) {
                    if (ClickFilter.isFastClick()) {
                        return;
                    }

                    if (!enteringRoom) {//防止快速点击多个
                        boolean isAliEd = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                        if (!isAliEd) {
                            if (item.getLiveStatus() == 3) {//点击的是回放
                                Intent intent = new Intent(App.getAppContext(), VideoActivity.class);
                                intent.putExtra(PreferenceKey.LIVE_ID.name(), item.getBackUrl());
                                intent.putExtra(PreferenceKey.LIVE_DATA.name(), item.getName());
                                startActivity(intent);
                            } else {
                                requestRoomDetail(item.getId());
                                enteringRoom = true;
                            }
                        } else {

                            if (CallManager.getInstance().isLiving()) {//正在直播中
                                final LiveRoomDetailContent content = CallManager.getInstance().getLiveContent();
                                if (content != null && TextUtils.equals(item.getId(), content.getId())) {
                                    if (content.getRtcType() == 1) {
                                        Intent intent = new Intent(App.getAppContext(), LiveRoomActivity.class);
                                        intent.putExtra(PreferenceKey.LIVE_DATA.name(), content);
                                        startActivity(intent);
                                        CallManager.getInstance().onReturnToRoom(App.getAppContext());
                                    } else if (content.getRtcType() == 2) {//腾讯
                                        Intent intent = new Intent(App.getAppContext(), TecentLiveRoomActivity.class);
                                        intent.putExtra(PreferenceKey.LIVE_DATA.name(), content);
                                        startActivity(intent);
                                        CallManager.getInstance().onReturnToRoom(App.getAppContext());
                                    }
                                } else {
                                    ToastUtils.showShort(App.getAppContext(), "正在直播中");
                                }
                            } else {
                                ToastUtils.showShort(App.getAppContext(), "正在通话中，无法进入直播间");
                            }

                        }
                    } else {
                        ToastUtils.showShort(App.getAppContext(), "正在进入直播间，请稍等");
                    }
                }
            });
            adapter.setOnLoadMoreListener(new OnToggleListener() {
                @Override
                public void onToggle(boolean enable) {
                    LogUtils.logError("加载更多:" + enable);
                    if (!enable) {
                        if (hasNextPage) {
                            requestLiveList(listType);
                        }
                    }
                }
            });
            // The new adapter is attached before any data is added; setNewData below fills it.
            recycler_view.setAdapter(adapter);


            // Only liveItems is guarded against a null list; the value from getList() is passed to
            // setNewData as it is, null included.
            if (data.getList() != null) {
                liveItems.addAll(data.getList());
            }
            adapter.setNewData(data.getList());

            // With no items the RecyclerView is hidden and rl_empty_view shown; with one or more
            // items it is the other way round.
            if (liveItems != null && liveItems.size() != 0) {
                rl_empty_view.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
            } else {
                recycler_view.setVisibility(View.GONE);
                rl_empty_view.setVisibility(View.VISIBLE);
            }
        } else {
            // Later pages keep the adapter built for page 1 and only add rows.
            if (data.getList() != null) {
                liveItems.addAll(data.getList());
            }
            adapter.setLoadMoreData(data.getList());
        }


    }

    /**
     * Non-static inner class that binds LiveItemContent rows to item_fragment_live.
     */
    public class LiveFragmentAdapter extends CommonBaseAdapter<LiveItemContent> {

        public LiveFragmentAdapter(Context context, List<LiveItemContent> infos, boolean openLoadMore) {
            super(context, infos, openLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_fragment_live;
        }


        /**
         * Loads the coach image with a placeholder, sets time and title, then styles by status.
         * Status 3 hides the user count and shows a replay label; 2 and 1 show the user count; 0
         * hides it. Any other status changes neither view, so both keep whatever the recycled
         * holder last showed.
         */
        @Override
        protected void convert(BaseViewHolder holder, LiveItemContent item, int position) {
            CircleImageView circleImageView = (CircleImageView) holder.getView(R.id.ivHead);
            ((RequestBuilder) Glide.with(App.getAppContext()).load(item.getCoachImage()).placeholder(R.drawable.img_default_user_head)).into(circleImageView);
            holder.setText2(R.id.tv_living_time, item.getLiveTimeStr());
            holder.setText2(R.id.tvTitle, item.getName());
            if (item.getLiveStatus() == 3) {
                holder.setVisibility2(R.id.tvUserCount, View.GONE);
                holder.setBackgroundResource2(R.id.tv_status, R.drawable.shape_bg_item_living_status_true);
                holder.setText2(R.id.tv_status, "看回放");

                holder.setVisibility2(R.id.tv_status, View.VISIBLE);

                holder.setText2(R.id.tv_living_time, item.getLiveTimeStr());

            } else if (item.getLiveStatus() == 2) {//直播中
                holder.setVisibility2(R.id.tvUserCount, View.VISIBLE);
                // Adding an empty string turns the numeric user count into the text the holder
                // expects.
                holder.setText2(R.id.tvUserCount, item.getUserCount() + "");
                holder.setBackgroundResource2(R.id.tv_status, R.drawable.shape_bg_item_living_status);
                holder.setVisibility2(R.id.tv_status, View.VISIBLE);
                holder.setText2(R.id.tv_status, "直播中");
            } else if (item.getLiveStatus() == 1) {//等待开播
                holder.setVisibility2(R.id.tvUserCount, View.VISIBLE);
                holder.setText2(R.id.tvUserCount, item.getUserCount() + "");
                holder.setVisibility2(R.id.tv_status, View.VISIBLE);
                holder.setText2(R.id.tv_status, "等待开播");
                holder.setBackgroundResource2(R.id.tv_status, R.drawable.shape_bg_item_living_status);

            } else if (item.getLiveStatus() == 0) {//未开播
                holder.setVisibility2(R.id.tvUserCount, View.GONE);
                holder.setVisibility2(R.id.tv_status, View.VISIBLE);
                holder.setText2(R.id.tv_status, "未开播");
                holder.setBackgroundResource2(R.id.tv_status, R.drawable.shape_bg_item_status_un_live);

            }
        }

    }

    /**
     * Non-static inner class that binds FineLiveContent rows to item_fragment_fine_live.
     */
    public class FineLiveFragmentAdapter extends CommonBaseAdapter<FineLiveContent> {

        public FineLiveFragmentAdapter(Context context, List<FineLiveContent> infos, boolean openLoadMore) {
            super(context, infos, openLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_fragment_fine_live;
        }


        /**
         * Fills only three text fields: time, name, and the type name shown in the status view.
         */
        @Override
        protected void convert(BaseViewHolder holder, FineLiveContent item, int position) {

            holder.setText2(R.id.tv_living_time, item.getLiveTimeStr());
            holder.setText2(R.id.tvTitle, item.getName());
            holder.setText2(R.id.tv_status, item.getLiveTypeName());
        }

    }
}
