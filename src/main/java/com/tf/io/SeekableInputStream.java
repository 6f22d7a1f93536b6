package com.tf.io;

import java.io.IOException;

/**
 * An input stream whose read position can be queried and moved.
 */
public interface SeekableInputStream {
  long getPosition();

  void setPosition(long pos) throws IOException;

  int getLength();
}
