// Stand-in for IndicatorSeekBar's com.warkiz.widget.IndicatorSeekBar (not served by Maven Central):
// a framework SeekBar with a text label under each tick, reporting the tick the thumb is on.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * Extends the framework SeekBar, so progress, max and touch handling are the platform's; the
 * library's IndicatorSeekBar is its own View subclass that draws its track, ticks and indicator
 * itself.
 */
public class IndicatorSeekBar extends SeekBar {

    private String[] tickTexts;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int basePaddingBottom;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaddingBottom = getPaddingBottom();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /** One label per tick, from the left end to the right end; the ticks split the bar evenly. */
    public void customTickTexts(String[] tickTexts) {
        this.tickTexts = tickTexts;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent) * 2;
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), basePaddingBottom + textHeight);
        requestLayout();
        invalidate();
    }

    public void setOnSeekChangeListener(final OnSeekChangeListener listener) {
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only thumbPosition is filled in; the library's SeekParams also carries the
                // progress, whether the user made the change and the tick text, which stay unset
                // here.
                SeekParams params = new SeekParams();
                params.thumbPosition = getThumbPosition();
                listener.onSeeking(params);
                invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    private int getThumbPosition() {
        int ticks = tickTexts != null && tickTexts.length > 1 ? tickTexts.length : getMax() + 1;
        return getMax() <= 0 ? 0 : Math.round(getProgress() * (ticks - 1f) / getMax());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tickTexts == null || tickTexts.length == 0) {
            return;
        }
        int left = getPaddingLeft();
        int trackWidth = getWidth() - left - getPaddingRight();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = getHeight() - basePaddingBottom - fm.descent;
        int selected = getThumbPosition();
        for (int i = 0; i < tickTexts.length; i++) {
            float x = tickTexts.length == 1 ? left + trackWidth / 2f : left + trackWidth * i / (tickTexts.length - 1f);
            textPaint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            canvas.drawText(tickTexts[i], x, baseline, textPaint);
        }
    }
}
