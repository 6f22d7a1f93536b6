package com.tf.common.framework.context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The context keys of a document's data that this application does not support, kept so the
 * user can be told what a save would lose.
 */
public class UsdContext {
    private final List<ContextKey> keys = new ArrayList<ContextKey>();

    public void addKey(ContextKey key) {
        if (!keys.contains(key)) {
            keys.add(key);
        }
    }

    public boolean hasKeys() {
        return !keys.isEmpty();
    }

    public Iterator keys() {
        return keys.iterator();
    }
}
