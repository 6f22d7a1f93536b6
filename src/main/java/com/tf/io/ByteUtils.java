package com.tf.io;

import java.io.IOException;
import java.io.InputStream;

public final class ByteUtils {

  public static int readUShort(InputStream is) throws IOException {
    int low = is.read();
    int high = is.read();
    // If either read hit the end, its -1 makes the OR negative, so a short stream throws instead
    // of giving a partial value.
    if ((low | high) < 0) {
      throw new IOException();
    }
    // The first byte is the low one: bytes 0x34 then 0x12 give 0x1234.
    return (low << 0) + (high << 8);
  }

  public static long readUInt(byte[] buf, int off) {
    // The int cast makes the top bit a sign; adding 2^32 restores the unsigned value, so bytes FF
    // FF FF FF give 4294967295.
    long val = (int) readLittleEndian(buf, off, 4);
    if (val < 0) {
      val += 4294967296L;
    }
    return val;
  }

  /**
   * Reads a "little endian" number.
   *
   * @param data
   *          the byte array to read from
   * @param pos
   *          the start offset
   * @param length
   *          number of bytes
   * @return the unsigned integer value
   */
  public static long readLittleEndian(final byte[] data, final int pos, final int length) {
    long result = 0;
    // Walks from the last byte down, so the last byte lands in the highest bits: {0x01, 0x02}
    // gives 0x0201.
    for (int i = length + pos - 1; i >= pos; i--) {
      result <<= 8;
      int u;
      // Java bytes are signed; 0xFF reads as -1 and becomes 255.
      if ((int) data[i] < 0) {
        u = 256 + (int) data[i];
      } else {
        u = (int) data[i];
      }
      result |= u;
    }
    return result;
  }

  private static void writeLittleEndian(final byte[] data, final int pos, long value, final int length) {
    for (int i = pos, end = length + pos; i < end; i++) {
      // The low byte is written first; bits above length bytes are dropped.
      data[i] = (byte) (value & 0x00000000000000FFL);
      value >>= 8;
    }
  }

  /**
   * Writes a "little endian" short value to the given byte array.
   *
   * @param dst
   *          the destination byte array
   * @param pos
   *          the start offset
   * @param s
   *          the short value
   */
  public static void writeShort(byte[] dst, int pos, short s) {
    ByteUtils.writeLittleEndian(dst, pos, s, 2);
  }

  /**
   * Reads a "little endian" number as unsigned short value.
   *
   * @param src
   *          the byte array to read from
   * @param pos
   *          the start offset
   * @return the unsigned short value
   */
  public static int readUShortAt(byte[] src, int pos) {
    int i = (int) ByteUtils.readLittleEndian(src, pos, 2);
    if (i < 0) {
      i += 65536;
    }
    return i;
  }

  public static void writeByte(byte[] dst, int pos, int i) {
    ByteUtils.writeLittleEndian(dst, pos, i, 1);
  }
  public static void writeUShort(byte[] dst, int pos, int i) {
    ByteUtils.writeLittleEndian(dst, pos, i, 2);
  }
  public static void writeInt(byte[] dst, int pos, int i) {
    ByteUtils.writeLittleEndian(dst, pos, i, 4);
  }
}
