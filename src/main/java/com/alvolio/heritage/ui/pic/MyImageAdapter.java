/*
 * Feeds a ViewPager with one zoomable PhotoView per image URL, each loaded through Glide with a
 * placeholder shown until the download finishes. The view built in instantiateItem is itself the
 * page key: isViewFromObject matches it by identity, and destroyItem removes that same view from
 * the container.
 */
package com.alvolio.heritage.ui.pic;

import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * ViewPager的适配器
 */
public class MyImageAdapter extends PagerAdapter {
    // 图片网址的链接
    private List<String> imageUrls;
    private AppCompatActivity activity;

    public MyImageAdapter(List<String> imgUrls, AppCompatActivity activity) {
        imageUrls = imgUrls;
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so instantiateItem is never asked for a position.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url = imageUrls.get(position);
        PhotoView photoView = new PhotoView(activity);
        // Creating the attacher is enough to give the page pinch zoom, so no reference to it is
        // kept.
        new PhotoViewAttacher(photoView);
        Glide.with(App.getAppContext()).load(url).placeholder(R.drawable.img_msg_default).into(photoView);
        container.addView(photoView);
        return photoView;
    }

    //返回POSITION_NONE，刷新时重新创建所有页面
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
