package com.alvolio.heritage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bottom navigation bar: every tab is a MainBottomTabItem showing the tab's icon, title and
 * unread badge.
 */
public class MainBottomTabGroupView extends TabGroupView {

    public MainBottomTabGroupView(Context context) {
        super(context);
    }

    public MainBottomTabGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainBottomTabGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createTabView(TabItem item) {
        return new MainBottomTabItem(getContext(), item);
    }
}
