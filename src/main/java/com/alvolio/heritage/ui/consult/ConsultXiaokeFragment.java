/*
 * Shows four paged lists of consultation records in one RecyclerView, chosen by four tab labels:
 * pending items (tab 0), processed items (tab 1), manual records (tab 2) and manual extensions
 * (tab 3). switchTab drives the screen. It marks the chosen label, installs that tab's adapter and
 * fetches page 1 through HttpManager. Each fetch callback stores the page in a raw list and runs
 * it through the keyword filter before the adapter sees it. One pageIndex, one hasMore and one
 * keyword are shared by all tabs, so a tab change or refresh restarts paging at page 1. Row
 * buttons post submit, cancel, ignore or delete requests, then reload page 1 of the list they
 * changed.
 */
package com.alvolio.heritage.ui.consult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.dialog.InvdividualSumbitFailDialog;
import com.alvolio.heritage.model.IndividualExtendDetailModel;
import com.alvolio.heritage.model.IndividualManualDetailModel;
import com.alvolio.heritage.model.IndividualOffDetailModel;
import com.alvolio.heritage.model.IndividualOffModel;
import com.alvolio.heritage.model.IndividualWaitDetailModel;
import com.alvolio.heritage.model.IndividualWaitModel;
import com.alvolio.heritage.model.PageModel;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.IndividualCountCancelRequest;
import com.alvolio.heritage.model.request.IndividualCountSubmitRequest;
import com.alvolio.heritage.model.request.IndividualExtendRequest;
import com.alvolio.heritage.model.request.IndividualIgnoreRequest;
import com.alvolio.heritage.model.request.IndividualManualDelRequest;
import com.alvolio.heritage.model.request.IndividualManualRequest;
import com.alvolio.heritage.model.request.IndividualOffRequest;
import com.alvolio.heritage.model.request.IndividualWaitRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.XLinearLayoutManager;
import com.alvolio.heritage.recyclertview.listener.ItemBinder;
import com.alvolio.heritage.recyclertview.listener.OnToggleListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.ui.adapter.HandDelayAdapter;
import com.alvolio.heritage.ui.adapter.HandIndividualAdapter;
import com.alvolio.heritage.utils.DateUtils;
import com.alvolio.heritage.utils.DateUtils2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PinyinUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The onRefresh and onTextChanged methods below are overrides inherited through BaseFragment, so
 * they are called from outside this class rather than from code shown here.
 */
public class ConsultXiaokeFragment extends BaseFragment {

    /**
     * A single RecyclerView serves all four tabs; switchTab swaps which adapter it holds.
     */
    @BindView(R.id.rv_list)
    public RecyclerView rv_list;

    /**
     * Shown in place of rv_list when the filtered rows are empty or a fetch returns a non-success
     * response; every place that changes one of the two visibilities also sets the other.
     */
    @BindView(R.id.rl_empty_view)
    public RelativeLayout rl_empty_view;

    /**
     * Pulling starts switchTab for the current tab; the fetch callbacks turn the spinner off on
     * both response and error.
     */
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    /**
     * Visible only on tabs 2 and 3, where switchTab also sets its label; on those tabs a click
     * opens the add or extend screen.
     */
    @BindView(R.id.tv_add)
    TextView tv_add;

    /**
     * True when the latest list response reported hasNext == 1. It is shared by all tabs and read
     * by the load-more listeners and the footer text, so it always describes whichever list was
     * fetched last.
     */
    private boolean hasMore;
    /**
     * Index of the active tab, 0 to 3, matching the switchTab argument; click, onRefresh and
     * onTextChanged branch on it.
     */
    private int tabType = 0;
    /**
     * One adapter per tab, created once in initView and kept for the fragment's life; switching
     * tabs reinstalls an existing adapter rather than building a new one.
     */
    private WaitAdapter waitAdapter;
    private OffAdapter offAdapter;
    private HandIndividualAdapter handIndividualAdapter;
    private HandDelayAdapter handDelayAdapter;
    /**
     * Last search text from onTextChanged. An empty keyword lets every row through the local
     * filters, because String.startsWith with an empty prefix is always true.
     */
    private String keyword = "";
    /**
     * The four tab labels; switchTab sets exactly one of them to the selected state so the layout
     * can style the active tab.
     */
    @BindView(R.id.tv_daichuli)
    public TextView tv_daichuli;
    @BindView(R.id.tv_yichuli)
    public TextView tv_yichuli;
    @BindView(R.id.tv_hand_individual)
    public TextView tv_hand_individual;
    @BindView(R.id.tv_hand_delay)
    public TextView tv_hand_delay;

