/*
 * Static RecyclerView helpers for finding the last visible adapter position under linear or
 * staggered layout managers, checking whether the list rests at its bottom, scrolling to the last
 * item and inflating layouts. isAtBottom builds on findLastVisiblePosition, which uses findMax for
 * staggered grids. The conditional scrollToBottom builds on isAtBottom.
 */
package com.alvolio.heritage.recyclertview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerViewUtils {

    /**
     * Element 0 is read before the loop, so an empty array throws ArrayIndexOutOfBoundsException.
     * For example, span positions {7, 9, 8} yield 9.
     */
    public static int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public static boolean isAtBottom(RecyclerView recyclerView) {
        int lastVisibleItemPosition = findLastVisiblePosition(recyclerView.getLayoutManager());
        int visibleItems = recyclerView.getLayoutManager().getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        int scrollState = recyclerView.getScrollState();
        // True only when children are laid out, scrolling is idle and the last visible position is
        // one before the final index. With 10 items that means position 8.
        return visibleItems > 0 && lastVisibleItemPosition == totalItemCount - 2 && scrollState == RecyclerView.SCROLL_STATE_IDLE;
    }

    public static View inflateView(Context context, int layoutId) {
        return inflateView(context, layoutId, null, false);
    }

    public static View inflateView(Context context, int layoutId, ViewGroup group, boolean attachToRoot) {
        // Non-positive ids return null without touching the inflater, so callers must handle a
        // null view.
        if (layoutId <= 0) {
            return null;
        } else {
            return LayoutInflater.from(context).inflate(layoutId, group, attachToRoot);
        }
    }

    /**
     * 已处于底部时跳到最后一个Item
     */
    public static void scrollToBottom(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int count = recyclerView.getAdapter().getItemCount();
        // Jumps without animation, and only when isAtBottom holds; otherwise the call does
        // nothing.
        if (isAtBottom(recyclerView)) {
            layoutManager.scrollToPosition(count - 1);
        }
    }

    /**
     * 滚动到最后一个Item
     *
     * @param smooth       true：使用平滑滚动  false：跳跃样式
     */
    public static void scrollToBottom(RecyclerView recyclerView, boolean smooth) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int count = recyclerView.getAdapter().getItemCount();
        if (smooth) {
            recyclerView.smoothScrollToPosition(count - 1);
        } else {
            layoutManager.scrollToPosition(count - 1);
        }
    }

    public static int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        // Stays -1 for any manager that is neither linear (GridLayoutManager is a subclass, so it
        // takes the first branch) nor staggered.
        int lastVisibleItemPosition = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            lastVisibleItemPosition = manager.findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            // Passing null lets the manager allocate the per-span array itself.
            int[] lastPositions = manager.findLastVisibleItemPositions(null);
            lastVisibleItemPosition = findMax(lastPositions);
        }
        return lastVisibleItemPosition;
    }
}
