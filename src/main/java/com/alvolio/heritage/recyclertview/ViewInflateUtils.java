package com.alvolio.heritage.recyclertview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates list rows such as empty views; same rules as RecyclerViewUtils.inflateView.
 */
public class ViewInflateUtils {

    public static View inflateView(Context context, int layoutId, ViewGroup group, boolean attachToRoot) {
        return RecyclerViewUtils.inflateView(context, layoutId, group, attachToRoot);
    }
}
