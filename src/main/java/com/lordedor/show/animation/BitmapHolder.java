package com.lordedor.show.animation;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Places a shape's cached bitmap for its entrance effect: at the position the effect has moved it
 * to, fully opaque once it has entered. Returns null when the shape has no placement yet.
 */
final class BitmapHolder {

    Matrix applyEntrance(Canvas canvas, AnimationBitmap shape, Paint paint) {
        Matrix m = shape.getMatrix();
        if (m == null) {
            return null;
        }
        Matrix t = new Matrix(m);
        RectF bounds = shape.scaledBounds(1.0f);
        if (bounds != null && shape.transition == AnimationBitmap.AnimTransition.In) {
            // the entering shape is clipped to where it ends, so wipes and slides do not spill
            canvas.clipRect(bounds);
        }
        paint.setAlpha(255);
        return t;
    }
}
