package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.color.operations.ColorComponents;

/**
 * Turns an scRGB color (linear red, green and blue fractions) into an opaque sRGB color.
 */
public final class ColorConverter {

    private ColorConverter() {
    }

    public static ColorComponents convert(ColorComponents linear) {
        ColorComponents result = GammaConverter.applyGamma(linear);
        result.alpha = 1f;
        return result;
    }
}
