/*
 * Reads chunks from a stream into an internal buffer and decodes little-endian values from it.
 * Call fill before readInt or readShort, which advance position without checking it against
 * length.
 */
package com.tf.common.filter.crypto;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

final class LittleEndianReader {
   public InputStream input;
   public byte[] buffer;
   public int position;
   public int length;
   final OleDocumentDecryptor owner;

   LittleEndianReader(OleDocumentDecryptor owner, InputStream input, int size) {
      this.owner = owner;
      this.input = input;
      // The capacity is fixed, so a fill count above 8228 makes the stream read throw an index
      // exception.
      this.buffer = new byte[8228];
   }

   /**
    * Lowest byte comes first, so buffer bytes 01 02 03 04 give 0x04030201.
    */
   public final int readInt() {
      int index0 = this.position;
      int index1 = index0 + 1;
      this.position = index1;
      int byte0 = this.buffer[index0] & 255;
      int index2 = index1 + 1;
      this.position = index2;
      int byte1 = (this.buffer[index1] & 255) << 8;
      int index3 = index2 + 1;
      this.position = index3;
      int byte2 = (this.buffer[index2] & 255) << 16;
      int index4 = index3 + 1;
      this.position = index4;
      int byte3 = (this.buffer[index3] & 255) << 24;
      return byte0 | byte1 | byte2 | byte3;
   }

   /**
    * Reads exactly count bytes into the start of the buffer, then resets position so decoding
    * starts at the new data.
    */
   final void fill(int count) throws IOException {
      this.readInto(this.buffer, 0, count);
      this.position = 0;
      this.length = count;
   }

   final void readInto(byte[] target, int offset, int count) throws IOException {
      int done = 0;
      // read may return fewer bytes than asked, so the loop repeats until count is reached; if the
      // stream ends first, EOFException is thrown.
      while (done < count) {
         int n = this.input.read(target, offset + done, count - done);
         if (n < 0) {
            throw new EOFException();
         }
         done += n;
      }
   }

   public final int readShort() {
      int index0 = this.position;
      int index1 = index0 + 1;
      this.position = index1;
      int byte0 = this.buffer[index0] & 255;
      int index2 = index1 + 1;
      this.position = index2;
      int byte1 = (this.buffer[index1] & 255) << 8;
      return byte0 | byte1;
   }
}
