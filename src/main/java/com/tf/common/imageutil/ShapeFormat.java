/*
 * Holds the display settings of a picture: transform offsets and scale, brightness and contrast,
 * colours, and soft-edge, glow, gradient and reflection effects with their crop, skew and tile
 * values. Most fields are public and set directly, while setOffsetAndScale sets the transform.
 * isIdentity checks whether the transform and effects are at their defaults. equals compares the
 * groups of effect fields only when their enabling flag is on, and hashCode is built from a subset
 * of the fields that equals compares.
 */
package com.tf.common.imageutil;

import java.awt.Color;

/**
 * ShapeFormat is picture format class.
 */
public final class ShapeFormat {

  public double opacity;
  public boolean hasGradient;
  public int gradientType;
  /**
   * Defaults of 0 and 1 form the identity transform that isIdentity checks for.
   */
  protected double offsetX = 0, offsetY = 0;
  protected double scaleX = 1.0, scaleY = 1.0;
  /**
   * Used only in equals.
   */
  private int markerX, markerY;

  public boolean mirrored = false;
  /**
   * 50 is the neutral value that isIdentity expects for both brightness and contrast.
   */
  public int brightness = 50; // default value
  public int contrast = 50;
  public Color foreColor = null;
  public boolean outlined = false;
  public boolean hidden = false;

  public Color shadowColor = null;
  public Color highlightColor = null;

  public float softness = 0.0f;
  /**
   * Decides whether softness is compared in equals; when set, it also makes isIdentity false.
   */
  private boolean softEdged = false;

  /**
   * Decides whether the glow radius and colour are compared in equals.
   */
  private boolean glowEnabled = false;
  public Color glowColor = null;
  public float glowRadius = 0.0f;

  // gradient fill
  public float gradientAngle = 0.0f;
  public Color gradientColor = null;
  public float gradientStart = 0.0f;
  public float gradientEnd = 0.0f;

  // reflection
  public boolean reflected = false;
  public float reflectionSize = 0.0f;
  private float reflectionBlur = 0.0f;
  public float reflectionDistance = 0.0f;
  public float reflectionAlpha = 0.0f;
  public float cropTop = 0.0f, cropLeft = 0.0f, cropBottom = 0.0f, cropRight = 0.0f;
  public float skewX = 0.0f, skewY = 0.0f, tileX = 0.0f, tileY = 0.0f;

  /**
   * Compares colours and tolerates null: two nulls match, a single null does not.
   */
  private static boolean sameColor(Color a, Color b) {
    return a != null ? a.equals(b) : b == null;
  }

  /**
   * Sets all four transform values at once; the parameter names hide the fields, hence the this
   * qualifier.
   */
  public final void setOffsetAndScale(double transX, double transY, double scaleX, double scaleY) {
    this.offsetX = transX;
    this.offsetY = transY;
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  /**
   * Opacity, the gradient, and the shadow and highlight colours are not checked, so a shape that
   * changes only these still counts as identity.
   */
  public final boolean isIdentity() {
    return offsetX == 0 && offsetY == 0 && scaleX == 1.0 && scaleY == 1.0 && !mirrored && !hidden && brightness == 50
        && contrast == 50 && foreColor == null && !outlined && !softEdged && !glowEnabled && !reflected;
  }

  public final double getOffsetX() {
    return offsetX;
  }

  public final double getOffsetY() {
    return offsetY;
  }

  public final double getScaleX() {
    return scaleX;
  }

  public final double getScaleY() {
    return scaleY;
  }

  @Override
  public final boolean equals(final Object target) {
    // Soft-edge, glow, gradient and reflection values are compared only when this object's flag
    // for that group is on. When the flag is off, the other object only needs its flag off as
    // well, so leftover values in a disabled group do not affect equality. The reflection group
    // also compares gradientType and the crop, skew and tile values.
    if (target == null || !(target instanceof ShapeFormat)) {
      return false;
    }
    ShapeFormat d = (ShapeFormat) target;
    return offsetX == d.offsetX && offsetY == d.offsetY && scaleX == d.scaleX && scaleY == d.scaleY && brightness == d.brightness
            && contrast == d.contrast && mirrored == d.mirrored && hidden == d.hidden && outlined == d.outlined
            && opacity == d.opacity
            && markerX == d.markerX && markerY == d.markerY
            && sameColor(shadowColor, d.shadowColor) && sameColor(highlightColor, d.highlightColor)
            && (sameColor(foreColor, d.foreColor) &&
                    (softEdged ? (softEdged == d.softEdged && softness == d.softness) : !d.softEdged) &&
                    (glowEnabled ? (d.glowEnabled && d.glowRadius == glowRadius && sameColor(d.glowColor, glowColor) &&
                            d.glowRadius == glowRadius) : !d.glowEnabled) &&
                    (hasGradient ? (d.hasGradient && d.gradientType == gradientType && sameColor(d.gradientColor, gradientColor)
                            && d.gradientAngle == gradientAngle && d.gradientEnd == gradientEnd && d.gradientStart == gradientStart)
                            : (!d.hasGradient)) &&
                    (reflected ? (d.reflected && d.gradientType == gradientType &&
                                  d.reflectionSize == reflectionSize && d.reflectionBlur == reflectionBlur && 
                                  d.reflectionDistance == reflectionDistance && d.cropTop == cropTop && d.skewY == skewY &&
                                  d.skewX == skewX && d.cropBottom == cropBottom && d.cropRight == cropRight && d.cropLeft == cropLeft &&
                                  d.reflectionAlpha == reflectionAlpha && d.tileY == tileY && d.tileX == tileX) : (!d.reflected)));
  }

  @Override
  public final int hashCode() {
    // Hashes the text of the transform, brightness, contrast, the mirrored, outlined and hidden
    // flags, and the fore colour's hash, using the word null when there is no colour.
    StringBuffer buf = new StringBuffer(1024);
    buf.append(String.valueOf(offsetX));
    buf.append(String.valueOf(offsetY));
    buf.append(String.valueOf(scaleX));
    buf.append(String.valueOf(scaleY));
    buf.append(String.valueOf(brightness));
    buf.append(String.valueOf(contrast));
    buf.append(String.valueOf(mirrored));
    buf.append(String.valueOf(outlined));
    buf.append(String.valueOf(hidden));
    if (foreColor != null) {
      buf.append(foreColor.hashCode());
    } else {
      buf.append("null");
    }
    return buf.toString().hashCode();
  }

}
