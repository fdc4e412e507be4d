package com.alvolio.heritage.emoticonskeyboard;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;

import com.alvolio.heritage.R;

import java.util.ArrayList;

/**
 * Function panel of the bulk-send keyboard: a four-column grid with the photo-album and camera
 * entries. A tap hands the entry to the listener, which tells the actions apart by icon.
 */
public class SimpleUserDefAppsGridView extends GridView {

    public SimpleUserDefAppsGridView(Context context, ChatFuncClickListener listener) {
        super(context);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setNumColumns(4);
        setGravity(Gravity.CENTER);
        setVerticalSpacing(padding);
        setPadding(padding, padding, padding, padding);
        ArrayList<AppBean> apps = new ArrayList<>();
        apps.add(new AppBean(R.drawable.btn_select_photo_normal, "图片"));
        apps.add(new AppBean(R.drawable.btn_chart_sticker_photo, "拍照"));
        setAdapter(new ChattingAppsAdapter(context, apps, listener));
    }
}
