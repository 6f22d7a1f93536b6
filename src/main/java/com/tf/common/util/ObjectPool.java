/*
 * Keeps released objects as a stack under the list's lock: release puts an object first, and
 * acquire takes the first one back or returns null when empty.
 */
package com.tf.common.util;

import java.util.ArrayList;
import java.util.List;

class ObjectPool {

    private List            pool = new ArrayList(5);

    public ObjectPool() {

    }

    public void release(Object obj) {

        synchronized (pool) {
            pool.add(0, obj);
        }
    }

    public final Object acquire() {

        Object result = null;
        synchronized (pool) {
            if (pool.size() != 0) {
                result = pool.remove(0);
            }
        }
        return result;
    }
}
