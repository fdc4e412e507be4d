/*
 * Lists the user's live sessions with paging and search, and opens a session or its playback when
 * an item is tapped. The "type" extra picks the mode. Mode 1 (my lives) requests type 2 and splits
 * the results into a current list and a history list; any other mode requests type 5 and shows
 * everything in the upper list. loadLiveList sends the keyword and page, drops stale answers
 * through loadSeq, and passes data to showLiveList, which replaces the lists on page 1 and appends
 * on later pages. Searching, clearing the search field and certain activity results reset
 * pageIndex to 1 before reloading.
 */
package com.alvolio.heritage.ui.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.LiveListRequest;
import com.alvolio.heritage.model.request.LiveRoomDetailRequest;
import com.alvolio.heritage.model.response.LiveItemContent;
import com.alvolio.heritage.model.response.LiveObjContent;
import com.alvolio.heritage.model.response.LiveRoomDetailContent;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.listener.OnToggleListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.callreview.CallReviewLiveBackActivity;
import com.alvolio.heritage.ui.live.VideoActivity;
import com.alvolio.heritage.ui.live.room.LiveRoomActivity;
import com.alvolio.heritage.ui.live.room.TecentLiveRoomActivity;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.KeyboardUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.view.CircleImageView;
import com.alvolio.heritage.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import com.bumptech.glide.Glide;

/**
 * 我的直播界面
 */
