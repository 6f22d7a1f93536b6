package com.tf.thinkdroid.pdf.pdf;

import java.io.IOException;

/**
 * A readable PDF stream: the raw file window (PdfByteStream), an in-memory buffer (MemoryStream)
 * or a decoding filter over another stream (PdfChunkedStream).
 */
public abstract class PdfStream {
   protected PDFDict dict;

   public final PDFDict getDict() {
      return this.dict;
   }

   /** Prepares the stream for reading from its start. */
   public abstract void open();

   public abstract void close();

   /** Returns the next byte, or -1 at the end. */
   public abstract int read();

   public int read(byte[] buffer, int offset, int length) throws IOException {
      int count = 0;
      while (count < length) {
         int value = this.read();
         if (value == -1) {
            break;
         }

         buffer[offset + count++] = (byte)value;
      }

      return count;
   }

   public void reset() {
      this.open();
   }

   public final void rewind() {
      this.reset();
   }

   /** Reads everything from the current position to the end. */
   public byte[] readAll() {
      byte[] buffer = new byte[4096];
      int count = 0;

      for (int value = this.read(); value != -1; value = this.read()) {
         if (count == buffer.length) {
            byte[] grown = new byte[buffer.length * 2];
            System.arraycopy(buffer, 0, grown, 0, count);
            buffer = grown;
         }

         buffer[count++] = (byte)value;
      }

      byte[] result = new byte[count];
      System.arraycopy(buffer, 0, result, 0, count);
      return result;
   }

   public PdfStream getBaseStream() {
      return this;
   }

   /** The file or memory source at the bottom of a filter chain. */
   public RandomAccessSource getSource() {
      PdfStream base = this.getBaseStream();
      return base == this ? null : base.getSource();
   }

   public String toString() {
      return this.dict != null ? this.dict.toString() + " stream" : "stream";
   }
}
