/*
 * Reads the file through a 4096-byte buffer. The logical position is bufferPos plus bufferIndex. A
 * seek inside the buffered range only moves bufferIndex; any other seek empties the buffer, so the
 * next read refills it from the new position. Sub-streams share the RandomAccessFile, and fill
 * locks it and seeks before each read, so interleaved sub-streams do not disturb each other's file
 * position.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A buffered window onto the PDF file. startOffset is where the window begins; bufferPos is the
 * file position of buffer[0], bufferIndex the next byte in the buffer and bufferLength the bytes
 * it holds. Sub-streams share the file, each with its own buffer.
 */
public final class PdfByteStream extends RandomAccessSource {
   private final RandomAccessFile file;
   private final boolean limited;
   private final int limitLength;
   private final byte[] buffer = new byte[4096];
   public int startOffset;
   public int bufferPos;
   public int bufferIndex;
   public int bufferLength;

   public PdfByteStream(RandomAccessFile file, int start, boolean limited, int length, PDFDict dict) {
      this.file = file;
      this.startOffset = start;
      this.limited = limited;
      this.limitLength = length;
      this.dict = dict;
      this.bufferPos = start;
   }

   /**
    * Worked out on every call from the current file length, capped at startOffset plus limitLength
    * when limited; an IOException makes the file count as empty.
    */
   private int end() {
      int fileLength;
      try {
         fileLength = (int)this.file.length();
      } catch (IOException e) {
         fileLength = 0;
      }

      return this.limited ? Math.min(fileLength, this.startOffset + this.limitLength) : fileLength;
   }

   private boolean fill() {
      // bufferPos first moves to the logical position, so the bytes already consumed are dropped
      // before the refill.
      int position = this.bufferPos + this.bufferIndex;
      int count = Math.min(this.buffer.length, this.end() - position);
      this.bufferPos = position;
      this.bufferIndex = 0;
      this.bufferLength = 0;
      // At or past end, or after an IOException, the buffer is left empty and false is returned.
      if (count <= 0) {
         return false;
      }

      try {
         synchronized (this.file) {
            this.file.seek(position);
            // A single RandomAccessFile read may return fewer bytes than asked for, so it loops
            // until count bytes are read or the file ends.
            while (this.bufferLength < count) {
               int n = this.file.read(this.buffer, this.bufferLength, count - this.bufferLength);
               if (n < 0) {
                  break;
               }

               this.bufferLength += n;
            }
         }
      } catch (IOException e) {
         return false;
      }

      return this.bufferLength > 0;
   }

   public final int read() {
      if (this.bufferIndex >= this.bufferLength && !this.fill()) {
         return -1;
      }

      return this.buffer[this.bufferIndex++] & 255;
   }

   public final int read(byte[] data, int offset, int length) {
      int count = 0;
      while (count < length) {
         if (this.bufferIndex >= this.bufferLength && !this.fill()) {
            break;
         }

         // Copies one buffer's worth at a time and stops early at end, returning fewer than length
         // bytes, or 0 at end rather than -1.
         int n = Math.min(length - count, this.bufferLength - this.bufferIndex);
         System.arraycopy(this.buffer, this.bufferIndex, data, offset + count, n);
         this.bufferIndex += n;
         count += n;
      }

      return count;
   }

   public final void open() {
      this.seek(this.startOffset, 0);
   }

   public final void reset() {
      this.open();
   }

   public final void close() {
   }

   public final PdfStream openStream(int start, boolean limited, int length, PDFDict dict) {
      return new PdfByteStream(this.file, start, limited, length, dict);
   }

   public final int size() {
      return this.end();
   }

   public final int position() {
      // An absolute file offset, not an offset from startOffset.
      return this.bufferPos + this.bufferIndex;
   }

   public final void seek(int position, int whence) {
      // A negative whence counts back from end but not before startOffset, so end 5000 and
      // seek(100, -1) give 4900. Any other whence is taken as an absolute offset, with no check
      // against either bound.
      int target = whence < 0 ? Math.max(this.startOffset, this.end() - position) : position;
      // A target inside the buffered range moves bufferIndex only, so no bytes are read again.
      if (target >= this.bufferPos && target < this.bufferPos + this.bufferLength) {
         this.bufferIndex = target - this.bufferPos;
      } else {
         this.bufferPos = target;
         this.bufferIndex = 0;
         this.bufferLength = 0;
      }
   }
}
