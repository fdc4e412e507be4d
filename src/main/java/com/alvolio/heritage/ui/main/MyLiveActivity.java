/*
 * Shows the user's live sessions in two lists: a pending list in rv_content filled by
 * loadPendingLives, and a paged list in rv_content_his filled by loadLives. When the "type" extra
 * is not 1, only the paged list is visible. Swipe refresh, a submitted search, an emptied search
 * field and results from started activities each rerun the same pair of loads; the list type sent
 * is 2 when liveType is 1 and 5 otherwise. A tap either opens playback, fetches room detail and
 * routes it through enterLiveRoom, or reopens the room CallManager already holds, depending on the
 * IS_ALIED preference. The callbacks share searchKeyword, pageIndex, hasMore, loadSeq and
 * liveItems.
 */
package com.alvolio.heritage.ui.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.HisLiveListRequest;
import com.alvolio.heritage.model.request.LiveListRequest;
import com.alvolio.heritage.model.request.LiveRoomDetailRequest;
import com.alvolio.heritage.model.request.LiveWaitRequest;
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
import com.alvolio.heritage.ui.callreview.CallReviewLiveBackActivity;
import com.alvolio.heritage.ui.live.room.LiveRoomActivity;
import com.alvolio.heritage.ui.live.room.TecentLiveRoomActivity;
import com.alvolio.heritage.ui.live.setting.LiveSettingActivity;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.KeyboardUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PinyinUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;
import com.alvolio.heritage.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的直播活动
 */
public class MyLiveActivity extends BaseActivity {

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    @BindView(R.id.rv_content_his)
    RecyclerView rv_content_his;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @BindView(R.id.tv_content_title)
    TextView tv_content_title;

    @BindView(R.id.tv_content_his_title)
    TextView tv_content_his_title;

    @BindView(R.id.search)
    EditText search;

    /**
     * Created lazily by showLoadingDialog and set back to null by loadLives once dismissed, so
     * each load after a finished one builds a fresh dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * liveAdapter holds the pending list and never pages; hisLiveAdapter holds the paged list with
     * pull-up loading enabled.
     */
    NewLiveAdapter liveAdapter;
    NewLiveAdapter hisLiveAdapter;

    private EmptyView liveEmptyView;
    private EmptyView hisEmptyView;

    /**
     * Trimmed text of the search field; empty means no filter. It is sent as the name of every
     * list request and used to filter the pending list locally.
     */
    private String searchKeyword = "";

    /**
     * Read from the "type" intent extra, default 1. Value 1 shows both lists and requests list
     * type 2; any other value shows only the paged list and requests type 5.
     */
    private int liveType = 1;
    /**
     * Page number the next loadLives sends. A refresh resets it to 1, and a response with hasNext
     * 1 advances it.
     */
    private int pageIndex = 1;

    // 是否有更多
    private boolean hasMore;

    // Counts history loads so that only the answer to the latest one is shown.
    private int loadSeq;

