/*
 * Converts the three channels of a ColorComponents from red, green and blue to hue, saturation and
 * luminance in place through ColorConverter.rgbToHsl, leaving alpha alone, so the matrix steps
 * after it act on HSL values.
 */
package com.tf.drawing.color.operations;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.common.awt.ColorConverter;

public class RGBtoHSL implements IColorOperation {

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
        // Results go back into channelA to channelC, which HSLtoRGB reads in the same order.
        float[] hsl = ColorConverter.rgbToHsl(components.channelA, components.channelB, components.channelC);
        components.channelA = hsl[0];
        components.channelB = hsl[1];
        components.channelC = hsl[2];
    }

    public Object clone() {
        return copy();
    }

    public boolean equals(Object obj) {
        return ((obj instanceof RGBtoHSL));
    }

    public int hashCode() {
        return getClass().hashCode();
    }
}
