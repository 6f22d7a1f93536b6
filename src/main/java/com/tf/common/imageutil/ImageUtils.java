package com.tf.common.imageutil;

/**
 * Helpers for picture attributes.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /** Whether the attributes leave the picture as it is (no format, or one without crop or scale). */
    public static boolean isIdentity(ShapeFormat format) {
        return format == null || format.isIdentity();
    }
}
