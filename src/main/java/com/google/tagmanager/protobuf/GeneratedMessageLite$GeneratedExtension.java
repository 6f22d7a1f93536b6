package com.google.tagmanager.protobuf;

public final class GeneratedMessageLite$GeneratedExtension {
  MessageLite messageDefaultInstance;
  GeneratedMessageLite$ExtensionDescriptor descriptor;

  /**
   * When descriptor reports ENUM, the value is replaced by its int from getNumber().
   */
  final Object singularToFieldSetType(Object value) {
    return this.descriptor.getLiteJavaType() == WireFormat.JavaType.ENUM ? Integer.valueOf(((Internal$EnumLite) value).getNumber()) : value;
  }
}
