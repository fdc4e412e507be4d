/*
 * Dispatches wheel scroll messages to a WheelView. WHAT_INVALIDATE_LOOP_VIEW redraws,
 * WHAT_SMOOTH_SCROLL starts a FLING-state smooth scroll and WHAT_ITEM_SELECTED reports the
 * selection, while other codes are ignored. FlingTask posts the first two from its timer thread,
 * so the view work runs on this handler's looper.
 */
package com.alvolio.heritage.wheel.scroll;

import android.os.Handler;
import android.os.Message;

import com.alvolio.heritage.WheelView.view.WheelView;

public final class ScrollHandler extends Handler {

    public static final int WHAT_INVALIDATE_LOOP_VIEW = 1000;
    public static final int WHAT_SMOOTH_SCROLL = 2000;
    public static final int WHAT_ITEM_SELECTED = 3000;

    private final WheelView wheelView;

    public ScrollHandler(WheelView wheelview) {

        this.wheelView = wheelview;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_INVALIDATE_LOOP_VIEW:
                wheelView.invalidate();
                break;

            case WHAT_SMOOTH_SCROLL:
                wheelView.smoothScroll(WheelView.ScrollState.FLING);
                break;

            case WHAT_ITEM_SELECTED:
                wheelView.onItemSelected();
                break;

            default:
                break;
        }
    }
}
