package com.google.tagmanager.protobuf;

/**
 * Exposes one int; GeneratedMessageLite$GeneratedExtension.singularToFieldSetType and the Internal
 * hash helpers use it in place of the object.
 */
public abstract interface Internal$EnumLite {
  public abstract int getNumber();
}
