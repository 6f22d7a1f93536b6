package com.tf.io;

import java.io.IOException;

/**
 * A resource that reports whether it is open and is closed with close2.
 */
public interface OpenableResource {
  public boolean isOpen();

  public void close2() throws IOException;
}
