/*
 * Shows the consultation case lists in a ViewPager under a search box and a bottom tab bar.
 * initViews builds the tabs, wires the search field and the back and add buttons, then requests
 * the case list. setupFragments creates one or two list fragments only when that response arrives,
 * so the pager stays empty until then. A search goes to every fragment through onTextChanged.
 * EventBus messages received between initViews and onDestroy update the waiting-count badge or
 * refresh the page on screen. currentIndex is shared by the tab listener, the page listener and
 * that refresh.
 */
package com.alvolio.heritage.ui.consult;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.ConsultListResponse;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.ConsultListRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.main.MainActivity;
import com.alvolio.heritage.ui.main.fragments.MineFragment;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.PinyinUtils;
import com.alvolio.heritage.utils.KeyboardUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.MainBottomTabGroupView;
import com.alvolio.heritage.view.MainBottomTabItem;
import com.alvolio.heritage.view.TabGroupView;
import com.alvolio.heritage.view.TabItem;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultActivity extends BaseActivity {

    /*列表标签枚举*/
    public enum ConsultTab {
        XUEYUAN(0),
        XIAOKE(1);
        private ConsultTab(int index) {
            this.index = index;
        }

        private int index;

        public int getIndex() {
            return index;
        }


    }
    /**
     * Position of the page on screen. It starts at 0 and is updated both by tab taps and by page
     * swipes.
     */
    private int currentIndex;
    @BindView(R.id.tabGroupView)
    MainBottomTabGroupView tabGroupView;

    @BindView(R.id.vpFragmentContainer)
    ViewPager vpFragmentContainer;

    private int[] tabIconIds = {
            R.drawable.consult_tab_xueyuan_selector,
            R.drawable.consult_tab_xiaoke_selector};

    private List<BaseFragment> fragments = new ArrayList<>();

    public ConsultActivity() {
        PinyinUtils.init();
    }

    /*初始化，加载两个或者一个列表页*/
    private void setupFragments(int listMode) {
        // Cleared first so that a repeat call replaces the pages rather than appending to them.
        fragments.clear();
        // listMode 1 shows both lists with the tab bar. Any other value shows only
        // ConsultXueYuanFragment and hides the tabs; loadConsultList passes 2 when waitCount is
        // -1.
        if (listMode == 1) {
            tabGroupView.setVisibility(View.VISIBLE);
            fragments.add(new ConsultXueYuanFragment());
            fragments.add(new ConsultXiaokeFragment());
        } else {
            tabGroupView.setVisibility(View.GONE);
            fragments.add(new ConsultXueYuanFragment());
        }
        FragmentPagerAdapter fpa = new FragmentPagerAdapter(
                getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        };
        vpFragmentContainer.setAdapter(fpa);
        // The limit covers every page, so switching tabs does not destroy and recreate the list
        // fragments.
        vpFragmentContainer.setOffscreenPageLimit(fragments.size());

        vpFragmentContainer
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Keeps the tab bar in step with swipes; initTabGroup drives the pager the
                        // other way when a tab is tapped.
                        tabGroupView.setSelected(i);
                        if (fragments.get(i) instanceof MineFragment) {
                            ((MineFragment) fragments.get(i)).refreshUserInfo();
                        }
                        currentIndex = i;
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
    }

    /*触发子fragment进行搜索*/
    private void searchFragments(String key) {
        // Every fragment gets the keyword, including one not on screen, so both lists show the
        // same filter after a swipe.
        for (BaseFragment tf : fragments) {
            tf.onTextChanged(key);
        }
    }


    /**
     * 初始化后台数据
     */
    private void loadConsultList() {
        ConsultListRequest request = new ConsultListRequest();
        // The stored user id defaults to an empty string when none has been saved.
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), ""));
        HttpManager.getInstance(App.getInstance()).postRequest(request, new ResponseCallback<ResultObjectResponse<ConsultListResponse>>(App.getAppContext(), "获取个案用户列表数据") {
            @Override
            public void onResponse(ResultObjectResponse<ConsultListResponse> responseBase, int id) {
                // Success needs a non-null response with status 1 and data. For example, waitCount
                // -1 builds the single-list layout and any other value builds both lists. A failed
                // response shows its message and a null response shows a fixed text. A network
                // error is only logged, and the pager stays empty.
                if (null != responseBase && responseBase.getStatus() == 1 && responseBase.getData() != null) {
                    LogUtils.logErrorWithTag(tag, responseBase.getMessage());
                    setupFragments(responseBase.getData().getWaitCount() == -1 ? 2 : 1);
                    updateWaitBadge(responseBase.getData());
                } else if (null != responseBase) {
                    ToastUtils.showShort(getContext(), responseBase.getMessage());
                } else {
                    ToastUtils.showShort(getContext(), "获取数据失败");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            }
        });
    }

    private BaseFragment getCurrentFragment() {
        // Returns null when currentIndex is past the end of the list, for example before the case
        // list has loaded and fragments is still empty.
        if (currentIndex < fragments.size()) {
            return fragments.get(currentIndex);
        }
        return null;
    }

    /*初始化标签，也就是底部的导航*/
    private void initTabGroup() {
        List<TabItem> tabs = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.consult_tab_titles);
        for (ConsultTab tabEnum : ConsultTab.values()) {
            TabItem tab = new TabItem();
            tab.id=tabEnum.getIndex();
            // titles and tabIconIds are indexed by the enum index, so each array needs an entry
            // for every ConsultTab.
            String title = titles[tabEnum.getIndex()]; //设置标签的名称
            int order = tabIconIds[tabEnum.getIndex()]; //设置标签的图标
            tab.order = order;
            tab.title = title;
            tabs.add(tab);
        }
        tabGroupView.setTabs(tabs, new TabGroupView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(View tabView, TabItem tab) {
                vpFragmentContainer
                        .setCurrentItem(tab.id); //设置当前主页，会同时在内部调用到pageChangeListener监听器中。
                // Set here as well because the page listener does not run when the tapped tab is
                // already the current page.
                currentIndex = tab.id;
            }
        });
    }

    @BindView(R.id.et_title)
    EditText et_title;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_add)
    ImageView iv_add;

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        initTabGroup();
        // Selects the first tab before any pages exist, matching currentIndex's starting value of
        // 0.
        tabGroupView.setSelected(ConsultTab.XUEYUAN.getIndex());
        et_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send key runs a search. Returning false lets the editor go on with its
                // default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    searchKeyword = et_title.getText().toString().trim();
                    LogUtils.logInfoWithTag("TAG", "consult_search:" + searchKeyword);
                    searchFragments(searchKeyword); //触发搜索
                    KeyboardUtils.hideKeyboard(et_title);
                }
                return false;
            }
        });
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchKeyword = et_title.getText().toString().trim();
                // Typing alone does not search. Only when the field becomes empty is the empty
                // keyword pushed, so each list drops its filter.
                if (TextUtils.isEmpty(editable.toString())) {
                    searchFragments(searchKeyword);
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager2.getInstance().removeActivity(ConsultActivity.this);
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsultActivity.this, ConsultPhoneHistoryActivity.class);
                startActivity(intent);
            }
        });
        loadConsultList();
    }


    /**
     * 刷新子fragment,根据eventbus的消息进行刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void obtainMessages(Object message) {
        // Every posted object reaches this method. Only ConsultListResponse instances and the
        // exact string refresh_xiaoke are acted on, and the refresh reaches only the page on
        // screen.
        if (message instanceof ConsultListResponse) {  //消息为个案响应
            updateWaitBadge((ConsultListResponse) message);
        } else if (message instanceof String && TextUtils.equals((String) message, "refresh_xiaoke")) {  //消息为刷新消客页面
            BaseFragment fragment = getCurrentFragment();
            if (fragment != null) {
                fragment.onRefresh();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /*更新个案的数量*/
    private void updateWaitBadge(ConsultListResponse data) {
        int waitCount = data.getWaitCount();
        MainBottomTabItem item = (MainBottomTabItem) tabGroupView.getTabView(MainActivity.Tab.MESSAGE.getValue());
        // Counts above 99 show an ellipsis: 150 shows "..." and 7 shows "7". The badge is hidden
        // for zero or below, so -1 is set as the text but never shown.
        if (waitCount > 99) {
            item.setNum("...");
        } else {
            item.setNum(waitCount + "");
        }
        item.setNumVisibility(waitCount > 0 ? View.VISIBLE : View.GONE);
    }

    private String searchKeyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_consult;
    }



}
