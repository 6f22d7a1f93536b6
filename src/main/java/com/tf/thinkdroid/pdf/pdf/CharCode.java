package com.tf.thinkdroid.pdf.pdf;

/** A character code read from a string: its byte length and value. */
final class CharCode {
   int length;
   int code;

   CharCode(int length, int code) {
      this.length = length;
      this.code = code;
   }
}
