/*
 * Decodes ASCIIHexDecode, ASCII85Decode or RunLengthDecode data, choosing the algorithm from the
 * kind fixed at construction. decode takes a byte array and returns the decoded bytes. Bytes a
 * filter does not recognise are skipped rather than reported.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.io.ByteArrayOutputStream;

/**
 * ASCIIHexDecode, ASCII85Decode and RunLengthDecode.
 */
final class AsciiFilterStream extends PdfChunkedStream {
   static final int HEX = 0;
   static final int ASCII85 = 1;
   static final int RUN_LENGTH = 2;
   private final int kind;

   AsciiFilterStream(PdfStream source, PDFDict dict, int kind) {
      super(source, dict);
      this.kind = kind;
   }

   protected final byte[] decode(byte[] input) {
      ByteArrayOutputStream out = new ByteArrayOutputStream(input.length);
      if (this.kind == HEX) {
         int high = -1;
         // The loop stops at the '>' end marker and skips non-hex bytes such as spaces; for
         // example "4a 6>" yields 0x4A and then 0x60, because an odd last digit is padded with a
         // zero nibble.
         for (int i = 0; i < input.length && input[i] != '>'; ++i) {
            int digit = Character.digit((char)input[i], 16);
            if (digit < 0) {
               continue;
            }

            if (high < 0) {
               high = digit;
            } else {
               out.write(high << 4 | digit);
               high = -1;
            }
         }

         if (high >= 0) {
            out.write(high << 4);
         }
      } else if (this.kind == ASCII85) {
         long tuple = 0;
         int count = 0;
         for (int i = 0; i < input.length; ++i) {
            int c = input[i] & 255;
            if (c == '~') {
               break;
            }

            // 'z' stands for four zero bytes, but only at the start of a five-digit group; inside
            // a group it falls through and is skipped as out of range.
            if (c == 'z' && count == 0) {
               for (int k = 0; k < 4; ++k) {
                  out.write(0);
               }
               continue;
            }

            if (c < '!' || c > 'u') {
               continue;
            }

            // '!' is digit 0 and 'u' is digit 84; five digits form a 32-bit value that is written
            // high byte first.
            tuple = tuple * 85 + (c - '!');
            if (++count == 5) {
               for (int k = 3; k >= 0; --k) {
                  out.write((int)(tuple >> k * 8) & 255);
               }

               tuple = 0;
               count = 0;
            }
         }

         // A partial final group is padded with digit 84 and yields count-1 bytes, so three digits
         // give two bytes; a single leftover digit yields nothing.
         if (count > 1) {
            for (int k = count; k < 5; ++k) {
               tuple = tuple * 85 + 84;
            }

            for (int k = 0; k < count - 1; ++k) {
               out.write((int)(tuple >> (3 - k) * 8) & 255);
            }
         }
      } else {
         for (int i = 0; i < input.length; ) {
            // A length byte of 128 ends the data. Values 0..127 copy length+1 literal bytes,
            // clipped at the end of the input. Values 129..255 repeat the next byte 257-length
            // times, so 254 repeats it three times.
            int length = input[i++] & 255;
            if (length == 128) {
               break;
            }

            if (length < 128) {
               int n = Math.min(length + 1, input.length - i);
               out.write(input, i, n);
               i += n;
            } else if (i < input.length) {
               for (int k = 0; k < 257 - length; ++k) {
                  out.write(input[i]);
               }

               ++i;
            }
         }
      }

      return out.toByteArray();
   }
}
