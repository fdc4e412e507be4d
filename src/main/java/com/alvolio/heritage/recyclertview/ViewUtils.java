package com.alvolio.heritage.recyclertview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates empty views for adapters; same rules as RecyclerViewUtils.inflateView.
 */
public class ViewUtils {

    public static View inflate(Context context, int layoutId, ViewGroup group, boolean attachToRoot) {
        return RecyclerViewUtils.inflateView(context, layoutId, group, attachToRoot);
    }
}