    /**
     * Collects results while a keyword is set: pending matches are inserted at the front and each
     * paged answer is appended.
     */
    private List<LiveItemContent> liveItems = new ArrayList<LiveItemContent>();
    /**
     * Lets a keyword match the start of a name's pinyin as well as any part of the name itself.
     */
    private PinyinUtils pinyinHelper = PinyinUtils.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.activity_mylive;
    }

    /**
     * Posts a LiveWaitRequest with no fields set. On success the whole answer, unfiltered,
     * replaces the pending adapter's data.
     */
    private void loadPendingLives() {
        LiveWaitRequest request = new LiveWaitRequest();
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultResponse<LiveItemContent>>(App.getAppContext(), "我的待直播列表接口") {
            @Override
            public void onResponse(ResultResponse<LiveItemContent> response, int id) {
                // Success means status 1 with non-null data; anything else shows the failure
                // toast.
                if (response != null && response.getStatus() == 1 &&
                        response.getData() != null) {
                    LogUtils.logErrorWithTag(this.tag, response.getMessage());
                    // With a keyword set, matching items go to the front of liveItems. If this
                    // answer arrives before the page-1 answer of loadLives, they lead the list
                    // handed to the history adapter. For example, keyword "直播" matches any name
                    // containing it.
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        List<LiveItemContent> matches = new ArrayList<LiveItemContent>();
                        for (LiveItemContent content: response.getData()) {
                            if (content.getName().indexOf(searchKeyword) != -1 ||
                                    pinyinHelper.getPinyin(content.getName()).startsWith(searchKeyword)) {
                                matches.add(content);
                            }
                        }
                        liveItems.addAll(0, matches);
                    }
                    showLives(response.getData());
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
                // The spinner is stopped on both the success and the failure path, and again in
                // onError.
                srl_refresh.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(this.tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                srl_refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Runs the same loads as a swipe refresh but keeps liveItems; it is called once at the end of
     * initViews. With liveType 1 it sends the pending request plus loadLives(true, 2); with
     * liveType 3 it sends only loadLives(true, 5).
     */
    private void reloadLives() {
        if (liveType == 1) {
            loadPendingLives();
        }
        loadLives(true, liveType == 1 ? 2 : 5);
    }

    @Override
    protected void initViews() {
        liveType = getIntent().getIntExtra("type", 1);

        titleBar.setTitle(liveType == 1 ? "我的直播" : "直播回放");

        // With liveType 1, both titles and both lists are visible; otherwise the titles and the
        // pending list are hidden.
        if (liveType == 1) {
            tv_content_title.setVisibility(View.VISIBLE);
            tv_content_his_title.setVisibility(View.VISIBLE);
            rv_content_his.setVisibility(View.VISIBLE);
        } else {
            tv_content_title.setVisibility(View.GONE);
            tv_content_his_title.setVisibility(View.GONE);
            rv_content.setVisibility(View.GONE);
        }

        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing liveItems here restarts the search accumulation before both loads run
                // again.
                srl_refresh.setRefreshing(true);
                liveItems.clear();
                if (liveType == 1) {
                    loadPendingLives();
                }
                loadLives(true, liveType == 1 ? 2 : 5);
            }
        });

        /**
         * 我的待直播
         */
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        // Null initial data; false disables pull-up paging for this list.
        liveAdapter = new NewLiveAdapter(this, null, false);
        liveAdapter.setOnItemClickListener(new OnItemClickListener<LiveItemContent>() {
            @Override
            public void onItemClick(BaseViewHolder holder, LiveItemContent data, int position) {
                // Rapid repeated taps are dropped.
                if (ClickFilter.isFastClick()) {
                    return;
                }
                // With IS_ALIED false, an ended item (status 3) opens playback with the item
                // itself, and any other status fetches room detail. With it true, only the room
                // CallManager holds, matched by id, is reopened: rtcType 1 or 2 picks the
                // activity, and any other rtcType does nothing. A different room gives "正在直播中",
                // and not live gives "正在通话中".
                boolean isAlied = (Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                if (!isAlied) {
                    if (data.getLiveStatus() == 3) {
                        // 直播回放
                        Intent intent = new Intent(App.getAppContext(), CallReviewLiveBackActivity.class);
                        intent.putExtra(PreferenceKey.LIVE_DATA.name(), data);
                        startActivity(intent);
                        return;
                    }
                    loadRoomDetail(data.getId());
                } else {
                    if (CallManager.getInstance().isLive()) {
                        LiveRoomDetailContent model = CallManager.getInstance().getLiveData();
                        if (model != null && TextUtils.equals(data.getId(), model.getId())) {
                            if (model.getRtcType() == 1) {
                                Intent intent = new Intent(App.getAppContext(), LiveRoomActivity.class);
                                intent.putExtra(PreferenceKey.LIVE_DATA.name(), model);
                                startActivity(intent);
                                CallManager.getInstance().onEnterRoom(App.getAppContext());
                            } else if (model.getRtcType() == 2) {
                                Intent intent = new Intent(App.getAppContext(), TecentLiveRoomActivity.class);
                                intent.putExtra(PreferenceKey.LIVE_DATA.name(), model);
                                startActivity(intent);
                                CallManager.getInstance().onEnterRoom(App.getAppContext());
                            }
                        } else {
                            ToastUtils.showShort(App.getAppContext(), "正在直播中");
                        }
                    } else {
                        ToastUtils.showShort(App.getAppContext(), "正在通话中");
                    }
                }
            }
        });
        rv_content.setAdapter(liveAdapter);
        // Both empty views are built against the root view here; each one is then handed to its
        // own adapter.
        liveEmptyView = new EmptyView(this, (ViewGroup) rv_content.getRootView(), "您还没有创建直播", R.drawable.add);
        hisEmptyView = new EmptyView(this, (ViewGroup) rv_content.getRootView(), "没有发现直播", R.drawable.add);
        liveAdapter.setEmptyView(liveEmptyView);

        /**
         * 历史直播
         */
        rv_content_his.setLayoutManager(new LinearLayoutManager(this));
        // Null initial data; true enables pull-up paging, whose trigger is set further down.
        hisLiveAdapter = new NewLiveAdapter(this, null, true);


        rv_content_his.setAdapter(hisLiveAdapter);
        hisLiveAdapter.setEmptyView(hisEmptyView);
        // Same routing as the pending list's click handler, applied to history items.
        hisLiveAdapter.setOnItemClickListener(new OnItemClickListener<LiveItemContent>() {
            @Override
            public void onItemClick(BaseViewHolder holder, LiveItemContent data, int position) {
                if (ClickFilter.isFastClick()) {
                    return;
                }
                boolean isAlied = (Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                if (!isAlied) {
                    if (data.getLiveStatus() == 3) {
                        // 直播回放
                        Intent intent = new Intent(App.getAppContext(), CallReviewLiveBackActivity.class);
                        intent.putExtra(PreferenceKey.LIVE_DATA.name(), data);
                        startActivity(intent);
                        return;
                    }
                    loadRoomDetail(data.getId());
                } else {
                    if (CallManager.getInstance().isLive()) {
                        LiveRoomDetailContent model = CallManager.getInstance().getLiveData();
                        if (model != null && TextUtils.equals(data.getId(), model.getId())) {
                            if (model.getRtcType() == 1) {
                                Intent intent = new Intent(App.getAppContext(), LiveRoomActivity.class);
                                intent.putExtra(PreferenceKey.LIVE_DATA.name(), model);
                                startActivity(intent);
                                CallManager.getInstance().onEnterRoom(App.getAppContext());
                            } else if (model.getRtcType() == 2) {
                                Intent intent = new Intent(App.getAppContext(), TecentLiveRoomActivity.class);
                                intent.putExtra(PreferenceKey.LIVE_DATA.name(), model);
                                startActivity(intent);
                                CallManager.getInstance().onEnterRoom(App.getAppContext());
                            }
                        } else {
                            ToastUtils.showShort(App.getAppContext(), "正在直播中");
                        }
                    } else {
                        ToastUtils.showShort(App.getAppContext(), "正在通话中");
                    }
                }
            }
        });

        /**
         * 加载更多
         */
        hisLiveAdapter.setOnLoadMoreListener(new OnToggleListener() {

            // Loads the next page only when toLoadMore is false and hasMore is true. pageIndex was
            // already advanced by the previous answer, so no increment is needed here.
            @Override
            public void onToggle(boolean toLoadMore) {
                LogUtils.logError("加载更多:" + toLoadMore + ", hasMore:" + hasMore);
                if (!toLoadMore && hasMore){
                    loadLives(false, liveType == 1 ? 2 : 5);
                }
            }
        });

        // Keeps searchKeyword in step with every edit but reloads only when the raw text becomes
        // empty. It then resets the page, restores visibility for liveType, clears liveItems and
        // reloads without a filter. Text of only spaces empties searchKeyword without triggering
        // this reload, because the raw text is not empty.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                searchKeyword = search.getText().toString().trim();
                if (TextUtils.isEmpty(s.toString())) {
                    liveItems.clear();

                    LogUtils.logDebug("向服务器发送搜索请求：" + searchKeyword);
                    pageIndex = 1;

                    if (liveType == 1) {
                        tv_content_title.setVisibility(View.VISIBLE);
                        tv_content_his_title.setVisibility(View.VISIBLE);
                        rv_content.setVisibility(View.VISIBLE);
                    } else {
                        tv_content_title.setVisibility(View.GONE);
                        tv_content_his_title.setVisibility(View.GONE);
                        rv_content.setVisibility(View.GONE);
                    }

                    if (liveType == 1) {
                        loadPendingLives();
                    }

                    loadLives(true, liveType == 1 ? 2 : 5);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 关键词查询，在onEditorAction方法中进行
            }
        });

        // Send or Enter with a non-empty trimmed keyword hides the pending list and titles for
        // every liveType and clears liveItems. It then sends the pending request, even when
        // liveType is not 1, and posts the paged load 10 ms later. An empty keyword runs no load,
        // but the keyboard is still hidden and the event consumed.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    // Only key-up, or an action without a key event, acts, so one Enter press does
                    // not search twice. Returning true consumes the event.
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        searchKeyword = search.getText().toString().trim();
                        LogUtils.logDebug("向服务器发送搜索请求：" + searchKeyword);
                        if (!TextUtils.isEmpty(searchKeyword)) {
                            tv_content_title.setVisibility(View.GONE);
                            tv_content_his_title.setVisibility(View.GONE);
                            rv_content.setVisibility(View.GONE);
                            liveItems.clear();
                            loadPendingLives();
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadLives(true, liveType == 1 ? 2 : 5);
                                }
                            }, 10);
                        }

                        KeyboardUtils.hideKeyboard(search);//隐藏软键盘

                        return true;
                    }
                } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = search.getText().toString().trim();
                    LogUtils.logDebug("向服务器发送搜索请求：" + searchKeyword);
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        tv_content_title.setVisibility(View.GONE);
                        tv_content_his_title.setVisibility(View.GONE);
                        rv_content.setVisibility(View.GONE);
                        // Only this branch shows the dialog before loadPendingLives; loadLives
                        // shows it again in any case.
                        showLoadingDialog();
                        liveItems.clear();
                        loadPendingLives();
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadLives(true, liveType == 1 ? 2 : 5);
                            }
                        }, 10);
                    }

                    KeyboardUtils.hideKeyboard(search);//隐藏软键盘

                    return true;
                }
                // Other actions, and an Enter key-down, go on to default handling.
                return false;
            }
        });

        reloadLives();
    }

    /**
     * 显示加载数据的进度对话框
     */
    public void showLoadingDialog() {
        // The dialog is built on first use and reused until loadLives drops it.
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载数据,请稍等...");
        }
        // The isShowing check keeps back-to-back calls, as in the search branch, from showing it
        // twice.
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.logError("requestCode:" + requestCode + ", resultCode:" + resultCode);
        // Request code 1010 is the one enterLiveRoom uses for LiveSettingActivity; it reloads only
        // when the result code is 1011.
        if (requestCode == 1010 && resultCode == 1011) {
            pageIndex = 1;
            liveItems.clear();
            if (liveType == 1) {
                loadPendingLives();
            }
            loadLives(true, liveType == 1 ? 2 : 5);
        } else if (requestCode == 1012) {
            pageIndex = 1;
            liveItems.clear();
            if (liveType == 1) {
                loadPendingLives();
            }
            loadLives(true, liveType == 1 ? 2 : 5);
        }
    }

    /**
     * Sends the stored user id (default "") with the room id. A successful answer goes to
     * enterLiveRoom; a failed or errored one shows the failure toast.
     */
    private void loadRoomDetail(String id) {
        LiveRoomDetailRequest request = new LiveRoomDetailRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(),""));
        request.setId(id);
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<LiveRoomDetailContent>>(App.getAppContext(), "获取直播房间详情数据") {
            @Override
            public void onResponse(ResultObjectResponse<LiveRoomDetailContent> response, int id) {
                if (response != null && response.getStatus() == 1 &&
                        response.getData() != null) {
                    LogUtils.logErrorWithTag(this.tag, response.getMessage());
                    enterLiveRoom(response.getData());
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(this.tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(getContext(), "获取数据失败");
            }
        });
    }

    /**
     * Status 1 or 2 enters the room, status 0 opens LiveSettingActivity, and any other status
     * shows "直播已结束".
     */
    private void enterLiveRoom(LiveRoomDetailContent data) {
        if (data.getLiveStatus() == 1 || data.getLiveStatus() == 2) {
            boolean isAlied = (Boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
            // An active call or live, shown by IS_ALIED, blocks entry; the toast says which one,
            // using CallManager.isLive.
            if (isAlied) {
                if (CallManager.getInstance().isLive()) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播中");
                } else {
                    ToastUtils.showShort(App.getAppContext(), "正在通话中");
                }
                return;
            }
            // outStatus 1 means the user was removed, so entry stops here.
            if (data.getOutStatus() == 1) {
                ToastUtils.showShort(App.getAppContext(), "您已被踢出直播间");
                return;
            }

            // Audio is paused, IS_ALIED is set and CallManager is told before the room activity
            // starts; the rtcType check comes only after these steps.
            AudioPlayer2.get().pausePlayer();
            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), true);
            CallManager.getInstance().onEnterRoom(App.getAppContext());
            if (data.getRtcType() == 1) {
                Intent intent = new Intent(App.getAppContext(), LiveRoomActivity.class);
                intent.putExtra(PreferenceKey.LIVE_DATA.name(), data);
                startActivity(intent);
            } else if (data.getRtcType() == 2) {
                Intent intent = new Intent(App.getAppContext(), TecentLiveRoomActivity.class);
                intent.putExtra(PreferenceKey.LIVE_DATA.name(), data);
                startActivity(intent);
            }
        } else if (data.getLiveStatus() == 0) {
            Intent intent = new Intent(App.getAppContext(), LiveSettingActivity.class);
            intent.putExtra(PreferenceKey.LIVE_ID.name(), data.getId());
            intent.putExtra(PreferenceKey.SHOW_TYPE.name(), data.getLiveStatus()); // 未开播
            // The rtcType extra is added only while CallManager reports a live session.
            if (CallManager.getInstance().isLive()) {
                intent.putExtra("rtcType", CallManager.getInstance().getRtcType());
            }
            // Started with 1010, so onActivityResult reloads when the settings screen answers
            // 1011.
            startActivityForResult(intent, 1010);
        } else {
            ToastUtils.showShort(App.getAppContext(), "直播已结束");
        }
    }

    /**
     * Shows the dialog, then sends HisLiveListRequest for type 2 and LiveListRequest otherwise.
     * Both carry the user id, type, keyword and pageIndex. A refresh resets pageIndex to 1 before
     * the request is built.
     */
    private void loadLives(final boolean refresh, int type) {
        showLoadingDialog();
        if (refresh) {
            pageIndex = 1;
        }
        RequestBase request = null;
        if (type == 2) {
            HisLiveListRequest listRequest = new HisLiveListRequest();
            listRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(),""));
            listRequest.setType(type);
            listRequest.setName(searchKeyword);
            listRequest.setPageIndex(pageIndex);
            request = listRequest;
        } else {
            LiveListRequest listRequest = new LiveListRequest();
            listRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(),""));
            listRequest.setType(type);
            listRequest.setName(searchKeyword);
            listRequest.setPageIndex(pageIndex);
            request = listRequest;
        }
        // Each call takes a new sequence number, so only the latest request's answer is applied.
        final int seq = ++loadSeq;
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<LiveObjContent>>(App.getAppContext(), "2获取直播列表数据") {
            @Override
            public void onResponse(ResultObjectResponse<LiveObjContent> response, int id) {
                // A page requested before the last reload or search is dropped.
                if (seq != loadSeq) {
                    return;
                }
                // A refresh answer is treated as page 1, so showHisLives replaces the list instead
                // of appending.
                if (refresh) {
                    pageIndex = 1;
                }
                if (response != null && response.getStatus() == 1 &&
                        response.getData() != null) {
                    LogUtils.logErrorWithTag(this.tag, response.getMessage());
                    // While a keyword is set, each page is appended to liveItems; page 1 hands on
                    // the whole accumulated list and later pages only the new page. liveItems is
                    // cleared when a search is submitted, on a reload, or when the search field
                    // is emptied.
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        liveItems.addAll(response.getData().getList());
                        showHisLives(pageIndex, pageIndex == 1 ? liveItems : response.getData().getList());
                    } else {
                        showHisLives(pageIndex, response.getData().getList());
                    }

                    // The page just shown is numbered before the increment. For example, a page-1
                    // answer with hasNext 1 leaves pageIndex 2 and hasMore true; a page-2 answer
                    // with hasNext 0 keeps pageIndex 2 and sets hasMore false.
                    if (response.getData().getHasNext() == 1) {
                        pageIndex++;
                        hasMore = true;
                        LogUtils.logError("页数pageIndex:" + pageIndex);
                    } else {
                        hasMore = false;
                    }
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
                // The dialog is closed on success and failure alike. A stale answer returns early
                // without closing it, leaving that to the newer request.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                srl_refresh.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(this.tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                srl_refresh.setRefreshing(false);
            }
        });
    }


    /**
     * Replaces the pending adapter's data with the given list.
     */
    private void showLives(List<LiveItemContent> data) {
        liveAdapter.setData(data);
    }

    /**
     * Page 1 reattaches the adapter and replaces its data; later pages are appended through
     * setLoadMoreData.
     */
    private void showHisLives(int pageIndex, List<LiveItemContent> data) {
        if (pageIndex == 1) {
            rv_content_his.setAdapter(hisLiveAdapter);

            hisLiveAdapter.setData(data);
        } else {
            hisLiveAdapter.setLoadMoreData(data);
        }

        // The footer appears only outside liveType 1. It counts every item shown across the loaded
        // pages.
        if (liveType != 1) {
            //加载完成时显示的视图
            View loadingView = RecyclerViewUtils.inflateView(App.getAppContext(),R.layout.layout_hasnomore, (ViewGroup) rv_content.getRootView(),false);
            TextView tv_content = (TextView) loadingView.findViewById(R.id.txt_has_no_more);
            // For example, pages of 10 and 4 items give "— 共14个直播 —".
            tv_content.setText("— 共" + hisLiveAdapter.getDataCount() + "个直播 —");
            hisLiveAdapter.setLoadingView(loadingView);
        }
    }

    /**
     * An inner class, so convert can read the activity's liveType to choose the text for ended
     * items.
     */
    public class NewLiveAdapter extends CommonBaseAdapter<LiveItemContent> {

        public NewLiveAdapter(Context context, List<LiveItemContent> data, boolean enablePullUpToLoadMore) {
            super(context, data, enablePullUpToLoadMore);
        }

        /**
         * Loads the coach image with a placeholder and sets the title and time. The observer count
         * is hidden first, because holders are reused; each status case then shows what it needs.
         * A status outside 0 to 3 matches no case and keeps the backgrounds and status text left
         * from the holder's previous item.
         */
        @Override
        protected void convert(BaseViewHolder holder, final LiveItemContent model, int position) {
            CircleImageView mIVAvatar = ((CircleImageView)holder.getView(R.id.civ_icon));
            ((RequestBuilder) Glide
                    .with(mContext)
                    .load(model.getCoachImage())
                    .placeholder(R.drawable.default_img))
                    .into(mIVAvatar);
            LinearLayout mLLMain = ((LinearLayout)holder.getView(R.id.ll_item));

            holder.setText2(R.id.tv_title,model.getName());
            holder.setText2(R.id.tv_time,model.getLiveTimeStr());
            holder.setVisibility2(R.id.tv_obs_num,View.GONE);

            switch (model.getLiveStatus()) {
                case 3: // 直播已结束
                    holder.itemView.setBackgroundResource(R.drawable.item_bg_blue);
                    mLLMain.setBackgroundResource(R.drawable.button_summary_blue_bg);
                    // Ended items read "已结束" in the list with liveType 1 and "看回放" otherwise.
                    if (liveType == 1) {
                        holder.setText2(R.id.tv_isbegin,"已结束");
                    } else {
                        holder.setText2(R.id.tv_isbegin,"看回放");
                    }
                    holder.setVisibility2(R.id.iv_isbegin,View.GONE);
                    break;
                case 2: // 直播中
                    holder.itemView.setBackgroundResource(R.drawable.item_bg_dark_)
                    ;
                    mLLMain.setBackgroundResource(R.drawable.button_summary_dark_bg);
                    holder.setText2(R.id.tv_isbegin,"直播中");
                    ImageView mIVStatus = ((ImageView)holder.getView(R.id.iv_isbegin));
                    holder.setVisibility2(R.id.iv_isbegin, View.VISIBLE);
                    holder.setVisibility2(R.id.tv_obs_num, View.VISIBLE);
                    holder.setText2(R.id.tv_obs_num,model.getUserCount() + "人");
                    // The iv_isbegin image must hold an AnimationDrawable, or this cast throws.
                    // Stopping a running animation before start makes a reused view restart it.
                    AnimationDrawable drawable = (AnimationDrawable)mIVStatus.getDrawable();
                    if(drawable.isRunning()){
                        drawable.stop();
                    }
                    drawable.start();
                    break;
                case 1: // 待开播
                    holder.itemView.setBackgroundResource(R.drawable.item_bg_red);
                    mLLMain.setBackgroundResource(R.drawable.button_summary_red_bg);
                    holder.setText2(R.id.tv_isbegin,"待开播");
                    holder.setVisibility2(R.id.iv_isbegin,View.GONE);
                    holder.setVisibility2(R.id.tv_obs_num,View.VISIBLE);
                    holder.setText2(R.id.tv_obs_num,model.getUserCount() + "人");
                    break;
                case 0: // 未开播
                    holder.itemView.setBackgroundResource(R.drawable.item_bg_yellow);
                    mLLMain.setBackgroundResource(R.drawable.button_summary_yellow_bg);
                    holder.setText2(R.id.tv_isbegin,"未开播");
                    holder.setVisibility2(R.id.iv_isbegin,View.GONE);
                    break;
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return  R.layout.layout_recycler_item_live;
        }

    }

}
