package com.lordedor.show.animation;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Places a shape's cached bitmap for its exit effect: still drawn where it stands until the effect
 * takes it out, then fully transparent. Returns null when the shape has no placement yet.
 */
final class ElementHolder {

    Matrix applyExit(Canvas canvas, AnimationBitmap shape, Paint paint) {
        Matrix m = shape.getMatrix();
        if (m == null) {
            return null;
        }
        paint.setAlpha(shape.transition == AnimationBitmap.AnimTransition.Out ? 0 : 255);
        return new Matrix(m);
    }
}
