/*
 * Converts HSL to RGB with two intermediates: hslToRgb derives p and q from luminance and
 * saturation, then hue computes each channel from the hue shifted by a third.
 */
package com.tf.common.awt;

/**
 * Colour model conversions.
 */
public final class ColorModelUtil {
  private ColorModelUtil() {
  }

  /**
   * HSL (hue in degrees, saturation and luminance 0..1) to RGB components 0..1.
   */
  public static float[] hslToRgb(double hueDegrees, float sat, float lum) {
    // Wraps any hue into 0..1; e.g. -90 degrees becomes 270, then 0.75.
    double h = ((hueDegrees % 360) + 360) % 360 / 360.0;
    // Zero saturation is grey, with every channel equal to lum.
    if (sat == 0) {
      return new float[] {lum, lum, lum};
    }
    double q = lum < 0.5 ? lum * (1 + sat) : lum + sat - lum * sat;
    double p = 2 * lum - q;
    return new float[] {(float) hue(p, q, h + 1.0 / 3), (float) hue(p, q, h), (float) hue(p, q, h - 1.0 / 3)};
  }

  private static double hue(double p, double q, double t) {
    if (t < 0) {
      t += 1;
    }
    if (t > 1) {
      t -= 1;
    }
    if (t < 1.0 / 6) {
      return p + (q - p) * 6 * t;
    }
    if (t < 0.5) {
      return q;
    }
    if (t < 2.0 / 3) {
      return p + (q - p) * (2.0 / 3 - t) * 6;
    }
    return p;
  }
}
