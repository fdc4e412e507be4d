/*
 * Linear layout manager whose vertical scrolling requires both a boolean flag and the superclass
 * check. The instance initializer sets the flag to true, and the field declaration has no
 * initializer of its own, so that value stands.
 */
package com.alvolio.heritage.recyclertview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class NoScrollLayoutManager extends LinearLayoutManager {

    { scrollable = true; }

    private boolean scrollable;

    public NoScrollLayoutManager(Context context) {
        super(context);
    }

    public NoScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public boolean canScrollVertically() {
        return scrollable && super.canScrollVertically();
    }
}
