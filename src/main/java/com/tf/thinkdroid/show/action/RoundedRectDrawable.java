/*
 * Paints a white rounded rectangle with a grey anti-aliased outline, used as the note popup
 * background. setBounds rebuilds the path, and draw fills and then strokes that same path.
 */
package com.tf.thinkdroid.show.action;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.tf.thinkdroid.common.util.DpConverter;

final class RoundedRectDrawable extends Drawable {
  private Path path;
  private Paint strokePaint;
  private Paint fillPaint;

  /**
   * Stroke width and corner radius in pixels, converted from 2 dp and 6 dp once at construction.
   */
  private final int STROKE_WIDTH;
  private final int ROUND_WIDTH;

  public RoundedRectDrawable() {
    path = new Path();
    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    STROKE_WIDTH = (int) DpConverter.toPixels(2.0f);
    ROUND_WIDTH = (int) DpConverter.toPixels(6.0f);

    strokePaint.setColor(0x7b7b7b7b);
    strokePaint.setStrokeWidth(STROKE_WIDTH);

    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(Color.WHITE);
  }

  @Override
  public void draw(Canvas canvas) {
    Paint strokePaint = this.strokePaint;
    Path path = this.path;

    canvas.drawPath(path, fillPaint);

    // The stroke style is set on each draw. The fill is drawn first with the separate fillPaint,
    // so the outline lies over it.
    strokePaint.setStyle(Paint.Style.STROKE);
    canvas.drawPath(path, strokePaint);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void setAlpha(int alpha) {
    // Only the fill takes the alpha; the outline keeps the alpha built into its own colour.
    fillPaint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter cf) {
  }

  @Override
  public void setBounds(int left, int top, int right, int bottom) {
    super.setBounds(left, top, right, bottom);

    path.reset();
    RectF rect = new RectF(copyBounds());
    // The rectangle is inset by one pixel on every side, so bounds of 100 by 50 at the origin give
    // a rounded rect from (1,1) to (99,49).
    rect.left += 1.0f;
    rect.top += 1.0f;
    rect.right -= 1.0f;
    rect.bottom -= 1.0f;
    path.addRoundRect(rect, ROUND_WIDTH, ROUND_WIDTH, Path.Direction.CCW);
  }

}
