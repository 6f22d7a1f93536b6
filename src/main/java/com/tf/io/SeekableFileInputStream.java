package com.tf.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Seeking works by skipping: forward moves skip ahead, backward moves reopen the file and skip
 * from its start.
 */
public final class SeekableFileInputStream extends InputStream implements SeekableInputStream {

  private File file = null;
  private InputStream stream = null;
  private long position = 0;
  private long markPosition = -1;

  /**
   * A missing file surfaces as a RuntimeException wrapping FileNotFoundException.
   */
  public SeekableFileInputStream(File f) {
    this.file = f;
    try {
      stream = openStream(f);
    } catch (FileNotFoundException ex) {
      throw new RuntimeException(ex);
    }
  }

  private static InputStream openStream(File f) throws FileNotFoundException {
    return new FileInputStream(f);
  }

  /**
   * Returns the current read position from this {@link InputStream}.
   *
   * @return The current read position.
   */
  @Override
  public final long getPosition() {
    return position;
  }

  /**
   * Sets the current read position for this {@link InputStream}.
   * Seeking backwards reopens the file.
   *
   * @param pos The desired read position.
   */
  @Override
  @edu.umd.cs.findbugs.annotations.SuppressWarnings
  public final void setPosition(long pos) throws IOException {
    if (pos < position) {
      stream.close();
      stream = openStream(file);
      // The skip result is not checked; the position records pos as requested.
      stream.skip(pos);
    } else {
      stream.skip((int) (pos - position));
    }
    this.position = pos;
  }

  /**
   * Bytes available for reading
   */
  @Override
  public final int available() {
    // Derived from the file length and the tracked position, not from the underlying stream; both
    // are narrowed to int.
    return (int) (getLength() - this.position);
  }

  /**
   * Get the length of the data behind the stream
   * @return the length of the stream.
   */
  @Override
  public final int getLength() {
    // File.length is re-read on every call and is 0 for a missing file.
    return (int) file.length();
  }

  /**
   * close stream
   */
  @Override
  public final void close() throws IOException {
    if (stream != null) {
      stream.close();
    }
  }

  @Override
  @edu.umd.cs.findbugs.annotations.SuppressWarnings
  public final void mark(int readLimit) {
    // readLimit is ignored; the mark stays until the next mark.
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
  public final int read() throws IOException {
    int ret = stream.read();
    // Only bytes actually returned advance the position; -1 leaves it unchanged.
    if (ret >= 0) {
      this.position += 1;
    }
    return ret;
  }

  /**
   * Read data from the stream
   * @param buf the buffer to read into
   * @return number of bytes read or -1 if the end of the stream has been reached
   */
  @Override
  public final int read(byte[] buf, int off, int len) throws IOException {
    int ret = stream.read(buf, off, len);
    if (ret >= 0) {
      this.position += ret;
    }
    return ret;
  }

  @Override
  public synchronized final void reset() throws IOException {
    // Nothing happens before the first mark. Otherwise this seeks, and a mark behind the current
    // position makes the file reopen.
    if (markPosition >= 0) {
      setPosition(markPosition);
    }
  }
}
