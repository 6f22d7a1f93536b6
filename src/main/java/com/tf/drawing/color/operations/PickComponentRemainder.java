/*
 * Wraps one channel of a ColorComponents back below 1 by dropping its integer part, and is used
 * after hue offsets and multipliers. Each target name maps to the channel slot it would occupy in
 * RGB or HSL form, plus alpha.
 */
package com.tf.drawing.color.operations;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;

/**
 * Wraps the target component by taking only its remainder after division by 1.0,
 * when it is greater than 1.0.
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class PickComponentRemainder implements IColorOperation, Cloneable {

    public static enum Target {
        RED, GREEN, BLUE, HUE, SATURATION, LUMINANCE, ALPHA
    };

    /**
     * A null target makes apply change nothing.
     */
    private Target target = null;

    public PickComponentRemainder(Target target) {
        this.target = target;
    }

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

        // RED and HUE share channelA because HSL form reuses the RGB slots; likewise GREEN shares
        // with SATURATION and BLUE with LUMINANCE.
        if (target == Target.RED || target == Target.HUE) {
            float f = components.channelA;
            float by = 1;

            // Only values strictly above 1 change: 2.7 becomes about 0.7 and 2.0 becomes 0, while
            // exactly 1 and any negative value pass through unchanged.
            components.channelA = f > by ? f - (int) (f / by) : f;
        } else if (target == Target.GREEN || target == Target.SATURATION) {
            float f = components.channelB;
            float by = 1;

            components.channelB = f > by ? f - (int) (f / by) : f;
        } else if (target == Target.BLUE || target == Target.LUMINANCE) {
            float f = components.channelC;
            float by = 1;

            components.channelC = f > by ? f - (int) (f / by) : f;
        } else if (target == Target.ALPHA) {
            float f = components.alpha;
            float by = 1;

            components.alpha = f > by ? f - (int) (f / by) : f;
        }
    }

    public Object clone() {
        return copy();
    }

    public boolean equals(Object obj) {
        return ((obj instanceof PickComponentRemainder) && (target == ((PickComponentRemainder) obj).target));
    }

    public int hashCode() {
        // A null target hashes to 0 and any other target to its ordinal plus 1, matching equals by
        // target.
        return target == null ? 0 : target.ordinal() + 1;
    }
}
