/*
 * Collects the context keys an import reports, for a loader to copy into a document's context,
 * silently dropping two excluded keys.
 */
package com.tf.write.filter;

import com.tf.common.framework.context.ContextKey;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ContextKeySet {

    private Set keys = new HashSet();
    public boolean enabled = false;

    public final Iterator iterator() {
        return keys.iterator();
    }

    public final void addKey(ContextKey ck) {
        if (ck == ContextKey.KEY_4_0_2003 || ck == ContextKey.KEY_4_0_2004) {
            return;
        } else {
            // Backed by a HashSet, so a key added twice is held once.
            keys.add(ck);
        }
    }
}
