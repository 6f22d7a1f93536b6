/*
 * Wraps another Canvas and forwards each overridden state, clip and drawing call to it one to one,
 * returning its results unchanged. None of these overrides touch the instance's own Canvas state,
 * so save counts, matrix, clip and size all reflect the wrapped canvas. A subclass overrides
 * single methods to observe or add drawing, and calls super to keep the forwarding.
 */
package com.seltatec.android.excanvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A Canvas that passes every state change and drawing call on to a wrapped canvas, so a
 * subclass can watch or add to the calls.
 */
public class ExCanvas extends Canvas {
    /**
     * Receives the forwarded calls; it is fixed at construction, and a subclass may draw on it
     * directly to bypass its own overrides.
     */
    protected final Canvas wrapped;

    /**
     * No null check is made, so a null wrapped canvas fails with NullPointerException on the first
     * forwarded call rather than here. The base Canvas is built with no bitmap, since only the
     * wrapped canvas draws.
     */
    public ExCanvas(Canvas wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Size comes from the wrapped canvas's target, so a subclass laying out content sees the real
     * drawing area.
     */
    @Override public int getWidth() { return wrapped.getWidth(); }
    @Override public int getHeight() { return wrapped.getHeight(); }
    @Override public boolean isOpaque() { return wrapped.isOpaque(); }
    /**
     * Save counts are the wrapped canvas's own, so a value returned by save or saveLayer here must
     * go back to restoreToCount on this same wrapper, and each save needs a matching restore as on
     * any Canvas.
     */
    @Override public int save() { return wrapped.save(); }
    @Override public int saveLayer(RectF bounds, Paint paint) { return wrapped.saveLayer(bounds, paint); }
    @Override public int saveLayerAlpha(RectF bounds, int alpha) { return wrapped.saveLayerAlpha(bounds, alpha); }
    @Override public void restore() { wrapped.restore(); }
    @Override public int getSaveCount() { return wrapped.getSaveCount(); }
    @Override public void restoreToCount(int saveCount) { wrapped.restoreToCount(saveCount); }
    /**
     * Transforms accumulate in the wrapped canvas's matrix; for example translate(10, 0) then
     * scale(2, 2) maps a point at x = 5 to x = 20 on the wrapped target.
     */
    @Override public void translate(float dx, float dy) { wrapped.translate(dx, dy); }
    @Override public void scale(float sx, float sy) { wrapped.scale(sx, sy); }
    @Override public void rotate(float degrees) { wrapped.rotate(degrees); }
    @Override public void skew(float sx, float sy) { wrapped.skew(sx, sy); }
    @Override public void concat(Matrix matrix) { wrapped.concat(matrix); }
    @Override public void setMatrix(Matrix matrix) { wrapped.setMatrix(matrix); }
    /**
     * Fills the caller's ctm with the wrapped canvas's current matrix; nothing is returned.
     */
    @Override public void getMatrix(Matrix ctm) { wrapped.getMatrix(ctm); }
    /**
     * Each clip call returns whether the wrapped canvas's resulting clip is non-empty.
     */
    @Override public boolean clipRect(RectF rect) { return wrapped.clipRect(rect); }
    @Override public boolean clipRect(Rect rect) { return wrapped.clipRect(rect); }
    @Override public boolean clipRect(float left, float top, float right, float bottom) { return wrapped.clipRect(left, top, right, bottom); }
    @Override public boolean clipRect(int left, int top, int right, int bottom) { return wrapped.clipRect(left, top, right, bottom); }
    @Override public boolean clipPath(Path path) { return wrapped.clipPath(path); }
    /**
     * Writes the wrapped clip's bounds into bounds and returns whether they are non-empty.
     */
    @Override public boolean getClipBounds(Rect bounds) { return wrapped.getClipBounds(bounds); }
    /**
     * Color fills cover the whole current clip of the wrapped canvas.
     */
    @Override public void drawColor(int color) { wrapped.drawColor(color); }
    @Override public void drawColor(int color, PorterDuff.Mode mode) { wrapped.drawColor(color, mode); }
    @Override public void drawARGB(int a, int r, int g, int b) { wrapped.drawARGB(a, r, g, b); }
    @Override public void drawRGB(int r, int g, int b) { wrapped.drawRGB(r, g, b); }
    @Override public void drawPaint(Paint paint) { wrapped.drawPaint(paint); }
    @Override public void drawPoint(float x, float y, Paint paint) { wrapped.drawPoint(x, y, paint); }
    @Override public void drawPoints(float[] pts, Paint paint) { wrapped.drawPoints(pts, paint); }
    @Override public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) { wrapped.drawLine(startX, startY, stopX, stopY, paint); }
    @Override public void drawLines(float[] pts, Paint paint) { wrapped.drawLines(pts, paint); }
    /**
     * offset and count index pts as floats, four per line, so offset 4 and count 8 draw the second
     * and third lines.
     */
    @Override public void drawLines(float[] pts, int offset, int count, Paint paint) { wrapped.drawLines(pts, offset, count, paint); }
    @Override public void drawRect(RectF rect, Paint paint) { wrapped.drawRect(rect, paint); }
    @Override public void drawRect(Rect r, Paint paint) { wrapped.drawRect(r, paint); }
    @Override public void drawRect(float left, float top, float right, float bottom, Paint paint) { wrapped.drawRect(left, top, right, bottom, paint); }
    @Override public void drawOval(RectF oval, Paint paint) { wrapped.drawOval(oval, paint); }
    @Override public void drawCircle(float cx, float cy, float radius, Paint paint) { wrapped.drawCircle(cx, cy, radius, paint); }
    @Override public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) { wrapped.drawArc(oval, startAngle, sweepAngle, useCenter, paint); }
    @Override public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) { wrapped.drawRoundRect(rect, rx, ry, paint); }
    @Override public void drawPath(Path path, Paint paint) { wrapped.drawPath(path, paint); }
    @Override public void drawText(char[] text, int index, int count, float x, float y, Paint paint) { wrapped.drawText(text, index, count, x, y, paint); }
    @Override public void drawText(String text, float x, float y, Paint paint) { wrapped.drawText(text, x, y, paint); }
    /**
     * start is inclusive and end exclusive, so start 2 and end 5 on "abcdef" draw "cde".
     */
    @Override public void drawText(String text, int start, int end, float x, float y, Paint paint) { wrapped.drawText(text, start, end, x, y, paint); }
    @Override public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) { wrapped.drawText(text, start, end, x, y, paint); }
    @Override public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) { wrapped.drawTextOnPath(text, path, hOffset, vOffset, paint); }
    /**
     * Pictures replay into the wrapped canvas under its current matrix and clip.
     */
    @Override public void drawPicture(Picture picture) { wrapped.drawPicture(picture); }
    @Override public void drawPicture(Picture picture, RectF dst) { wrapped.drawPicture(picture, dst); }
    @Override public void drawPicture(Picture picture, Rect dst) { wrapped.drawPicture(picture, dst); }
    @Override public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) { wrapped.drawBitmap(bitmap, left, top, paint); }
    @Override public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) { wrapped.drawBitmap(bitmap, matrix, paint); }
    @Override public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) { wrapped.drawBitmap(bitmap, src, dst, paint); }
    @Override public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) { wrapped.drawBitmap(bitmap, src, dst, paint); }
    /**
     * stride is the count of colors between row starts in the array, so a tightly packed 3 by 2
     * image uses stride 3 and reads colors offset through offset + 5.
     */
    @Override public void drawBitmap(int[] colors, int offset, int stride, float x, float y, int width, int height, boolean hasAlpha, Paint paint) { wrapped.drawBitmap(colors, offset, stride, x, y, width, height, hasAlpha, paint); }
    @Override public void drawBitmap(int[] colors, int offset, int stride, int x, int y, int width, int height, boolean hasAlpha, Paint paint) { wrapped.drawBitmap(colors, offset, stride, x, y, width, height, hasAlpha, paint); }
    @Override public void drawBitmapMesh(Bitmap bitmap, int meshWidth, int meshHeight, float[] verts, int vertOffset, int[] colors, int colorOffset, Paint paint) { wrapped.drawBitmapMesh(bitmap, meshWidth, meshHeight, verts, vertOffset, colors, colorOffset, paint); }
}