public class NewMyLiveActivity extends BaseActivity {
    /**
     * rv_content shows current sessions in my-lives mode and all sessions otherwise; the
     * ViewBinding class fills these fields.
     */
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.rv_content_his)
    RecyclerView rv_content_his;
    /**
     * liveAdapter drives paging through its load-more listener; historyAdapter only receives items
     * with status 3 or higher, and only in my-lives mode.
     */
    LiveItemAdapter liveAdapter;
    LiveItemAdapter historyAdapter;
    /**
     * Created on demand by showLoadingDialog and set back to null after each load finishes, so the
     * next load builds a new dialog.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.tv_content_title)
    TextView tv_content_title;
    @BindView(R.id.tv_content_his_title)
    TextView tv_content_his_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_live_new;
    }

    @BindView(R.id.search)
    EditText search;
    private EmptyView emptyView;
    private EmptyView historyEmptyView;

    /**
     * Sent as the name filter; starts empty, so the first load is unfiltered.
     */
    private String searchKeyword = "";
    private int liveType = 1;//1：我的直播 其他：直播回放
    /**
     * Next page to request: reset to 1 before a fresh load and incremented only when the server
     * reports hasNext == 1.
     */
    private int pageIndex = 1;
    /**
     * Set from the last successful response; the load-more listener requests nothing while it is
     * false.
     */
    private boolean hasMore;
    /**
     * Counts list loads so that only the answer to the latest one is shown.
     */
    private int loadSeq;


    /**
     * 请求详情数据接口
     */
    private void requestLiveDetail(String liveId) {
        // The user id comes from shared preferences, with "" if it is missing; only a response
        // with status 1 and data reaches enterLiveRoom, and every other outcome shows a toast.
        LiveRoomDetailRequest liveRoomDetailRequest = new LiveRoomDetailRequest();
        liveRoomDetailRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        liveRoomDetailRequest.setId(liveId);
        HttpManager.getInstance(App.getInstance()).getLiveRoomDetail(liveRoomDetailRequest, new ResponseCallback<ResultObjectResponse<LiveRoomDetailContent>>(App.getAppContext(), "获取直播房间详情数据") {
            @Override
            public void onResponse(ResultObjectResponse<LiveRoomDetailContent> response, int id) {
                if (response != null) {
                    if (response.getStatus() == 1 && response.getData() != null) {
                        LogUtils.logInfoWithTag(tag, response.getMessage());
                        enterLiveRoom(response.getData());

                    } else {
                        ToastUtils.showShort(getContext(), "获取数据失败");

                    }
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");

                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logInfoWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(getContext(), "获取数据失败");

            }
        });
    }


    @Override
    protected void initViews() {
        // Defaults to 1 (my lives) when the extra is absent, and this also picks the request type
        // 2 or 5 used by every reload.
        liveType = getIntent().getIntExtra("type", 1);
        titleBar.setTitle(liveType == 1 ? "我的直播" : "直播回放");
        if (liveType == 1) {
            tv_content_title.setVisibility(View.VISIBLE);
            tv_content_his_title.setVisibility(View.VISIBLE);
        } else {
            tv_content_title.setVisibility(View.GONE);
            tv_content_his_title.setVisibility(View.GONE);
        }
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data and with load-more enabled; data arrives through showLiveList.
        liveAdapter = new LiveItemAdapter(this, null, true);
        liveAdapter.setOnItemClickListener(new OnItemClickListener<LiveItemContent>() {
            @Override
            public void onItemClick(BaseViewHolder holder, LiveItemContent data, int position) {
                // Taps that come too quickly after the previous one are ignored.
                if (ClickFilter.isFastClick())
                    return;

                // enterLiveRoom sets IS_ALIED to true when it opens a room; while the flag is
                // false, a tap either plays a recording or fetches the room detail.
                boolean isAlied = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
                if (!isAlied) {
                    // Status 3 starts VideoActivity with the back URL under the LIVE_ID key, then
                    // CallReviewLiveBackActivity with the whole item; the second activity opens on
                    // top of the first.
                    if (data.getLiveStatus() == 3) {
                        Intent intent = new Intent(App.getAppContext(), VideoActivity.class);
                        intent.putExtra(PreferenceKey.LIVE_ID.name(), data.getBackUrl());
                        intent.putExtra(PreferenceKey.LIVE_DATA.name(), data.getName());
                        startActivity(intent);
                        Intent reviewIntent = new Intent(App.getAppContext(), CallReviewLiveBackActivity.class);
                        reviewIntent.putExtra(PreferenceKey.LIVE_DATA.name(), data);
                        startActivity(reviewIntent);
                    } else {
                        requestLiveDetail(data.getId());
                    }
                } else {
                    // While the flag is set, the only room that can be reopened is the one
                    // CallManager is running, matched by id; rtcType 1 or 2 picks the room
                    // activity, and any other rtcType does nothing.
                    if (CallManager.getInstance().isLiving()) {
                        // 有直播,回到直播间
                        LiveRoomDetailContent runningRoom = CallManager.getInstance().getLiveRoomDetail();
                        if (runningRoom != null && TextUtils.equals(data.getId(), runningRoom.getId())) {
                            if (runningRoom.getRtcType() == 1) {
                                Intent intent = new Intent(App.getAppContext(), LiveRoomActivity.class);
                                intent.putExtra(PreferenceKey.LIVE_DATA.name(), runningRoom);
                                startActivity(intent);
                                CallManager.getInstance().onEnterLiveRoom(App.getAppContext());
                            } else if (runningRoom.getRtcType() == 2) {
                                Intent intent = new Intent(App.getAppContext(), TecentLiveRoomActivity.class);
                                intent.putExtra(PreferenceKey.LIVE_DATA.name(), runningRoom);
                                startActivity(intent);
                                CallManager.getInstance().onEnterLiveRoom(App.getAppContext());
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
        // The listener fires with open == false when the list reaches its end; the previous
        // response has already advanced pageIndex, so this fetches the next page.
        liveAdapter.setOnLoadMoreListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean open) {
                LogUtils.logDebug("加载更多:" + open + ", hasMore:" + hasMore);
                if (!open && hasMore) {
                    loadLiveList(liveType == 1 ? 2 : 5);
                }
            }
        });
        rv_content.setAdapter(liveAdapter);


        // Both empty views attach to the root view of rv_content; only the text differs.
        this.emptyView = new EmptyView(this, (ViewGroup) rv_content.getRootView(), "您还没有创建直播", R.drawable.new_live_empty);
        this.historyEmptyView = new EmptyView(this, (ViewGroup) rv_content.getRootView(), "没有发现您历史创建的直播", R.drawable.new_live_empty);
        liveAdapter.setEmptyView(emptyView);

        rv_content_his.setLayoutManager(new LinearLayoutManager(this));
        // The history adapter has no click or load-more listener, so its items only grow when
        // showLiveList appends while the main list pages.
        historyAdapter = new LiveItemAdapter(this, null, true);
        rv_content_his.setAdapter(historyAdapter);
        historyAdapter.setEmptyView(historyEmptyView);


        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter produces both a down and an up event; the down event is
                // consumed without searching, so one key press triggers a single load.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 回车键只在抬起时触发搜索
                    if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    searchKeyword = search.getText().toString().trim();
                    LogUtils.logInfo("向服务器发送搜索请求：" + searchKeyword);
                    pageIndex = 1;
                    loadLiveList(liveType == 1 ? 2 : 5);
                    KeyboardUtils.hideKeyboard(search);
                    return true;
                }
                // The search action reloads in the same way: it takes the trimmed keyword, starts
                // again from page 1 and hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = search.getText().toString().trim();
                    LogUtils.logInfo("向服务器发送搜索请求：" + searchKeyword);
                    pageIndex = 1;
                    loadLiveList(liveType == 1 ? 2 : 5);
                    KeyboardUtils.hideKeyboard(search);
                    return true;
                }
                return false;
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword follows every edit, but a reload happens only when the field becomes
                // empty, which brings back the unfiltered list.
                searchKeyword = search.getText().toString().trim();

                if (TextUtils.isEmpty(s.toString())) {
                    LogUtils.logInfo("向服务器发送搜索请求：" + searchKeyword);
                    pageIndex = 1;
                    loadLiveList(liveType == 1 ? 2 : 5);
                }
            }
        });
        // First load, using page 1 and an empty keyword.
        loadLiveList(liveType == 1 ? 2 : 5);
    }


    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        // An existing dialog is reused; it only exists when a load is still pending, because each
        // load nulls it on completion.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在加载数据,请稍等...");
        }
        progressDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.logDebug("requestCode:" + requestCode + ", resultCode:" + resultCode);
        // Result 1011 for request 1010, or any result for request 1012, reloads from page 1.
        if (requestCode == 1010 && resultCode == 1011) {
            pageIndex = 1;
            loadLiveList(liveType == 1 ? 2 : 5);
        } else if (requestCode == 1012) {
            pageIndex = 1;
            loadLiveList(liveType == 1 ? 2 : 5);
        }
    }

    /**
     * 加载直播列表
     *
     * @param type 类型（2为我的直播，5为直播回放）
     */
    private void loadLiveList(int type) {
        showLoadingDialog();
        LiveListRequest liveListRequest = new LiveListRequest();
        liveListRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        liveListRequest.setType(type);
        liveListRequest.setName(searchKeyword);
        liveListRequest.setPageIndex(pageIndex);
        // Each call takes a new sequence number. If two searches send seq 1 and seq 2, a seq 1
        // response that arrives after loadSeq is 2 returns early and never touches the lists or
        // the dialog.
        final int seq = ++loadSeq;
        HttpManager.getInstance(App.getInstance()).getLiveList(liveListRequest, new ResponseCallback<ResultObjectResponse<LiveObjContent>>(App.getAppContext(), "2获取直播列表数据") {
            @Override
            public void onResponse(ResultObjectResponse<LiveObjContent> response, int id) {
                if (seq != loadSeq) {
                    return;
                }
                if (response != null) {
                    if (response.getStatus() == 1 && response.getData() != null) {
                        LogUtils.logInfoWithTag(tag, response.getMessage());
                        // showLiveList receives pageIndex before it is incremented. With pageIndex
                        // 1 and hasNext 1, the lists are replaced, pageIndex becomes 2, and the
                        // next load-more appends page 2.
                        showLiveList(pageIndex, response.getData());
                        if (response.getData().getHasNext() == 1) {
                            pageIndex++;
                            hasMore = true;
                            LogUtils.logDebug("页数pageIndex:" + pageIndex);
                        } else {
                            hasMore = false;
                        }
                    } else {
                        ToastUtils.showShort(getContext(), "获取数据失败");

                    }
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
                // The dialog is dismissed and discarded, so showLoadingDialog creates a new one
                // for the next load.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On error, pageIndex and hasMore stay as they were, so the next trigger asks for
                // the same page again.
                LogUtils.logInfoWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }


    /**
     * 根据直播的状态进入直播间
     */
    private void enterLiveRoom(LiveRoomDetailContent liveRoomDetail) {
        // Statuses 1 and 2 can be entered, status 0 shows a not-started toast, and any other
        // status shows an ended toast.
        if (liveRoomDetail.getLiveStatus() == 1 || liveRoomDetail.getLiveStatus() == 2) {
            boolean isAlied = (boolean) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), false);
            // If the flag is already set, no second room is opened; the toast depends on whether
            // CallManager reports a running live.
            if (isAlied) {
                if (CallManager.getInstance().isLiving()) {
                    ToastUtils.showShort(App.getAppContext(), "正在直播中");
                } else {
                    ToastUtils.showShort(App.getAppContext(), "正在通话中");
                }
                return;
            }
            // outStatus 1 means the user was removed from this room, so entry is refused.
            if (liveRoomDetail.getOutStatus() == 1) {
                ToastUtils.showShort(App.getAppContext(), "您已被踢出直播间");
                return;
            }

            // Before the room activity starts, audio playback is paused, the flag is set and
            // CallManager is notified; rtcType 1 or 2 then picks the activity, and any other value
            // opens nothing.
            AudioPlayer2.get().pausePlayer();//暂停音频播放
            SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_ALIED.name(), true);
            CallManager.getInstance().onEnterLiveRoom(App.getAppContext());
            if (liveRoomDetail.getRtcType() == 1) {
                Intent intent = new Intent(App.getAppContext(), LiveRoomActivity.class);
                intent.putExtra(PreferenceKey.LIVE_DATA.name(), liveRoomDetail);
                startActivity(intent);
            } else if (liveRoomDetail.getRtcType() == 2) {
                Intent intent = new Intent(App.getAppContext(), TecentLiveRoomActivity.class);
                intent.putExtra(PreferenceKey.LIVE_DATA.name(), liveRoomDetail);
                startActivity(intent);
            }
        } else if (liveRoomDetail.getLiveStatus() == 0) {
            ToastUtils.showShort(App.getAppContext(), "直播未开始");
        } else {
            ToastUtils.showShort(App.getAppContext(), "直播已结束");
        }
    }

    /**
     * In my-lives mode, items with status below 3 stay in the list and the rest go to the history
     * list. For example, statuses [0, 2, 3, 1] leave [0, 2, 1] and move [3]. A null or empty list
     * passes through unchanged.
     */
    private void showLiveList(int pageIndex, LiveObjContent content) {
        if (liveType == 1) {
            List<LiveItemContent> current = new ArrayList<>();
            List<LiveItemContent> his = new ArrayList<>();

            // If the list is null or empty, his stays empty, so on page 1 the history list is
            // cleared.
            if (content.getList() != null && content.getList().size() != 0) {
                for (LiveItemContent i : content.getList()) {
                    if (i.getLiveStatus() < 3)
                        current.add(i);
                    else
                        his.add(i);
                }
                // Replacing the response list lets the shared code below add only statuses under 3
                // to the main adapter.
                content.setList(current);
            }
            if (pageIndex == 1) {
                historyAdapter.reset();
                historyAdapter.setData(his);
            } else
                historyAdapter.setLoadMoreData(his);
        }
        // Page 1 resets the adapter and attaches it to rv_content again before setting the data;
        // later pages are appended.
        if (pageIndex == 1) {
            liveAdapter.reset();
            rv_content.setAdapter(liveAdapter);
            liveAdapter.setData(content.getList());
        } else
            liveAdapter.setLoadMoreData(content.getList());
    }

    /**
     * 直播列表adapter
     */
    private class LiveItemAdapter extends CommonBaseAdapter<LiveItemContent> {

        public LiveItemAdapter(Context context, List<LiveItemContent> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected void convert(BaseViewHolder holder, LiveItemContent data, int position) {
            // The coach image loads with a default head placeholder.
            CircleImageView imageView = (CircleImageView) holder.getView(R.id.civ_user_head);
            ((RequestBuilder) Glide.with(NewMyLiveActivity.this.getActivity()).load(data.getCoachImage()).placeholder(R.drawable.img_default_user_head)).into(imageView);
            LinearLayout statusView = (LinearLayout) holder.getView(R.id.statusView);
            holder.setText2(R.id.tv_title, data.getName());
            holder.setText2(R.id.tv_time, data.getLiveTimeStr());
            holder.setText2(R.id.count, data.getUserCount() + "人");
            // Only statuses 0, 1 and 2 set the row background, the tip background and the status
            // label.
            switch (data.getLiveStatus()) {
                case 0:
                    holder.itemView.setBackgroundResource(R.drawable.shape_new_live_item_bg3);
                    statusView.setBackgroundResource(R.drawable.selector_new_live_item_tip_3);
                    holder.setText2(R.id.tv_live_status, "未开播");
                    break;
                case 1:
                    holder.itemView.setBackgroundResource(R.drawable.shape_new_live_item_bg2);
                    statusView.setBackgroundResource(R.drawable.selector_new_live_item_tip_2);
                    holder.setText2(R.id.tv_live_status, "待开播");

                    break;
                case 2:
                    holder.itemView.setBackgroundResource(R.drawable.shape_new_live_item_bg1);
                    statusView.setBackgroundResource(R.drawable.selector_new_live_item_tip);
                    holder.setText2(R.id.tv_live_status, "直播中");
                    break;
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.live_list_item_new;
        }
    }
}
