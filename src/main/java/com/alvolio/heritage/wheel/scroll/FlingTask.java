/*
 * Timer task that animates inertial scrolling of a WheelView. Each run moves totalScrollY by a
 * hundredth of the current velocity, decays the velocity by 20 toward zero and posts a redraw to
 * the wheel's handler. Once the speed is 20 or less, it cancels the timer and requests a smooth
 * scroll to settle.
 */
package com.alvolio.heritage.wheel.scroll;

import com.alvolio.heritage.WheelView.view.WheelView;

import java.util.TimerTask;

/**
 * 惯性滑行
 */
public final class FlingTask extends TimerTask {

    private final float initialVelocity;
    private final WheelView wheelView;
    /**
     * Integer.MAX_VALUE marks the velocity as not yet set. The first run replaces it with the
     * clamped initial velocity.
     */
    private float currentVelocity = Integer.MAX_VALUE;

    public FlingTask(WheelView wheelView, float velocityY) {
        this.wheelView = wheelView;
        this.initialVelocity = velocityY;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            // Clamps to ±2000. For example, 3500 becomes 2000 and -2600 becomes -2000.
            if (Math.abs(initialVelocity) > 2000F) {
                currentVelocity = initialVelocity > 0.0F ? 2000F : -2000F;
            } else {
                currentVelocity = initialVelocity;
            }
        }

        // A low speed ends the fling. The timer is cancelled, and ScrollHandler turns
        // WHAT_SMOOTH_SCROLL into smoothScroll(FLING).
        if (Math.abs(currentVelocity) >= 0F && Math.abs(currentVelocity) <= 20F) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(ScrollHandler.WHAT_SMOOTH_SCROLL);
            return;
        }
        // 每次滚动距离为当前速度的百分之一
        int scrollStep = (int) (currentVelocity / 100F);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - scrollStep);

        // Without looping, scrolling is confined between the first and last items relative to
        // initPosition. For example, an item height of 50 and initPosition 2 give a top of -100.
        // Within a quarter item of an edge, the bound moves to the pre-step position. Hitting a
        // bound sets the velocity to ±40, which decays to ±20, so the next run settles.
        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float top = (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
            if (wheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = wheelView.getTotalScrollY() + scrollStep;
            } else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = wheelView.getTotalScrollY() + scrollStep;
            }
            if (wheelView.getTotalScrollY() <= top) {
                currentVelocity = 40F;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0F) {
            currentVelocity = currentVelocity + 20F;
        } else {
            currentVelocity = currentVelocity - 20F;
        }
        // run executes on the timer thread, so the redraw is posted through the wheel's handler
        // instead of calling invalidate here.
        wheelView.getHandler().sendEmptyMessage(ScrollHandler.WHAT_INVALIDATE_LOOP_VIEW);
    }
}
