package com.tf.common.i18n;

import java.util.Arrays;

/**
 * "Abstract" class of multi-byte character set detector
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
abstract class DoubleByteProber extends ProberBase {

  /**
   * Checks whether the charset is achieved and finds next double-byte character. 
   * 
   * @param  state  the detecting state
   * @param  input  the detecting text
   * @return true if the state is achieved, otherwise false
   */
  abstract boolean nextToken(final ProbeState state, ByteInput input);

  /**
   * Computes the confidence.
   * 
   * @param  input     the detecting text
   * @param  freqDict  the sorted frequency dictionary of the most commonly used characters
   * @return a confidence value
   */
  final int computeConfidence(ByteInput input, final int[] freqDict) {
    // Returns 0 when the input is rejected or too thin to judge.
    int conf = 0;
    final ProbeState s = new ProbeState();
    s.value = 0;
    s.previous = -1;
    s.count = 0;
    s.flagged = false;
    s.ended = false;
    int good=0, bad=0, total=0, highByteCount=0;
    while (nextToken(s, input)) {
      total++;
      if (s.flagged) {
        bad++;
      } else {
        // Widen as unsigned so a value with the top bit set is not taken as negative; -1 becomes
        // 0xFFFFFFFF.
        long code = s.value & 0xFFFFFFFFL;
        if(code > 0xFF) { // else assume it meets expectation reasonably
          highByteCount++;
          // binarySearch needs freqDict sorted ascending; a hit counts as a common character.
          if(freqDict != null && Arrays.binarySearch(freqDict, (int)code) >= 0) {
            good++;
          } 
        }
      }
      // Gives up early once two or more tokens are flagged and they reach a fifth of the high-byte
      // count, e.g. 2 bad with 10 high bytes.
      if (bad >= 2 && bad * 5 >= highByteCount) {
        return conf; // too many invalid characters
      }
    }
    // A few clean multi-byte characters earn only a weak 10, and plain single-byte text needs at
    // least 10 tokens for that.
    if(highByteCount <= 10 && bad == 0) {
      if(highByteCount != 0 || total >= 10) {
        return 10;
      } else {
        return conf;
      }
    } else if(highByteCount >= 20 * bad) {
      if(freqDict == null) {
        conf = highByteCount + 30 - 20 * bad;
        if (conf > 100) {
          conf = 100;
        }
      } else {
        // highByteCount is at least 11 here, so the log divisor is positive; 40 high bytes with 9
        // good gives 10 + 90 * 1 = 100.
        conf = (int)(10 + (90 / Math.log(highByteCount / 4f)) * Math.log(good + 1));
        if(conf > 100) {
          conf = 100;
        }
      }
    }
    return conf;
  }

}
