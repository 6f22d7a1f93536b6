package com.google.tagmanager.protobuf;

import java.io.IOException;

final class LazyField {
  private ExtensionRegistryLite extensionRegistry;
  private MessageLite defaultInstance;
  ByteString bytes;
  volatile MessageLite value;
  volatile boolean isDirty;

  /**
   * Double-checked parse: value is volatile, so the unlocked null check sees a fully published
   * message.
   */
  private void ensureInitialized() {
    if (this.value == null) {
      synchronized (this) {
        if (this.value == null) {
          try {
            // If bytes is null or parsing throws IOException, value stays null, getValue() returns
            // null and the next call tries again.
            if (this.bytes != null) {
              this.value = (MessageLite) this.defaultInstance.getParserForType().parseFrom(this.bytes, this.extensionRegistry);
            }
          } catch (IOException ignore) {}
        }
      }
    }
  }

  public final MessageLite getValue() {
    ensureInitialized();
    return this.value;
  }

  public final boolean equals(Object obj) {
    ensureInitialized();
    return this.value.equals(obj);
  }

  public final int hashCode() {
    ensureInitialized();
    return this.value.hashCode();
  }

  public final String toString() {
    ensureInitialized();
    return this.value.toString();
  }
}
