package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.color.operations.ColorComponents;

/**
 * Converts the RGB channels between linear light and the sRGB gamma curve. Alpha is copied.
 */
public final class GammaConverter {

    private GammaConverter() {
    }

    /** Linear to sRGB. */
    public static ColorComponents applyGamma(ColorComponents c) {
        return new ColorComponents(gamma(c.channelA), gamma(c.channelB), gamma(c.channelC), c.alpha);
    }

    /** sRGB to linear. */
    public static ColorComponents applyInverseGamma(ColorComponents c) {
        return new ColorComponents(inverse(c.channelA), inverse(c.channelB), inverse(c.channelC), c.alpha);
    }

    static float gamma(float v) {
        if (v <= 0.0031308f) {
            return v * 12.92f;
        }
        return (float) (1.055 * Math.pow(v, 1 / 2.4) - 0.055);
    }

    static float inverse(float v) {
        if (v <= 0.04045f) {
            return v / 12.92f;
        }
        return (float) Math.pow((v + 0.055) / 1.055, 2.4);
    }
}
