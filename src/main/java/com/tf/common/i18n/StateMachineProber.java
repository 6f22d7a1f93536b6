package com.tf.common.i18n;

/** 
 * "Abstract" class of escape character set detector.
 */
abstract class StateMachineProber extends ProberBase {
  protected boolean active = false;

  /**
   * Class 32 is the default word delimiter; it is compared with classTable entries, not raw bytes.
   */
  final int computeConfidence(ByteInput input, final int[] states, final byte[] classTable) {
    return computeConfidenceWithDelimiter(input, states, classTable, (byte) 32);
  }

  final int computeConfidenceWithDelimiter(final ByteInput input, final int[] states, 
                                         final byte[] classTable, final byte delimiter) {
    ByteClassTable tbl = new ByteClassTable(states, classTable);
    // Set before scanning and only from whether the input has high bytes.
    active = input.hasHighBytes;
    tbl.delimiter = delimiter;
    int b;
    // reads the next raw byte, or -1 at the end of the input
    for (boolean eow = false; (b = tbl.pos >= input.rawLength ? -1 : input.rawBytes[tbl.pos++] & 0xFF) >= 0;) {
      byte cls = tbl.classTable[b&0xFF];
      if (cls != 0) { // exclude skip-effect byte
        if(cls == tbl.delimiter && eow) { 
          // Runs of delimiters count as one word break.
          continue; // to avoid word counting both delimiters
        }
        tbl.record(cls);
        eow = cls == tbl.delimiter;
      }
    }
    // A final delimiter closes a word left open at the end so it is counted.
    tbl.record(tbl.delimiter); // count the remains
    double conf = tbl.hits/(double)tbl.total;
    // Ratios above 0.33 saturate at 98; below that it is scaled by 300, so 0.2 gives 60.
    return conf > 0.33 ? 98 : (int)(conf * 300);
  }

}
