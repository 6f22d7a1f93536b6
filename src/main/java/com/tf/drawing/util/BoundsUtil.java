package com.tf.drawing.util;

import com.tf.drawing.RatioBounds;

import java.awt.geom.Rectangle2D;

/**
 * Bounds of a child shape relative to its parent.
 */
public final class BoundsUtil {

    private BoundsUtil() {
    }

    /** The child's edges as fractions of the parent rectangle. */
    public static RatioBounds relativeBounds(Rectangle2D parent, Rectangle2D child) {
        return DrawingUtil.toRatioBounds(parent, child);
    }
}
