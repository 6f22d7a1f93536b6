/*
 * Stateless step that replaces the channels of a ColorComponents with the result of
 * GammaConverter.applyGamma. The factories place it after a transform, closing the pair that
 * InvGammaCorrectOperation opens.
 */
package com.tf.drawing.color.operations;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.drawing.openxml.drawingml.defaultImpl.GammaConverter;

public class GammaCorrectOperation implements IColorOperation {

    /**
     * Shallow clone; logs a warning and returns null if cloning is refused.
     */
    public final IColorOperation copy() {
        IColorOperation result = null;
        try {
            result = (IColorOperation) super.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            TFLog.warning(Category.DRAWING, cloneNotSupportedException.getMessage(), cloneNotSupportedException);
        }
        return result;
    }

    public final void apply(ColorComponents components) {
        components.copyFrom(GammaConverter.applyGamma(components));
    }

    public Object clone() {
        return copy();
    }

    /**
     * No state, so all instances are equal.
     */
    public boolean equals(Object obj) {
        return ((obj instanceof GammaCorrectOperation));
    }

    public int hashCode() {
        return getClass().hashCode();
    }
}
