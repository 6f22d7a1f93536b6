/*
 * Hands out paths from PathPool and returns them to it; obtain and obtainInitialized make the same
 * call, as do recycle and release.
 */
package com.tf.common.util;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

/**
 * Paths for geometry work, taken from and returned to PathPool.
 */
public final class GeometryPool {
  private GeometryPool() {
  }

  public static GeneralPath obtain(Shape shape) {
    return PathPool.obtain(shape);
  }

  public static GeneralPath obtainInitialized(Shape shape) {
    return PathPool.obtain(shape);
  }

  public static void recycle(GeneralPath path) {
    PathPool.recycle(path);
  }

  public static void release(GeneralPath path) {
    PathPool.recycle(path);
  }
}
