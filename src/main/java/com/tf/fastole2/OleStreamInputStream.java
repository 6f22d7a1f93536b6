package com.tf.fastole2;

import com.tf.io.SeekableInputStream;

import java.io.InputStream;

/**
 * Seekable stream over an OleStreamSource; every read asks the source for data at the tracked
 * position, so seeking only moves that position.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class OleStreamInputStream extends InputStream implements SeekableInputStream {

  private OleStreamSource source;

  private int position;

  private long markPosition = -1;

  public OleStreamInputStream(OleStreamSource source) {
    this.source = source;
    this.position = 0;
  }

  /**
    * Returns the current read position from this {@link InputStream}.
    *
    * @return The current read position.
    */
  @Override
  public final long getPosition() {
    // The position is kept as an int; setPosition narrows the long with a cast.
    return position;
  }

  /**
    * Sets the current read position for this {@link InputStream}.
    *
    * @param pos The desired read position.
    */
  @Override
  public final void setPosition(long pos) {
    position = (int) pos;
  }

  /**
   * Bytes available for reading
   */
  @Override
  public final int available() {
    // Bytes left from the current position to the source length.
    return source.getLength() - position;
  }

  /**
   * Get the length of the data behind the stream
   * @return the length of the stream.
   */
  @Override
  public final int getLength() {
    return source.getLength();
  }

  @Override
  public final void close() {
      source.release();
  }

  @Override
  public final void mark(int readLimit) {
    markPosition = position;
  }

  @Override
  public final boolean markSupported() {
    return true;
  }

  /**
   * Read a byte in the data.
   * @return byte or -1 if the end of the stream has been reached
   *
   */
  @Override
  public final int read() {
    // The position advances only when a byte was returned, so reads at the end keep returning -1
    // without moving.
    int read = source.readByte(position);
    if (read != -1) {
      this.position += 1;

    }
    return read;
  }

  /**
   * Read data from the stream
   * @param temp the buffer to read into
   * @return number of bytes read or -1 if the end of the stream has been reached
   */
  @Override
  public final int read(byte[] temp, int off, int len) {
    int read = this.source.read(position, temp, off, len);
    if (read != -1) {
      this.position += read;
    }

    return read;
  }

  @Override
  public synchronized final void reset() {
    // markPosition starts at -1, so a reset before any mark leaves the position unchanged.
    if (markPosition >= 0) {
      position = (int) markPosition;
    }
  }

  @Override
  public final long skip(long n) {
    // The position moves by n and n is returned as given, without consulting the source length.
    position = (int) (position + n);
    return n;
  }
}
