package com.tf.drawing;

/**
 * The default adjust values of the preset shape types, as the comma-separated list VML writes.
 */
public final class PresetShapeNames {

    private PresetShapeNames() {
    }

    /** "16200,5400" for a right arrow; null for a type without adjust values. */
    public static String getName(int shapeType) {
        return BorderBase.defaultAdjustValues(shapeType);
    }
}
