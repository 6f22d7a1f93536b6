package com.tf.drawing.util;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This is a simple implementation of some Bidi functionality.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class IdentityMap extends HashMap {

    private static final long serialVersionUID = 1L;
    private final boolean allowOverrides;
    /**
     * This field is package-visible so that IntegerIdentityMap.addValue can check it before
     * searching for a key.
     */
    final boolean allowDuplicates;

    /**
     * Creates a regular {@link HashMap} with additional functionality of {@link #getKeyForValue(Object)}.
     */
    public IdentityMap() {
        super();
        this.allowOverrides = true;
        this.allowDuplicates = true;
    }

    /**
     * This constructor allows more restrictive behaviour of the {@link #put(Object, Object) put} method.
     * 
     * @param allowOverrides If this parameter is <code>true</code> it is allowed to override an existing association by putting a different value with an
     * existing key. If this parameter is <code>false</code> the {@link #put(Object, Object) put} method will throw an
     * {@link IllegalArgumentException} when an existing key is overridden with a different value.
     * @param allowDuplicates If this parameter is <code>true</code> it is allowed to put the same value with multiple keys. If this parameter is
     * <code>false</code> the {@link #put(Object, Object) put} method will throw an {@link IllegalArgumentException} when the same value is associated with
     * different keys.
     */
    public IdentityMap(final boolean allowOverrides, final boolean allowDuplicates) {
        super();
        this.allowOverrides = allowOverrides;
        this.allowDuplicates = allowDuplicates;
    }

    /**
     * Returns the key given a value. If there are multiple keys associated with value by this map the key for one arbitrary of these keys is returned.
     * 
     * @param value The value to get the key for.
     * @return The key which is associated with value or <code>null</code> if no key is associated with value.
     * @throws NullPointerException If value is <code>null</code>.
     * @see HashMap#containsValue(Object)
     */
    public final Object getKeyForValue(final Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // This is a linear scan over every entry. When several keys hold the value, HashMap
        // iteration order decides which key is returned.
        final Iterator iterator = keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            // Values are matched with equals, not by reference.
            if (value.equals(get(key))) {
                return key;
            }
        }
        return null;
    }

    /**
     * For arguments of description see {@link HashMap#put(Object, Object) super.put(Object, Object)}.
     * 
     * @exception NullPointerException If key or value is <code>null</code>.
     */
    @Override
    public Object put(final Object key, final Object value) {
        if (key == null || value == null) {
            throw new NullPointerException();
        }
        // With overrides disallowed, any existing key throws, even when it is re-put with an equal
        // value.
        if (!allowOverrides && containsKey(key)) {
            throw new IllegalArgumentException("The key '" + key + "' is already associated with the value '" + get(key) + "'.");
        }
        // containsValue and getKeyForValue each scan all entries, so a put with duplicates
        // disallowed costs O(n).
        if (!allowDuplicates && containsValue(value)) {
            throw new IllegalArgumentException("The value '" + value + "' is already associated with the key '" + getKeyForValue(value) + "'.");
        }
        // Both checks run before the insert, so a rejected put leaves the map unchanged.
        return super.put(key, value);
    }
}
