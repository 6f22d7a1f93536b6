/*
 * Decompresses stream data with zlib or LZW and undoes predictors. The chunked base stream hands
 * raw bytes to decode, which inflates or LZW-decodes them and, for predictor 2, undoes TIFF
 * prediction in place. For PNG predictors (10 and up), read() pulls the whole decoded buffer once
 * through readDecoded and passes it to pngPredict. It then caches the result and serves it byte by
 * byte until open() clears the cache.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * FlateDecode (zlib) and LZWDecode, with the TIFF and PNG predictors of /DecodeParms. For PNG
 * predictors the bulk read gives the inflated rows with their tag bytes (the cross-reference
 * reader undoes them with params.rowBuffer), while read() gives the predicted bytes.
 */
public class FlateStream extends PdfChunkedStream {
   /**
    * Exists only when a /DecodeParms dictionary was given, so params == null means no predictor
    * handling at all.
    */
   public static final class Params {
      public int predictor;
      public int colors;
      public int bitsPerComponent;
      public int columns;
      public int[] rowBuffer;
   }

   public Params params;
   private final boolean lzw;
   private final int earlyChange;
   private byte[] predicted;
   private int predictedPos;

   public FlateStream(PdfStream source, PDFDict dict, PDFDict decodeParms, boolean lzw) {
      super(source, dict);
      this.lzw = lzw;
      // /EarlyChange defaults to 1, which makes the LZW code width grow one code sooner (see
      // lzwDecode).
      this.earlyChange = intParam(decodeParms, "/EarlyChange", 1);
      int predictor = intParam(decodeParms, "/Predictor", 1);
      if (decodeParms != null) {
         this.params = new Params();
         this.params.predictor = predictor;
         this.params.colors = intParam(decodeParms, "/Colors", 1);
         this.params.bitsPerComponent = intParam(decodeParms, "/BitsPerComponent", 8);
         this.params.columns = intParam(decodeParms, "/Columns", 1);
         // One row's byte length plus 8 spare entries; e.g. 3 colours, 8 bits and 100 columns give
         // (2400 + 7) / 8 = 300, so 308 ints.
         this.params.rowBuffer = new int[(this.params.colors * this.params.bitsPerComponent * this.params.columns + 7) / 8 + 8];
      }
   }

   protected final byte[] decode(byte[] input) throws IOException {
      byte[] data = this.lzw ? lzwDecode(input, this.earlyChange) : inflate(input);
      // Only TIFF prediction is undone here; PNG tag bytes must stay in the bulk data and are
      // removed later in read().
      if (this.params != null && this.params.predictor == 2) {
         return this.tiffPredict(data);
      }

      return data;
   }

   public final void open() {
      super.open();
      // Reopening drops the cached unpredicted bytes so read() rebuilds them from the start.
      this.predicted = null;
      this.predictedPos = 0;
   }

   public final int read() {
      // Without PNG prediction the base stream's byte reader is used unchanged.
      if (this.params == null || this.params.predictor < 10) {
         return super.read();
      }

      if (this.predicted == null) {
         // On the first call the whole decoded buffer of bufferLength bytes is read and
         // unpredicted in one go.
         byte[] rows = new byte[this.bufferLength];
         this.readDecoded(rows, 0, rows.length);
         this.predicted = this.pngPredict(rows);
      }

      // Bytes come back as 0..255, then -1 once the cache is used up.
      return this.predictedPos < this.predicted.length ? this.predicted[this.predictedPos++] & 255 : -1;
   }

   static byte[] inflate(byte[] input) throws IOException {
      Inflater inflater = new Inflater();
      inflater.setInput(input);
      // The initial capacity guesses a threefold expansion; the buffer grows as needed.
      ByteArrayOutputStream out = new ByteArrayOutputStream(input.length * 3);
      byte[] chunk = new byte[8192];
      try {
         while (!inflater.finished()) {
            int n = inflater.inflate(chunk);
            // If no output came and the inflater wants more input or a preset dictionary,
            // truncated data would otherwise loop forever, so decoding stops here.
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
               break;
            }

            out.write(chunk, 0, n);
         }
      } catch (DataFormatException e) {
         // damaged data: keep what inflated so far
         if (out.size() == 0) {
            // The failure is reported as an IOException only when nothing at all was inflated.
            throw new IOException(e.getMessage());
         }
      } finally {
         // end() releases the native zlib state on every path, including the exception path.
         inflater.end();
      }

