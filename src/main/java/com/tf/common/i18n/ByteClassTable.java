package com.tf.common.i18n;

/**
 * Word-by-word run of a state machine over byte classes. states holds the transitions as rows of
 * 16 classes, one row per state; state 0 starts a word and state 1 rejects it. Each delimiter ends
 * a word: total counts words, hits those the machine did not reject.
 */
final class ByteClassTable {
  static final int START = 0;
  static final int ERROR = 1;

  final int[] states;
  final byte[] classTable;
  byte delimiter = 32;
  int pos;
  int state = START;
  int hits;
  int total;
  private boolean inWord;

  ByteClassTable(int[] states, byte[] classTable) {
    this.states = states;
    this.classTable = classTable;
  }

  void record(byte cls) {
    if (cls == delimiter) {
      if (inWord) {
        total++;
        if (state != ERROR) {
          hits++;
        }
      }
      state = START;
      inWord = false;
      return;
    }
    inWord = true;
    if (state != ERROR) {
      int at = state * 16 + (cls & 0x0f);
      state = at < states.length ? states[at] : ERROR;
    }
  }
}
