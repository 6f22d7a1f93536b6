/*
 * Hands out an empty GeneralPath from PathPool, reused when one is pooled.
 */
package com.tf.common.util;

import java.awt.geom.GeneralPath;

public final class PathUtil {
  private PathUtil() {
  }

  public static GeneralPath createPath() {
    return PathPool.obtain();
  }
}
