package com.tf.thinkdroid.show;

public final class ShowUnits {

    /** A lock object used for coordination */
    public static final Object lock = new Object();
    
    /** Scale in pixels */
    private static final float scale = com.tf.thinkdroid.common.app.DisplayConfig.scale;
    
    /* A scale paramter to convert twips to pixel */
    private static final float pixelsPerTwip = scale / 1440.0f;
    
    /* A scale paramter to convert pixel to twips */
    private static final float twipsPerPixel = 1.0f / pixelsPerTwip;    
    
    /**
     * @param twips the measurement in twips (1/1440 inch)
     * @return pixels the twips value converted to pixels
     */
    public static final float toPixels(float twips) {
        // With scale 160, 1440 twips (one inch) give 160 pixels. The scale is read once when the
        // class loads.
        return pixelsPerTwip * twips;
    }

    /**
     * Hashes two integers into one int.
     */
    public static int hashPair(int val1, int val2) {
        // The separator keeps pairs like (1, 23) and (12, 3) apart, though distinct pairs can
        // still share a hash.
        String cat = (val1 + ":" + val2);
        return cat.hashCode();
    }
    
    /**
     * @param pixels the measurement in pixels
     * @return twips the pixels value converted to twips
     */
    public static final float toTwips(float pixels) {
        return twipsPerPixel * pixels;
    }
}
