/*
 * Resource bundle backed by a TFProperties table loaded once from the stream given to the
 * constructor. Lookups read that table directly; getKeys lists its own keys and, when a parent
 * bundle is set, then the parent's keys that this table does not also define.
 */
package com.tf.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public final class PropertiesResourceBundle extends LocalizedBundle {

    TFProperties properties = new TFProperties();

    public PropertiesResourceBundle(final InputStream ins) throws IOException {
        properties.load(ins);
    }

    @Override
    public final Object handleGetObject(final String s) {
        return properties.get(s);
    }

    @Override
    public final Enumeration getKeys() {
        final PropertiesResourceBundle pResourceBundle = this;

        Enumeration aKeys;
        if (pResourceBundle.parent != null) {
            final Enumeration ownKeys = properties.keys();
            final Enumeration parentKeys = pResourceBundle.parent.getKeys();

            // own keys first, then the parent's keys that are not overridden here
            aKeys = new Enumeration() {
                // Holds the key that the next nextElement call returns; null marks the end, so the
                // first hasMoreElements call primes it.
                Object next;

                public final boolean hasMoreElements() {
                    if (next == null)
                        nextElement(); 
                    return next != null;
                }

                // Returns the held key and advances: own keys first, then parent keys, skipping
                // any that this table contains; with own keys {a} and parent keys {a, b} the order
                // is a, b.
                public final Object nextElement() {
                    Object object = next;
                    if (ownKeys.hasMoreElements()) {
                        next = ownKeys.nextElement();
                    } else {
                        next = null;
                        while ((next == null ) && parentKeys.hasMoreElements()) {
                            next = parentKeys.nextElement();
                            if (properties.containsKey(next))
                                next = null; 
                        }
                    }
                    return object;
                }

            };
        } else {
            aKeys = properties.keys();
        }
        return aKeys;
    }
}
