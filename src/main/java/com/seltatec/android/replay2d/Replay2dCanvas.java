/*
 * Wraps a Canvas so that bitmaps drawn through it stay referenced by the PictureRendering that
 * owns the recording. Each bitmap-drawing override first passes the call unchanged to ExCanvas. It
 * then attaches the Bitmap or int[] pixel array to the rendering set in the constructor. It logs
 * the attachment when debugEnabled is set. The rendering field is read on every such draw, so it
 * must stay non-null while the canvas is used.
 */
package com.seltatec.android.replay2d;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.tf.base.DebugLog;
import com.seltatec.android.excanvas.ExCanvas;

/**
 * 그림기록이 가능한 Replay Canvas 입니다.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class Replay2dCanvas extends ExCanvas {
    /**
     * Read once when the class loads; since it is public and static, changing it affects every
     * instance at once.
     */
    public static boolean debugEnabled = DebugLog.isDebugEnabled();
    /** 캔버스가 그리기 위한 resource 를 등록하는 데 쓰입니다 */
    public PictureRendering rendering;
    private final String logTag;

    Replay2dCanvas(Canvas wrapped, PictureRendering rendering) {
        super(wrapped);
        this.rendering = rendering;
        // The tag names the wrapped canvas's runtime class, so log lines tell apart canvases over
        // different Canvas types.
        this.logTag = "Replay2dCanvas:"+wrapped.getClass().getSimpleName();
    }

    @Override
    public final void drawBitmap(Bitmap bmp, float left, float top, Paint paint) {
        // Drawing comes before attach, so a draw call that throws leaves nothing attached.
        super.drawBitmap(bmp, left, top, paint);
        rendering.attach(bmp);
        if (debugEnabled) Log.d(logTag, "Bitmap attached to "+ rendering);
    }

    @Override
    public final void drawBitmap(Bitmap bmp, android.graphics.Matrix matrix, Paint paint) {
        super.drawBitmap(bmp, matrix, paint);
        rendering.attach(bmp);
        if (debugEnabled) Log.d(logTag, "Bitmap attached to "+ rendering);
    }

    @Override
    public final void drawBitmap(Bitmap bmp, Rect src, Rect dest, Paint paint) {
        super.drawBitmap(bmp, src, dest, paint);
        rendering.attach(bmp);
        if (debugEnabled) Log.d(logTag, "Bitmap attached to "+ rendering);
    }

    @Override
    public final void drawBitmap(Bitmap bmp, Rect src, RectF dst, Paint paint) {
        super.drawBitmap(bmp, src, dst, paint);
        rendering.attach(bmp);
        if (debugEnabled) Log.d(logTag, "Bitmap attached to "+ rendering);
    }

    @Override
    public final void drawBitmap(int[] colors, int offset, int stride, float x, float y, int width, int height, boolean hasAlpha,
            Paint paint) {
        super.drawBitmap(colors, offset, stride, x, y, width, height, hasAlpha, paint);
        // For the pixel-array overloads the int[] itself is attached, since no Bitmap object
        // exists here.
        rendering.attach(colors);
        if (debugEnabled) Log.d(logTag, "Bitmap attached to "+ rendering);
    }

    @Override
    public final void drawBitmap(int[] colors, int offset, int stride, int x, int y, int width, int height, boolean hasAlpha, Paint paint) {
        super.drawBitmap(colors, offset, stride, x, y, width, height, hasAlpha, paint);
        rendering.attach(colors);
        if (debugEnabled) Log.d(logTag, "Bitmap attached to "+ rendering);
    }

    @Override
    public final void drawBitmapMesh(Bitmap bmp, int meshWidth, int meshHeight, float[] verts, int vertOffset, int[] colors, int colorOffset,
            Paint paint) {
        super.drawBitmapMesh(bmp, meshWidth, meshHeight, verts, vertOffset, colors, colorOffset, paint);
        // Only the bitmap is attached; the verts and colors arrays are not registered.
        rendering.attach(bmp);
        if (debugEnabled) Log.d(logTag, "Bitmap attached to "+ rendering);
    }
}
