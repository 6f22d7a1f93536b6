package com.tf.thinkdroid.pdf.pdf;

/**
 * A seekable byte source (the file or a memory buffer) that hands out sub-streams at offsets.
 */
public abstract class RandomAccessSource extends PdfStream {
   /** Offset of the "%PDF-" header; object offsets count from here. */
   protected int start;

   public abstract PdfStream openStream(int start, boolean limited, int length, PDFDict dict);

   public abstract int size();

   public abstract int position();

   /** Moves to a position: whence 0 counts from the start, -1 back from the end. */
   public abstract void seek(int position, int whence);

   public final int length() {
      return this.size();
   }

   public final int getStart() {
      return this.start;
   }

   public final void setStart(int start) {
      this.start = start;
   }

   public RandomAccessSource getSource() {
      return this;
   }

   /**
    * Reads one line into the buffer, without its end-of-line marks; -1 at the end of the source.
    */
   public final int readChars(char[] buffer) {
      int value = this.read();
      if (value == -1) {
         return -1;
      }

      int count = 0;
      while (value != -1 && value != '\n' && value != '\r') {
         if (count < buffer.length) {
            buffer[count++] = (char)value;
         }

         value = this.read();
      }

      if (value == '\r') {
         int position = this.position();
         if (this.read() != '\n') {
            this.seek(position, 0);
         }
      }

      return count;
   }
}
