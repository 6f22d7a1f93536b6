/*
 * Enumerates every key of a set first, then the fallback enumeration's keys that are not in that
 * set, converting each to a String. hasMoreElements looks one key ahead into nextKey and does not
 * advance again until nextElement takes it, so repeated calls give the same answer. Example: set
 * {a, b} and fallback a, c yield a and b in set order, then c.
 */
package com.tf.common.util;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

final class KeyEnumeration implements Enumeration {

    String nextKey = null;

    Set excluded;

    Iterator setIterator;

    Enumeration fallback;

    KeyEnumeration(Set excluded, Enumeration fallback) {

        this.excluded = excluded;
        this.setIterator = excluded.iterator();
        this.fallback = fallback;
    }

    public final boolean hasMoreElements() {

        if (this.nextKey == null) {
            if (this.setIterator.hasNext()) {
                this.nextKey = this.setIterator.next().toString();
            } else if (this.fallback != null) {
                while ((this.nextKey == null) && (this.fallback.hasMoreElements())) {
                    this.nextKey = this.fallback.nextElement().toString();
                    if (this.excluded.contains(this.nextKey)){
                        this.nextKey = null;
                    }
                }
            }
        }
        return this.nextKey != null;
    }

    public final Object nextElement() {

        if (hasMoreElements()) {
            Object key = this.nextKey;
            this.nextKey = null;
            return key.toString();
        }
        throw new NoSuchElementException();
    }
}
