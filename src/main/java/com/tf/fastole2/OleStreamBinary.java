/*
 * Exposes an OleStreamSource through the RoBinary interface. Every call reads from the source on
 * demand and nothing is cached; each openStream gives a new OleStreamInputStream over the same
 * source.
 */
package com.tf.fastole2;

import com.seltatec.io.RoBinary;

import java.io.InputStream;

/**
 * The contents of one compound file stream as a read-only binary.
 */
final class OleStreamBinary extends RoBinary {
  private final OleStreamSource source;

  OleStreamBinary(OleStreamSource source) {
    this.source = source;
  }

  @Override
  public InputStream openStream() {
    return new OleStreamInputStream(source);
  }

  @Override
  public byte byteAt(int byteIndex) {
    if (byteIndex < 0 || byteIndex >= source.getLength()) {
      throw new IndexOutOfBoundsException(String.valueOf(byteIndex));
    }
    return (byte) source.readByte(byteIndex);
  }

  @Override
  public void close() {
  }

  @Override
  public byte[] copyToBytes(int skip, int length) {
    byte[] out = new byte[length];
    int n = source.read(skip, out, 0, length);
    // Past the end the source returns -1 or a shorter count, so any request reaching beyond the
    // stream length throws instead of leaving zero bytes in the result.
    if (n < length) {
      throw new IndexOutOfBoundsException(skip + "+" + length);
    }
    return out;
  }

  @Override
  public byte[] getBytes() {
    return copyToBytes(0, source.getLength());
  }

  @Override
  public int length() {
    return source.getLength();
  }
}
