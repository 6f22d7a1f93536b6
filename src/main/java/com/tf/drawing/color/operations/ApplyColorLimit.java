/*
 * Clamps every channel of a ColorComponents, alpha included, into 0 to 1 in place, so later steps
 * and the AWT float Color constructor receive values in range; ColorOperations appends it after
 * its multiply and offset transforms.
 */
package com.tf.drawing.color.operations;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;

/**
 * Clamps each color component to the range 0 to 1.
 */
public class ApplyColorLimit implements IColorOperation {

    /**
     * Shallow clone; on CloneNotSupportedException it logs a warning and returns null.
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

        // Each channel is checked against both bounds: for example -0.2 becomes 0 and 1.4 becomes
        // 1, while 0.5 is left alone.
        if (components.channelA < 0) {
            components.channelA = 0f;
        }
        if (components.channelA > 1) {
            components.channelA = 1f;
        }

        if (components.channelB < 0) {
            components.channelB = 0f;
        }
        if (components.channelB > 1) {
            components.channelB = 1f;
        }

        if (components.channelC < 0) {
            components.channelC = 0f;
        }
        if (components.channelC > 1) {
            components.channelC = 1f;
        }

        if (components.alpha < 0) {
            components.alpha = 0f;
        }
        if (components.alpha > 1) {
            components.alpha = 1f;
        }
    }

    public Object clone() {
        return copy();
    }

    /**
     * The class holds no state, so any two instances are equal.
     */
    public boolean equals(Object obj) {
        return ((obj instanceof ApplyColorLimit));
    }

    public int hashCode() {
        return getClass().hashCode();
    }
}
