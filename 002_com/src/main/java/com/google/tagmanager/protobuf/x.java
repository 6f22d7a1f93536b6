package com.google.tagmanager.protobuf;

/**
 * Looks up a w from an int number.
 */
public abstract interface x {
  public abstract w a(int number);
}
