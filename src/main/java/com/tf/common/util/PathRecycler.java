/*
 * Forwards a path to PathPool.recycle, which resets the path and may keep it for a later obtain.
 */
package com.tf.common.util;

import java.awt.geom.GeneralPath;

/**
 * Returns paths to PathPool.
 */
public final class PathRecycler {
    private PathRecycler() {
    }

    public static void recycle(GeneralPath path) {
        PathPool.recycle(path);
    }
}
