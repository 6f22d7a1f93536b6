package com.tf.spreadsheet.doc.format;

final class BytePair {

  /**
   * A pair of byte arrays which relate to a given format entry.
   */
  byte[] keyBytes, valueBytes;

  // just fill byte pair without coping array itself
  BytePair(byte[] instanceBytes, byte[] formatBytes) {
    // Both arrays are kept by reference, so later changes by the caller show here.
    keyBytes = instanceBytes;
    valueBytes = formatBytes;
  }
}
