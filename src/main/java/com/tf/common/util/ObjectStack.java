package com.tf.common.util;

import java.util.ArrayList;
import java.util.List;

public class ObjectStack {

  /** a stack was implemented using a list. */
  private List items = new ArrayList(5);

  /** get an object from the stack */
  public final Object pop() {
    Object obj = null;
    synchronized (items) { // for synchronization of pointers
      if (items.size() != 0) {
        obj = items.remove(0);
      }
    }

    return obj;
  }

  /** a push operation */
  public void push(Object object) {

    synchronized (items) { // for synchronization of pointers
      items.add(0, object);
    }
  }
}
