package com.alvolio.heritage.WheelView.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.alvolio.heritage.wheel.adapter.WheelAdapter;
import com.alvolio.heritage.wheel.gesture.ScrollCallback;
import com.alvolio.heritage.wheel.gesture.WheelFlingListener;
import com.alvolio.heritage.wheel.label.LabelProvider;
import com.alvolio.heritage.wheel.scroll.FlingTask;
import com.alvolio.heritage.wheel.scroll.ScrollHandler;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Vertical picker wheel over a WheelAdapter: five rows are visible and the middle one, between two
 * divider lines, is the current item. Dragging moves the wheel, a fling keeps it turning
 * (FlingTask), a tap on a row turns it there, and it always settles on a row, after which the
 * ScrollCallback gets the selected index. Items that are LabelProviders show their label, others
 * their toString(). Cyclic wheels wrap around; others stop at the first and last item.
 *
 * totalScrollY is the scroll in pixels from the item at initPosition; the background tasks change
 * it and post redraws through the ScrollHandler that getHandler returns.
 */
public class WheelView extends View {

    public enum ScrollState {
        /** Turning to a tapped row. */
        CLICK,
        /** Settling after a fling. */
        FLING,
        /** Settling after a drag. */
        DAGGLE
    }

    private static final int ITEMS_VISIBLE = 5;

    private final ScrollHandler handler;
    private final GestureDetector gestureDetector;
    /**
     * Runs the fling and settle steps; a daemon thread, so a wheel never keeps the process alive,
     * and it ends when idle and starts again for the next task.
     */
    private final ScheduledExecutorService executor = createExecutor();
    private volatile ScheduledFuture<?> future;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private WheelAdapter adapter;
    private ScrollCallback onItemSelectedListener;
    private boolean loop = true;
    private int initPosition;
    private volatile float totalScrollY;
    private float itemHeight;
    private int selectedItem;
    private float lastY;
    private float downY;
    /** Distance left to the target row while settling. */
    private volatile float settleOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        handler = new ScrollHandler(this);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setTextSize(18 * scaledDensity);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(Color.parseColor("#AAAAAA"));
        outerPaint.setTextSize(16 * scaledDensity);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.parseColor("#E5E5E5"));
        dividerPaint.setStrokeWidth(density);
    }

    public void setCyclic(boolean cyclic) {
        loop = cyclic;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setOnItemSelectedListener(ScrollCallback listener) {
        onItemSelectedListener = listener;
    }

    /** Shows the adapter's items with the first one selected. */
    public void setAdapter(WheelAdapter adapter) {
        cancelFuture();
        this.adapter = adapter;
        initPosition = 0;
        totalScrollY = 0;
        selectedItem = 0;
        invalidate();
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getInitPosition() {
        return initPosition;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    /** The ScrollHandler through which the scroll tasks post redraws, settling and selection. */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /** Index of the item in the middle row; 0 for an empty wheel. */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return selectedItem;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (loop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    /** Starts a fling with the given vertical velocity (pixels per second, downward positive). */
    public void scrollBy(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new FlingTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Turns the wheel so a row sits exactly in the middle: the nearest one after a fling or drag,
     * the tapped one (settleOffset already set) for CLICK.
     */
    public void smoothScroll(ScrollState state) {
        cancelFuture();
        if (itemHeight == 0) {
            return;
        }
        if (state == ScrollState.FLING || state == ScrollState.DAGGLE) {
            float offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
            settleOffset = offset > itemHeight / 2f ? itemHeight - offset : -offset;
        }
        future = executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // Each step covers a tenth of what is left, at least one pixel.
                float step = settleOffset * 0.1f;
                if (Math.abs(step) < 1) {
                    step = Math.signum(settleOffset) * Math.min(1, Math.abs(settleOffset));
                }
                if (Math.abs(settleOffset) <= 1) {
                    totalScrollY = Math.round((totalScrollY + settleOffset) / itemHeight) * itemHeight;
                    cancelFuture();
                    handler.sendEmptyMessage(ScrollHandler.WHAT_INVALIDATE_LOOP_VIEW);
                    handler.sendEmptyMessage(ScrollHandler.WHAT_ITEM_SELECTED);
                    return;
                }
                totalScrollY += step;
                settleOffset -= step;
                handler.sendEmptyMessage(ScrollHandler.WHAT_INVALIDATE_LOOP_VIEW);
            }
        }, 0, 10, TimeUnit.MILLISECONDS);
    }

    /** Called on the UI thread once the wheel has settled. */
    public void onItemSelected() {
        selectedItem = getCurrentItem();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onScroll(selectedItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) (ITEMS_VISIBLE * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
        itemHeight = getMeasuredHeight() / (float) ITEMS_VISIBLE;
    }

    private String getLabel(int index) {
        Object item = adapter.getItem(index);
        if (item instanceof LabelProvider) {
            return ((LabelProvider) item).getLabel();
        }
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerTop = itemHeight * (ITEMS_VISIBLE / 2);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, dividerPaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, dividerPaint);
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        float scroll = totalScrollY;
        int first = (int) Math.floor(scroll / itemHeight);
        float offset = scroll - first * itemHeight;
        for (int row = -1; row <= ITEMS_VISIBLE; row++) {
            int index = initPosition + first + row - ITEMS_VISIBLE / 2;
            if (loop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float top = row * itemHeight - offset;
            float middle = top + itemHeight / 2f;
            boolean center = Math.abs(middle - (centerTop + itemHeight / 2f)) < itemHeight / 2f;
            Paint paint = center ? centerPaint : outerPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(getLabel(index), getWidth() / 2f, middle - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                downY = lastY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += dy;
                if (!loop) {
                    // A drag may pass either end by a quarter row; settling brings it back.
                    float top = -initPosition * itemHeight - itemHeight * 0.25f;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight + itemHeight * 0.25f;
                    totalScrollY = Math.max(top, Math.min(totalScrollY, bottom));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (flung) {
                    break;
                }
                if (Math.abs(event.getRawY() - downY) < itemHeight / 4f && itemHeight > 0) {
                    // A tap turns the tapped row into the middle.
                    float offset = ((totalScrollY % itemHeight) + itemHeight) % itemHeight;
                    int rows = (int) Math.floor((event.getY() + offset) / itemHeight) - ITEMS_VISIBLE / 2;
                    settleOffset = rows * itemHeight - offset;
                    if (!loop) {
                        int target = Math.max(0, Math.min(getCurrentItemAt(totalScrollY - offset) + rows, getItemsCount() - 1));
                        settleOffset = (target - initPosition) * itemHeight - totalScrollY;
                    }
                    smoothScroll(ScrollState.CLICK);
                } else {
                    smoothScroll(ScrollState.DAGGLE);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        super.onDetachedFromWindow();
    }

    private int getCurrentItemAt(float scrollY) {
        return initPosition + Math.round(scrollY / itemHeight);
    }

    private static ScheduledExecutorService createExecutor() {
        ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "WheelView");
                thread.setDaemon(true);
                return thread;
            }
        });
        pool.setKeepAliveTime(1, TimeUnit.SECONDS);
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
