package com.tf.fastole2;

/**
 * Random access to the bytes of one stream of a compound file.
 */
public interface OleStreamSource {
  int getLength();

  /** The byte at pos as 0..255, or -1 at or past the end. */
  int readByte(int pos);

  /** Reads up to len bytes at pos; returns the count, or -1 at or past the end. */
  int read(int pos, byte[] buf, int off, int len);

  /**
   * Called when a stream over a source closes. Sources read straight from the file binary and
   * hold nothing to free.
   */
  default void release() {
  }
}