    /**
     * Unfiltered rows loaded so far for each tab. Page 1 replaces the list with the response's own
     * list object and later pages are appended to it, so a new keyword can be re-applied to
     * everything loaded without another request.
     */
    private List<IndividualOffDetailModel> offDetails = new ArrayList<>();
    private List<IndividualWaitDetailModel> waitDetails = new ArrayList<>();
    private List<IndividualManualDetailModel> manualDetails = new ArrayList<>();
    private List<IndividualExtendDetailModel> extendDetails = new ArrayList<>();

    /**
     * Next page number to request, shared by all tabs. It resets to 1 on a refresh fetch and grows
     * by 1 only when a response reports another page. For example: refresh asks for 1, reply has
     * hasNext 1, so pageIndex becomes 2; load-more asks for 2, reply has hasNext 0, so pageIndex
     * stays 2.
     */
    private int pageIndex = 1;
    /**
     * Lets Latin-letter input match Chinese names by checking whether the name's pinyin starts
     * with the keyword.
     */
    private PinyinUtils pinyin = PinyinUtils.getInstance();
    /**
     * Shown by submitCount when the server answers with a non-success status.
     */
    private InvdividualSumbitFailDialog submitFailDialog;

    /**
     * Routes the four tab labels to switchTab with indices 0 to 3, and tv_add to the creation
     * screen for the active tab; on tabs 0 and 1 the tv_add branch does nothing, and the button is
     * hidden there.
     */
    @OnClick({R.id.tv_daichuli, R.id.tv_yichuli, R.id.tv_hand_individual, R.id.tv_hand_delay, R.id.tv_add})
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.tv_daichuli:
                //待处理
                switchTab(0);
                break;
            case R.id.tv_yichuli:
                //已处理
                switchTab(1);
                break;
            case R.id.tv_hand_individual:
                //手动销课记录
                switchTab(2);
                break;
            case R.id.tv_hand_delay:
                //手动延长咨询次数
                switchTab(3);
                break;
            case R.id.tv_add:
                // Opens IndividualAddActivity without an "id" extra, unlike the row edit action in
                // initView, which passes the record id to the same screen.
                if (tabType == 2) {
                    Intent intent = new Intent(getHostActivity(), IndividualAddActivity.class);
                    startActivity(intent);
                } else if (tabType == 3) {
                    Intent intent = new Intent(getHostActivity(), IndividualExtentActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * onActivityCreated runs after onCreateView, so the fields bound there already exist when
     * initView attaches listeners and adapters.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_consult_base, container, false);
        // Fills the @BindView fields and wires click() for the @OnClick ids; no bound field may be
        // used before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // A pull refreshes the current tab by going through switchTab, which also cancels pending
        // requests and restarts at page 1.
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl_refresh.setRefreshing(true);
                switchTab(tabType);
            }
        });
        rv_list.setLayoutManager(new XLinearLayoutManager(getContext()));
        // Tells RecyclerView its own size does not depend on adapter contents, so item changes
        // need not trigger a full relayout of the list.
        rv_list.setHasFixedSize(true);

        // Adapters start with no data and with load-more enabled; rows arrive later through
        // setData for page 1 and setLoadMoreData for later pages.
        waitAdapter = new WaitAdapter(App.getAppContext(), null, true);
        waitAdapter.setOnLoadMoreListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean up) {
                LogUtils.logError("加载更多:" + up + ", hasMore:" + hasMore);
                // Loads the next page only when up is false and the last response said more exist;
                // pageIndex was already advanced in that response's callback, so a non-refresh
                // fetch asks for the following page.
                if (!up && hasMore) {
                    fetchWaitDetails(false);
                }
            }
        });

        offAdapter = new OffAdapter(App.getAppContext(), null, true);
        offAdapter.setOnLoadMoreListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean up) {
                LogUtils.logError("加载更多:" + up + ", hasMore:" + hasMore);
                if (!up && hasMore) {
                    fetchOffDetails(false);
                }
            }
        });

        handIndividualAdapter = new HandIndividualAdapter(App.getAppContext(), null, true);
        handIndividualAdapter.setOnLoadMoreListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean up) {
                LogUtils.logError("加载更多:" + up + ", hasMore:" + hasMore);
                if (!up && hasMore) {
                    fetchManualDetails(false);
                }
            }
        });
        // The delete button on a manual record removes it by id; deleteManualRecord reloads this
        // list from page 1 on success.
        handIndividualAdapter.setOnItemChildClickListener(R.id.tv_delete, new ItemBinder<IndividualManualDetailModel>() {
            @Override
            public void bind(BaseViewHolder holder, IndividualManualDetailModel individualManualDetailModel, int position) {
                deleteManualRecord(individualManualDetailModel.getId());
            }
        });
        // The action button reopens the add screen for an existing record, identified by the "id"
        // extra.
        handIndividualAdapter.setOnItemChildClickListener(R.id.tv_action, new ItemBinder<IndividualManualDetailModel>() {
            @Override
            public void bind(BaseViewHolder holder, IndividualManualDetailModel individualManualDetailModel, int position) {
                Intent intent = new Intent(getHostActivity(), IndividualAddActivity.class);
                intent.putExtra("id", individualManualDetailModel.getId());
                startActivity(intent);
            }
        });

        // The extension list gets only a load-more listener; its rows have no child click handlers
        // here.
        handDelayAdapter = new HandDelayAdapter(App.getAppContext(), null, true);
        handDelayAdapter.setOnLoadMoreListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean up) {
                LogUtils.logError("加载更多:" + up + ", hasMore:" + hasMore);
                if (!up && hasMore) {
                    fetchExtendDetails(false);
                }
            }
        });
        // 初始化标签页状态
        switchTab(0);
        //初始化销课提交失败Dialog
        submitFailDialog = new InvdividualSumbitFailDialog();
    }

    /**
     * Loads one page of pending items. With refresh true it starts again at page 1; with false it
     * requests pageIndex as left by the previous callback. The user id comes from shared
     * preferences, with "" when none is stored.
     */
    private void fetchWaitDetails(final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }
        // 获取等待销课用户列表数据
        IndividualWaitRequest request = new IndividualWaitRequest();
        request.setPageIndex(pageIndex);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(
                request, new ResponseCallback<ResultObjectResponse<IndividualWaitModel>>(App.getAppContext(), "获取等待销课用户列表数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<IndividualWaitModel> response, int id) {
                        // Success requires status 1 and non-null data. hasMore is set before the
                        // update call so the footer text matches this response.
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            hasMore = response.getData().getHasNext() == 1;
                            // Passes the page just requested; the increment follows, so
                            // updateWaitDetails can tell page 1 (replace) from later pages
                            // (append).
                            updateWaitDetails(pageIndex, response.getData().getList());
                            if (hasMore) {
                                pageIndex += 1;
                                LogUtils.logError("页数pageIndex:" + pageIndex);
                            }
                        } else if (response != null) {
                            ToastUtils.showShort(getContext(), response.getMessage());
                            rv_list.setVisibility(View.GONE);
                            rl_empty_view.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.showShort(getContext(), "获取数据失败");
                            rv_list.setVisibility(View.GONE);
                            rl_empty_view.setVisibility(View.VISIBLE);
                        }
                        srl_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        srl_refresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Page 1 replaces the raw list and re-filters it, which also sets the empty view. A later page
     * is appended to the raw list, but only its matching rows go to setLoadMoreData, so rows
     * already shown are untouched. Example: keyword "li", page 2 brings 10 rows of which 3 match;
     * waitDetails grows by 10 and the adapter gets 3.
     */
    private void updateWaitDetails(int page, List<IndividualWaitDetailModel> items) {
        if (page == 1) {
            waitDetails = items;
            filterWaitDetails(keyword);
        } else {
            waitDetails.addAll(items);
            List<IndividualWaitDetailModel> temp = new ArrayList<>();
            for (IndividualWaitDetailModel po : items) {
                // A row matches when the keyword is inside the coach or user name, or when the
                // pinyin of either name starts with it.
                if (TextUtils.indexOf(po.getCoachName(), keyword) != -1 || TextUtils.indexOf(po.getUserName
                        (), keyword) != -1 || pinyin.getPinyin(po.getUserName()).startsWith(keyword) || pinyin.getPinyin(po.getCoachName()).startsWith(keyword)) {
                    temp.add(po);
                }
            }
            waitAdapter.setLoadMoreData(temp);
        }
        // A new footer view is inflated on every update; the root view is passed only as parent
        // for layout parameters, since attach is false.
        View loadView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_load_more,
                (ViewGroup) rv_list.getRootView(), false);
        TextView tvLoad = (TextView) loadView.findViewById(R.id.tv_load);
        // hasMore already holds the value from the current response here, because the caller
        // sets it before calling this method.
        tvLoad.setText(hasMore ? "— 加载更多 —" : "— 到底了 —");
        waitAdapter.setLoadingView(loadView);
    }

    /**
     * Same paging flow as fetchWaitDetails, for processed items; its success branch writes to
     * offDetails through updateOffDetails.
     */
    private void fetchOffDetails(final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }
        // 获取已经销课用户列表数据
        IndividualOffRequest request = new IndividualOffRequest();
        request.setPageIndex(pageIndex);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(
                request, new ResponseCallback<ResultObjectResponse<IndividualOffModel>>(App.getAppContext(), "获取已经销课用户列表数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<IndividualOffModel> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            hasMore = response.getData().getHasNext() == 1;
                            updateOffDetails(pageIndex, response.getData().getList());
                            if (hasMore) {
                                pageIndex += 1;
                                LogUtils.logError("页数pageIndex:" + pageIndex);
                            }
                        } else if (response != null) {
                            ToastUtils.showShort(getContext(), response.getMessage());
                            rv_list.setVisibility(View.GONE);
                            rl_empty_view.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.showShort(getContext(), "获取数据失败");
                            rv_list.setVisibility(View.GONE);
                            rl_empty_view.setVisibility(View.VISIBLE);
                        }
                        srl_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        srl_refresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Replaces on page 1 and appends on later pages, handing only the new matching rows to
     * offAdapter, with the same match rule as the pending list.
     */
    private void updateOffDetails(int page, List<IndividualOffDetailModel> items) {
        if (page == 1) {
            offDetails = items;
            filterOffDetails(keyword);
        } else {
            offDetails.addAll(items);
            List<IndividualOffDetailModel> temp = new ArrayList<>();
            for (IndividualOffDetailModel po : items) {
                if (TextUtils.indexOf(po.getCoachName(), keyword) != -1 || TextUtils.indexOf(po.getUserName
                        (), keyword) != -1 || pinyin.getPinyin(po.getUserName()).startsWith(keyword) || pinyin.getPinyin(po.getCoachName()).startsWith(keyword)) {
                    temp.add(po);
                }
            }
            offAdapter.setLoadMoreData(temp);
        }
        View loadView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_load_more,
                (ViewGroup) rv_list.getRootView(), false);
        TextView tvLoad = (TextView) loadView.findViewById(R.id.tv_load);
        tvLoad.setText(hasMore ? "— 加载更多 —" : "— 到底了 —");
        offAdapter.setLoadingView(loadView);
    }

    /**
     * Unlike tabs 0 and 1, this request carries the keyword as userName so the server narrows the
     * rows; onTextChanged therefore refetches this tab instead of filtering locally.
     */
    private void fetchManualDetails(final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }

        // 获取手动销课记录列表数据
        IndividualManualRequest request = new IndividualManualRequest();
        // With an empty keyword userName is left unset and the request asks for all records.
        if (!TextUtils.isEmpty(keyword)) {
            request.setUserName(keyword);
        }
        request.setPageIndex(pageIndex);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(
                request, new ResponseCallback<ResultObjectResponse<PageModel<IndividualManualDetailModel>>>(App.getAppContext(), "获取已经销课用户列表数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<PageModel<IndividualManualDetailModel>> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            hasMore = response.getData().getHasNext() == 1;
                            updateManualDetails(pageIndex, response.getData().getList());
                            if (hasMore) {
                                pageIndex += 1;
                                LogUtils.logError("页数pageIndex:" + pageIndex);
                            }
                        } else if (response != null) {
                            ToastUtils.showShort(getContext(), response.getMessage());
                            rv_list.setVisibility(View.GONE);
                            rl_empty_view.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.showShort(getContext(), "获取数据失败");
                            rv_list.setVisibility(View.GONE);
                            rl_empty_view.setVisibility(View.VISIBLE);
                        }
                        srl_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        srl_refresh.setRefreshing(false);
                    }
                });
    }


    /**
     * Rows already narrowed by the server still pass through the same local filter, which also
     * matches coach names and pinyin prefixes.
     */
    private void updateManualDetails(int page, List<IndividualManualDetailModel> items) {
        if (page == 1) {
            manualDetails = items;
            filterManualDetails(keyword);
        } else {
            manualDetails.addAll(items);
            List<IndividualManualDetailModel> temp = new ArrayList<>();
            for (IndividualManualDetailModel po : items) {
                if (TextUtils.indexOf(po.getCoachName(), keyword) != -1 || TextUtils.indexOf(po.getUserName
                        (), keyword) != -1 || pinyin.getPinyin(po.getUserName()).startsWith(keyword) || pinyin.getPinyin(po.getCoachName()).startsWith(keyword)) {
                    temp.add(po);
                }
            }
            handIndividualAdapter.setLoadMoreData(temp);
        }
        View loadView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_load_more,
                (ViewGroup) rv_list.getRootView(), false);
        TextView tvLoad = (TextView) loadView.findViewById(R.id.tv_load);
        tvLoad.setText(hasMore ? "— 加载更多 —" : "— 到底了 —");
        handIndividualAdapter.setLoadingView(loadView);
    }

    /**
     * Same paging flow as fetchManualDetails, for manual extensions, also sending a non-empty
     * keyword as userName.
     */
    private void fetchExtendDetails(final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }

        // 获取手动延长咨询次数列表数据
        IndividualExtendRequest request = new IndividualExtendRequest();
        request.setPageIndex(pageIndex);
        if (!TextUtils.isEmpty(keyword)) {
            request.setUserName(keyword);
        }
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(
                request, new ResponseCallback<ResultObjectResponse<PageModel<IndividualExtendDetailModel>>>(App.getAppContext(), "获取已经销课用户列表数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<PageModel<IndividualExtendDetailModel>> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            hasMore = response.getData().getHasNext() == 1;
                            updateExtendDetails(pageIndex, response.getData().getList());
                            if (hasMore) {
                                pageIndex += 1;
                                LogUtils.logError("页数pageIndex:" + pageIndex);
                            }
                        } else if (response != null) {
                            ToastUtils.showShort(getContext(), response.getMessage());
                            rv_list.setVisibility(View.GONE);
                            rl_empty_view.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.showShort(getContext(), "获取数据失败");
                            rv_list.setVisibility(View.GONE);
                            rl_empty_view.setVisibility(View.VISIBLE);
                        }
                        srl_refresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        srl_refresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Extension rows are matched on the user name and its pinyin only; the coach name plays no
     * part here.
     */
    private void updateExtendDetails(int page, List<IndividualExtendDetailModel> items) {
        if (page == 1) {
            extendDetails = items;
            filterExtendDetails(keyword);
        } else {
            extendDetails.addAll(items);
            List<IndividualExtendDetailModel> temp = new ArrayList<>();
            for (IndividualExtendDetailModel po : items) {
                if (TextUtils.indexOf(po.getUserName
                        (), keyword) != -1 || pinyin.getPinyin(po.getUserName()).startsWith(keyword)) {
                    temp.add(po);
                }
            }
            handDelayAdapter.setLoadMoreData(temp);
        }
        View loadView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.view_load_more,
                (ViewGroup) rv_list.getRootView(), false);
        TextView tvLoad = (TextView) loadView.findViewById(R.id.tv_load);
        tvLoad.setText(hasMore ? "— 加载更多 —" : "— 到底了 —");
        handDelayAdapter.setLoadingView(loadView);
    }


    /**
     * 根据输入过滤数据
     */
    private void filterWaitDetails(String keyword) {
        // Rebuilds the visible list from all loaded rows; the parameter shadows the keyword field.
        // setData is called only when at least one row matches; otherwise the adapter keeps its
        // old rows and the empty view covers the list.
        List<IndividualWaitDetailModel> temp = new ArrayList<>();
        for (IndividualWaitDetailModel po : waitDetails) {
            if (TextUtils.indexOf(po.getCoachName(), keyword) != -1 || TextUtils.indexOf(po.getUserName
                    (), keyword) != -1 || pinyin.getPinyin(po.getUserName()).startsWith(keyword) || pinyin.getPinyin(po.getCoachName()).startsWith(keyword)) {
                temp.add(po);
            }
        }
        if (temp.size() > 0) {
            waitAdapter.setData(temp);
            rl_empty_view.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
        } else {
            rv_list.setVisibility(View.GONE);
            rl_empty_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as filterWaitDetails, applied to the processed rows and offAdapter.
     */
    private void filterOffDetails(String keyword) {
        List<IndividualOffDetailModel> temp = new ArrayList<>();
        for (IndividualOffDetailModel po : offDetails) {
            if (TextUtils.indexOf(po.getCoachName(), keyword) != -1 || TextUtils.indexOf(po.getUserName
                    (), keyword) != -1 || pinyin.getPinyin(po.getUserName()).startsWith(keyword) || pinyin.getPinyin(po.getCoachName()).startsWith(keyword)) {
                temp.add(po);
            }
        }
        if (temp.size() > 0) {
            offAdapter.setData(temp);
            rl_empty_view.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
        } else {
            rv_list.setVisibility(View.GONE);
            rl_empty_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as filterWaitDetails, applied to the manual record rows and handIndividualAdapter.
     */
    private void filterManualDetails(String keyword) {
        List<IndividualManualDetailModel> temp = new ArrayList<>();
        for (IndividualManualDetailModel po : manualDetails) {
            if (TextUtils.indexOf(po.getCoachName(), keyword) != -1 || TextUtils.indexOf(po.getUserName
                    (), keyword) != -1 || pinyin.getPinyin(po.getUserName()).startsWith(keyword) || pinyin.getPinyin(po.getCoachName()).startsWith(keyword)) {
                temp.add(po);
            }
        }
        if (temp.size() > 0) {
            handIndividualAdapter.setData(temp);
            rl_empty_view.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
        } else {
            rv_list.setVisibility(View.GONE);
            rl_empty_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches on the user name and its pinyin only, the same rule updateExtendDetails uses for
     * later pages.
     */
    private void filterExtendDetails(String keyword) {
        List<IndividualExtendDetailModel> temp = new ArrayList<>();
        for (IndividualExtendDetailModel po : extendDetails) {
            if (TextUtils.indexOf(po.getUserName(), keyword) != -1 || pinyin.getPinyin(po.getUserName()).startsWith(keyword)) {
                temp.add(po);
            }
        }
        if (temp.size() > 0) {
            handDelayAdapter.setData(temp);
            rl_empty_view.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
        } else {
            rv_list.setVisibility(View.GONE);
            rl_empty_view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reloads the current tab from page 1 through switchTab.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        switchTab(tabType);
    }

    /**
     * Stores the keyword first so later fetches and load-more pages use it. Tabs 0 and 1 filter
     * rows already loaded, with no request, and return early if nothing is loaded yet or the
     * adapter does not exist, as when text arrives before initView. Tabs 2 and 3 refetch page 1 so
     * the server applies the keyword.
     */
    @Override
    public void onTextChanged(String data) {
        keyword = data;
        if (tabType == 0) {
            if (waitDetails == null || waitDetails.size() == 0 || waitAdapter == null) {
                return;
            }
            filterWaitDetails(data);
        } else if (tabType == 1) {
            if (offDetails == null || offDetails.size() == 0 || offAdapter == null) {
                return;
            }
            filterOffDetails(data);
        } else if (tabType == 2) {
            switchTab(2);
        } else if (tabType == 3) {
            switchTab(3);
        }
    }

    /**
     * 切换顶部标签
     *
     * @param index 索引
     */
    private void switchTab(int index) {
        // Pending requests are cancelled before tabType changes, because every list callback
        // writes to the shared pageIndex, hasMore and list views and could otherwise land on the
        // new tab.
        HttpManager.getInstance(App.getInstance()).cancelAllRequests();
        tabType = index;
        // The current adapter is read before any swap so the checks below can tell whether this
        // tab's adapter is already installed.
        RecyclerView.Adapter adapter = rv_list.getAdapter();
        if (index == 0) {
            // 待处理
            tv_add.setVisibility(View.GONE);
            tv_daichuli.setSelected(true);
            tv_yichuli.setSelected(false);
            tv_hand_individual.setSelected(false);
            tv_hand_delay.setSelected(false);
            // The adapter is installed only when another one is showing; selecting the same tab
            // again keeps it and its rows while page 1 reloads.
            if (adapter == null || !(adapter instanceof WaitAdapter)) {
                offAdapter.reset();
                rv_list.setAdapter(waitAdapter);
            }
            fetchWaitDetails(true);
        } else if (index == 1) {
            // 已处理
            tv_add.setVisibility(View.GONE);
            tv_daichuli.setSelected(false);
            tv_yichuli.setSelected(true);
            tv_hand_individual.setSelected(false);
            tv_hand_delay.setSelected(false);
            if (adapter == null || !(adapter instanceof OffAdapter)) {
                offAdapter.reset();
                rv_list.setAdapter(offAdapter);
            }
            fetchOffDetails(true);
        } else if (index == 2) {
            // 手动销课记录列表
            tv_add.setText("手动添加销课记录");
            tv_add.setVisibility(View.VISIBLE);
            tv_daichuli.setSelected(false);
            tv_yichuli.setSelected(false);
            tv_hand_individual.setSelected(true);
            tv_hand_delay.setSelected(false);
            if (adapter == null || !(adapter instanceof HandIndividualAdapter)) {
                offAdapter.reset();
                rv_list.setAdapter(handIndividualAdapter);
            }
            fetchManualDetails(true);
        } else if (index == 3) {
            // 手动延长咨询次数列表
            tv_add.setText("手动延长咨询次数");
            tv_add.setVisibility(View.VISIBLE);
            tv_daichuli.setSelected(false);
            tv_yichuli.setSelected(false);
            tv_hand_individual.setSelected(false);
            tv_hand_delay.setSelected(true);
            if (adapter == null || !(adapter instanceof HandDelayAdapter)) {
                offAdapter.reset();
                rv_list.setAdapter(handDelayAdapter);
            }
            fetchExtendDetails(true);
        }
    }

    /**
     * An inner class, so its row handlers can call the fragment's submitCount and ignoreCall. Each
     * pending row shows both avatars, the names, start time, duration, a count stepper, and submit
     * and ignore buttons.
     */
    public class WaitAdapter extends CommonBaseAdapter<IndividualWaitDetailModel> {

        public WaitAdapter(Context context, List<IndividualWaitDetailModel> datas, boolean hasLoadMore) {
            super(context, datas, hasLoadMore);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final IndividualWaitDetailModel model, int position) {
            // A one-element array, because the anonymous click listeners can only capture
            // effectively final locals; the array stays fixed while its slot changes. It starts at
            // 1 on every convert call and is not stored in the model, so binding the row again
            // resets the count.
            final float[] counter = new float[]{1};
            ((RequestBuilder) Glide.with(getActivity()).load(model.getUserImage()).placeholder(R.drawable.icon_touxiangtu)).into((ImageView) holder.getView(R.id.iv_user_image));
            ((RequestBuilder) Glide.with(getActivity()).load(model.getCoachImage()).placeholder(R.drawable.icon_touxiangtu)).into((ImageView) holder.getView(R.id.iv_coach_image));
            // User and coach names are shown together, separated by a slash.
            holder.setText2(R.id.tv_users_name, model.getUserName() + "/" + model.getCoachName());
            holder.setText2(R.id.tv_users_time, DateUtils.formatDateTimeWithPeriod(model.getStartTime()));
            // Concatenating a float gives one decimal place, so the first value shows as "1.0".
            holder.setText2(R.id.tv_count_add, counter[0] + "");
            holder.setOnClickListener2(R.id.btn_count_sub, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count never drops below 0.5: from 1.0 one tap gives 0.5, and a further
                    // tap fails 0.5 > 0.5 and leaves it unchanged.
                    if (counter[0] > 0.5F) {
                        counter[0] = counter[0] - 0.5F;
                        holder.setText2(R.id.tv_count_add, counter[0] + "");
                    }
                }
            });
            holder.setOnClickListener2(R.id.btn_count_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no upper limit; each tap adds 0.5, so 1.0 becomes 1.5, then 2.0.
                    counter[0] = counter[0] + 0.5F;
                    holder.setText2(R.id.tv_count_add, counter[0] + "");
                }
            });
            // The active length goes through Long.valueOf and is multiplied by 1000 before
            // DateUtils2.formatDuration formats it.
            holder.setText2(R.id.tv_users_course, "时长：" + DateUtils2.formatDuration(Long.valueOf(model.getActiveLong()) * 1000));
            holder.setOnClickListener2(R.id.tv_action, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the counter value at the moment of the tap, not the value shown when
                    // the row was bound.
                    submitCount(model.getCallId(), counter[0]);
                }
            });
            holder.setOnClickListener2(R.id.tv_ignore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ignoreCall(model.getCallId());
                }
            });
        }

        @Override
        protected int getItemLayoutId(int pos) {
            return R.layout.item_consult_individual_wait;
        }
    }

    /**
     * Each processed row shows avatars, names, service time, duration, end time and the consumed
     * count, with an action button that cancels the record.
     */
    public class OffAdapter extends CommonBaseAdapter<IndividualOffDetailModel> {

        public OffAdapter(Context context, List<IndividualOffDetailModel> datas, boolean hasLoadMore) {
            super(context, datas, hasLoadMore);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final IndividualOffDetailModel model, int position) {
            ((RequestBuilder) Glide.with(getActivity()).load(model.getUserImage()).placeholder(R.drawable.icon_touxiangtu)).into((ImageView) holder.getView(R.id.iv_user_image));
            ((RequestBuilder) Glide.with(getActivity()).load(model.getCoachImage()).placeholder(R.drawable.icon_touxiangtu)).into((ImageView) holder.getView(R.id.iv_coach_image));
            holder.setText2(R.id.tv_users_name, model.getUserName() + "/" + model.getCoachName());
            holder.setText2(R.id.tv_users_time, "服务时间：" + DateUtils.formatDateTimeWithPeriod(model.getStartTime()));
            holder.setText2(R.id.tv_users_course, "服务时长：" + DateUtils2.formatDuration(Long.valueOf(model.getActiveLong()) * 1000));
            holder.setText2(R.id.tv_users_course_end, "销课时间：" + DateUtils.formatDateTimeWithPeriod(model.getEndTime()));
            TextView tv_count = (TextView) holder.getView(R.id.tv_count);
            // With ignoreStatus 1 the end time is hidden and the count shows a red label instead
            // of a number. Both branches set the visibility, because a recycled holder may still
            // carry the state of the row it showed before.
            if (model.getIgnoreStatus() == 1) {
                holder.setVisibility2(R.id.tv_users_course_end, View.GONE);
                // Html.fromHtml turns the font tag into styled text so only the status word is
                // red.
                tv_count.setText(Html.fromHtml("消耗次数：<font color='#FF3A2F'>已忽略</font>"));
            } else {
                holder.setVisibility2(R.id.tv_users_course_end, View.VISIBLE);
                tv_count.setText("消耗次数：" + model.getCount() + "次");
            }
            holder.setOnClickListener2(R.id.tv_action, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels by call id; cancelCount reloads the processed list on success.
                    cancelCount(model.getCallId());
                }
            });
        }

        @Override
        protected int getItemLayoutId(int pos) {
            return R.layout.item_consult_individual_off;
        }
    }

    /**
     * 提交销课
     *
     * @param callId 通话ID
     * @param count  次数
     */
    private void submitCount(String callId, float count) {
        IndividualCountSubmitRequest request = new IndividualCountSubmitRequest();
        request.setCallId(callId);
        request.setCount(count);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(
                request, new ResponseCallback<ResultObjectResponse<String>>(App.getAppContext(), "提交销课") {
                    @Override
                    public void onResponse(ResultObjectResponse<String> response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            ToastUtils.showShort(getContext(), "销课成功");
                            fetchWaitDetails(true);
                        } else if (response != null) {
                            // The dialog is shown through the fragment manager under a fixed tag;
                            // unlike cancelCount, the server message is not shown.
                            submitFailDialog.show(getFragmentManager(), "销课失败");
                        } else {
                            ToastUtils.showShort(getContext(), "销课请求失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }

    /**
     * 取消销课
     *
     * @param callId 通话ID
     */
    private void cancelCount(String callId) {
        IndividualCountCancelRequest request = new IndividualCountCancelRequest();
        request.setCallId(callId);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(
                request, new ResponseCallback<ResultObjectResponse<String>>(App.getAppContext(), "取消销课") {
                    @Override
                    public void onResponse(ResultObjectResponse<String> response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            ToastUtils.showShort(getContext(), "撤销成功");
                            fetchOffDetails(true);
                        } else if (response != null) {
                            ToastUtils.showShort(getContext(), response.getMessage());
                        } else {
                            ToastUtils.showShort(getContext(), "取消销课请求失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }


    /**
     * 忽略销课
     *
     * @param callId 通话ID
     */
    private void ignoreCall(String callId) {
        IndividualIgnoreRequest request = new IndividualIgnoreRequest();
        request.setCallId(callId);
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(
                request, new ResponseCallback<ResultObjectResponse<String>>(App.getAppContext(), "提交销课") {
                    @Override
                    public void onResponse(ResultObjectResponse<String> response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            ToastUtils.showShort(getContext(), "忽略成功");
                            fetchWaitDetails(true);
                        } else {
                            ToastUtils.showShort(getContext(), "忽略请求失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                    }
                });
    }


    /**
     * 根据id删除手动记录
     *
     * @param id 记录ID
     */
    private void deleteManualRecord(String id) {
        IndividualManualDelRequest request = new IndividualManualDelRequest();
        request.setId(id);
        HttpManager.getInstance(App.getInstance()).postRequest(
                request, new ResponseCallback<ResultObjectResponse<ResultObjectResponse<String>>>(App.getAppContext(), "获取已经销课用户列表数据") {
                    @Override
                    public void onResponse(ResultObjectResponse<ResultObjectResponse<String>> response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            LogUtils.logErrorWithTag(tag, response.getMessage());
                            ToastUtils.showShort(getContext(), "删除成功");
                            fetchManualDetails(true);
                        } else {
                            ToastUtils.showShort(getContext(), "删除请求失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                        srl_refresh.setRefreshing(false);
                    }
                });
    }
}
