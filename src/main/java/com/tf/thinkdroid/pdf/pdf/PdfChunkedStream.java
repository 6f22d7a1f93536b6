package com.tf.thinkdroid.pdf.pdf;

import java.io.IOException;

/**
 * A filter over another stream. The whole input is decoded on open; bufferPos, bufferIndex and
 * bufferLength then address the decoded bytes (startOffset is always 0).
 */
public abstract class PdfChunkedStream extends PdfStream {
   protected final PdfStream source;
   private byte[] decoded;
   public int startOffset;
   public int bufferPos;
   public int bufferIndex;
   public int bufferLength;

   protected PdfChunkedStream(PdfStream source, PDFDict dict) {
      this.source = source;
      this.dict = dict;
   }

   /** Decodes the whole input of this filter. */
   protected abstract byte[] decode(byte[] input) throws IOException;

   public final PdfStream getBaseStream() {
      return this.source;
   }

   public void open() {
      if (this.decoded == null) {
         this.source.reset();
         byte[] input = this.source.readAll();
         try {
            this.decoded = this.decode(input);
         } catch (IOException e) {
            ErrorLog.report(-1, "Stream decoding failed: " + e.getMessage());
            this.decoded = new byte[0];
         }
      }

      this.bufferPos = 0;
      this.bufferIndex = 0;
      this.bufferLength = this.decoded.length;
   }

   public final void close() {
      this.bufferPos = 0;
      this.bufferIndex = 0;
   }

   private int available() {
      if (this.decoded == null) {
         this.open();
      }

      return this.decoded.length - (this.bufferPos + this.bufferIndex);
   }

   public int read() {
      if (this.available() <= 0) {
         return -1;
      }

      return this.decoded[this.bufferPos + this.bufferIndex++] & 255;
   }

   public int read(byte[] data, int offset, int length) throws IOException {
      return this.readDecoded(data, offset, length);
   }

   /** Copies decoded bytes from the current position. */
   public final int readDecoded(byte[] data, int offset, int length) {
      int count = Math.max(0, Math.min(length, this.available()));
      System.arraycopy(this.decoded, this.bufferPos + this.bufferIndex, data, offset, count);
      this.bufferIndex += count;
      return count;
   }

   /** Decodes the stream and tells whether it holds at least length bytes. */
   public final boolean prepare(int length) {
      this.open();
      return this.decoded.length >= length;
   }

   protected static int intParam(PDFDict params, String key, int defaultValue) {
      Object value = params != null ? params.lookup(key) : null;
      return value instanceof Number ? ((Number)value).intValue() : defaultValue;
   }
}
