/*
 * Shows a ranking list fetched from the server and reloads it whenever the main tab, the star
 * filter or the search keyword changes. initViews reads the starting time type, column and filters
 * from the Intent, wires listeners on the two TabLayouts and the search box, and finally selects
 * the starting tab, whose listener issues the first request. Every load method ends in
 * requestSummary, which posts a request built from the shared fields. On reply it keeps the data
 * only if the tab and filters still match the ones the request was sent with. The inner adapter
 * renders each TimeRankModel row and formats its number by whichever tab is current when the row
 * is bound.
 */
package com.alvolio.heritage.ui.main;

import android.content.Context;
import android.support.design.widget.TabLayout;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.WorkSummaryMore2Request;
import com.alvolio.heritage.model.request.WorkSummaryMoreRequest;
import com.alvolio.heritage.model.response.TimeRankModel;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.RecyclerViewUtils;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.CommonBaseAdapter;
import com.alvolio.heritage.utils.KeyboardUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import com.bumptech.glide.Glide;

/**
 * 排行榜 (更多)
 */
public class MoreSummaryActivity extends BaseActivity {

    //选中的时间排序类别
    private int chooseTime;
    //选中的栏目排序类别
    private int chosenColumn;
    //选中条件查询的星级
    private int selectStar;
    //选中评价类别
    private int selectCallEvaluate;
    //当前tab位置
    private int currentTab;
    //排行榜列表数据源
    private List<TimeRankModel> dataList = new ArrayList<>();
    //排行榜本地全部缓存数据
    private List<TimeRankModel> cachedList = new ArrayList<>();
    //排行榜数据适配器
    private ContactFragmentAdapter adapter;
    //搜索老师的关键字
    private String keyword = "";

    /**
     * Main ranking tabs: position 0 loads the total list, position 1 the average list, and
     * positions 2 and above the evaluation lists, where the index minus one becomes
     * selectCallEvaluate.
     */
    @BindView(R.id.tl_menu)
    TabLayout tabMenu;

    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    /**
     * The trimmed text of this box becomes keyword, which each request sends as the coach name
     * when it is non-empty.
     */
    @BindView(R.id.search)
    EditText search;

    /**
     * Star filter tabs, shown only while the main tab index is 2 or more; tab position p selects
     * stars 5 - p, so position 0 means 5 stars and position 2 means 3 stars.
     */
    @BindView(R.id.tl_stars_tabs)
    TabLayout tl_stars_tabs;


    /**
     * Passes -1 for stars and evaluation type, which satisfies the second clause of
     * requestSummary's guard and leaves both values out of the request.
     */
    private void loadAverageNum() {
        requestSummary("/api/index/week/page/call/average/num", keyword, chosenColumn, -1, -1);
    }

    //按星级和评价类别请求排行榜
    private void loadEvaluateNum() {
        // Passing the current fields unchanged means the first clause of requestSummary's guard
        // holds at call time.
        requestSummary("/api/index/week/page/call/evaluate/num", keyword, chosenColumn, selectStar, selectCallEvaluate);
    }

    /**
     * Runs before any listener is registered, so the adapter exists before a response reaches
     * showList or the failure branch.
     */
    private void setupRecyclerView() {

        //recyclerview默认加载界面
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no rows and the load-more flag on; rows arrive later through setData.
        adapter = new ContactFragmentAdapter(this, null, true);
        View footView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_list_footer, (ViewGroup) rv_content.getRootView(), false);
        ((TextView) footView.findViewById(R.id.tv_hint)).setText("没有更多了");
        adapter.addFooterView(footView);
        View emptyView = RecyclerViewUtils.inflateView(App.getAppContext(), R.layout.layout_list_empty, (ViewGroup) rv_content.getRootView(), false);
        ((TextView) emptyView.findViewById(R.id.tv_hint)).setText("暂无排行榜数据");
        adapter.setEmptyView(emptyView);

