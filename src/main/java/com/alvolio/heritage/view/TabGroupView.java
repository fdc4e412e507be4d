/*
 * Builds a horizontal row of tabs from TabItem data and keeps the id of one selected tab; a
 * subclass decides how each tab looks through createTabView. setTabs adds one weighted child per
 * item, tags the child with its item, indexes it by id and routes its clicks to onTabClicked.
 * onTabClicked either selects the tab or reports the click directly. setSelected walks the
 * children by their tags and notifies the listener stored by setTabs.
 */
package com.alvolio.heritage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TabGroupView extends LinearLayout {

    private OnTabSelectedListener tabListener;
    /**
     * Tab views are keyed by the item id as a string. The map is created on the first setTabs call
     * that has items; before that, lookups return null.
     */
    private HashMap<String, View> viewsById;
    /**
     * Holds -1 until a selection is made; setSelected compares against it to skip repeats.
     */
    private int selectedId = -1;

    public TabGroupView(Context context) {
        super(context);
    }

    public TabGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(View v, TabItem item);
    }

    public void setTabs(List<TabItem> items, final OnTabSelectedListener listener) {
        if (items == null || items.size() <= 0)
            return;
        tabListener = listener;
        // Each call appends to the existing children. An item whose id repeats replaces the
        // earlier view in the map, but both views stay in the layout.
        for (final TabItem item : items) {
            if (viewsById == null) {
                viewsById = new HashMap<>();
            }
            final View tabView = createTabView(item);
            // WRAP_CONTENT with weight 1 shares the row's width among the tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
            viewsById.put(String.valueOf(item.id), tabView);
            tabView.setTag(item);
            addView(tabView, params);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(item, listener, tabView);
                }
            });
        }
    }

    abstract protected View createTabView(TabItem item);

    protected void onTabClicked(TabItem item, OnTabSelectedListener listener, View v) {
        // Float-button tabs never change the selection but still reach the listener. A button tab
        // that becomes selected reaches the listener once, from setSelected.
        if (item.type != TabItem.TabType.FLOATBUTTON && getSelectedItemId() != item.id) {
            setSelected(item);
        } else if (listener != null) {
            listener.onTabSelected(v, item);
        }
    }

    public <T extends View> T getTabView(int id) {
        if (viewsById == null)
            return null;
        View view = viewsById.get(String.valueOf(id));
        if (view == null)
            return null;
        // This is an unchecked cast: a mismatched T fails with ClassCastException where the result
        // is assigned.
        return (T) view;
    }

    public int getSelectedItemId() {
        return selectedId;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the tab views are toggled; the group's own enabled state is not passed to the
        // superclass.
        if (viewsById == null)
            return;
        for (Map.Entry<String, View> pair : viewsById.entrySet()) {
            pair.getValue().setEnabled(enabled);
        }
    }

    public void setSelected(TabItem tabItem) {
        setSelected(tabItem.id);
    }

    public void setSelected(int itemId) {
        if (getSelectedItemId() == itemId)
            return;

        int count = getChildCount();
        // With no children nothing changes, not even selectedId.
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                Object tag = child.getTag();

                if (tag == null || !(tag instanceof TabItem))
                    continue;

                TabItem tabItem = (TabItem) tag;
                if (tabItem.id == itemId) {
                    // The listener fires only for a tab that was not already marked selected.
                    if (!child.isSelected()) {
                        child.setSelected(true);
                        if (tabListener != null) {
                            tabListener.onTabSelected(child, tabItem);
                        }
                    }
                } else {
                    child.setSelected(false);
                }
            }
            // This is set even when no child carries the id; in that case every tab ends up
            // unselected.
            selectedId = itemId;
        }
    }
}
