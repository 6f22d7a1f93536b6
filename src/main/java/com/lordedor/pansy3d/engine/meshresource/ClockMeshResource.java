package com.lordedor.pansy3d.engine.meshresource;

/**
 * The clock-wipe shape: a square from -1 to 1 swept by a hand turning clockwise from twelve
 * o'clock. The keys are {x1, y1, x2, y2}: where the hand meets the square's edge, and where the
 * swept area starts.
 */
public final class ClockMeshResource extends MeshResource {

  /** The point where a hand at angle degrees (clockwise from twelve o'clock) meets the square. */
  static float[] edgePoint(float angle) {
    double rad = Math.toRadians(angle);
    float x = (float) Math.sin(rad);
    float y = (float) Math.cos(rad);
    float m = Math.max(Math.abs(x), Math.abs(y));
    return new float[] { x / m, y / m };
  }

  /** Sweep from twelve o'clock clockwise up to angle. */
  public final float[] getForwardKeys(float angle) {
    float[] p = edgePoint(angle);
    return new float[] { p[0], p[1], 0f, 1f };
  }

  /** Sweep from twelve o'clock anticlockwise up to angle. */
  public final float[] getBackwardKeys(float angle) {
    float[] p = edgePoint(-angle);
    return new float[] { p[0], p[1], 0f, 1f };
  }

  /** The part still covered: from the hand on round to twelve o'clock. */
  public final float[] getEraseKeys(float angle) {
    float[] p = edgePoint(angle);
    return new float[] { 0f, 1f, p[0], p[1] };
  }
}
