// Stand-in for TreeRecyclerView's com.baozi.treerecyclerview.widget.swipe.SwipeLayout (not served by Maven
// Central): a row whose top child (the content) can be dragged sideways to uncover the menu child below
// it at one edge (the menu is hidden while closed). Let go past half the menu it stays open; a tap on the content of an open row closes it.
package com.baozi.treerecyclerview.widget.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Right
    }

    private final int touchSlop;
    private DragEdge dragEdge = DragEdge.Right;
    private boolean open;
    private boolean dragging;
    private float downX;
    private float downY;

    public SwipeLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        settle(true);
    }

    public void close() {
        settle(false);
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    private int range() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    private int sign() {
        return dragEdge == DragEdge.Right ? -1 : 1;
    }

    private void settle(boolean open) {
        this.open = open;
        if (getChildCount() < 2) return;
        surface().setTranslationX(open ? sign() * range() : 0);
        // Hidden while closed, so a see-through content view does not show it.
        getChildAt(0).setVisibility(open ? VISIBLE : INVISIBLE);
    }

    /** True when x falls on the uncovered menu of an open row. */
    private boolean onMenu(float x) {
        return dragEdge == DragEdge.Right ? x >= getWidth() - range() : x <= range();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return open && !onMenu(downX);
            case MotionEvent.ACTION_MOVE:
                return startDragIfSideways(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDragIfSideways(ev)) {
                    float start = open ? sign() * range() : 0;
                    float offset = start + ev.getX() - downX;
                    float limit = sign() * range();
                    surface().setTranslationX(Math.max(Math.min(offset, Math.max(0, limit)), Math.min(0, limit)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle(Math.abs(surface().getTranslationX()) > range() / 2f);
                } else if (open) {
                    close();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private boolean startDragIfSideways(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (!dragging && range() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            getChildAt(0).setVisibility(VISIBLE);
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }
}
