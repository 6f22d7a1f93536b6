/*
 * Scores how likely a buffer is UTF-32 by decoding each whole four-byte unit through the
 * subclass's readCodePoint, which fixes the byte order, and counting valid against invalid code
 * points.
 */
package com.tf.common.i18n;

abstract class Utf32Prober extends CharsetProber {

  abstract int readCodePoint(byte[] bytes, int offset);

  @Override
  final int computeConfidence(ByteInput input) {
    byte[] bytes = input.bytes;
    // Bytes beyond the last multiple of four are ignored; input shorter than four bytes scores 0.
    int alignedLen = (input.length / 4) * 4;
    if(alignedLen == 0) {
      return 0;
    }

    boolean hasBom = readCodePoint(bytes, 0) == 0xFEFF;
    int goodCount = 0, badCount = 0;
    for (int pos = 0; pos < alignedLen; pos += 4) {
      int codePoint = readCodePoint(bytes, pos);
      // out of range or a surrogate code point
      if (codePoint < 0 || codePoint > 0x10FFFF
          || (codePoint >= 0xD800
              && codePoint <= 0xDFFF)) {
        badCount++;
      } else {
        goodCount++;
      }
    }
    // A leading U+FEFF raises the score: with it, no bad units gives 100 and more than ten good
    // per bad gives 80. Without it, 3 good and 0 bad gives 80, while 2 good and 1 bad gives 0
    // because 2 is not above 10.
    if (hasBom && badCount == 0) {
      return 100;
    } else if (hasBom && goodCount > badCount * 10) {
      return 80;
    } else if (goodCount > 3 && badCount == 0) {
      return 100;
    } else if (goodCount > 0 && badCount == 0) {
      return 80;
    } else if (goodCount > badCount * 10) {
      return 25;
    } else {
      return 0;
    }
  }

}
