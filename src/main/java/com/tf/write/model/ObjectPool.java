/*
 * Recycles Poolable objects through one process-wide list, so callers can reuse instances instead
 * of allocating. obtain hands out the most recently recycled entry, or a new PooledEntry when the
 * list is empty. recycle takes back only PooledEntry instances, clearing them first.
 */
package com.tf.write.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple object pool that avoids allocation of object
 */
public final class ObjectPool {
    private static ObjectPool instance = new ObjectPool();

    private List pool = new ArrayList(11);

    public static Poolable obtain() {
        return instance.takeFromPool();
    }

    public static void recycle(Poolable p) {
        ObjectPool target = instance;
        // Other Poolable types are dropped rather than pooled; the list has no size limit.
        if (p instanceof PooledEntry) {
            synchronized (target) {
                // Entries are cleared before they re-enter the list, so obtain never hands out old
                // contents.
                p.array = null;
                p.count = 0;
                target.pool.add(p);
            }
        }
    }

    private Poolable takeFromPool() {
        Poolable result = null;

        synchronized(this) {
            int n = pool.size();
            if (n > 0) {
                // Taking from the end makes reuse last-in-first-out and avoids shifting the list.
                result = (Poolable)pool.remove(n - 1);
            }
        }

        // Allocation happens outside the lock, so a thread that finds the list empty does not
        // block others.
        return result != null ? result : new PooledEntry((byte) 0);
    }
}
