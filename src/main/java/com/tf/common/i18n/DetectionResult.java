package com.tf.common.i18n;

/**
 * A detected charset and the confidence of the guess, 0 to 100.
 */
public final class DetectionResult {
  private final String charsetName;
  private final int confidence;

  DetectionResult(String charsetName, int confidence) {
    this.charsetName = charsetName;
    this.confidence = confidence;
  }

  public String getCharsetName() {
    return charsetName;
  }

  public int getConfidence() {
    return confidence;
  }
}
