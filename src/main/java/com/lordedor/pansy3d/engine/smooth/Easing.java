package com.lordedor.pansy3d.engine.smooth;

/** Smooth start and stop (ease in and out) of a 0..1 ratio. */
public final class Easing {
  private Easing() {
  }

  public static float ease(float t) {
    if (t <= 0f) {
      return 0f;
    }
    if (t >= 1f) {
      return 1f;
    }
    return t * t * (3f - 2f * t);
  }
}
