package com.tf.thinkdroid.drawing.image;

import java.awt.Color;

/**
 * Base class that has utilities to compute the equals and hashcode methods
 */
public abstract class CacheKeyBase {
	
	/**
	 * Caches the hash computed for this cache key, which is immutable
	 */
	protected int cachedHash;
	
	/**
	 * @param basis the hash computed so far
	 * @param value the value to combine into the hash
	 * @return the new hash value, <code>basis * 37</code> plus the hash of the passed in value
	 */
	protected static int combineHash(int basis, double value) {
        // The double is hashed through its bit pattern, which matches the doubleToLongBits
        // comparisons used in equals.
        return combineHash(basis, Double.doubleToLongBits(value));
    }
    
    /**
     * @param basis the hash computed so far
     * @param value the value to combine into the hash
     * @return the new hash value, <code>basis * 37</code> plus the hash of the passed in value
     */
    protected static int combineHash(int basis, float value) {
        return combineHash(basis, Float.floatToIntBits(value));
    }
    
    /**
     * @param basis the hash computed so far
     * @param value the value to combine into the hash
     * @return the new hash value, <code>basis * 37</code> plus the passed in value
     */
    protected static final int combineHash(int basis, int value) {
        // Overflow wraps silently, which is harmless for a hash.
        return basis * 37 + value;
    }
    
    /**
     * @param basis the hash computed so far
     * @param value the value to combine into the hash
     * @return the new hash value, <code>basis * 37</code> plus the hash of the passed in value
     */
    protected static final int combineHash(int basis, long value) {
        // The high 32 bits are folded into the low 32. For example, 0x100000001 ^ 0x1 =
        // 0x100000000, which casts to 0.
        return basis * 37 + (int)((value ^ value >>> 32));
    }
    
    /**
     * @param basis the hash computed so far
     * @param color the color to combine into the hash
     * @return the new hash value, <code>basis * 37</code> plus the hash of the passed in color object
     */
    protected static final int combineHash(int basis, Color color) {
        // A null color hashes as 0, which matches colorsEqual treating two nulls as equal.
        return color == null ? combineHash(basis, 0) : combineHash(basis, color.hashCode());
    }
    
    /**
     * @param basis the hash computed so far
     * @param value the value to combine into the hash
     * @return the new hash value, <code>basis * 37</code> plus 1 for true or 0 for false
     */
    protected static final int combineHash(int basis, boolean value) {
        return basis * 37 + (value ? 1 : 0);
    }
    
    /**
     * @param color1 the first color to compare with
     * @param color2 the second color to compare with
     * @return true if the passed colors are equal
     */
    protected static final boolean colorsEqual(Color color1, Color color2) {
        // Two nulls are equal, and a single null is unequal to any color.
        return color1 != null ? color1.equals(color2) : (color2 == null);
    }
}
