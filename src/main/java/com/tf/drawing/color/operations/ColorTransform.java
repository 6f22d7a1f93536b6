/*
 * Applies a ColorMatrix to a ColorComponents in place; the matrix starts as identity, so every
 * entry not set through setValue leaves its channel as it was.
 */
package com.tf.drawing.color.operations;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;

/**
 * Color transform operation backed by a color matrix.
 */
public class ColorTransform implements IColorOperation {

    /**
     * matrix(r-component/r-component) = m00
     * matrix(alpha-component/alpha-component) = m33
     */
    private ColorMatrix matrix;

    private float lastInputValue = 0;

    public ColorTransform() {
        matrix = new ColorMatrix();
        // The factories set only the cells they change, so they depend on every other cell
        // starting at identity.
        matrix.setIdentity(); // make as identity
    }

    public final IColorOperation copy() {
        IColorOperation result = null;
        try {
            // super.clone shares the matrix reference, so the next line gives the copy the result
            // of matrix.clone() instead.
            result = (IColorOperation) super.clone();
            ((ColorTransform) result).matrix = (ColorMatrix) matrix.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            TFLog.warning(Category.DRAWING, cloneNotSupportedException.getMessage(), cloneNotSupportedException);
        }
        return result;
    }

    public final void setValue(int i, int j, float f) {
        matrix.setValue(i, j, f);
        lastInputValue = f;
    }

    public final void apply(ColorComponents components) {
        // The transformed result is copied back into the same object, so callers see the change in
        // the instance they passed.
        components.copyFrom(matrix.transform(components));
    }

    public Object clone() {
        return copy();
    }

    public boolean equals(Object obj) {
        // compare the color matrix
        return ((obj instanceof ColorTransform) && matrix.equals((((ColorTransform) obj).matrix)));
    }

    /**
     * Uses only the class, which stays consistent with equals comparing matrices.
     */
    public int hashCode() {
        return getClass().hashCode();
    }
}