      return out.toByteArray();
   }

   static byte[] lzwDecode(byte[] input, int earlyChange) {
      ByteArrayOutputStream out = new ByteArrayOutputStream(input.length * 3);
      // Codes 0-255 are single bytes, 256 clears the table and 257 ends the data, so new entries
      // start at 258 and stop at 4096 (12 bits).
      byte[][] table = new byte[4096][];
      for (int i = 0; i < 256; ++i) {
         table[i] = new byte[]{(byte)i};
      }

      int next = 258;
      int codeLength = 9;
      int bits = 0;
      int bitCount = 0;
      byte[] previous = null;

      for (int pos = 0; ; ) {
         // Bytes are fed big-endian until a whole code is available; higher, already used bits are
         // masked off at extraction.
         while (bitCount < codeLength && pos < input.length) {
            bits = bits << 8 | input[pos++] & 255;
            bitCount += 8;
         }

         if (bitCount < codeLength) {
            break;
         }

         // Takes the oldest codeLength unread bits; e.g. with bitCount 16 and codeLength 9 the
         // code is bits >> 7 masked to 0x1FF.
         int code = bits >> bitCount - codeLength & (1 << codeLength) - 1;
         bitCount -= codeLength;
         if (code == 257) {
            break;
         }

         if (code == 256) {
            next = 258;
            codeLength = 9;
            previous = null;
            continue;
         }

         byte[] entry;
         if (code < next && table[code] != null) {
            entry = table[code];
         } else if (previous != null) {
            entry = new byte[previous.length + 1];
            System.arraycopy(previous, 0, entry, 0, previous.length);
            entry[previous.length] = previous[0];
         } else {
            // An unknown code with no previous entry cannot be resolved, so decoding ends with the
            // output so far.
            break;
         }

         out.write(entry, 0, entry.length);
         // Each code after the first adds previous plus the current entry's first byte; once 4096
         // entries exist, nothing more is added.
         if (previous != null && next < 4096) {
            byte[] added = new byte[previous.length + 1];
            System.arraycopy(previous, 0, added, 0, previous.length);
            added[previous.length] = entry[0];
            table[next++] = added;
         }

         previous = entry;
         // The width grows when the next code reaches 1 << codeLength; with earlyChange 1 it grows
         // at next 511 instead of 512 for 9 to 10 bits.
         if (next + earlyChange >= 1 << codeLength && codeLength < 12) {
            ++codeLength;
         }
      }

      return out.toByteArray();
   }

   private int bytesPerPixel() {
      // At least 1, so sub-byte pixels compare with the previous byte; e.g. 3 colours of 8 bits
      // give 3.
      return Math.max(1, (this.params.colors * this.params.bitsPerComponent + 7) / 8);
   }

   private byte[] tiffPredict(byte[] data) {
      int rowLength = (this.params.colors * this.params.bitsPerComponent * this.params.columns + 7) / 8;
      if (this.params.bitsPerComponent == 8) {
         int bpp = this.bytesPerPixel();
         // Rows are independent: from the second pixel on, each byte adds the byte one pixel to
         // its left, modulo 256. Only whole rows are changed, and depths other than 8 are returned
         // as they are.
         for (int row = 0; row + rowLength <= data.length; row += rowLength) {
            for (int i = bpp; i < rowLength; ++i) {
               data[row + i] = (byte)(data[row + i] + data[row + i - bpp]);
            }
         }
      }

      return data;
   }

   private byte[] pngPredict(byte[] rows) {
      int rowLength = (this.params.colors * this.params.bitsPerComponent * this.params.columns + 7) / 8;
      int bpp = this.bytesPerPixel();
      ByteArrayOutputStream out = new ByteArrayOutputStream(rows.length);
      // Each input row is one tag byte plus rowLength bytes; prior starts zeroed, so the first
      // row's up and upLeft are 0.
      byte[] prior = new byte[rowLength];
      byte[] current = new byte[rowLength];

      for (int pos = 0; pos + 1 + rowLength <= rows.length; pos += 1 + rowLength) {
         // The tag selects the filter: 0 none, 1 Sub, 2 Up, 3 Average, 4 Paeth; any other value
         // leaves the bytes as they are.
         int type = rows[pos];
         System.arraycopy(rows, pos + 1, current, 0, rowLength);
         for (int i = 0; i < rowLength; ++i) {
            // left reads the already reconstructed byte, because current[i - bpp] was overwritten
            // earlier in this loop.
            int left = i >= bpp ? current[i - bpp] & 255 : 0;
            int up = prior[i] & 255;
            int upLeft = i >= bpp ? prior[i - bpp] & 255 : 0;
            int value = current[i] & 255;
            switch (type) {
            case 1:
               value += left;
               break;
            case 2:
               value += up;
               break;
            case 3:
               value += (left + up) >> 1;
               break;
            case 4:
               int p = left + up - upLeft;
               int pa = Math.abs(p - left);
               int pb = Math.abs(p - up);
               int pc = Math.abs(p - upLeft);
               // Picks whichever of left, up and upLeft is nearest p, preferring left, then up;
               // e.g. left 10, up 20, upLeft 15 give p 15, pa 5, pb 5, pc 0, so upLeft wins.
               value += pa <= pb && pa <= pc ? left : (pb <= pc ? up : upLeft);
            }

            current[i] = (byte)value;
         }

         out.write(current, 0, rowLength);
         // Swapping the buffers makes this row the prior one without copying, since out already
         // holds its bytes.
         byte[] swap = prior;
         prior = current;
         current = swap;
      }

      return out.toByteArray();
   }
}
