package com.tf.common.i18n;

/**
 * Scanning state of a multi-byte prober: the last token's value, the byte before it, the scan
 * position, whether the token was invalid and whether the input ended.
 */
final class ProbeState {
  int value;
  int previous;
  int count;
  boolean flagged;
  boolean ended;
}
