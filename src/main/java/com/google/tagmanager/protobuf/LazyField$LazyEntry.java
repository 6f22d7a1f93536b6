/*
 * Map entry view over a map whose values are LazyField holders: keys pass through, getValue parses
 * stored bytes on demand, and setValue installs an already-built message.
 */
package com.google.tagmanager.protobuf;

import java.util.Map;

final class LazyField$LazyEntry implements Map.Entry {
  private Map.Entry entry;

  private LazyField$LazyEntry(Map.Entry entry) {
    this.entry = entry;
  }

  LazyField$LazyEntry(Map.Entry entry, byte accessMarker) {
    this(entry);
  }

  public final Object getKey() {
    return this.entry.getKey();
  }

  public final Object getValue() {
    LazyField field = (LazyField) this.entry.getValue();
    if (field == null) {
      return null;
    }

    return field.getValue();
  }

  public final Object setValue(Object value) {
    if (!(value instanceof MessageLite)) {
      throw new IllegalArgumentException(
          "LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
    }

    LazyField field = (LazyField) this.entry.getValue();
    value = (MessageLite) value;
    MessageLite originalValue = field.value;

    field.value = (MessageLite) value;
    // Clearing bytes leaves value as the only source; since value is now non-null, LazyField never
    // reparses, and isDirty records the change.
    field.bytes = null;
    field.isDirty = true;
    return originalValue;
  }
}
