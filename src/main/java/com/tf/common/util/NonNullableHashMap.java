package com.tf.common.util;

import java.util.HashMap;

/**
 * A HashMap that takes no null keys or values: putting null removes the key.
 */
public class NonNullableHashMap extends HashMap {
  private static final long serialVersionUID = 1L;

  @Override
  public Object put(Object key, Object value) {
    if (key == null) {
      throw new NullPointerException("null key");
    }
    return value == null ? remove(key) : super.put(key, value);
  }
}
