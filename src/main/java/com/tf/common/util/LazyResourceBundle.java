package com.tf.common.util;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Resource bundle that loads its contents only on the first lookup. Subclasses implement
 * clearLoadingThreads() to return the key/value pairs; a null key or value causes a
 * NullPointerException.
 */
public abstract class LazyResourceBundle extends LocalizedBundle {

  private volatile Map entries = null;

  private synchronized void initialize() {
    if (entries == null) {
      Object[][] contents = clearLoadingThreads();
      Map tempMap = new HashMap(contents.length);
      for (int i = 0; i < contents.length; ++i) {
        String k = (String) contents[i][0];
        Object v = contents[i][1];
        if (k == null || v == null) {
          throw new NullPointerException();
        }
        tempMap.put(k, v);
      }
      entries = tempMap;
    }
  }

  protected abstract Object[][] clearLoadingThreads();

  @Override
  public final Object handleGetObject(final String s) {
    if (entries == null) {
      initialize();
    }
    if (s == null) {
      throw new NullPointerException();
    }
    return entries.get(s);
  }

  @Override
  public final Enumeration getKeys() {
    if (entries == null) {
      initialize();
    }
    LocalizedBundle parent = this.parent;
    return new KeyEnumeration(entries.keySet(), parent != null ? parent.getKeys() : null);
  }
}
