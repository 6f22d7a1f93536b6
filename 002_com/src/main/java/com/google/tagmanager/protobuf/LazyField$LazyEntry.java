package com.google.tagmanager.protobuf;

import java.util.Map;

final class LazyField$LazyEntry implements Map.Entry {
  private Map.Entry a;

  private LazyField$LazyEntry(Map.Entry entry) {
    this.a = entry;
  }

  /**
   * The byte argument is ignored; it only gives a non-private way to wrap an entry.
   */
  LazyField$LazyEntry(Map.Entry entry, byte accessMarker) {
    this(entry);
  }

  public final Object getKey() {
    return this.a.getKey();
  }

  public final Object getValue() {
    LazyField field = (LazyField) this.a.getValue();
    if (field == null) {
      return null;
    }

    return field.a();
  }

  /**
   * Null and non-message values are rejected. The previous value is read without parsing, so it is
   * null if never parsed.
   */
  public final Object setValue(Object value) {
    if (!(value instanceof MessageLite)) {
      throw new IllegalArgumentException(
          "LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
    }

    LazyField field = (LazyField) this.a.getValue();
    value = (MessageLite) value;
    MessageLite originalValue = field.b;

    field.b = (MessageLite) value;
    field.a = null;
    field.c = true;
    return originalValue;
  }
}
