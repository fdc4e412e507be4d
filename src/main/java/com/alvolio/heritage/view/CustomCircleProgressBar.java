/*
 * Draws a circular progress indicator. The setters only store the value and invalidate, and onDraw
 * recomputes a centred square oval from the current size on every pass before drawing the full
 * ring, the progress arc and the percentage text over it. The three paints are set up once in the
 * constructor, with sizes given in dp and converted by display density.
 */
package com.alvolio.heritage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Upload progress shown over a thumbnail: a grey ring, a white arc from 12 o'clock sweeping
 * clockwise to progress/maxProgress, and the percentage in the middle.
 */
public class CustomCircleProgressBar extends View {
    /**
     * Defaults to 100, so progress reads directly as a percent unless setMaxProgress is called.
     */
    private int maxProgress = 100;
    private int progress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are dp times density: at density 2 the strokes are 6 px and the text is 20 px.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(0x66FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        // The round cap gives the arc's two ends rounded tips instead of square cuts.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square is shrunk by one stroke width so the half stroke drawn outside the oval stays
        // inside the view. For example, a 100x80 view with a 6 px stroke gives size 74, left 13
        // and top 3.
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // An angle of 0 is 3 o'clock, so -90 starts at 12 o'clock; progress 25 of 100 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * progress / maxProgress, false, arcPaint);
        // The multiply is done in long so a large progress times 100 cannot overflow int; the
        // division truncates, so 2 of 3 shows 66%.
        String text = (int) ((long) progress * 100 / maxProgress) + "%";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs are centred vertically.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
