package com.tf.common.util;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.util.ArrayDeque;

/**
 * Reuses GeneralPath objects: obtain hands out an empty path (or one holding a shape), recycle
 * clears a path and keeps it for the next obtain.
 */
public final class PathPool {
  private static final int MAX_POOLED = 32;
  private static final ArrayDeque<GeneralPath> pool = new ArrayDeque<GeneralPath>();

  private PathPool() {
  }

  public static GeneralPath obtain() {
    synchronized (pool) {
      GeneralPath p = pool.poll();
      return p != null ? p : new GeneralPath();
    }
  }

  public static GeneralPath obtain(Shape shape) {
    GeneralPath p = obtain();
    p.append(shape, false);
    return p;
  }

  public static void recycle(GeneralPath path) {
    if (path == null) {
      return;
    }
    path.reset();
    synchronized (pool) {
      if (pool.size() < MAX_POOLED && !pool.contains(path)) {
        pool.push(path);
      }
    }
  }

  public static void release(GeneralPath path) {
    recycle(path);
  }
}
