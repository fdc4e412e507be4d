/*
 * Draws audio samples as vertical bars, each mirrored around the horizontal centre line, inside
 * the drawing flow of the parent AudioVisualizeView. It supplies only the per-frame drawing and an
 * empty attribute hook. The samples, scale, bar count, bounds and paint it uses are inherited
 * fields.
 */
package com.alvolio.heritage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class ReflectVisualizeView extends AudioVisualizeView {
  public ReflectVisualizeView(Context context) {
    super(context);
  }

  public ReflectVisualizeView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ReflectVisualizeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void drawContent(Canvas canvas) {
    // Each bar's stroke width is what remains of the width after (sampleCount - 1) gaps of
    // barWidth, shared among the bars. For example, a 300 px area with 10 samples and barWidth 5
    // gives (300 - 9 * 5) / 10 = 25.5.
    strokeWidth = ((float) bounds.width() - (float) (sampleCount - 1) * barWidth) / sampleCount * 1.0F;
    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.FILL);
    // each bar is mirrored above and below the vertical centre
    for(int i = 0; i < sampleCount; i++) {
      canvas.drawLine((float) bounds.width() * i / sampleCount, bounds.height() / 2f, (float) bounds.width() * i / sampleCount, bounds.height() /2f + 2.0F - scale * data[i], paint);
      canvas.drawLine((float) bounds.width() * i / sampleCount, bounds.height() / 2f, (float) bounds.width() * i / sampleCount, bounds.height() /2f + 2.0F + scale * data[i], paint);
    }
  }


  /**
   * Reads no custom attributes, so the styling comes from the inherited defaults.
   */
  @Override protected void applyAttributes(TypedArray attrs) {

  }
}
