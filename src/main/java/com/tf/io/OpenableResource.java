package com.tf.io;

import java.io.IOException;

/**
 * A resource that reports whether it is open and is closed with close.
 */
public interface OpenableResource {
  public boolean isOpen();

  public void close() throws IOException;
}
