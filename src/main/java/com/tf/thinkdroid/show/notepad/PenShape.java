/*
 * A Drawable holding one stroke as a TraceablePath with a fill colour, stroke colour and width.
 * The pad builds paths through moveTo, lineTo, curveTo and close, which stop taking points once
 * the path is closed. The Stroke methods drag and copy add a second way in, which records scaled
 * moves packed into an int array. The constructor copies from a parent shape, taking its tool,
 * flags, raw size and deltas only when the parent is committed. writeToParcel emits one
 * space-separated string of bounds, path data, colours and width.
 */
package com.tf.thinkdroid.show.notepad;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.tf.thinkdroid.scribblepad.TraceablePath;
import com.tf.thinkdroid.share.ShareOffsets;
import com.jaldevex.screenshare.Stroke;

import java.awt.Rectangle;
import java.io.IOException;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class PenShape extends Drawable implements Parcelable, Stroke {

  public float strokeWidth;
  public Integer fillColor;
  public Integer strokeColor;
  /**
   * Gates the copying of delta data in the constructor and, through parentShape, the xfermode
   * branch in draw.
   */
  public boolean committed;

  /**
   * Kept for draw: a committed parent makes draw choose the xfermode by tool instead of applying
   * the width-30 alpha rule.
   */
  private PenShape parentShape;
  private boolean closed;
  /**
   * Last raw and scaled points accepted by drag.
   */
  private int lastX;
  private int lastY;
  private int lastScaledX;
  private int lastScaledY;
  private boolean isDot;
  private float dotX;
  private float dotY;

  /**
   * Divisors for scaleX and scaleY; static, so every shape shares them.
   */
  private static int screenScaleX;
  private static int screenScaleY;
  private static final Paint defaultPaint;

  private final Paint paint;
  private TraceablePath path;

  /**
   * Copied only from a committed parent. tool 2 makes drag draw a straight line, and tool 3
   * selects the DST_OUT mode in draw.
   */
  private short flags;
  private short tool;
  private int rawWidth;
  private int rawHeight;
  private int[] deltas;
  private int deltaCount;

  static {
    Paint defPaint = new Paint();
    defPaint.setAntiAlias(true);
    defPaint.setStrokeCap(Paint.Cap.ROUND);
    defPaint.setStyle(Paint.Style.STROKE);
    defPaint.setColor(Color.BLACK);
    // Dashed black outline, used by draw when both colours are null.
    defPaint.setPathEffect(new DashPathEffect(new float[] { 2, 4 }, 0));

    defaultPaint = defPaint;
    // clearXfermode is declared at the end of the class without an initializer, so this assignment
    // is its only value.
    clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
  }

  public PenShape(PenShape parent, Integer fillColor, Integer strokeColor, float strokeWidth) {
    deltas = null;
    deltaCount = 0;

    TraceablePath newPath = new TraceablePath();
    // Even-odd filling makes overlapping areas of a filled shape alternate between filled and
    // empty.
    newPath.setFillType(Path.FillType.EVEN_ODD);

    parentShape = parent;
    TraceablePath parentPath = (parentShape != null ? parentShape.path : null);
    // A parent's non-empty path is passed to appendFlattened along with the new path and width.
    if (parentPath != null && !parentPath.isEmpty()) {
      parentPath.appendFlattened(newPath, strokeWidth, strokeWidth);
    }

    Paint p = new Paint();
    p.setAntiAlias(true);
    p.setStrokeCap(Paint.Cap.ROUND);
    paint = p;

    path = newPath;
    this.fillColor = fillColor;
    this.strokeColor = strokeColor;
    this.strokeWidth = strokeWidth;
    // A closed parent yields a closed copy, which ignores further moveTo, lineTo and curveTo
    // calls.
    this.closed = (parent != null ? parent.closed : false);
    int parcelableSize = 0;
    if (parent != null && parent.committed) {
      this.flags = parent.flags;
      this.tool = parent.tool;
      this.rawWidth = parent.rawWidth;
      this.rawHeight = parent.rawHeight;

      parcelableSize = parent.deltaCount;
      deltaCount = parcelableSize;
      deltas = new int[parcelableSize];
      System.arraycopy(parent.deltas, 0, deltas, 0, parent.deltaCount);
    }
  }

  /**
   * Integer arithmetic, multiplying before dividing, so the result is truncated toward zero.
   */
  private static int scaleX(int x) {
    return (ShareOffsets.firstValue * x) / screenScaleX;
  }

  private static int scaleY(int y) {
    return (ShareOffsets.secondValue * y) / screenScaleY;
  }

  private PenShape copyShape() {
    return new PenShape(this, fillColor, strokeColor, strokeWidth);
  }

  public final void moveTo(float x, float y) {
    if (closed)
      return;
    path.moveTo(x, y);
  }

  final void curveTo(float cx1, float cy1, float cx2, float cy2, float destx, float desty) {
    if (closed)
      return;
    path.cubicTo(cx1, cy1, cx2, cy2, destx, desty);
  }

  /**
   * Ignores the given paint and draws with this shape's own paint.
   */
  @Override
  public final void draw2(Canvas canvas, Paint paint) {
    draw(canvas);
  }

  /**
   * Translates oldBounds' corner to the origin, scales, then moves to newBounds' corner. From
   * (0,0,800,600) to (0,0,400,300), the point (200,100) becomes (100,50).
   */
  public final synchronized void transform(RectF oldBounds, RectF newBounds) {
    float dx = newBounds.left - oldBounds.left;
    float dy = newBounds.top - oldBounds.top;
    float scaleX = newBounds.width() / oldBounds.width();
    float scaleY = newBounds.height() / oldBounds.height();
    Matrix matrix = new Matrix();
    matrix.postTranslate(-oldBounds.left, -oldBounds.top);
    matrix.postScale(scaleX, scaleY);
    matrix.postTranslate(dx + oldBounds.left, dy + oldBounds.top);
    path.transform(matrix);
  }

  /**
   * Always passes true to the path, whatever antialias says.
   */
  public final void computeBounds(RectF bounds, boolean antialias) {
    path.computeBounds(bounds, true);
  }

  public final boolean isEmpty() {
    return path.isEmpty();
  }

  @Override
  public final boolean drag(int endX, int endY, int minDelta) {
    boolean valid = false;
    int scaledX = scaleX(endX);
    int scaledY = scaleY(endY);
    int deltaRawX = endX - lastX;
    int deltaRawY = endY - lastY;
    int deltaScaledX = scaledX - lastScaledX;
    int deltaScaledY = scaledY - lastScaledY;
    if (Math.abs(deltaScaledX) >= minDelta || Math.abs(deltaScaledY) >= minDelta) {
      valid = true;
      if (tool == 2) {
        path.reset();
        path.moveTo(lastX, lastY);
        path.lineTo(endX, endY);
      } else {
        path.quadTo(lastX, lastY, lastX + deltaRawX / 2, lastY + deltaRawY / 2);
        lastX = endX;
        lastY = endY;
        lastScaledX = scaledX;
        lastScaledY = scaledY;
      }

      if (deltas == null || deltaCount == deltas.length) {
        int[] grown = new int[deltaCount * 2 + 1];
        if (deltas != null) {
          System.arraycopy(deltas, 0, grown, 0, deltaCount);
        }
        deltas = grown;
      }
      // low 16 bits hold the x delta, high 16 bits the y delta
      deltas[deltaCount++] = (0xffff & deltaScaledX) + (deltaScaledY << 16);
    }

    return valid;
  }

  /**
   * Also resets the closed and dot flags, so the live pen can be reused; colours and width stay.
   */
  public final void clear() {
    path.reset();
    closed = false;
    isDot = false;
  }

  public final void lineTo(float destx, float desty) {
    if (closed)
      return;
    path.lineTo(destx, desty);
  }

  public final void close() {
    path.close();
    closed = true;
  }

  public final void setDot(float x, float y) {
    dotX = x;
    dotY = y;
    isDot = true;
  }

  @Override
  public Object clone() {
    return copyShape();
  }

  @Override
  public final Stroke copy() {
    return copyShape();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Fill is painted first and the outline over it, sharing one paint. setColor comes before
   * setAlpha because it also sets alpha. Width-30 strokes without a committed parent are drawn at
   * alpha 76, about 30 percent.
   */
  @Override
  public void draw(Canvas canvas) {
    TraceablePath traceablePath = this.path;
    Paint p = paint;

    Integer fillColor = this.fillColor;
    Integer strokeColor = this.strokeColor;
    if (fillColor == null && strokeColor == null) {
      canvas.drawPath(traceablePath, defaultPaint);
    } else {
      float strokeWidth = 5f;
      if (fillColor != null) {
        p.setStyle(Paint.Style.FILL);
        p.setColor(fillColor.intValue());
        canvas.drawPath(traceablePath, p);
      }
      if (strokeColor != null) {
        strokeWidth = this.strokeWidth;
        p.setStyle(Paint.Style.STROKE);
        p.setColor(strokeColor.intValue());
        p.setStrokeWidth(strokeWidth);
        if (parentShape != null && parentShape.committed) {
          Xfermode xfermode = ((tool != 3) ? null : clearXfermode);
          p.setXfermode(xfermode);
        } else {
          if (strokeWidth == 30) {
            p.setAlpha(76);
          }
        }

        canvas.drawPath(traceablePath, p);
      }
    }
    // Filled circle of radius strokeWidth, in whatever colour the paint last held.
    if (isDot) {
      p.setStyle(Paint.Style.FILL);
      canvas.drawCircle(dotX, dotY, this.strokeWidth, p);
    }
  }

  @Override
  public int getOpacity() {
    return 0;
  }

  @Override
  public void setAlpha(int i) {
  }

  @Override
  public void setColorFilter(ColorFilter colorfilter) {
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    StringBuilder stringbuilder = new StringBuilder();
    try {
      Rectangle rectangle = path.getBounds();
      stringbuilder.append(String.valueOf((int) rectangle.getX()));
      stringbuilder.append(",").append(String.valueOf((int) rectangle.getY()));
      stringbuilder.append(",").append(String.valueOf((int) rectangle.getWidth()));
      stringbuilder.append(",").append(String.valueOf((int) rectangle.getHeight()));
      stringbuilder.append(" ");
      path.writePathData(stringbuilder);
      stringbuilder.append(" ").append(String.valueOf(fillColor));
      stringbuilder.append(" ").append(String.valueOf(strokeColor));
      stringbuilder.append(" ").append(String.valueOf(strokeWidth));

      parcel.writeString(stringbuilder.toString());
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private static final Xfermode clearXfermode;

}
