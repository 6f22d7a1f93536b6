package com.tf.drawing.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * An {@link IdentityMap} which uses {@link Integer} objects as keys. Additionally this class provides some more convenience operations like for example
 * {@link #addValue(Object) addValue}.
 * 
 */
public class IntegerIdentityMap extends IdentityMap {

    private static final long serialVersionUID = 1L;
    /**
     * This is where addValue starts its search. putAt raises it to the highest key put, and
     * addValue sets it to the key it chose. It starts at 1, so the first addValue on an empty map
     * uses key 1.
     */
    private int lastID = 1;

    /**
     * Creates a regular {@link java.util.HashMap} with additional functionality of {@link #getKeyForValue(Object) getKeyForValue}.
     */
    public IntegerIdentityMap() {
        super();
    }

    /**
     * Creates a map which never allows overriding an existing key; the first parameter is ignored.
     * 
     * @param allowOverrides Not used; overriding an existing key always makes the {@link #put(Object, Object) put} method throw an
     * {@link IllegalArgumentException}.
     * @param allowDuplicates If this parameter is <code>true</code> it is allowed to put the same value with multiple keys. If this parameter is
     * <code>false</code> the {@link #put(Object, Object) put} method will throw an {@link IllegalArgumentException} when the same value is associated
     * with different keys, and {@link #addValue(Object) addValue} returns the existing key.
     */
    public IntegerIdentityMap(final boolean allowOverrides, final boolean allowDuplicates) {
        // This always passes false for overrides, so put and putAt throw on any existing key
        // whatever the caller passes.
        super(false, allowDuplicates);
    }

    /**
     * This searches upward from startID, one hash lookup per candidate, so a long run of used keys
     * is walked key by key.
     */
    private Integer findFreeKey(final int startID, final int maxID) {
        Integer freeKey = null;
        for (int i = startID; i <= maxID; ++i) {
            // i is boxed to Integer, so only Integer keys with that number count as used.
            if (!containsKey(i)) {
                freeKey = i;
                break;
            }
        }
        return freeKey;
    }

    /**
     * Puts a specific value in the map at a specific key.
     * 
     * @param key The key. Must be not null.
     * @param value The value. Must be not null.
     * @return The value which was already associated with key or <code>null</code> if there is no value associated with key. This is the same behaviour as
     * regular {@link #put(Object, Object) put method of HashMap}.
     * @exception NullPointerException If key or value is <code>null</code>.
     */
    public final Object putAt(final Integer key, final Object value) {
        // super.put applies the IdentityMap checks, so this throws on null, on an existing key,
        // and on a repeated value when duplicates are disallowed. lastID is only updated after the
        // checks pass.
        Object oldValue = super.put(key, value);
        // Here lastID only grows, so an explicit key below it never moves the addValue start point
        // down.
        lastID = Math.max(lastID, key);
        return oldValue;
    }

    /**
     * Returns a list of all keys of the map sorted increasing. As a result the keys can be assumed to be ranking ids if they are put to the map with
     * increasing order.
     * 
     * @return The sorted keys.
     */
    public final List getSortedKeys() {
        Set keys = keySet();
        List sortedKeys = new ArrayList(keys);
        Collections.sort(sortedKeys);
        return sortedKeys;
    }

    /**
     * Adds a specific value in the map with a unique key. If the value is already in the map an additional key is only added if this map is configured with
     * <code>allowDuplicates = true</code>; otherwise the existing key is returned. The search for a free key starts at the last added key and goes up;
     * if none is found there, it starts again at the smallest integer.
     * 
     * @param value The value.
     * @return The key for value which has been used.
     * @exception NullPointerException If value is <code>null</code>.
     * @exception IllegalStateException If all possible values in the integer range are used.
     */
    public final Integer addValue(final Object value) {
        Integer key;
        // With duplicates disallowed, a value already present returns its key and leaves the map
        // unchanged. Without this, putAt would throw for the repeated value.
        if (!allowDuplicates) {
            key = (Integer)getKeyForValue(value);
            if (key != null) {
                return key;
            }
        }

        int startID = lastID;
        // The search includes lastID itself. Example: with keys 1, 2 and 3 and lastID 3, it checks
        // 3 and returns 4.
        key = findFreeKey(startID, Integer.MAX_VALUE);
        if (key == null) {
            // The second pass wraps to Integer.MIN_VALUE and goes up to startID, so it covers
            // negative keys and the gaps below the start.
            key = findFreeKey(Integer.MIN_VALUE, startID);
        }
        if (key != null) {
            putAt(key, value);
            // After the wrap-around pass, the chosen key can be below the old lastID, so unlike
            // putAt this can move the start point down.
            lastID = key;
            return key;
        }
        throw new IllegalStateException("The map is full.");
    }

    /**
     * This method is equivalent to putAt(Integer, Object) and returns the value which was associated with key before.<br>
     * <br>
     * For arguments of description see {@link java.util.HashMap#put(Object, Object) super.put(Object, Object)} .
     * 
     * @see IntegerIdentityMap#putAt(Integer, Object)
     * @exception ClassCastException If key is not a {@link Integer}.
     * @exception NullPointerException If key or value is <code>null</code>.
     */
    @Override
    public Object put(final Object key, final Object value) {
        return putAt((Integer)key, value);
    }
}
