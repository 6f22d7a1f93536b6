package com.tf.drawing.openxml.drawingml.defaultImpl;

/**
 * Turns one linear scRGB component of a:scrgbClr (0..100000, thousandths of a percent) into an
 * sRGB byte.
 */
public final class ScRgbConverter {

    private ScRgbConverter() {
    }

    public static int toColorComponent(int scRgbPercentTimes1000) {
        float linear = Math.max(0f, Math.min(1f, scRgbPercentTimes1000 / 100000f));
        return Math.round(GammaConverter.gamma(linear) * 255f);
    }
}
