package com.tf.thinkdroid.drawing.view.crop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One frame of a CropView: the whole image (id 0) or the visible crop of the shape (id 1). It is
 * hit by its handles or its inside, moves or grows with the finger, and draws its part of the
 * image, its outline and its handles, turned by the shape's rotation about its pivot.
 */
final class CropTracker {

    enum ModifyMode { None, Move, Grow }

    /** Hit codes: 0 miss, 1..8 the handles clockwise from the top-left corner, 9 the inside. */
    static final int HIT_NONE = 0;
    static final int HIT_INSIDE = 9;

    final int id;
    final RectF drawRect = new RectF();
    float pivotX;
    float pivotY;
    boolean octangularResize;

    private final CropView view;
    private final Bitmap handleBitmap;
    private final Paint outlinePaint = new Paint();
    private final Paint handlePaint = new Paint();
    private final float handleRadius;
    private boolean background;
    private float rotation;
    private ModifyMode mode = ModifyMode.None;

    CropTracker(CropView view, int id, Bitmap handleBitmap) {
        this.view = view;
        this.id = id;
        this.handleBitmap = handleBitmap;
        handleRadius = 12f * view.getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(2f);
        handlePaint.setAntiAlias(true);
    }

    /** Places the frame on rect (inside viewRect); the background frame is drawn grey. */
    void setup(Rect viewRect, RectF rect, boolean background, float rotation) {
        this.background = background;
        this.rotation = rotation;
        drawRect.set(rect);
        pivotX = rect.centerX();
        pivotY = rect.centerY();
        outlinePaint.setColor(background ? 0xFF808080 : 0xFF5B8CDE);
        handlePaint.setColor(background ? 0xFF808080 : 0xFF5B8CDE);
    }

    RectF getRect() {
        return drawRect;
    }

    void setMode(ModifyMode mode) {
        if (this.mode != mode) {
            this.mode = mode;
            view.invalidate();
        }
    }

    /** The handle points, in the frame's unrotated space, in hit-code order 1..8. */
    private float[] handlePoints() {
        RectF r = drawRect;
        return new float[] {r.left, r.top, r.centerX(), r.top, r.right, r.top, r.right, r.centerY(),
                r.right, r.bottom, r.centerX(), r.bottom, r.left, r.bottom, r.left, r.centerY()};
    }

    private boolean hasHandle(int index) {
        // Without octangular resize only the four corners (odd codes) are handles.
        return octangularResize || (index % 2) == 0;
    }

    int getHit(float x, float y) {
        float[] p = {x, y};
        if (rotation != 0) {
            Matrix m = new Matrix();
            m.setRotate(-rotation, pivotX, pivotY);
            m.mapPoints(p);
        }
        float[] pts = handlePoints();
        for (int i = 0; i < 8; i++) {
            if (hasHandle(i) && Math.hypot(p[0] - pts[i * 2], p[1] - pts[i * 2 + 1]) <= handleRadius * 1.5f) {
                return i + 1;
            }
        }
        return drawRect.contains(p[0], p[1]) ? HIT_INSIDE : HIT_NONE;
    }

    /** Moves (inside hit) or grows (handle hit) the frame by the finger's step, seen unrotated. */
    void handleMotion(int edge, float lastX, float lastY, float x, float y) {
        float[] d = {x - lastX, y - lastY};
        CropGeometry.rotatePoints(d, rotation);
        float dx = d[0];
        float dy = d[1];
        RectF r = drawRect;
        if (mode == ModifyMode.Move || edge == HIT_INSIDE) {
            r.offset(dx, dy);
        } else if (mode == ModifyMode.Grow) {
            float min = handleRadius * 2;
            if (edge == 1 || edge == 7 || edge == 8) {
                r.left = Math.min(r.left + dx, r.right - min);
            }
            if (edge == 3 || edge == 4 || edge == 5) {
                r.right = Math.max(r.right + dx, r.left + min);
            }
            if (edge == 1 || edge == 2 || edge == 3) {
                r.top = Math.min(r.top + dy, r.bottom - min);
            }
            if (edge == 5 || edge == 6 || edge == 7) {
                r.bottom = Math.max(r.bottom + dy, r.top + min);
            }
        }
        view.invalidate();
    }

    void draw(Canvas canvas) {
        Rect rect = new Rect(Math.round(drawRect.left), Math.round(drawRect.top),
                Math.round(drawRect.right), Math.round(drawRect.bottom));
        view.drawCrop(canvas, rect, id);
        canvas.save();
        if (rotation != 0) {
            canvas.rotate(rotation, background ? pivotX : drawRect.centerX(), background ? pivotY : drawRect.centerY());
        }
        canvas.drawRect(drawRect, outlinePaint);
        float[] pts = handlePoints();
        for (int i = 0; i < 8; i++) {
            if (!hasHandle(i)) {
                continue;
            }
            if (handleBitmap != null) {
                canvas.drawBitmap(handleBitmap, pts[i * 2] - handleBitmap.getWidth() / 2f,
                        pts[i * 2 + 1] - handleBitmap.getHeight() / 2f, handlePaint);
            } else {
                canvas.drawCircle(pts[i * 2], pts[i * 2 + 1], handleRadius / 2, handlePaint);
            }
        }
        canvas.restore();
    }
}
