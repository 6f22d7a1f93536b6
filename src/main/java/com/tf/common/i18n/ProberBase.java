package com.tf.common.i18n;

/**
 * A detector for one charset: scores how likely the input is in it, 0 to 100.
 */
abstract class ProberBase {
  abstract String getCharsetName();

  abstract int computeConfidence(ByteInput input);
}
