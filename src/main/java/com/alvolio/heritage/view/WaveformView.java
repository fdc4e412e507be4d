/*
 * Draws a bar waveform from a rolling queue of amplitude samples and redraws it every 100 ms while
 * recording. addAmplitude clamps samples and appends them. startAnimation begins the redraw chain
 * that onDraw keeps posting, and stopAnimation ends it after the next frame. reset stops the chain
 * and refills the queue with zeros shortly after.
 */
package com.alvolio.heritage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hms.framework.common.LimitQueue;

public class WaveformView extends View {
    /**
     * Each WaveformView holds its own samples in this queue. It is sized for 100
     * entries.
     */
    private LimitQueue<Float> amplitudes = new LimitQueue<>(100);
    private int barWidth = 5, barSpacing = 10;
    private int verticalPadding = 10;
    private Paint paint;
    private float maxValue = 100.0F;
    /**
     * onDraw reads this to decide whether to post the next frame.
     */
    private boolean recording;

    public void startAnimation(boolean isRestart) {
        if (isRestart){
            amplitudes.clear();
        }
        recording = true;
        postInvalidateDelayed(100);
    }

    public void stopAnimation() {
        recording = false;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.FILL);
        // Each new instance fills its own queue with 100 zeros.
        amplitudes.clear();
        for (int i = 0; i< 100; i++){
            amplitudes.offer(0F);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float middle = height / 2;
        RectF rectF;
        for (int i = amplitudes.size() - 1; i > 0; i--) {
            float value = amplitudes.get(i);
            // The bar is scaled so that maxValue reaches the middle minus half the padding. For
            // example, with height 200, maxValue 100 and value 50, (100 - 5) / 100 * 50 = 47.5;
            // this becomes 52.5 after the padding is added, which is below the 100 cap.
            float barHeight = (middle-verticalPadding/2) / maxValue * value;
            // Later indexes are placed further left. With 100 entries, i = 99 gives slot 2 at left
            // 30, and i = 1 gives slot 100 at left 1500; index 0 is not drawn.
            int index = - (i - amplitudes.size() - 1);
            float left = index * barWidth;
            if (index > 0){
                left += index * barSpacing;
            }
            // Adding half the padding gives silent samples a visible 5 px bar.
            barHeight += verticalPadding/2;
            if (barHeight > middle) {
                barHeight = middle;
            }

            rectF = new RectF(left,  middle-barHeight,  left + barWidth,  middle + barHeight);
            canvas.drawRect(rectF, paint);
        }
        if (recording) {
            postInvalidateDelayed(100);
        }
    }

    public void setMaxValue(int value) {
        this.maxValue = value;
    }

    /**
     * Samples are clamped to 0..100 regardless of maxValue, so a smaller maxValue produces bars
     * that hit the middle cap.
     */
    public void addAmplitude(float value) {
        if (value < 0) {
            value = 0;
        } else if (value > 100) {
            value = 100;
        }
        amplitudes.offer(value);
    }

    public void reset() {
        stopAnimation();
        if (getHandler() != null) {
            // Runs only when the view has a handler. The zeros go in 101 ms later, and no redraw
            // is requested.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    amplitudes.clear();
                    for (int i = 0; i< 100; i++) {
                        amplitudes.offer(0F);
                    }
                }
            }, 101);
        }
    }
}
