package com.alvolio.heritage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the audio spectrum views: keeps sampleCount magnitudes in data, and lets the subclass
 * draw them into bounds with paint. The view's android:color attribute sets the paint colour
 * (white by default) before applyAttributes sees the attributes.
 */
public abstract class AudioVisualizeView extends View {
    private static final int[] ATTRS = {android.R.attr.color};

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Rect bounds = new Rect();
    protected int sampleCount = 32;
    protected float barWidth = 4;
    protected float strokeWidth;
    /** Pixels drawn per unit of magnitude. */
    protected float scale = 1;
    protected float[] data = new float[sampleCount];

    public AudioVisualizeView(Context context) {
        this(context, null);
    }

    public AudioVisualizeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioVisualizeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        paint.setColor(a.getColor(0, Color.WHITE));
        applyAttributes(a);
        a.recycle();
    }

    protected abstract void drawContent(Canvas canvas);

    protected abstract void applyAttributes(TypedArray attrs);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        drawContent(canvas);
    }
}