        rv_content.setAdapter(adapter);

    }

    /**
     * Maps the Intent's column to a main tab. Columns 0 and 1 map directly, and column 2 is offset
     * by the evaluation type, e.g. selectCallEvaluate 2 gives 2 + 2 - 1 = tab 3. Selecting fires
     * the tabMenu listener (onTabReselected if the tab is already selected), and either path
     * starts the first load.
     */
    private void selectCurrentTab() {
        int index = chosenColumn;
        if (index == 2) {
            index = chosenColumn + selectCallEvaluate - 1;
        }
        tabMenu.getTabAt(index).select();
    }


    //请求总数排行榜
    private void loadTotalNum() {
        // Like loadAverageNum, this leaves stars and evaluation type out of the request.
        requestSummary("/api/index/week/page/call/total/num", keyword, chosenColumn, -1, -1);
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("排行榜");
        titleBar.hideDivider();
        // Defaults apply when the caller omits an extra: time type 1, column 0, 5 stars and
        // evaluation type 1.
        chooseTime = getIntent().getIntExtra("chooseTime", 1);
        chosenColumn = getIntent().getIntExtra("choosedColumn", 0);
        selectStar = getIntent().getIntExtra("selectStar", 5);
        selectCallEvaluate = getIntent().getIntExtra("selectCallEvaluate", 1);
        // Stays 0 until the main tab listener sets it, once selectCurrentTab fires that listener
        // at the end of this method.
        currentTab = 0;
        // The adapter must exist before selectCurrentTab triggers a request.
        this.setupRecyclerView();

        //设置星级
        tl_stars_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.logError("tab position:" + tab.getPosition());
                // Inverts the position into a star count, e.g. position 3 gives 2 stars.
                selectStar = 5 - tab.getPosition();
                LogUtils.logInfo("selectStar" + selectStar);
                loadEvaluateNum();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtils.logError("tab position:" + tab.getPosition());
                selectStar = 5 - tab.getPosition();
                LogUtils.logInfo("selectStar" + selectStar);
                // Reselecting repeats the load. This is how the deferred select in the main tab
                // listener still triggers a request when the target star tab is already selected.
                loadEvaluateNum();
            }
        });

        tabMenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.logError("tab position:" + tab.getPosition());
                // Set before any load, so requestSummary picks the request type for this tab and
                // captures it as requestTab.
                currentTab = tab.getPosition();
                if (tab.getPosition() < 2) {
                    //请求第几个列表
                    tl_stars_tabs.setVisibility(View.GONE);
                    if (tab.getPosition() == 0) {
                        loadTotalNum();
                    } else if (tab.getPosition() == 1) {
                        loadAverageNum();
                    }
                    // Shows whatever dataList holds now; the response replaces it later through
                    // the same method.
                    showList(dataList, keyword);
                } else {
                    tl_stars_tabs.setVisibility(View.VISIBLE);
                    // Tab 2 gives evaluation type 1, and tab 3 gives 2.
                    selectCallEvaluate = tab.getPosition() - 1;
                    // Posting defers the star selection until after this callback returns.
                    // Selecting the star tab runs the star listener, which loads the evaluation
                    // list, e.g. selectStar 5 selects star tab 0.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tl_stars_tabs.getTabAt(5 - selectStar).select();
                        }
                    });
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Same as onTabSelected, except it neither changes selectCallEvaluate nor redraws
                // dataList first.
                LogUtils.logError("tab position:" + tab.getPosition());
                currentTab = tab.getPosition();
                if (tab.getPosition() < 2) {
                    //请求第几个列表
                    tl_stars_tabs.setVisibility(View.GONE);
                    if (tab.getPosition() == 0) {
                        loadTotalNum();
                    } else if (tab.getPosition() == 1) {
                        loadAverageNum();
                    }
                } else {
                    tl_stars_tabs.setVisibility(View.VISIBLE);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tl_stars_tabs.getTabAt(5 - selectStar).select();
                        }
                    });
                }
            }
        });

        //设置加载搜索的监听效果
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //只在按键抬起时发送搜索请求
                    if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
                        // Enter reports a down event and an up event; consuming the down without
                        // searching makes each press search once.
                        return true;
                    }
                    // keyword must be stored before loading, because requestSummary and its reply
                    // compare against this field.
                    keyword = search.getText().toString().trim();
                    LogUtils.logDebug("向服务器发送搜索请求：" + keyword);
                    if (currentTab == 0) {
                        //请求第几个列表
                        loadTotalNum();
                    } else if (currentTab == 1) {
                        loadAverageNum();
                    } else if (currentTab > 1) {
                        loadEvaluateNum();
                    }
                    KeyboardUtils.hideKeyboard(search);
                    return true;
                }
                // The same search for the keyboard's search action, where no key-event filtering
                // is needed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = search.getText().toString().trim();
                    LogUtils.logDebug("向服务器发送搜索请求：" + keyword);
                    if (currentTab == 0) {
                        loadTotalNum();
                    } else if (currentTab == 1) {
                        loadAverageNum();
                    } else if (currentTab > 1) {
                        loadEvaluateNum();
                    }
                    KeyboardUtils.hideKeyboard(search);
                    return true;
                }
                // false lets the EditText apply its default handling to every other action.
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
                // Updated on every edit, so a reply still in flight for the previous keyword fails
                // the match in onResponse and is dropped.
                keyword = search.getText().toString().trim();
                // Reloads only when the raw text is empty, which restores the unfiltered list.
                // Whitespace-only text still sets keyword to "" but triggers no load.
                if (TextUtils.isEmpty(s.toString())) {//当输入框里面的值为空，更新为原始数据
                    LogUtils.logDebug("向服务器发送搜索请求：" + keyword);
                    if (currentTab == 0) {
                        loadTotalNum();
                    } else if (currentTab == 1) {
                        loadAverageNum();
                    } else if (currentTab > 1) {
                        loadEvaluateNum();
                    }
                }
            }
        });

        selectCurrentTab();
    }

    //显示排行榜数据
    private void showList(List<TimeRankModel> list, String keyword) {
        // A null list leaves the rows already shown unchanged.
        if (list != null) {
            adapter.setData(list);
        }
    }

    //根据查询条件从网络上取教练数据 stars、evaluateType 为 -1 则不按该条件查询
    private void requestSummary(String url, final String keyword, final int column, final int stars, final int evaluateType) {

        // Proceeds only if keyword and column equal the fields, and either stars and type match
        // the current selection or both are -1. The load methods pass the fields themselves, so
        // this holds when they call; the same test is repeated in onResponse, where it can fail.
        if ((TextUtils.equals(keyword, this.keyword) && column == this.chosenColumn && stars == this.selectStar && evaluateType == this.selectCallEvaluate)
                || (TextUtils.equals(keyword, this.keyword) && column == this.chosenColumn && stars == -1 && evaluateType == -1)) {

            WorkSummaryMoreRequest moreRequest = null;

            // The request type follows currentTab, not the arguments: tabs 2 and above use
            // WorkSummaryMore2Request, which carries any evaluation type or star count that is not
            // -1.
            if (this.currentTab > 1) {
                WorkSummaryMore2Request evaluateRequest = new WorkSummaryMore2Request(url);
                if (evaluateType != -1) {
                    evaluateRequest.setEvaluateType(evaluateType);
                }

                if (stars != -1) {
                    evaluateRequest.setStars(stars);
                }
                moreRequest = evaluateRequest;
            } else {

                moreRequest = new WorkSummaryMoreRequest(url);
            }

            // The user id comes from preferences, with an empty string when none is stored.
            moreRequest.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
            // A time type of 0 is left out of the request; the default of 1 is sent.
            if (this.chooseTime != 0) {
                moreRequest.setTimeType(this.chooseTime);
            }
            // An empty keyword sends no coach name, so the full ranking comes back.
            if (!TextUtils.isEmpty(keyword)) {
                moreRequest.setCoachName(keyword);
            }
            // Captured now so the reply can tell whether the user switched tabs in the meantime.
            final int requestTab = this.currentTab;
            HttpManager.getInstance(App.getInstance()).postRequest(moreRequest, new ResponseCallback<ResultObjectResponse<List<TimeRankModel>>>(App.getAppContext(), "获取工作小结页面(更多)接口信息") {

                //网络请求回调 - 获取服务端数据
                @Override
                public void onResponse(ResultObjectResponse<List<TimeRankModel>> response, int id) {
                    // Only status 1 with non-null data counts as success; anything else empties
                    // the list.
                    if (response != null && response.getStatus() == 1 && response.getData() != null) {
                        //解析排行榜列表信息

                        LogUtils.logErrorWithTag(tag, response.getMessage());

                        // The reply is shown only if the current tab still equals requestTab and
                        // the keyword, column, stars and type it was sent with still equal the
                        // fields. Otherwise it is dropped without touching the list, e.g. a
                        // total-list reply that arrives after switching to tab 1 is ignored.
                        if (response.getData() != null && requestTab == MoreSummaryActivity.this.currentTab && ((TextUtils.equals(keyword, MoreSummaryActivity.this.keyword) && column == chosenColumn && stars == selectStar && evaluateType == selectCallEvaluate)
                                || (TextUtils.equals(keyword, MoreSummaryActivity.this.keyword) && column == chosenColumn && stars == -1 && evaluateType == -1))) {
                            //按选中的查询条件重新给cachedList赋值
                            cachedList = response.getData();
                            // cachedList and dataList now refer to the same response list.
                            dataList = response.getData();
                            showList(dataList, MoreSummaryActivity.this.keyword);
                        }
                    } else {
                        //清空List
                        cachedList.clear();
                        // This branch runs without the match check above: it empties the lists and
                        // the adapter, and shows the server message if there is one.
                        dataList.clear();
                        adapter.setData(dataList);
                        if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                            ToastUtils.showWithDuration(MoreSummaryActivity.this, response.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                }
                //网络请求回调 - 网络请求异常
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure leaves the current rows in place and only logs and shows a
                    // short toast.
                    LogUtils.logErrorWithTag(tag,
                            new StringBuilder().append("mainactivity 出错了!!!")
                                    .append(e == null ? "" : e.getMessage()).toString());
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }

            });
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the four views that MoreSummaryActivity_ViewBinding looks up.
        return R.layout.activity_moresummary;
    }

    /**
     * 排行榜 - 适配器
     */
    public class ContactFragmentAdapter extends CommonBaseAdapter<TimeRankModel> {

        public ContactFragmentAdapter(Context context, List<TimeRankModel> teacherList, boolean isOpenLoadMore) {
            super(context, teacherList, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            // Every row uses the same layout, whatever the viewType.
            return R.layout.layout_classcall_item;
        }

        @Override
        protected void convert(BaseViewHolder holder, final TimeRankModel time, int position) {

            CircleImageView imageView = holder.getView(R.id.iv_teacher_avatar);
            // Loads the avatar from the user image, showing the default avatar until it arrives.
            Glide.with(App.getAppContext()).load(time.getUserImage())
                    .placeholder(R.drawable.ic_default_avatar)
                    .into(imageView);
            holder.setText2(R.id.tv_list_name, time.getUserName());

            // Appending "" turns the rank number into the displayed text.
            holder.setText2(R.id.tv_list_levels, time.getOrderNo() + "");

            //保留两位小数
            DecimalFormat precision = new DecimalFormat("0.00");
            // Formatting follows currentTab at bind time. On tab 1, values of 60 or more show as
            // hours with two decimals, e.g. 90 becomes "1.50小时", and smaller values show as
            // minutes, e.g. "45分钟".
            if (currentTab == 1) {
                //上课平均时长
                if (time.getNum() >= 60) {
                    holder.setText2(R.id.tv_list_time, precision.format(((float) time.getNum()) / 60) + "小时");
                } else {
                    holder.setText2(R.id.tv_list_time, time.getNum() + "分钟");
                }
            } else {
                // Tab 0 always shows hours, e.g. 30 becomes "0.50小时"; tabs 2 and above show the
                // raw count with 条.
                if (currentTab == 0) {

                    holder.setText2(R.id.tv_list_time, precision.format(((float) time.getNum()) / 60) + "小时");

                } else {
                    holder.setText2(R.id.tv_list_time, time.getNum() + "条");
                }
            }
            // The first row gets the head_bottom background and every other row gets Infantry.
            if (position == 0) {
                holder.setBackgroundColor2(R.id.ll_rank_item, MoreSummaryActivity.this.getResources().getColor(R.color.head_bottom));
            } else {
                holder.setBackgroundColor2(R.id.ll_rank_item, MoreSummaryActivity.this.getResources().getColor(R.color.Infantry));
            }

        }

    }
}
