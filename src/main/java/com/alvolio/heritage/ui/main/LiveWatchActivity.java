/*
 * Shows two pages of live-stream content in a ViewPager, with a two-tab header whose selected look
 * follows the current page. initViews() builds two LiveCommonFragment instances that differ only
 * in their "type" argument (1 or 2) and hands them to a pager adapter. A page-change listener
 * calls updateTabState so the header follows swipes. Header taps set the pager's current item
 * through onClick, and a back button passes the activity to ActivityManager2. The views come from
 * the binding class, so initViews needs them already bound.
 */
package com.alvolio.heritage.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.base.BaseFragment;
import com.alvolio.heritage.ui.main.fragments.LiveCommonFragment;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.ClickFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播
 */

public class LiveWatchActivity extends BaseActivity {

    @BindView(R.id.tv_is_live)
    TextView tv_is_live;

    @BindView(R.id.view_is_live)
    View view_is_live;

    @BindView(R.id.tv_not_live)
    TextView tv_not_live;

    @BindView(R.id.view_not_live)
    View view_not_live;

    @BindView(R.id.vp_pager)
    ViewPager vp_pager;

    /**
     * Order matters: index 0 is the type 1 page and index 1 is the type 2 page, and the tab ids in
     * onClick rely on these indexes.
     */
    private List<BaseFragment> liveFragments;

    @Override
    protected void initViews() {

        liveFragments = new ArrayList<>();
        Fragment fragment1 = new LiveCommonFragment();
        Bundle bundle1 = new Bundle();
        // The two pages share one fragment class, and this argument is the only thing that sets
        // them apart.
        bundle1.putInt("type" , 1);
        fragment1.setArguments(bundle1);
        liveFragments.add((BaseFragment) fragment1);

        Fragment fragment2 = new LiveCommonFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type" , 2);
        fragment2.setArguments(bundle2);
        liveFragments.add((BaseFragment) fragment2);

        // 显示fragment
        FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()){
            @Override
            public int getCount() {
                // Always 2, since initViews adds exactly two fragments.
                return liveFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the instances built above, so the pager shows the same objects that
                // liveFragments holds.
                return liveFragments.get(position);
            }
        };

        vp_pager.setAdapter(fragmentStatePagerAdapter);

        // Tab highlighting changes only from onPageSelected here, so a swipe and a tab tap both
        // update the header by the same path.
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                updateTabState(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 改变切换选中/非选中状态
     *
     * @param position
     */
    private void updateTabState(int position) {
        // Page 0 selects the live tab and shows its indicator; any other position, which here can
        // only be 1, selects the not-live tab. INVISIBLE keeps the hidden indicator's space, so
        // the header layout doesn't shift.
        if (position == 0) {
            tv_is_live.setSelected(true);
            view_is_live.setVisibility(View.VISIBLE);
            tv_not_live.setSelected(false);
            view_not_live.setVisibility(View.INVISIBLE);
        } else {
            tv_is_live.setSelected(false);
            view_is_live.setVisibility(View.INVISIBLE);
            tv_not_live.setSelected(true);
            view_not_live.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.left_btn , R.id.tab_live , R.id.tab_not_live})
    protected void onClick(View sender){
        // Taps that ClickFilter.isFastClick() flags are dropped before any action runs.
        if (ClickFilter.isFastClick()){
            return;
        }
        switch (sender.getId()){
            case R.id.left_btn:
                ActivityManager2.getInstance().removeActivity(LiveWatchActivity.this);
                break;

            case R.id.tab_live:
                // Index 0 matches the type 1 fragment added first in initViews.
                vp_pager.setCurrentItem(0);
                break;
            case R.id.tab_not_live:
                // Index 1 matches the type 2 fragment. The header updates later, through the
                // page-change listener.
                vp_pager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_watch;
    }
}
