package com.tf.drawing.ui;

/**
 * Geometry of the DrawingML preset shadows (shdw1 to shdw20). The presets are drawn as a plain
 * outer shadow: no offset factor, no scaling and no skew.
 */
public final class ShadowPresets {

    private ShadowPresets() {
    }

    /** Offset factors in x and y of the preset. */
    public static double[] getPresetOffsetFactors(int presetId) {
        return new double[] { 0.0, 0.0 };
    }

    public static int getPresetAlignment(int presetId) {
        return 0;
    }

    public static double getPresetScaleX(int presetId) {
        return 1.0;
    }

    public static double getPresetSkewX(int presetId) {
        return 0.0;
    }

    public static double getPresetScaleY(int presetId) {
        return 1.0;
    }

    public static double getPresetScaleYRatio(int presetId) {
        return 1.0;
    }
}
