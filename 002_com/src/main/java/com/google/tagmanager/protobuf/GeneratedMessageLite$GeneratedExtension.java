package com.google.tagmanager.protobuf;

public final class GeneratedMessageLite$GeneratedExtension {
  MessageLite a;
  GeneratedMessageLite$ExtensionDescriptor b;

  /**
   * When b reports ENUM, the value is replaced by its int from a().
   */
  final Object a(Object value) {
    return this.b.c() == WireFormat.JavaType.ENUM ? Integer.valueOf(((Internal$EnumLite) value).a()) : value;
  }
}
