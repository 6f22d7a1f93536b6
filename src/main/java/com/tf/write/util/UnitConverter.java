/*
 * Converts lengths between twips, points, pixels and other units, using a screen DPI read once
 * when the class loads. convertUnits takes two unit codes: it converts the value to twips through
 * the first code and back out through the second. When the two codes are equal, it returns the
 * value unchanged.
 */
package com.tf.write.util;

public final class UnitConverter {

    public static final String[] unitAbbreviations = new String[]{"twip", "pt", "mm", "cm", "in", "px"};
    public static final String[] unitNames = new String[]{"twip", "point", "mm", "cm", "Inches", "pixel"};
    public static final int screenDpi = com.tf.common.awt.AwtToolkit.getValue();
    /**
     * A copy of screenDpi, used by the pixel case of convertUnits.
     */
    public static final int dpi;

    static {
        dpi = screenDpi;
    }

    public static double twipsToPoints(double twips) {
        // There are 1440 twips and 72 points per inch, so 1440 twips give 72 points.
        return twips / 1440.0D * 72.0D;
    }

    public static float pixelsToTwips(float pixels) {
        // For example, at 96 dpi, 96 pixels give 1440 twips.
        return pixels / (float) screenDpi * 1440.0F;
    }

    public static float pixelsToTwipsInt(int pixels) {
        return (float) pixels / (float) screenDpi * 1440.0F;
    }

    public static float convertUnits(int unit1, float value, int unit2) {
        float result = 0.0F;

        if (unit1 != unit2) {
            // The first switch expresses the value in twips, and an unknown source code leaves 0.
            // For example, inches (4) to points (1) gives 1 × 1440 = 1440, then 1440 / 20 = 72.
            switch (unit1) {
                case 0:
                    result = value;
                    break;
                case 1:
                    result = value * 20.0F;
                    break;
                case 2:
                    result = value * 56.7F;
                    break;
                case 3:
                    result = value * 567.0F;
                    break;
                case 4:
                    result = value * 1440.0F;
                    break;
                case 5:
                    result = value * 1440.0F / (float) dpi;
                    break;
                case 6:
                    result = value * 240.0F;
                    break;
                case 7:
                    // Code 7 is a reciprocal, so 10 gives 240 twips, and the second switch inverts
                    // the same way.
                    result = 2400.0F / value;
                    break;
                case 8:
                    result = value * 0.0451074F;
                    break;
                case 9:
                    result = value / 635.0F;
            }

            switch (unit2) {
                case 0:
                    break;
                case 1:
                    result /= 20.0F;
                    break;
                case 2:
                    result /= 56.7F;
                    break;
                case 3:
                    result /= 567.0F;
                    break;
                case 4:
                    result /= 1440.0F;
                    break;
                case 5:
                    result = result / 1440.0F * (float) dpi;
                    break;
                case 6:
                    result /= 240.0F;
                    break;
                case 7:
                    result = 2400.0F / result;
                    break;
                case 8:
                    result *= 22.169312F;
                    break;
                case 9:
                    result *= 635.0F;
                    break;
                // An unknown target code yields 0.
                default:
                    result = 0.0F;
            }
        } else {
            result = value;
        }

        return result;
    }

    public static float twipsToPixels(float twips) {
        return twips / 1440.0F * (float) screenDpi;
    }

    public static int pointsToTwips(int points) {
        return points * 20;
    }

    public static float pixelsToPoints(float pixels) {
        return 1440.0F / (float) screenDpi / 20.0F;
    }

    public static float twipsToPixelsScaled(float twips) {
        // Gives twenty times what twipsToPixels gives; at 96 dpi, 1440 twips give 1920.
        return twips / 1440.0F * (float) screenDpi * 20.0F;
    }
}
