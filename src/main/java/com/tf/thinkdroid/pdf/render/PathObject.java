package com.tf.thinkdroid.pdf.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.thinkdroid.pdf.pdf.ImageData;

import java.util.Vector;

public class PathObject extends RenderObject {
/*----------------------------------------- Members ----------------------------------------------*/
    public Path path;
    public short styleFlags;
    public float strokeWidth;

    public short count;
/*---------------------------------------------------------------------------------------------*/

    public PathObject(PageRect boundingBox, int color, float strokeWidth, Path path, int styleFlags, int count, PageRect clipBox, Path[] clipPaths, Vector children) {
        super(boundingBox, color, clipBox, clipPaths, children);
        this.path = path;
        this.styleFlags = (short) styleFlags;
        this.strokeWidth = strokeWidth;
        this.count = (short) count;
    }

    @Override
    public final void draw(RenderContext rc) {
        boolean fill, stroke;
        RectF clipRect = null;

        // If object is outside render area, skip it.
        if (!PageRect.intersects(boundingBox, rc.scaledBounds)) {
            return;
        }

        Canvas canvas = rc.canvas;
        Paint paint = rc.paint;

        paint.setXfermode(null);
        paint.setPathEffect(null);
        paint.setAntiAlias(true);

        paint.setColor(0xFF000000 | color);
        paint.setStrokeCap(Paint.Cap.BUTT);

        // Some preparation of the style flags
        fill = (styleFlags & 1) != 0;
        stroke = (styleFlags & 2) != 0;

        if ((styleFlags & 8) != 0) {
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            paint.setStrokeJoin(Paint.Join.MITER);
            paint.setStrokeCap(Paint.Cap.BUTT);
        }

        // Apply any style attributes specified for this path object
        if (style != null) {
            this.applyStyle(paint, rc);
            if ((!fill || this.hasFlag('\u0004')) && (!stroke || this.hasFlag('\b'))) {
                return;
            }
        }

        canvas.save();

        float dilation = (float) rc.scaleNum / rc.scaleDen;

        Path transformed = rc.path;
        transformed.rewind();
        Matrix matrix = rc.matrix;
        matrix.reset();
        matrix.setScale(dilation, dilation);
        matrix.postTranslate(rc.offsetX, rc.offsetY);
        path.transform(matrix, transformed);

        if (clipBox != null) {
            clipRect = clipBox.toRectF();
            clipRect.left = clipRect.left * dilation + rc.offsetX;
            clipRect.top = clipRect.top * dilation + rc.offsetY;
            clipRect.right = clipRect.right * dilation + rc.offsetX;
            clipRect.bottom = clipRect.bottom * dilation + rc.offsetY;
            canvas.clipRect(clipRect);
        }

        if (clipPaths != null) {
            Path tPath = new Path();
            for (int i = 0, len = clipPaths.length; i < len; i++) {
                clipPaths[i].transform(matrix, tPath);
                canvas.clipPath(tPath);
            }
        }

        try {
            Vector shapes = getChildren();
            if (shapes != null) {
                compositeGroup(rc, transformed, clipRect, fill, stroke, shapes);
            } else {
                if (rc.fillInfo.pageColor != -1 && color == 0xFFFFFF) {
                    paint.setColor(rc.fillInfo.pageColor);
                }
                if (!stroke) {
                    paint.setStyle(Paint.Style.FILL);
                } else {
                    float devWidth = dilation * strokeWidth;
                    paint.setStrokeWidth(devWidth < 1.0f ? 1.0f : devWidth);
                    if (!fill) {
                        paint.setStyle(Paint.Style.STROKE);
                    } else {
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    }
                }
                canvas.drawPath(transformed, paint);
            }
        } catch (Error e) {
            System.err.println("Error rendering path");
        } catch (Exception e) {
            System.err.println("Exception rendering path");
        }

        canvas.restore();
    }

