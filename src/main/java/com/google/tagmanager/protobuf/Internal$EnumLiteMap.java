package com.google.tagmanager.protobuf;

/**
 * Looks up an Internal$EnumLite from an int number.
 */
public abstract interface Internal$EnumLiteMap {
  public abstract Internal$EnumLite findValueByNumber(int number);
}
