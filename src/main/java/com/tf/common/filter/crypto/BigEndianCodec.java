/*
 * Reads and writes big-endian integers in byte arrays at a given offset, most significant byte
 * first.
 */
package com.tf.common.filter.crypto;

public final class BigEndianCodec {
   public static int readInt(byte[] bytes, int offset) {
      // The top byte needs no mask because the 24-bit shift drops its sign-extended bits; bytes 12
      // 34 56 78 give 0x12345678.
      int part0 = bytes[offset] << 24;
      int index1 = offset + 1;
      int part1 = (bytes[index1] & 255) << 16;
      int high = part0 | part1;
      int index2 = index1 + 1;
      int part2 = (bytes[index2] & 255) << 8;
      int upper = high | part2;
      int index3 = index2 + 1;
      int part3 = bytes[index3] & 255;
      return upper | part3;
   }

   public static void writeInt(int value, byte[] bytes, int offset) {
      bytes[offset] = (byte)(value >>> 24);
      int index1 = offset + 1;
      bytes[index1] = (byte)(value >>> 16);
      int index2 = index1 + 1;
      bytes[index2] = (byte)(value >>> 8);
      int index3 = index2 + 1;
      bytes[index3] = (byte)value;
   }

   /**
    * Writes the upper 32 bits at offset and the lower 32 at offset + 4, so eight bytes must fit.
    */
   public static void writeLong(long value, byte[] bytes, int offset) {
      int high = (int)(value >>> 32);
      writeInt(high, bytes, offset);
      int lowOffset = offset + 4;
      int low = (int)(4294967295L & value);
      writeInt(low, bytes, lowOffset);
   }
}
