/*
 * Carries the drawing state that render objects share during one pass: the target canvas, paint
 * and bitmap, a reusable matrix and path, and the page-to-device mapping. The mapping is device =
 * page * scaleNum / scaleDen + offset. setup must run before drawing, since it fills in the scale,
 * offsets and bounds.
 */
package com.tf.thinkdroid.pdf.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class RenderContext {
/*----------------------------------------- Members ----------------------------------------------*/
    public Canvas canvas;
    public Paint paint;
    public Bitmap bitmap; // Associated bitmap to canvas
    /**
     * Scratch objects reused across draws; each user resets them before use. The no-argument
     * constructor leaves them null.
     */
    public Matrix matrix;
    public Path path;
    public int offsetX, offsetY;   // Offsets in screen coordinates
    public int scaleNum, scaleDen;  // Scale factor expressed as a fraction (for precision)
    // Rendering bounds
    public PageRect pageBounds;
    public PageRect scaledBounds;

    public PageRenderer resources;
    public RenderSettings fillInfo;
/*---------------------------------------------------------------------------------------------*/

    public RenderContext() {
    }

    public RenderContext(Canvas canvas, Paint paint, Bitmap bitmap) {
        this.canvas = canvas;
        this.paint = paint;
        this.bitmap = bitmap;
        matrix = new Matrix();
        path = new Path();
    }

    public RenderContext(Canvas canvas, Paint paint, Bitmap bitmap, PageRenderer resources) {
        this.canvas = canvas;
        this.paint = paint;
        this.bitmap = bitmap;
        matrix = new Matrix();
        path = new Path();
        this.resources = resources;
    }

    /**
     * After this call the context has no canvas or paint and cannot draw.
     */
    public final void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        canvas = null;
        paint = null;
    }

    public final void setup(int scaleNum, int scaleDen, int offsetX, int offsetY, PageRect bounds, RenderSettings fillInfo) {
        this.scaleNum = scaleNum;
        this.scaleDen = scaleDen;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        pageBounds = new PageRect(bounds.x, bounds.y, bounds.width, bounds.height);
        // Inverts the page-to-device mapping so that objects can be culled in page units. E.g.
        // bounds.x=20, offsetX=5 and scale 3/2 give (20-5)*2/3 = 10. Integer division truncates,
        // and scaleNum must be nonzero.
        scaledBounds = new PageRect((bounds.x - offsetX) * this.scaleDen / this.scaleNum,
                                    (bounds.y - offsetY) * this.scaleDen / this.scaleNum,
                                    bounds.width * this.scaleDen / this.scaleNum,
                                    bounds.height * this.scaleDen / this.scaleNum);
        this.fillInfo = fillInfo;
    }

}
