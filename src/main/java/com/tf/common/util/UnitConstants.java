package com.tf.common.util;

import com.tf.common.awt.AwtToolkit;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
/**
 * Unit suffixes, unit names and unit conversion helpers.
 *
 */
public final class UnitConstants {

    /**
     * The suffixes of the different units
     */
    public static final String [] unitSuffixes = {
        "twip",
        "pt",
        "mm",
        "cm",
        "in",
        "px"
    };

    /**
     * The different unit names
     */
    public static final String[] unitNames = {
        "twip",
        "point",
        "mm",
        "cm",
        "Inches",
        "pixel"
    };

    /**
     * The screen resolution
     */
    public static final int screenDpi;

    /**
     * The default dpi value.
     */
    public static final int            defaultDpi;


    static {
        // Read once at class initialization; later resolution changes are not seen.
        screenDpi = AwtToolkit.getValue();
        defaultDpi = screenDpi;
    }


    /**
     * Converts inches to twips.
     *
     * @return the value in twips
     */
    public static float inchesToTwips(int units, float inches, int resolution) {

        // 1440 twips per inch, so 0.5 inches gives 720.
        return 1440f * inches;
    }

}
