/*
 * Reserves a gap after each RecyclerView child and paints that gap in one color. getItemOffsets
 * and onDraw test the same orientation value, so the strip the draw methods paint is the gap
 * RecyclerView left beside each child. One Rect and one Paint are reused for every child on every
 * frame instead of being allocated during drawing.
 */
package com.alvolio.heritage.recyclertview.recyclerviewAdapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a solid divider `spacing` pixels thick after each child: below it when orientation is
 * VERTICAL, to its right for any other value.
 */
public class CommItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only compared with RecyclerView.VERTICAL, so any other value, HORIZONTAL included, takes the
     * horizontal path in both getItemOffsets and onDraw.
     */
    private int orientation;
    private int spacing;
    private Rect bounds;
    private Paint paint;

    /**
     * A spacing of zero or less falls back to the default of 1 pixel, so the gap is never empty:
     * spacing -3 gives 1, while spacing 4 stays 4.
     */
    public CommItemDecoration(Context mContext, int orientation, @ColorInt int color, int spacing) {
        this.spacing = 1;
        this.bounds = new Rect(0, 0, 0, 0);
        this.paint = new Paint();
        this.orientation = orientation;
        if (spacing > 0) {
            this.spacing = spacing;
        }
        this.paint.setColor(color);
    }

    /**
     * Each strip runs the padded height of the parent and starts at the child's right edge plus
     * its right margin, the same place the right offset from getItemOffsets begins. For example, a
     * child ending at x=200 with margin 8 and spacing 2 gets a strip from 208 to 210.
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            int right = left + this.spacing;
            this.bounds.set(left, top, right, bottom);
            canvas.drawRect(this.bounds, this.paint);
        }
    }

    /**
     * Mirrors drawHorizontal: each strip spans the padded width and starts below the child's
     * bottom edge plus its bottom margin, for spacing pixels.
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + this.spacing;
            this.bounds.set(left, top, right, bottom);
            canvas.drawRect(this.bounds, this.paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (this.orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, this.spacing);
        } else {
            outRect.set(0, 0, this.spacing, 0);
        }

    }

    /**
     * onDraw paints beneath the children, so the strips only show where getItemOffsets left room.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (this.orientation == RecyclerView.VERTICAL) {
            this.drawVertical(c, parent);
        } else {
            this.drawHorizontal(c, parent);
        }

    }
}
