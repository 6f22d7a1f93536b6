package com.tf.common.util;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/**
 * Shape paths for the renderers, taken from and returned to PathPool.
 */
public final class GeometryUtil {
    private GeometryUtil() {
    }

    public static GeneralPath createPath(Rectangle rect) {
        return PathPool.obtain(rect);
    }

    public static void release(GeneralPath path) {
        PathPool.recycle(path);
    }
}
