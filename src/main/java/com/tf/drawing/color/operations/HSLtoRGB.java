/*
 * Converts the three channels of a ColorComponents from hue, saturation and luminance back to red,
 * green and blue in place through ColorConverter.hslToRgb, leaving alpha alone. The factories
 * close each HSL edit with it.
 */
package com.tf.drawing.color.operations;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.common.awt.ColorConverter;

public class HSLtoRGB implements IColorOperation {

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
        // Expects the channel order that RGBtoHSL produces: hue in channelA, saturation in
        // channelB and luminance in channelC.
        float[] rgb = ColorConverter.hslToRgb(components.channelA, components.channelB, components.channelC);
        components.channelA = rgb[0];
        components.channelB = rgb[1];
        components.channelC = rgb[2];
    }

    public Object clone() {
        return copy();
    }

    public boolean equals(Object obj) {
        return ((obj instanceof HSLtoRGB));
    }

    public int hashCode() {
        return getClass().hashCode();
    }
}
