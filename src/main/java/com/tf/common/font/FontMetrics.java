package com.tf.common.font;

/**
 * Metrics of a font in units of its size, filled in by the native font engine.
 */
public class FontMetrics {
  public float ascent;
  public float descent;
  public float leading;
}
