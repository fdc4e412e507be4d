/*
 * Pages through a list of image URLs full screen, starting at a chosen index and titling the
 * screen with the position as current over total. launch packs the list and the index into the
 * intent. initViews reads them back, builds a MyImageAdapter over the list, jumps to the index and
 * keeps the title in step through a page-change listener.
 */
package com.alvolio.heritage.ui.pic;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.PreferenceKey;


import java.io.Serializable;
import java.util.List;

/**
 * 图片详情页面
 * 点击查看大图
 */
public class PictureListActivity extends BaseActivity {
    @BindView(R.id.rc_photoView)
    public PhotoViewPager mViewPager;
    @BindView(R.id.common_back_ll)
    public LinearLayout common_back_ll;
    @BindView(R.id.title_bar_tv)
    public TextView title_bar_tv;
    // 图片链接的数组
    private List<String> imageList;
    private MyImageAdapter adapter;
    //当前显示的索引值
    private int currentIndex;

    public static void launch(Activity activity, List<String> imageList, int currentIndex) {
        Intent intent = new Intent(activity, PictureListActivity.class);
        // The list is sent as a Serializable extra, so the concrete List passed in must be
        // serializable for the intent to carry it.
        intent.putExtra(PreferenceKey.IMG_URL.name(), (Serializable) imageList);
        intent.putExtra("currentPosition", currentIndex);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        imageList = (List<String>) intent.getSerializableExtra(PreferenceKey.IMG_URL.name());
        // A missing index defaults to 0, the first page; the currentPosition key must match the
        // one launch writes.
        currentIndex = intent.getIntExtra("currentPosition", 0);
        adapter = new MyImageAdapter(imageList, PictureListActivity.this);
        mViewPager.setAdapter(adapter);
        // Passing false jumps straight to the page instead of scrolling through the ones before
        // it.
        mViewPager.setCurrentItem(currentIndex, false);
        // The title shows a one-based position: index 2 in a five-image list reads 查看大图(3/5).
        title_bar_tv.setText("查看大图(" + (currentIndex + 1) + "/" + imageList.size() + ")");
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // currentIndex follows the selected page so the title matches what is on screen.
                currentIndex = position;
                title_bar_tv.setText("查看大图(" + (currentIndex + 1) + "/" + imageList.size() + ")");
            }
        });
    }

    @OnClick({R.id.common_back_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_ll:
                ActivityManager2.getInstance().removeActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // As on the detail screen, the back button is hidden in landscape and shown in portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            common_back_ll.setVisibility(View.VISIBLE);
        } else {
            common_back_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_list;
    }

    @Override
    protected void onStart() {
        super.onStart();
        //进入图片查看的时候，浮动窗口消失。
        floatActionBarManager.hideView();
    }
}
