/*
 * Reads a window of a byte array held in memory, from start up to start plus length, cut off at
 * the array's end. position is an absolute index into data, not an offset from start. Sub-streams
 * from openStream view the same array.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * A source over bytes held in memory: decoded object streams and data to encrypt.
 */
public final class MemoryStream extends RandomAccessSource {
   private final byte[] data;
   private final int startOffset;
   private final int end;
   private int position;

   public MemoryStream(byte[] data, int start, int length, PDFDict dict) {
      this.data = data;
      this.startOffset = start;
      this.end = Math.min(data.length, start + length);
      this.position = start;
      this.dict = dict;
   }

   public final int read() {
      return this.position < this.end ? this.data[this.position++] & 255 : -1;
   }

   public final int read(byte[] buffer, int offset, int length) {
      // A position at or past end gives a count of zero, so this read returns 0 rather than -1;
      // with end 10, position 8 and length 5, it copies 2 bytes.
      int count = Math.max(0, Math.min(length, this.end - this.position));
      System.arraycopy(this.data, this.position, buffer, offset, count);
      this.position += count;
      return count;
   }

   public final void open() {
      this.position = this.startOffset;
   }

   public final void close() {
   }

   public final PdfStream openStream(int start, boolean limited, int length, PDFDict dict) {
      // An unlimited sub-stream runs to the end of the whole array.
      return new MemoryStream(this.data, start, limited ? length : this.data.length - start, dict);
   }

   public final int size() {
      // end is an absolute index, so a window with start 4 and length 6 reports size 10.
      return this.end;
   }

   public final int position() {
      return this.position;
   }

   public final void seek(int position, int whence) {
      // A negative whence counts back from end but never before startOffset, so end 100 and
      // seek(10, -1) give 90; any other whence takes position as absolute, capped only at end.
      this.position = whence < 0 ? Math.max(this.startOffset, this.end - position) : Math.min(position, this.end);
   }
}
