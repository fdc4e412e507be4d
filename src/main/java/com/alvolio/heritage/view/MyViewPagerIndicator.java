/*
 * Draws a rounded track with a sliding segment for a ViewPager. setViewPager registers
 * pageListener, which copies the pager's page index and scroll fraction into position and offset
 * and invalidates. onDraw and onTouchEvent read the page count from the adapter on every call, so
 * a change in the adapter's count shows on the next draw. A tap is mapped from its x to a page.
 */
package com.alvolio.heritage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Thin bar under a title, split into one segment per pager page: the current page's segment is
 * drawn in the accent colour and slides with the swipe. When clickable, a tap on a segment turns
 * the pager to that page.
 */
public class MyViewPagerIndicator extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ViewPager viewPager;
    /**
     * position plus offset gives the segment's place in pages; for example, 1.5 is halfway between
     * the second and third page.
     */
    private int position;
    private float offset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
            position = pos;
            // positionOffset runs from 0 to 1 toward the page after pos, so the segment moves with
            // the finger.
            offset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int pos) {
            position = pos;
            // Clearing the offset snaps the segment onto the selected page.
            offset = 0;
            invalidate();
        }
    };

    public MyViewPagerIndicator(Context context) {
        this(context, null);
    }

    public MyViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        indicatorPaint.setColor(Color.parseColor("#2C8BFF"));
    }

    /** May be called again after the pager gets a new adapter; the old pager is released. */
    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager stops it from moving this indicator.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(pageListener);
        position = pager.getCurrentItem();
        offset = 0;
        invalidate();
    }

    private int getPageCount() {
        // Returns 0 with no pager or adapter: onDraw then draws only the track, and touches fall
        // back to the default handling.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        float height = getHeight();
        rect.set(0, 0, getWidth(), height);
        // A corner radius of half the height gives both the track and the segment fully rounded
        // ends.
        canvas.drawRoundRect(rect, height / 2f, height / 2f, trackPaint);
        if (count == 0) {
            return;
        }
        float segment = getWidth() / (float) count;
        // For a width of 300 with 3 pages, each segment is 100; position 1 with offset 0.5 puts
        // left at 150.
        float left = segment * (position + offset);
        rect.set(left, 0, left + segment, height);
        canvas.drawRoundRect(rect, height / 2f, height / 2f, indicatorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getPageCount();
        if (!isClickable() || count == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // For an x of 250 on a width of 300 with 3 pages, the page is 2. The clamp keeps an x
            // at or past the right edge on the last page.
            int page = (int) (event.getX() / (getWidth() / (float) count));
            viewPager.setCurrentItem(Math.max(0, Math.min(page, count - 1)));
        }
        // Returning true for every event, ACTION_DOWN included, keeps the gesture coming to this
        // view, so ACTION_UP arrives.
        return true;
    }
}
