package com.lordedor.pansy3d.engine.resourcemanager;

/** An entry of a resource cache; its GL buffer, if any, is released when the cache is emptied. */
public class CachedResource {

  /** A GL-side buffer that can be given back. */
  public interface Buffer {
    void release();
  }

  public Buffer buffer;
}
