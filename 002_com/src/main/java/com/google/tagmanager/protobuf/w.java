package com.google.tagmanager.protobuf;

/**
 * Exposes one int; u.a and the v hash helpers use it in place of the object.
 */
public abstract interface w {
  public abstract int a();
}
