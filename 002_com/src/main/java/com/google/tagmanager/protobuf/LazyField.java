package com.google.tagmanager.protobuf;

import java.io.IOException;

final class LazyField {
  private ExtensionRegistryLite e;
  private MessageLite d;
  ByteString a;
  volatile MessageLite b;
  volatile boolean c;

  /**
   * Double-checked parse: b is volatile, so the unlocked null check sees a fully published
   * message.
   */
  private void b() {
    if (this.b == null) {
      synchronized (this) {
        if (this.b == null) {
          try {
            // If a is null or parsing throws IOException, b stays null, a() returns null and the
            // next call tries again.
            if (this.a != null) {
              this.b = (MessageLite) this.d.b().a(this.a, this.e);
            }
          } catch (IOException ignore) {}
        }
      }
    }
  }

  public final MessageLite a() {
    b();
    return this.b;
  }

  public final boolean equals(Object obj) {
    b();
    return this.b.equals(obj);
  }

  public final int hashCode() {
    b();
    return this.b.hashCode();
  }

  public final String toString() {
    b();
    return this.b.toString();
  }
}
