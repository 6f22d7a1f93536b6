/*
 * Converts between pixels, points, inches, millimetres and twips, basing the pixel conversions on
 * a screen dpi read once when the class loads. There are 1440 twips to an inch and 20 to a point.
 */
package com.tf.spreadsheet.doc.util;

import com.tf.common.awt.AwtToolkit;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class UnitConverter {

    public static int dpi;
    /**
     * At 96 dpi this gives 96 / 72 ≈ 1.333 pixels per point; reassigning dpi later changes the
     * twip conversions but not this factor.
     */
    public static double pixelsPerPoint = (dpi = AwtToolkit.getValue()) / 72.0; // dpi * (1/72)


    public static int pixelsToPoints(double pixel, boolean isCeil) {
        int rtVal = 0;

        // The result is truncated: at 96 dpi, both 100 and 101 pixels give 75 points.
        rtVal = (int) (pixel / pixelsPerPoint);

        return rtVal;
    }



    public static int pointsToPixels(double point, boolean isCeil) {
        int rtVal = 0;

        rtVal = (int) Math.round(point * pixelsPerPoint);

        return rtVal;
    }



    public static double inchesToPoints(double inches) {
        return 72.0 * inches;
    }

    public static double pointsToMillimeters(double point) {
        double rtVal;

        // 1 millimeter = 72.0 / 25.4 pt = 2.835 pt
        rtVal = point * 2.835;

        return rtVal;
    }

    public static final int pointsToTwips(double points) {
        return (int) (points * 20);
    }

    public static final int twipsToPixels(int twips) {
        // Integer arithmetic truncates: 300 twips at 96 dpi give 28800 / 1440 = 20 pixels.
        return (twips * dpi) / 1440;
    }

    public static final int pixelsToTwips(int pixels) {
        return (pixels * 1440) / dpi;
    }

    public static final double twipsToPixelsExact(double twips) {
        return (twips * dpi) / 1440.0;
    }

    public static final double pixelsToTwipsExact(double twips) {
        return (twips * 1440.0) / dpi;
    }

    /** Sizes in twips, as the sheet stores row heights, to pixels. */
    public static int toPixels(int twips) {
        return twipsToPixels(twips);
    }
}
