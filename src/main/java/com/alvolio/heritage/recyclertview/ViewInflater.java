package com.alvolio.heritage.recyclertview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates empty and footer views for adapters; same rules as RecyclerViewUtils.inflateView.
 */
public class ViewInflater {

    public static View inflate(Context context, int layoutId) {
        return RecyclerViewUtils.inflateView(context, layoutId);
    }

    public static View inflate(Context context, int layoutId, ViewGroup group, boolean attachToRoot) {
        return RecyclerViewUtils.inflateView(context, layoutId, group, attachToRoot);
    }
}
