/*
 * Builds a tabbed pager of question-and-answer categories fetched from the server. initViews
 * creates empty lists and requests the category list with the stored user id. On success, each
 * category is stored and gets one HundredQAFragment page, then the pager adapter is attached and
 * the tabs are linked to it. The categories list is shared by the tab titles and by the category
 * popup, where picking an entry moves the pager to the same position. Header clicks go back, open
 * the ranking screen or show that popup, and fast repeated clicks are ignored.
 */
package com.alvolio.heritage.ui.teaching;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.AskTypeItemModel;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.model.base.ResultResponse;
import com.alvolio.heritage.model.request.AskTypeListRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.recyclertview.listener.OnItemClickListener;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HundredQAActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager view_pager;

    @BindView(R.id.rl_head)
    RelativeLayout rl_head;

    /**
     * Filled in the same loop as categories, so index i in both lists refers to the same category.
     * Popup positions depend on this to map onto pager pages.
     */
    private List<BaseFragment> pageFragments;
    /**
     * Created again each time the popup is opened, and kept so the item listener can dismiss it.
     */
    private TeachingPopup categoryPopup;

    /**
     * Stays empty until the category request succeeds, so opening the popup before then passes an
     * empty list.
     */
    private List<AskTypeItemModel> categories;


    @Override
    public int getLayoutId() {
        return R.layout.activity_hundred_qa;
    }

    @Override
    protected void initViews() {
        // Both lists must exist before the request, since the callback appends to them.
        categories = new ArrayList<>();
        pageFragments = new ArrayList<>();
        loadCategories();
    }

    //请求获得百问百答类型
    private void loadCategories() {
        RequestBase request = new AskTypeListRequest();
        request.setUserId((String) SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(),""));
        HttpManager.getInstance(App.getInstance())
                .postRequest(request, new ResponseCallback<ResultResponse<AskTypeItemModel>>(App.getAppContext(), "获取百问百答类型列表接口信息") {
                    @Override
                    public void onResponse(ResultResponse<AskTypeItemModel> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            // Appends rather than replaces. This holds because initViews requests
                            // the categories only once per activity.
                            categories.addAll(response.getData());
                            for (AskTypeItemModel type: response.getData()) {
                                pageFragments.add(HundredQAFragment.newInstance(type.getId(),type.getName()));
                            }
                            // getItem returns the instances built above and creates no new ones,
                            // so each page keeps the id and name it was given.
                            FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                                @Override
                                public int getCount() {
                                    return pageFragments.size();
                                }

                                @Override
                                public Fragment getItem(int position) {
                                    return pageFragments.get(position);
                                }

                                @Nullable
                                @Override
                                public CharSequence getPageTitle(int position) {
                                    // Returns an empty title for any position past the category
                                    // list. Both lists are filled together here, so that case does
                                    // not come up.
                                    return categories.size()>position?categories.get(position).getName():"";
                                }
                            };
                            view_pager.setAdapter(adapter);
                            // Keeps up to three pages on each side of the current one alive, so
                            // their fragments are not rebuilt when the user swipes back.
                            view_pager.setOffscreenPageLimit(3);
                            // The tabs are created from the adapter's page titles, which is why
                            // the adapter must be set first.
                            tabLayout.setupWithViewPager(view_pager);
                        } else {
                            ToastUtils.showShort(App.getAppContext(), "获取数据类型失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.logErrorWithTag(tag, "mainactivity 出错了!!!" + (e == null ? "" : e.getMessage()));
                        ToastUtils.showShort(App.getAppContext(), "获取数据类型失败");
                    }
                });
    }

    @OnClick({R.id.iv_back,R.id.tv_rank,R.id.iv_category})
    protected void onClick(View view) {
        // A click that follows too soon after the previous one is dropped before any case runs.
        if (ClickFilter.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.iv_back://返回
                ActivityManager2.getInstance().removeActivity(this);
                break;
            case R.id.tv_rank://进入百问百答排行榜
                startActivity(new Intent(HundredQAActivity.this,HundredQARankActivity.class));
                break;
            case R.id.iv_category://弹出分类框
                // Anchored to the header row and given the shared categories list, which may still
                // be empty.
                showCategoryPopup(rl_head,categories);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        floatActionBarManager.hideView();
    }

    /**
     * The categories parameter is the same list object as the field, so the popup positions match
     * the pager pages.
     */
    private void showCategoryPopup(View anchor, final List<AskTypeItemModel> categories) {
        categoryPopup = TeachingPopup.create(HundredQAActivity.this);
        categoryPopup.showAskTypes(App.getAppContext(),anchor, categories,  new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder parent, Object item, int position) {
                if (item instanceof AskTypeItemModel) {
                    // The popup position is used directly as the pager index, with smooth
                    // scrolling; this relies on both lists sharing one order.
                    view_pager.setCurrentItem(position,true);
                }
                // The popup is dismissed after any item click, even when the item is not an
                // AskTypeItemModel.
                categoryPopup.dismiss();
            }
        });
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        categoryPopup.showDropDown(anchor, categories);
    }
}
