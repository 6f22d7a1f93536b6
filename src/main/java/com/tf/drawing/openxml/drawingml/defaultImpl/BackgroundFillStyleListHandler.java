package com.tf.drawing.openxml.drawingml.defaultImpl;

/**
 * Maps DrawingML preset shadow names to their numbers.
 */
public final class BackgroundFillStyleListHandler {

    private BackgroundFillStyleListHandler() {
    }

    /** "shdw13" gives 13; any other name gives 0. */
    public static int getPresetShadowId(String prst) {
        if (prst != null && prst.startsWith("shdw")) {
            try {
                return Integer.parseInt(prst.substring(4));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
