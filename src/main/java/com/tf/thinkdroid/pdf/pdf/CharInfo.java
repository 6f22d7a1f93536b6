package com.tf.thinkdroid.pdf.pdf;

/**
 * What a font says about the next character of a string: code and its byte length, the glyph it
 * maps to, Unicode values, width (thousandths of text space) and vertical metrics.
 */
final class CharInfo {
   int code;
   int length;
   int mappedCode;
   int[] scratch = new int[8];
   int width;
   int flags;
   int offsetX;
   int offsetY;
   int displacementY;
   int originX;
   int originY;
   int[] unicode = new int[8];
   int unicodeLength;
}
