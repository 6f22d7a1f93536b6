package com.tf.drawing.util;

/**
 * Utility class for converting between units.
 *
 */
public final class UnitConverter {
    private static int POINTS_PER_INCH = 72;
    private static int DEFAULT_PERCENT = 100;

    /**
     * converts the emu into points.
     * 
     * @param emu an emu
     * @return points
     */
    public static final  float emuToPoints(long emu) {
        // There are 12700 emu per point. Example: 25400 emu gives 2.0 points.
        return ((float)emu) / 12700;
    }

    public static final  int pointsToPixels(float points) {
        // Convert one typographic point to 1/72 of an inch
        // 1 inch = 96 pixels @ 96 dpi
        return Math.round(4.0F * points / 3.0F);
    }

    /**
     * converts an emu into a twip(Twentieth of an point).
     * 
     * @param emu an emu
     * @return a twip
     */
    public static final  int emuToTwips(int emu) {
        // The (int) cast truncates toward zero, so 1 emu gives 0 twips.
        return (int)(emuToPoints(emu) * 20);
    }

    /**
     * Converts a value to emu: it is multiplied by 2.54 and then by 360000 emu per centimeter.
     * 
     * @param cm the value to convert
     * @return emu
     */
    public static final long cmToEmu(double cm) {
        return Math.round((cm * 2.54) * 360000.0);
    }

    /**
     * Scales a value given at 72 dpi to 96 dpi.
     */
    public static float scaleTo96Dpi(float points) {
        return 96.0F * points / 72.0F;
    }

    public static final int twipsToEmu(int twips) {
        // The division is done in float and the result truncated. Example: 20 twips give 12700
        // emu.
        return (int)(long)(twips / 20f * 12700);
    }

    public static final int twipsToPixels(int twips) {
        // Twips become points first, so 20 twips are 1 point, which rounds to 1 pixel.
        return pointsToPixels(twips / 20f);
    }

    /** EMUs to points. */
    public static final float toPoints(double emu) {
        return (float) (emu / 12700);
    }

    /** Points to pixels at 96 dpi; the same as pointsToPixels. */
    public static final int toPixels(float points) {
        return pointsToPixels(points);
    }
}