    private void compositeGroup(RenderContext rc, Path path, RectF clipRect, boolean fill, boolean stroke, Vector shapes) {
        // We assume the normal case when creating a new RenderContext here, i.e., we require
        // pointers to Canvas, Paint, and Bitmap objects to be specified.
        RectF boundingRect = RenderObject.toScreenRect(boundingBox, rc);
        RectF compositeRect = new RectF(boundingRect);
        compositeRect.intersect(rc.pageBounds.toRectF());
        if (clipRect != null) {
            compositeRect.intersect(clipRect);
        }
        Rect compositeBounds = new Rect();
        compositeRect.roundOut(compositeBounds);
        if (!(compositeBounds.right > compositeBounds.left && compositeBounds.bottom > compositeBounds.top)) {
            return;
        }
        int width = compositeBounds.right - compositeBounds.left;
        int height = compositeBounds.bottom - compositeBounds.top;
        Bitmap pattern = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cs = new Canvas(pattern);
        Paint paint = new Paint();
        RenderContext childRC = new RenderContext(cs, paint, pattern);
        childRC.setup(rc.scaleNum, rc.scaleDen, rc.offsetX, rc.offsetY, rc.pageBounds, rc.fillInfo);
        cs.translate(-compositeBounds.left, -compositeBounds.top);
        // Draw each child onto this canvas
        for (int i = 0, n = shapes.size(); i < n; i++) {
            RenderObject obj = (RenderObject) shapes.elementAt(i);
            if (obj instanceof BitmapGlyphSource) {
                BitmapGlyphSource rs = (BitmapGlyphSource) obj;
                ImageData pdfImage = rs.image;
                if (pdfImage == null || pdfImage.getBitmap() == null) {
                    continue;
                }
                RectF destRect = toScreenRect(rs.boundingBox, rc);
                RectF renderRect = new RectF(0, 0, pdfImage.getWidth(), pdfImage.getHeight());
                Matrix matrix = new Matrix();
                matrix.setRectToRect(renderRect, destRect, Matrix.ScaleToFit.FILL);
                cs.drawBitmap(pdfImage.getBitmap(), matrix, paint);
            } else if (obj instanceof PathObject) {
                PathObject po = (PathObject) obj;
                po.draw(childRC);
            }
        }
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas ms = new Canvas(mask);
        Paint mpaint = new Paint();
        ms.translate(-compositeBounds.left, -compositeBounds.top);
        mpaint.setColor(0xFF000000 | color);
        if (!stroke) {
            mpaint.setStyle(Paint.Style.FILL);
        } else {
            float devWidth = (float) rc.scaleNum / rc.scaleDen * strokeWidth;
            mpaint.setStrokeWidth(devWidth < 1.0f ? 1.0f : devWidth);
            if (!fill) {
                mpaint.setStyle(Paint.Style.STROKE);
            } else {
                mpaint.setStyle(Paint.Style.FILL_AND_STROKE);
            }
        }
        ms.drawPath(path, mpaint);
        // Combine the drawn children with the path mask, one row at a time.
        int[] patternData = new int[width];
        int[] maskData = new int[width];
        for (int y = 0; y < height; y++) {
            pattern.getPixels(patternData, 0, width, 0, y, width, 1);
            mask.getPixels(maskData, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int g = patternData[x] & 0xFF00;
                // Where the pattern's green channel is not full and the mask pixel is not
                // transparent, use the green value as the mask pixel's alpha.
                if (g != 0xFF00 && (maskData[x] & 0xFF000000) != 0) {
                    maskData[x] = (g << 16) | (maskData[x] & 0xFFFFFF);
                }
            }
            mask.setPixels(maskData, 0, width, 0, y, width, 1);
        }
        rc.canvas.drawBitmap(mask, null, compositeBounds, rc.paint);
        pattern.recycle();
        mask.recycle();
    }

    @Override
    public final int estimateSize() {
        int size = super.estimateSize() + 8;
        if (path != null) {
            size += 4 * count + 16;
        }
        return size;
    }
}
