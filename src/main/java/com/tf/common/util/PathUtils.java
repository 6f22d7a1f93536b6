/*
 * Thin entry points to PathPool: newPath borrows a pooled or new GeneralPath, optionally filled
 * with a shape's outline, and recycle hands it back.
 */
package com.tf.common.util;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

public final class PathUtils {
  private PathUtils() {
  }

  public static GeneralPath newPath() {
    return PathPool.obtain();
  }

  public static GeneralPath newPath(Shape shape) {
    return PathPool.obtain(shape);
  }

  public static void recycle(GeneralPath path) {
    PathPool.recycle(path);
  }
}
